package br.com.daldario.util;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import br.com.daldario.dao.imp.UsuarioDaoImp;
import br.com.daldario.model.Usuario;

/**
 * Na partida cria o esquema do banco (pelo JPA) e, se não houver nenhum usuário, o administrador
 * inicial: login "admin", senha "admin", que deve ser trocada pela tela de usuários.
 */
public class IniciaSistema implements ServletContextListener {

	public void contextInitialized(ServletContextEvent evento) {
		UsuarioDaoImp dao = new UsuarioDaoImp();
		// Only an empty user table gets the admin, so restarts add no duplicate, and removing
		// every user recreates it on the next start.
		if (dao.getCount() == 0) {
			Usuario admin = new Usuario();
			admin.setLogin("admin");
			admin.setSenha(UtilCripto.md5("admin"));
			admin.setAtivo(true);
			admin.setNomeskin("blueSky");
			// The constructor already created this permission linked to admin. The cascade saves
			// both rows in this one call.
			admin.getUsuarioPermissao().setPermissao("ROLE_ADMINISTRADOR");
			dao.salvar(admin);
		}
	}

	public void contextDestroyed(ServletContextEvent evento) {
	}
}
