/*
 * Drives the person, supplier, employee, user and department beans through their screen steps and
 * checks the saved data through the DAOs. It also checks the exact text of every captured message,
 * including message order and the number of spaces. The helpers campo and pessoa are shared with
 * other tests: pessoa saves a Pessoa and returns the object that salvar gives back, which carries
 * the generated code. Validation failures are checked to keep the bean in its adding state, so the
 * user can correct the form.
 */
package br.com.daldario.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.faces.component.html.HtmlInputText;

import org.junit.Test;

import br.com.daldario.FacesTeste;
import br.com.daldario.dao.imp.FornecedorDaoImp;
import br.com.daldario.dao.imp.FuncionarioDaoImp;
import br.com.daldario.dao.imp.PessoaDaoImp;
import br.com.daldario.model.Funcionario;
import br.com.daldario.model.Pessoa;
import br.com.daldario.util.UtilCripto;

/**
 * Telas de pessoas, fornecedores, funcionários, usuários e da organização (cargos, categorias,
 * setores e suas fichas), pelos beans e seus DAOs.
 */
public class CadastrosPessoasTest extends FacesTeste {

	static HtmlInputText campo() {
		return new HtmlInputText();
	}

	/**
	 * Returns the result of salvar, not p, so callers read the generated codpessoa from that
	 * object.
	 */
	static Pessoa pessoa(String nome) {
		Pessoa p = new Pessoa();
		p.setNome(nome);
		return new PessoaDaoImp().salvar(p);
	}

	@Test
	public void pessoaGravadaComTipoViraFornecedorEOFornecedorRecusaRepetidaOuInexistente() {
		TipoFornecedorBean tipos = new TipoFornecedorBean();
		tipos.prepareAdicionar();
		tipos.getObj().setDescricao("POSTO DE COMBUSTÍVEL");
		tipos.adicionar();
		int codtipo = tipos.getObj().getCodtipo();

		PessoaBean pessoas = new PessoaBean();
		pessoas.prepareAdicionar();
		pessoas.getObj().setNome("AUTO POSTO CENTRAL LTDA");
		pessoas.getObj().setUf("MG");
		pessoas.getTipoFornecedor().setCodtipo(codtipo);
		pessoas.adicionar();
		// Setting a supplier type on the person form is what makes the save also create a
		// supplier.
		assertTrue(mensagens.contains("frmCadastro: Fornecedor incluído com sucesso."));
		// After the save the type is reset to 0, so the next record does not inherit it.
		assertEquals(0, pessoas.getTipoFornecedor().getCodtipo());
		int codposto = pessoas.getObj().getCodpessoa();
		// The supplier shares the person's code, so the person code alone finds it.
		assertEquals(codtipo, new FornecedorDaoImp().pesquisarPorId(codposto).getTipofornecedor().getCodtipo());
		pessoas.setNome("posto central");
		pessoas.pesquisar();
		assertEquals("MG", pessoas.getList(0, 10).get(0).getUf());

		FornecedorBean bean = new FornecedorBean();
		bean.setTxcodpessoa(campo());
		bean.setTxcodtipo(campo());
		bean.prepareAdicionar();
		bean.getTxcodpessoa().setValue(codposto);
		bean.verificaPessoa();
		// A person who is already a supplier is rejected and the field is reset to 0.
		assertEquals(0, bean.getTxcodpessoa().getValue());
		bean.getTxcodpessoa().setValue(-1);
		bean.verificaPessoa();
		// Index 0 holds the "incluído" message from the person save, so the two rejections are at
		// indexes 1 and 2.
		assertEquals("[frmCadastro:txcodpessoa: Pessoa já cadastrada como fornecedor., frmCadastro:txcodpessoa: Pessoa não existe.]",
				mensagens.subList(1, 3).toString());
		bean.getTxcodpessoa().setValue(pessoa("OFICINA DO ZÉ").getCodpessoa());
		bean.verificaPessoa();
		bean.getTxcodtipo().setValue(codtipo);
		bean.carregaTipo();
		bean.adicionar();
		bean.setNome("oficina do z");
		bean.pesquisar();
		assertEquals("POSTO DE COMBUSTÍVEL", bean.getList(0, 10).get(0).getTipofornecedor().getDescricao());
		assertEquals(1, bean.getRowCount());
		// The valid supplier save and the search add no message.
		assertEquals(3, mensagens.size());

		// pessoa que já é fornecedor, ou que não existe, é recusada ao gravar
		for (int cod : new int[] { codposto, -1 }) {
			// The person code is set directly without verificaPessoa, so adicionar itself has to
			// reject it.
			bean.prepareAdicionar();
			bean.getTxcodpessoa().setValue(cod);
			bean.adicionar();
			// Still in the adding state, meaning nothing was saved.
			assertTrue(bean.isAdicionarState());
			assertEquals("frmCadastro: Informe uma pessoa válida!", mensagens.get(mensagens.size() - 1));
		}
	}

	@Test
	public void funcionarioExigePessoaCargoESetorENaoRepetePessoa() {
		CargoBean cargos = new CargoBean();
		cargos.prepareAdicionar();
		cargos.getObj().setDescricao("MOTORISTA");
		cargos.adicionar();
		CategoriaHabilitacaoBean categorias = new CategoriaHabilitacaoBean();
		categorias.prepareAdicionar();
		categorias.getObj().setCategoria("D");
		categorias.getObj().setDescricao("ÔNIBUS");
		categorias.adicionar();
		DepartamentoBean setores = new DepartamentoBean();
		setores.prepareAdicionar();
		setores.getObj().setNome("SECRETARIA DE EDUCAÇÃO");
		setores.adicionar();

		FuncionarioBean bean = new FuncionarioBean();
		bean.setTxcodpessoa(campo());
		bean.setTxcodcargo(campo());
		bean.setTxcoddepto(campo());
		bean.setTxcodcategoria(campo());
		bean.prepareAdicionar();
		bean.adicionar();
		// With all three fields empty, the three errors come in one message, in the order person,
		// cargo, sector.
		assertEquals("frmCadastro:   Informe uma pessoa! Informe um cargo! Informe um setor!", mensagens.get(0));
		bean.getTxcodcargo().setValue(-1);
		bean.carregaCargo();
		assertNull(bean.getTxcodcargo().getValue());
		// A code that does not exist clears the field and leaves the cargo code at 0.
		assertEquals(0, bean.getObj().getCargo().getCodcargo());

		int codpessoa = pessoa("JOÃO DA SILVA XAVIER").getCodpessoa();
		bean.getTxcodpessoa().setValue(codpessoa);
		bean.carregaPessoa();
		bean.getTxcodcargo().setValue(cargos.getObj().getCodcargo());
		bean.carregaCargo();
		bean.getTxcoddepto().setValue(setores.getObj().getCoddepartamento());
		bean.carregaDepartamento();
		bean.getTxcodcategoria().setValue(categorias.getObj().getCodcategoria());
		bean.carregaCategoria();
		bean.adicionar();
		bean.setNome("silva xavier");
		bean.pesquisar();
		assertEquals("D", bean.getList(0, 10).get(0).getCategoriahabilitacao().getCategoria());

		bean.prepareAdicionar();
		bean.getTxcodpessoa().setValue(codpessoa);
		bean.carregaPessoa();
		// carregaPessoa warns as soon as the person is loaded. adicionar then repeats the check
		// with its own wording, shown at index 2.
		assertEquals("frmCadastro: Pessoa já é um funcionário", mensagens.get(1));
		bean.adicionar();
		assertEquals("frmCadastro:   Pessoa já é um funcionário!", mensagens.get(2));
		assertTrue(bean.isAdicionarState());
	}

	@Test
	public void usuarioExigeSenhasIguaisEFuncionarioEGravaSenhaCifrada() {
		Pessoa maria = pessoa("MARIA OLIVEIRA");
		Funcionario funcionario = new Funcionario();
		funcionario.setPessoa(maria);
		funcionario.setCategoriahabilitacao(null);
		new FuncionarioDaoImp().salvar(funcionario);

		UsuarioBean bean = new UsuarioBean();
		bean.setTxcodmotorista(campo());
		bean.prepareAdicionar();
		bean.getObj().setLogin("maria");
		bean.getObj().setSenha("segredo1");
		bean.getObj().setSenha2("segredo2");
		bean.getObj().getUsuarioPermissao().setPermissao("ROLE_ADMINISTRADOR");
		bean.adicionar();
		// Both errors are joined into one message with no separator between them.
		assertEquals("frmCadastro: As senhas digitadas estão diferentes, por favor verifique."
				+ "Informe o código de funcionário do usuário.", mensagens.get(0));

		bean.getObj().setSenha2("segredo1");
		bean.getTxcodmotorista().setValue(maria.getCodpessoa());
		bean.carregaFuncionario();
		bean.adicionar();
		bean.setNome("MARIA");
		bean.pesquisar();
		// The stored password is the MD5 of the typed text, not the text itself.
		assertEquals(UtilCripto.md5("segredo1"), bean.getList(0, 10).get(0).getSenha());
		assertEquals("ROLE_ADMINISTRADOR", bean.getList(0, 10).get(0).getUsuarioPermissao().getPermissao());
		// The successful save adds no message, so only the first error remains.
		assertEquals(1, mensagens.size());
	}

	@Test
	public void setorLigaEDesligaFichasDoAno() {
		ficha(9101, 1);

		DepartamentoBean bean = new DepartamentoBean();
		bean.prepareAdicionar();
		bean.getObj().setNome("SECRETARIA DE SAÚDE");
		bean.adicionar();
		bean.setNome("secretaria de sa");
		bean.pesquisar();
		bean.setObj(bean.getList(0, 10).get(0));
		bean.prepareEditar();
		// A new sector starts with no fichas linked.
		assertTrue(bean.getFichasSetorAtual().isEmpty());
		bean.preparaAdicionarFicha();
		bean.setnFichaIni(9101);
		bean.setnFichaFim(9101);
		bean.pesquisaFichas();
		bean.selecionarTodasFichas();
		bean.adicionarFicha();
		assertEquals(9101, bean.getFichasSetorAtual().get(0).getOrcFicha().getNumficha().intValue());
		bean.pesquisaFichas();
		// A ficha that is already linked drops out of the search, so the same range now finds
		// nothing.
		assertTrue(bean.getFichasPesquisa().isEmpty());

		bean.setDeptoficha(bean.getFichasSetorAtual().get(0));
		bean.excluirFicha();
		bean.carregaFichasSetorAtual();
		// Linking and unlinking add no message.
		assertTrue(bean.getFichasSetorAtual().isEmpty());
		assertTrue(mensagens.isEmpty());
	}
}
