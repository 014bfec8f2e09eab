/*
 * Maps the orc_naturezadespesa table as a JPA entity for an expense nature. It holds a generated
 * id, a required code of up to 12 characters, a description, a year and the cost center it belongs
 * to. This class owns the foreign key for CentroCusto.orcNaturezas. Its equals and hashCode
 * include the cost center through CentroCusto's own value-based equals and hashCode.
 */
package br.com.daldario.model.orcamento;

import br.com.daldario.util.UtilDatas;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "orc_naturezadespesa", schema = "public")
public class NaturezaDespesa implements Serializable {

	private static final long serialVersionUID = -4959387317736013207L;
	
	/**
	 * Stays 0 until an insert draws from orc_naturezadespesa_codnatureza_seq.
	 */
	private int codnatureza = 0;
	private String natureza;
	private String descricaonatureza;
	private CentroCusto centrocusto;
	private Integer ano = UtilDatas.RetornaAnoAtual();

	/**
	 * Only this constructor creates an empty cost center; the other two leave centrocusto null
	 * even though its join column is required.
	 */
	public NaturezaDespesa() {
		centrocusto = new CentroCusto();
	}

	/**
	 * Sets only the id and the short code; the description and cost center stay null.
	 */
	public NaturezaDespesa(int codnatureza, String natureza) {
		this.codnatureza = codnatureza;
		this.natureza = natureza;
	}

	public NaturezaDespesa(int codnatureza, String natureza, String descricaonatureza) {
		this.codnatureza = codnatureza;
		this.natureza = natureza;
		this.descricaonatureza = descricaonatureza;
	}


	@Id
	@Column(name = "codnatureza", unique = true, nullable = false)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "orc_naturezadespesa_codnatureza_seq")
	@SequenceGenerator(name = "orc_naturezadespesa_codnatureza_seq", sequenceName = "orc_naturezadespesa_codnatureza_seq", allocationSize = 1)
	public int getCodnatureza() {
		return codnatureza;
	}
	public void setCodnatureza(int codnatureza) {
		this.codnatureza = codnatureza;
	}

	@Column(name = "natureza", nullable = false, length = 12)
	public String getNatureza() {
		return this.natureza;
	}
	public void setNatureza(String natureza) {
		this.natureza = natureza;
	}

	@Column(name = "descricaonatureza", length = 40)
	public String getDescricaonatureza() {
		return descricaonatureza;
	}

	public void setDescricaonatureza(String descricaonatureza) {
		this.descricaonatureza = descricaonatureza;
	}

	/**
	 * The owning side of the link: the codcentrocusto column is written from whatever this
	 * property holds.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="codcentrocusto", nullable=false)
	public CentroCusto getCentrocusto() {
		return this.centrocusto;
	}

	public void setCentrocusto(CentroCusto centrocusto) {
		this.centrocusto = centrocusto;
	}

	@Column(name = "ano")
	public Integer getAno() {
		return ano;
	}

	public void setAno(Integer ano) {
		this.ano = ano;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((ano == null) ? 0 : ano.hashCode());
		// Delegates to CentroCusto.hashCode, so this hash also changes when the cost center's
		// year, code, description or fuel flag changes.
		result = prime * result + ((centrocusto == null) ? 0 : centrocusto.hashCode());
		result = prime * result + codnatureza;
		result = prime * result + ((descricaonatureza == null) ? 0 : descricaonatureza.hashCode());
		result = prime * result + ((natureza == null) ? 0 : natureza.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Uses getClass() equality, so a proxy subclass of this entity never equals a plain
		// instance.
		if (getClass() != obj.getClass())
			return false;
		NaturezaDespesa other = (NaturezaDespesa) obj;
		if (ano == null) {
			if (other.ano != null)
				return false;
		} else if (!ano.equals(other.ano))
			return false;
		// Two natures match here only if their cost centers agree on every scalar field that
		// CentroCusto.equals checks.
		if (centrocusto == null) {
			if (other.centrocusto != null)
				return false;
		} else if (!centrocusto.equals(other.centrocusto))
			return false;
		// The ids are primitive ints, so two unsaved natures both at 0 pass this check.
		if (codnatureza != other.codnatureza)
			return false;
		if (descricaonatureza == null) {
			if (other.descricaonatureza != null)
				return false;
		} else if (!descricaonatureza.equals(other.descricaonatureza))
			return false;
		if (natureza == null) {
			if (other.natureza != null)
				return false;
		} else if (!natureza.equals(other.natureza))
			return false;
		return true;
	}
}
