/*
 * Builds a full month of vehicle data in the database, runs GeraArquivoSicomBean for a given month
 * and compares the CSV it writes with the expected text. The output folder is pointed at a
 * temporary directory, so the file can be read back by gera. Later months cover the cases where no
 * file is offered: a department with no ficha, and a record that fails during generation.
 */
package br.com.daldario.sicom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.when;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import br.com.daldario.FacesTeste;
import br.com.daldario.controller.GeraArquivoSicomBean;
import br.com.daldario.controller.ParametroBean;
import br.com.daldario.dao.imp.DaoGenericoImp;
import br.com.daldario.enums.TipoGasto;
import br.com.daldario.model.*;

/**
 * Arquivo SICOM (layout 2014) de um veículo com viagens, faturamento, abastecimento, gasto e rota
 * escolar em maio/2014; os valores esperados foram calculados à mão.
 */
public class ArquivoSicomTest extends FacesTeste {

	/**
	 * Each test gets a fresh folder, and it is removed afterwards.
	 */
	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	/**
	 * One DAO instance saves entities of every class the test builds; grava casts the result back
	 * to the caller's type.
	 */
	private final DaoGenericoImp<Object, Integer> dao = new DaoGenericoImp<Object, Integer>() {
		private static final long serialVersionUID = 1L;
	};

	private <T> T grava(T o) {
		return (T) dao.salvar(o);
	}

	private static Date d(String s) throws Exception {
		return new SimpleDateFormat("dd/MM/yyyy").parse(s);
	}

	/**
	 * Generates the month, expects the file's public path and no messages, and returns the file's
	 * content decoded as UTF-8.
	 */
	private String gera(int mes) throws Exception {
		assertEquals("/FrotaWeb/sicom/CVC.csv", geraBean(mes).getNomearquivo());
		assertEquals(Collections.emptyList(), mensagens);
		return new String(Files.readAllBytes(new File(pasta.getRoot(), "CVC.csv").toPath()), StandardCharsets.UTF_8);
	}

	private GeraArquivoSicomBean geraBean(int mes) throws Exception {
		// The bean resolves its output directory through getRealPath("sicom"), so the file is
		// written into the temporary folder.
		when(externo.getRealPath("sicom")).thenReturn(pasta.getRoot().getPath());
		ParametroBean parametro = new ParametroBean();
		parametro.getObj().setCodorgaosicom("07");
		GeraArquivoSicomBean bean = new GeraArquivoSicomBean();
		bean.setParametro(parametro);
		bean.setMes(mes);
		bean.setAno(2014);
		// Numbers in the file are formatted with the default locale, so pt-BR is set to get
		// decimal commas such as 40,0000. The old locale is restored even when generation throws,
		// so other tests are not affected.
		Locale local = Locale.getDefault();
		Locale.setDefault(new Locale("pt", "BR"));
		try {
			bean.GeraArquivo();
		} finally {
			Locale.setDefault(local);
		}
		return bean;
	}

	private Produto produto(String nome, TipoGasto tipo) {
		Produto p = new Produto();
		p.setDescricao(nome);
		p.setTipoproduto(tipo);
		return grava(p);
	}

	/**
	 * Records a stock movement of type 'S' for a product, with quantity and total given as exact
	 * decimals.
	 */
	private Movimentacao saida(Usuario u, Produto p, String qtde, String total) {
		Movimentacao m = new Movimentacao();
		m.setUsuario(u);
		m.setProduto(p);
		m.setTipo('S');
		m.setQtde(new BigDecimal(qtde));
		m.setTotalmovimento(new BigDecimal(total));
		return grava(m);
	}

	@Test
	public void arquivoDoMesComVeiculoGastosERota() throws Exception {
		Departamento depto = new Departamento();
		depto.setNome("EDUCACAO");
		DeptoFicha df = new DeptoFicha();
		df.setDepartamento(grava(depto));
		df.setOrcFicha(ficha(1, 5));
		grava(df);

		TipoVeiculo tipo = new TipoVeiculo();
		tipo.setCodsicom(3);
		SubTipoVeiculo subtipo = new SubTipoVeiculo();
		subtipo.setTipoveiculo(grava(tipo));
		subtipo.setCodsicom(4);
		MarcaVeiculo marca = new MarcaVeiculo();
		marca.setNome("FIAT");
		CategoriaHabilitacao cat = new CategoriaHabilitacao();
		cat.setCategoria("B");
		cat.setDescricao("AUTOMÓVEIS");
		ModeloVeiculo modelo = new ModeloVeiculo();
		modelo.setModelo("UNO");
		modelo.setMarcaveiculo(grava(marca));
		modelo.setSubtipoveiculo(grava(subtipo));
		modelo.setCategoriahabilitacao(grava(cat));
		Veiculo v = new Veiculo();
		v.setModeloveiculo(grava(modelo));
		v.setDepartamento(depto);
		v.setFornecedor(null);
		v.setPlaca("ABC1234");
		v.setChassi("9BD000");
		v.setRenavam(12345L);
		v.setAnofabricacao(2013);
		v.setTpdeslocamento("01");
		v.setSicom(true);
		v.setDtcadastro(d("10/05/2014"));
		grava(v);

		Pessoa pessoa = new Pessoa();
		pessoa.setNome("JOAO");
		Funcionario motorista = new Funcionario();
		motorista.setPessoa(grava(pessoa));
		motorista.setCategoriahabilitacao(cat);
		grava(motorista);
		Usuario usuario = new Usuario();
		usuario.setLogin("sicom");
		grava(usuario);
		NaturezaViagem nat = new NaturezaViagem();
		nat.setDescricaonatureza("ESCOLAR");
		grava(nat);
		// The two May trips run from km 1000 to 1100 and from 1100 to 1250, so the May lines
		// report 1000 and 1250. The June trip from 1250 to 1300 is outside May and does not change
		// those figures.
		String[][] viagens = { { "02/05/2014", "1000", "1100" }, { "20/05/2014", "1100", "1250" }, { "02/06/2014", "1250", "1300" } };
		for (String[] x : viagens) {
			Viagem vg = new Viagem();
			vg.setUsuario(usuario);
			vg.setMotorista(motorista);
			vg.setAutorizador(motorista);
			vg.setNaturezaViagem(nat);
			vg.setVeiculo(v);
			vg.setCidade(null);
			vg.setLocalidade(null);
			vg.setDeptoFicha(df);
			vg.setDtviagem(d(x[0]));
			vg.setKminicial(new BigDecimal(x[1]));
			vg.setKmfinal(new BigDecimal(x[2]));
			grava(vg);
		}

		Pessoa pf = new Pessoa();
		pf.setNome("POSTO");
		Fornecedor posto = new Fornecedor();
		posto.setPessoa(grava(pf));
		grava(posto);
		Produto gasolina = produto("GASOLINA COMUM", TipoGasto.GASOLINA);
		FaturamentoCombustivel fat = new FaturamentoCombustivel();
		fat.setUsuario(usuario);
		fat.setFornecedor(posto);
		fat.setDeptoFicha(df);
		fat.setNroempenho(123);
		fat.setDataempenho(d("20/05/2014"));
		fat.setDatainicial(d("01/05/2014"));
		fat.setDatafinal(d("31/05/2014"));
		// The invoice item gives the first expense line: quantity 40 and value 120 appear as
		// 40,0000 and 120,00. The commitment number 123 and year 2014 become 0001232014, and the
		// commitment date becomes 20052014.
		ItemFaturamento item = new ItemFaturamento();
		item.setFaturamentocombustivel(grava(fat));
		item.setProduto(gasolina);
		item.setVeiculo(v);
		item.setQteutilizadaperiodo(new BigDecimal("40"));
		item.setVlrcorrespondenteveic(new BigDecimal("120"));
		grava(item);

		HistoricoAbastecimento hist = new HistoricoAbastecimento();
		hist.setDescricaohistorico("NORMAL");
		Abastecimento ab = new Abastecimento();
		ab.setUsuario(usuario);
		ab.setVeiculo(v);
		ab.setFornecedor(posto);
		ab.setDeptoFicha(df);
		ab.setEntrada(null);
		ab.setAutorizador(motorista);
		ab.setCondutor(motorista);
		ab.setHistorico(grava(hist));
		// The fuel purchase gives the second line: quantity 30.5 and total 91.5 appear as 30,5000
		// and 91,50, and commitment 45 of 2014 becomes 0000452014.
		ab.setSaida(saida(usuario, produto("OLEO DIESEL", TipoGasto.DIESEL), "30.5", "91.5"));
		ab.setDtabastecimento(d("14/05/2014"));
		ab.setNrempenho(45);
		ab.setDtempenho(d("15/05/2014"));
		grava(ab);

		GastoVeiculo gasto = new GastoVeiculo();
		gasto.setUsuario(usuario);
		gasto.setVeiculo(v);
		gasto.setFornecedor(null);
		gasto.setAutorizador(motorista);
		gasto.setDtmanutencao(d("12/05/2014"));
		gasto.setEstoque('S');
		ItemGasto ig = new ItemGasto();
		ig.setGastoveiculo(grava(gasto));
		ig.setEntrada(null);
		// A stock expense with no supplier gives the third line; its commitment fields are written
		// as single blanks.
		ig.setSaida(saida(usuario, produto("PNEU", TipoGasto.PECAS), "2", "700"));
		grava(ig);

		Localidade local = new Localidade();
		// The semicolon inside the place name would split a CSV field, so the file carries it as
		// ZONARURAL.
		local.setLocalidade("ZONA;RURAL");
		Escola escola = new Escola();
		escola.setNomeescola("ESCOLA MUNICIPAL A");
		escola.setTabLocalidade(grava(local));
		RotaEscolar rota = new RotaEscolar();
		rota.setVeiculo(v);
		rota.setEscola(grava(escola));
		rota.setFuncionario(motorista);
		rota.setDtinicio(d("01/05/2014"));
		rota.setDtfim(d("31/05/2014"));
		rota.setDiasrodados(20);
		rota.setDistanciarota(new BigDecimal("12.5"));
		rota.setQtdepassageiros(30);
		rota.setTurno('1');
		grava(rota);

		// The vehicle code is zero-padded to ten digits, so code 7 becomes 0000000007. These
		// columns repeat on every line.
		String c = String.format("07;02005;%010d;", v.getCodveiculo());
		assertEquals("10;" + c + "03;04;FIAT UNO;FIAT;UNO;2013;ABC1234;9BD000;00000000012345; ;01;01\r\n"
				+ "20;" + c + "2;02005;0001232014;20052014;1000;1250;02;40,0000;120,00;GASOLINA COMUM;1\r\n"
				+ "20;" + c + "2;02005;0000452014;15052014;1000;1250;04;30,5000;91,50;OLEO DIESEL;1\r\n"
				+ "20;" + c + "1; ; ; ;1000;1250;08;2,0000;700,00;PNEU;1\r\n"
				+ "30;" + c + "ESCOLA MUNICIPAL A;ZONARURAL;20;1250;30;01\r\n", gera(5));
		// April has no data, so the file is still produced and named but is empty.
		assertEquals("", gera(4));

		// veículo novo de um setor sem ficha: o arquivo de junho não é oferecido
		Departamento semFicha = new Departamento();
		// A vehicle registered in June under a department that has no DeptoFicha stops generation
		// before any file is named. The message names that department's code.
		semFicha.setNome("OBRAS");
		Veiculo novo = new Veiculo();
		novo.setModeloveiculo(modelo);
		novo.setDepartamento(grava(semFicha));
		novo.setFornecedor(null);
		novo.setPlaca("XYZ9876");
		novo.setSicom(true);
		novo.setDtcadastro(d("03/06/2014"));
		grava(novo);
		assertNull(geraBean(6).getNomearquivo());
		assertEquals("[null: Setor " + semFicha.getCoddepartamento() + " não possui nenhuma ficha relacionada.]", mensagens.toString());

		// um registro que falha no meio (produto sem tipo): o arquivo de julho não é oferecido
		Produto semTipo = new Produto();
		semTipo.setDescricao("ADITIVO");
		Abastecimento doEstoque = new Abastecimento();
		doEstoque.setUsuario(usuario);
		doEstoque.setVeiculo(v);
		doEstoque.setFornecedor(null);
		doEstoque.setDeptoFicha(df);
		doEstoque.setEntrada(null);
		doEstoque.setAutorizador(motorista);
		doEstoque.setCondutor(motorista);
		doEstoque.setHistorico(hist);
		doEstoque.setEstoque('S');
		doEstoque.setSaida(saida(usuario, grava(semTipo), "1", "10"));
		doEstoque.setDtabastecimento(d("10/07/2014"));
		grava(doEstoque);
		// The June message is still in the list; it is cleared so that index 0 holds the July
		// error.
		mensagens.clear();
		// The aid product has no TipoGasto, so generation fails partway through. The file name
		// stays null, and only the error message is left.
		assertNull(geraBean(7).getNomearquivo());
		assertTrue(mensagens.get(0).startsWith("null: Erro ao gerar arquivo"));
	}
}
