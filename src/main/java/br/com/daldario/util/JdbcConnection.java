/*
 * A plain serializable holder of three connection strings, the database name, the server URL and
 * the user, with getters and setters; nothing here reads, checks or opens them, and each is null
 * until set.
 */
package br.com.daldario.util;

import java.io.Serializable;

/**
 * Dados de conexão lidos de META-INF/jdbc.properties: banco, servidor (jdbc.url) e usuário.
 */
public class JdbcConnection implements Serializable {

	private static final long serialVersionUID = 2931254718845183447L;

	private String dataBase;
	private String url;
	private String user;

	public String getDataBase() {
		return dataBase;
	}

	public void setDataBase(String dataBase) {
		this.dataBase = dataBase;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}
}
