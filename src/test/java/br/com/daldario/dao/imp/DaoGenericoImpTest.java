/*
 * Checks the generic DAO through concrete DAOs against the test database: saving, reading by id,
 * paged reading, parameterised queries, counting, updating and deleting. It also covers the total
 * kept by the last paged search and a delete refused by a reference. Reads are often made through
 * a new DAO instance, so the values come back from the database and not from the instance that
 * wrote them.
 */
package br.com.daldario.dao.imp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import br.com.daldario.BancoTeste;
import br.com.daldario.model.Cargo;
import br.com.daldario.model.orcamento.Orgao;
import br.com.daldario.model.orcamento.Unidade;
import br.com.daldario.util.UtilBancoDadosVO;

public class DaoGenericoImpTest extends BancoTeste {

	@Test
	public void gravaPesquisaPaginaAlteraEExcluiCargo() {
		CargoDaoImp dao = new CargoDaoImp();
		// Counts are taken relative to rows that already exist in the shared test database.
		int antes = dao.getCount();
		Cargo motorista = new Cargo(0, "MOTORISTA", true);
		Cargo auxiliar = new Cargo(0, "AUXILIAR", false);
		// salvar returns the same instance it was given and fills in its generated code; the
		// second save receives a higher code than the first.
		assertTrue(dao.salvar(motorista) == motorista);
		dao.salvar(auxiliar);
		assertTrue(motorista.getCodcargo() > 0 && auxiliar.getCodcargo() > motorista.getCodcargo());
		assertEquals(antes + 2, dao.getCount());

		assertEquals("MOTORISTA", new CargoDaoImp().pesquisarPorId(motorista.getCodcargo()).getDescricao());
		// A key with no matching row gives null rather than an exception.
		assertNull(dao.pesquisarPorId(-1));

		// Ordered by codcargo, offset antes + 1 skips the older rows and the motorista row, so a
		// page of one row holds auxiliar.
		List<Cargo> pagina = dao.pesquisarDataScroller(antes + 1, 1, "codcargo");
		assertEquals(1, pagina.size());
		assertEquals(auxiliar.getCodcargo(), pagina.get(0).getCodcargo());

		// pesqParam returns the single matching entity, or null when the query finds nothing.
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("d", "AUX%");
		assertEquals(auxiliar.getCodcargo(),
				dao.pesqParam("select t from Cargo t where t.descricao like :d", p).getCodcargo());
		p.put("d", "NENHUM");
		assertNull(dao.pesqParam("select t from Cargo t where t.descricao = :d", p));

		auxiliar.setDescricao("AUXILIAR DE SERVIÇOS");
		assertNotNull(dao.atualizar(auxiliar));
		assertEquals("AUXILIAR DE SERVIÇOS", new CargoDaoImp().pesquisarPorId(auxiliar.getCodcargo()).getDescricao());

		// excluir reports success with true; the row can no longer be found and the count drops
		// back to antes + 1.
		assertTrue(dao.excluir(auxiliar));
		assertNull(new CargoDaoImp().pesquisarPorId(auxiliar.getCodcargo()));
		assertEquals(antes + 1, dao.getCount());
	}

	/**
	 * getCountPesquisa must give the number of rows the query matches, not the number of rows in
	 * the page returned.
	 */
	@Test
	public void contaAsLinhasDaUltimaPesquisaPaginada() {
		CargoDaoImp dao = new CargoDaoImp();
		dao.salvar(new Cargo(0, "CONTA 1", true));
		dao.salvar(new Cargo(0, "CONTA 2", true));
		dao.salvar(new Cargo(0, "OUTRO", true));
		Map<String, Object> p = Collections.<String, Object> singletonMap("d", "CONTA%");
		// Two rows match "CONTA%", the page holds only 1, and the reported total is 2.
		assertEquals(1, dao.listPesqParam("select t from Cargo t where t.descricao like :d order by codcargo", p, 1, 0).size());
		assertEquals(2, dao.getCountPesquisa());
		// subconsulta na seleção, como na lista do faturamento
		dao.listPesqParam("select t, (select count(c) from Cargo c where c.codcargo < t.codcargo) from Cargo t "
				+ "where t.descricao like :d order by t.codcargo", p, 1, 1);
		// A subquery in the select list must not change the total either.
		assertEquals(2, dao.getCountPesquisa());
		// A later paged read of the whole table replaces the stored total with the full row count.
		dao.pesquisarDataScroller(0, 1, "codcargo");
		assertEquals(dao.getCount(), dao.getCountPesquisa());
	}

	/**
	 * An Orgao referenced by a Unidade must not be deleted.
	 */
	@Test
	public void naoExcluiRegistroReferenciado() {
		OrgaoDaoImp daoOrgao = new OrgaoDaoImp();
		Orgao orgao = new Orgao();
		orgao.setCodorgao(2);
		orgao.setDescricaoorgao("PREFEITURA");
		daoOrgao.salvar(orgao);
		Unidade unidade = new Unidade();
		unidade.setOrgao(orgao);
		unidade.setUnidade(1);
		assertNotNull(new UnidadeDaoImp().salvar(unidade));

		// The failed delete returns false instead of throwing, and the row is still there when
		// read through a new DAO.
		assertFalse(daoOrgao.excluir(orgao));
		assertNotNull(new OrgaoDaoImp().pesquisarPorId(orgao.getIdorgao()));
		// o DAO continua utilizável depois da falha
		assertEquals(1, daoOrgao.listPesqParam("select t from Orgao t where t.idorgao = :id",
				Collections.<String, Object> singletonMap("id", orgao.getIdorgao())).size());
	}

	/**
	 * Every database offered must have "frota" in its name, ignoring case, and one must be named
	 * exactly "frota".
	 */
	@Test
	public void listaBancosDoSistemaFrota() {
		boolean achou = false;
		for (UtilBancoDadosVO b : new UtilDaoImp().getListaBancos()) {
			assertTrue(b.getBanco().toLowerCase().contains("frota"));
			achou |= b.getBanco().equals("frota");
		}
		assertTrue(achou);
	}
}
