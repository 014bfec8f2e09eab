/*
 * Maps the orc_centrocusto table as a JPA entity for a budget cost center. It holds a generated
 * id, a description, a separate required numeric code, an optional fuel-spending flag and a year.
 * The entity is the inverse side of the link to NaturezaDespesa, whose centrocusto property owns
 * the foreign key. Equality and hashing are value-based over the scalar fields only.
 */
package br.com.daldario.model.orcamento;

import br.com.daldario.util.UtilDatas;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "orc_centrocusto", schema = "public")
public class CentroCusto implements Serializable {

	/**
	 * A fixed value, so serialized instances remain readable after recompiling as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 4204387603239521561L;
	
	private Integer codcentrocusto;
	private String descricaocusto;
	/**
	 * This is the mappedBy side of the link, so adding to this set alone writes no foreign key;
	 * the link is stored through NaturezaDespesa.setCentrocusto.
	 */
	private Set<NaturezaDespesa> orcNaturezas = new HashSet<>( 0 );
	private Integer centrocusto;
	private Boolean gastocombustiveis;
	/**
	 * Filled from UtilDatas.RetornaAnoAtual() each time an instance is built, including those JPA
	 * creates before a loaded row's own ano overwrites it.
	 */
	private Integer ano = UtilDatas.RetornaAnoAtual();

	public CentroCusto() {
	}

	/**
	 * Builds an instance that carries only its id, for example to point at an existing row.
	 */
	public CentroCusto(Integer codcentrocusto) {
		this.codcentrocusto = codcentrocusto;
	}

	/**
	 * Stores the given set reference in place of the empty default. The required centrocusto code
	 * and the fuel flag stay null.
	 */
	public CentroCusto(Integer codcentrocusto, String descricaocusto, Set<NaturezaDespesa> orcNaturezas) {
		this.codcentrocusto = codcentrocusto;
		this.descricaocusto = descricaocusto;
		this.orcNaturezas = orcNaturezas;
	}

	/**
	 * Integer rather than int, so the id reads null, not 0, until the sequence assigns it on
	 * insert.
	 */
	@Id
	@Column(name = "codcentrocusto", unique = true, nullable = false)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "orc_centrocusto_codcentrocusto_seq")
	@SequenceGenerator(name = "orc_centrocusto_codcentrocusto_seq", sequenceName = "orc_centrocusto_codcentrocusto_seq", allocationSize = 1)
	public Integer getCodcentrocusto() {
		return codcentrocusto;
	}

	public void setCodcentrocusto(Integer codcentrocusto) {
		this.codcentrocusto = codcentrocusto;
	}

	@Column(name = "descricaocusto", length = 60)
	public String getDescricaocusto() {
		return descricaocusto;
	}

	public void setDescricaocusto(String descricaocusto) {
		this.descricaocusto = descricaocusto;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "centrocusto")
	public Set<NaturezaDespesa> getOrcNaturezas() {
		return this.orcNaturezas;
	}

	public void setOrcNaturezas(Set<NaturezaDespesa> f) {
		this.orcNaturezas = f;
	}
	
	/**
	 * A required business code kept apart from the generated id codcentrocusto.
	 */
	@Column(name = "centrocusto", nullable = false)
	public Integer getCentrocusto() {
		return centrocusto;
	}

	public void setCentrocusto(Integer centrocusto) {
		this.centrocusto = centrocusto;
	}

	/**
	 * A Boolean can be null as well as true or false, so callers should test it with
	 * Boolean.TRUE.equals rather than by unboxing.
	 */
	@Column(name = "gastocombustiveis")
	public Boolean getGastocombustiveis() {
		return gastocombustiveis;
	}

	public void setGastocombustiveis(Boolean gastocombustiveis) {
		this.gastocombustiveis = gastocombustiveis;
	}

	@Column(name = "ano")
	public Integer getAno() {
		return ano;
	}

	public void setAno(Integer ano) {
		this.ano = ano;
	}

	/**
	 * Every field takes part except the lazy set of natures, which would be loaded (and fail after
	 * the session closed). The generated id is included, so the hash changes after the id is
	 * assigned.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Each step multiplies by 31 and adds one field's hash. With all five fields null the
		// result is 31^5 = 28629151, and larger values wrap around in int arithmetic.
		result = prime * result + ((ano == null) ? 0 : ano.hashCode());
		result = prime * result + ((centrocusto == null) ? 0 : centrocusto.hashCode());
		result = prime * result + ((codcentrocusto == null) ? 0 : codcentrocusto.hashCode());
		result = prime * result + ((descricaocusto == null) ? 0 : descricaocusto.hashCode());
		result = prime * result + ((gastocombustiveis == null) ? 0 : gastocombustiveis.hashCode());
		return result;
	}

	/**
	 * Equality compares all fields but the nature set, in the same order as hashCode, keeping the
	 * two consistent.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing getClass() rather than using instanceof means a lazy proxy subclass of this
		// entity never equals a loaded instance.
		if (getClass() != obj.getClass())
			return false;
		CentroCusto other = (CentroCusto) obj;
		if (ano == null) {
			if (other.ano != null)
				return false;
		} else if (!ano.equals(other.ano))
			return false;
		if (centrocusto == null) {
			if (other.centrocusto != null)
				return false;
		} else if (!centrocusto.equals(other.centrocusto))
			return false;
		if (codcentrocusto == null) {
			if (other.codcentrocusto != null)
				return false;
		} else if (!codcentrocusto.equals(other.codcentrocusto))
			return false;
		if (descricaocusto == null) {
			if (other.descricaocusto != null)
				return false;
		} else if (!descricaocusto.equals(other.descricaocusto))
			return false;
		if (gastocombustiveis == null) {
			if (other.gastocombustiveis != null)
				return false;
		} else if (!gastocombustiveis.equals(other.gastocombustiveis))
			return false;
		return true;
	}
}
