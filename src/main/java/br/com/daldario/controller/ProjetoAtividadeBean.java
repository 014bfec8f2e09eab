/*
 * Backs a JSF view-scoped CRUD screen for ProjetoAtividade records, toggling among search, add and
 * edit modes through currentState. The DAO is created at field initialisation, before the
 * constructor runs pesquisar, so the first page can be read right away. Each write action ends in
 * pesquisar. recuperarLista, getCount and getId are the hooks the paging base class uses, with
 * results optionally filtered by description.
 */
package br.com.daldario.controller;

import br.com.daldario.dao.imp.ProjetoAtividadeDaoImp;
import br.com.daldario.model.orcamento.ProjetoAtividade;
import br.com.daldario.util.BasePaginacaoDataModel;
import br.com.daldario.util.FacesUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;
import javax.faces.component.UIComponent;

@ManagedBean
@ViewScoped
public class ProjetoAtividadeBean
		extends
		BasePaginacaoDataModel<ProjetoAtividade, Long> implements
		Serializable {

	private static final long serialVersionUID = -6197264641587446146L;

	public static final String PESQUISAR_STATE = "pesquisar";
	public static final String ADICIONAR_STATE = "adicionar";
	public static final String EDITAR_STATE = "editar";

	private String currentState = PESQUISAR_STATE;
	private String nome;
	private ProjetoAtividade obj;
	/**
	 * Initialised here rather than in the constructor; recuperarLista still rebuilds it if it is
	 * null.
	 */
	private ProjetoAtividadeDaoImp dao = new ProjetoAtividadeDaoImp();	
	/**
	 * Has no initialiser, so the scroller page starts at 0.
	 */
	int scrollerPage;
	
	public int getScrollerPage() {
		return scrollerPage;
	}

	public void setScrollerPage(int scrollerPage) {
		this.scrollerPage = scrollerPage;
	}

	
	
	
	
	public ProjetoAtividadeBean() {		
		this.nome = new String();
		this.obj = new ProjetoAtividade();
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

	public ProjetoAtividade getObj() {
		if (this.obj == null) {
			this.obj = new ProjetoAtividade();
		}
		return obj;
	}

	public void setObj(ProjetoAtividade p) {
		this.obj = p;
	}

	public String getCurrentState() {
		return currentState;
	}

	public void setCurrentState(String currentState) {
		this.currentState = currentState;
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
		// A false result from dao.excluir keeps the current mode and shows the "record in use"
		// error.
		if (this.dao.excluir(obj)) {
			this.pesquisar();
		} else {
			String msg = new String(
					"Impossível excluir o cadastro. O registro está sendo utilizado em outro cadastro.");
			FacesUtil.mensErro(msg, msg);
		}
	}

	public void voltar() {
		// Resets nome and obj, then returns to search mode with paging reinitialised.
		this.clear();
		this.pesquisar();
	}

	private void clear() {
		this.nome = "";
		this.obj = new ProjetoAtividade();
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
		// Removes every child component from the given component.
		component.getChildren().clear();
	}

	@Override
	public int getCount() {
		if (this.dao == null)
			return 0;
		return this.dao.getCountPesquisa();
	}

	@Override
	protected Long getId(ProjetoAtividade row) {
		// The row key is codprojeto's int value, boxed as Long.
		return new Long(row.getCodprojeto().intValue());
	}

	@Override
	protected List<ProjetoAtividade> recuperarLista(Integer firstRow, Integer maxResults) {
		if (this.dao == null) {
			this.dao = new ProjetoAtividadeDaoImp();
		}

		if (this.nome == null) {
			this.nome = new String("");
		}

		// Filtering on descricaoprojeto is a case-insensitive substring match: "ponte" becomes
		// "%ponte%" and matches "Reforma PONTE". listPesqParam takes maxResults before firstRow.
		if (this.nome.length() > 0) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("pesq", "%" + this.nome + "%");
			String query = "SELECT t FROM ProjetoAtividade t WHERE upper(t.descricaoprojeto) LIKE upper(:pesq)  order by codprojeto ";

			return this.dao.listPesqParam(query, params, maxResults, firstRow);

		} else {
			// Without a filter the page is read unfiltered, ordered by codprojeto.
			return this.dao.pesquisarDataScroller(firstRow, maxResults,
					"codprojeto");
		}

	}

}
