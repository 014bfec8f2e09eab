/*
 * Backs a JSF screen for registering cities, kept per view, that moves between search, add and
 * edit modes held as a string in currentState. The action methods save, update or delete obj
 * through CidadeDaoImp and then call pesquisar, which returns to search mode and calls the
 * inherited init(). For the paged list, this class overrides the base class's hooks getCount,
 * getId and recuperarLista. recuperarLista filters by the text in nome when that text is not
 * empty.
 */
package br.com.daldario.controller;

import br.com.daldario.dao.imp.CidadeDaoImp;
import br.com.daldario.enums.EstadosBrasileirosEnum;
import br.com.daldario.model.Cidade;
import br.com.daldario.util.BasePaginacaoDataModel;
import br.com.daldario.util.FacesUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;
import javax.faces.component.UIComponent;
import javax.faces.component.UIPanel;

@ManagedBean
@ViewScoped
public class CidadeBean extends BasePaginacaoDataModel<Cidade, Long> implements Serializable {
	
	private static final long serialVersionUID = -6197264641587446146L;

	public static final String PESQUISAR_STATE = "pesquisar";
	public static final String ADICIONAR_STATE = "adicionar";
	public static final String EDITAR_STATE    = "editar";
	
	private String currentState = PESQUISAR_STATE;
	private String nome;
	private Cidade obj;
	/**
	 * Transient, so it is left out when the view-scoped bean is serialized, and it reads as null
	 * until the view binds it again.
	 */
	private transient UIPanel panelForm;
	private CidadeDaoImp dao;
    private List<String> estados;

	/**
	 * Page number for the list scroller, starting at 1.
	 */
	int scrollerPage = 1;

	

	public int getScrollerPage() {
		return scrollerPage;
	}

	public void setScrollerPage(int scrollerPage) {
		this.scrollerPage = scrollerPage;
	}

	public CidadeBean() {
    	dao = new CidadeDaoImp();
    	nome = new String();
      	obj = new Cidade();
	}


	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public Cidade getObj() {
		// Created on demand so the form's bindings always get an object, even after setObj(null).
		if(obj == null) {
			obj = new Cidade();
		}
		return obj;
	}
	
	public void setObj(Cidade p) {
		obj = p;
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
		// clear() runs first so the add form opens with an empty Cidade and empty search text.
		clear();
		setCurrentState(ADICIONAR_STATE);
	}
	
	public void adicionar() {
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
	   // The DAO reports deletion as a boolean. On false the screen stays in its current mode and
	   // only shows the error.
	   if(dao.excluir(obj)) {
	      pesquisar();
		   
		} else {
		   String msg = "Impossível excluir o cadastro."
			   +" O registro está sendo utilizado em outro cadastro.";
		   FacesUtil.mensErro(msg,msg);
	   }   	
	}
	
	public void voltar(){
		// The bound panel's submitted values go to FacesUtil.limpaValoresSubmetidos before obj is
		// replaced and the list is reloaded.
		cleanSubmittedValues(panelForm);
		clear();
		pesquisar();		
	}
	
	private void clear(){
		nome = "";
		obj = new Cidade();		
	}

	public boolean isPesquisarState(){
		String state = getCurrentState();
		// A null state also counts as search mode: null or "pesquisar" gives true, and "editar"
		// gives false.
		if(state != null && !PESQUISAR_STATE.equals(state))
			return false;
		else
			return true;
	}

	public boolean isAdicionarState(){
		String state = getCurrentState();
		return ADICIONAR_STATE.equals(state);
	}

	public boolean isEditarState(){
		String state = getCurrentState();
		return EDITAR_STATE.equals(state);
	}


	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected void cleanSubmittedValues (UIComponent component) {
		  FacesUtil.limpaValoresSubmetidos(component);
	} 
	
	@Override
	public int getCount() {
		// Returns 0 when no DAO is set; otherwise the count comes from the DAO's getCountPesquisa.
		if(dao == null) 
			return 0;
		return dao.getCountPesquisa();
	}

	@Override
	protected Long getId(Cidade row) {
		return new Long(row.getCodcidade());
	}
	
	@Override
	protected List<Cidade> recuperarLista(Integer firstRow, Integer maxResults) {
		if(dao == null) 
			dao = new CidadeDaoImp();

		if(nome == null )
			nome = new String("");

		// A non-empty name runs a case-insensitive substring match: "rio" becomes the parameter
		// "%rio%", which matches "Rio Branco". listPesqParam takes maxResults before firstRow,
		// while pesquisarDataScroller takes firstRow first.
		if(nome.length() > 0) {
			Map<String,Object> params = new HashMap<String,Object>();
			params.put("pesq", "%" + nome + "%");
			
			StringBuilder sql = new StringBuilder();
			sql.append("SELECT t FROM Cidade t ");
			sql.append("WHERE upper(t.nomecidade) LIKE upper(:pesq) "); 
			sql.append(" order by codcidade ");
			return dao.listPesqParam(sql.toString(),params,maxResults,firstRow);
		} else {
			// With no name, the page comes back unfiltered, ordered by codcidade.
			return dao.pesquisarDataScroller(firstRow, maxResults, "codcidade");
		}
	}


	public List<String> getEstados() {
		// A new list is built on every call from each EstadosBrasileirosEnum constant's toString,
		// in declaration order.
		List<String> estados = new ArrayList<String>();
		for(EstadosBrasileirosEnum e : EstadosBrasileirosEnum.values()){
			estados.add(e.toString());
		}
		return estados;
	}

	public void setEstados(List<String> estados) {
		this.estados = estados;
	}
	
	
	
}
