/*
 * Backs a JSF view for registering units of measure, switching one view-scoped bean between
 * search, add and edit modes through currentState. Each save, update or successful delete goes
 * through UnidadeMedidaDaoImp and then calls pesquisar, which returns to search mode and calls the
 * inherited init. The paging base class asks recuperarLista for each page, filtered by the nome
 * typed in the search box, and asks getCount for the total.
 */
package br.com.daldario.controller;

import br.com.daldario.dao.imp.UnidadeMedidaDaoImp;
import br.com.daldario.model.UnidadeMedida;
import br.com.daldario.util.BasePaginacaoDataModel;
import br.com.daldario.util.FacesUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;
import javax.faces.component.UIComponent;

@ManagedBean(name="unidadeMedidaBean")
@ViewScoped
public class UnidadeMedidaBean extends BasePaginacaoDataModel<UnidadeMedida, Long> implements Serializable{
	
	private static final long serialVersionUID = -6197264641587446146L;

	public static final String PESQUISAR_STATE = "pesquisar";
	public static final String ADICIONAR_STATE = "adicionar";
	public static final String EDITAR_STATE = "editar";
	
	/**
	 * Starts in search mode; a null value also counts as search, while any string other than the
	 * three constants makes all three isXxxState checks false.
	 */
	private String currentState = PESQUISAR_STATE;

	private String nome;
	
	private UnidadeMedida unidade;
	
	private UnidadeMedidaDaoImp dao;
	
	/**
	 * Page number for the scroller; it starts at 1 and only the setter changes it.
	 */
	int scrollerPage = 1;

	public int getScrollerPage() {
		return scrollerPage;
	}

	public void setScrollerPage(int scrollerPage) {
		this.scrollerPage = scrollerPage;
	}
	
	public UnidadeMedidaBean(){
		
		dao = new UnidadeMedidaDaoImp();
		nome = new String();
		unidade = new UnidadeMedida();
		// The first listing is built as soon as the bean is created.
		pesquisar();
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}
	
	public UnidadeMedida getUnidade() {
		// Recreated on demand so form bindings never read through a null unit after
		// setUnidade(null).
		if (unidade == null) {
			unidade = new UnidadeMedida();
		}
		return unidade;
	}

	public void setUnidade(UnidadeMedida u) {
		this.unidade = u;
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
	
	public void prepareAdicionar() {
		// Clears before switching mode so the add form starts from a blank UnidadeMedida rather
		// than the row last selected.
		clear();
		setCurrentState(ADICIONAR_STATE);
	}

	public void adicionar(){
		
		dao.salvar(unidade);
		pesquisar();
	}
	
	public void prepareEditar() {
    	setCurrentState(EDITAR_STATE);
	}
	
	public void editar(){
		
		dao.atualizar(unidade);
		pesquisar();
	}
	
	public void excluir(){
		
		// The DAO reports a refused delete by returning false; the list reloads only on success,
		// otherwise an error message is shown and the unit stays selected.
		if(dao.excluir(unidade)){
			pesquisar();
		}
		else{
			String msg = new String("Impossível excluir o cadastro. O registro está sendo utilizado em outro cadastro.");
			FacesUtil.mensErro(msg, msg);
		}	
	}
	
	public void voltar(){
		clear();
		pesquisar();
	}
	
	private void clear() {
		nome = "";
		unidade = new UnidadeMedida();
	}
	
	public boolean isPesquisarState() {
		String state = getCurrentState();
		
		if(state == null || PESQUISAR_STATE.equals(state)) {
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
		
		// Removes every child of the given component; the component itself stays in the tree.
		component.getChildren().clear();
	}

	@Override
	public int getCount() {
		
		if (this.dao == null) {
			return 0;
		}
		
		return this.dao.getCountPesquisa();
	}

	@Override
	protected Long getId(UnidadeMedida row) {
		
		// Wraps the int code as the row key used by the paging base class.
		return new Long(row.getCodunidade());
	}

	@Override
	protected List<UnidadeMedida> recuperarLista(Integer firstRow, Integer maxResults) {
		
		if (dao == null){
			dao = new UnidadeMedidaDaoImp();
		}
		
		if (nome == null){
			nome = new String("");
		}
		
		// A non-empty nome filters by description: for example "kg" binds pesq to "%kg%", and with
		// both sides upper-cased it matches "KG" or "Kg" anywhere in descricao, ordered by
		// codunidade.
		if (nome.length() > 0) {
			Map<String, Object> params = new HashMap<String, Object>();

			params.put("pesq", "%" + nome + "%");
			
			String query = "SELECT t FROM UnidadeMedida t WHERE upper(t.descricao) LIKE upper(:pesq)  order by t.codunidade";
			
			// This DAO call takes maxResults before firstRow, the reverse of
			// pesquisarDataScroller.
			return dao.listPesqParam(query, params, maxResults.intValue(), firstRow.intValue());
		}
		
		// An empty nome pages through every unit ordered by codunidade.
		return dao.pesquisarDataScroller(firstRow, maxResults, "codunidade");
	}
}
