/*
 * Drives a view-scoped JSF list-and-form screen for NaturezaViagem records, using the same
 * pesquisar/adicionar/editar string state as the other beans of this kind. Saves, updates and
 * successful deletes go through one NaturezaViagemDaoImp and then return to search mode through
 * the inherited init(). recuperarLista filters by descricaonatureza when nome is non-empty and
 * otherwise pages over all rows ordered by codnatureza. It holds no bound form panel, so voltar
 * only resets nome and obj.
 */
package br.com.daldario.controller;

import br.com.daldario.dao.imp.NaturezaViagemDaoImp;
import br.com.daldario.model.NaturezaViagem;
import br.com.daldario.util.BasePaginacaoDataModel;
import br.com.daldario.util.FacesUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class NaturezaViagemBean extends BasePaginacaoDataModel<NaturezaViagem, Long> implements Serializable {


	private static final long serialVersionUID = -6197264641587446146L;

	public static final String PESQUISAR_STATE = "pesquisar";
    public static final String ADICIONAR_STATE = "adicionar";
    public static final String EDITAR_STATE = "editar";

    /**
     * Starts in search mode; a null value also counts as search in isPesquisarState.
     */
    private String currentState = PESQUISAR_STATE;
    private String nome;

    private NaturezaViagem obj;
    private NaturezaViagemDaoImp dao;

    //criando variavel para gravar o numero da pagina posicionada
    int scrollerPage = 1;

    public int getScrollerPage() {
        return scrollerPage;
    }

    public void setScrollerPage(int scrollerPage) {
        this.scrollerPage = scrollerPage;
    }

    /**
     * Sets dao, nome and obj before pesquisar(), so they are ready when the inherited init() runs.
     */
    public NaturezaViagemBean() {
    	dao = new NaturezaViagemDaoImp();
        nome = new String();
        obj = new NaturezaViagem();
        pesquisar();
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    /**
     * Lazily replaces a null obj, so this getter never returns null.
     */
    public NaturezaViagem getObj() {
        if (obj == null) {
            obj = new NaturezaViagem();
        }
        return obj;
    }

    public void setObj(NaturezaViagem p) {
        this.obj = p;
    }

    public String getCurrentState() {
        return currentState;
    }

    public void setCurrentState(String currentState) {
        this.currentState = currentState;
    }


    public void pesquisar() {
        setCurrentState(PESQUISAR_STATE);
        init();
    }

    /**
     * Clears first, so the add form starts from a new empty object.
     */
    public void prepareAdicionar() {
        clear();
        setCurrentState(ADICIONAR_STATE);
    }

    /**
     * Saves without checking a result and always returns to search mode.
     */
    public void adicionar() {
        dao.salvar(obj);
        pesquisar();
    }

	/**
	 * Only switches the mode; obj must already hold the row to edit, set through setObj.
	 */
	public void prepareEditar() {
        setCurrentState(EDITAR_STATE);
    }

    public void editar() {
        dao.atualizar(obj);
        pesquisar();
    }
    
    
    /**
     * When excluir returns false, the bean keeps its state and obj and shows an error message
     * instead of returning to search.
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
     * Also empties nome, so the list fetched after returning is unfiltered.
     */
    public void voltar() {
        clear();
        pesquisar();
    }

    private void clear() {
        nome = "";
        obj = new NaturezaViagem();
    }

    /**
     * A null state counts as search mode.
     */
    public boolean isPesquisarState() {
        String state = getCurrentState();
        return state == null || PESQUISAR_STATE.equals(state) ? true : false;
    }

    public boolean isAdicionarState() {
        return ADICIONAR_STATE.equals(getCurrentState());
    }

    public boolean isEditarState() {
        return EDITAR_STATE.equals(getCurrentState());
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
     * Boxes the row's codnatureza into the Long key type declared for the base class.
     */
    @Override
    protected Long getId(NaturezaViagem row) {
        return new Long(row.getCodnatureza());
    }
   
    @Override
    protected List<NaturezaViagem> recuperarLista(Integer firstRow, Integer maxResults) {
        //Pesquisa utilizando data scroller
        if (dao == null) dao = new NaturezaViagemDaoImp();
        
        if (nome == null) nome = new String("");

        // Example: nome "visita" becomes "%visita%", matched case-insensitively through upper() on
        // both sides; listPesqParam takes maxResults before firstRow.
        if (nome.length() > 0) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("pesq", new StringBuilder("%").append(nome).append("%").toString());

            String query = "SELECT t FROM NaturezaViagem t WHERE upper(t.descricaonatureza) LIKE upper(:pesq)  order by codnatureza ";

            return dao.listPesqParam(query,params,  maxResults, firstRow);
        } else {
            // An empty filter pages over all rows ordered by codnatureza, with firstRow passed
            // before maxResults.
            return dao.pesquisarDataScroller(firstRow, maxResults, "codnatureza");
        }
    }   
	
}
