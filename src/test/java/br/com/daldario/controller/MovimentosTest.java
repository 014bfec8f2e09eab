/*
 * Integration tests for stock movements and fuel billing, driving the JSF beans the way the pages
 * do: bound input components are set, load and change handlers are fired, then adicionar, editar
 * or excluir is called. Results are checked through DAO reads and the message list inherited from
 * FacesTeste. Shared registrations are saved once in @BeforeClass and reused across tests: a
 * billing supplier, a driver, one department with two budget sheets, a fueling history and a
 * locality. Most tests create their own vehicle and product, so stock balances and averages from
 * different tests don't mix. The private helpers fill each bean in the order its handlers need,
 * loading a field first and then calling the matching carrega method.
 */
package br.com.daldario.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.faces.component.html.HtmlInputText;
import javax.faces.event.ValueChangeEvent;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.richfaces.component.UISelect;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;

import br.com.daldario.FacesTeste;
import br.com.daldario.dao.imp.*;
import br.com.daldario.enums.TipoGasto;
import br.com.daldario.model.*;
import br.com.daldario.util.UtilDatas;

/**
 * Movimentos: compra, abastecimento, ajuste e gasto mexem no estoque e no preço médio; a viagem
 * guarda os km de cada ficha, pelos quais o faturamento do combustível é repartido.
 */
public class MovimentosTest extends FacesTeste {

	private static Fornecedor posto;
	private static Funcionario motorista;
	private static Departamento saude;
	/**
	 * Two sheets of the same department, numbered 101 and 102; the billing test splits the fuel
	 * bill between them by km.
	 */
	private static DeptoFicha ficha1, ficha2;
	private static HistoricoAbastecimento historico;
	private static Localidade localidade;

	@BeforeClass
	public static void cadastros() {
		// The user's login must match the principal that entra puts in the security context before
		// each test.
		Usuario usuario = new Usuario();
		usuario.setLogin("movimentos");
		new UsuarioDaoImp().salvar(usuario);
		posto = new Fornecedor();
		posto.setPessoa(pessoa("POSTO DO TESTE"));
		// The billing flag is set on the supplier that the billing tests filter by, using its code
		// as both ends of the supplier range.
		posto.setFaturamento(true);
		new FornecedorDaoImp().salvar(posto);
		motorista = new Funcionario();
		motorista.setPessoa(pessoa("MOTORISTA DO TESTE"));
		motorista.setCategoriahabilitacao(null);
		new FuncionarioDaoImp().salvar(motorista);
		saude = new Departamento();
		saude.setNome("SAÚDE");
		new DepartamentoDaoImp().salvar(saude);
		ficha1 = deptoFicha(101);
		ficha2 = deptoFicha(102);
		historico = new HistoricoAbastecimento(0, "ABASTECIMENTO NORMAL");
		new HistoricoAbastecimentoDaoImp().salvar(historico);
		localidade = new Localidade();
		localidade.setLocalidade("CÓRREGO FUNDO");
		new LocalidadeDaoImp().salvar(localidade);
	}

	@Before
	public void entra() {
		// Each test runs with an authenticated token for the login saved in cadastros, and with no
		// credentials, so code that reads SecurityContextHolder sees that user.
		SecurityContextHolder.getContext().setAuthentication(new UsernamePasswordAuthenticationToken("movimentos", null));
	}

	@Test
	public void compraEntraNoEstoqueEAbastecimentoDoEstoqueSai() {
		// Starts with a zero balance, so every stock figure asserted below comes from this test's
		// own movements.
		Produto gasolina = produto("GASOLINA DO TESTE", TipoGasto.GASOLINA, 0);
		CompraBean compra = new CompraBean();
		compra.prepareAdicionar();
		// An empty purchase is saved first only to check the supplier warning at index 0.
		compra.adicionar();
		assertEquals("frmCadastro: Informe um fornecedor.", mensagens.get(0));
		// The helper buys 100 l at 5.00, which leaves a balance of 100.000 and an average cost of
		// 5.000.
		compra(compra, gasolina, "100", "5.00");
		assertEstoque(gasolina, "100.000", "5.000");

		Veiculo veiculo = veiculo("ABC0008");
		AbastecimentoBean bean = abastecimentoBean();
		bean.prepareAdicionar();
		// 'S' draws from own stock: 150 l exceeds the 100 l balance, so the save is rejected and
		// the balance stays unchanged.
		preencheAbastecimento(bean, veiculo, 'S', gasolina, "150", new Date());
		bean.adicionar();
		assertEquals("frmCadastro: Saldo no estoque insuficiente!", mensagens.get(1));
		assertEstoque(gasolina, "100.000", "5.000");

		bean.getObj().getSaida().setQtde(new BigDecimal("40"));
		// No unit price is set for a stock fueling, so the expected 200.000 is 40 l times the
		// 5.000 average cost.
		bean.CalculaTotalAbastecimento();
		assertEquals(new BigDecimal("200.000"), bean.getObj().getSaida().getTotalmovimento());
		// With continuarLancando set, the bean is expected to stay ready for another entry,
		// keeping the vehicle as the next two asserts check.
		bean.setContinuarLancando(true);
		bean.adicionar();
		assertEstoque(gasolina, "60.000", "5.000");
		// o próximo lançamento segue com o veículo, e sem o fornecedor nulo do abastecimento do estoque
		assertEquals(veiculo.getCodveiculo(), bean.getObj().getVeiculo().getCodveiculo());
		assertEquals(0, bean.getObj().getFornecedor().getCodpessoa());

		// 60 l a 5,00 mais 40 l a 6,00: (300 + 240) / 100 = 5,40
		compra(compra, gasolina, "40", "6.00");
		assertEstoque(gasolina, "100.000", "5.400");
		// The name filter "posto do" matches the supplier "POSTO DO TESTE", which has exactly the
		// two purchases made through the compra helper.
		compra.setNome("posto do");
		assertEquals(2, compra.recuperarLista(0, 10).size());
		// Only the supplier and stock warnings were recorded, so the successful saves and the
		// second purchase added no messages.
		assertEquals(2, mensagens.size());
	}

	@Test
	public void viagemGravaKmEMantemAFichaNaEdicao() {
		Veiculo veiculo = veiculo("VIA0008");
		ViagemBean bean = new ViagemBean();
		bean.setParametro(parametro());
		bean.setTxcodmotorista(new HtmlInputText());
		bean.setTxcodautorizador(new HtmlInputText());
		bean.setTxcodlocalidade(new HtmlInputText());
		bean.prepareAdicionar();
		// The final km 900 is below the initial 1000, so the save is refused and the code stays 0,
		// meaning nothing was stored.
		preencheViagem(bean, veiculo, ficha1, "1000", "900");
		bean.adicionar();
		assertEquals("frmCadastro: Km/Hora final deve ser maior do que km/hora inicial!", mensagens.get(0));
		assertEquals(0, bean.getObj().getCodviagem());

		// With 1300 the first trip saves; the second trip then starts where the first ended, 1300
		// to 2200.
		bean.getObj().setKmfinal(new BigDecimal("1300"));
		bean.adicionar();
		preencheViagem(bean, veiculo, ficha2, "1300", "2200");
		bean.adicionar();
		// Index 2 is the second trip's success message, and the bean stays in add state, which
		// lets gravaViagem save several trips in a row.
		assertEquals("frmCadastro: Utilização gravada com sucesso!", mensagens.get(2));
		assertTrue(bean.isAdicionarState());

		List<Viagem> viagens = new ViagemDaoImp().listPesqParam("select t from Viagem t where t.veiculo.codveiculo = :v order by codviagem",
				Collections.<String, Object> singletonMap("v", veiculo.getCodveiculo()));
		assertEquals(2, viagens.size());
		// 2200 − 1300 = 900; because BigDecimal.equals compares scale, the expected "900.0"
		// requires the stored km to come back with one decimal.
		assertEquals(new BigDecimal("900.0"), viagens.get(1).getKmfinal().subtract(viagens.get(1).getKminicial()));
		assertNull(viagens.get(1).getCidade());
		bean.setObj(viagens.get(1));
		// prepareEditar must keep the loaded trip's sheet (102) instead of resetting it from the
		// vehicle's department.
		bean.prepareEditar();
		assertEquals(ficha2.getCoddeptoficha(), bean.getObj().getDeptoFicha().getCoddeptoficha());
	}

	@Test
	public void viagemSemNadaPreenchidoMostraOsAvisos() {
		ViagemBean bean = new ViagemBean();
		bean.setParametro(parametro());
		bean.prepareAdicionar();
		// como a página os envia: km vazios valem 0, datas vazias ficam nulas, e sem veículo a
		// lista de fichas fica vazia e a ficha vem sem valor
		bean.getObj().setKminicial(BigDecimal.ZERO);
		bean.getObj().setKmfinal(BigDecimal.ZERO);
		// The sheet change arrives with a null new value, which is how the page posts an empty
		// sheet.
		bean.AlteraFicha(new ValueChangeEvent(new HtmlInputText(), 0, null));
		bean.adicionar();
		// contains is used because several warnings are expected from one empty save.
		assertTrue(mensagens.contains("frmCadastro: Informe um veículo!"));
		assertEquals(0, bean.getObj().getCodviagem());
	}

	@Test
	public void compraRecusaItemDeProdutoDesconhecido() throws IOException {
		CompraBean bean = new CompraBean();
		bean.prepareAdicionar();
		bean.preparaAdicionarItem();
		bean.setTxcodproduto(new HtmlInputText());
		// The code 999999 is taken to match no product.
		bean.getTxcodproduto().setValue(999999);
		bean.carregaProduto();
		// a busca redesenha o campo que limpou, e o navegador envia então o código que ela deixou
		String pagina = new String(Files.readAllBytes(Paths.get("src/main/webapp/movimentos/compra.xhtml")), StandardCharsets.UTF_8);
		Matcher busca = Pattern.compile("listener=\"#\\{compraBean.carregaProduto\\}\" render=\"([^\"]*)\"").matcher(pagina);
		assertTrue(busca.find() && Arrays.asList(busca.group(1).split(" ")).contains("txcodproduto"));
		// Copies whatever the search left in the field into the item's product code, as the
		// browser would post it, before trying to add the item.
		bean.getItemcompra().getMovimentacao().getProduto().setCodproduto((Integer) bean.getTxcodproduto().getValue());
		bean.adicionarItem();
		assertEquals("frmCadastro: Informe um produto.", mensagens.get(0));
		// The rejected item must not reach the purchase's item list.
		assertTrue(bean.getObj().getItenscompra().isEmpty());
	}

	@Test
	public void faturamentoDivideAContaPelosKmDeCadaFicha() {
		Veiculo veiculo = veiculo("FAT0008");
		ViagemBean viagem = viagemBean();
		// These trips fall in November of last year: 300 km on sheet 101 (5000 to 5300) and 900 km
		// on sheet 102 (5300 to 6200), 1200 km in total.
		gravaViagem(viagem, veiculo, ficha1, "5000", "5300", dia(10));
		gravaViagem(viagem, veiculo, ficha2, "5300", "6200", dia(12));
		Produto diesel = produto("DIESEL DO TESTE", TipoGasto.DIESEL, 0);
		AbastecimentoBean abastecimento = abastecimentoBean();
		abastecimento.prepareAdicionar();
		// 'N' is a fueling bought from the supplier: 40 l at 5.00 = 200.00.
		preencheAbastecimento(abastecimento, veiculo, 'N', diesel, "40", dia(10));
		abastecimento.getObj().getSaida().setVlrunitario(new BigDecimal("5.00"));
		abastecimento.CalculaTotalAbastecimento();
		abastecimento.adicionar();
		abastecimento.prepareAdicionar();
		preencheAbastecimento(abastecimento, veiculo, 'N', diesel, "60", dia(15));
		// Here only the total is given, so CalculaTotalAbastecimento is expected to derive the
		// unit price: 330 / 60 = 5.500. Together the two fuelings make 100 l for 530.00.
		abastecimento.getObj().getSaida().setTotalmovimento(new BigDecimal("330"));
		abastecimento.CalculaTotalAbastecimento();
		abastecimento.adicionar();
		assertEquals(new BigDecimal("5.500"), abastecimento.getObj().getSaida().getVlrunitario());

		FaturamentoCombustivelBean bean = new FaturamentoCombustivelBean();
		bean.prepareAdicionar();
		bean.setDtiniInc(dia(1));
		bean.setDtfimInc(dia(30));
		bean.setCodFornIniInc(posto.getCodpessoa());
		bean.setCodFornFimInc(posto.getCodpessoa());
		bean.setCodVeicIniInc(veiculo.getCodveiculo());
		bean.setCodVeicFinalInc(veiculo.getCodveiculo());
		// The date range and the single-code supplier and vehicle ranges select this vehicle's
		// fuelings, listed as one row per sheet.
		bean.pesquisarItensIncluir();
		assertEquals(2, bean.getListaFichas().size());
		bean.setItemFatAtual(bean.getListaFichas().get(1));
		bean.excluirItemPesquisa();
		assertEquals(1, bean.getListaFichas().size());
		// Searching again refills the list after the removal, and adicionar then generates one
		// account per sheet; the two accounts are asserted below.
		bean.pesquisarItensIncluir();
		bean.adicionar();
		// as contas recém-geradas, na lista da própria tela, já mostram os seus itens
		bean.setDtini(dia(1));
		bean.setDtfim(dia(30));
		List<FaturamentoCombustivel> contas = bean.recuperarLista(0, 10);
		assertEquals(2, contas.size());
		for (FaturamentoCombustivel gerada : contas) {
			assertEquals(1, gerada.getItens().size());
		}

		// 1200 km no período: 300 na ficha 101 e 900 na 102; 100 l por 530,00
		List<ItemFaturamento> itens = new ItemFaturamentoDaoImp().listPesqParam(
				"select i from ItemFaturamento i where i.veiculo.codveiculo = :v order by i.kmroradoficha",
				Collections.<String, Object> singletonMap("v", veiculo.getCodveiculo()));
		assertEquals(2, itens.size());
		// 300 / 1200 = 0.250 of the period; 0.250 × 100 l = 25.000 l and 0.250 × 530 = 132.500.
		assertItem(itens.get(0), 300, "0.250", "25.000", "132.500", ficha1);
		// 900 / 1200 = 0.750; 0.750 × 100 l = 75.000 l and 0.750 × 530 = 397.500, so the two items
		// add up to the 530.000 total.
		assertItem(itens.get(1), 900, "0.750", "75.000", "397.500", ficha2);

		FaturamentoCombustivel conta = itens.get(1).getFaturamentocombustivel();
		bean.setObj(conta);
		bean.prepareEditar();
		// The commitment number and date can be edited on a generated account; the value is reread
		// through the DAO.
		bean.getObj().setNroempenho(55);
		bean.getObj().setDataempenho(dia(30));
		bean.editar();
		assertEquals(Integer.valueOf(55), new FaturamentoCombustivelDaoImp().pesquisarPorId(conta.getCodfaturamento()).getNroempenho());
		bean.setObj(conta);
		// Deletion is expected to be refused because the account's items still reference it.
		bean.excluir();
		assertTrue(mensagens.contains("null: Impossível excluir o cadastro. O registro está sendo utilizado em outro cadastro."));
	}

	@Test
	public void faturamentoDescartaAContaDaFichaSemItensESegueComAsOutras() {
		// o veículo da ficha 102 não rodou (0 km): os itens dela não podem ser calculados
		Veiculo parado = veiculo("PAR0008");
		Veiculo rodou = veiculo("ROD0008");
		ViagemBean viagem = viagemBean();
		// October keeps these fuelings out of the November range used by the other billing test.
		// The moving vehicle runs 300 km on sheet 101, while the idle one, on sheet 102, stays at
		// 700.
		gravaViagem(viagem, rodou, ficha1, "100", "400", outubro(5));
		gravaViagem(viagem, parado, ficha2, "700", "700", outubro(6));
		Produto diesel = produto("DIESEL DA CONTA PARCIAL", TipoGasto.DIESEL, 0);
		AbastecimentoBean abastecimento = abastecimentoBean();
		for (Veiculo v : new Veiculo[] { rodou, parado }) {
			abastecimento.prepareAdicionar();
			// Each vehicle gets 10 l at 5.00 from the supplier.
			preencheAbastecimento(abastecimento, v, 'N', diesel, "10", outubro(7));
			abastecimento.getObj().getSaida().setVlrunitario(new BigDecimal("5.00"));
			abastecimento.CalculaTotalAbastecimento();
			abastecimento.adicionar();
		}

		FaturamentoCombustivelBean bean = new FaturamentoCombustivelBean();
		bean.prepareAdicionar();
		bean.setDtiniInc(outubro(1));
		bean.setDtfimInc(outubro(31));
		bean.setCodFornIniInc(posto.getCodpessoa());
		bean.setCodFornFimInc(posto.getCodpessoa());
		// min and max make the vehicle range cover both vehicles whatever order their ids were
		// generated in.
		bean.setCodVeicIniInc(Math.min(parado.getCodveiculo(), rodou.getCodveiculo()));
		bean.setCodVeicFinalInc(Math.max(parado.getCodveiculo(), rodou.getCodveiculo()));
		bean.pesquisarItensIncluir();
		assertEquals(2, bean.getListaFichas().size());
		bean.adicionar();
		// Skips the first two messages recorded earlier in this test and expects exactly one more:
		// the item search error for the sheet whose vehicle ran 0 km.
		assertEquals("[null: Erro ao tentar buscar itens. Favor contactar o suporte.]", mensagens.subList(2, mensagens.size()).toString());
		bean.setDtini(outubro(1));
		bean.setDtfim(outubro(31));
		List<FaturamentoCombustivel> contas = bean.recuperarLista(0, 10);
		// Only sheet 101's account is kept, with its single item, so generation went on past the
		// failed sheet.
		assertEquals(1, contas.size());
		assertEquals(ficha1.getCoddeptoficha(), contas.get(0).getDeptoFicha().getCoddeptoficha());
		assertEquals(1, contas.get(0).getItens().size());
	}

	@Test
	public void abastecimentoEViagemSemFichaDoSetorPedemAFicha() {
		Departamento obras = new Departamento();
		obras.setNome("OBRAS SEM FICHA");
		new DepartamentoDaoImp().salvar(obras);
		Veiculo veiculo = new Veiculo();
		veiculo.setPlaca("SEM0008");
		veiculo.setDepartamento(obras);
		veiculo.setFornecedor(null);
		new VeiculoDaoImp().salvar(veiculo);
		Produto gasolina = produto("GASOLINA SEM FICHA", TipoGasto.GASOLINA, 0);

		AbastecimentoBean bean = abastecimentoBean();
		bean.prepareAdicionar();
		preencheAbastecimento(bean, veiculo, 'N', gasolina, "10", new Date());
		// Changing to a department that has no sheet leaves the fueling without a sheet.
		bean.AlteraDepartamento(new ValueChangeEvent(bean.getTxcodveiculo(), null, obras.getCoddepartamento()));
		bean.adicionar();
		// The only message is the sheet warning; no fueling was stored and the product has no
		// movement.
		assertEquals(Collections.singletonList("frmCadastro: Informe a ficha!"), mensagens);
		assertEquals(0, bean.getObj().getCodabastecimento());
		assertTrue(new MovimentacaoDaoImp().listPesqParam("select m from Movimentacao m where m.produto.codproduto = :p",
				Collections.<String, Object> singletonMap("p", gasolina.getCodproduto())).isEmpty());
		// o código do veículo apagado no campo limpa o veículo
		bean.carregaVeiculo(new ValueChangeEvent(bean.getTxcodveiculo(), veiculo.getCodveiculo(), null));
		assertEquals(0, bean.getObj().getVeiculo().getCodveiculo());

		ViagemBean viagem = new ViagemBean();
		viagem.setParametro(parametro());
		viagem.setTxcodveiculo(new HtmlInputText());
		viagem.prepareAdicionar();
		viagem.carregaVeiculo(new ValueChangeEvent(viagem.getTxcodveiculo(), null, veiculo.getCodveiculo()));
		viagem.getObj().setKminicial(BigDecimal.ZERO);
		viagem.getObj().setKmfinal(BigDecimal.ZERO);
		viagem.adicionar();
		// contains alone would be satisfied by the earlier fueling message, so size > 2 requires
		// the trip save to have added messages of its own.
		assertTrue(mensagens.contains("frmCadastro: Informe a ficha!") && mensagens.size() > 2);
		assertEquals(0, viagem.getObj().getCodviagem());
		// As with the fueling bean, clearing the vehicle code resets the trip's vehicle to code 0.
		viagem.carregaVeiculo(new ValueChangeEvent(viagem.getTxcodveiculo(), veiculo.getCodveiculo(), null));
		assertEquals(0, viagem.getObj().getVeiculo().getCodveiculo());
	}

	@Test
	public void edicaoDoAbastecimentoDoFornecedorPassaPelasMesmasValidacoes() {
		Veiculo veiculo = veiculo("FUT0008");
		Produto gasolina = produto("GASOLINA DA EDIÇÃO", TipoGasto.GASOLINA, 0);
		AbastecimentoBean bean = abastecimentoBean();
		bean.prepareAdicionar();
		preencheAbastecimento(bean, veiculo, 'N', gasolina, "10", new Date());
		// This save records no message, so the list checked after the edit holds only the edit's
		// warning.
		bean.adicionar();
		Abastecimento gravado = new AbastecimentoDaoImp().listPesqParam("select a from Abastecimento a where a.veiculo.codveiculo = :v",
				Collections.<String, Object> singletonMap("v", veiculo.getCodveiculo())).get(0);
		Date data = gravado.getDtabastecimento();

		bean.setObj(gravado);
		bean.prepareEditar();
		Calendar amanha = Calendar.getInstance();
		amanha.add(Calendar.DAY_OF_MONTH, 1);
		// A date of tomorrow is expected to be rejected on edit, as it is on add.
		bean.getObj().setDtabastecimento(amanha.getTime());
		bean.editar();
		assertEquals(Collections.singletonList("frmCadastro: Data/Hora do abastecimento inválida!"), mensagens);
		// Milliseconds are compared so that the check does not depend on which Date subclass is
		// read back; the stored date must be unchanged.
		assertEquals(data.getTime(), new AbastecimentoDaoImp().pesquisarPorId(gravado.getCodabastecimento()).getDtabastecimento().getTime());
	}

	@Test
	public void compraNaoRepeteASequenciaDoItemDepoisDeUmaRemocao() {
		Produto arla = produto("ARLA DO TESTE", TipoGasto.OUTROS, 0);
		CompraBean bean = new CompraBean();
		bean.prepareAdicionar();
		bean.setTxcodproduto(new HtmlInputText());
		// Items get sequences 1, 2 and 3. On the fourth pass, the item at index 1 (sequence 2) is
		// removed before adding. The new item must get 4, one past the highest sequence; a
		// size-based count would give 3 again.
		for (int i = 0; i < 4; i++) {
			if (i == 3) {
				bean.setItemcompra(bean.getObj().getItenscompra().get(1));
				bean.excluirItem();
			}
			bean.preparaAdicionarItem();
			bean.getTxcodproduto().setValue(arla.getCodproduto());
			bean.carregaProduto();
			bean.adicionarItem();
		}
		List<Integer> sequencias = new java.util.ArrayList<Integer>();
		for (ItemCompra item : bean.getObj().getItenscompra()) {
			sequencias.add(item.getSequencia());
		}
		assertEquals(Arrays.asList(1, 3, 4), sequencias);
	}

	@Test
	public void ajusteSomaOuSubtraiPeloTipoDoMotivo() {
		Produto oleo = produto("ÓLEO DO TESTE", TipoGasto.OLEO_LUBRIFICANTE, 10);
		// Reasons of type 'E' add to the balance and reasons of type 'S' subtract from it.
		MotivoAjusteEstoque sobra = new MotivoAjusteEstoque(0, "SOBRA", 'E');
		MotivoAjusteEstoque perda = new MotivoAjusteEstoque(0, "PERDA", 'S');
		new MotivoAjusteEstoqueDaoImp().salvar(sobra);
		new MotivoAjusteEstoqueDaoImp().salvar(perda);
		AjusteEstoqueBean bean = new AjusteEstoqueBean();
		bean.setTxcodproduto(new HtmlInputText());
		bean.prepareAdicionar();
		// An empty save reports both missing fields in a single message.
		bean.adicionar();
		assertEquals("frmCadastro: Informe um motivo. Informe um produto. ", mensagens.get(0));

		ajuste(bean, oleo, sobra, "3");
		// 10 + 3 = 13 and then 13 − 5 = 8; the average stays 0.000 because the product was created
		// without a price.
		assertEstoque(oleo, "13.000", "0.000");
		ajuste(bean, oleo, perda, "5");
		assertEstoque(oleo, "8.000", "0.000");

		bean.setNome("óleo do teste");
		bean.setObj(bean.recuperarLista(0, 10).get(0));
		bean.prepareEditar();
		// Switching an existing adjustment from an 'E' reason to an 'S' reason is rejected.
		bean.AlteraMotivo(new ValueChangeEvent(new HtmlInputText(), sobra.getCodmotivo(), perda.getCodmotivo()));
		assertEquals("frmCadastro: Motivo tem que ser do mesmo tipo do motivo atual.", mensagens.get(1));
	}

	@Test
	public void gastoDoEstoqueRetiraOsItens() {
		Produto filtro = produto("FILTRO DO TESTE", TipoGasto.PECAS, 10);
		GastoBean bean = gastoBean();
		bean.prepareAdicionar();
		// 'S' takes the parts from own stock, so the quantity is checked against the balance of
		// 10.
		bean.getObj().setEstoque('S');
		bean.getTxcodautorizador().setValue(motorista.getCodpessoa());
		bean.carregaAutorizador();
		bean.adicionar();
		assertEquals("frmLancaGasto: Informe um veículo!", mensagens.get(0));

		bean.carregaVeiculo(new ValueChangeEvent(new HtmlInputText(), null, veiculo("GAS0008").getCodveiculo()));
		bean.getObj().setDtmanutencao(new Date());
		bean.criarItem();
		bean.getTxcodproduto().setValue(filtro.getCodproduto());
		bean.carregaProduto();
		bean.getItemAtual().getSaida().setQtde(new BigDecimal("20"));
		// 20 exceeds the balance of 10 and is refused; 2 is then accepted, and 10 − 2 leaves 8.
		bean.insereItem();
		assertEquals("frmLancaGasto: Saldo no estoque insuficiente!", mensagens.get(1));
		bean.getItemAtual().getSaida().setQtde(new BigDecimal("2"));
		bean.insereItem();
		bean.adicionar();
		assertEstoque(filtro, "8.000", "0.000");
		assertTrue(bean.isPesquisarState());
		// Two messages in total, so the accepted item and the save added none.
		assertEquals(2, mensagens.size());

		// excluir o gasto leva também os movimentos dos seus itens
		bean.setObj(new GastoVeiculoDaoImp().pesquisarPorId(bean.getObj().getCodgasto()));
		bean.excluir();
		assertTrue(new MovimentacaoDaoImp().listPesqParam("select m from Movimentacao m where m.produto.codproduto = :p",
				Collections.<String, Object> singletonMap("p", filtro.getCodproduto())).isEmpty());
	}

	@Test
	public void gastoGravadoRecebeNovoItemNaEdicao() {
		Produto revisao = produto("REVISÃO DO TESTE", TipoGasto.SERVICOS, 0);
		Produto pastilha = produto("PASTILHA DO TESTE", TipoGasto.PECAS, 0);
		Veiculo veiculo = veiculo("EDI0008");
		GastoBean bean = gastoBean();
		bean.prepareAdicionar();
		// 'N' is a supplier expense, so the items carry their own prices.
		bean.getObj().setEstoque('N');
		bean.carregaVeiculo(new ValueChangeEvent(new HtmlInputText(), null, veiculo.getCodveiculo()));
		bean.getTxcodfornecedor().setValue(posto.getCodpessoa());
		bean.carregaFornecedor();
		bean.getTxcodautorizador().setValue(motorista.getCodpessoa());
		bean.carregaAutorizador();
		bean.getObj().setDtmanutencao(new Date());
		itemGasto(bean, revisao, "1", "350");
		bean.adicionar();

		GastoBean edicao = gastoBean();
		// The vehicle range narrows the search to this vehicle, so the first row is the expense
		// just saved.
		edicao.setCodVeicIni(veiculo.getCodveiculo());
		edicao.setCodVeicFinal(veiculo.getCodveiculo());
		edicao.setObj(edicao.recuperarLista(0, 10).get(0));
		edicao.prepareEditar();
		edicao.getObj().setObservacao("DUAS PASTILHAS");
		// Adds 2 × 45.50 during the edit; the read-back must show both the revision item and this
		// one.
		itemGasto(edicao, pastilha, "2", "45.50");
		edicao.editar();
		assertTrue(edicao.isPesquisarState());

		GastoVeiculo gravado = new GastoVeiculoDaoImp().pesquisarPorId(edicao.getObj().getCodgasto());
		assertEquals("DUAS PASTILHAS", gravado.getObservacao());
		assertEquals(2, gravado.getItens().size());
		assertEquals(2, new MovimentacaoDaoImp().listPesqParam("select m from Movimentacao m where m.produto.codproduto = :p",
				Collections.<String, Object> singletonMap("p", pastilha.getCodproduto())).size());
		// Two movement rows are expected for the pad, while its balance ends at 0.000 and its
		// average at 45.500.
		assertEstoque(pastilha, "0.000", "45.500");
	}

	/**
	 * Supplies the input components that the page would bind, so the carrega handlers have fields
	 * to read.
	 */
	private GastoBean gastoBean() {
		GastoBean bean = new GastoBean();
		bean.setTxcodproduto(new HtmlInputText());
		bean.setTxcodautorizador(new HtmlInputText());
		bean.setTxcodfornecedor(new HtmlInputText());
		return bean;
	}

	/**
	 * criarItem opens the current item, carregaProduto loads the product from the field, and
	 * CalculaTotalItem sets the total before insereItem adds the item.
	 */
	private void itemGasto(GastoBean bean, Produto produto, String qtde, String preco) {
		bean.criarItem();
		bean.getTxcodproduto().setValue(produto.getCodproduto());
		bean.carregaProduto();
		bean.getItemAtual().getSaida().setQtde(new BigDecimal(qtde));
		bean.getItemAtual().getSaida().setVlrunitario(new BigDecimal(preco));
		bean.CalculaTotalItem();
		bean.insereItem();
	}

	/**
	 * Each call starts a new purchase with a single item and saves it, so repeated calls on the
	 * same bean accumulate purchases.
	 */
	private void compra(CompraBean bean, Produto produto, String qtde, String preco) {
		bean.prepareAdicionar();
		bean.setTxcodfornecedor(new HtmlInputText());
		bean.getTxcodfornecedor().setValue(posto.getCodpessoa());
		bean.carregaFornecedor();
		bean.getObj().setDtcompra(new Date());
		bean.preparaAdicionarItem();
		bean.setTxcodproduto(new HtmlInputText());
		bean.getTxcodproduto().setValue(produto.getCodproduto());
		bean.carregaProduto();
		bean.getItemcompra().getMovimentacao().setQtde(new BigDecimal(qtde));
		bean.getItemcompra().getMovimentacao().setVlrunitario(new BigDecimal(preco));
		bean.CalculaTotalItem();
		bean.adicionarItem();
		bean.adicionar();
	}

	private AbastecimentoBean abastecimentoBean() {
		AbastecimentoBean bean = new AbastecimentoBean();
		// The parameter bean carries the current year, which the bean needs before
		// prepareAdicionar.
		bean.setParametro(parametro());
		bean.setTxcodveiculo(new HtmlInputText());
		bean.setTxcodmotorista(new HtmlInputText());
		bean.setTxcodautorizador(new HtmlInputText());
		bean.setTxcodfornecedor(new HtmlInputText());
		bean.setCboEstoque(new UISelect());
		return bean;
	}

	private void preencheAbastecimento(AbastecimentoBean bean, Veiculo veiculo, char estoque, Produto produto, String qtde, Date data) {
		// The vehicle is loaded first; the fields after it are filled through their bound
		// components and handlers.
		bean.carregaVeiculo(new ValueChangeEvent(bean.getTxcodveiculo(), null, veiculo.getCodveiculo()));
		bean.getTxcodmotorista().setValue(motorista.getCodpessoa());
		bean.carregaMotorista();
		bean.getTxcodautorizador().setValue(motorista.getCodpessoa());
		bean.carregaAutorizador();
		bean.getObj().getHistorico().setCodhistorico(historico.getCodhistorico());
		bean.AlteraCombustivel(new ValueChangeEvent(bean.getTxcodveiculo(), null, produto.getCodproduto()));
		// The stock flag is set both on the entity and on the combo that AlteraEstoque reads.
		bean.getObj().setEstoque(estoque);
		bean.getCboEstoque().setValue(estoque);
		bean.AlteraEstoque();
		// Only supplier fuelings ('N') need a supplier; stock fuelings leave it unset.
		if (estoque == 'N') {
			bean.getTxcodfornecedor().setValue(posto.getCodpessoa());
			bean.carregaFornecedor();
		}
		bean.getObj().setDtabastecimento(data);
		bean.getObj().getSaida().setQtde(new BigDecimal(qtde));
	}

	private ViagemBean viagemBean() {
		ViagemBean viagem = new ViagemBean();
		viagem.setParametro(parametro());
		viagem.setTxcodmotorista(new HtmlInputText());
		viagem.setTxcodautorizador(new HtmlInputText());
		viagem.setTxcodlocalidade(new HtmlInputText());
		// prepareAdicionar is already called here, and the bean stays in add state after each
		// save, so gravaViagem can be called repeatedly.
		viagem.prepareAdicionar();
		return viagem;
	}

	private void gravaViagem(ViagemBean bean, Veiculo veiculo, DeptoFicha ficha, String kmini, String kmfim, Date dia) {
		preencheViagem(bean, veiculo, ficha, kmini, kmfim);
		// Replaces the current dates set by preencheViagem with the given day, so the trip falls
		// inside the billing period.
		bean.getObj().setDtviagem(dia);
		bean.getObj().setDtretorno(dia);
		bean.adicionar();
	}

	private void preencheViagem(ViagemBean bean, Veiculo veiculo, DeptoFicha ficha, String kmini, String kmfim) {
		// The vehicle is loaded before the sheet is chosen, and the event source component is only
		// a placeholder.
		bean.carregaVeiculo(new ValueChangeEvent(bean.getTxcodmotorista(), null, veiculo.getCodveiculo()));
		bean.AlteraFicha(new ValueChangeEvent(bean.getTxcodmotorista(), null, ficha.getCoddeptoficha()));
		bean.getTxcodmotorista().setValue(motorista.getCodpessoa());
		bean.carregaMotorista();
		bean.getTxcodautorizador().setValue(motorista.getCodpessoa());
		bean.carregaAutorizador();
		bean.getTxcodlocalidade().setValue(localidade.getCodlocalidade());
		bean.carregaLocalidade();
		bean.getObj().getNaturezaViagem().setCodnatureza(natureza().getCodnatureza());
		bean.getObj().setDtviagem(new Date());
		bean.getObj().setDtretorno(new Date());
		bean.getObj().setKminicial(new BigDecimal(kmini));
		bean.getObj().setKmfinal(new BigDecimal(kmfim));
	}

	private void ajuste(AjusteEstoqueBean bean, Produto produto, MotivoAjusteEstoque motivo, String qtde) {
		bean.prepareAdicionar();
		bean.getTxcodproduto().setValue(produto.getCodproduto());
		bean.carregaProduto();
		bean.AlteraMotivo(new ValueChangeEvent(bean.getTxcodproduto(), null, motivo.getCodmotivo()));
		bean.getObj().setQuantidade(new BigDecimal(qtde));
		bean.adicionar();
	}

	/**
	 * BigDecimal.equals compares scale, so expected values are written with three decimals, like
	 * the stored ones.
	 */
	private static void assertEstoque(Produto produto, String saldo, String precoMedio) {
		Produto p = new ProdutoDaoImp().pesquisarPorId(produto.getCodproduto());
		assertEquals(new BigDecimal(saldo), p.getSaldoatual());
		assertEquals(new BigDecimal(precoMedio), p.getPrecomedio());
	}

	private static void assertItem(ItemFaturamento item, int km, String percentual, String qtde, String valor, DeptoFicha ficha) {
		assertEquals(Integer.valueOf(km), item.getKmroradoficha());
		// 1200 km and 530.000 are the billing test's period totals, shared by both items.
		assertEquals(Integer.valueOf(1200), item.getTotalgeralrodadoveicperiodo());
		assertEquals(new BigDecimal(percentual), item.getPercentualveic());
		assertEquals(new BigDecimal(qtde), item.getQteutilizadaperiodo());
		assertEquals(new BigDecimal(valor), item.getVlrcorrespondenteveic());
		assertEquals(new BigDecimal("530.000"), item.getVlrtotalperiodoveic());
		assertEquals(ficha.getCoddeptoficha(), item.getFaturamentocombustivel().getDeptoFicha().getCoddeptoficha());
	}

	private static ParametroBean parametro() {
		ParametroBean parametro = new ParametroBean();
		parametro.getObj().setAno(UtilDatas.RetornaAnoAtual());
		return parametro;
	}

	/** Um dia de outubro do ano passado, mês que só o teste da conta sem itens usa. */
	private static Date outubro(int dia) {
		Calendar c = Calendar.getInstance();
		// clear() zeroes the time fields, so the date is midnight of that day.
		c.clear();
		c.set(UtilDatas.RetornaAnoAtual() - 1, Calendar.OCTOBER, dia);
		return c.getTime();
	}

	/** Um dia de novembro do ano passado, mês que só o teste do faturamento usa. */
	private static Date dia(int dia) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(UtilDatas.RetornaAnoAtual() - 1, Calendar.NOVEMBER, dia);
		return c.getTime();
	}

	/**
	 * Created lazily once and shared by every trip in the class.
	 */
	private static NaturezaViagem natureza;

	private static NaturezaViagem natureza() {
		if (natureza == null) {
			natureza = new NaturezaViagem(0, "SERVIÇO", false);
			new NaturezaViagemDaoImp().salvar(natureza);
		}
		return natureza;
	}

	private static Pessoa pessoa(String nome) {
		Pessoa p = new Pessoa();
		p.setNome(nome);
		// Returns the instance that salvar hands back, which the shared fields then use.
		return new PessoaDaoImp().salvar(p);
	}

	private static Veiculo veiculo(String placa) {
		Veiculo v = new Veiculo();
		v.setPlaca(placa);
		v.setDepartamento(saude);
		v.setFornecedor(null);
		// Every test vehicle belongs to the health department, whose sheets are 101 and 102.
		return new VeiculoDaoImp().salvar(v);
	}

	private static Produto produto(String descricao, TipoGasto tipo, int saldo) {
		Produto p = new Produto();
		p.setDescricao(descricao);
		p.setTipoproduto(tipo);
		p.setSaldoatual(new BigDecimal(saldo));
		return new ProdutoDaoImp().salvar(p);
	}

	private static DeptoFicha deptoFicha(int numero) {
		DeptoFicha d = new DeptoFicha();
		d.setDepartamento(saude);
		d.setOrcFicha(ficha(numero, 1));
		return new DeptoFichaDaoImp().salvar(d);
	}
}
