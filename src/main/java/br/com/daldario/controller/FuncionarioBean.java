/*
 * Backs a view-scoped employee screen that lists employees in pages, filtered by person name, and
 * lets the user add, edit or delete one. A state string picks which panel is shown. The
 * constructor and every successful save or delete call pesquisar, which returns to the search
 * state and re-runs the inherited init. recuperarLista supplies each page from the DAO. The
 * carrega methods read a code typed into a bound input and load the matching related record into
 * obj. validaDados checks those same inputs before adicionar or editar writes anything, so the
 * view must have bound the four inputs before those actions run.
 */
package br.com.daldario.controller;

import br.com.daldario.dao.imp.CargoDaoImp;
import br.com.daldario.dao.imp.CategoriaHabilitacaoDaoImp;
import br.com.daldario.dao.imp.DepartamentoDaoImp;
import br.com.daldario.dao.imp.FuncionarioDaoImp;
import br.com.daldario.dao.imp.PessoaDaoImp;
import br.com.daldario.model.Cargo;
import br.com.daldario.model.CategoriaHabilitacao;
import br.com.daldario.model.Departamento;
import br.com.daldario.model.Funcionario;
import br.com.daldario.model.Pessoa;
import br.com.daldario.util.BasePaginacaoDataModel;
import br.com.daldario.util.FacesUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;
import javax.faces.component.UIComponent;
import javax.faces.component.UIPanel;
import javax.faces.component.html.HtmlInputText;
import javax.faces.context.FacesContext;

@ManagedBean
@ViewScoped
public class FuncionarioBean extends BasePaginacaoDataModel<Funcionario, Long>
		implements Serializable {

	private static final long serialVersionUID = -6197264641587446146L;
	/**
	 * The isXState checks compare against these strings, and currentState starts at the search
	 * state.
	 */
	public static final String PESQUISAR_STATE = "pesquisar";
	public static final String ADICIONAR_STATE = "adicionar";
	public static final String EDITAR_STATE = "editar";

	private String currentState = PESQUISAR_STATE;
	private String nome;
	private Funcionario obj;
	/**
	 * Component bindings are transient, so a deserialized bean has them null until the view binds
	 * them again.
	 */
	private transient UIPanel panelForm;
	private FuncionarioDaoImp dao;
	private transient HtmlInputText txcodpessoa;
	private transient HtmlInputText txcodcargo;
	private transient HtmlInputText txcoddepto;
	private transient HtmlInputText txcodcategoria;

	int scrollerPage = 1;

	public int getScrollerPage() {
		return scrollerPage;
	}

	public void setScrollerPage(int scrollerPage) {
		this.scrollerPage = scrollerPage;
	}

	/** Creates a new instance of FuncionarioBean */
	public FuncionarioBean() {
		dao = new FuncionarioDaoImp();
		nome = new String();
		obj = new Funcionario();
		// Puts the bean in search state and runs the inherited init before the first request uses
		// it.
		pesquisar();
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	/**
	 * Creates an empty employee on demand so form bindings never dereference null.
	 */
	public Funcionario getObj() {
		if (obj == null) {
			obj = new Funcionario();
		}
		return obj;
	}

	public void setObj(Funcionario p) {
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

	public void pesquisar() {
		setCurrentState(PESQUISAR_STATE);
		init();
	}

	public void prepareAdicionar() {
		clear();
		setCurrentState(ADICIONAR_STATE);
	}

	public void adicionar() {
		if (!validaDados())
			return;
		// A category code of 0 means none was chosen, so the placeholder is dropped and the
		// employee is saved with no category.
		if (obj.getCategoriahabilitacao().getCodcategoria() == 0) {
			obj.setCategoriahabilitacao(null);
		}
		dao.salvar(obj);
		pesquisar();
	}

	public void prepareEditar() {
		// Gives the form a non-null category to bind its code field to when the employee being
		// edited has none.
		if (obj.getCategoriahabilitacao() == null) {
			obj.setCategoriahabilitacao(new CategoriaHabilitacao());
		}
		setCurrentState(EDITAR_STATE);

	}

	public void editar() {
		CategoriaHabilitacao c = obj.getCategoriahabilitacao();
		// Unlike adicionar, the empty category placeholder is removed before validation, and it is
		// only touched when present.
		if ((c != null) && (c.getCodcategoria() == 0)) {
			obj.setCategoriahabilitacao(null);
		}
		if (!validaDados())
			return;
		dao.atualizar(obj);
		pesquisar();
	}

	public void excluir() {
		// When the DAO refuses the delete, an error is shown and the screen stays in its current
		// state.
		if (dao.excluir(obj)) {
			pesquisar();
		} else {
			String msg = new String("Impossível excluir o cadastro. "
					+ "O registro está sendo utilizado em outro cadastro.");
			FacesUtil.mensErro(msg, msg);
		}
	}

	public void voltar() {
		// Clears submitted values in the form panel first, so stale input doesn't reappear when
		// the view returns to search.
		cleanSubmittedValues(panelForm);
		clear();
		pesquisar();
	}

	private void clear() {
		nome = "";
		obj = new Funcionario();
	}

	public boolean isPesquisarState() {
		String state = getCurrentState();
		// A null state counts as search state, so only a non-null different value returns false.
		if (state != null && !PESQUISAR_STATE.equals(state)) {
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

	protected void cleanSubmittedValues(UIComponent component) {
		FacesUtil.limpaValoresSubmetidos(component);
	}

	@Override
	public int getCount() {
		// Reports zero rows while no DAO exists.
		if (dao == null) {
			return 0;
		}
		return dao.getCountPesquisa();
	}

	@Override
	protected Long getId(Funcionario row) {
		// Rows are identified by their person code.
		return new Long(row.getCodpessoa());
	}

	@Override
	protected List<Funcionario> recuperarLista(Integer firstRow,
			Integer maxResults) {
		if (dao == null) {
			dao = new FuncionarioDaoImp();
		}

		// A null filter is treated as empty. A non-empty one is wrapped in wildcards and both
		// sides are upper-cased, so "ana" matches any name containing "ANA" in any case.
		if (nome == null) {
			nome = new String("");
		}
		if (nome.length() > 0) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("pesq", new StringBuilder("%").append(nome).append("%")
					.toString());
			String query = "SELECT t FROM Funcionario t WHERE upper(t.pessoa.nome) LIKE upper(:pesq) "
					+ " order by codpessoa";
			// This DAO call takes maxResults before firstRow, the reverse of the unfiltered branch
			// below.
			return dao.listPesqParam(query, params, maxResults, firstRow);
		} else {
			return dao.pesquisarDataScroller(firstRow, maxResults, "codpessoa");
		}
	}

	public HtmlInputText getTxcodpessoa() {
		return txcodpessoa;
	}

	public void setTxcodpessoa(HtmlInputText txcodpessoa) {
		this.txcodpessoa = txcodpessoa;
	}

	/* Returns true when the person is not yet registered as an employee */
	public boolean verificaPessoa(Integer cod) {
		FuncionarioDaoImp daoO = new FuncionarioDaoImp();
		Funcionario o = daoO.pesquisarPorId(cod);
		if (o == null) {
			return true;
		} else {
			return false;
		}
	}

	public void carregaPessoa() {
		PessoaDaoImp daoO = new PessoaDaoImp();
		Integer cod = (Integer) txcodpessoa.getValue();
		Pessoa o = daoO.pesquisarPorId(cod);
		// An unknown code clears the input and blanks the person. A person who is already an
		// employee only gets an error, and obj keeps its previous person.
		if (o == null) {
			txcodpessoa.setValue(null);
			obj.setPessoa(new Pessoa());
		} else {
			if (verificaPessoa(cod)) {
				obj.setPessoa(o);
			} else {
				FacesMessage message = new FacesMessage(
						FacesMessage.SEVERITY_ERROR, "Pessoa já é um funcionário",
						"Pessoa já é um funcionário");
				FacesContext.getCurrentInstance().addMessage("frmCadastro",
						message);
			}
		}
	}

	public HtmlInputText getTxcodcargo() {
		return txcodcargo;
	}

	public void setTxcodcargo(HtmlInputText txcodcargo) {
		this.txcodcargo = txcodcargo;
	}

	public void carregaCargo() {
		CargoDaoImp daoO = new CargoDaoImp();
		Integer cod = (Integer) txcodcargo.getValue();
		Cargo o = daoO.pesquisarPorId(cod);
		// An unknown code clears the input and leaves an empty Cargo, which validaDados will then
		// reject because the input is null.
		if (o == null) {
			txcodcargo.setValue(null);
			obj.setCargo(new Cargo());
		} else {
			obj.setCargo(o);
		}
	}

	public HtmlInputText getTxcoddepto() {
		return txcoddepto;
	}

	public void setTxcoddepto(HtmlInputText txcoddepto) {
		this.txcoddepto = txcoddepto;
	}

	public void carregaDepartamento() {
		DepartamentoDaoImp daoO = new DepartamentoDaoImp();
		Integer cod = (Integer) txcoddepto.getValue();
		Departamento o = daoO.pesquisarPorId(cod);
		// Same lookup pattern as carregaCargo, for the department.
		if (o == null) {
			txcoddepto.setValue(null);
			obj.setDepartamento(new Departamento());
		} else {
			obj.setDepartamento(o);
		}
	}

	public HtmlInputText getTxcodcategoria() {
		return txcodcategoria;
	}

	public void setTxcodcategoria(HtmlInputText txcodcategoria) {
		this.txcodcategoria = txcodcategoria;
	}

	public void carregaCategoria() {
		CategoriaHabilitacaoDaoImp daoO = new CategoriaHabilitacaoDaoImp();
		Integer cod = (Integer) txcodcategoria.getValue();
		CategoriaHabilitacao o = daoO.pesquisarPorId(cod);
		// An unknown category resets to an empty placeholder, which adicionar and editar later
		// turn into no category.
		if (o == null) {
			txcodcategoria.setValue(null);
			obj.setCategoriahabilitacao(new CategoriaHabilitacao());
		} else {
			obj.setCategoriahabilitacao(o);
		}
	}

	/**
	 * Each failed check appends its text to one message, which starts with a space. Missing cargo
	 * and department give "  Informe um cargo! Informe um setor!". Null or 0 counts as missing,
	 * and a missing input is also cleared.
	 */
	public Boolean validaDados() {
		Boolean dadosValidos = new Boolean(true);
		Integer codpessoa = (Integer) txcodpessoa.getValue();
		Integer coddepto = (Integer) txcoddepto.getValue();
		Integer codcargo = (Integer) txcodcargo.getValue();
		Integer codcat = (Integer) txcodcategoria.getValue();

		String msg = new String(" ");
		if (codpessoa == null || codpessoa == 0) {
			txcodpessoa.setValue(null);
			msg = msg.concat(" Informe uma pessoa!");
			dadosValidos = false;
		} else {
			// When editing, the person is already this employee, so the duplicate check would
			// wrongly fail.
			if (isAdicionarState()) {
				// The "already an employee" check applies only when adding.
				if (!verificaPessoa(codpessoa)) {
					msg = msg.concat(" Pessoa já é um funcionário!");
					dadosValidos = false;
				}
			}
		}

		if (codcargo == null || codcargo == 0) {
			txcodcargo.setValue(null);
			msg = msg.concat(" Informe um cargo!");
			dadosValidos = false;
		}

		if (coddepto == null || coddepto == 0) {
			txcoddepto.setValue(null);
			txcoddepto.setRequiredMessage("*");
			msg = msg.concat(" Informe um setor!");
			dadosValidos = false;
		}

		// All problems are reported together as one error attached to frmCadastro.
		if (dadosValidos == false) {
			FacesMessage message = new FacesMessage(
					FacesMessage.SEVERITY_ERROR, msg, msg);
			FacesContext.getCurrentInstance().addMessage("frmCadastro",
					message);
		}

		return dadosValidos;
	}

}
