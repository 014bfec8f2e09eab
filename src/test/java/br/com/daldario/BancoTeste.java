package br.com.daldario;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.BeforeClass;
import org.postgresql.ds.PGSimpleDataSource;
import org.springframework.mock.jndi.SimpleNamingContextBuilder;

/**
 * Base dos testes: recria o banco frota_teste vazio (uma vez por execução) e publica-o no nome
 * JNDI java:comp/env/jdbc/FrotaDB, por onde o persistence.xml da aplicação o encontra.
 */
public abstract class BancoTeste {

	private static boolean pronto;

	@BeforeClass
	public static void preparaBanco() throws Exception {
		if (pronto) {
			return;
		}
		try (Connection c = fonte("postgres").getConnection(); Statement s = c.createStatement()) {
			s.execute("drop database if exists frota_teste");
			s.execute("create database frota_teste");
		}
		SimpleNamingContextBuilder.emptyActivatedContextBuilder().bind("java:comp/env/jdbc/FrotaDB", fonte("frota_teste"));
		pronto = true;
	}

	private static PGSimpleDataSource fonte(String banco) {
		PGSimpleDataSource ds = new PGSimpleDataSource();
		ds.setServerNames(new String[] { "127.0.0.1" });
		ds.setPortNumbers(new int[] { 5433 });
		ds.setDatabaseName(banco);
		ds.setUser("postgres");
		return ds;
	}
}
