/*
 * Maintains CentroCusto records for one year at a time on a view-scoped JSF page that moves
 * between search, add and edit modes, held as a string in currentState. The constructor creates
 * the DAO and an empty record and then runs a first search. The list always comes from one
 * parameterised query that combines the ano field with the description filter. Add, edit and
 * delete call the DAO directly and, when they succeed, return to search mode through pesquisar.
 */
package br.com.daldario.controller;

import br.com.daldario.dao.imp.CentroCustoDaoImp;
import br.com.daldario.model.orcamento.CentroCusto;
import br.com.daldario.util.BasePaginacaoDataModel;
import br.com.daldario.util.FacesUtil;
import br.com.daldario.util.UtilDatas;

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
public class CentroCustoBean extends BasePaginacaoDataModel<CentroCusto, Long> implements Serializable
{

	/**
	 * Managed Bean para CENTRO DE CUSTO
	 * 
	 */
	private static final long serialVersionUID = -6197264641587446146L;
	public static final String PESQUISAR_STATE = "pesquisar";
	public static final String ADICIONAR_STATE = "adicionar";
	public static final String EDITAR_STATE = "editar";

	// vari?veis ligadas ao state do formul?rio
	private String currentState = PESQUISAR_STATE; // default state
	/**
	 * Description filter for the list; clear empties it, but ano is left as it is.
	 */
	private String nome; // filtro
	/**
	 * Year filter for the list. It is set from UtilDatas.RetornaAnoAtual() when the bean is
	 * created and can be changed through setAno.
	 */
	private int ano = UtilDatas.RetornaAnoAtual();
	private CentroCusto obj;
	/**
	 * Transient component binding for the form panel, left out when the bean is serialized; voltar
	 * passes it to cleanSubmittedValues.
	 */
	private transient UIPanel panelForm;

	// acesso aos dados
	private CentroCustoDaoImp dao;

	// variaveis para paginacao
	int scrollerPage = 1;

	public int getScrollerPage()
	{
		return scrollerPage;
	}

	public void setScrollerPage(int scrollerPage)
	{
		this.scrollerPage = scrollerPage;
	}

	public CentroCustoBean()
	{
		dao = new CentroCustoDaoImp();
		nome = new String();
		obj = new CentroCusto();
		pesquisar();
	}

	public String getNome()
	{
		return nome;
	}

	public void setNome(String nome)
	{
		this.nome = nome;
	}

	/**
	 * Replaces a null obj with a new one, so the form bindings always get an object.
	 */
	public CentroCusto getObj()
	{
		if (obj == null)
		{
			obj = new CentroCusto();
		}

		return obj;
	}

	public void setObj(CentroCusto p)
	{
		this.obj = p;
	}

	public String getCurrentState()
	{
		return currentState;
	}

	public void setCurrentState(String currentState)
	{
		this.currentState = currentState;
	}

	public UIPanel getPanelForm()
	{
		return panelForm;
	}

	public void setPanelForm(UIPanel panelForm)
	{
		this.panelForm = panelForm;
	}

	public void pesquisar()
	{

		setCurrentState(PESQUISAR_STATE);
		init();
	}

	public void prepareAdicionar()
	{
		// Clears the filter and the edited object before entering add mode.
		clear();
		setCurrentState(ADICIONAR_STATE);
	}

	public void adicionar()
	{
		// Saves obj exactly as bound, with no validation step in this bean, then returns to search
		// mode.
		dao.salvar(obj);

		pesquisar();
	}

	public void prepareEditar()
	{
		setCurrentState(EDITAR_STATE);
	}

	public void editar()
	{
		dao.atualizar(obj);
		pesquisar();
	}

	public void excluir()
	{
		// When the DAO returns false the record is reported as used elsewhere, and the bean keeps
		// its current state.
		if (dao.excluir(obj))
		{
			pesquisar();
		}
		else
		{
			String msg = new String("Impossível excluir o cadastro. O registro está sendo utilizado em outro cadastro.");
			FacesUtil.mensErro(msg, msg);
		}

	}

	public void voltar()
	{
		// The panel's submitted values are cleared before obj is replaced, then search mode is
		// restored.
		cleanSubmittedValues(panelForm);
		clear();
		pesquisar();
	}

	private void clear()
	{
		nome = "";
		obj = new CentroCusto();
	}

	public boolean isPesquisarState()
	{
		String state = getCurrentState();
		// A null state counts as search mode.
		if (state != null)
		{
			return PESQUISAR_STATE.equals(state);
		}
		return true;
	}

	public boolean isAdicionarState()
	{
		return ADICIONAR_STATE.equals(getCurrentState());
	}

	public boolean isEditarState()
	{
		return EDITAR_STATE.equals(getCurrentState());
	}

	protected void cleanSubmittedValues(UIComponent component)
	{
		FacesUtil.limpaValoresSubmetidos(component);
	}

	@Override
	public int getCount()
	{
		// Returns 0 when there is no DAO; otherwise the count comes from dao.getCountPesquisa().
		if (dao == null)
		{
			return 0;
		}
		return (dao.getCountPesquisa());
	}

	@Override
	protected Long getId(CentroCusto row)
	{
		// Uses codcentrocusto, boxed into a Long, as the row key.
		return (new Long(row.getCodcentrocusto()));
	}

	@Override
	protected List<CentroCusto> recuperarLista(Integer firstRow, Integer maxResults)
	{
		// A null filter is first reset to empty. The parameterised query always runs: an empty
		// nome gives "%%", which matches any non-null description, so only ano narrows the list. A
		// filter of "adm" becomes "%adm%". Rows are ordered by codcentrocusto.
		if (dao == null)
		{
			dao = new CentroCustoDaoImp();
		}
		if (nome == null)
		{
			nome = new String("");
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("pesq", "%" + nome + "%");
		params.put("ano", ano);
		String query = "SELECT t FROM CentroCusto t WHERE t.ano = :ano and upper(t.descricaocusto) LIKE upper(:pesq)  order by codcentrocusto ";
		return dao.listPesqParam(query, params, maxResults, firstRow);
	}

	public int getAno()
	{
		return ano;
	}

	public void setAno(int ano)
	{
		this.ano = ano;
	}
}
