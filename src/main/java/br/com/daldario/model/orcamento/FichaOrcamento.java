/*
 * Maps the orc_ficha table as a JPA entity for a budget sheet. A sheet has a number and a year, a
 * required expense nature and sub-unit, and the inverse set of DeptoFicha rows that point at it.
 * It also carries a selection flag used only in memory and never persisted. Equality and hashing
 * compare the nature and sub-unit by their ids instead of delegating to their own equals.
 */
package br.com.daldario.model.orcamento;

import br.com.daldario.model.DeptoFicha;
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
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name="orc_ficha", schema="public")
public class FichaOrcamento implements Serializable {

	private static final long serialVersionUID = -8771802670497215663L;
	
	/**
	 * Stays 0 until the insert draws from orc_ficha_codficha_seq, so every unsaved sheet shares
	 * the id 0.
	 */
	private int codficha = 0;
	private Integer numficha;
	private NaturezaDespesa naturezaDespesa;
	private SubUnidade subUnidade;
	private Set<DeptoFicha> deptoFichas = new HashSet<>(0);
	/**
	 * getAno has no annotation, but under property access it is still persisted, in a column named
	 * ano by default.
	 */
	private Integer ano = UtilDatas.RetornaAnoAtual();
	
	boolean selecionada=false;

	/**
	 * Builds empty nature and sub-unit objects so nested fields can be bound, and replaces the
	 * initializer's empty set with another empty set.
	 */
	public FichaOrcamento() {
		naturezaDespesa = new NaturezaDespesa();
		subUnidade = new SubUnidade();
		deptoFichas = new HashSet<>(0);
	}

	/**
	 * Leaves codficha at 0, ano at its initial value and deptoFichas as the empty set from the
	 * initializer.
	 */
	public FichaOrcamento(Integer numficha , NaturezaDespesa orcNaturezadespesa, SubUnidade subUnidade) {
		this.numficha = numficha;
		this.naturezaDespesa = orcNaturezadespesa;
		this.subUnidade = subUnidade;
	}

	@Column(name="numficha", nullable=false)
	public Integer getNumficha() {
		return this.numficha;
	}
	public void setNumficha(Integer numficha) {
		this.numficha = numficha;
	}

	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="codnatureza", nullable=false)
	public NaturezaDespesa getNaturezaDespesa() {
		return this.naturezaDespesa;
	}
	public void setNaturezaDespesa(NaturezaDespesa orcNaturezadespesa) {
		this.naturezaDespesa = orcNaturezadespesa;
	}

	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="codsubunidade", nullable=false)
	public SubUnidade getSubUnidade() {
		return this.subUnidade;
	}

	public void setSubUnidade(SubUnidade subUnidade) {
		this.subUnidade = subUnidade;
	}

	@Id
	@Column(name = "codficha", unique = true, nullable = false)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "orc_ficha_codficha_seq")
	@SequenceGenerator(name = "orc_ficha_codficha_seq", sequenceName = "orc_ficha_codficha_seq", allocationSize = 1)
	public int getCodficha() {
		return codficha;
	}

	public void setCodficha(int codficha) {
		this.codficha = codficha;
	}

	/**
	 * The mappedBy side: the foreign key belongs to DeptoFicha.orcFicha, so changes made only to
	 * this set are not written.
	 */
	@OneToMany(fetch=FetchType.LAZY, mappedBy = "orcFicha")
	public Set<DeptoFicha> getDeptoFichas() {
		return deptoFichas;
	}

	public void setDeptoFichas(Set<DeptoFicha> deptoFichas) {
		this.deptoFichas = deptoFichas;
	}	
	
	@Transient
	public boolean isSelecionada() {
		return selecionada;
	}

	public void setSelecionada(boolean selecionada) {
		this.selecionada = selecionada;
	}

	public Integer getAno() {
		return ano;
	}

	public void setAno(Integer ano) {
		this.ano = ano;
	}

	/**
	 * Includes the transient selection flag, so toggling selection changes both hash and equality.
	 * Sets holding these sheets must not be relied on across selections. The nature and sub-unit
	 * count by their ids, which their lazy proxies give without loading, and the lazy deptoFichas
	 * set is left out.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((ano == null) ? 0 : ano.hashCode());
		result = prime * result + codficha;
		// Uses the nature's int id directly, so two different nature objects with the same code
		// hash alike.
		result = prime * result + ((naturezaDespesa == null) ? 0 : naturezaDespesa.getCodnatureza());
		result = prime * result + ((numficha == null) ? 0 : numficha.hashCode());
		// Uses 1231 and 1237 for true and false, the same values Boolean.hashCode returns.
		result = prime * result + (selecionada ? 1231 : 1237);
		result = prime * result + ((subUnidade == null) ? 0 : subUnidade.getCodsubunidade());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		FichaOrcamento other = (FichaOrcamento) obj;
		if (ano == null) {
			if (other.ano != null)
				return false;
		} else if (!ano.equals(other.ano))
			return false;
		// Both unsaved sheets carry id 0, so they can still compare equal if all the remaining
		// fields match.
		if (codficha != other.codficha)
			return false;
		if (naturezaDespesa == null) {
			if (other.naturezaDespesa != null)
				return false;
		} else if (other.naturezaDespesa == null || naturezaDespesa.getCodnatureza() != other.naturezaDespesa.getCodnatureza())
			return false;
		if (numficha == null) {
			if (other.numficha != null)
				return false;
		} else if (!numficha.equals(other.numficha))
			return false;
		if (selecionada != other.selecionada)
			return false;
		if (subUnidade == null) {
			if (other.subUnidade != null)
				return false;
		} else if (other.subUnidade == null || subUnidade.getCodsubunidade() != other.subUnidade.getCodsubunidade())
			return false;
		return true;
	}
	
	
}
