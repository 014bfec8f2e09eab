package br.com.daldario.controller;

import br.com.daldario.dao.imp.LocalidadeDaoImp;
import br.com.daldario.model.Localidade;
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

/**
 * Classe Controller para {@link Localidade}
 */

@ManagedBean
@ViewScoped
public class LocalidadeBean extends BasePaginacaoDataModel<Localidade, Long> implements Serializable {

	private static final long serialVersionUID = -6197264641587446146L;

	//Estados possíveis de navegação
	public static final String PESQUISAR_STATE = "pesquisar";
	public static final String ADICIONAR_STATE = "adicionar";
	public static final String EDITAR_STATE = "editar";
	private String currentState = PESQUISAR_STATE;
	
	private String nome;
	private Localidade obj;
	private transient UIPanel panelForm;
	private LocalidadeDaoImp dao;
	int scrollerPage = 1 ;

	/**
	 * @return the scrollerPage
	 */
	public int getScrollerPage() {
		return scrollerPage;
	}

	/**
	 * @param scrollerPage the scrollerPage to set
	 */
	public void setScrollerPage(int scrollerPage) {
		this.scrollerPage = scrollerPage;
	}

	/**
	 * Construtor da classe, inicializa o DAO e o objeto.
	 */
	public LocalidadeBean() {		
		// Unlike the other controllers, this constructor does not call pesquisar(); the first
		// listing depends on init() or paging being triggered by the view.
		super();
		dao = new LocalidadeDaoImp();
		
		nome = new String();
		obj = new Localidade();
	}
	
	/*
	 * Getters e Setters
	 */
	/**
	 * @return the nome
	 */
	public String getNome() {
		return nome;
	}

	/**
	 * @param nome the nome to set
	 */
	public void setNome(String nome) {
		this.nome = nome;
	}	

	public Localidade getObj() {
		if(obj == null){
			obj = new Localidade();
		}
		return obj;
	}

	public void setObj(Localidade obj) {
		this.obj = obj;
	}

	public String getCurrentState() {
		return currentState;
	}

	public void setCurrentState(String currentState) {
		this.currentState = currentState;
	}
	
	/**
	 * @return the panelForm
	 */
	public UIPanel getPanelForm() {
		return panelForm;
	}

	/**
	 * @param panelForm the panelForm to set
	 */
	public void setPanelForm(UIPanel panelForm) {
		this.panelForm = panelForm;
	}



	//------------------------------------

	
	/**
	 * Realiza a listagem simples das Localidades cadastradas. <br>Ao final, define estado como "pesquisar".
	 */
	public void pesquisar() {
		setCurrentState(PESQUISAR_STATE);
		init();
	}

	/**
	 * Método preparatório para executar ação de cadastro de uma nova Localidade. <br>
	 * Ao final, define estado como "adicionar".
	 */
	public void prepareAdicionar() {
		clear();
		setCurrentState(ADICIONAR_STATE);
	}

	/**
	 * Realiza ação de cadastrar uma nova Localidade e termina chamando a pesquisa de todas as Localidades.
	 */
	public void adicionar() {
		dao.salvar(obj);
		pesquisar();
	}

	/**
	 * Método preparatório para executar ação de editar uma Localidade. <br>
	 * Ao final, define estado como "editar".
	 */
	public void prepareEditar() {		
		setCurrentState(EDITAR_STATE);
	}

	/**
	 * Realiza ação de editar uma Localidade e, ao final, realiza uma nova pesquisa de Localidades cadastrados.
	 */
	public void editar() {
		dao.atualizar(obj);
		pesquisar();
	}

	/**
	 * Realiza ação de excluir uma Localidade e, ao final, realiza uma nova pesquisa de Localidades cadastrados.
	 */
	public void excluir() {
		// A false result from excluir is read as the record still being referenced elsewhere, and
		// the listing is not refreshed.
		if(dao.excluir(this.obj)){
			pesquisar();
		}else{
			String msg = new String("Impossível excluir o cadastro. " +
					"O registro está sendo utilizado em outro cadastro.");
			FacesUtil.mensErro(msg, msg);
		}
	}

	/**
	 * Limpa objeto cadastro atual e realiza a pesquisa.
	 */
	public void voltar() {
		cleanSubmittedValues(panelForm);
		clear();
		pesquisar();
	}

	/**
	 * Limpa atributo nome e inicializa um novo objeto Localidade.
	 */
	private void clear() {
		// Clearing nome also drops the search filter, so the next pesquisar() lists every record.
		nome = "";
		obj = new Localidade();
	}

	/**
	 * Método para auxiliar a navegação entre os estados possíveis
	 * @return True caso o estado atual é pesquisar.
	 */	
	public boolean isPesquisarState() {
		String state = getCurrentState();		
		// A null state also counts as pesquisar, so the search panel shows whenever no other state
		// has been set.
		if (state != null && !PESQUISAR_STATE.equals(state)) {
			return false;
		}

		return true;
	}
	
	/**
	 * Método para auxiliar a navegação entre os estados possíveis
	 * @return True caso o estado atual é adicionar.
	 */	
	public boolean isAdicionarState() {
		return ADICIONAR_STATE.equals(getCurrentState());
	}
	
	/**
	 * Método para auxiliar a navegação entre os estados possíveis
	 * @return True caso o estado atual é editar.
	 */	
	public boolean isEditarState() {
		return EDITAR_STATE.equals(getCurrentState());
	}


	protected void cleanSubmittedValues(UIComponent component) {
		FacesUtil.limpaValoresSubmetidos(component);
	}

	/* (non-Javadoc)
	 * @see br.com.daldario.util.BasePaginacaoDataModel#getCount()
	 */
	@Override
	public int getCount() {
		if(dao == null){
			return 0;
		}else
			return dao.getCountPesquisa();
	}

	/* (non-Javadoc)
	 * @see br.com.daldario.util.BasePaginacaoDataModel#getId(java.lang.Object)
	 */
	@Override
	protected Long getId(Localidade row) {
		// The base model keys each row by this value, so codlocalidade must be unique and non-null
		// for every listed row.
		return new Long(row.getCodlocalidade());
	}

	/* (non-Javadoc)
	 * @see br.com.daldario.util.BasePaginacaoDataModel#recuperarLista(java.lang.Integer, java.lang.Integer)
	 */
	@Override
	protected List<Localidade> recuperarLista(Integer firstRow,
			Integer maxResults) {
		if(dao == null) dao = new LocalidadeDaoImp();
		// Guards against a view that submitted a null filter; an empty filter then falls through
		// to the unfiltered, paged listing.
		if(nome == null) nome = new String("");
		
		// Example: nome "rio" becomes "%rio%", matched case-insensitively anywhere in the
		// localidade field.
		if(nome.length()>0){
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("pesq", new StringBuilder("%").append(nome).append("%").toString());
			String query = "SELECT t FROM Localidade t WHERE upper(t.localidade) LIKE upper(:pesq) " +	" order by codlocalidade ";
			// Both branches order by code, so paging stays stable; note that listPesqParam takes
			// maxResults before firstRow.
			return dao.listPesqParam(query, params, maxResults, firstRow);
		}else{
			return dao.pesquisarDataScroller(firstRow, maxResults, "codlocalidade");
		}
	}
}
