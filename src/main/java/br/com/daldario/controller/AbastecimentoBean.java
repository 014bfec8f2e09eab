/*
 * Backs a view-scoped JSF page for recording fuel fills, switching between a paged search list and
 * add and edit forms through a state string. The search rows come from a query filtered by vehicle
 * range, department range and date range, paged through the inherited data model. A save runs
 * validaDados first. It then either deducts stock (stock 'S') or stores an entry movement that
 * mirrors the exit and updates the product's average price, then stores the exit movement, and
 * only then the fill itself. Bound form components feed lookup methods that turn typed codes into
 * entities, and the budget line options depend on the department and on the year held by the
 * injected parameter bean.
 */
package br.com.daldario.controller;

import br.com.daldario.dao.imp.AbastecimentoDaoImp;
import br.com.daldario.dao.imp.DepartamentoDaoImp;
import br.com.daldario.dao.imp.DeptoFichaDaoImp;
import br.com.daldario.dao.imp.FornecedorDaoImp;
import br.com.daldario.dao.imp.FuncionarioDaoImp;
import br.com.daldario.dao.imp.HistoricoAbastecimentoDaoImp;
import br.com.daldario.dao.imp.MovimentacaoDaoImp;
import br.com.daldario.dao.imp.ProdutoDaoImp;
import br.com.daldario.dao.imp.VeiculoDaoImp;
import br.com.daldario.model.Abastecimento;
import br.com.daldario.model.Departamento;
import br.com.daldario.model.DeptoFicha;
import br.com.daldario.model.Fornecedor;
import br.com.daldario.model.Funcionario;
import br.com.daldario.model.HistoricoAbastecimento;
import br.com.daldario.model.Movimentacao;
import br.com.daldario.model.Produto;
import br.com.daldario.model.Veiculo;
import br.com.daldario.util.BasePaginacaoDataModel;
import br.com.daldario.util.FacesUtil;
import br.com.daldario.util.UsuarioLogado;
import br.com.daldario.util.UtilitariaDatas;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;
import javax.faces.component.html.HtmlInputText;
import javax.faces.component.html.HtmlSelectBooleanCheckbox;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import org.richfaces.component.UISelect;

@ManagedBean
@ViewScoped
public class AbastecimentoBean extends
		BasePaginacaoDataModel<Abastecimento, Long> implements Serializable {

	private static final long serialVersionUID = -6197264641587446146L;

	/**
	 * The three values of currentState; the page reads them through the isXxxState methods below
	 * to pick which panel to render.
	 */
	public static final String PESQUISAR_STATE = "pesquisar";
	public static final String ADICIONAR_STATE = "adicionar";
	public static final String EDITAR_STATE = "editar";

	private String currentState = PESQUISAR_STATE;

	private String nome;
	private Abastecimento obj;

	/**
	 * Created in the constructor; recuperarLista recreates it if it is ever null.
	 */
	private AbastecimentoDaoImp dao;

	/**
	 * Exposed to the page's scroller; recuperarLista puts it back to 1 on every fetch.
	 */
	int scrollerPage = 1;

	

	/**
	 * Component bindings are transient, so they are not serialized with the view-scoped bean; the
	 * lookup methods read submitted codes from them.
	 */
	private transient HtmlInputText txcodveiculo;
	private transient HtmlInputText txcodmotorista;
	private transient HtmlInputText txcodautorizador;
	private transient HtmlSelectBooleanCheckbox estoque;
	private transient HtmlInputText txcodfornecedor;

	private List<SelectItem> combustiveis;
	private List<SelectItem> deptos;
	/**
	 * Starts empty because budget lines are only known once a vehicle or department is chosen.
	 */
	private List<SelectItem> fichas = new ArrayList<SelectItem>(0);
	private List<SelectItem> historicos;
	
	private transient UISelect cboEstoque;

	/**
	 * When true, adicionar keeps the form open with part of the last fill preloaded instead of
	 * returning to the search list.
	 */
	private boolean continuarLancando = false;

	/**
	 * Default search filters: vehicle codes 1 to 99999, department codes 1 to 9999, and the
	 * current month. All bounds are inclusive in the query.
	 */
	private int codVeicIni=1;
	private int codVeicFinal=99999;
	private int codSetorIni=1;
	private int codSetorFim=9999;
	private Date dtini = UtilitariaDatas.getPrimeiroDiaMesAtual();
	private Date dtfim = UtilitariaDatas.getUltimoDiaMesAtual();
	

	/**
	 * Injected after construction, so it is not available in the constructor. CarregaFichas and
	 * AlteraDepartamento read its year to choose budget lines.
	 */
	@ManagedProperty("#{parametroBean}")
	private ParametroBean parametro;
	
	
	public boolean isContinuarLancando() {
		return continuarLancando;
	}

	public void setContinuarLancando(boolean continuarLancando) {
		this.continuarLancando = continuarLancando;
	}

	@PostConstruct
	public void postCreate() {

	}

	@PreDestroy
	public void preDestroy() {

	}

	public int getScrollerPage() {
		return scrollerPage;
	}

	public void setScrollerPage(int scrollerPage) {
		this.scrollerPage = scrollerPage;
	}

	/**
	 * The fuel, department and history option lists are loaded once per view here. None of them
	 * needs the parameter bean, which is still unset at this point.
	 */
	public AbastecimentoBean() {
		super();
		dao = new AbastecimentoDaoImp();
		nome = new String();
		obj = new Abastecimento();
		
		CarregaCombustiveis();
		CarregaDeptos();
		CarregaHistoricos();
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	/**
	 * Lazily replaces a null fill, so page expressions like obj.saida never meet a null root.
	 */
	public Abastecimento getObj() {
		if (obj == null) {
			obj = new Abastecimento();
		}
		return obj;
	}

	public void setObj(Abastecimento p) {
		this.obj = p;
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

	/**
	 * A new fill starts with the logged user and an exit movement of type 'S'; the exit is what
	 * every fill records.
	 */
	public void prepareAdicionar() {
		clear();
		obj.setUsuario(UsuarioLogado.getUsuarioLogado());
		obj.getSaida().setTipo('S');
		setCurrentState(ADICIONAR_STATE);
	}
	
	/**
	 * Copies the user and both dates from the fill onto the exit movement. A positive
	 * codabastecimento means the fill already exists, so the movement is updated; zero means it is
	 * inserted. The method always returns true.
	 */
	public boolean salvaSaida() {
		boolean ret = true;
		obj.getSaida().setUsuario(obj.getUsuario());
		obj.getSaida().setDtlancamento(obj.getDtlancamento());
		obj.getSaida().setDtmovimentacao(obj.getDtabastecimento());
		
		MovimentacaoDaoImp mdao = new MovimentacaoDaoImp();
		Movimentacao m = obj.getSaida();
		
		if(obj.getCodabastecimento()>0){
			mdao.atualizar(m);
		}else{
			mdao.salvar(m);
		}
		obj.setSaida(m);
		return ret;
	}
	
	/**
	 * The entry movement copies product, quantity, unit price and total from the exit, so both
	 * sides of a supplier fill carry the same amounts. The average price update runs only after
	 * the entry has been stored.
	 */
	public boolean salvaEntrada() {
		boolean ret = true;
		obj.getEntrada().setUsuario(obj.getUsuario());
		obj.getEntrada().setDtlancamento(obj.getDtlancamento());
		obj.getEntrada().setDtmovimentacao(obj.getDtabastecimento());
		obj.getEntrada().setTipo('E');
		obj.getEntrada().setProduto(obj.getSaida().getProduto());
		obj.getEntrada().setQtde(obj.getSaida().getQtde());
		obj.getEntrada().setVlrunitario(obj.getSaida().getVlrunitario());
		obj.getEntrada().setTotalmovimento(obj.getSaida().getTotalmovimento());
		
		MovimentacaoDaoImp mdao = new MovimentacaoDaoImp();
		Movimentacao m = obj.getEntrada();
		
		if(obj.getCodabastecimento()>0){
			mdao.atualizar(m);
		}else{
			mdao.salvar(m);
		}
		
		// Runs on both insert and edit, so editing a supplier fill also sends the entry through
		// the average price update again.
		ProdutoDaoImp pDao = new ProdutoDaoImp();
		pDao.atualizaPrecoMedio(m);
		obj.setEntrada(m);
		return ret;
	}

	/**
	 * Passes the exit movement to the product DAO's stock update; it is used only for stock fills
	 * and always returns true.
	 */
	public boolean retiraEstoque(){
		boolean ret = true;
		ProdutoDaoImp pDao = new ProdutoDaoImp();
		pDao.atualizaEstoque(obj.getSaida());
		return ret;
	}

	/**
	 * Refuses a fill time later than the launch time; equal times pass. adicionar sets the launch
	 * time to now just before validating, so a new fill cannot be dated in the future.
	 */
	public boolean validaDataAbastecimento() {
		boolean ret = true;

		if(obj.getDtabastecimento().compareTo(obj.getDtlancamento())>0){
			ret = false;
		}

		return ret;
	}

	/**
	 * Every check runs even after one fails, so the form shows all messages at once. A supplier is
	 * required only for supplier fills ('N').
	 */
	public boolean validaDados() {
		boolean ret = true;

		if (!validaDataAbastecimento()) {
			FacesUtil.mensErroForm("frmCadastro",
					"Data/Hora do abastecimento inválida!", "Data/Hora do abastecimento inválida!");
			ret = false;
		}

		if (obj.getVeiculo().getCodveiculo()==0) {
			FacesUtil.mensErroForm("frmCadastro",
					"Informe um veículo!", "Informe um veículo!");
			ret = false;
		}

		if (obj.getDeptoFicha().getCoddeptoficha() == 0) {
			FacesUtil.mensErroForm("frmCadastro",
					"Informe a ficha!", "Informe a ficha!");
			ret = false;
		}

		if (obj.getEstoque()=='N' && obj.getFornecedor().getCodpessoa() == 0) {
			FacesUtil.mensErroForm("frmCadastro",
					"Informe o fornecedor!", "Informe o fornecedor!");
			ret = false;
		}

		if (obj.getCondutor().getCodpessoa() == 0) {
			FacesUtil.mensErroForm("frmCadastro",
					"Informe o condutor do veículo!", "Informe o condutor do veículo!");
			ret = false;
		}

		if (obj.getAutorizador().getCodpessoa() == 0) {
			FacesUtil.mensErroForm("frmCadastro",
					"Informe o autorizador do abastecimento!", "Informe o autorizador do abastecimento!");
			ret = false;
		}


		if (obj.getEstoque()=='S') {
			// compareTo returning 1 means the quantity exceeds the balance. For example, 50
			// against a balance of 40 is refused, while 40 against 40 passes.
			if(obj.getSaida().getQtde().compareTo(obj.getSaida().getProduto().getSaldoatual())==1){
				FacesUtil.mensErroForm("frmCadastro",
						"Saldo no estoque insuficiente!", "Saldo no estoque insuficiente!");
				ret = false;
			}
		}

		return ret;
	}
	
	
	public void adicionar() {
		
		// Must be set before validaDados, because the date check compares the fill time with this
		// value.
		obj.setDtlancamento(new Date());
		
		if (!validaDados())
			return;
		
		
		// A stock fill has no supplier and no entry movement. Both are nulled so that neither is
		// stored with the fill, and stock is reduced from the exit.
		if(obj.getEstoque()=='S'){
			obj.setFornecedor(null);
			obj.setEntrada(null);
			retiraEstoque();
		}else{
			salvaEntrada();
		}

		if (!salvaSaida())
			return;
		
		// The fill is stored last, after the movements it points to have been persisted.
		dao.salvar(obj);
		
		// In repeated entry mode, fuel, vehicle, authorizer, budget line and supplier carry over
		// to the next fill (after a stock fill, which has none, the supplier starts empty); driver,
		// quantities and dates start fresh.
		if (continuarLancando) {
			// ant is the same object that was just saved; obj is then replaced, so the next save
			// inserts a new record rather than updating this one.
			Abastecimento ant = getObj();
			obj = new Abastecimento();
			obj.getSaida().setProduto(ant.getSaida().getProduto());
			obj.setVeiculo(ant.getVeiculo());
			obj.setAutorizador(ant.getAutorizador());
			obj.setDeptoFicha(ant.getDeptoFicha());
			if (ant.getFornecedor() != null)
				obj.setFornecedor(ant.getFornecedor());
			obj.setUsuario(UsuarioLogado.getUsuarioLogado());
			obj.getSaida().setTipo('S');
		} else {
			pesquisar();
		}
	}
	
	

	/**
	 * The budget line options must be loaded for the fill's department before the edit form is
	 * shown. CarregaFichas preselects the first line, so the fill's own line is loaded back.
	 */
	public void prepareEditar() {
		// The line code is captured first because CarregaFichas overwrites the fill's budget line
		// with the first option.
		int ficha = obj.getDeptoFicha().getCoddeptoficha();
		CarregaFichas(obj.getDeptoFicha().getDepartamento().getCoddepartamento());
		obj.setDeptoFicha(new DeptoFichaDaoImp().pesquisarPorId(ficha));
		
		setCurrentState(EDITAR_STATE);
	}

	public void editar() {
		
		// Stock fills have already changed the stock balance, so only supplier fills can be
		// edited, and they pass the same checks as a new fill.
		if(obj.getEstoque()=='S'){
			FacesUtil.mensErroForm("frmCadastro",
					"Lançamento de abastecimento em estoque não pode ser alterado!", 
					"Lançamento de abastecimento em estoque não pode ser alterado!");
			return;
		}else{
			if (!validaDados())
				return;
			// Because codabastecimento is positive here, salvaEntrada and salvaSaida update the
			// existing movements instead of inserting new ones.
			salvaEntrada();
		}
		
		salvaSaida();
		
		// The launch time is not reset on edit, so the date check compared the fill time with the
		// stored launch time.
		dao.atualizar(obj);
		pesquisar();
	}

	

	public void excluir() {
		// A false result from the DAO is shown to the user as the record being referenced
		// elsewhere; the search list is refreshed only on success.
		if (dao.excluir(obj)) {
			pesquisar();
		}else{
			String msg = new String("Impossível excluir o cadastro. " +
					"O registro está sendo utilizado em outro cadastro.");
			FacesUtil.mensErro(msg, msg);
		}
		
	}

	public void voltar() {
		// Clears the submitted values under the vehicle field's naming container, so the form does
		// not redisplay stale input on its next use. It needs that binding to be set.
		FacesUtil.limpaValoresSubmetidos(txcodveiculo.getNamingContainer());
		clear();
		pesquisar();
	}

	private void clear() {
		nome = "";
		obj = new Abastecimento();
	}

	public boolean isPesquisarState() {
		String state = getCurrentState();
		// A null state counts as search, so the list shows when no state has been set.
		return state == null || PESQUISAR_STATE.equals(state);
	}

	public boolean isAdicionarState() {
		return ADICIONAR_STATE.equals(getCurrentState());
	}

	public boolean isEditarState() {
		return EDITAR_STATE.equals(getCurrentState());
	}

	@Override
	public int getCount() {
		if (dao == null) {
			return 0;
		} else {
			return dao.getCountPesquisa();
		}
	}

	@Override
	protected Long getId(Abastecimento row) {
		// The int code is boxed into the Long row key that the inherited paging model expects.
		return new Long(row.getCodabastecimento());
	}
	
	/**
	 * Builds the search from the six filter fields. BETWEEN includes both ends, and ordering by
	 * code keeps pages stable between requests.
	 */
	@Override
	protected List<Abastecimento> recuperarLista(Integer firstRow,
			Integer maxResults) {
		if (dao == null) {
			dao = new AbastecimentoDaoImp();
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("codVeicIni", codVeicIni);
		params.put("codVeicFinal",  codVeicFinal);
		params.put("codSetorIni", codSetorIni);
		params.put("codSetorFinal", codSetorFim);
		params.put("dtini", dtini);
		params.put("dtfim", dtfim);

		String query = "SELECT t " +
				       "FROM Abastecimento t " +
				       "WHERE " +
				       "  t.veiculo.codveiculo between :codVeicIni and :codVeicFinal " +
				       " and t.veiculo.departamento.coddepartamento between :codSetorIni and :codSetorFinal " +
				       " and t.dtabastecimento between :dtini and :dtfim " +
				       "  order by codabastecimento ";
		// Each new fetch sends the scroller back to its first page.
		scrollerPage = 1;
		return dao.listPesqParam(query, params, maxResults, firstRow);
	}
	

	public HtmlInputText getTxcodveiculo() {
		return txcodveiculo;
	}

	public void setTxcodveiculo(HtmlInputText txcodveiculo) {
		this.txcodveiculo = txcodveiculo;
	}

	public HtmlInputText getTxcodmotorista() {
		return txcodmotorista;
	}

	public void setTxcodmotorista(HtmlInputText txcodmotorista) {
		this.txcodmotorista = txcodmotorista;
	}

	public HtmlSelectBooleanCheckbox getEstoque() {
		return estoque;
	}

	public void setEstoque(HtmlSelectBooleanCheckbox estoque) {
		this.estoque = estoque;
	}

	public HtmlInputText getTxcodfornecedor() {
		return txcodfornecedor;
	}

	public void setTxcodfornecedor(HtmlInputText txcodfornecedor) {
		this.txcodfornecedor = txcodfornecedor;
	}
	
	/**
	 * The field's Integer converter hands in the code, or null when the field is cleared. An
	 * unknown or empty code clears the field and the vehicle, and a known one also reloads the
	 * budget lines of the vehicle's department.
	 */
	public void carregaVeiculo(ValueChangeEvent event){
		VeiculoDaoImp daoO = new VeiculoDaoImp();
		Integer codselecionado = (Integer) event.getNewValue();
		Veiculo o = daoO.pesquisarPorId(codselecionado);
		if (o == null) {
			txcodveiculo.setValue(null);
 			obj.setVeiculo(new Veiculo());
		} else {
 			obj.setVeiculo(o);
 			setaDeptoFichaVeiculo();
 		}				
	}
	
	/**
	 * The vehicle's own department decides which budget lines are offered.
	 */
	public void setaDeptoFichaVeiculo(){
		int depto = obj.getVeiculo().getDepartamento().getCoddepartamento();
		CarregaFichas(depto);
	}
	
	/**
	 * Lists only the department's budget lines for the parameter bean's year whose cost center is
	 * flagged for fuel spending. Each option's value is the line code and its label is the line
	 * number, " - ", then the trimmed cost center description; for example, number 12 with
	 * description "Frota " becomes "12 - Frota".
	 */
	public void CarregaFichas(int codDepto){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("dpto", codDepto);
		
		int ano = this.parametro.getObj().getAno();
		params.put("ano", ano);

		String q = "select t from DeptoFicha t " +
				" where t.ano = :ano" +
				" and t.departamento.coddepartamento = :dpto " +
				" and t.orcFicha.naturezaDespesa.centrocusto.gastocombustiveis=true  ";
				
		DeptoFichaDaoImp dFicha = new DeptoFichaDaoImp();
		List<DeptoFicha> lfichas = dFicha.listPesqParam(q, params);
		
		fichas = new ArrayList<SelectItem>(lfichas.size());
		
		for (DeptoFicha d : lfichas) {
			fichas.add(new SelectItem(d.getCoddeptoficha(), d.getOrcFicha()
					.getNumficha()
					+ " - "
					+ d.getOrcFicha().getNaturezaDespesa().getCentrocusto()
							.getDescricaocusto().trim()));
		}
		// With no fuel budget line for the year the ficha is left empty, which validaDados refuses.
		obj.setDeptoFicha(lfichas.isEmpty() ? new DeptoFicha() : lfichas.get(0));
	}
	
	/**
	 * Reads the code from the bound field rather than from an event. An unknown code clears both
	 * the field and the driver, so validaDados then asks for one.
	 */
	public void carregaMotorista(){
		FuncionarioDaoImp daoO = new FuncionarioDaoImp();
		Integer cod = (Integer) txcodmotorista.getValue();
		Funcionario o = daoO.pesquisarPorId(cod);
		if (o == null) {
			txcodmotorista.setValue(null);
 			obj.setCondutor(new Funcionario());
		} else {
 			obj.setCondutor(o);
 		}				
	}
	
	/**
	 * Same lookup pattern as carregaMotorista, for the supplier field.
	 */
	public void carregaFornecedor(){
		FornecedorDaoImp daoO = new FornecedorDaoImp();
		Integer cod = (Integer) txcodfornecedor.getValue();
		Fornecedor o = daoO.pesquisarPorId(cod);
		if (o == null) {
			txcodfornecedor.setValue(null);
 			obj.setFornecedor(new Fornecedor());
		} else {
 			obj.setFornecedor(o);
 		}				
	}

	/**
	 * Fills in whichever one of quantity, unit price and total is zero when the other two are not.
	 * For example, 40 × 5.5 gives a total of 220.0; a total of 220 at 5.5 gives a quantity of
	 * 40.000; a total of 221 for 40 units gives a unit price of 5.525. Divisions keep 3 decimals
	 * with HALF_UP rounding. After one branch fires, no value is zero, so the later branches
	 * cannot fire. With two or more zeros, or none, nothing changes.
	 */
	public void CalculaTotalAbastecimento(){
		Movimentacao m = obj.getSaida();
		if (!m.getQtde().equals(new BigDecimal(0))
				&& !m.getVlrunitario().equals(new BigDecimal(0))
				&& m.getTotalmovimento().equals(new BigDecimal(0))) {
			m.setTotalmovimento(m.getQtde().multiply(m.getVlrunitario()));
		}
		if (m.getQtde().equals(new BigDecimal(0))
				&& !m.getVlrunitario().equals(new BigDecimal(0))
				&& !m.getTotalmovimento().equals(new BigDecimal(0))) {
			m.setQtde(m.getTotalmovimento().divide(m.getVlrunitario(), 3,
					RoundingMode.HALF_UP));
		}
		if (!m.getQtde().equals(new BigDecimal(0))
				&& m.getVlrunitario().equals(new BigDecimal(0))
				&& !m.getTotalmovimento().equals(new BigDecimal(0))) {
			m.setVlrunitario(m.getTotalmovimento().divide(m.getQtde(), 3,
					RoundingMode.HALF_UP));
		}
	}
	
	
	public List<SelectItem> getCombustiveis() {
		return combustiveis;
	}

	public void setCombustiveis(List<SelectItem> c) {
		this.combustiveis = c;
	}

	public void AlteraCombustivel(ValueChangeEvent event) {
		if (event != null) {
			int codselecionado = Integer.parseInt(event.getNewValue().toString());
			
			// Codes of 0 or below are ignored, so a placeholder option leaves the current product
			// in place.
			if (codselecionado>0){
				ProdutoDaoImp daoO = new ProdutoDaoImp();
				Produto p = daoO.pesquisarPorId(codselecionado);
				if (p ==null){
					String msg = new String("Produto inválido.");
					FacesUtil.mensErro(msg, msg);
				}else{
					obj.getSaida().setProduto(p);
				}
			}
		}
	}

	/**
	 * Options use the product code as value and its description as label.
	 */
	public void CarregaCombustiveis() {
		ProdutoDaoImp daoO = new ProdutoDaoImp();
		List<Produto> ltipos= daoO.getCombustiveis();
		combustiveis = new ArrayList<SelectItem>(ltipos.size());
		for (Produto t : ltipos) {
			combustiveis.add(new SelectItem(t.getCodproduto(), t.getDescricao()));
		}
	}
	
	public List<SelectItem> getDeptos() {
		return deptos;
	}

	public void setDeptos(List<SelectItem> deptos) {
		this.deptos = deptos;
	}

	public List<SelectItem> getFichas() {
		return fichas;
	}

	public void setFichas(List<SelectItem> fichas) {
		this.fichas = fichas;
	}

	public void CarregaDeptos(){
		DepartamentoDaoImp daoO = new DepartamentoDaoImp();
		// Departments are sorted by name for the combo.
		List<Departamento> ldeptos = daoO.listPesq("select t from Departamento t order by nome");
		deptos = new ArrayList<SelectItem>(ldeptos.size());
		for (Departamento t : ldeptos) {
			deptos.add(new SelectItem(t.getCoddepartamento(), t.getNome()));
		}
	}
	
	/**
	 * Runs the same budget line query as CarregaFichas for a department chosen by hand. Here the
	 * cost center description is not trimmed in the label.
	 */
	public void AlteraDepartamento(ValueChangeEvent event){
		if (event != null) {
			int codselecionado = Integer.parseInt(event.getNewValue().toString());
			
			if (codselecionado>0){
				DepartamentoDaoImp daoO = new DepartamentoDaoImp();
				Departamento p = daoO.pesquisarPorId(codselecionado);
				if (p ==null){
					String msg = new String("Departamento inválido.");
					FacesUtil.mensErro(msg, msg);
				}else{
					int depto = p.getCoddepartamento();
					
					int ano = this.parametro.getObj().getAno();
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("dpto", depto);
					params.put("ano", ano);
					String q = "select t from DeptoFicha t where t.ano = :ano and t.departamento.coddepartamento = :dpto " +
							" and t.orcFicha.naturezaDespesa.centrocusto.gastocombustiveis=true ";
					DeptoFichaDaoImp dFicha = new DeptoFichaDaoImp();
					List<DeptoFicha> lfichas = dFicha.listPesqParam(q, params);
					
					fichas = new ArrayList<SelectItem>(lfichas.size());
					
					for (DeptoFicha d : lfichas) {
						fichas.add(new SelectItem(d.getCoddeptoficha(), d.getOrcFicha()
								.getNumficha()
								+ " - "
								+ d.getOrcFicha().getNaturezaDespesa().getCentrocusto()
										.getDescricaocusto()));
					}
					// Like CarregaFichas, an empty list leaves an empty ficha for validaDados to refuse.
					obj.setDeptoFicha(lfichas.isEmpty() ? new DeptoFicha() : lfichas.get(0));
					
				}
			}
		}		
	}
	
	public List<SelectItem> getHistoricos() {
		return historicos;
	}

	public void setHistoricos(List<SelectItem> historicos) {
		this.historicos = historicos;
	}

	public void CarregaHistoricos(){
		HistoricoAbastecimentoDaoImp daoO = new HistoricoAbastecimentoDaoImp();
		// Sorting on upper() makes the history list order ignore case.
		List<HistoricoAbastecimento> lhistoricos = daoO.listPesq("select t from HistoricoAbastecimento t order by upper(descricaohistorico)");
		historicos = new ArrayList<SelectItem>(lhistoricos.size());
		
		for (HistoricoAbastecimento t : lhistoricos) {
			historicos.add(new SelectItem(t.getCodhistorico(), t.getDescricaohistorico()));
		}
	}
	
	/**
	 * For a stock fill, the unit price comes from the product's average price. For a supplier
	 * fill, it is reset to 0, so it must be typed in or derived by CalculaTotalAbastecimento.
	 */
	public void AlteraEstoque(){
		String estoque = cboEstoque.getValue().toString(); 
		if (estoque.equals("S")) {
			obj.getSaida().setVlrunitario(obj.getSaida().getProduto().getPrecomedio());
		}else{
			obj.getSaida().setVlrunitario(new BigDecimal(0));
		}
	}

	public UISelect getCboEstoque() {
		return cboEstoque;
	}

	public void setCboEstoque(UISelect cboEstoque) {
		this.cboEstoque = cboEstoque;
	}

	public HtmlInputText getTxcodautorizador() {
		return txcodautorizador;
	}

	public void setTxcodautorizador(HtmlInputText txcodautorizador) {
		this.txcodautorizador = txcodautorizador;
	}
	
	/**
	 * Same lookup pattern as carregaMotorista; an unknown code leaves an empty authorizer, which
	 * validaDados refuses.
	 */
	public void carregaAutorizador(){
		FuncionarioDaoImp daoO = new FuncionarioDaoImp();
		Integer cod = (Integer) txcodautorizador.getValue();
		Funcionario o = daoO.pesquisarPorId(cod);
		if (o == null) {
			txcodautorizador.setValue(null);
 			obj.setAutorizador(new Funcionario());
		} else {
 			obj.setAutorizador(o);
 		}				
	}

	public int getCodVeicIni() {
		return codVeicIni;
	}

	public void setCodVeicIni(int codVeicIni) {
		this.codVeicIni = codVeicIni;
	}

	public int getCodVeicFinal() {
		return codVeicFinal;
	}

	public void setCodVeicFinal(int codVeicFinal) {
		this.codVeicFinal = codVeicFinal;
	}

	public int getCodSetorIni() {
		return codSetorIni;
	}

	public void setCodSetorIni(int codSetorIni) {
		this.codSetorIni = codSetorIni;
	}

	public int getCodSetorFim() {
		return codSetorFim;
	}

	public void setCodSetorFim(int codSetorFim) {
		this.codSetorFim = codSetorFim;
	}

	public Date getDtini() {
		return dtini;
	}

	public void setDtini(Date dtini) {
		this.dtini = dtini;
	}

	public Date getDtfim() {
		return dtfim;
	}

	public void setDtfim(Date dtfim) {
		this.dtfim = dtfim;
	}

	public ParametroBean getParametro() {
		return parametro;
	}

	public void setParametro(ParametroBean parametro) {
		this.parametro = parametro;
	}
		
}
