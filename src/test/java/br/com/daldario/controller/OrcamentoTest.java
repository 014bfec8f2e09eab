/*
 * Tests the budget registrations through their JSF beans: organ, unit, subunit, cost center,
 * expense nature, budget sheet and the functional classifications. It also tests equals and
 * hashCode on the linked entities. The first test builds one sheet from scratch; each bean loads
 * its parent through a bound input field and a carrega handler before saving. That sheet is then
 * duplicated, and the parent organ can no longer be deleted. Validation messages are checked with
 * contains, since one save can produce several.
 */
package br.com.daldario.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.faces.component.html.HtmlInputText;
import javax.faces.component.html.HtmlPanelGrid;

import org.junit.Test;

import br.com.daldario.FacesTeste;
import br.com.daldario.dao.imp.CentroCustoDaoImp;
import br.com.daldario.dao.imp.FichaOrcamentoDaoImp;
import br.com.daldario.dao.imp.PersistenceUtil;
import br.com.daldario.dao.imp.SubUnidadeDaoImp;
import br.com.daldario.model.orcamento.CentroCusto;
import br.com.daldario.model.orcamento.FichaOrcamento;
import br.com.daldario.model.orcamento.Orgao;
import br.com.daldario.model.orcamento.SubUnidade;
import br.com.daldario.model.orcamento.Unidade;

public class OrcamentoTest extends FacesTeste {

	/**
	 * The in-use message as recorded with a null client id, shared by the delete checks.
	 */
	private static final String EM_USO = "null: Impossível excluir o cadastro. O registro está sendo utilizado em outro cadastro.";

	@Test
	public void montaFichaDoZeroEDuplica() {
		OrgaoBean orgaos = new OrgaoBean();
		orgaos.prepareAdicionar();
		orgaos.getObj().setCodorgao(71);
		orgaos.getObj().setDescricaoorgao("PREFEITURA DO TESTE");
		orgaos.adicionar();
		orgaos.setNome("do teste");
		orgaos.pesquisar();
		assertEquals(71, orgaos.getList(0, 10).get(0).getCodorgao());

		UnidadeBean unidades = new UnidadeBean();
		unidades.setTxcodorgao(new HtmlInputText());
		unidades.prepareAdicionar();
		unidades.getObj().setUnidade(1);
		unidades.getObj().setDescricaounidade("GABINETE");
		// Without an organ the save produces two messages, one from the bean and one from the
		// txcodorgao field, and the bean stays in add state.
		unidades.adicionar();
		assertTrue(mensagens.contains("frmCadastro: Informe um órgão válido!"));
		assertTrue(mensagens.contains("frmCadastro:txcodorgao: Órgão tem que ser maior do que 0."));
		assertTrue(unidades.isAdicionarState());
		unidades.getTxcodorgao().setValue(71);
		unidades.carregaOrgao();
		unidades.adicionar();
		assertTrue(unidades.isPesquisarState());
		unidades.setNomeOrgao("do teste");
		unidades.pesquisar();
		int codunidade = unidades.getList(0, 10).get(0).getCodunidade();

		SubUnidadeBean subs = new SubUnidadeBean();
		subs.setTxcodunidade(new HtmlInputText());
		subs.prepareAdicionar();
		subs.getTxcodunidade().setValue(codunidade);
		subs.carregaUnidade();
		subs.getObj().setSubunidade(3);
		subs.getObj().setDescricaosubunidade("TRANSPORTES DO TESTE");
		subs.adicionar();
		int codsub = subs.getObj().getCodsubunidade();
		assertTrue(codsub > 0);

		CentroCustoBean centros = new CentroCustoBean();
		centros.prepareAdicionar();
		centros.getObj().setCentrocusto(5);
		centros.getObj().setDescricaocusto("FROTA DO TESTE");
		centros.adicionar();
		centros.setNome("frota do teste");
		centros.pesquisar();
		int codcentro = centros.getList(0, 10).get(0).getCodcentrocusto();

		NaturezaDespesaBean naturezas = new NaturezaDespesaBean();
		naturezas.setTxcodcentrocusto(new HtmlInputText());
		naturezas.prepareAdicionar();
		naturezas.getObj().setNatureza("3.3.90.30");
		naturezas.getObj().getCentrocusto().setCodcentrocusto(0); // o código vazio chega da página como 0
		naturezas.adicionar();
		// The code 0 sent by the page fails the save with the generic error, and the form is then
		// restarted with prepareAdicionar.
		assertTrue(mensagens.contains("frmCadastro: Erro ao tentar salvar os dados!"));
		naturezas.prepareAdicionar();
		naturezas.getObj().setNatureza("3.3.90.30");
		naturezas.getObj().setDescricaonatureza("MATERIAL DE CONSUMO");
		naturezas.getTxcodcentrocusto().setValue(codcentro);
		naturezas.carregaCentroCusto();
		naturezas.adicionar();
		int codnat = naturezas.getObj().getCodnatureza();
		assertTrue(naturezas.isPesquisarState());

		FichaOrcamentoBean fichas = new FichaOrcamentoBean();
		fichas.setTxcodsubunidade(new HtmlInputText());
		fichas.setTxcodnatureza(new HtmlInputText());
		fichas.prepareAdicionar();
		fichas.getObj().setNumficha(7);
		fichas.getTxcodsubunidade().setValue(codsub);
		fichas.carregaSubUnidade();
		fichas.adicionar();
		// Saving without an expense nature reports the project activity warning.
		assertTrue(mensagens.contains("frmCadastro: Informe um projeto atividade válido!"));
		fichas.getTxcodnatureza().setValue(codnat);
		fichas.carregaNatureza();
		fichas.adicionar();
		assertTrue(fichas.isPesquisarState());

		// Read before duplicating: the copy is expected to get this number plus one and to keep
		// the original's nature.
		int maior = new FichaOrcamentoDaoImp().getNextFicha();
		fichas.setNome("transportes do teste");
		fichas.pesquisar();
		fichas.setObj(fichas.getList(0, 10).get(0));
		fichas.duplicar();
		List<FichaOrcamento> lista = fichas.getList(0, 10);
		assertEquals(2, lista.size());
		assertEquals(maior + 1, lista.get(1).getNumficha().intValue());
		assertEquals(codnat, lista.get(1).getNaturezaDespesa().getCodnatureza());

		orgaos.setObj(orgaos.getList(0, 10).get(0));
		orgaos.prepareEditar();
		// The organ is still referenced by the unit chain built above, so the delete is refused.
		orgaos.excluir();
		assertTrue(mensagens.contains(EM_USO));
	}

	@Test
	public void entidadesLigadasSeComparamSemRecursaoNemCarregarSessaoFechada() {
		// órgão, unidade e subunidade ligados nos dois sentidos, em dois grafos iguais
		Unidade[] u = { new Unidade(), new Unidade() };
		for (Unidade unidade : u) {
			Orgao orgao = new Orgao();
			unidade.setOrgao(orgao);
			orgao.getUnidades().add(unidade);
			SubUnidade sub = new SubUnidade();
			sub.setUnidade(unidade);
			unidade.getSubunidades().add(sub);
		}
		// Equal values on both sides of the back-references; equals and hashCode must stop rather
		// than walk organ, unit and subunit back and forth.
		assertEquals(u[0], u[1]);
		assertEquals(u[0].getOrgao().hashCode(), u[1].getOrgao().hashCode());

		// a subunidade nova continua achada no conjunto da unidade depois de gravada
		FichaOrcamento ficha = ficha(9301, 3);
		Unidade unidade = ficha.getSubUnidade().getUnidade();
		SubUnidade nova = new SubUnidade();
		nova.setUnidade(unidade);
		nova.setSubunidade(4);
		// Added to the set before salvar. If its hash changed with the state set on save, a
		// hash-based set would no longer find it.
		unidade.getSubunidades().add(nova);
		new SubUnidadeDaoImp().salvar(nova);
		assertTrue(unidade.getSubunidades().contains(nova));

		// lidas e com a sessão já fechada, a ficha e o centro de custo não carregam as suas listas
		FichaOrcamentoDaoImp daoFicha = new FichaOrcamentoDaoImp();
		FichaOrcamento lida = daoFicha.pesquisarPorId(ficha.getCodficha());
		CentroCustoDaoImp daoCentro = new CentroCustoDaoImp();
		CentroCusto centro = daoCentro.pesquisarPorId(ficha.getNaturezaDespesa().getCentrocusto().getCodcentrocusto());
		// The entity managers are closed before equals and hashCode are called, so these methods
		// must not load lazy lists.
		PersistenceUtil.close(daoFicha.getEntityManager());
		PersistenceUtil.close(daoCentro.getEntityManager());
		assertEquals(lida.hashCode(), lida.hashCode());
		assertTrue(lida.equals(lida) && centro.equals(centro));
		assertEquals(centro.hashCode(), centro.hashCode());
	}

	@Test
	public void cadastraClassificacoesFuncionais() {
		FuncaoGovernoBean funcoes = new FuncaoGovernoBean();
		funcoes.prepareAdicionar();
		funcoes.getObj().setCodfuncao(26);
		funcoes.getObj().setDescricaofuncao("TRANSPORTE");
		funcoes.adicionar();
		// The search filter "transp" finds the function saved above; after editar, the same list
		// shows the new description.
		funcoes.setNome("transp");
		funcoes.pesquisar();
		funcoes.setObj(funcoes.getList(0, 10).get(0));
		funcoes.getObj().setDescricaofuncao("TRANSPORTE MUNICIPAL");
		funcoes.editar();
		assertEquals("TRANSPORTE MUNICIPAL", funcoes.getList(0, 10).get(0).getDescricaofuncao());

		SubFuncaoBean subfuncoes = new SubFuncaoBean();
		subfuncoes.prepareAdicionar();
		subfuncoes.getObj().setCodsubfuncao(782);
		subfuncoes.getObj().setDescricaosubfuncao("TRANSPORTE RODOVIÁRIO");
		subfuncoes.adicionar();
		assertEquals(782, subfuncoes.getList(0, 10).get(0).getCodsubfuncao().intValue());

		ProgramaGovernoBean programas = new ProgramaGovernoBean();
		programas.prepareAdicionar();
		programas.getObj().setCodprograma(10);
		programas.getObj().setDescricaoprograma("GESTÃO DA FROTA");
		programas.adicionar();
		assertEquals("GESTÃO DA FROTA", programas.getList(0, 10).get(0).getDescricaoprograma());

		ProjetoAtividadeBean projetos = new ProjetoAtividadeBean();
		projetos.prepareAdicionar();
		projetos.getObj().setCodprojeto(2001);
		projetos.getObj().setDescricaoprojeto("MANUTENÇÃO DA FROTA");
		projetos.adicionar();
		projetos.setObj(projetos.getList(0, 10).get(0));
		projetos.prepareEditar();
		// Deleting a project that nothing uses returns the bean to search state and leaves the
		// list empty.
		projetos.excluir();
		assertTrue(projetos.isPesquisarState());
		assertEquals(0, projetos.getList(0, 10).size());
	}

	@Test
	public void voltarNaoLevaOValorDigitadoParaAProximaEdicao() {
		OrgaoBean orgaos = new OrgaoBean();
		HtmlPanelGrid painel = new HtmlPanelGrid();
		HtmlInputText descricao = new HtmlInputText();
		painel.getChildren().add(descricao);
		orgaos.setPanelForm(painel);
		orgaos.prepareAdicionar();
		// o Voltar (immediate) envia o campo e não o passa ao modelo; o painel ligado ao bean é o
		// mesmo na próxima requisição
		descricao.setSubmittedValue("DIGITADO");
		orgaos.voltar();
		orgaos.setObj(new Orgao());
		orgaos.prepareEditar();
		// prepareEditar must clear the submitted value left in the bound panel, so "DIGITADO" does
		// not reappear in the next edit.
		assertNull(descricao.getSubmittedValue());
	}
}
