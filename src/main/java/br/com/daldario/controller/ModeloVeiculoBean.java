package br.com.daldario.controller;

import br.com.daldario.dao.imp.CategoriaHabilitacaoDaoImp;
import br.com.daldario.dao.imp.MarcaVeiculoDaoImp;
import br.com.daldario.dao.imp.ModeloVeiculoDaoImp;
import br.com.daldario.dao.imp.SubTipoVeiculoDaoImp;
import br.com.daldario.model.CategoriaHabilitacao;
import br.com.daldario.model.MarcaVeiculo;
import br.com.daldario.model.ModeloVeiculo;
import br.com.daldario.model.SubTipoVeiculo;
import br.com.daldario.util.BasePaginacaoDataModel;
import br.com.daldario.util.FacesUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;
import javax.faces.component.UIComponent;
import javax.faces.component.UIPanel;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;

/**
 * Classe Controller para {@link ModeloVeiculo}
 */

@ManagedBean
@ViewScoped
public class ModeloVeiculoBean extends BasePaginacaoDataModel<ModeloVeiculo, Long> implements Serializable {

	private static final long serialVersionUID = -6197264641587446146L;

	//Estados possíveis de navegação
	public static final String PESQUISAR_STATE = "pesquisar";
	public static final String ADICIONAR_STATE = "adicionar";
	public static final String EDITAR_STATE = "editar";
	private String currentState = PESQUISAR_STATE;
	
	private String nome;
	private String marca;
	private ModeloVeiculo obj;
	private transient UIPanel panelForm;
	private ModeloVeiculoDaoImp dao;
	int scrollerPage = 1 ;
	
	List<SelectItem> marcas;
	List<SelectItem> subTipos;
	List<SelectItem> categorias;
		

	/**
	 * @return the marca
	 */
	public String getMarca() {
		return marca;
	}

	/**
	 * @param marca the marca to set
	 */
	public void setMarca(String marca) {
		this.marca = marca;
	}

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
	 * Construtor da classe, realiza a pesquisa de ModeloVeiculos cadastrados e inicializa o objeto.
	 */
	public ModeloVeiculoBean() {		
		super();
		dao = new ModeloVeiculoDaoImp();
		
		nome = new String();
		// marca must be non-null before pesquisar(): recuperarLista calls marca.length() with no
		// null guard.
		marca = new String();
		obj = new ModeloVeiculo();
			
		// The listing runs before the select lists below are filled, so init() must not depend on
		// marcas, subTipos or categorias.
		pesquisar();
		
		// The option lists are loaded once per view; any marca, subtipo or categoria added later
		// only shows up in a new view.
		CarregaMarcas();
		CarregaSubTipos();
		CarregaCategorias();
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

	public ModeloVeiculo getObj() {
		if(obj == null){
			obj = new ModeloVeiculo();
		}
		return obj;
	}

	public void setObj(ModeloVeiculo obj) {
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
	 * Realiza a listagem simples das ModeloVeiculos cadastradas. <br>Ao final, define estado como "pesquisar".
	 */
	public void pesquisar() {
		setCurrentState(PESQUISAR_STATE);
		init();
	}

	/**
	 * Método preparatório para executar ação de cadastro de uma nova ModeloVeiculo. <br>
	 * Ao final, define estado como "adicionar".
	 */
	public void prepareAdicionar() {
		clear();
		setCurrentState(ADICIONAR_STATE);
	}

	/**
	 * Realiza ação de cadastrar uma nova ModeloVeiculo e termina chamando a pesquisa de todas as ModeloVeiculos.
	 */
	public void adicionar() {
		// When validation fails, the method returns without saving and stays in the current state,
		// leaving the form and its error messages on screen.
		if(!validaDados()){			
			return;
		}
		dao.salvar(obj);
		pesquisar();
	}

	/**
	 * Método preparatório para executar ação de editar uma ModeloVeiculo. <br>
	 * Ao final, define estado como "editar".
	 */
	public void prepareEditar() {		
		setCurrentState(EDITAR_STATE);
	}

	/**
	 * Realiza ação de editar uma ModeloVeiculo e, ao final, realiza uma nova pesquisa de ModeloVeiculos cadastrados.
	 */
	public void editar() {
		if(!validaDados()){
			return;
		}
		dao.atualizar(obj);
		pesquisar();
	}

	/**
	 * Realiza ação de excluir uma ModeloVeiculo e, ao final, realiza uma nova pesquisa de ModeloVeiculos cadastrados.
	 */
	public void excluir() {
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
	 * Limpa atributo nome e inicializa um novo objeto ModeloVeiculo.
	 */
	private void clear() {
		nome = "";
		// Only nome is reset here and marca is left alone, so a brand filter survives voltar() and
		// prepareAdicionar().
		obj = new ModeloVeiculo();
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
	protected Long getId(ModeloVeiculo row) {
		// The base model keys each row by this value, so codmodelo must be unique for every listed
		// row.
		return new Long(row.getCodmodelo());
	}

	/* (non-Javadoc)
	 * @see br.com.daldario.util.BasePaginacaoDataModel#recuperarLista(java.lang.Integer, java.lang.Integer)
	 */
	@Override
	protected List<ModeloVeiculo> recuperarLista(Integer firstRow,
			Integer maxResults) {
		if(dao == null) dao = new ModeloVeiculoDaoImp();
		// Only nome is null-guarded; a null marca would throw at the length check below.
		if(nome == null) nome = new String("");
		
		// If either filter is non-empty, both LIKE clauses apply. An empty filter becomes "%%" and
		// matches any non-null value. Example: nome "", marca "vw" gives pesq "%%" and marca
		// "%VW%".
		if(nome.length() > 0 || marca.length() > 0){
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("pesq", new StringBuilder("%").append(nome.toUpperCase()).append("%").toString());
			params.put("marca", new StringBuilder("%").append(marca.toUpperCase()).append("%").toString());
			// The join through t.marcaveiculo.nome leaves out models with no brand whenever this
			// filtered branch is used.
			String query = "SELECT t FROM ModeloVeiculo t WHERE upper(t.modelo) LIKE upper(:pesq) " +
					"and upper(t.marcaveiculo.nome) LIKE upper(:marca) " +	
					"order by codmodelo ";
			return dao.listPesqParam(query, params, maxResults, firstRow);
		}else{
			return dao.pesquisarDataScroller(firstRow, maxResults, "codmodelo");
		}
	}

	/**
	 * @return the marcas
	 */
	public List<SelectItem> getMarcas() {
		return marcas;
	}

	/**
	 * @param marcas the marcas to set
	 */
	public void setMarcas(List<SelectItem> marcas) {
		this.marcas = marcas;
	}
	
	//metodo de alteração da marca
	public void AlteraMarca(javax.faces.event.ValueChangeEvent event){
		if(event!=null){
					
			// The new value must be a numeric string, or parseInt throws NumberFormatException; a
			// null new value fails at toString().
			int codselecionado = Integer.parseInt(event.getNewValue().toString());
			
			// Codes of 0 or less, such as the prompt option, are ignored, and the association
			// already on obj stays as it was.
			if(codselecionado>0){
				MarcaVeiculoDaoImp daoO = new MarcaVeiculoDaoImp();
				
				MarcaVeiculo marcaVeiculo = daoO.pesquisarPorId(codselecionado);
				if(marcaVeiculo==null){
					String msg = new String("Marca inválida.");
					FacesUtil.mensErro(msg, msg);
				}else{
					// Only the in-memory obj changes here; nothing is saved until adicionar() or
					// editar() runs.
					this.obj.setMarcaveiculo(marcaVeiculo);	
				}
			}
		}		
	}
	
	//metodo para carregar as marcas de veiculo cadastradas
	public void CarregaMarcas(){		
		MarcaVeiculoDaoImp daoO = new MarcaVeiculoDaoImp();
		List<MarcaVeiculo> listamarcas = daoO.listPesq("from MarcaVeiculo order by nome");
		
		// Each option holds the brand code as its value, which is the value AlteraMarca later
		// parses back into an int.
		marcas = new ArrayList<SelectItem>(listamarcas.size());
		
		for(MarcaVeiculo marcaVeiculo : listamarcas){
			marcas.add( new SelectItem(marcaVeiculo.getCodmarca(), marcaVeiculo.getNome()));
		}		
	}

	/**
	 * @return the subTipos
	 */
	public List<SelectItem> getSubTipos() {
		return subTipos;
	}

	/**
	 * @param subTipos the subTipos to set
	 */
	public void setSubTipos(List<SelectItem> subTipos) {
		this.subTipos = subTipos;
	}
	
	//metodo de alteração do subtipo de veiculo
	public void AlteraSubTipo(javax.faces.event.ValueChangeEvent event){
		if(event!=null){
					
			// Same parsing rule as AlteraMarca: a non-numeric or null new value throws.
			int codselecionado = Integer.parseInt(event.getNewValue().toString());
			
			if(codselecionado>0){
				SubTipoVeiculoDaoImp daoO = new SubTipoVeiculoDaoImp();
				
				SubTipoVeiculo subTipoVeiculo = daoO.pesquisarPorId(codselecionado);
				if(subTipoVeiculo==null){
					String msg = new String("Subtipo inválido.");
					FacesUtil.mensErro(msg, msg);
				}else{
					this.obj.setSubtipoveiculo(subTipoVeiculo);
				}
			}
		}
	}
	
	//metodo para carregar os subtipos de veiculo cadastrados
	public void CarregaSubTipos(){
		SubTipoVeiculoDaoImp daoO = new SubTipoVeiculoDaoImp();
		List<SubTipoVeiculo> listasubtipos = daoO.listPesq("from SubTipoVeiculo order by descricaosubtipo");
		
		subTipos = new ArrayList<SelectItem>(listasubtipos.size());
		
		for(SubTipoVeiculo subTipoVeiculo : listasubtipos){
			// The option value is codsubtipo, which AlteraSubTipo parses back and looks up.
			subTipos.add( new SelectItem(subTipoVeiculo.getCodsubtipo(), subTipoVeiculo.getDescricaosubtipo()));	
		}
	}

	/**
	 * @return the categorias
	 */
	public List<SelectItem> getCategorias() {
		return categorias;
	}

	/**
	 * @param categorias the categorias to set
	 */
	public void setCategorias(List<SelectItem> categorias) {
		this.categorias = categorias;
	}
	
	//metodo de alteração da categoria
	public void AlteraCategoria(javax.faces.event.ValueChangeEvent event){
		if(event!=null){
					
			// Same parsing rule as AlteraMarca: a non-numeric or null new value throws.
			int codselecionado = Integer.parseInt(event.getNewValue().toString());
			
			if(codselecionado>0){
				CategoriaHabilitacaoDaoImp daoO = new CategoriaHabilitacaoDaoImp();
				
				CategoriaHabilitacao categoriaHabilitacao = daoO.pesquisarPorId(codselecionado);
				if(categoriaHabilitacao==null){
					String msg = new String("Categoria inválida.");
					FacesUtil.mensErro(msg, msg);
				}else{
					this.obj.setCategoriahabilitacao(categoriaHabilitacao);	
				}
			}
		}		
	}
	
	//metodo para carregar as categorias de habilitacao cadastradas
	public void CarregaCategorias(){		
		CategoriaHabilitacaoDaoImp daoO = new CategoriaHabilitacaoDaoImp();
		List<CategoriaHabilitacao> listacats = daoO.listPesq("from CategoriaHabilitacao order by descricao");
		
		categorias = new ArrayList<SelectItem>(listacats.size());
		
		for(CategoriaHabilitacao categoriaHabilitacao : listacats){
			// The label is built as "categoria | descricao"; a null categoria would throw here,
			// since concat is called on it.
			categorias.add( new SelectItem(categoriaHabilitacao.getCodcategoria(), categoriaHabilitacao.getCategoria().concat(" | ").concat(categoriaHabilitacao.getDescricao())));
		}
	}
	
	//validação dos dados da classe
	public Boolean validaDados(){
		Boolean dadosValidos = new Boolean(true);
		String msg = new String("");
		/*
		 * validações necessárias
		 * Categoria, marca, subtipoveiculo
		 */
		CategoriaHabilitacao cat = obj.getCategoriahabilitacao();
		MarcaVeiculo marca = obj.getMarcaveiculo();
		SubTipoVeiculo subtipo = obj.getSubtipoveiculo();
		
		// Checks null before comparing to 0, because codcategoria is compared as a nullable value.
		if(cat==null || cat.getCodcategoria()==null || cat.getCodcategoria()==0){
			msg = "Informe uma categoria válida!";
			dadosValidos = false;			
		}
		
		// getCodmarca() is compared to 0 without a null check, unlike the other two codes.
		if(marca==null || marca.getCodmarca()==0){
			// Messages add up so every failed check is reported at once; trim() removes the
			// leading space when this is the first error.
			msg = (msg + " Informe uma marca válida!").trim();
			dadosValidos = false;
		}
		
		if(subtipo==null || subtipo.getCodsubtipo()==null || subtipo.getCodsubtipo()==0){
			msg = (msg + " Informe um subtipo de veículo válido!").trim();
			dadosValidos = false;
		}
		
		//MURAL DE MENSAGENS DE ERRO
		if(!dadosValidos){			
			FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg);	        
	        // Messages are attached to the "frmCadastro" id, so the view must show messages for
	        // that id or these errors will not appear.
	        FacesContext.getCurrentInstance().addMessage("frmCadastro", message);			
		}
		
		return dadosValidos;
	}
	
}
