/*
 * Saves the system parameters and reads them back through a new ParametroBean, the way a later
 * session would. It then has ConfiguraBDBean write a context.xml into a temporary folder returned
 * by the mocked getRealPath, and checks the XML escaping and the read-back.
 */
package br.com.daldario.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.when;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

import br.com.daldario.FacesTeste;
import br.com.daldario.dao.imp.CentroCustoDaoImp;
import br.com.daldario.model.orcamento.CentroCusto;

public class ConfiguracaoTest extends FacesTeste {

	@Test
	public void gravaParametroEOLeNaSessaoSeguinte() {
		CentroCusto combustivel = new CentroCusto();
		combustivel.setDescricaocusto("COMBUSTÍVEIS");
		combustivel.setCentrocusto(1);
		new CentroCustoDaoImp().salvar(combustivel);

		ParametroBean bean = new ParametroBean();
		bean.getObj().setNome("PREFEITURA MUNICIPAL");
		bean.getObj().setCodorgaosicom("02");
		bean.getObj().setAno(2026);
		bean.setTxcodcentrocusto(new javax.faces.component.html.HtmlInputText());
		bean.getTxcodcentrocusto().setValue(-5);
		bean.carregaCentroCusto();
		// A code that does not exist clears the field.
		assertEquals(null, bean.getTxcodcentrocusto().getValue());
		bean.getTxcodcentrocusto().setValue(combustivel.getCodcentrocusto());
		bean.carregaCentroCusto();
		bean.adicionar();
		// The first parameter row is numbered 1.
		assertEquals(1, bean.getObj().getCodparametro());
		// The message has no component id, so it is recorded with the prefix "null: ".
		assertTrue(mensagens.contains("null: Dados gravados."));

		ParametroBean outraSessao = new ParametroBean();
		// A new bean loads the saved row, including the linked cost centre.
		assertEquals("PREFEITURA MUNICIPAL", outraSessao.getObj().getNome());
		assertEquals("COMBUSTÍVEIS", outraSessao.getObj().getCentrocustoabastecimento().getDescricaocusto());
		outraSessao.getObj().setNome("PREFEITURA DE TESTE");
		outraSessao.editar();
		assertEquals("PREFEITURA DE TESTE", new ParametroBean().getObj().getNome());
	}

	@Test
	public void listaBancosEReescreveContextoEscapado() throws Exception {
		File metaInf = Files.createTempDirectory("meta-inf").toFile();
		// Points the bean's META-INF at a temporary directory, so the real configuration is never
		// written.
		when(externo.getRealPath("META-INF")).thenReturn(metaInf.getPath());
		ConfiguraBDBean bean = new ConfiguraBDBean();
		// The list is read from the server and is expected to include "frota".
		assertTrue(bean.getListabancos().stream().anyMatch(s -> "frota".equals(s.getValue())));

		bean.getJdbcInfo().setDataBase("frota_2026");
		bean.getJdbcInfo().setUrl("servidor\"&<x>");
		bean.getJdbcInfo().setUser("o'dono");
		bean.SalvarConfiguracao();
		assertTrue(mensagens.contains("null: Dados gravados."));

		String contexto = new String(Files.readAllBytes(new File(metaInf, "context.xml").toPath()), StandardCharsets.UTF_8);
		// Each special character is written as an XML entity: quote as &quot;, ampersand as &amp;,
		// and angle brackets as &lt; and &gt;.
		assertTrue(contexto.contains("url=\"jdbc:postgresql://servidor&quot;&amp;&lt;x&gt;:5433/frota_2026?autoReconnect=true\""));
		assertTrue(contexto.contains("username=\"o&apos;dono\""));
		ConfiguraBDBean relido = new ConfiguraBDBean();
		assertEquals("frota_2026", relido.getJdbcInfo().getDataBase());
		// Reading the file back turns &apos; into an apostrophe again, so the values round-trip
		// unchanged.
		assertEquals("o'dono", relido.getJdbcInfo().getUser());
	}
}
