/*
 * Fills every report model that the report beans choose and checks two things for each: the
 * parameter names the bean puts in the map equal the names the model declares, and a PDF is
 * written. Captura is plugged into JasperReports as the SQL query executer factory, so it sees
 * every query that a fill runs. A fixed data set is inserted once, and the HTML output is then
 * checked for totals traced from those rows. The locale is forced to pt_BR for each test and
 * restored afterwards.
 */
package br.com.daldario.controlerelatorios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.ByteArrayOutputStream;
import java.sql.Connection;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.naming.InitialContext;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;
import javax.sql.DataSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import br.com.daldario.FacesTeste;
import br.com.daldario.controller.ParametroBean;
import net.sf.jasperreports.engine.DefaultJasperReportsContext;
import net.sf.jasperreports.engine.JRDataset;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRParameter;
import net.sf.jasperreports.engine.JRValueParameter;
import net.sf.jasperreports.engine.JasperReportsContext;
import net.sf.jasperreports.engine.query.JRJdbcQueryExecuterFactory;
import net.sf.jasperreports.engine.query.JRQueryExecuter;

/**
 * Relatórios: cada bean imprime cada modelo que escolhe, com os parâmetros que de fato põe no mapa
 * (os nomes têm de ser exatamente os declarados no modelo), e os números saem dos dados gravados.
 */
public class RelatoriosTest extends FacesTeste {

	/** Nomes postos pelo bean e nomes declarados pelo modelo, na última consulta executada. */
	static Set<String> postos, declarados;

	/**
	 * Called once for each dataset query during a fill; it stores both name sets in the static
	 * fields and then delegates, so the report still runs its real JDBC query.
	 */
	public static class Captura extends JRJdbcQueryExecuterFactory {
		@Override
		public JRQueryExecuter createQueryExecuter(JasperReportsContext c, JRDataset ds,
				Map<String, ? extends JRValueParameter> p) throws JRException {
			// System-defined parameters are skipped, so only the names the model author declared
			// are compared.
			declarados = new TreeSet<String>();
			for (JRParameter x : ds.getParameters()) {
				if (!x.isSystemDefined()) {
					declarados.add(x.getName());
				}
			}
			// o mapa recebido pelo preenchimento; o JasperReports junta a ele os seus (em maiúsculas)
			postos = new TreeSet<String>(((Map<String, ?>) p.get(JRParameter.REPORT_PARAMETERS_MAP).getValue()).keySet());
			// After this filter, an all-uppercase key put in the map by a bean would also be
			// dropped.
			postos.removeIf(k -> k.equals(k.toUpperCase()));
			return super.createQueryExecuter(c, ds, p);
		}
	}

	/**
	 * Both expressions fall inside the current month, because D2 is always the second day of the
	 * month.
	 */
	private static final String D1 = "date_trunc('month', now())::date", D2 = D1 + " + 1";
	/**
	 * Uses ids from 9001 upward and the placeholders D1 and D2, which prepara replaces with the
	 * SQL date expressions. Vehicle 9002 gets no movements.
	 */
	private static final String DADOS = "insert into departamento values (9001, 'Saúde'), (9002, 'Educação');"
			+ "insert into orc_orgao (idorgao, codorgao) values (9001, 2);"
			+ "insert into orc_unidade (codunidade, unidade, idorgao) values (9001, 1, 9001);"
			+ "insert into orc_subunidade (codsubunidade, subunidade, codunidade) values (9001, 1, 9001);"
			+ "insert into orc_centrocusto (codcentrocusto, centrocusto) values (9001, 1);"
			+ "insert into orc_naturezadespesa (codnatureza, natureza, codcentrocusto) values (9001, '339030', 9001);"
			+ "insert into orc_ficha (codficha, numficha, codnatureza, codsubunidade) values (9001, 101, 9001, 9001), (9002, 202, 9001, 9001);"
			+ "insert into depto_ficha (coddeptoficha, coddepartamento, codficha) values (9001, 9001, 9001), (9002, 9002, 9002);"
			+ "insert into pessoa values (9001, 'Ana Motorista'), (9002, 'Posto Central');"
			+ "insert into funcionario (codpessoa, coddepartamento) values (9001, 9001);"
			+ "insert into fornecedor (codpessoa, faturamento) values (9002, true);"
			+ "insert into sis_usuario (codusuario, login, codpessoa) values (9001, 'teste9', 9001);"
			+ "insert into tab_historicoabastecimento values (9001, 'Completo');"
			+ "insert into tab_naturezaviagem (codnatureza, descricaonatureza) values (9001, 'Serviço');"
			+ "insert into marcaveiculo values (9001, 'Fiat');"
			+ "insert into categoriahabilitacao (codcategoria, categoria, descricao) values (9001, 'B', 'AUTOMÓVEIS');"
			+ "insert into subtipoveiculo (codsubtipo) values (9001);"
			+ "insert into modeloveiculo (codmodelo, modelo, codcategoria, codmarca, codsubtipo) values (9001, 'Uno', 9001, 9001, 9001);"
			+ "insert into veiculo (codveiculo, placa, situacao, veiculoinativo, sicom, coddepartamento, codmodelo) values"
			+ " (9001, 'ABC1234', '01', false, false, 9001, 9001), (9002, 'XYZ9876', '01', false, false, 9002, 9001);"
			+ "insert into produto (codproduto, descricao, tipoproduto) values (9001, 'Gasolina', 1), (9002, 'Pneu', 7);"
			// veículo 9001: 40 L do posto a 6,00 (sem empenho) e 10 L do estoque a 5,50; 2 pneus do posto
			+ "insert into movimentacao (codmovimentacao, codusuario, codproduto, tipo, qtde, vlrunitario, totalmovimento) values"
			+ " (9001, 9001, 9001, 'S', 40, 6, 240), (9002, 9001, 9001, 'S', 10, 5.5, 55), (9003, 9001, 9002, 'S', 2, 300, 600);"
			+ "insert into abastecimento (codabastecimento, codveiculo, codusuario, codsaida, codhistorico, coddeptoficha, codcondutor,"
			+ " codautorizador, codfornecedor, estoque, dtabastecimento, kmveiculo) values"
			+ " (9001, 9001, 9001, 9001, 9001, 9001, 9001, 9001, 9002, 'N', D1, 1000), (9002, 9001, 9001, 9002, 9001, 9001, 9001, 9001, null, 'S', D2, 1300);"
			// 300 km na ficha 101 (Saúde) e 100 km na ficha 202 (Educação)
			+ "insert into viagem (codviagem, codveiculo, codusuario, codnatureza, codmotorista, coddeptoficha, codautorizador, dtviagem,"
			+ " kminicial, kmfinal) values (9001, 9001, 9001, 9001, 9001, 9001, 9001, D1, 1000, 1300), (9002, 9001, 9001, 9001, 9001, 9002, 9001, D2, 1300, 1400);"
			+ "insert into gastoveiculo (codgasto, codveiculo, codusuario, codautorizador, codfornecedor, estoque, dtmanutencao, nrempenho)"
			+ " values (9001, 9001, 9001, 9001, 9002, 'N', D1, 77);"
			+ "insert into itemgasto (coditemgasto, codgasto, codsaida) values (9001, 9001, 9003);";

	/**
	 * Static because the database is recreated only once per run; inserting the same ids again
	 * would repeat primary keys.
	 */
	private static boolean gravados;
	private final ByteArrayOutputStream saida = new ByteArrayOutputStream();
	private ParametroBean parametro;
	/**
	 * Captured when the instance is created, before prepara changes the default, so restauraLocal
	 * can put the original locale back.
	 */
	private final Locale local = Locale.getDefault();

	@After
	public void restauraLocal() {
		// Without this, the pt_BR default would leak into later test classes running in the same
		// JVM.
		Locale.setDefault(local);
	}

	@Before
	public void prepara() throws Exception {
		Locale.setDefault(new Locale("pt", "BR")); // números como 1.234,56
		// Must be set before any imprimir call, because it is what routes SQL queries through
		// Captura instead of the stock factory.
		DefaultJasperReportsContext.getInstance().setProperty("net.sf.jasperreports.query.executer.factory.sql",
				Captura.class.getName());
		// Has to come before the insert below, because the fixture rows need the tables to exist.
		parametro = new ParametroBean(); // cria também as tabelas
		parametro.getObj().setNome("Prefeitura de Teste");
		if (!gravados) {
			try (Connection c = ((DataSource) new InitialContext().lookup("java:comp/env/jdbc/FrotaDB")).getConnection()) {
				// Replacing D1 first is safe: the text it inserts contains no "D2" token, so the
				// second replace only touches the real placeholders.
				c.createStatement().execute(DADOS.replace("D1", D1).replace("D2", D2));
			}
			gravados = true;
		}
		HttpServletResponse resposta = mock(HttpServletResponse.class);
		when(externo.getResponse()).thenReturn(resposta);
		// Every byte the bean writes to the mocked response lands in saida, which is where the PDF
		// and HTML checks read it.
		when(resposta.getOutputStream()).thenReturn(new ServletOutputStream() {
			public void write(int b) {
				saida.write(b);
			}
		});
	}

	/** Roda imprimir() e confere o modelo usado: parâmetros iguais aos do bean e um PDF gerado. */
	private void imprime(String modelo, Runnable imprimir) {
		saida.reset();
		// Reset so that a fill that runs no query leaves postos null and fails the comparison,
		// instead of reusing the previous report's names.
		postos = null;
		imprimir.run();
		// If a report runs more than one query, only the names from the last query are compared.
		assertEquals(modelo + ": parâmetros", declarados, postos);
		// "%PDF" is the standard header of a PDF file.
		assertTrue(modelo + ": PDF", saida.toString().startsWith("%PDF"));
	}

	@Test
	public void todosOsModelosCompilamEPreenchemComOsParametrosDosBeans() {
		// Each tipoRelatorio value from 1 to 4 selects a different model, so all of them are
		// filled.
		for (int t = 1; t <= 4; t++) {
			RelatorioAbastecimentoFornecedorVeiculoBean a = new RelatorioAbastecimentoFornecedorVeiculoBean();
			a.setParametro(parametro);
			a.setTipoRelatorio(t);
			imprime("abastecimento fornecedor " + t, a::imprimir);
			RelatorioAbastecimentoVeiculoBean v = new RelatorioAbastecimentoVeiculoBean();
			v.setParametro(parametro);
			v.setTipoRelatorio(t);
			imprime("abastecimento veículo " + t, v::imprimir);
		}
		// For these beans only types 1 and 2 are exercised; for the sector report the loop sets
		// tipoAgrupamento instead.
		for (int t = 1; t <= 2; t++) {
			RelatorioFaturamentoBean f = new RelatorioFaturamentoBean();
			f.setParametro(parametro);
			f.setTipoRelatorio(t);
			imprime("faturamento " + t, f::imprimir);
			RelatorioPreviaFaturamentoBean p = new RelatorioPreviaFaturamentoBean();
			p.setParametro(parametro);
			p.setTipoRelatorio(t);
			imprime("prévia " + t, p::imprimir);
			RelatorioUtilizacaoBean u = new RelatorioUtilizacaoBean();
			u.setParametro(parametro);
			u.setTipoRelatorio(t);
			imprime("utilização " + t, u::imprimir);
			RelatorioVeiculosSetorBean s = new RelatorioVeiculosSetorBean();
			s.setParametro(parametro);
			s.setTipoAgrupamento(t);
			imprime("veículos por setor " + t, s::imprimir);
		}
		RelatorioEmpenhoBean e = new RelatorioEmpenhoBean();
		e.setParametro(parametro);
		imprime("empenhos", e::imprimir);
		RelatorioGastosBean g = new RelatorioGastosBean();
		g.setParametro(parametro);
		imprime("gastos", g::imprimir);
		RelatorioMediaKmVeiculoBean m = new RelatorioMediaKmVeiculoBean();
		m.setParametro(parametro);
		imprime("média", m::imprimir);
		VeiculosSemUsoBean su = new VeiculosSemUsoBean();
		su.setParametro(parametro);
		imprime("sem uso", su::imprimir);
		RelatorioPlanilhaAbastecimentoBean pa = new RelatorioPlanilhaAbastecimentoBean();
		pa.setParametro(parametro);
		imprime("ficha de abastecimento", pa::imprimir);
		RelatorioPlanilhaManutencaoBean pm = new RelatorioPlanilhaManutencaoBean();
		pm.setParametro(parametro);
		imprime("ficha de manutenção", pm::imprimir);
		RelatorioPlanilhaUtilizacaoBean pu = new RelatorioPlanilhaUtilizacaoBean();
		pu.setParametro(parametro);
		imprime("ficha de utilização", pu::imprimir);
	}

	/** Saída 2 (HTML) para ler os números: litros por veículo, km por litro e o rateio da prévia por ficha. */
	private String html(Runnable imprimir) {
		// No parameter check is made here; only the rendered text is returned for the number
		// assertions.
		saida.reset();
		imprimir.run();
		return saida.toString();
	}

	@Test
	public void numerosConferemComOsDadosGravados() throws Exception {
		RelatorioAbastecimentoVeiculoBean v = new RelatorioAbastecimentoVeiculoBean();
		v.setParametro(parametro);
		v.setCodVeicIni(9001);
		v.setCodVeicFinal(9001);
		v.setTipoSaida(2);
		String r = html(v::imprimir);
		// Vehicle 9001: 40 L plus 10 L gives 50,00 litres, and 240 plus 55 gives 295,00. The label
		// shows that the stock entry is present.
		assertTrue(r, r.contains("Prefeitura de Teste") && r.contains(">50,00<") && r.contains(">295,00<") && r.contains("Estoque próprio"));

		RelatorioMediaKmVeiculoBean m = new RelatorioMediaKmVeiculoBean();
		m.setParametro(parametro);
		m.setCodVeicIni(9001);
		m.setCodVeicFinal(9001);
		m.setTipoSaida(2);
		r = html(m::imprimir);
		// The trips run from 1000 to 1400 km, which gives 400 km. With 50 litres that is 400 / 50
		// = 8,00 km per litre.
		assertTrue(r, r.contains(">400<") && r.contains(">50,00<") && r.contains(">8,00<"));

		// só os 40 L do posto entram: 300 de 400 km na ficha 101 (75%) e 100 km na 202
		RelatorioPreviaFaturamentoBean p = new RelatorioPreviaFaturamentoBean();
		p.setParametro(parametro);
		p.setCodVeicIni(9001);
		p.setCodVeicFinal(9001);
		p.setTipoSaida(2);
		r = html(p::imprimir);
		// Ficha 101 gets 75% of 40 L = 30,00 L, and 30 × 6,00 = 180,00. Ficha 202 gets the
		// remaining 25%: 10,00 L and 60,00.
		assertTrue(r, r.contains("Ficha 101 - Saúde") && r.contains(">75,00<") && r.contains(">30,00<") && r.contains(">180,00<")
				&& r.contains("Ficha 202 - Educação") && r.contains(">10,00<") && r.contains(">60,00<"));
	}
}
