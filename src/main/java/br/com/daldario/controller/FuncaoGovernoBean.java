/*
 * Backs a JSF screen for government functions that switches between a paged search list and an add
 * or edit form, with the mode recorded in currentState. The constructor calls pesquisar, so the
 * base class init runs as the bean is created. recuperarLista supplies pages to
 * BasePaginacaoDataModel, filtered by nome against descricaofuncao. adicionar, editar and excluir
 * pass obj to the DAO with no checks in this class, and on success go back to search.
 */
package br.com.daldario.controller;

import br.com.daldario.dao.imp.FuncaoGovernoDaoImp;
import br.com.daldario.model.orcamento.FuncaoGoverno;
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
public class FuncaoGovernoBean extends BasePaginacaoDataModel<FuncaoGoverno, Long> implements Serializable{
	private static final long serialVersionUID = -6197264641587446146L;
	public static final String PESQUISAR_STATE = "pesquisar";
	public static final String ADICIONAR_STATE = "adicionar";
	public static final String EDITAR_STATE = "editar";
	private String currentState = "pesquisar";
	private String nome;
	private FuncaoGoverno obj;
	/**
	 * Transient bound panel that is not serialized with the view; voltar clears submitted values
	 * beneath it, so it must be bound before voltar runs.
	 */
	private transient UIPanel panelForm;
	private FuncaoGovernoDaoImp dao;
	
	int scrollerPage =1;
	public int getScrollerPage() {
		return scrollerPage;
	}
	public void setScrollerPage(int scrollerPage) {
		this.scrollerPage = scrollerPage;
	}
	public FuncaoGovernoBean() {
		super();
		dao = new FuncaoGovernoDaoImp();
		this.nome = new String();
		obj = new FuncaoGoverno();
		// Called last, once dao, nome and obj are assigned.
		pesquisar();
	}
	
	public String getNome() {
		return nome;
	}
	public void setNome(String nome) {
		this.nome = nome;
	}
	public FuncaoGoverno getObj() {
		if(this.obj == null)
			obj = new FuncaoGoverno();
		return obj;
	}
	public void setObj(FuncaoGoverno p) {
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


	public void pesquisar(){		
		setCurrentState(PESQUISAR_STATE);
		init();
	}
	

	
	public void prepareAdicionar(){
		clear();
		setCurrentState(ADICIONAR_STATE);
	}
	public void adicionar(){
		dao.salvar(obj);		
		pesquisar();
	}
	public void prepareEditar(){
		setCurrentState(EDITAR_STATE);
	}
	public void editar(){
		dao.atualizar(obj);
		pesquisar();
	}
	/**
	 * When dao.excluir returns false, the current mode is kept and the error is shown through
	 * FacesUtil.
	 */
	public void excluir(){
		if(dao.excluir(obj)){
			pesquisar();
		}else{
			String msg = new String("Impossível excluir o cadastro. O registro está sendo utilizado em outro cadastro.");
			FacesUtil.mensErro(msg, msg);
		}
	}
	
	/**
	 * Clears the panel's submitted values before resetting nome and obj, and then shows the list
	 * again.
	 */
	public void voltar(){
		cleanSubmittedValues(panelForm);
		clear();
		pesquisar();
	}
	
	private void clear(){
		this.nome = "";
		this.obj = new FuncaoGoverno();
	}
	
	/**
	 * Returns true for null as well as for the search constant.
	 */
	public boolean isPesquisarState(){
		String state = getCurrentState();
		if(state != null && !PESQUISAR_STATE.equals(state))
		{
    		return false;
		}
		return true;
	}

	public boolean isAdicionarState(){
	    return ADICIONAR_STATE.equals(getCurrentState());
	}

	public boolean isEditarState(){
	    return EDITAR_STATE.equals(getCurrentState());
	}
	protected void cleanSubmittedValues(UIComponent component){
		FacesUtil.limpaValoresSubmetidos(component);
	}
	
	
	@Override
	public int getCount() {
		if(dao == null)
			return 0;
		return dao.getCountPesquisa();
	}
	/**
	 * The row key is codfuncao taken through intValue and widened to Long.
	 */
	@Override
	protected Long getId(FuncaoGoverno row) {
		return new Long(row.getCodfuncao().intValue());
	}
	/**
	 * A null nome becomes "" first. A non-empty nome, such as "saude", becomes "%saude%" and is
	 * matched case-insensitively against descricaofuncao. An empty nome pages through every row
	 * ordered by codfuncao. Note that listPesqParam takes maxResults before firstRow.
	 */
	@Override
	protected List<FuncaoGoverno> recuperarLista(Integer firstRow, Integer maxResults) {
		if(dao == null)
			dao = new FuncaoGovernoDaoImp();
		if(nome == null)
			nome = new String("");
		if(nome.length()>0){
			Map <String,Object> params = new HashMap<String,Object>();
			params.put("pesq", new StringBuilder("%").append(nome).append("%").toString());
			String query = "SELECT t FROM FuncaoGoverno t WHERE upper(t.descricaofuncao) LIKE upper(:pesq)  order by codfuncao ";
			return dao.listPesqParam(query, params,maxResults,firstRow);
		}else
		return dao.pesquisarDataScroller(firstRow,maxResults,"codfuncao");
	}
}
