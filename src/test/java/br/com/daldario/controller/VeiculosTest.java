/*
 * Exercises the vehicle-related JSF beans the way a screen would: it fills each bean's object,
 * calls its action methods and then checks the rows its search returns and the texts left in the
 * inherited mensagens list. Lookups chosen in a combo are simulated with escolhe, which feeds a
 * ValueChangeEvent to the bean's Altera* listener. Codes typed in an input are simulated with
 * codigo, whose component is handed to the bean and then read by its carrega* method. The tests
 * share the database and the message list, so indexes into mensagens count every message raised
 * earlier in the same test.
 */
package br.com.daldario.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.faces.component.html.HtmlInputText;
import javax.faces.component.html.HtmlSelectOneMenu;
import javax.faces.event.ValueChangeEvent;

import org.ajax4jsf.model.DataVisitResult;
import org.ajax4jsf.model.SequenceRange;
import org.junit.Test;

import br.com.daldario.FacesTeste;
import br.com.daldario.dao.imp.CategoriaHabilitacaoDaoImp;
import br.com.daldario.dao.imp.DepartamentoDaoImp;
import br.com.daldario.dao.imp.FornecedorDaoImp;
import br.com.daldario.dao.imp.PessoaDaoImp;
import br.com.daldario.dao.imp.VeiculoDaoImp;
import br.com.daldario.model.CategoriaHabilitacao;
import br.com.daldario.model.Departamento;
import br.com.daldario.model.Equipamento;
import br.com.daldario.model.EquipamentoVeiculo;
import br.com.daldario.model.Fornecedor;
import br.com.daldario.model.Pessoa;
import br.com.daldario.model.Veiculo;
import br.com.daldario.util.AccessExtendedDataModel;

public class VeiculosTest extends FacesTeste {

	/**
	 * Expected text when deleting a record that another record still references. In the other
	 * expected messages the part before the colon is a form id, and here that part is null.
	 */
	private static final String RECUSA = "null: Impossível excluir o cadastro. O registro está sendo utilizado em outro cadastro.";

	/**
	 * Builds the event a select menu would fire: the old value is null and the new value is the
	 * key of the chosen row, which is what the bean's Altera* listeners receive.
	 */
	private static ValueChangeEvent escolhe(Object valor) {
		return new ValueChangeEvent(new HtmlSelectOneMenu(), null, valor);
	}

	/**
	 * Wraps a typed code in a text input; the bean is given this component and its carrega*
	 * methods look up the matching record from its value.
	 */
	private static HtmlInputText codigo(Object valor) {
		HtmlInputText t = new HtmlInputText();
		t.setValue(valor);
		return t;
	}

	/**
	 * For each simple register the test adds a record, searches for a lowercase fragment and reads
	 * the first row back.
	 */
	@Test
	public void cadastrosSimplesGravamAlteramEPesquisam() {
		MarcaVeiculoBean marca = new MarcaVeiculoBean();
		marca.prepareAdicionar();
		marca.getObj().setNome("RENAULT");
		// After adicionar the bean still holds the same object, so editar saves the new name onto
		// the row just added instead of creating a second one.
		marca.adicionar();
		marca.getObj().setNome("RENAULT DO BRASIL");
		marca.editar();
		// The lowercase fragment "renault" still finds "RENAULT DO BRASIL", so the search ignores
		// case and matches part of the name.
		marca.setNome("renault");
		marca.pesquisar();
		assertEquals("RENAULT DO BRASIL", marca.getList(0, 10).get(0).getNome());

		TipoVeiculoBean tipo = new TipoVeiculoBean();
		tipo.prepareAdicionar();
		tipo.getObj().setDescricao("ÔNIBUS");
		tipo.getObj().setCodsicom(4);
		tipo.adicionar();
		FuncaoVeiculoBean funcao = new FuncaoVeiculoBean();
		funcao.prepareAdicionar();
		funcao.getObj().setDescricao("AMBULÂNCIA");
		funcao.adicionar();
		EquipamentoBean equip = new EquipamentoBean();
		equip.prepareAdicionar();
		equip.getObj().setDescricao("TRIÂNGULO");
		equip.adicionar();
		NaturezaViagemBean natureza = new NaturezaViagemBean();
		natureza.prepareAdicionar();
		natureza.getObj().setDescricaonatureza("TRANSPORTE DA CRECHE");
		natureza.getObj().setEscolar(true);
		natureza.adicionar();
		HistoricoAbastecimentoBean historico = new HistoricoAbastecimentoBean();
		historico.prepareAdicionar();
		historico.getObj().setDescricaohistorico("TANQUE CHEIO");
		historico.adicionar();
		// Fragments such as "ônib" and "triâng" keep their accents and match the uppercase
		// accented descriptions.
		tipo.setNome("ônib");
		tipo.pesquisar();
		funcao.setNome("ambul");
		funcao.pesquisar();
		equip.setNome("triâng");
		equip.pesquisar();
		natureza.setNome("creche");
		natureza.pesquisar();
		historico.setNome("cheio");
		historico.pesquisar();
		assertEquals(4, tipo.getList(0, 10).get(0).getCodsicom().intValue());
		assertEquals("AMBULÂNCIA", funcao.getList(0, 10).get(0).getDescricao());
		assertEquals("TRIÂNGULO", equip.getList(0, 10).get(0).getDescricao());
		assertTrue(natureza.getList(0, 10).get(0).getEscolar());
		assertEquals("TANQUE CHEIO", historico.getList(0, 10).get(0).getDescricaohistorico());
		// No add, edit or search above raised a validation or database message.
		assertTrue(mensagens.isEmpty());
	}

	/**
	 * Colors are read both through CorBean and through AccessExtendedDataModel, and both must
	 * split the same rows into pages.
	 */
	@Test
	public void coresSaoPaginadasPeloBeanEPeloModeloDeAcesso() {
		CorBean cores = new CorBean();
		// Earlier rows in the shared database are counted first, so the offsets below are relative
		// to what already exists.
		int antes = cores.getCount();
		for (int i = 1; i <= 12; i++) {
			cores.prepareAdicionar();
			cores.getCor().setDescricao("COR " + i);
			cores.adicionar();
		}
		assertEquals(antes + 12, cores.getCount());
		List<Object> chaves = new ArrayList<Object>();
		// The range starts at antes + 10 and asks for 10 rows, but only antes + 12 rows exist, so
		// only the last 2 keys are visited. The first key must equal the code of the first row the
		// bean returns for the same page, boxed as a Long.
		new AccessExtendedDataModel().walk(contexto, (ctx, chave, arg) -> { chaves.add(chave); return DataVisitResult.CONTINUE; }, new SequenceRange(antes + 10, 10), null);
		assertEquals(2, chaves.size());
		assertEquals(Long.valueOf(cores.getList(antes + 10, 10).get(0).getCodcor()), chaves.get(0));

		// The fragment "cor 1" matches COR 1, COR 10, COR 11 and COR 12 but none of COR 2 to COR
		// 9.
		cores.setNome("cor 1");
		cores.pesquisar();
		assertEquals(4, cores.getList(0, 10).size()); // COR 1, 10, 11 e 12
		// getCores applies the same name filter as the paged list.
		assertEquals(4, cores.getCores().size());
	}

	/**
	 * Each save is tried first with required lookups missing, then after those lookups are chosen.
	 * The expected messages pile up in mensagens in the order the failed saves happen.
	 */
	@Test
	public void modeloEVeiculoComDoisEquipamentosRecusamDadosFaltandoEProprietarioIndevido() throws Exception {
		TipoVeiculoBean tipo = new TipoVeiculoBean();
		tipo.getObj().setDescricao("CAMINHÃO");
		tipo.adicionar();
		SubTipoVeiculoBean subtipo = new SubTipoVeiculoBean();
		subtipo.prepareAdicionar();
		subtipo.getObj().setDescricaosubtipo("BAÚ");
		subtipo.adicionar();
		// The first failed save writes at index 0; the subtype has no vehicle type yet.
		assertEquals("frmCadastro: Informe um tipo válido!", mensagens.get(0));
		// The type list is loaded before the listener runs, and AlteraTipo then picks the type by
		// its key from that list.
		subtipo.CarregaTipos();
		subtipo.AlteraTipo(escolhe(tipo.getObj().getCodtipo()));
		// After a successful save the bean goes back to its search state.
		subtipo.adicionar();
		assertTrue(subtipo.isPesquisarState());

		MarcaVeiculoBean marca = new MarcaVeiculoBean();
		marca.getObj().setNome("MERCEDES-BENZ");
		marca.adicionar();
		CategoriaHabilitacao c = new CategoriaHabilitacao();
		c.setCategoria("C");
		c.setDescricao("CAMINHÕES");
		new CategoriaHabilitacaoDaoImp().salvar(c);

		ModeloVeiculoBean modelo = new ModeloVeiculoBean();
		modelo.prepareAdicionar();
		modelo.getObj().setModelo("ACCELO 815");
		modelo.adicionar();
		// The three missing lookups come back as one message at index 1, not as three separate
		// entries.
		assertEquals("frmCadastro: Informe uma categoria válida! Informe uma marca válida! Informe um subtipo de veículo válido!",
				mensagens.get(1));
		modelo.AlteraMarca(escolhe(marca.getObj().getCodmarca()));
		modelo.AlteraSubTipo(escolhe(subtipo.getObj().getCodsubtipo()));
		modelo.AlteraCategoria(escolhe(c.getCodcategoria()));
		modelo.adicionar();
		modelo.setMarca("mercedes");
		modelo.pesquisar();
		assertEquals("BAÚ", modelo.getList(0, 10).get(0).getSubtipoveiculo().getDescricaosubtipo());
		// Only two messages exist, so the second attempt to save the model raised none.
		assertEquals(2, mensagens.size());

		Departamento setor = new Departamento();
		setor.setNome("SAÚDE");
		new DepartamentoDaoImp().salvar(setor);
		FuncaoVeiculoBean funcao = new FuncaoVeiculoBean();
		funcao.getObj().setDescricao("ADMINISTRATIVO");
		funcao.adicionar();
		CorBean cor = new CorBean();
		cor.getCor().setDescricao("AZUL");
		cor.adicionar();
		Pessoa p = new Pessoa();
		p.setNome("LOCADORA SUL");
		new PessoaDaoImp().salvar(p);
		Fornecedor dono = new Fornecedor();
		dono.setPessoa(p);
		new FornecedorDaoImp().salvar(dono);
		EquipamentoBean equipamentos = new EquipamentoBean();
		List<Equipamento> escolhidos = new ArrayList<Equipamento>();
		for (String d : new String[] { "EXTINTOR", "MACACO" }) {
			equipamentos.prepareAdicionar();
			equipamentos.getObj().setDescricao(d);
			equipamentos.adicionar();
			escolhidos.add(equipamentos.getObj());
		}

		// Model, department, function and owner are entered as typed codes and loaded by the
		// carrega* methods, while the color comes from the combo listener.
		VeiculoBean bean = new VeiculoBean();
		bean.prepareAdicionar();
		bean.setTxcodmodelo(codigo(modelo.getObj().getCodmodelo()));
		bean.setTxcoddepartamento(codigo(setor.getCoddepartamento()));
		bean.setTxcodfuncao(codigo(funcao.getObj().getCodfuncao()));
		bean.setTxcodfornecedor(codigo(dono.getCodpessoa()));
		bean.carregaModelo();
		bean.carregaDepartamento();
		bean.carregaFuncao();
		bean.carregaFornecedor();
		bean.AlteraCor(escolhe(cor.getCor().getCodcor()));
		bean.getObj().setPlaca("QWE4R56");
		// Each equipment item needs its own preparaAdicionarEquipamento so that a new link object
		// is filled; both links are saved together with the vehicle by adicionar.
		for (Equipamento e : escolhidos) {
			bean.preparaAdicionarEquipamento();
			bean.getEquipamentoveiculo().setEquipamento(e);
			bean.adicionarEquipamento();
		}
		bean.adicionar();
		// The vehicle is refused because an owner is filled in while the situation field is still
		// empty. The owner is kept on the object, so the next attempt only needs the situation set
		// to "02".
		assertEquals("frmCadVeiculo:  Veículo próprio! Por favor não informe o proprietário.", mensagens.get(2));
		assertNotNull(bean.getObj().getFornecedor());
		bean.getObj().setSituacao("02");
		bean.adicionar();
		assertTrue(bean.isPesquisarState());

		// The vehicle is read back through a DAO so that the model, owner, color and both
		// equipment links are checked as they were stored.
		Veiculo lido = new VeiculoDaoImp().pesquisarPorId(bean.getObj().getCodveiculo());
		assertEquals("ACCELO 815", lido.getModeloveiculo().getModelo());
		assertEquals("LOCADORA SUL", lido.getFornecedor().getPessoa().getNome());
		assertEquals("AZUL", lido.getCor().getDescricao());
		List<String> lidos = new ArrayList<String>();
		for (EquipamentoVeiculo ev : lido.getEquipamentos()) {
			lidos.add(ev.getEquipamento().getDescricao());
		}
		assertEquals(2, lidos.size());
		assertTrue(lidos.contains("EXTINTOR") && lidos.contains("MACACO"));

		// placa de um veículo sem proprietário OU o proprietário do outro: os dois aparecem
		Veiculo semDono = new Veiculo();
		// This vehicle is saved directly through the DAO with no owner, so only the plate
		// criterion can find it.
		semDono.setPlaca("PDS2000");
		semDono.setModeloveiculo(modelo.getObj());
		semDono.setFornecedor(null);
		new VeiculoDaoImp().salvar(semDono);
		// Criterion slot 0 searches the plate and slot 1 uses the field offered at position 3 of
		// getCampos, searched with the owner's name. The OR connective lets each slot bring its
		// own vehicle, which gives 2 rows.
		bean.getCriterio().getCampoPesquisa()[0] = "t.placa";
		bean.getCriterio().getValorPesquisa()[0] = "pds2";
		bean.getCriterio().getCampoPesquisa()[1] = (String) bean.getCriterio().getCampos().get(3).getValue();
		bean.getCriterio().getValorPesquisa()[1] = "locadora sul";
		bean.getCriterio().getConectivoPesquisa()[0] = " OR ";
		bean.pesquisar();
		assertEquals(2, bean.getList(0, 10).size());

		bean.getCriterio().getValorPesquisa()[0] = "qwe4";
		// An empty value in slot 1 drops that criterion, leaving only the plate fragment "qwe4",
		// which gives 1 row; the row count agrees with the list.
		bean.getCriterio().getValorPesquisa()[1] = "";
		bean.pesquisar();
		assertEquals(1, bean.getList(0, 10).size());
		assertEquals(1, bean.getRowCount());
		// The found row becomes the object being edited, and its first equipment link is then
		// removed before the edit is saved.
		bean.setObj(bean.getList(0, 10).get(0));
		bean.prepareEditar();
		bean.setEquipamentoveiculo(bean.getObj().getEquipamentos().get(0));
		bean.excluirEquipamento();
		// Once marked inactive the vehicle no longer appears in the bean's list, while the stored
		// vehicle keeps only one of its two equipment links.
		bean.getObj().setVeiculoinativo(true);
		bean.editar();
		assertEquals(1, new VeiculoDaoImp().pesquisarPorId(lido.getCodveiculo()).getEquipamentos().size());
		assertTrue(bean.getList(0, 10).isEmpty());
		// com OU, o critério do proprietário fica dentro do filtro dos ativos
		bean.getCriterio().getValorPesquisa()[1] = "locadora sul";
		bean.pesquisar();
		// If the owner criterion were applied outside the active filter, the OR would bring the
		// inactive vehicle back through its owner.
		assertTrue(bean.getList(0, 10).isEmpty());
		// a tela guardada na sessão se serializa sem os componentes ligados a ela
		new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(bean);

		// The color is used by the vehicle saved above, so deletion is refused, the bean stays in
		// its edit state and RECUSA is added to the messages.
		cor.prepareEditar();
		cor.excluir();
		assertTrue(cor.isEditarState() && mensagens.contains(RECUSA));
	}
}
