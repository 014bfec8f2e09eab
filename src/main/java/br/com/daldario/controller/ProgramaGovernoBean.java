/*
 * Backs a JSF view-scoped CRUD screen for ProgramaGoverno records. Its search, add and edit modes
 * are held in currentState and read by the page through the is*State methods. The constructor runs
 * pesquisar so the list is ready when the view opens. Add, edit and successful delete each persist
 * through the DAO and then call pesquisar, which returns to search mode and calls the paging base
 * class's init. The overrides here supply rows, count and row keys, optionally filtered by
 * description.
 */
package br.com.daldario.controller;

import br.com.daldario.dao.imp.ProgramaGovernoDaoImp;
import br.com.daldario.model.orcamento.ProgramaGoverno;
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
public class ProgramaGovernoBean
		extends
		BasePaginacaoDataModel<ProgramaGoverno, Long> implements
		Serializable {

	private static final long serialVersionUID = -6197264641587446146L;

	public static final String PESQUISAR_STATE = "pesquisar";
	public static final String ADICIONAR_STATE = "adicionar";
	public static final String EDITAR_STATE = "editar";

	private String currentState = PESQUISAR_STATE;
	private String nome;
	private ProgramaGoverno obj;
	/**
	 * Transient so the bound component tree is not serialized with the view-scoped bean; voltar
	 * clears its submitted values.
	 */
	private transient UIPanel panelForm;
	private ProgramaGovernoDaoImp dao;
	int scrollerPage = 1;
	
	public int getScrollerPage() {
		return scrollerPage;
	}

	public void setScrollerPage(int scrollerPage) {
		this.scrollerPage = scrollerPage;
	}
	
	
	
	
	public ProgramaGovernoBean() {
		this.dao = new ProgramaGovernoDaoImp();
		this.nome = new String();
		this.obj = new ProgramaGoverno();
		this.pesquisar();
	}

	/*
	 * GETS E SETS
	 */

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	/**
	 * Lazily replaces a null program so the form always binds to an object.
	 */
	public ProgramaGoverno getObj() {
		if (this.obj == null) {
			this.obj = new ProgramaGoverno();
		}
		return obj;
	}

	public void setObj(ProgramaGoverno p) {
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

	/*
	 * MÉTODOS
	 */

	public void pesquisar() {
		this.setCurrentState(PESQUISAR_STATE);
		this.init();
	}

	public void prepareAdicionar() {
		this.clear();
		this.setCurrentState(ADICIONAR_STATE);
	}

	public void adicionar() {
		this.dao.salvar(obj);
		this.pesquisar();
	}

	public void prepareEditar() {
		this.setCurrentState(EDITAR_STATE);
	}

	public void editar() {
		this.dao.atualizar(obj);
		this.pesquisar();
	}

	public void excluir() {
		// When dao.excluir returns false, the screen stays in its current mode and shows the
		// "record in use" error.
		if (this.dao.excluir(obj)) {
			this.pesquisar();
		} else {
			String msg = new String(
					"Impossível excluir o cadastro. O registro está sendo utilizado em outro cadastro.");
			FacesUtil.mensErro(msg, msg);
		}
	}

	public void voltar() {
		// Submitted values are cleared before clear() so the form does not redisplay what the user
		// typed.
		cleanSubmittedValues(panelForm);
		this.clear();
		this.pesquisar();
	}

	private void clear() {
		nome = "";
		this.obj = new ProgramaGoverno();
	}

	public boolean isPesquisarState() {
		String state = this.getCurrentState();
		// null counts as search mode.
		if (state == null || PESQUISAR_STATE.equals(state)) {
			return true;
		}
		return false;
	}

	public boolean isAdicionarState() {
		return ADICIONAR_STATE.equals(this.getCurrentState());
	}

	public boolean isEditarState() {
		return EDITAR_STATE.equals(this.getCurrentState());
	}

	protected void cleanSubmittedValues(UIComponent component) {
		FacesUtil.limpaValoresSubmetidos(component);
	}

	@Override
	public int getCount() {
		if (this.dao == null)
			return 0;
		return this.dao.getCountPesquisa();
	}

	@Override
	protected Long getId(ProgramaGoverno row) {
		// The key is built from codprograma's int value, boxed as Long.
		return new Long(row.getCodprograma().intValue());
	}

	@Override
	protected List<ProgramaGoverno> recuperarLista(Integer firstRow, Integer maxResults) {
		if (this.dao == null) {
			this.dao = new ProgramaGovernoDaoImp();
		}

		if (this.nome == null) {
			this.nome = new String("");
		}

		// A non-empty nome filters on descricaoprograma, case-insensitively: "saude" becomes
		// "%saude%" and matches "Programa SAUDE". listPesqParam takes maxResults before firstRow.
		if (this.nome.length() > 0) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("pesq", "%" + this.nome + "%");
			String query = "SELECT t FROM ProgramaGoverno t WHERE upper(t.descricaoprograma) LIKE upper(:pesq)  order by codprograma ";

			return this.dao.listPesqParam(query, params, maxResults, firstRow);

		} else {
			// Empty filter lists each page of programs ordered by codprograma.
			return this.dao.pesquisarDataScroller(firstRow, maxResults,
					"codprograma");
		}

	}

}
