/*
 * Manual run that builds an active user linked to the employee found with id 2, gives that user
 * the administrator role and saves it through the user DAO.
 */
package br.com.daldario.teste;

import br.com.daldario.dao.imp.FuncionarioDaoImp;
import br.com.daldario.dao.imp.UsuarioDaoImp;
import br.com.daldario.model.Usuario;

public class Teste {



	public static void main(String[] args) {
		UsuarioDaoImp daoU = new UsuarioDaoImp();
		FuncionarioDaoImp fDao = new FuncionarioDaoImp();
		
		Usuario u = new Usuario();
		u.setAtivo(true);
		u.setEmail("operador@example.com");
		u.setFuncionario(fDao.pesquisarPorId(2));
		u.setLogin("operador");
		u.setNomeskin("default");
		u.setSenha("SENHA_PLACEHOLDER");
		u.getUsuarioPermissao().setPermissao("ROLE_ADMINISTRADOR");
		daoU.salvar(u);
	}
}
