/*
 * Exercises product and stock-adjustment-reason registration through their JSF beans and checks
 * the stored values by reading them back with the DAOs. The first test registers a unit of measure
 * and links a product to it through the unit change handler. It then expects deletion of that unit
 * to be refused while the product uses it. The second test checks that a reason's type follows an
 * edit, and that deletion removes the reason.
 */
package br.com.daldario.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;

import javax.faces.component.html.HtmlSelectOneMenu;
import javax.faces.event.ValueChangeEvent;

import org.junit.Test;

import br.com.daldario.FacesTeste;
import br.com.daldario.dao.imp.MotivoAjusteEstoqueDaoImp;
import br.com.daldario.dao.imp.ProdutoDaoImp;
import br.com.daldario.enums.TipoGasto;
import br.com.daldario.model.Produto;

public class EstoqueTest extends FacesTeste {

	@Test
	public void produtoGravaComUnidadeETipoEUnidadeEmUsoNaoSaiDoCadastro() {
		UnidadeMedidaBean unidades = new UnidadeMedidaBean();
		unidades.prepareAdicionar();
		unidades.getUnidade().setDescricao("LITRO");
		unidades.adicionar();

		ProdutoBean bean = new ProdutoBean();
		bean.prepareAdicionar();
		bean.getProduto().setDescricao("ÓLEO DIESEL S10");
		bean.getProduto().setTipoproduto(TipoGasto.DIESEL);
		// The unit is chosen by firing AlteraUnidade with a synthetic ValueChangeEvent whose new
		// value is the unit's generated code, as the select component would post it.
		bean.AlteraUnidade(new ValueChangeEvent(new HtmlSelectOneMenu(), null, unidades.getUnidade().getCodunidade()));
		bean.adicionar();
		bean.setNome("s10");
		bean.pesquisar();
		// The search for "s10" returns the product saved above, and it is reloaded by id so that
		// the assertions read the persisted row rather than the bean's copy.
		Produto lido = new ProdutoDaoImp().pesquisarPorId(bean.getList(0, 10).get(0).getCodproduto());
		assertEquals("LITRO", lido.getUnidademedida().getDescricao());
		assertEquals(TipoGasto.DIESEL, lido.getTipoproduto());
		// compareTo is used because BigDecimal.equals also compares scale, so 0 and 0.000 would
		// not be equal.
		assertEquals(0, BigDecimal.ZERO.compareTo(lido.getSaldoatual()));

		unidades.prepareEditar();
		// The bean still holds the unit saved above, now referenced by the product, so the test
		// expects excluir to keep the bean in edit state and to report the in-use message.
		unidades.excluir();
		assertTrue(unidades.isEditarState());
		assertEquals("null: Impossível excluir o cadastro. O registro está sendo utilizado em outro cadastro.", mensagens.get(0));
	}

	@Test
	public void motivoDeAjusteGuardaOTipo() {
		MotivoAjusteEstoqueBean bean = new MotivoAjusteEstoqueBean();
		bean.prepareAdicionar();
		bean.getObj().setDescricaomotivo("PERDA");
		bean.getObj().setTipo('S');
		bean.adicionar();
		// The type is changed from 'S' to 'E' before editar, so the read-back proves the edit
		// reached the database.
		bean.getObj().setTipo('E');
		bean.getObj().setDescricaomotivo("SOBRA DE INVENTÁRIO");
		bean.editar();
		assertEquals(Character.valueOf('E'), new MotivoAjusteEstoqueDaoImp().pesquisarPorId(bean.getObj().getCodmotivo()).getTipo());
		bean.excluir();
		assertTrue(bean.isPesquisarState());
		// After excluir the bean returns to search state, and a lookup by the same code must yield
		// null.
		assertNull(new MotivoAjusteEstoqueDaoImp().pesquisarPorId(bean.getObj().getCodmotivo()));
	}
}
