/*
 * Builds a Tomcat-style Context XML string for a PostgreSQL data source and swaps the
 * database-name placeholder for a given name.
 */
package br.com.daldario.teste;

public class Teste3 {
	
	public static void main(String[] args){
		String template = "<?xml version=\"1.0\" encoding=\"UTF-8\"?> \n" +
		"<Context reloadable=\"true\"> \n" +
		"<Resource name=\"jdbc/FrotaDB\" auth=\"Container\" type=\"javax.sql.DataSource\" \n" +
		" maxActive=\"100\" maxIdle=\"30\" maxWait=\"10000\" username=\"postgres\" \n" +
		"	password=\"DB_PASSWORD_PLACEHOLDER\" driverClassName=\"org.postgresql.Driver\" \n" +
		"	url=\"jdbc:postgresql://localhost:5433/<nomebd>?autoReconnect=true\" /> \n " +
		"</Context> ";
		
		// replaceAll takes a regex, but "<nomebd>" has no special characters and the replacement
		// contains no $ or backslash, so both are treated literally.
		template = template.replaceAll("<nomebd>","nome do banco");
		System.out.println(template);
	}
}
