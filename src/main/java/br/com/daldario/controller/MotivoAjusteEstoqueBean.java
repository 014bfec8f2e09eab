/*
 * Drives a view-scoped JSF list-and-form screen for MotivoAjusteEstoque records through a string
 * state (pesquisar, adicionar, editar) that the isXxxState methods expose to the page. The action
 * methods save, update or delete the shared obj through one MotivoAjusteEstoqueDaoImp and then
 * return to search mode, which calls the inherited init(). Rows for the paged table come from
 * recuperarLista, which filters by the nome text when it is non-empty and otherwise pages through
 * all records ordered by codmotivo.
 */
package br.com.daldario.controller;

import br.com.daldario.dao.imp.MotivoAjusteEstoqueDaoImp;
import br.com.daldario.model.MotivoAjusteEstoque;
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
public class MotivoAjusteEstoqueBean extends BasePaginacaoDataModel<MotivoAjusteEstoque, Long> implements Serializable {


	private static final long serialVersionUID = -6197264641587446146L;

	public static final String PESQUISAR_STATE = "pesquisar";
    public static final String ADICIONAR_STATE = "adicionar";
    public static final String EDITAR_STATE = "editar";

    /**
     * Starts in search mode; the three isXxxState checks compare this value against the constants
     * above, and a null value also counts as search.
     */
    private String currentState = PESQUISAR_STATE;
    private String nome;

    private MotivoAjusteEstoque obj;
    /**
     * Transient, so it is left out when the view-scoped bean is serialized and stays null
     * afterwards until it is set again.
     */
    private transient UIPanel panelForm;
    private MotivoAjusteEstoqueDaoImp dao;

    //criando variavel para gravar o numero da pagina posicionada
    int scrollerPage = 1;

    public int getScrollerPage() {
        return scrollerPage;
    }

    public void setScrollerPage(int scrollerPage) {
        this.scrollerPage = scrollerPage;
    }

    /**
     * Sets dao, nome and obj before calling pesquisar(), so they are already in place when the
     * inherited init() runs.
     */
    public MotivoAjusteEstoqueBean() {
    	dao = new MotivoAjusteEstoqueDaoImp();
        nome = new String();
        obj = new MotivoAjusteEstoque();
        pesquisar();
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    /**
     * Lazily replaces a null obj, for example after setObj(null), so this getter never returns
     * null to the form bindings.
     */
    public MotivoAjusteEstoque getObj() {
        if (obj == null) {
            obj = new MotivoAjusteEstoque();
        }
        return obj;
    }

    public void setObj(MotivoAjusteEstoque p) {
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
        setCurrentState(PESQUISAR_STATE);
        init();
    }

    /**
     * Clears first, so the add form starts from a new empty object rather than the last row shown
     * or edited.
     */
    public void prepareAdicionar() {
        clear();
        setCurrentState(ADICIONAR_STATE);
    }

    public void adicionar() {
        dao.salvar(obj);
        pesquisar();
    }

	/**
	 * Only switches the mode; obj must already hold the row to edit, set beforehand through
	 * setObj.
	 */
	public void prepareEditar() {
        setCurrentState(EDITAR_STATE);
    }

    public void editar() {
        dao.atualizar(obj);
        pesquisar();
    }
    
    
    /**
     * When dao.excluir returns false, the bean keeps its current state and obj and shows an error
     * message instead of going back to search.
     */
    public void excluir() {     
    	
       if (dao.excluir(obj))    	   
    		pesquisar();
       else
       {
    	   String msg = new String("Impossível excluir o cadastro. O registro está sendo utilizado em outro cadastro.");
    	   FacesUtil.mensErro(msg, msg);
       }
    }

    /**
     * Hands panelForm to FacesUtil.limpaValoresSubmetidos before resetting nome and obj, then
     * returns to search mode.
     */
    public void voltar() {
        cleanSubmittedValues(panelForm);
        clear();
        pesquisar();
    }

    private void clear() {
        nome = "";
        obj = new MotivoAjusteEstoque();
    }

    public boolean isPesquisarState() {
        String state = getCurrentState();
        // A null state is treated the same as pesquisar, so search mode is the fallback when no
        // state is set.
        return state == null || PESQUISAR_STATE.equals(state) ? true : false;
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
        if (dao == null) {
            return 0;
        } else {
        	
            return dao.getCountPesquisa();
        }
    }

    /**
     * Boxes the row's codmotivo into the Long key type declared for the base class.
     */
    @Override
    protected Long getId(MotivoAjusteEstoque row) {
        return new Long(row.getCodmotivo());
    }
   
    @Override
    protected List<MotivoAjusteEstoque> recuperarLista(Integer firstRow, Integer maxResults) {
        //Pesquisa utilizando data scroller
        if (dao == null) dao = new MotivoAjusteEstoqueDaoImp();
        
        if (nome == null) nome = new String("");

        // Example: nome "ajuste" becomes the parameter "%ajuste%", and upper() on both sides makes
        // the LIKE case-insensitive, so "Ajuste de saldo" matches; note that listPesqParam takes
        // maxResults before firstRow.
        if (nome.length() > 0) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("pesq", new StringBuilder("%").append(nome).append("%").toString());

            String query = "SELECT t FROM MotivoAjusteEstoque t WHERE upper(t.descricaomotivo) LIKE upper(:pesq)  order by codmotivo ";

            return dao.listPesqParam(query,params,  maxResults, firstRow);
        } else {
            // An empty filter pages over all rows ordered by codmotivo; this call takes firstRow
            // before maxResults.
            return dao.pesquisarDataScroller(firstRow, maxResults, "codmotivo");
        }
    }
}
