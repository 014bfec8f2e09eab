/*
 * Backs the budget ficha screen as a view-scoped JSF bean that switches among search, add and edit
 * states. The paging base class fetches rows through getCount and recuperarLista, filtered by
 * year, a ficha number range and text patterns on the sub-unit, unit and organ descriptions. On
 * the form, the bound inputs txcodsubunidade and txcodnatureza hold typed codes. carregaSubUnidade
 * and carregaNatureza resolve those codes into obj, and validaDados checks them before adicionar
 * or editar write through the DAO. duplicar saves a copy of the current ficha under a new number.
 */
package br.com.daldario.controller;

import br.com.daldario.dao.imp.FichaOrcamentoDaoImp;
import br.com.daldario.dao.imp.NaturezaDespesaDaoImp;
import br.com.daldario.dao.imp.SubUnidadeDaoImp;
import br.com.daldario.model.orcamento.FichaOrcamento;
import br.com.daldario.model.orcamento.NaturezaDespesa;
import br.com.daldario.model.orcamento.SubUnidade;
import br.com.daldario.util.BasePaginacaoDataModel;
import br.com.daldario.util.FacesUtil;
import br.com.daldario.util.UtilDatas;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;
import javax.faces.component.html.HtmlInputText;
import javax.faces.context.FacesContext;

@SuppressWarnings("all")
@ManagedBean(name = "fichaOrcamentoBean")
@ViewScoped
public class FichaOrcamentoBean extends BasePaginacaoDataModel<FichaOrcamento, Long> implements Serializable {

	private static final long serialVersionUID = -6197264641587446146L;
	public static final String PESQUISAR_STATE = "pesquisar";
	public static final String ADICIONAR_STATE = "adicionar";
	public static final String EDITAR_STATE = "editar";

	private String currentState = PESQUISAR_STATE;
	private String nome;
	private String nomeOrgao;
	private FichaOrcamento obj;
	private FichaOrcamentoDaoImp dao;
	private String nomeUnidade;
	/**
	 * Year filter for the listing, matched against the sub-unit's ano; it starts from
	 * UtilDatas.RetornaAnoAtual().
	 */
	private int ano = UtilDatas.RetornaAnoAtual();

	/**
	 * Component bindings for the two code inputs. They are transient, so they are left out when
	 * the bean is serialized, and carregaSubUnidade, carregaNatureza, validaDados and voltar read
	 * them directly.
	 */
	private transient HtmlInputText txcodsubunidade;
	private transient HtmlInputText txcodnatureza;

	/**
	 * pesquisar does not reset this page number, so a new search keeps the current scroller page.
	 */
	int scrollerPage = 1;
	/**
	 * Inclusive ficha number range for the listing, 1 to 9999 by default.
	 */
	private int fichaIni = 1;
	private int fichaFim = 9999;

	public String getNomeUnidade() {
		return nomeUnidade;
	}

	public void setNomeUnidade(String nomeUnidade) {
		this.nomeUnidade = nomeUnidade;
	}

	public HtmlInputText getTxcodsubunidade() {
		return txcodsubunidade;
	}

	public void setTxcodsubunidade(HtmlInputText txcodsubunidade) {
		this.txcodsubunidade = txcodsubunidade;
	}

	public HtmlInputText getTxcodnatureza() {
		return txcodnatureza;
	}

	public void setTxcodnatureza(HtmlInputText txcodnatureza) {
		this.txcodnatureza = txcodnatureza;
	}

	public String getNomeOrgao() {
		return nomeOrgao;
	}

	public void setNomeOrgao(String nomeOrgao) {
		this.nomeOrgao = nomeOrgao;
	}

	public int getScrollerPage() {
		return scrollerPage;
	}

	public void setScrollerPage(int scrollerPage) {
		this.scrollerPage = scrollerPage;
	}

	public FichaOrcamentoBean() {
		// Cria objetos
		dao = new FichaOrcamentoDaoImp();
		nome = new String();
		obj = new FichaOrcamento();

	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public FichaOrcamento getObj() {
		if (obj == null) {
			obj = new FichaOrcamento();
		}
		return obj;
	}

	public void setObj(FichaOrcamento p) {
		obj = p;
	}

	public String getCurrentState() {
		return currentState;
	}

	public void setCurrentState(String currentState) {
		this.currentState = currentState;
	}

	/**
	 * Prepara para pesquisar os valores
	 */
	public void pesquisar() {
		setCurrentState(PESQUISAR_STATE);
		init();
	}

	/**
	 * Prepara para adicionar novo item
	 */
	public void prepareAdicionar() {
		clear();
		setCurrentState(ADICIONAR_STATE);
		// Gives the fresh ficha an empty SubUnidade, the same thing carregaSubUnidade sets when a
		// code is not found.
		obj.setSubUnidade(new SubUnidade());
	}

	public void carregaSubUnidade() {
		SubUnidadeDaoImp daoO = new SubUnidadeDaoImp();
		SubUnidade o;
		// The input's value is cast to Integer, so the view must convert it to Integer. When no
		// SubUnidade has that code, the input is cleared and obj gets an empty SubUnidade, and the
		// cleared input then makes validaDados reject the form.
		Integer cod = (Integer) txcodsubunidade.getValue();
		o = daoO.pesquisarPorId(cod);
		if (o == null) {
			txcodsubunidade.setValue(null);
			obj.setSubUnidade(new SubUnidade());
		} else {
			obj.setSubUnidade(o);
		}
	}

	public void carregaNatureza() {
		NaturezaDespesaDaoImp daoO = new NaturezaDespesaDaoImp();
		NaturezaDespesa o;
		// Same lookup pattern for NaturezaDespesa: an unknown code clears the input and leaves an
		// empty NaturezaDespesa on obj.
		Integer cod = (Integer) txcodnatureza.getValue();
		o = daoO.pesquisarPorId(cod);
		if (o == null) {
			txcodnatureza.setValue(null);
			obj.setNaturezaDespesa(new NaturezaDespesa());
		} else {
			obj.setNaturezaDespesa(o);
		}
	}

	/**
	 * Checks the codes typed into the two inputs rather than the objects on obj, plus the ficha
	 * number. Each failed check overwrites msg, so only the last failure is shown: with both the
	 * unit code and the ficha number missing, the ficha message appears. The message is added
	 * under the frmCadastro client id.
	 */
	public Boolean validaDados() {
		Boolean dadosValidos = new Boolean(true);
		Integer cod = (Integer) txcodsubunidade.getValue();
		String msg = new String("");
		Integer codnat = (Integer) txcodnatureza.getValue();
		if (cod == null || cod.intValue() == 0) {
			msg = "Informe uma unidade válida!";
			dadosValidos = false;
		}
		if (codnat == null || codnat.intValue() == 0) {
			msg = "Informe um projeto atividade válido!";
			dadosValidos = false;
		}
		if (obj.getNumficha() == null || obj.getNumficha().intValue() == 0) {
			msg = "Informe uma ficha válida!";
			dadosValidos = false;
		}
		if (!dadosValidos) {
			FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
			FacesContext.getCurrentInstance().addMessage("frmCadastro", message);
		}
		return dadosValidos;
	}

	/**
	 * Adiciona um item novo
	 */
	public void adicionar() {
	
		if (!validaDados()) {
			return;
		}

		// A positive codficha after salvar means the ficha was stored; otherwise the error is
		// shown and the bean stays in the add state with obj kept.
		dao.salvar(obj);
		if (obj.getCodficha() > 0) {
			pesquisar();
		} else {
			String msg = new String("Erro ao tentar salvar ficha. Ficha não gravada. Contate o suporte.");
			FacesUtil.mensErro(msg, msg);
		}
		

	}

	/**
	 * Prepara para editar o item
	 */
	public void prepareEditar() {
		setCurrentState(EDITAR_STATE);
	}

	/**
	 * Edita o item
	 */
	public void editar() {
		// Same check as adicionar; on failure nothing is saved and the bean stays in the edit
		// state.
		if (!validaDados()) {
			return;
		}
		dao.atualizar(obj);
		pesquisar();
	}

	/**
	 * Exclui o item
	 */
	public void excluir() {
		// On failure the record is kept, an in-use message is shown and the state does not change.
		if (dao.excluir(obj)) {
			pesquisar();
		} else {
			String msg = new String("Impossível excluir o cadastro. O registro está sendo utilizado em outro cadastro.");
			FacesUtil.mensErro(msg, msg);
		}
	}

	
	/**
	 * Duplica o item
	 */
	public void duplicar() {
		FichaOrcamento f = new FichaOrcamento();
		// The copy refers to the same SubUnidade and NaturezaDespesa objects as obj; only the
		// ficha number differs.
		f.setSubUnidade(obj.getSubUnidade());
		f.setNaturezaDespesa(obj.getNaturezaDespesa());
		// The new number is dao.getNextFicha() plus one. For example, if getNextFicha returns 41,
		// the copy gets 42. This save skips validaDados.
		f.setNumficha( dao.getNextFicha().intValue() +1 );
		dao.salvar(f);
		pesquisar();
	}
	
	
	/**
	 * Volta para pesquisa
	 */
	public void voltar() {

		// Hands the naming container that holds the sub-unit input to
		// FacesUtil.limpaValoresSubmetidos before obj is reset and the search state is restored.
		FacesUtil.limpaValoresSubmetidos(txcodsubunidade.getNamingContainer());
		clear();
		pesquisar();
	}

	/**
	 * Limpa os objetos
	 */
	private void clear() {
		nome = "";
		obj = new FichaOrcamento();
	}

	public boolean isPesquisarState() {
		String state = getCurrentState();
		// A null state counts as search.
		if ((state == null) || PESQUISAR_STATE.equals(state)) {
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

	@Override
	public int getCount() {
		// The count comes from dao.getCountPesquisa(), with the year, range and text filters used
		// in recuperarLista.
		if (dao == null) {
			return 0;
		}
		return dao.getCountPesquisa();

	}

	@Override
	protected Long getId(FichaOrcamento row) {
		// Row key for paging: codficha boxed as Long.
		return new Long(row.getCodficha());
	}

	@Override
	protected List<FichaOrcamento> recuperarLista(Integer firstRow, Integer maxResults) {
		if (dao == null) {
			dao = new FichaOrcamentoDaoImp();
		}
		// Null text filters become empty strings, so each pattern is %% and matches any non-null
		// description.
		if (nome == null) {
			nome = new String("");
		}
		if (nomeOrgao == null) {
			nomeOrgao = new String("");
		}
		if (nomeUnidade == null) {
			nomeUnidade = new String("");
		}
		Map<String, Object> params = new HashMap<String, Object>();
		
		params.put("fichaIni", this.fichaIni);
		params.put("fichaFim", this.fichaFim);
		
		// Each text filter is wrapped in % for a contains match, and both sides are upper-cased.
		// For example, nome saude becomes %saude% and matches the sub-unit description SECRETARIA
		// DE SAUDE.
		params.put("pesq", new StringBuilder("%").append(nome).append("%").toString());
		params.put("org", new StringBuilder("%").append(nomeOrgao).append("%").toString());
		params.put("und", new StringBuilder("%").append(nomeUnidade).append("%").toString());
		params.put("ano", ano);
		// The inner joins leave out fichas that have no sub-unit, unit or organ. The year is
		// checked on the sub-unit, and the numficha BETWEEN includes both ends.
		String query = "SELECT f FROM FichaOrcamento f INNER JOIN f.subUnidade t INNER JOIN t.unidade u INNER JOIN u.orgao o "
						+ "WHERE t.ano = :ano and  f.numficha between :fichaIni and :fichaFim and upper(t.descricaosubunidade) LIKE upper(:pesq) and upper(u.descricaounidade) LIKE upper(:und) "
						+ "and  upper(o.descricaoorgao) LIKE upper(:org)  order by numficha ";
		// The DAO takes the page size before the first row index.
		return dao.listPesqParam(query, params, maxResults.intValue(), firstRow.intValue());
	}

	public int getFichaIni() {
		return fichaIni;
	}

	public void setFichaIni(int fichaIni) {
		this.fichaIni = fichaIni;
	}

	public int getFichaFim() {
		return fichaFim;
	}

	public void setFichaFim(int fichaFim) {
		this.fichaFim = fichaFim;
	} 
	
	public int getAno() {
		return ano;
	}
	
	public void setAno(int ano) {
		this.ano = ano;
	}

}
