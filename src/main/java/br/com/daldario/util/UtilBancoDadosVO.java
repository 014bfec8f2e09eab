/*
 * Receives one row of a native query as an entity, through the UtilBancoDadosVO result mapping;
 * the query's columns must be named chave and banco for the mapping to fill them.
 */
package br.com.daldario.util;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.EntityResult;
import javax.persistence.Id;
import javax.persistence.SqlResultSetMapping;

/**
 * Um banco de dados do servidor, lido de pg_database por UtilDaoImp.getListaBancos.
 */
@SqlResultSetMapping(name = "UtilBancoDadosVO", entities = @EntityResult(entityClass = UtilBancoDadosVO.class))
@Entity
public class UtilBancoDadosVO implements Serializable {

	private static final long serialVersionUID = -2326218472151328021L;
	@Id
	private Long chave;
	private String banco;

	public Long getChave() {
		return chave;
	}

	public void setChave(Long chave) {
		this.chave = chave;
	}

	public String getBanco() {
		return banco;
	}

	public void setBanco(String banco) {
		this.banco = banco;
	}
}
