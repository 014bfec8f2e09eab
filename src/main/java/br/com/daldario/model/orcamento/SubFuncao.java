/*
 * Maps orc_subfuncao as a JPA entity with a caller-assigned codsubfuncao key and a description.
 * Without equals or hashCode overrides, instances compare by identity.
 */
package br.com.daldario.model.orcamento;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "orc_subfuncao", schema = "public")
public class SubFuncao implements Serializable {

	private Integer codsubfuncao;
	private String descricaosubfuncao;

	public SubFuncao() {
	}

	public SubFuncao(Integer codsubfuncao) {
		this.codsubfuncao = codsubfuncao;
	}

	public SubFuncao(Integer codsubfuncao, String descricaosubfuncao) {
		this.codsubfuncao = codsubfuncao;
		this.descricaosubfuncao = descricaosubfuncao;
	}

	@Id
	@Column(name = "codsubfuncao", unique = true, nullable = false)
	public Integer getCodsubfuncao() {
		return this.codsubfuncao;
	}

	public void setCodsubfuncao(Integer codsubfuncao) {
		this.codsubfuncao = codsubfuncao;
	}

	/**
	 * Shorter than the other descriptions: the column is sized to 35 characters when the schema is
	 * generated, and the setter does not check the length.
	 */
	@Column(name = "descricaosubfuncao", length = 35)
	public String getDescricaosubfuncao() {
		return this.descricaosubfuncao;
	}

	public void setDescricaosubfuncao(String descricaosubfuncao) {
		this.descricaosubfuncao = descricaosubfuncao;
	}
}
