/*
 * Backs a JSF screen for vehicle colors, kept per view, in search, add or edit mode held in
 * currentState. The actions save, update or delete cor through CorDaoImp and return to search mode
 * through pesquisar, which calls the inherited init(). The constructor also calls pesquisar at
 * once. The paging hooks fetch rows either filtered by description or unfiltered by code, and
 * getCores exposes the last filtered result.
 */
package br.com.daldario.controller;

import br.com.daldario.dao.imp.CorDaoImp;
import br.com.daldario.model.CorVeiculo;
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
public class CorBean extends BasePaginacaoDataModel<CorVeiculo,Long> implements Serializable {

	private static final long serialVersionUID = -6197264641587446146L;

	public static final String PESQUISAR_STATE = "pesquisar";
	public static final String ADICIONAR_STATE = "adicionar";
	public static final String EDITAR_STATE = "editar";

	private String currentState = PESQUISAR_STATE;
	private String nome;
	private CorVeiculo cor;
	/**
	 * Filled only by the filtered branch of recuperarLista; an unfiltered page is returned without
	 * being stored here.
	 */
	private List<CorVeiculo> cores = new ArrayList<CorVeiculo>();
	/**
	 * Transient, so it is null after serialization until the view binds it again.
	 */
	private transient UIPanel panelForm;
	private CorDaoImp dao;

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

	public CorBean() {
		dao = new CorDaoImp();
		nome = new String();
		cor = new CorVeiculo();
		pesquisar();
	}

	public List<CorVeiculo> getCores() {
		return cores;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public CorVeiculo getCor() {
		// Created on demand so the form's bindings always get an object, even after setCor(null).
		if(cor == null) {
			cor = new CorVeiculo();
		}
		return cor;
	}

	public void setCor(CorVeiculo c) {
		cor = c;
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

	public void adicionar() {
		dao.salvar(cor);
		pesquisar();
	}

	public void prepareEditar() {
		setCurrentState(EDITAR_STATE);
	}

	public void editar() {
		dao.atualizar(cor);
		pesquisar();
	}

	public void excluir() {
		// The DAO reports deletion as a boolean. On false the screen keeps its mode and only shows
		// the error.
		if(dao.excluir(cor)) {
			pesquisar();

		} else {
			String msg = "Impossível excluir o cadastro."
					+" O registro está sendo utilizado em outro cadastro.";
			FacesUtil.mensErro(msg,msg);
		}
	}

	public void voltar(){
		// The panel's submitted values are cleared before cor is replaced and the list is
		// reloaded.
		cleanSubmittedValues(panelForm);
		clear();
		pesquisar();
	}

	private void clear(){
		nome = "";
		cor = new CorVeiculo();
	}

	public boolean isPesquisarState(){
		String state = getCurrentState();
		// A null state also counts as search mode, so only a non-null state other than "pesquisar"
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
	protected Long getId(CorVeiculo row) {
		return new Long(row.getCodcor());
	}

	@Override
	protected List<CorVeiculo> recuperarLista(Integer firstRow, Integer maxResults) {
		if(dao == null)
			dao = new CorDaoImp();
		
		if(nome == null )
			nome = new String("");

		// A non-empty name matches descriptions containing it, ignoring case: "azul" becomes
		// "%azul%". listPesqParam takes maxResults before firstRow.
		if(nome.length() > 0) {
			Map<String,Object> params = new HashMap<String,Object>();
			params.put("pesq", "%" + nome + "%");

			StringBuilder sql = new StringBuilder();
			sql.append("SELECT t FROM CorVeiculo t ");
			sql.append("WHERE upper(t.descricao) LIKE upper(:pesq) ");
			sql.append(" order by t.codcor");
			cores = dao.listPesqParam(sql.toString(),params,maxResults,firstRow);
			return cores;
		} else {
			// With no name, the page is unfiltered and ordered by codcor, and cores is left as it
			// was.
			return dao.pesquisarDataScroller(firstRow, maxResults, "codcor");
		}
	}


}
