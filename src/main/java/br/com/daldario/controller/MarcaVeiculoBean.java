package br.com.daldario.controller;

import br.com.daldario.dao.imp.MarcaVeiculoDaoImp;
import br.com.daldario.model.MarcaVeiculo;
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
 * Classe Controller para {@link MarcaVeiculo}
 */

@ManagedBean
@ViewScoped
public class MarcaVeiculoBean extends BasePaginacaoDataModel<MarcaVeiculo, Long> implements Serializable {

	private static final long serialVersionUID = -6197264641587446146L;

	//Estados possíveis de navegação
	public static final String PESQUISAR_STATE = "pesquisar";
	public static final String ADICIONAR_STATE = "adicionar";
	public static final String EDITAR_STATE = "editar";
	private String currentState = PESQUISAR_STATE;
	
	private String nome;
	private MarcaVeiculo obj;
	private transient UIPanel panelForm;
	private MarcaVeiculoDaoImp dao;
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
	 * Construtor da classe, realiza a pesquisa de MarcaVeiculos cadastrados e inicializa o objeto.
	 */
	public MarcaVeiculoBean() {		
		super();
		// The DAO and nome must be set before pesquisar(), because init() may call getCount() and
		// recuperarLista(), which use them.
		dao = new MarcaVeiculoDaoImp();
		
		nome = new String();
		obj = new MarcaVeiculo();
			
		// Loads the first page in the constructor, so the view opens in the "pesquisar" state with
		// data.
		pesquisar();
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

	public MarcaVeiculo getObj() {
		if(obj == null){
			obj = new MarcaVeiculo();
		}
		return obj;
	}

	public void setObj(MarcaVeiculo obj) {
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
	 * Realiza a listagem simples das MarcaVeiculos cadastradas. <br>Ao final, define estado como "pesquisar".
	 */
	public void pesquisar() {
		setCurrentState(PESQUISAR_STATE);
		init();
	}

	/**
	 * Método preparatório para executar ação de cadastro de uma nova MarcaVeiculo. <br>
	 * Ao final, define estado como "adicionar".
	 */
	public void prepareAdicionar() {
		clear();
		setCurrentState(ADICIONAR_STATE);
	}

	/**
	 * Realiza ação de cadastrar uma nova MarcaVeiculo e termina chamando a pesquisa de todas as MarcaVeiculos.
	 */
	public void adicionar() {
		dao.salvar(obj);
		pesquisar();
	}

	/**
	 * Método preparatório para executar ação de editar uma MarcaVeiculo. <br>
	 * Ao final, define estado como "editar".
	 */
	public void prepareEditar() {		
		setCurrentState(EDITAR_STATE);
	}

	/**
	 * Realiza ação de editar uma MarcaVeiculo e, ao final, realiza uma nova pesquisa de MarcaVeiculos cadastrados.
	 */
	public void editar() {
		dao.atualizar(obj);
		pesquisar();
	}

	/**
	 * Realiza ação de excluir uma MarcaVeiculo e, ao final, realiza uma nova pesquisa de MarcaVeiculos cadastrados.
	 */
	public void excluir() {
		// A false result from excluir is read as the record still being referenced, and the
		// listing stays unchanged.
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
	 * Limpa atributo nome e inicializa um novo objeto MarcaVeiculo.
	 */
	private void clear() {
		// Clearing nome also drops the search filter for the next listing.
		nome = "";
		obj = new MarcaVeiculo();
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
	protected Long getId(MarcaVeiculo row) {
		// The base model keys each row by this value, so codmarca must be unique for every listed
		// row.
		return new Long(row.getCodmarca());
	}

	/* (non-Javadoc)
	 * @see br.com.daldario.util.BasePaginacaoDataModel#recuperarLista(java.lang.Integer, java.lang.Integer)
	 */
	@Override
	protected List<MarcaVeiculo> recuperarLista(Integer firstRow,
			Integer maxResults) {
		if(dao == null) dao = new MarcaVeiculoDaoImp();
		// Guards against a view that submitted a null filter; an empty filter then uses the
		// unfiltered, paged listing.
		if(nome == null) nome = new String("");
		
		// Example: nome "fi" becomes "%fi%" and is matched case-insensitively anywhere in the nome
		// column.
		if(nome.length()>0){
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("pesq", new StringBuilder("%").append(nome).append("%").toString());
			String query = "SELECT t FROM MarcaVeiculo t WHERE upper(t.nome) LIKE upper(:pesq) " +	" order by codmarca ";
			// Both branches order by code so pages stay stable; listPesqParam takes maxResults
			// before firstRow.
			return dao.listPesqParam(query, params, maxResults, firstRow);
		}else{
			return dao.pesquisarDataScroller(firstRow, maxResults, "codmarca");
		}
	}
}
