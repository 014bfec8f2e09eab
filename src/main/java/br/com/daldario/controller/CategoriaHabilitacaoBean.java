/*
 * Maintains CategoriaHabilitacao records on a view-scoped JSF page that moves between search, add
 * and edit modes, held as a string in currentState. The constructor creates the DAO and an empty
 * record and then runs a first search. Add, edit and delete call the DAO directly and, when they
 * succeed, return to search mode through pesquisar. The base class reaches the list through the
 * getCount, getId and recuperarLista hooks, and recuperarLista filters by description when nome is
 * set.
 */
package br.com.daldario.controller;

import br.com.daldario.dao.imp.CategoriaHabilitacaoDaoImp;
import br.com.daldario.model.CategoriaHabilitacao;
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
public class CategoriaHabilitacaoBean extends BasePaginacaoDataModel<CategoriaHabilitacao, Long> implements Serializable
{

    /**
     * Managed Bean para CATEGORIA DE HABILITA??O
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
     * The record being added or edited. The form binds to it through getObj, and clear replaces it
     * with a new instance.
     */
    private CategoriaHabilitacao obj;
    /**
     * Transient component binding for the form panel, left out when the bean is serialized; voltar
     * passes it to cleanSubmittedValues.
     */
    private transient UIPanel panelForm;

    //acesso aos dados
    private CategoriaHabilitacaoDaoImp dao;

    // variaveis para paginacao
    int scrollerPage = 1;

    public int getScrollerPage() {
        return scrollerPage;
    }

    public void setScrollerPage(int scrollerPage) {
        this.scrollerPage = scrollerPage;
    }

    public CategoriaHabilitacaoBean() {
        dao = new CategoriaHabilitacaoDaoImp();
        nome = new String();
        obj = new CategoriaHabilitacao();
        // The DAO and the filter are set before this search runs, because pesquisar leads into the
        // paging hooks that use them.
        pesquisar();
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
    public CategoriaHabilitacao getObj() {
        if (obj == null) {
            obj = new CategoriaHabilitacao();
        }

        return obj;
    }

    public void setObj(CategoriaHabilitacao p) {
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
        obj = new CategoriaHabilitacao();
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
    protected Long getId(CategoriaHabilitacao row) {
        // Uses codcategoria, boxed into a Long, as the row key.
        return (new Long(row.getCodcategoria()));
    }

    @Override
    protected List<CategoriaHabilitacao> recuperarLista(Integer firstRow, Integer maxResults) {
        // A null filter is first reset to empty. An empty filter pages through all rows ordered by
        // codcategoria. Otherwise descricao is matched in upper case, so "b" becomes "%b%" and
        // matches any description containing b or B; listPesqParam takes maxResults before
        // firstRow.
        if (dao == null) {
            dao = new CategoriaHabilitacaoDaoImp();
        }
        if (nome == null) {
            nome = new String("");
        }
        if (nome.length() > 0) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("pesq", "%" + nome + "%");
            String query = "SELECT t FROM CategoriaHabilitacao t WHERE upper(t.descricao) LIKE upper(:pesq)  order by codcategoria ";
            return dao.listPesqParam(query, params, maxResults, firstRow);
        } else {
            return dao.pesquisarDataScroller(firstRow, maxResults, "codcategoria");
        }
    }
}
