/*
 * Backs a JSF view that searches, creates, edits and deletes Escola records, each tied to a
 * Localidade chosen by typing its code into a bound input. A string state switches the view
 * between search, add and edit, and the inherited paging model fetches rows through
 * recuperarLista. carregaLocalidade resolves the typed code into obj's Localidade. validaDados
 * must pass before adicionar or editar persists anything; otherwise the form stays open with an
 * error message.
 */
package br.com.daldario.controller;

import br.com.daldario.dao.imp.EscolaDaoImp;
import br.com.daldario.dao.imp.LocalidadeDaoImp;
import br.com.daldario.model.Escola;
import br.com.daldario.model.Localidade;
import br.com.daldario.util.BasePaginacaoDataModel;
import br.com.daldario.util.FacesUtil;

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

public class EscolaBean extends BasePaginacaoDataModel<Escola, Long> implements Serializable {

	private static final long serialVersionUID = -6197264641587446146L;

	public static final String PESQUISAR_STATE 	= "pesquisar";
	public static final String ADICIONAR_STATE 	= "adicionar";
	public static final String EDITAR_STATE 	= "editar";
	private String currentState = PESQUISAR_STATE;
	private String nome;
	private Escola obj;


	private transient UIPanel panelForm;
	private EscolaDaoImp dao;
    /**
     * Bound input that holds the typed locality code, read by carregaLocalidade and validaDados;
     * it is transient so it is left out when the bean is serialized.
     */
    private transient HtmlInputText txcodlocalidade;
	int scrollerPage = 1;

    public int getScrollerPage() {
        return scrollerPage;
    }

    public void setScrollerPage(int scrollerPage) {
        this.scrollerPage = scrollerPage;
    }

	/**
	 * Unlike a call to pesquisar, this leaves currentState at its initial search value without
	 * calling init().
	 */
	public EscolaBean() {
		dao = new EscolaDaoImp();
		this.nome = new String();
                this.obj = new Escola();
                scrollerPage = 1;
	}

	/**
	 * @return the nome
	 */
	public String getNome() {
		return nome;
	}

	/**
	 * @param nome
	 *            the nome to set
	 */
	public void setNome(String nome) {
		this.nome = nome;
	}

	/**
	 * @return the objeto
	 */
	public Escola getObj() {
		if (obj == null) {
			this.obj = new Escola();
		}
		return this.obj;
	}

	/**
	 * @param p
	 *            the obj to set
	 */
	public void setObj(Escola p) {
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

	/** ----- Actions --------- */

	public void pesquisar() {
		setCurrentState(PESQUISAR_STATE);
                init();
	}

	public void prepareAdicionar() {
		this.clear();
		setCurrentState(ADICIONAR_STATE);
	}

	public void adicionar() {
		// When validation fails nothing is saved and the state stays at add, so the user can
		// correct the form.
		if (validaDados()){
			dao.salvar(obj);
			pesquisar();		
		}
	}

	public void prepareEditar() {
		setCurrentState(EDITAR_STATE);
	}

	public void editar() {
		// As with adicionar, an invalid locality code keeps the edit form open and skips the
		// update.
		if (validaDados()){
			dao.atualizar(this.obj);
			pesquisar();
                }
	}

	public void excluir() {
		// A false result from the DAO keeps the current state and shows the error message.
		if (dao.excluir(this.obj)){
                    pesquisar();
                }
                else{
                    String msg = new String("Impossível excluir o cadastro. O registro está sendo utilizado em outro cadastro.");
                FacesUtil.mensErro(msg,msg);
                }
	}

	public void voltar() {
		// Clears the panel's submitted values before resetting obj, so the discarded input is not
		// redisplayed.
		cleanSubmittedValues(panelForm);
		clear();
		pesquisar();
	}

	private void clear() {
		this.nome = "";
		this.obj = new Escola();
	}

	public boolean isPesquisarState() {
		String state = getCurrentState();

		// A null state counts as search.
		if (state == null || PESQUISAR_STATE.equals(state)) {
			return true;
		}

		return false;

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
		// Returns 0 while dao is not yet assigned.
		if (this.dao == null) {
			return 0;
		}
		
		return dao.getCountPesquisa();
	}

	@Override
	protected Long getId(Escola row) {
		return new Long(row.getCodescola());
	}

	@Override
	protected List<Escola> recuperarLista(Integer firstRow,
			Integer maxResults) {
		if (dao == null) {
			dao = new EscolaDaoImp();
		}

                if (nome == null) {
			nome = new String("");
		}


                if (nome.length() > 0) {
                        Map<String, Object> params = new HashMap<String, Object>();
                        params.put("pesq",  "%" + nome + "%" );
                        // A filter of "esc" matches any nomeescola containing it in any letter
                        // case, ordered by codlocalidade; an empty filter instead orders by
                        // codescola.
                        String query = "SELECT t FROM Escola t WHERE upper(t.nomeescola) LIKE upper(:pesq) " +
			" order by codlocalidade ";

			return dao.listPesqParam(query, params , maxResults,firstRow);

                }

		return dao.pesquisarDataScroller(firstRow, maxResults, "codescola");
	}
		
	public void carregaLocalidade(){
	      
		LocalidadeDaoImp daoO = new LocalidadeDaoImp();
	      // The cast requires the input's value to be an Integer or null.
	      Integer cod = (Integer) txcodlocalidade.getValue();
	      Localidade o = daoO.pesquisarPorId(cod);
	      
		// An unknown code clears the input and sets an empty Localidade, so obj never keeps a
		// locality from an earlier code.
		if (o==null){
			txcodlocalidade.setValue(null);
			obj.setTabLocalidade(new Localidade());
		}else{
			obj.setTabLocalidade(o);
		}
	}

	public HtmlInputText getTxcodlocalidade() {
		return txcodlocalidade;
	}

	public void setTxcodlocalidade(HtmlInputText txcodlocalidade) {
		this.txcodlocalidade = txcodlocalidade;
	}
	
	public Boolean validaDados(){
		Boolean dadosValidos = new Boolean(true);
		// Same cast requirement as in carregaLocalidade: an Integer or null.
		Integer cod = (Integer) txcodlocalidade.getValue();

		String msg = new String("");
		
	      // Only a null or zero code is rejected; whether the code exists is not checked here. The
	      // null test comes first, so unboxing for the zero test never sees null. For example, a
	      // code of 0 clears the input and fails validation.
	      if (cod == null || cod == 0){
	    	  txcodlocalidade.setValue(null);	    	  
	    	  msg = " Informe uma localidade válida!";
	    	  dadosValidos = false;
	      }


	      if (!dadosValidos)
	      {
	    	  	FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg );
				// The error is queued under the id "frmCadastro" with the same text as summary and
				// detail, and the method returns false.
				FacesContext.getCurrentInstance().addMessage("frmCadastro", message);
	      }

	
		return dadosValidos;

	}
}
