/*
 * Drives the city, locality, school and school-route beans the way a screen would, through
 * prepareAdicionar, the text-field loaders, adicionar and pesquisar. Each test then checks the
 * stored rows and the exact messages captured by the mocked FacesContext. The database is shared
 * and never cleared between tests, so searches use distinctive name fragments and some counts are
 * lower bounds.
 */
package br.com.daldario.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import javax.faces.component.html.HtmlInputText;

import org.junit.Test;

import br.com.daldario.FacesTeste;
import br.com.daldario.controlepesquisas.PesquisaLocalidadeBean;
import br.com.daldario.dao.imp.FuncionarioDaoImp;
import br.com.daldario.dao.imp.VeiculoDaoImp;
import br.com.daldario.model.Funcionario;
import br.com.daldario.model.Veiculo;

/**
 * Telas de cidades, localidades (com a pesquisa e a lista), escolas e rotas escolares, pelos beans
 * e seus DAOs.
 */
public class CadastrosLocaisTest extends FacesTeste {

	@Test
	public void cidadeELocalidadeGravamEAparecemNasPesquisas() {
		CidadeBean cidades = new CidadeBean();
		cidades.prepareAdicionar();
		cidades.getObj().setNomecidade("BELO HORIZONTE");
		cidades.getObj().setUf("MG");
		cidades.adicionar();
		assertTrue(cidades.getEstados().contains("MG"));
		cidades.setNome("horizonte");
		cidades.pesquisar();
		// A lowercase fragment from the middle of the name finds the uppercase record.
		assertEquals("MG", cidades.getList(0, 10).get(0).getUf());

		LocalidadeBean bean = new LocalidadeBean();
		bean.prepareAdicionar();
		bean.getObj().setLocalidade("CORREGO FUNDO");
		bean.adicionar();
		bean.setNome("rego fun");
		bean.pesquisar();
		assertEquals(1, bean.getList(0, 10).size());

		PesquisaLocalidadeBean pesquisa = new PesquisaLocalidadeBean();
		pesquisa.setNome("rego fun");
		pesquisa.pesquisar();
		assertEquals(bean.getObj().getCodlocalidade(), pesquisa.getDados().get(0).getCodlocalidade());
		// A lower bound, since other tests may have added localities to the shared database.
		assertTrue(new TesteBean().getDados().size() >= 1);
		// Successful saves and searches on these screens add no message.
		assertTrue(mensagens.isEmpty());
	}

	@Test
	public void escolaExigeLocalidadeERotaInativaExigeDataFinal() {
		LocalidadeBean localidades = new LocalidadeBean();
		localidades.getObj().setLocalidade("SERRA AZUL");
		localidades.adicionar();

		EscolaBean escolas = new EscolaBean();
		escolas.setTxcodlocalidade(new HtmlInputText());
		escolas.prepareAdicionar();
		escolas.getObj().setNomeescola("E. M. SERRA AZUL");
		escolas.adicionar();
		// The first adicionar fails because the locality field is still empty.
		assertEquals("frmCadastro:  Informe uma localidade válida!", mensagens.get(0));
		escolas.getTxcodlocalidade().setValue(-1);
		escolas.carregaLocalidade();
		// An id that does not exist clears the field instead of keeping the bad value.
		assertNull(escolas.getTxcodlocalidade().getValue());
		escolas.getTxcodlocalidade().setValue(localidades.getObj().getCodlocalidade());
		escolas.carregaLocalidade();
		escolas.adicionar();
		escolas.setNome("m. serra");
		escolas.pesquisar();
		// The second adicionar saves, and the school is found with the locality linked through
		// carregaLocalidade.
		assertEquals("SERRA AZUL", escolas.getList(0, 10).get(0).getTabLocalidade().getLocalidade());

		Veiculo veiculo = new Veiculo();
		veiculo.setPlaca("HMG-5678");
		veiculo.setFornecedor(null);
		new VeiculoDaoImp().salvar(veiculo);
		Funcionario motorista = new Funcionario();
		motorista.setPessoa(CadastrosPessoasTest.pessoa("ANA MOTORISTA"));
		motorista.setCategoriahabilitacao(null);
		new FuncionarioDaoImp().salvar(motorista);

		RotaEscolarBean bean = new RotaEscolarBean();
		bean.setTxcodveiculo(new HtmlInputText());
		bean.setTxcodmotorista(new HtmlInputText());
		bean.setTxcodescola(new HtmlInputText());
		bean.prepareAdicionar();
		bean.getTxcodveiculo().setValue(veiculo.getCodveiculo());
		bean.carregaVeiculo();
		bean.getTxcodmotorista().setValue(motorista.getCodpessoa());
		bean.carregaMotorista();
		bean.getTxcodescola().setValue(escolas.getObj().getCodescola());
		bean.carregaEscola();
		bean.getObj().setTurno('4');
		bean.getObj().setAtiva(false);
		bean.adicionar();
		// Index 1 because the school message is at index 0; the second adicionar after setting
		// dtfim adds no message.
		assertEquals("frmCadastro:   Para rota inativa, é obrigatório informar a data final!", mensagens.get(1));
		bean.getObj().setDtfim(new Date());
		bean.adicionar();

		// Slot 3 is the active filter. The second criterion at index 1 is joined to the first by
		// the connective at index 0.
		bean.getCriterio().getCampoPesquisa()[3] = "false";
		bean.getCriterio().getCampoPesquisa()[0] = "f.pessoa.nome";
		bean.getCriterio().getValorPesquisa()[0] = "ana motor";
		bean.getCriterio().AdiconarCriterio();
		bean.getCriterio().getConectivoPesquisa()[0] = " AND ";
		bean.getCriterio().getCampoPesquisa()[1] = "t.veiculo.placa";
		bean.getCriterio().getValorPesquisa()[1] = "5678";
		bean.pesquisar();
		// Turno '4' indexes getAturnos(), and the test expects "Manhã e Tarde" there.
		assertEquals("Manhã e Tarde", bean.getAturnos()[Integer.parseInt(bean.getList(0, 10).get(0).getTurno().toString())]);
		bean.getCriterio().getCampoPesquisa()[3] = "true";
		bean.pesquisar();
		// The saved route is inactive, so asking for active routes returns no rows and a zero row
		// count.
		assertTrue(bean.getList(0, 10).isEmpty());
		assertEquals(0, bean.getRowCount());
		// com OU, o segundo critério fica dentro do filtro de ativas
		bean.getCriterio().getConectivoPesquisa()[0] = " OR ";
		bean.pesquisar();
		assertTrue(bean.getList(0, 10).isEmpty());
		// Still only the two validation messages, so none of the searches adds a message.
		assertEquals(2, mensagens.size());
	}
}
