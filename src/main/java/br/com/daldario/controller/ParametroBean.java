/*
 * Edits a single Parametro record kept for the whole user session: the constructor loads the
 * record with id 1 through ParametroDaoImp, or starts with a new Parametro when none is found.
 * adicionar and editar persist obj and post an info message without changing currentState. It
 * keeps the same pesquisar/adicionar/editar flags and paged listing as the other beans of this
 * kind. carregaCentroCusto fills the object's centrocustoabastecimento from the code typed in
 * txcodcentrocusto.
 */
package br.com.daldario.controller;

import br.com.daldario.dao.imp.CentroCustoDaoImp;
import br.com.daldario.dao.imp.ParametroDaoImp;
import br.com.daldario.model.Parametro;
import br.com.daldario.model.orcamento.CentroCusto;
import br.com.daldario.util.BasePaginacaoDataModel;
import br.com.daldario.util.FacesUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;
import javax.faces.component.UIComponent;
import javax.faces.component.UIPanel;
import javax.faces.component.html.HtmlInputText;

import org.richfaces.model.UploadedFile;

/**
 * Session scope keeps one instance per user session, so obj and nome carry over between views
 * until they are reset.
 */
@ManagedBean
@SessionScoped
public class ParametroBean extends BasePaginacaoDataModel<Parametro, Long> implements Serializable {

	private static final long serialVersionUID = -6197264641587446146L;

	public static final String PESQUISAR_STATE = "pesquisar";
	public static final String ADICIONAR_STATE = "adicionar";
    public static final String EDITAR_STATE = "editar";

    private String currentState = PESQUISAR_STATE;
    private String nome;

    private Parametro obj;
    /**
     * Transient, so it is left out when the session bean is serialized and stays null afterwards
     * until it is set again.
     */
    private transient UIPanel panelForm;
    private ParametroDaoImp dao;

    //centro de custo
    private transient HtmlInputText txcodcentrocusto;

    //criando variavel para gravar o numero da pagina posicionada
    int scrollerPage = 1;

    private ArrayList<UploadedFile> arquivos = new ArrayList<UploadedFile>();

    public int getScrollerPage() {
        return scrollerPage;
    }

    public void setScrollerPage(int scrollerPage) {
        this.scrollerPage = scrollerPage;
    }

    /**
     * Looks up the Parametro with id 1; when pesquisarPorId returns null, obj becomes a new empty
     * Parametro instead.
     */
    public ParametroBean() {
    	dao = new ParametroDaoImp();
        nome = new String();
        obj = dao.pesquisarPorId(1);
        if (obj == null) obj = new Parametro();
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
    public Parametro getObj() {
        if (obj == null) {
            obj = new Parametro();
        }
        return obj;
    }

    public void setObj(Parametro p) {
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
     * Replaces obj, including the record loaded in the constructor, with a new empty Parametro
     * before switching to add mode.
     */
    public void prepareAdicionar() {
        clear();
        setCurrentState(ADICIONAR_STATE);
    }

    /**
     * The info message appears only when obj's codparametro is positive after salvar returns; with
     * zero or a negative code no message is shown, and the state is left unchanged in either case.
     */
    public void adicionar() {
        dao.salvar(obj);
        if (obj.getCodparametro() > 0) {
        	String msg = new String("Dados gravados.");
        	FacesUtil.mensInfo(msg, msg);
        }
    }

	public void prepareEditar() {
        setCurrentState(EDITAR_STATE);
    }

    /**
     * Posts the info message after atualizar without checking a result, and leaves currentState as
     * it was.
     */
    public void editar() {
        dao.atualizar(obj);
        String msg = new String("Dados gravados.");
    	FacesUtil.mensInfo(msg, msg);
    }
    
    
    /**
     * When excluir returns false, the state and obj are kept and an error message is shown instead
     * of returning to search.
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
     * Resets obj to a new empty Parametro, so the session no longer holds the record loaded by the
     * constructor.
     */
    public void voltar() {
        clear();
        pesquisar();
    }

    private void clear() {
        nome = "";
        obj = new Parametro();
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

    /**
     * Removes every child of the given component from the component tree; component must not be
     * null.
     */
    protected void cleanSubmittedValues(UIComponent component) {
        component.getChildren().clear();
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
     * Boxes the row's codparametro into the Long key type declared for the base class.
     */
    @Override
    protected Long getId(Parametro row) {
        return new Long(row.getCodparametro());
    }
   
    @Override
    protected List<Parametro> recuperarLista(Integer firstRow, Integer maxResults) {
        //Pesquisa utilizando data scroller
        if (dao == null) dao = new ParametroDaoImp();
        
        if (nome == null) nome = new String("");

        // Example: nome "taxa" becomes "%taxa%", matched case-insensitively against t.nome;
        // listPesqParam takes maxResults before firstRow.
        if (nome.length() > 0) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("pesq", new StringBuilder("%").append(nome).append("%").toString());

            String query = "SELECT t FROM Parametro t WHERE upper(t.nome) LIKE upper(:pesq)  order by codparametro ";

            return dao.listPesqParam(query,params,  maxResults, firstRow);
        } else {
            // An empty filter pages over all rows ordered by codparametro, with firstRow passed
            // before maxResults.
            return dao.pesquisarDataScroller(firstRow, maxResults, "codparametro");
        }
    }

	public HtmlInputText getTxcodcentrocusto() {
		return txcodcentrocusto;
	}

	public void setTxcodcentrocusto(HtmlInputText txcodcentrocusto) {
		this.txcodcentrocusto = txcodcentrocusto;
	}
	
	/**
	 * Precondition: txcodcentrocusto must be bound and its value an Integer or null, or the cast
	 * fails with ClassCastException. If no CentroCusto is found, the input is cleared and obj gets
	 * a new empty CentroCusto as centrocustoabastecimento; if one is found, it is attached as
	 * returned.
	 */
	public void carregaCentroCusto(){
		//passa o numero digitado e pesquisa o centro de custo correspondente
		CentroCustoDaoImp daoO = new CentroCustoDaoImp();
		CentroCusto o;
		Integer cod = (Integer)txcodcentrocusto.getValue();
		o = daoO.pesquisarPorId(cod);
		if (o == null) {
			txcodcentrocusto.setValue(null);
			obj.setCentrocustoabastecimento(new CentroCusto());
		}else {		
			obj.setCentrocustoabastecimento(o);
		}  
		
	}
	
	
}
