/*
 * Drives the fuel billing screen as a view-scoped JSF bean with three states: searching, adding
 * and editing. Search results come through the paging base class, which calls getCount and
 * recuperarLista with the dtini/dtfim and supplier range filters. Adding takes several steps:
 * pesquisarItensIncluir fills listaFichas with per-ficha summaries for the Inc filters, and the
 * user may drop rows with excluirItemPesquisa. adicionar then saves one FaturamentoCombustivel
 * header and its items for each remaining row. Every action that completes returns to the search
 * state through pesquisar.
 */
package br.com.daldario.controller;

import br.com.daldario.dao.imp.DeptoFichaDaoImp;
import br.com.daldario.dao.imp.FaturamentoCombustivelDaoImp;
import br.com.daldario.dao.imp.FornecedorDaoImp;
import br.com.daldario.dao.imp.ItemFaturamentoDaoImp;
import br.com.daldario.dao.imp.ProdutoDaoImp;
import br.com.daldario.dao.imp.VeiculoDaoImp;
import br.com.daldario.model.DeptoFicha;
import br.com.daldario.model.FaturamentoCombustivel;
import br.com.daldario.model.Fornecedor;
import br.com.daldario.model.ItemFaturamento;
import br.com.daldario.model.Produto;
import br.com.daldario.model.Veiculo;
import br.com.daldario.sicom.util.FaturamentoCombustivelVO;
import br.com.daldario.sicom.util.ItemFaturamentoVO;
import br.com.daldario.util.BasePaginacaoDataModel;
import br.com.daldario.util.FacesUtil;
import br.com.daldario.util.UsuarioLogado;
import br.com.daldario.util.UtilitariaDatas;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

/**
 * Bean responsavel pelo controle da entidade {@link FaturamentoCombustivel}
 *
 */
@ManagedBean
@ViewScoped
public class FaturamentoCombustivelBean extends BasePaginacaoDataModel<FaturamentoCombustivel, Long> implements Serializable {

	private static final long serialVersionUID = -6197264641587446146L;
	public static final String PESQUISAR_STATE = "pesquisar";
	public static final String ADICIONAR_STATE = "adicionar";
	public static final String EDITAR_STATE = "editar";

	/**
	 * Read by the is...State methods; isPesquisarState also treats a null value as the search
	 * state.
	 */
	private String currentState = PESQUISAR_STATE;
	private String nome;
	private FaturamentoCombustivel obj;
	private FaturamentoCombustivelDaoImp dao;
	/**
	 * Search filters read only by recuperarLista; they start at the values UtilitariaDatas gives
	 * for the first and last day of the current month.
	 */
	private Date dtini = UtilitariaDatas.getPrimeiroDiaMesAtual(), dtfim = UtilitariaDatas.getUltimoDiaMesAtual();
	/**
	 * Default supplier code range for the listing, 1 to 999999; both ends are inclusive in the
	 * JPQL BETWEEN.
	 */
	private int codFornIni = 1, codFornFim = 999999;
	/**
	 * A separate period for the add flow: it feeds pesquisarItensIncluir and the item query, and
	 * adicionar stores it as datainicial/datafinal on each header it creates.
	 */
	private Date dtiniInc = UtilitariaDatas.getPrimeiroDiaMesAtual(), dtfimInc = UtilitariaDatas.getUltimoDiaMesAtual();
	
	/**
	 * Supplier range for the add flow; only pesquisarItensIncluir reads it, since adicionar
	 * narrows each item query to the row's own supplier.
	 */
	private int codFornIniInc = 1, codFornFimInc = 999999;
	/**
	 * Vehicle range shared by pesquisarItensIncluir and the per-ficha item query in adicionar, so
	 * the summary and the saved items use the same vehicles.
	 */
	private int codVeicIniInc = 1, codVeicFinalInc = 999999;
	/**
	 * Ficha number range, passed only to pesquisarItensIncluir.
	 */
	private int fichaInicial = 1, fichaFinal = 9999;
	
	/**
	 * Pending rows for adicionar: pesquisarItensIncluir fills it and excluirItemPesquisa prunes
	 * it; it stays null until the first pesquisarItensIncluir call.
	 */
	List<FaturamentoCombustivelVO> listaFichas;
	/**
	 * The row picked in the view for removal from listaFichas.
	 */
	FaturamentoCombustivelVO itemFatAtual = new FaturamentoCombustivelVO();
 
	/**
	 * Current page of the result scroller; pesquisar sets it back to 1 so a new search starts on
	 * the first page.
	 */
	int scrollerPage = 1;

	public int getScrollerPage() {
		return scrollerPage;
	}

	public void setScrollerPage(int scrollerPage) {
		this.scrollerPage = scrollerPage;
	}
	
	public FaturamentoCombustivelBean() {
		// Cria objetos
		dao = new FaturamentoCombustivelDaoImp();
		nome = new String();
		obj = new FaturamentoCombustivel();

	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	/**
	 * Creates an empty FaturamentoCombustivel when obj is null, so views bound to obj always get
	 * an object.
	 */
	public FaturamentoCombustivel getObj() {
		if (obj == null) {
			obj = new FaturamentoCombustivel();
		}
		return obj;
	}

	public void setObj(FaturamentoCombustivel p) {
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
		scrollerPage = 1;
		init();
	}

	/**
	 * Prepara para adicionar novo item
	 */
	public void prepareAdicionar() {
		clear();
		setCurrentState(ADICIONAR_STATE);
	}

	/**
	 * Adiciona um faturamento para cada ficha da lista, com seus itens
	 */
	public void adicionar() {
		
		// Each summary row yields its own header; the DeptoFicha and Fornecedor are loaded again
		// from the codes stored on the row.
		for (FaturamentoCombustivelVO i : listaFichas) {
			// salva o faturamento da ficha
			FaturamentoCombustivel f = new FaturamentoCombustivel();
			f.setDatainicial(dtiniInc);
			f.setDatafinal(dtfimInc);
			// The launch date is the moment of saving, while the billed period comes from the Inc
			// filters.
			f.setDtlancamento(new Date());
			
			DeptoFichaDaoImp daoFicha = new DeptoFichaDaoImp();
			DeptoFicha ficha = daoFicha.pesquisarPorId(i.getCoddeptoficha());
			f.setDeptoFicha(ficha);
			
			FornecedorDaoImp daoForn = new FornecedorDaoImp();
			Fornecedor fornecedor = daoForn.pesquisarPorId(i.getCodfornecedor());
			f.setFornecedor(fornecedor);
			
			f.setUsuario(UsuarioLogado.getUsuarioLogado());
			
			// A positive codfaturamento after salvar is taken to mean the header was stored;
			// otherwise the else branch reports an error and no items are written for that row.
			dao.salvar(f);
			if (f.getCodfaturamento() > 0){
				ItemFaturamentoDaoImp daoI = new ItemFaturamentoDaoImp();
				ProdutoDaoImp daoProd = new ProdutoDaoImp();
				VeiculoDaoImp daoVeic = new VeiculoDaoImp();
				// The supplier's codpessoa is passed as both the lower and the upper supplier
				// bound, and the row's coddeptoficha selects the ficha, so the item summary is
				// asked for this ficha and supplier only, within the Inc period and vehicle range.
				List<ItemFaturamentoVO> ls = dao.selecionaItensResumoPorFicha(i.getCoddeptoficha(), dtiniInc, dtfimInc, fornecedor.getCodpessoa(), fornecedor.getCodpessoa(), codVeicIniInc, codVeicFinalInc);
				// An empty item list shows an error and removes this header, so no bill is left
				// without items; the loop goes on with the next ficha.
				if (ls.size() == 0){
					String msg = new String("Erro ao tentar buscar itens. Favor contactar o suporte.");
					FacesUtil.mensErro(msg, msg);
					dao.excluir(f);
					continue;
				}
				// fazer um loop na lista de itens e salvar os dados
				for (ItemFaturamentoVO item : ls) {
					ItemFaturamento itemF = new ItemFaturamento();
					itemF.setFaturamentocombustivel(f);
					itemF.setKmroradoficha(item.getKmrodadoficha());
					itemF.setPercentualveic(new BigDecimal(item.getPercgasto()));
					Produto prod = daoProd.pesquisarPorId(item.getCodproduto());
					itemF.setProduto(prod);
					Veiculo veic = daoVeic.pesquisarPorId(item.getCodveic());
					itemF.setVeiculo(veic);
					itemF.setQteutilizadaperiodo(new BigDecimal(item.getQtdecorrespondente()));
					itemF.setTotalgeralrodadoveicperiodo(item.getTotalrodadoperiodo());
					itemF.setVlrcorrespondenteveic(new BigDecimal(item.getValorcorrespondente()));
					itemF.setVlrtotalperiodoveic(new BigDecimal(item.getTotalperiodo()));
					daoI.salvar(itemF);
					f.getItens().add(itemF);
				}
				
			} else {
				// The loop does not stop here; the remaining rows are still processed.
				String msg = new String("Impossível salvar o cadastro. Favor contactar o suporte.");
				FacesUtil.mensErro(msg, msg);
			}
		}
		// It returns to the search state with the scroller reset to page 1.
		pesquisar();
		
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
		// Writes obj without running any check and returns to search.
		dao.atualizar(obj);
		pesquisar();
	}

	/**
	 * Exclui o item
	 */
	public void excluir() {
		// When dao.excluir returns false, the message says the record is used elsewhere, and the
		// bean stays in its current state.
		if (dao.excluir(obj)) {
			pesquisar();
		} else {
			String msg = new String("Impossível excluir o cadastro. O registro está sendo utilizado em outro cadastro.");
			FacesUtil.mensErro(msg, msg);
		}
	}

	/**
	 * Volta para pesquisa
	 */
	public void voltar() {
		clear();
		pesquisar();
	}

	/**
	 * Limpa os objetos
	 */
	private void clear() {
		// Resets only the name and the edited object; listaFichas and every date and range filter
		// keep their values.
		nome = "";
		obj = new FaturamentoCombustivel();
	}

	public boolean isPesquisarState() {
		String state = getCurrentState();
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
		// The count is 0 only when dao is null. Otherwise it comes from dao.getCountPesquisa(),
		// with the current date and supplier filter.
		if (dao == null) {
			return 0;
		}
		return dao.getCountPesquisa();

	}

	@Override
	protected Long getId(FaturamentoCombustivel row) {
		// Row key for the paging model: the numeric codfaturamento boxed as Long.
		return new Long(row.getCodfaturamento());
	}

	@Override
	protected List<FaturamentoCombustivel> recuperarLista(Integer firstRow, Integer maxResults) {
		// Recreates the DAO if the field is null when rows are requested.
		if (dao == null) {
			dao = new FaturamentoCombustivelDaoImp();
		}
		Map<String, Object> params = new HashMap<String, Object>();
		
		params.put("dtini", dtini);
		params.put("dtfim", dtfim);
		params.put("codFornIni", codFornIni);
		params.put("codFornFim", codFornFim);
		
		// a subconsulta traz o total dos itens de cada faturamento
		String query = "SELECT t, (select sum(vlrcorrespondenteveic) as total from ItemFaturamento i where i.faturamentocombustivel.codfaturamento = t.codfaturamento) as total " + 
				" FROM FaturamentoCombustivel t WHERE datainicial between :dtini and :dtfim and t.fornecedor.codpessoa between :codFornIni and :codFornFim  order by codfaturamento ";
		
		
		// Each result row is an Object[] pair: index 0 is the FaturamentoCombustivel and index 1
		// is the sum of its items' vlrcorrespondenteveic. BETWEEN includes both ends, so a bill
		// whose datainicial equals dtfim is still listed.
		List<Object[]> dados = dao.selecionaFaturamentos(query, params, maxResults, firstRow);
		
		List<FaturamentoCombustivel> ret = new ArrayList<FaturamentoCombustivel>();
		for (Object[] o : dados) {
			FaturamentoCombustivel f = (FaturamentoCombustivel) o[0];
			// The sum is copied into the entity's total; under JPQL SUM it is null for a bill with
			// no items.
			f.setTotal((BigDecimal) o[1]);
			
			ret.add(f);
		}
		return ret;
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

	public int getCodFornIni() {
		return codFornIni;
	}

	public void setCodFornIni(int codFornIni) {
		this.codFornIni = codFornIni;
	}

	public int getCodFornFim() {
		return codFornFim;
	}

	public void setCodFornFim(int codFornFim) {
		this.codFornFim = codFornFim;
	}
	
	
	public void pesquisarItensIncluir(){
		// Replaces listaFichas with fresh summaries for the Inc period and the supplier, vehicle
		// and ficha ranges, which also brings back any rows dropped earlier with
		// excluirItemPesquisa.
		listaFichas = dao.selecionaResumoPorFicha(dtiniInc, dtfimInc, codFornIniInc, codFornFimInc, codVeicIniInc, codVeicFinalInc, fichaInicial, fichaFinal);
	}

	public Date getDtiniInc() {
		return dtiniInc;
	}

	public void setDtiniInc(Date dtiniInc) {
		this.dtiniInc = dtiniInc;
	}

	public Date getDtfimInc() {
		return dtfimInc;
	}

	public void setDtfimInc(Date dtfimInc) {
		this.dtfimInc = dtfimInc;
	}

	public int getCodFornIniInc() {
		return codFornIniInc;
	}

	public void setCodFornIniInc(int codFornIniInc) {
		this.codFornIniInc = codFornIniInc;
	}

	public int getCodFornFimInc() {
		return codFornFimInc;
	}

	public void setCodFornFimInc(int codFornFimInc) {
		this.codFornFimInc = codFornFimInc;
	}

	public int getCodVeicIniInc() {
		return codVeicIniInc;
	}

	public void setCodVeicIniInc(int codVeicIniInc) {
		this.codVeicIniInc = codVeicIniInc;
	}

	public int getCodVeicFinalInc() {
		return codVeicFinalInc;
	}

	public void setCodVeicFinalInc(int codVeicFinalInc) {
		this.codVeicFinalInc = codVeicFinalInc;
	}

	public List<FaturamentoCombustivelVO> getListaFichas() {
		return listaFichas;
	}

	public void setListaFichas(List<FaturamentoCombustivelVO> listaFichas) {
		this.listaFichas = listaFichas;
	}

	public FaturamentoCombustivelVO getItemFatAtual() {
		return itemFatAtual;
	}

	public void setItemFatAtual(FaturamentoCombustivelVO itemFatAtual) {
		this.itemFatAtual = itemFatAtual;
	}
	
	public void excluirItemPesquisa(){
		// List.remove matches by equals, so itemFatAtual must equal an element of listaFichas;
		// only the first match is removed, and the list is unchanged if none matches.
		listaFichas.remove(this.itemFatAtual);
	}

	public int getFichaInicial() {
		return fichaInicial;
	}

	public void setFichaInicial(int fichaInicial) {
		this.fichaInicial = fichaInicial;
	}

	public int getFichaFinal() {
		return fichaFinal;
	}

	public void setFichaFinal(int fichaFinal) {
		this.fichaFinal = fichaFinal;
	}
	
	
}
