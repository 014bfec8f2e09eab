/*
 * Gives managed-bean tests a mocked FacesContext, installed as the current instance before each
 * test, which records every addMessage call as text in mensagens so tests can assert on exact user
 * messages. It extends the database base class, so the test database and its JNDI name are ready
 * before any bean or DAO runs. The static helper ficha saves a complete budget chain, so a test
 * can link a numbered ficha to other data.
 */
package br.com.daldario;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.util.ArrayList;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;

import org.junit.Before;

import br.com.daldario.dao.imp.CentroCustoDaoImp;
import br.com.daldario.dao.imp.FichaOrcamentoDaoImp;
import br.com.daldario.dao.imp.NaturezaDespesaDaoImp;
import br.com.daldario.dao.imp.OrgaoDaoImp;
import br.com.daldario.dao.imp.SubUnidadeDaoImp;
import br.com.daldario.dao.imp.UnidadeDaoImp;
import br.com.daldario.model.orcamento.CentroCusto;
import br.com.daldario.model.orcamento.FichaOrcamento;
import br.com.daldario.model.orcamento.NaturezaDespesa;
import br.com.daldario.model.orcamento.Orgao;
import br.com.daldario.model.orcamento.SubUnidade;
import br.com.daldario.model.orcamento.Unidade;
import org.mockito.invocation.InvocationOnMock;
import org.mockito.stubbing.Answer;

/**
 * Base dos testes de managed beans: um FacesContext simulado que guarda as mensagens enviadas
 * pelo FacesUtil (em mensagens, no formato "idComponente: resumo").
 */
public abstract class FacesTeste extends BancoTeste {

	protected FacesContext contexto;
	protected ExternalContext externo;
	/**
	 * JUnit creates a new instance for each test method, so the list starts empty in every test
	 * and message indexes in assertions count from that test's first message.
	 */
	protected final List<String> mensagens = new ArrayList<String>();

	@Before
	public void instalaContexto() {
		contexto = mock(FacesContext.class);
		externo = mock(ExternalContext.class);
		when(contexto.getExternalContext()).thenReturn(externo);
		org.mockito.Mockito.doAnswer(new Answer<Void>() {
			public Void answer(InvocationOnMock i) {
				// A null component id is concatenated as the text "null", which gives "null: Dados
				// gravados." Only the summary is kept, not the detail.
				mensagens.add(i.getArgument(0) + ": " + ((FacesMessage) i.getArgument(1)).getSummary());
				return null;
			}
		}).when(contexto).addMessage(org.mockito.ArgumentMatchers.any(), org.mockito.ArgumentMatchers.any(FacesMessage.class));
		// Runs after the stubbing, so any bean that fetches the current context during the test
		// gets this mock and its external context.
		Instala.define(contexto);
	}

	/**
	 * Grava a cadeia do orçamento até uma ficha do ano atual: órgão 2, a unidade dada, subunidade
	 * 1 e a natureza 339030 num centro de custo de combustíveis.
	 */
	protected static FichaOrcamento ficha(int numficha, int unidade) {
		// Saved parents first, so each object is persisted before the object that refers to it.
		Orgao orgao = new Orgao();
		orgao.setCodorgao(2);
		new OrgaoDaoImp().salvar(orgao);
		Unidade u = new Unidade();
		u.setOrgao(orgao);
		u.setUnidade(unidade);
		new UnidadeDaoImp().salvar(u);
		SubUnidade sub = new SubUnidade();
		sub.setUnidade(u);
		sub.setSubunidade(1);
		new SubUnidadeDaoImp().salvar(sub);
		CentroCusto combustivel = new CentroCusto();
		combustivel.setCentrocusto(1);
		combustivel.setDescricaocusto("COMBUSTÍVEIS");
		combustivel.setGastocombustiveis(true);
		new CentroCustoDaoImp().salvar(combustivel);
		NaturezaDespesa natureza = new NaturezaDespesa();
		natureza.setNatureza("339030");
		natureza.setCentrocusto(combustivel);
		new NaturezaDespesaDaoImp().salvar(natureza);
		FichaOrcamento ficha = new FichaOrcamento(numficha, natureza, sub);
		new FichaOrcamentoDaoImp().salvar(ficha);
		return ficha;
	}

	/**
	 * Abstract and never instantiated; the subclass exists only to reach the protected static
	 * setCurrentInstance of FacesContext.
	 */
	private abstract static class Instala extends FacesContext {
		static void define(FacesContext c) {
			setCurrentInstance(c);
		}
	}
}
