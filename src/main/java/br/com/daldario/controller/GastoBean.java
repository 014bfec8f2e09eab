/*
 * Drives a JSF view-scoped screen for vehicle expense records: it searches them with paged
 * results, builds a record with its line items, and saves, edits or deletes it. The record's
 * estoque flag picks the path each item takes on save. With 'S', stock is drawn down from the
 * item's outgoing movement. Otherwise an incoming movement mirroring the outgoing one is stored
 * and passed to the product's average-price update. The header is written before its items, each
 * item's movements before the item row, and every save or delete ends by switching currentState
 * back to search mode.
 */
package br.com.daldario.controller;

import br.com.daldario.dao.imp.FornecedorDaoImp;
import br.com.daldario.dao.imp.FuncionarioDaoImp;
import br.com.daldario.dao.imp.GastoVeiculoDaoImp;
import br.com.daldario.dao.imp.ItemGastoVeiculoDaoImp;
import br.com.daldario.dao.imp.MovimentacaoDaoImp;
import br.com.daldario.dao.imp.ProdutoDaoImp;
import br.com.daldario.dao.imp.VeiculoDaoImp;
import br.com.daldario.model.Fornecedor;
import br.com.daldario.model.Funcionario;
import br.com.daldario.model.GastoVeiculo;
import br.com.daldario.model.ItemGasto;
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;
import javax.faces.component.html.HtmlInputText;
import javax.faces.component.html.HtmlSelectBooleanCheckbox;
import javax.faces.event.ValueChangeEvent;

import org.richfaces.component.UISelect;

@ManagedBean
@ViewScoped
public class GastoBean extends BasePaginacaoDataModel<GastoVeiculo, Long>
		implements Serializable {

	private static final long serialVersionUID = -6197264641587446146L;
	public static final String PESQUISAR_STATE = "pesquisar";
	public static final String ADICIONAR_STATE = "adicionar";
	public static final String EDITAR_STATE = "editar";
 
 
	
	
	/**
	 * Starts in search mode; isPesquisarState also treats a null state as search, so the search
	 * layout shows until prepareAdicionar or prepareEditar changes it.
	 */
	private String currentState = PESQUISAR_STATE;

	private String nome;
	private GastoVeiculo obj;
	private GastoVeiculoDaoImp dao;

	int scrollerPage = 1;
 
    /**
     * The component bindings are transient, so they are skipped when the view-scoped bean is
     * serialized and stay null until JSF binds them again.
     */
    private transient HtmlInputText txcodveiculo;
    private transient HtmlInputText txcodautorizador;
	private transient HtmlSelectBooleanCheckbox estoque;
	private transient HtmlInputText txcodfornecedor;
	private transient HtmlInputText txcodproduto;
	private transient UISelect cboEstoque;
	 
	
	
	private boolean continuarLancando = false;
	
	
//	Filtros da pesquisa
	private int codVeicIni = 1;
	/**
	 * With codVeicIni this bounds the vehicle codes searched; codSetorIni/codSetorFim bound the
	 * vehicle's department code and dtini/dtfim bound dtmanutencao, all inclusive because
	 * recuperarLista uses BETWEEN.
	 */
	private int codVeicFinal = 99999;
	private int codSetorIni = 1;
	private int codSetorFim = 9999;
	private Date dtini = UtilitariaDatas.getPrimeiroDiaMesAtual();
	private Date dtfim = UtilitariaDatas.getUltimoDiaMesAtual();
	
	/**
	 * The item being entered or edited in the item form; criarItem replaces it with a fresh one,
	 * and insereItem or alteraItem put it into obj's item list.
	 */
	private ItemGasto itemAtual = new ItemGasto();
	
	/**
	 * These flags select the item form shown: adicionandoItem is raised by criarItem and cleared
	 * by insereItem or cancelaItem, editandoItem is raised by prepareEditarItem and cleared by
	 * alteraItem.
	 */
	private Boolean adicionandoItem = new Boolean(false);
	private Boolean editandoItem = new Boolean(false);
	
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

	public GastoBean() {
		dao = new GastoVeiculoDaoImp();
		nome = new String();
		obj = new GastoVeiculo();
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	/**
	 * Replaces a null obj lazily, so view bindings that go through it still work after
	 * setObj(null).
	 */
	public GastoVeiculo getObj() {
		if (obj == null)
			obj = new GastoVeiculo();
		return obj;
	}

	public void setObj(GastoVeiculo p) {
		obj = p;
	}

	public String getCurrentState() {
		return currentState;
	}

	public void setCurrentState(String currentState) {
		this.currentState = currentState;
	}

	/**
	 * Returns to search mode, then runs the inherited init().
	 */
	public void pesquisar() {
			setCurrentState(PESQUISAR_STATE);
			init();

	}

	/**
	 * The logged-in user stamped here is later copied onto every movement by salvaSaida and
	 * salvaEntrada.
	 */
	public void prepareAdicionar() {
		clear();
		obj.setUsuario(UsuarioLogado.getUsuarioLogado()); 
		setCurrentState(ADICIONAR_STATE);
	}
	
	/**
	 * Stamps the item's outgoing movement as type 'S' with the header's user, entry date and
	 * maintenance date, then stores it; ret starts true and is not changed here.
	 */
	public boolean salvaSaida(ItemGasto i) {
		boolean ret = true;
		i.getSaida().setUsuario(obj.getUsuario());
		i.getSaida().setDtlancamento(obj.getDtlancamento());
		i.getSaida().setDtmovimentacao(obj.getDtmanutencao());
		i.getSaida().setTipo('S');
		MovimentacaoDaoImp mdao = new MovimentacaoDaoImp();
		
		Movimentacao m  = i.getSaida();
		// An item with a code above zero is already stored, so its movement is updated rather than
		// inserted again.
		if(i.getCoditemgasto()>0)//Atualizando
			mdao.atualizar(m);
		else
			mdao.salvar(m);		
		i.setSaida(m);
		return ret;
	}
	
	/**
	 * Builds the incoming movement ('E') from the outgoing one's quantity, unit value and total,
	 * with the given product and the header's user and dates. Example: an outgoing 10 units at
	 * 5.00 totalling 50.00 gives an entry of 10 at 5.00 totalling 50.00, which is then stored and
	 * handed to atualizaPrecoMedio.
	 */
	public boolean salvaEntrada(ItemGasto i,Produto produto) {
		boolean ret = true;
		i.getEntrada().setUsuario(obj.getUsuario());
		i.getEntrada().setDtlancamento(obj.getDtlancamento());
		i.getEntrada().setDtmovimentacao(obj.getDtmanutencao());
		i.getEntrada().setTipo('E');
		i.getEntrada().setProduto(produto);
		i.getEntrada().setQtde(i.getSaida().getQtde());
		i.getEntrada().setVlrunitario(i.getSaida().getVlrunitario());
		i.getEntrada().setTotalmovimento(i.getSaida().getTotalmovimento());
		
		MovimentacaoDaoImp mdao = new MovimentacaoDaoImp();
		
		Movimentacao m  = i.getEntrada();

		if(i.getCoditemgasto()>0)//Atualizando
			mdao.atualizar(m);
		else
			mdao.salvar(m);
		ProdutoDaoImp pDao = new  ProdutoDaoImp();
		pDao.atualizaPrecoMedio(m);
		i.setEntrada(m);
		return ret;
	}
	/**
	 * Hands the outgoing movement to atualizaEstoque; adicionar calls this before salvaSaida
	 * stores that movement.
	 */
	public boolean retiraEstoque(ItemGasto i) {
		boolean ret = true;
		ProdutoDaoImp pDao = new  ProdutoDaoImp();
		pDao.atualizaEstoque(i.getSaida());
		 
		return ret;
	}		
	
	
	/**
	 * Reports every failing check on frmLancaGasto instead of stopping at the first. A vehicle
	 * code of 0 comes from the empty Veiculo that carregaVeiculo sets for an unknown code. The
	 * supplier is only read when estoque is 'N'.
	 */
	public boolean validaDados() {
		boolean ret = true;
		
		if (obj.getVeiculo().getCodveiculo() == 0) {
			FacesUtil.mensErroForm("frmLancaGasto", "Informe um veículo!",
					"Informe um veículo!");
			ret = false;
		}
		if (obj.getEstoque().charValue() == 'N' && obj.getFornecedor().getCodpessoa() == 0 ) {

			FacesUtil.mensErroForm("frmLancaGasto", "Informe o fornecedor!",
					"Informe o fornecedor!");
			ret = false;
		}		
		
		
		if (obj.getAutorizador().getCodpessoa() == 0 ) {

			FacesUtil.mensErroForm("frmLancaGasto", "Informe o autorizador do gasto!",
					"Informe o autorizador do gasto!");
			ret = false;
		}		
		
		return ret;
	}

	/**
	 * A header that comes back with code 0 is treated as a failed save, and no item is written.
	 */
	public void adicionar() {
		Boolean estoque = false;
		obj.setDtlancamento(new Date());
		// For stock records the supplier is nulled before validation; validaDados skips the
		// supplier check when estoque is not 'N', so the null is not read there.
		if(obj.getEstoque()=='S'){
			estoque = true;
			obj.setFornecedor(null);
		}		
		if(!validaDados())
			return;
		GastoVeiculo g = dao.salvar(obj);
		if (g.getCodgasto() == 0) {
			FacesUtil.mensErroForm("frmLancaGasto",
					"Erro ao tentar salvar lançamento. Favor contactar o suporte.",
					"Erro ao tentar salvar lançamento. Favor contactar o suporte.");
			return;
		} 	
			
		
		
		ItemGastoVeiculoDaoImp daoI = new ItemGastoVeiculoDaoImp();
		// Each item is linked to the header. It then either draws stock (its entry movement
		// dropped) or gets an entry movement, its outgoing movement is stored, and only then is
		// the item row saved.
		for(ItemGasto i: obj.getItens()){
			i.setGastoveiculo(obj);
			
			
			if (estoque){
				obj.setFornecedor(null);
				i.setEntrada(null);
				i.getSaida().setTipo('S');
				retiraEstoque(i);
			}
			else
				salvaEntrada(i, i.getSaida().getProduto());
			
			if(!salvaSaida(i)){
				FacesUtil.mensErroForm("frmLancaGasto",
						"Erro ao tentar salvar lançamento. Favor contactar o suporte.",
						"Erro ao tentar salvar lançamento. Favor contactar o suporte.");
				return;
			}
			i.setGastoveiculo(obj);
			if(i.getCoditemgasto()>0)//Atualizando
				daoI.atualizar(i);
			else
				daoI.salvar(i);
		}
		 
		
		
		
		// obj keeps the saved record here; only clear() replaces it.
		pesquisar();		 
		
	}

	
	public void prepareEditar() {
		setCurrentState(EDITAR_STATE);
	}

	/**
	 * Records with estoque 'S' are refused before anything is written; the rest have the header
	 * updated, then each item follows the same movement-then-item order as adicionar.
	 */
	public void editar() {
		if(obj.getEstoque()=='S'){
			FacesUtil.mensErroForm("frmCadastro", "Lançamento de gasto em estoque não pode ser alterado!", "Lançamento de gasto em estoque não pode ser alterado!");
			return;
		}			
		dao.atualizar(obj);
		Boolean estoque = false;
		if(obj.getEstoque()=='S')
			estoque = true;		
		ItemGastoVeiculoDaoImp daoI = new ItemGastoVeiculoDaoImp();
		for(ItemGasto i: obj.getItens()){
			Produto p = i.getSaida().getProduto();
			if (estoque){
				obj.setFornecedor(null);
				i.setEntrada(null);
				retiraEstoque(i);
			}
			else
				salvaEntrada(i, p);
			
			if(!salvaSaida(i))
				return;
			i.setGastoveiculo(obj);
			if(i.getCoditemgasto()>0)//Atualizando
				daoI.atualizar(i);
			else
				daoI.salvar(i);
		}		 

		
		pesquisar();
		
	}
	
	public void excluir(){
		ItemGastoVeiculoDaoImp daoI = new ItemGastoVeiculoDaoImp();
		MovimentacaoDaoImp mDao = new MovimentacaoDaoImp();
		// Items are deleted before the header, each with its movements, as in excluirItem.
		for(ItemGasto i: obj.getItens()){
			daoI.excluir(i);
			if(i.getEntrada()!=null)
				mDao.excluir(i.getEntrada());
			if(i.getSaida()!=null)
				mDao.excluir(i.getSaida());
		}
		// A false result from dao.excluir is shown as the record being referenced elsewhere.
		if (dao.excluir(obj)) {
			pesquisar();
		} else {
			String msg = new String(
					"Impossível excluir o cadastro. O registro est\u00E1 sendo utilizado em outro cadastro.");
			FacesUtil.mensErro(msg, msg);
		}
	}
	
	public void voltar(){
		// Clearing the submitted values under the vehicle field's naming container stops the form
		// from showing stale input; this needs txcodveiculo to be bound.
		FacesUtil.limpaValoresSubmetidos(txcodveiculo.getNamingContainer());
		clear();
		pesquisar();
	}
	

	/**
	 * Only nome and obj are reset; the filters, itemAtual and the item flags keep their values.
	 */
	private void clear() {
		nome = "";
		obj = new GastoVeiculo();
	}

	
	
	
	
	
	
	public boolean isPesquisarState() {
		String state = getCurrentState();
		if (state == null || PESQUISAR_STATE.equals(state)) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isAdicionarState() {
		return ADICIONAR_STATE.equals(getCurrentState());
	}

	public boolean isEditarState() {
		return EDITAR_STATE.equals(getCurrentState());
	}

	@Override
	public int getCount() {
		// Without a DAO the list reports zero rows; otherwise the count comes from
		// getCountPesquisa.
		if (dao == null)
			return 0;
		else
			return dao.getCountPesquisa();
	}

	@Override
	protected Long getId(GastoVeiculo row) {
		return new Long(row.getCodgasto());
	}

	/**
	 * Builds a JPQL query over the filter fields, ordered by codgasto, and passes firstRow and
	 * maxResults for paging. With the defaults it covers vehicles 1 to 99999 and departments 1 to
	 * 9999 in the current dates.
	 */
	@Override
	protected List<GastoVeiculo> recuperarLista(Integer firstRow,
			Integer maxResults) {
		if (dao == null) {
			dao = new GastoVeiculoDaoImp();
		}
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("codVeicIni", codVeicIni);
		params.put("codVeicFinal", codVeicFinal);
		params.put("codSetorIni", codSetorIni);
		// The key must match the query's :codSetorFinal parameter even though the field is
		// codSetorFim.
		params.put("codSetorFinal", codSetorFim);
		params.put("dtini", dtini);
		params.put("dtfim", dtfim);
		
		String query="SELECT t FROM GastoVeiculo t " +
				"WHERE  " +
				" t.veiculo.codveiculo between :codVeicIni and :codVeicFinal " +
				" and t.veiculo.departamento.coddepartamento between :codSetorIni and :codSetorFinal " +
				" and t.dtmanutencao between :dtini and :dtfim " +
				"  order by codgasto ";
		 

		return dao.listPesqParam(query,params,maxResults,firstRow);
	}

	/**
	 * @return the txcodveiculo
	 */
	public HtmlInputText getTxcodveiculo() {
		return txcodveiculo;
	}

	/**
	 * @param txcodveiculo the txcodveiculo to set
	 */
	public void setTxcodveiculo(HtmlInputText txcodveiculo) {
		this.txcodveiculo = txcodveiculo;
	}

 

	/**
	 * @return the estoque
	 */
	public HtmlSelectBooleanCheckbox getEstoque() {
		return estoque;
	}

	/**
	 * @param estoque the estoque to set
	 */
	public void setEstoque(HtmlSelectBooleanCheckbox estoque) {
		this.estoque = estoque;
	}

	/**
	 * @return the txcodfornecedor
	 */
	public HtmlInputText getTxcodfornecedor() {
		return txcodfornecedor;
	}

	/**
	 * @param txcodfornecedor the txcodfornecedor to set
	 */
	public void setTxcodfornecedor(HtmlInputText txcodfornecedor) {
		this.txcodfornecedor = txcodfornecedor;
	}
	
	public void carregaVeiculo(ValueChangeEvent event){
		VeiculoDaoImp daoO = new VeiculoDaoImp();
		// The field's Integer converter hands in the code, or null when the field is cleared. An
		// unknown or empty code clears the field and resets the vehicle to an empty one, which has
		// code 0 and so fails validaDados.
		Integer codselecionado = (Integer) event.getNewValue();
		Veiculo o = daoO.pesquisarPorId(codselecionado);  
		
    	if (o==null){
    		txcodveiculo.setValue(null);
    		obj.setVeiculo(new Veiculo());
    		
    	}
    	else {
    		obj.setVeiculo(o);
    	 
    	}
	}
	/**
	 * Reads the bound field directly instead of an event. An unknown or empty code clears the
	 * field and sets an empty Fornecedor, which validaDados then checks when estoque is 'N'.
	 */
	public void carregaFornecedor(){
		FornecedorDaoImp daoO = new FornecedorDaoImp();
		Integer cod =  (Integer) txcodfornecedor.getValue(); 
		Fornecedor o = daoO.pesquisarPorId(cod);  
		
    	if (o==null){
    		txcodfornecedor.setValue(null);
    		obj.setFornecedor(new Fornecedor());
    		
    	}
    	else {
    		obj.setFornecedor(o);
     	}
	} 
	
	/**
	 * Switching to 'S' replaces the supplier with an empty one; other values leave it unchanged.
	 */
	public void AlteraEstoque(){
		String estoque = cboEstoque.getValue().toString(); 
		if (estoque.equals("S"))
			obj.setFornecedor(new Fornecedor());
		
	}
	
	
	public UISelect getCboEstoque() {
		return cboEstoque;
	}

	public void setCboEstoque(UISelect cboEstoque) {
		this.cboEstoque = cboEstoque;
	}

	/**
	 * @return the txcodautorizador
	 */
	public HtmlInputText getTxcodautorizador() {
		return txcodautorizador;
	}

	/**
	 * @param txcodautorizador the txcodautorizador to set
	 */
	public void setTxcodautorizador(HtmlInputText txcodautorizador) {
		this.txcodautorizador = txcodautorizador;
	}
	
	/**
	 * Same lookup as carregaFornecedor, for the employee who authorizes the expense.
	 */
	public void carregaAutorizador(){
		FuncionarioDaoImp daoO = new FuncionarioDaoImp();
		Integer cod =  (Integer) txcodautorizador.getValue(); 
		Funcionario o = daoO.pesquisarPorId(cod);  
		
    	if (o==null){
    		txcodautorizador.setValue(null);
    		obj.setAutorizador(new Funcionario());
    		
    	}
    	else {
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

	public ItemGasto getItemAtual() {
		return itemAtual;
	}

	public void setItemAtual(ItemGasto itemAtual) {
		this.itemAtual = itemAtual;
	}

	public Boolean getAdicionandoItem() {
		return adicionandoItem;
	}

	public void setAdicionandoItem(Boolean adicionandoItem) {
		this.adicionandoItem = adicionandoItem;
	}
	
	/**
	 * Only raises the flag; itemAtual is not changed here.
	 */
	public void prepareEditarItem() {
		this.editandoItem = true;
	}
	public void criarItem(){
		adicionandoItem = true;
		itemAtual =  new ItemGasto();
	}
	
	/**
	 * In stock mode an item is rejected when its quantity exceeds the product's current balance.
	 * compareTo returns 1 only when greater, so 5 against a balance of 5 passes and 6 fails. Other
	 * modes accept any quantity.
	 */
	public Boolean validaItem() {
		Boolean ret = true;
		if (obj.getEstoque().charValue() == 'S'
				&& itemAtual.getSaida().getQtde().compareTo(itemAtual.getSaida().getProduto().getSaldoatual())==1
				) {
			FacesUtil.mensErroForm(
					"frmLancaGasto",
					"Saldo no estoque insuficiente!",
					"Saldo no estoque insuficiente!");			
			ret = false;
		}		
		return ret;
	}
	
	/**
	 * The item only joins the in-memory list; nothing is stored until adicionar or editar.
	 */
	public void insereItem(){
		if(!validaItem())
			return;
		obj.getItens().add(itemAtual);		 
		adicionandoItem  = false;
	}
	public void alteraItem(){
		if(!validaItem())
			return;		
		// indexOf relies on ItemGasto.equals; a missing item gives -1, which remove rejects with
		// an exception. An edited item ends up at the end of the list.
		int i = obj.getItens().indexOf(itemAtual);
		obj.getItens().remove(i);
		obj.getItens().add(itemAtual);		 
		editandoItem = false;
	}
	public void cancelaItem(){
		adicionandoItem = false;
		
	}

	/**
	 * @return the txcodproduto
	 */
	public HtmlInputText getTxcodproduto() {
		return txcodproduto;
	}

	/**
	 * @param txcodproduto the txcodproduto to set
	 */
	public void setTxcodproduto(HtmlInputText txcodproduto) {
		this.txcodproduto = txcodproduto;
	}
	
	/**
	 * An unknown code sets the field to 0 and an empty product. A found product goes on the
	 * outgoing movement, and in stock mode its average price becomes the unit value.
	 */
	public void carregaProduto(){
		ProdutoDaoImp daoO = new ProdutoDaoImp();
		Integer cod =  (Integer) txcodproduto.getValue(); 
		Produto o = daoO.pesquisarPorId(cod);  
		
    	if (o==null){
    		txcodproduto.setValue(0);
    		itemAtual.getSaida().setProduto(new Produto());
    		
    	}
    	else {
    		itemAtual.getSaida().setProduto(o);
    		
    		if ( obj.getEstoque().charValue() == 'S' )  
    			itemAtual.getSaida().setVlrunitario(o.getPrecomedio());
    	 
    	}
	}
	
	/**
	 * Fills in whichever of quantity, unit value and total is zero from the other two. For
	 * example, 4 at 2.50 with total 0 gives total 10.00, and 0 at 2.50 with total 10 gives 10 /
	 * 2.50 = 4.000 (three decimals, half-up). BigDecimal.equals also compares scale, so a zero
	 * held as 0.00 does not count as zero.
	 */
	public void CalculaTotalItem(){
		Movimentacao m = itemAtual.getSaida();
		
		if(!m.getQtde().equals(new BigDecimal(0)) && !m.getVlrunitario().equals(new BigDecimal(0)) && m.getTotalmovimento().equals(new BigDecimal(0))     )
			m.setTotalmovimento( m.getQtde().multiply(m.getVlrunitario()));
		if(m.getQtde().equals(new BigDecimal(0)) && !m.getVlrunitario().equals(new BigDecimal(0)) && !m.getTotalmovimento().equals(new BigDecimal(0))     )
			m.setQtde(m.getTotalmovimento().divide(m.getVlrunitario(),3,RoundingMode.HALF_UP));
		if(!m.getQtde().equals(new BigDecimal(0)) && m.getVlrunitario().equals(new BigDecimal(0)) && !m.getTotalmovimento().equals(new BigDecimal(0))     )
			m.setVlrunitario(m.getTotalmovimento().divide(m.getQtde(),3,RoundingMode.HALF_UP));
		
	}
	

	/**
	 * The item always leaves the list. Stored rows (coditemgasto > 0) also lose their movements
	 * after the item row, which refers to them, is deleted.
	 */
	public void excluirItem(){
		
		ItemGastoVeiculoDaoImp daoI = new ItemGastoVeiculoDaoImp();
		// remove uses equals, so the first list item equal to itemAtual is dropped.
		obj.getItens().remove(itemAtual);
		if(itemAtual.getCoditemgasto()>0){
			MovimentacaoDaoImp mDao = new MovimentacaoDaoImp();
			if (!daoI.excluir(itemAtual)) {
				String msg = new String(
						"Impossível excluir o cadastro. O registro est\u00E1 sendo utilizado em outro cadastro.");
				FacesUtil.mensErro(msg, msg);
			}			
			if(itemAtual.getEntrada()!=null)
				mDao.excluir(itemAtual.getEntrada());
			if(itemAtual.getSaida()!=null)				
				mDao.excluir(itemAtual.getSaida());
		}
	}
	 
	
	
	
	
	/**
	 * @return the editandoItem
	 */
	public Boolean getEditandoItem() {
		return editandoItem;
	}

	/**
	 * @param editandoItem the editandoItem to set
	 */
	public void setEditandoItem(Boolean editandoItem) {
		this.editandoItem = editandoItem;
	}


}
