/*
 * Maps orc_projetoatividade as a JPA entity keyed by codprojeto, with a description column. The
 * caller assigns the key because no generator is declared, and instances compare by identity since
 * equals and hashCode are not overridden.
 */
package br.com.daldario.model.orcamento;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "orc_projetoatividade", schema = "public")
public class ProjetoAtividade implements Serializable {

	private Integer codprojeto;
	private String descricaoprojeto;

	public ProjetoAtividade() {
	}

	public ProjetoAtividade(Integer codprojeto) {
		this.codprojeto = codprojeto;
	}

	public ProjetoAtividade(Integer codprojeto, String descricaoprojeto) {
		this.codprojeto = codprojeto;
		this.descricaoprojeto = descricaoprojeto;
	}

	/**
	 * Annotating the getter makes the provider read and write every mapped value through the
	 * accessors.
	 */
	@Id
	@Column(name = "codprojeto", unique = true, nullable = false)
	public Integer getCodprojeto() {
		return this.codprojeto;
	}

	public void setCodprojeto(Integer codprojeto) {
		this.codprojeto = codprojeto;
	}

	@Column(name = "descricaoprojeto", length = 40)
	public String getDescricaoprojeto() {
		return this.descricaoprojeto;
	}

	public void setDescricaoprojeto(String descricaoprojeto) {
		this.descricaoprojeto = descricaoprojeto;
	}
}
