/*
 * Maps one row of public.tab_historicoabastecimento as a JPA entity holding a generated integer
 * key and a description of up to 60 characters, with annotations on the getters.
 */
package br.com.daldario.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "tab_historicoabastecimento", schema = "public")
public class HistoricoAbastecimento implements Serializable {

	private static final long serialVersionUID = 3435252783519583899L;
	
	private int codhistorico;
	private String descricaohistorico;

	public HistoricoAbastecimento() {
	}

	/**
	 * Sets only the key; descricaohistorico stays null.
	 */
	public HistoricoAbastecimento(int codhistorico) {
		this.codhistorico 		 	= codhistorico;
	}
	
	public HistoricoAbastecimento(int codhistorico, String descricaohistorico ) {
		this.codhistorico 	= codhistorico;
		this.descricaohistorico = descricaohistorico;
	}
	
	/**
	 * Key drawn from tab_historicoabastecimento_codhistorico_seq, one value per insert
	 * (allocationSize 1); it is 0 on a new instance until persisted.
	 */
	@Id 
	@Column(name = "codhistorico", unique = true, nullable = false)
	@GeneratedValue (strategy = GenerationType.SEQUENCE, 
			generator = "tab_historicoabastecimento_codhistorico_seq") 
	@SequenceGenerator(name = "tab_historicoabastecimento_codhistorico_seq", 
	sequenceName = "tab_historicoabastecimento_codhistorico_seq", allocationSize = 1)
	public int getCodhistorico() {
		return this.codhistorico;
	}

	public void setCodhistorico(int codhistorico) {
		this.codhistorico = codhistorico;
	}

	/**
	 * Length 60 bounds the column only; the string is not checked against it here.
	 */
	@Column(name = "descricaohistorico", length = 60)
	public String getDescricaohistorico() {
		return this.descricaohistorico;
	}

	public void setDescricaohistorico(String descricaohistorico) {
		this.descricaohistorico = descricaohistorico;
	}

	
}
