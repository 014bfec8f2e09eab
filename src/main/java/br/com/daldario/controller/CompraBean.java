/*
 * Backs a JSF screen for purchases, kept per view, with search, add and edit modes plus an item
 * editor inside the purchase form. The item editor works on itemcompra, using the editandoitem and
 * adicionandoitem flags and the itemeditando index. adicionarItem and alterarItem write into obj's
 * item list and reset both flags. Supplier and product are looked up by the codes typed into the
 * bound inputs txcodfornecedor and txcodproduto. Saving a new purchase first stores each item's
 * Movimentacao and updates that product's average price and stock, then stores the purchase
 * itself.
 */
package br.com.daldario.controller;

import br.com.daldario.dao.imp.CompraDaoImp;
import br.com.daldario.dao.imp.FornecedorDaoImp;
import br.com.daldario.dao.imp.MovimentacaoDaoImp;
import br.com.daldario.dao.imp.ProdutoDaoImp;
import br.com.daldario.model.Compra;
import br.com.daldario.model.Fornecedor;
import br.com.daldario.model.ItemCompra;
import br.com.daldario.model.Movimentacao;
import br.com.daldario.model.Produto;
import br.com.daldario.util.BasePaginacaoDataModel;
import br.com.daldario.util.FacesUtil;
import br.com.daldario.util.UsuarioLogado;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;
import javax.faces.component.html.HtmlInputText;

@ManagedBean
@ViewScoped
public class CompraBean extends BasePaginacaoDataModel<Compra, Long> implements Serializable {
	
	private static final long serialVersionUID = -6197264641587446146L;

	public static final String PESQUISAR_STATE = "pesquisar";
	public static final String ADICIONAR_STATE = "adicionar";
	public static final String EDITAR_STATE    = "editar";
	
	private String currentState = PESQUISAR_STATE;
	private String nome;
	private Compra obj;
	private CompraDaoImp dao;
	
	/**
	 * Bound input for the supplier code. It is transient, so it is null after serialization until
	 * the view binds it again. carregaFornecedor and voltar both use it directly, so the view must
	 * bind it.
	 */
	private transient HtmlInputText txcodfornecedor;

	
	//itens
	private Boolean editandoitem = false;
	/**
	 * Position in obj's item list of the item being edited. prepareEditarItem sets it and
	 * alterarItem uses it.
	 */
	private int itemeditando = 0;
	private Boolean adicionandoitem = false;
	private ItemCompra itemcompra;
	private transient HtmlInputText txcodproduto;
	
	int scrollerPage = 1;

	

	public int getScrollerPage() {
		return scrollerPage;
	}

	public void setScrollerPage(int scrollerPage) {
		this.scrollerPage = scrollerPage;
	}

	public CompraBean() {
    	dao = new CompraDaoImp();
    	nome = new String();
      	obj = new Compra();
      	// Starts the bean in search mode through pesquisar, which also calls the inherited init().
      	pesquisar();
	}


	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public Compra getObj() {
		if(obj == null) {
			obj = new Compra();
		}
		return obj;
	}
	
	public void setObj(Compra p) {
		obj = p;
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
		clear();
		// Must come after clear(), which replaces obj; a user set before it would be lost.
		obj.setUsuario(UsuarioLogado.getUsuarioLogado());
		setCurrentState(ADICIONAR_STATE);
	}
		
	public boolean validaDados(){
		boolean retorno = true;
		String msg = new String();
		Fornecedor f = obj.getFornecedor();
		// A missing supplier or one with code 0 fails, and the message goes to
		// FacesUtil.mensErroForm under the form name frmCadastro.
		if(f == null || f.getCodpessoa() == 0) {
			msg = "Informe um fornecedor.";
			retorno = false;
			FacesUtil.mensErroForm("frmCadastro",msg, msg);
		}
		
		return retorno;
	}

	public void adicionar() {
		if(!validaDados())
			return;

		// Nothing is stored when validation fails. Each item's movement is saved before the
		// product's average price and stock are updated from it, and the purchase is saved only
		// after all items.
		MovimentacaoDaoImp mdao = new MovimentacaoDaoImp();
		for(ItemCompra i : obj.getItenscompra()) {
			Movimentacao m = i.getMovimentacao();
			
			mdao.salvar(m);
			
			ProdutoDaoImp pdao = new ProdutoDaoImp();
			pdao.atualizaPrecoMedio(m);
			pdao.atualizaEstoque(m);
		}
		dao.salvar(obj);
	   pesquisar();
	}
	
	public void prepareEditar() {
		setCurrentState(EDITAR_STATE);
	}

	public void editar() {
     	dao.atualizar(obj);
	   pesquisar();
	}
	
	public void excluir() {
	   if(dao.excluir(obj)) {
	      pesquisar();	   
		} else {
		   String msg = "Impossível excluir o cadastro."
			   +" O registro está sendo utilizado em outro cadastro.";
		   FacesUtil.mensErro(msg,msg);
	   }   	
	}
	
	public void voltar(){
		// Clears the submitted values of the naming container that holds the supplier input, then
		// resets obj and returns to search.
		FacesUtil.limpaValoresSubmetidos(txcodfornecedor.getNamingContainer());
		clear();
		pesquisar();		
	}
	
	private void clear(){
		nome = "";
		obj = new Compra();		
	}

	public boolean isPesquisarState(){
		String state = getCurrentState();
		if(state != null && !PESQUISAR_STATE.equals(state))
			return false;
		else
			return true;
	}

	public boolean isAdicionarState(){
		String state = getCurrentState();
		return ADICIONAR_STATE.equals(state);
	}

	public boolean isEditarState(){
		String state = getCurrentState();
		return EDITAR_STATE.equals(state);
	}


	@Override
	public int getCount() {
		if(dao == null) 
			return 0;
		return dao.getCountPesquisa();
	}

	@Override
	protected Long getId(Compra row) {
		return new Long(row.getCodcompra());
	}
	
	@Override
	protected List<Compra> recuperarLista(Integer firstRow, Integer maxResults) {
		if(dao == null) 
			dao = new CompraDaoImp();

		if(nome == null )
			nome = new String("");

		if(nome.length() > 0) {
			Map<String,Object> params = new HashMap<String,Object>();
			params.put("pesq", "%" + nome + "%");
			
			StringBuilder sql = new StringBuilder();
			sql.append("SELECT t FROM Compra t ");
			sql.append(" where upper(t.fornecedor.pessoa.nome) like upper(:pesq) ");
			sql.append(" order by codcompra ");
			// A non-empty name matches the name of the supplier's person anywhere and ignoring
			// case, through t.fornecedor.pessoa.nome; for example, "silva" becomes "%silva%".
			// Without a name, the page is unfiltered and ordered by codcompra.
			return dao.listPesqParam(sql.toString(),params,maxResults,firstRow);
		} else {
			return dao.pesquisarDataScroller(firstRow, maxResults, "codcompra");
		}
	}


	public HtmlInputText getTxcodfornecedor() {
		return txcodfornecedor;
	}


	public void setTxcodfornecedor(HtmlInputText txcodfornecedor) {
		this.txcodfornecedor = txcodfornecedor;
	}
	
	public void carregaFornecedor() {
		FornecedorDaoImp daoO = new FornecedorDaoImp();
		// The input's value is cast to Integer, so it must hold an Integer or null. An unknown
		// code empties the field and puts a new Fornecedor on obj.
		Integer cod = (Integer) txcodfornecedor.getValue();
		Fornecedor o = daoO.pesquisarPorId(cod);
		if(o == null){
			txcodfornecedor.setValue(null);
			obj.setFornecedor(new Fornecedor());
		}
		else {
			obj.setFornecedor(o);
		}
	}


	public Boolean getEditandoitem() {
		return editandoitem;
	}


	public void setEditandoitem(Boolean editandoitem) {
		this.editandoitem = editandoitem;
	}
	


	public int getItemeditando() {
		return itemeditando;
	}


	public void setItemeditando(int itemeditando) {
		this.itemeditando = itemeditando;
	}


	public Boolean getAdicionandoitem() {
		return adicionandoitem;
	}


	public void setAdicionandoitem(Boolean adicionandoitem) {
		this.adicionandoitem = adicionandoitem;
	}
	
	public void preparaAdicionarItem() {
		// A new item opens add mode, and edit mode is switched off so only one item mode is
		// active.
		itemcompra = new ItemCompra();
		setEditandoitem(false);
		setAdicionandoitem(true);
	}


	public void prepareEditarItem() {
		setEditandoitem(true);
		// itemcompra must already be set by the view to an element of the list. indexOf compares
		// with equals and gives -1 when the item is absent, and alterarItem's set would then throw
		// IndexOutOfBoundsException.
		itemeditando= obj.getItenscompra().indexOf(itemcompra);
	}


	public ItemCompra getItemcompra() {
		return itemcompra;
	}


	public void setItemcompra(ItemCompra itemcompra) {
		this.itemcompra = itemcompra;
	}


	public void fecharedicaoitem() {
		setAdicionandoitem(false);
		setEditandoitem(false);
		
	}


	public HtmlInputText getTxcodproduto() {
		return txcodproduto;
	}


	public void setTxcodproduto(HtmlInputText txcodproduto) {
		this.txcodproduto = txcodproduto;
	}
	
	public void carregaProduto() {
		ProdutoDaoImp daoO = new ProdutoDaoImp();
		Integer cod = (Integer) txcodproduto.getValue();
		Produto o = daoO.pesquisarPorId(cod);
		if(o == null){
			// An unknown product code resets the field to 0 rather than null. itemcompra must
			// already exist, since its Movimentacao is written.
			txcodproduto.setValue(0);
			itemcompra.getMovimentacao().setProduto(new Produto());
		}
		else {
			itemcompra.getMovimentacao().setProduto(o);
		}
	}
	
	public boolean validaItem(){
		boolean retorno = true;
		String msg = new String();
		Produto p = itemcompra.getMovimentacao().getProduto();
		// A missing product or one with code 0 fails, and the message is sent to the frmCadastro
		// form.
		if(p == null || p.getCodproduto() == 0) {
			msg = "Informe um produto.";
			retorno = false;
			FacesUtil.mensErroForm("frmCadastro",msg, msg);
		}
		
		return retorno;
	}
	

	public void adicionarItem() {
		if(!validaItem())
			return;

		// The movement copies the purchase date and user from obj at this moment and gets the
		// fixed type 'E'. A later change to obj's date does not reach items already added.
		itemcompra.getMovimentacao().setDtmovimentacao(obj.getDtcompra());
		itemcompra.getMovimentacao().setTipo('E');
		itemcompra.getMovimentacao().setUsuario(obj.getUsuario());
		
		// Sequence is the highest one in the list plus one, so it stays unique after a removal.
		int sequencia = 0;
		for (ItemCompra i : obj.getItenscompra())
			sequencia = Math.max(sequencia, i.getSequencia());
		// An empty list gives 1; sequences 1 and 3 give 4.
		itemcompra.setSequencia(sequencia + 1);
		itemcompra.setCompra(obj);
		obj.getItenscompra().add(itemcompra);
				
		setEditandoitem(false);
		setAdicionandoitem(false);
	}


	public void excluirItem() {
		// Removal matches by equals, and the other items keep their sequence numbers.
		obj.getItenscompra().remove(itemcompra);		
	}


	public void alterarItem() {
		// Replaces the element at the index captured by prepareEditarItem, then closes the item
		// editor.
		obj.getItenscompra().set(itemeditando, itemcompra);
		setEditandoitem(false);
		setAdicionandoitem(false);
		
	}
	
	public void CalculaTotalItem() {
		Movimentacao m = itemcompra.getMovimentacao();
		// The total is quantity times unit price; for example, 3 times 2.50 gives 7.50. Both
		// values must be set before this runs.
		m.setTotalmovimento(m.getQtde().multiply(m.getVlrunitario()));
	}
	
	
}
