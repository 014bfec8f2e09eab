/*
 * Backs a JSF view that searches, creates, edits and deletes Equipamento records, switching
 * between search, add and edit through a string state. The inherited paging model calls
 * recuperarLista to fetch rows, filtered by the description text held in nome. Save, update and
 * successful delete all return to search through pesquisar, which runs the inherited init().
 */
package br.com.daldario.controller;

import br.com.daldario.dao.imp.EquipamentoDaoImp;
import br.com.daldario.model.Equipamento;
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

public class EquipamentoBean extends BasePaginacaoDataModel<Equipamento, Long> implements Serializable {

	private static final long serialVersionUID = -6197264641587446146L;

        public static final String PESQUISAR_STATE = "pesquisar";
	public static final String ADICIONAR_STATE = "adicionar";
	public static final String EDITAR_STATE = "editar";
	private String currentState = PESQUISAR_STATE;
	private String nome;
	private Equipamento obj;

	/**
	 * Form panel bound from the view; it is transient so the component is left out when the
	 * view-scoped bean is serialized.
	 */
	private transient UIPanel panelForm;
	private EquipamentoDaoImp dao;
    int scrollerPage = 1;

    public int getScrollerPage() {
        return scrollerPage;
    }

    public void setScrollerPage(int scrollerPage) {
        this.scrollerPage = scrollerPage;
    }

	/**
	 * Calls pesquisar so the bean starts in search state with its listing initialised.
	 */
	public EquipamentoBean() {
		dao = new EquipamentoDaoImp();
		this.nome = new String();
                this.obj = new Equipamento();
                pesquisar();
	}

	/**
	 * @return the nome
	 */
	public String getNome() {
		return nome;
	}

	/**
	 * @param nome
	 *            the nome to set
	 */
	public void setNome(String nome) {
		this.nome = nome;
	}

	/**
	 * @return the objeto
	 */
	public Equipamento getObj() {
		if (obj == null) {
			this.obj = new Equipamento();
		}
		return this.obj;
	}

	/**
	 * @param p
	 *            the obj to set
	 */
	public void setObj(Equipamento p) {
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

	/** ----- Actions --------- */

	public void pesquisar() {
		setCurrentState(PESQUISAR_STATE);
                init();
	}

	public void prepareAdicionar() {
		this.clear();
		setCurrentState(ADICIONAR_STATE);
	}

	public void adicionar() {
                dao.salvar(obj);
		pesquisar();
	}

	/**
	 * Only switches the state; obj must already hold the chosen row, set through setObj.
	 */
	public void prepareEditar() {
		setCurrentState(EDITAR_STATE);
	}

	public void editar() {
		dao.atualizar(this.obj);
		pesquisar();
	}

	public void excluir() {
		// A false result from the DAO keeps the current state and shows the error message instead.
		if (dao.excluir(this.obj)){
                    pesquisar();
                }
                else{
                    String msg = new String("Impossível excluir o cadastro. O registro está sendo utilizado em outro cadastro.");
                FacesUtil.mensErro(msg,msg);
                }
	}

	public void voltar() {
		// Clears the panel's submitted values first, so returning later does not redisplay the
		// discarded input.
		cleanSubmittedValues(panelForm);
		clear();
		pesquisar();
	}

	private void clear() {
		this.nome = "";
		this.obj = new Equipamento();
	}

	public boolean isPesquisarState() {
		String state = getCurrentState();

		// A null state counts as search.
		if (state == null || PESQUISAR_STATE.equals(state)) {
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
		FacesUtil.limpaValoresSubmetidos(component);
	}
	
	@Override
	public int getCount() {
		// Returns 0 while dao is not yet assigned.
		if (this.dao == null) {
			return 0;
		}
		
		return dao.getCountPesquisa();
	}

	@Override
	protected Long getId(Equipamento row) {
		return new Long(row.getCodequipamento());
	}

	@Override
	protected List<Equipamento> recuperarLista(Integer firstRow,
			Integer maxResults) {
		if (dao == null) {
			dao = new EquipamentoDaoImp();
		}

                if (nome == null) {
			nome = new String("");
		}


                // With nome "bomba" the parameter becomes "%bomba%", matched against descricao in
                // any letter case and ordered by codequipamento; an empty filter gives a plain
                // page ordered the same way.
                if (nome.length() > 0) {
                        Map<String, Object> params = new HashMap<String, Object>();
                        params.put("pesq",  "%" + nome + "%" );
                        String query = "SELECT t FROM Equipamento t WHERE upper(t.descricao) LIKE upper(:pesq) " +
			" order by codequipamento ";

			return dao.listPesqParam(query, params , maxResults,firstRow);

                }

		return dao.pesquisarDataScroller(firstRow, maxResults, "codequipamento");
	}

}
