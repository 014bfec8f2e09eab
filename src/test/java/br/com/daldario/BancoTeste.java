package br.com.daldario;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Hashtable;

import javax.naming.CompositeName;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

import org.junit.BeforeClass;
import org.postgresql.ds.PGSimpleDataSource;
import org.springframework.mock.jndi.SimpleNamingContext;

/**
 * Base dos testes: recria o banco de testes vazio (uma vez por execução; nome na propriedade
 * banco.teste, padrão frota_teste) e publica-o no nome JNDI java:comp/env/jdbc/FrotaDB, por onde
 * o persistence.xml da aplicação o encontra.
 */
public abstract class BancoTeste {

	private static boolean pronto;
	private static final String BANCO = System.getProperty("banco.teste", "frota_teste");

	@BeforeClass
	public static void preparaBanco() throws Exception {
		// Static flag: many test classes extend this base, and the database is dropped and created
		// only once per JVM.
		if (pronto) {
			return;
		}
		// The test database can't be dropped while connected to it, so these statements run from
		// the postgres database.
		try (Connection c = fonte("postgres").getConnection(); Statement s = c.createStatement()) {
			s.execute("drop database if exists " + BANCO);
			s.execute("create database " + BANCO);
		}
		OBJETOS.put("java:comp/env/jdbc/FrotaDB", fonte(BANCO));
		// From here on every new InitialContext comes from Fabrica and sees the entries in
		// OBJETOS.
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, Fabrica.class.getName());
		pronto = true;
	}

	private static final Hashtable<String, Object> OBJETOS = new Hashtable<String, Object>();

	/** Contexto JNDI em memória que também aceita nomes já analisados, como o Hibernate os pede. */
	public static class Fabrica implements InitialContextFactory {
		@SuppressWarnings("unchecked")
		public Context getInitialContext(Hashtable<?, ?> ambiente) {
			return new SimpleNamingContext("", OBJETOS, (Hashtable<String, Object>) ambiente) {
				@Override
				public NameParser getNameParser(String nome) {
					// Parsed names become CompositeName objects, which lookup(Name) below turns
					// back into strings.
					return CompositeName::new;
				}

				@Override
				public Object lookup(Name nome) throws NamingException {
					// Looks up by the string form, so parsed names reach the same OBJETOS keys as
					// plain strings.
					return lookup(nome.toString());
				}
			};
		}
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
