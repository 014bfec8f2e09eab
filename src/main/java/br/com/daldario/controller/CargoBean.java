/*
 * Maintains Cargo records on a view-scoped JSF page that moves between search, add and edit modes,
 * held as a string in currentState. Each action calls the DAO directly and then returns to search
 * mode through pesquisar. The base class reaches the list through the getCount, getId and
 * recuperarLista hooks. The constructor only creates the DAO, an empty filter and an empty Cargo;
 * it does not run a search.
 */
package br.com.daldario.controller;

import br.com.daldario.dao.imp.CargoDaoImp;
import br.com.daldario.model.Cargo;
import br.com.daldario.util.BasePaginacaoDataModel;
import br.com.daldario.util.FacesUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;
import javax.faces.component.UIComponent;
import javax.faces.component.UIPanel;

@ManagedBean
@ViewScoped
public class CargoBean extends BasePaginacaoDataModel<Cargo, Long> implements Serializable
{

    /**
     * Managed Bean para CARGOS
     *
     */
    private static final long serialVersionUID = -6197264641587446146L;
    public static final String PESQUISAR_STATE = "pesquisar";
    public static final String ADICIONAR_STATE = "adicionar";
    public static final String EDITAR_STATE = "editar";

    //vari?veis ligadas ao state do formul?rio
    private String currentState = PESQUISAR_STATE; // default state
    /**
     * Search filter that recuperarLista matches against descricao; clear empties it.
     */
    private String nome; //filtro
    /**
     * The Cargo being added or edited. The form binds to it through getObj, and clear replaces it
     * with a new instance.
     */
    private Cargo obj;
    /**
     * Transient component binding for the form panel, left out when the bean is serialized; voltar
     * passes it to cleanSubmittedValues.
     */
    private transient UIPanel panelForm;

    //acesso aos dados
    private CargoDaoImp dao;

    // variaveis para paginacao
    int scrollerPage = 1;

    public int getScrollerPage() {
        return scrollerPage;
    }

    public void setScrollerPage(int scrollerPage) {
        this.scrollerPage = scrollerPage;
    }

    public CargoBean() {
        dao = new CargoDaoImp();
        nome = new String();
        obj = new Cargo();
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    /**
     * Replaces a null obj with a new one, so the form bindings always get an object.
     */
    public Cargo getObj() {
        if (obj == null) {
            obj = new Cargo();
        }

        return obj;
    }

    public void setObj(Cargo p) {
        this.obj = p;
    }

    public String getCurrentState() {
        return currentState;
    }

    public void setCurrentState(String currentState) {
        this.currentState = currentState;
    }

    public UIPanel getPanelForm() {
        return panelForm;
    }

    public void setPanelForm(UIPanel panelForm) {
        this.panelForm = panelForm;
    }

    public void pesquisar() {

        // Returns to search mode before calling the base class init().
        setCurrentState(PESQUISAR_STATE);
        init();
    }

    public void prepareAdicionar() {
        // Clears the filter and the edited object before entering add mode.
        clear();
        setCurrentState(ADICIONAR_STATE);
    }

    public void adicionar() {
        // Saves obj exactly as bound, with no validation step in this bean, then returns to search
        // mode.
        dao.salvar(obj);

        pesquisar();
    }

    public void prepareEditar() {
        setCurrentState(EDITAR_STATE);
    }

    public void editar() {
        dao.atualizar(obj);
        pesquisar();
    }

    public void excluir() {
        // When the DAO returns false the record is reported as used elsewhere, and the bean keeps
        // its current state.
        if (dao.excluir(obj)) {
            pesquisar();
        } else {
            String msg = new String("Impossível excluir o cadastro. O registro está sendo utilizado em outro cadastro.");
            FacesUtil.mensErro(msg, msg);
        }
    }

    public void voltar() {
        // The panel's submitted values are cleared before obj is replaced, then search mode is
        // restored.
        cleanSubmittedValues(panelForm);
        clear();
        pesquisar();
    }

    private void clear() {
        nome = "";
        obj = new Cargo();
    }

    public boolean isPesquisarState() {
        String state = getCurrentState();
        // A null state counts as search mode.
        if (state != null) {
            return PESQUISAR_STATE.equals(state);
        }
        return true;
    }

    public boolean isAdicionarState() {
        return ADICIONAR_STATE.equals(getCurrentState());
    }

    public boolean isEditarState() {
        return EDITAR_STATE.equals(getCurrentState());
    }

    protected void cleanSubmittedValues(UIComponent component) {
        FacesUtil.limpaValoresSubmetidos(component);
    }

    @Override
    public int getCount() {
        // Returns 0 when there is no DAO; otherwise the count comes from dao.getCountPesquisa().
        if (dao == null) {
            return 0;
        }
        return (dao.getCountPesquisa());
    }

    @Override
    protected Long getId(Cargo row) {
        // Uses codcargo, boxed into a Long, as the row key.
        return (new Long(row.getCodcargo()));
    }

    @Override
    protected List<Cargo> recuperarLista(Integer firstRow, Integer maxResults) {
        // A null filter is first reset to empty. An empty filter pages through all rows ordered by
        // codcargo. Otherwise descricao is matched without regard to case, so "ger" becomes
        // "%ger%"; listPesqParam takes maxResults before firstRow.
        if (dao == null) {
            dao = new CargoDaoImp();
        }
        if (nome == null) {
            nome = new String("");
        }
        if (nome.length() > 0) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("pesq", "%" + nome + "%");
            String query = "SELECT t FROM Cargo t WHERE upper(t.descricao) LIKE upper(:pesq)  order by codcargo ";
            return dao.listPesqParam(query, params, maxResults, firstRow);
        } else {
            return dao.pesquisarDataScroller(firstRow, maxResults, "codcargo");
        }
    }
}
