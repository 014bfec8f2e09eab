/*
 * Drives a view-scoped JSF list-and-form screen for NaturezaDespesa records, whose list is always
 * limited to the selected ano and filtered by the nome text. It follows the same
 * pesquisar/adicionar/editar state flow as the sibling beans, with every write going through one
 * NaturezaDespesaDaoImp. Add, edit and successful delete return to search mode through the
 * inherited init(). adicionar checks the DAO result and queues an error message under the id
 * frmCadastro when salvar returns null. carregaCentroCusto looks up a CentroCusto from the number
 * typed in txcodcentrocusto and attaches it to obj.
 */
package br.com.daldario.controller;

import br.com.daldario.dao.imp.CentroCustoDaoImp;
import br.com.daldario.dao.imp.NaturezaDespesaDaoImp;
import br.com.daldario.model.orcamento.CentroCusto;
import br.com.daldario.model.orcamento.NaturezaDespesa;
import br.com.daldario.util.BasePaginacaoDataModel;
import br.com.daldario.util.FacesUtil;
import br.com.daldario.util.UtilDatas;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;
import javax.faces.component.UIComponent;
import javax.faces.component.UIPanel;
import javax.faces.component.html.HtmlInputText;
import javax.faces.context.FacesContext;

@ManagedBean
@ViewScoped
public class NaturezaDespesaBean extends BasePaginacaoDataModel<NaturezaDespesa, Long> implements Serializable {


	private static final long serialVersionUID = -6197264641587446146L;

	public static final String PESQUISAR_STATE = "pesquisar";
    public static final String ADICIONAR_STATE = "adicionar";
    public static final String EDITAR_STATE = "editar";

    private String currentState = PESQUISAR_STATE;
    private String nome;

    private NaturezaDespesa obj;
    /**
     * Transient, so it is left out when the bean is serialized and stays null afterwards until it
     * is set again.
     */
    private transient UIPanel panelForm;
    private NaturezaDespesaDaoImp dao;
    
    //programação centro de custo
    private transient HtmlInputText txcodcentrocusto;
    /**
     * Year filter for the list; it starts as the value of UtilDatas.RetornaAnoAtual() when the
     * bean is created and changes only through setAno.
     */
    private int ano = UtilDatas.RetornaAnoAtual();
	
    public HtmlInputText getTxcodcentrocusto() {
		return txcodcentrocusto;
	}

	public void setTxcodcentrocusto(HtmlInputText txcodcentrocusto) {
		this.txcodcentrocusto = txcodcentrocusto;
	}

    //criando variavel para gravar o numero da pagina posicionada
    int scrollerPage = 1;
    
   

    public int getScrollerPage() {
        return scrollerPage;
    }

    public void setScrollerPage(int scrollerPage) {
        this.scrollerPage = scrollerPage;
    }

    /**
     * The constructor does not call pesquisar(), so init() is not invoked here; currentState still
     * starts as pesquisar because of its field initializer.
     */
    public NaturezaDespesaBean() {
    	dao = new NaturezaDespesaDaoImp();
        nome = new String();
        obj = new NaturezaDespesa();
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    /**
     * Lazily replaces a null obj, so form bindings and carregaCentroCusto get an object back from
     * this getter.
     */
    public NaturezaDespesa getObj() {
        if (obj == null) {
            obj = new NaturezaDespesa();
        }
        return obj;
    }

    public void setObj(NaturezaDespesa p) {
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

    public void prepareAdicionar() {
        clear();
        setCurrentState(ADICIONAR_STATE);
    }

    /**
     * A null result from salvar is taken as failure: the bean stays in add mode with obj intact
     * and queues an error message for the component id frmCadastro; any non-null result returns to
     * search.
     */
    public void adicionar() {
    	
    	if (dao.salvar(obj) != null)
    	{
	        pesquisar();
    	}
    	else{
    		FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,
										    		"Erro ao tentar salvar os dados!", 
										    		"Erro ao tentar salvar os dados!");
	        FacesContext.getCurrentInstance().addMessage("frmCadastro", message);
    	}
    }

	public void prepareEditar() {
        setCurrentState(EDITAR_STATE);
    }

    /**
     * Updates obj and returns to search mode without inspecting a result from atualizar.
     */
    public void editar() {
        dao.atualizar(obj);
        pesquisar();
    }
    
    
    /**
     * When excluir returns false, the current state and obj are kept and an error message is shown
     * instead.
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
        obj = new NaturezaDespesa();    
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
     * Boxes the row's codnatureza into the Long key type declared for the base class.
     */
    @Override
    protected Long getId(NaturezaDespesa row) {
        return new Long(row.getCodnatureza());
    }
    
    
    
   
 	/**
 	 * Precondition: txcodcentrocusto must be bound and its value an Integer or null, or the cast
 	 * fails with ClassCastException. If no CentroCusto is found, the input is cleared and obj gets
 	 * a new empty CentroCusto in place of the previous one; if one is found, it is attached to obj
 	 * as returned.
 	 */
 	public void carregaCentroCusto(){
		//passa o numero digitado e pesquisa o centro de custo correspondente
		CentroCustoDaoImp daoO = new CentroCustoDaoImp();
		CentroCusto o;
		Integer cod = (Integer)txcodcentrocusto.getValue();
		o = daoO.pesquisarPorId(cod);
		if (o == null) {
			txcodcentrocusto.setValue(null);
			obj.setCentrocusto(new CentroCusto());
		}else {		
			obj.setCentrocusto(o);
		}  
		
	}
    
    @Override
    protected List<NaturezaDespesa> recuperarLista(Integer firstRow, Integer maxResults) {
        //Pesquisa utilizando data scroller
        if (dao == null) dao = new NaturezaDespesaDaoImp();
        
        if (nome == null) nome = new String("");
   
        // There is no empty-filter branch: an empty nome yields "%%", which matches every
        // description, so the list becomes every record of the selected ano. Example: nome "obra"
        // gives "%obra%" and matches any descricaonatureza containing OBRA in any letter case.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("pesq", new StringBuilder("%").append(nome).append("%").toString());
        // ano is read on every call, so a change made through setAno applies to the next page that
        // is fetched.
        params.put("ano", ano);
        
        String query = "SELECT t FROM NaturezaDespesa t WHERE  t.ano = :ano and upper(t.descricaonatureza) LIKE upper(:pesq)  order by codnatureza ";

        // listPesqParam takes maxResults before firstRow.
        return dao.listPesqParam(query,params,  maxResults, firstRow);
      
    }


	public int getAno() {
		return ano;
	}

	/**
	 * Only stores the year; the list changes on the next recuperarLista call.
	 */
	public void setAno(int ano) {
		this.ano = ano;
	}

	
	
}
