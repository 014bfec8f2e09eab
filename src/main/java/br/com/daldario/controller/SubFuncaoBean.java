/*
 * Backs a view that lists, adds, edits and deletes SubFuncao records, moving between the search,
 * add and edit states in currentState. The paging base class asks recuperarLista for each page. A
 * non-empty nome searches descricaosubfuncao with a case-insensitive LIKE, while an empty one
 * pages through all records ordered by codsubfuncao. adicionar and editar write obj through the
 * DAO without any checks, and each write or successful deletion returns to search.
 */
package br.com.daldario.controller;

import br.com.daldario.dao.imp.SubFuncaoGovernoDaoImp;
import br.com.daldario.model.orcamento.SubFuncao;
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
public class SubFuncaoBean extends BasePaginacaoDataModel<SubFuncao, Long> implements Serializable{
	private static final long serialVersionUID = -6197264641587446146L;
	
	public static final String PESQUISAR_STATE = "pesquisar";

	public static final String ADICIONAR_STATE = "adicionar";

	public static final String EDITAR_STATE = "editar";
	
	private String currentState = PESQUISAR_STATE;

	private String nome;

	private SubFuncao obj;

	private transient UIPanel panelForm; 

	private SubFuncaoGovernoDaoImp dao;
	
	int scrollerPage = 1;
	
	public int getScrollerPage() {
		return scrollerPage;
	}
	public void setScrollerPage(int scrollerPage) {
		this.scrollerPage = scrollerPage;
	}
	/**
	 * Starts in the search state with an empty filter, so the first listing covers all records.
	 */
	public SubFuncaoBean() {
		this.dao = new SubFuncaoGovernoDaoImp();
		this.nome = new String();
		this.obj = new SubFuncao();
		this.pesquisar();
	}

	public String getNome() {
		return this.nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}
	
	public SubFuncao getObj() {
		if (this.obj == null){
			this.obj = new SubFuncao();
		}
		return this.obj;
	}

	public void setObj(SubFuncao subFuncao) {
		this.obj = subFuncao;
	}

	public String getCurrentState() {
		return this.currentState;
	}

	public void setCurrentState(String currentState) {
		this.currentState = currentState;
	}

	public UIPanel getPanelForm() {
		return this.panelForm;
	}

	public void setPanelForm(UIPanel panelForm) {
		this.panelForm = panelForm;
	}
	public void pesquisar() {
		setCurrentState(PESQUISAR_STATE);
		this.init();
	}

	public void prepareAdicionar() {
		clear();
		setCurrentState(ADICIONAR_STATE);
	}

	/**
	 * Saves obj as it is, with no validation step in this bean.
	 */
	public void adicionar() {
		dao.salvar(this.obj);
		this.pesquisar();
	}

	public void prepareEditar() {
		setCurrentState(EDITAR_STATE);
	}

	public void editar() {
 		dao.atualizar(obj);
		this.pesquisar();
	}

	/**
	 * A refused delete leaves the state unchanged and shows an error saying the record is used in
	 * another record.
	 */
	public void excluir() {
		if (dao.excluir(this.obj) ){
			this.pesquisar();
		}else{
			String msg = new String("Impossível excluir o cadastro. O registro está sendo utilizado em outro cadastro.");
			FacesUtil.mensErro(msg,msg);			
		}
	}

	/**
	 * Submitted values are cleared before clear(), so the form does not redisplay old input.
	 */
	public void voltar() {
		cleanSubmittedValues(panelForm);
		clear();
		pesquisar();
	}

	private void clear() {
		this.nome = "";
		this.obj = new SubFuncao();
	}

	/**
	 * A null state is treated as search.
	 */
	public boolean isPesquisarState() {

		String state = getCurrentState();

		if ((state != null) && (!PESQUISAR_STATE.equals(state))) {
			return false;
		}
		return true;
	}

	public boolean isAdicionarState() {
		return ADICIONAR_STATE.equals(getCurrentState());
	}

	public boolean isEditarState() {
		return EDITAR_STATE.equals(getCurrentState());
	}

	@SuppressWarnings("rawtypes")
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
	 * codsubfuncao is narrowed through intValue, then wrapped as the Long row key.
	 */
	@Override
	protected Long getId(SubFuncao row) {
		return new Long(row.getCodsubfuncao().intValue());
	}

	@Override
	protected List<SubFuncao> recuperarLista(Integer firstRow,
			Integer maxResults) {
		if (dao == null) {
			dao = new SubFuncaoGovernoDaoImp();
		}
		// A null nome is replaced by an empty string, so the length test below works and falls
		// through to the full listing.
		if (this.nome == null) {
			nome = new String("");
		}
		if (this.nome.length() > 0) {
			Map<String, Object> params = new HashMap<String, Object>();
			// For nome "saude" the pattern is "%saude%", and upper on both sides makes the match
			// case-insensitive.
			params.put("pesq", "%" + this.nome + "%");
			String query = "SELECT t FROM SubFuncao t WHERE upper(t.descricaosubfuncao) LIKE upper(:pesq)  order by codsubfuncao ";
			return dao.listPesqParam(query, params, maxResults, firstRow);
		} else {
			// With no filter, rows come in codsubfuncao order, the same order as the filtered
			// query.
			return dao.pesquisarDataScroller(firstRow, maxResults, "codsubfuncao");
		}

	}
	
	
}
