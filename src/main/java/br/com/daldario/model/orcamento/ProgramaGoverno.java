/*
 * Maps orc_programagoverno as a JPA entity keyed by codprograma and holding a description. No
 * generator is declared, so the caller sets codprograma before persisting, and instances compare
 * by identity because equals and hashCode are not overridden.
 */
package br.com.daldario.model.orcamento;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "orc_programagoverno", schema = "public")
public class ProgramaGoverno implements Serializable {

	private Integer codprograma;
	private String descricaoprograma;

	public ProgramaGoverno() {
	}

	public ProgramaGoverno(Integer codprograma) {
		this.codprograma = codprograma;
	}

	public ProgramaGoverno(Integer codprograma, String descricaoprograma) {
		this.codprograma = codprograma;
		this.descricaoprograma = descricaoprograma;
	}

	@Id
	@Column(name = "codprograma", unique = true, nullable = false)
	public Integer getCodprograma() {
		return this.codprograma;
	}

	public void setCodprograma(Integer codprograma) {
		this.codprograma = codprograma;
	}

	/**
	 * Length 40 sizes the column when the schema is generated; the setter does not check it.
	 */
	@Column(name = "descricaoprograma", length = 40)
	public String getDescricaoprograma() {
		return this.descricaoprograma;
	}

	public void setDescricaoprograma(String descricaoprograma) {
		this.descricaoprograma = descricaoprograma;
	}
}
