/*
 * Maps a subunit row of orc_subunidade, which is tied to one Unidade through the codunidade join
 * column. The key comes from its own sequence, and ano is filled at construction, as in Unidade
 * and Orgao. Hashing and equality follow the chain from SubUnidade to Unidade to Orgao, so a
 * SubUnidade's identity depends on its parents' column values as well as its own.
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
@Table(name = "orc_subunidade", schema = "public")
public class SubUnidade implements Serializable {

	private static final long serialVersionUID = -351195249419275619L;
	
	/**
	 * Primitive key, 0 until the sequence assigns one; the constructors unbox an Integer argument,
	 * so passing null throws NullPointerException.
	 */
	private int codsubunidade = 0;
	private Unidade unidade;
	private String descricaosubunidade;
	private Integer subunidade;
	private Integer ano = UtilDatas.RetornaAnoAtual();

	public SubUnidade() {
		// Unidade's no-arg constructor also creates an Orgao, so unidade.getOrgao() can be read on
		// a fresh instance without a null check.
		this.unidade = new Unidade();
	}

	/**
	 * Leaves descricaosubunidade null and keeps the ano value set at construction.
	 */
	public SubUnidade(Integer codsubunidade, Unidade orcUnidade,
			Integer subunidade) {
		this.codsubunidade = codsubunidade;
		this.unidade = orcUnidade;
		this.subunidade = subunidade;
	}

	public SubUnidade(Integer codsubunidade, Unidade orcUnidade,
			String descricaosubunidade, Integer subunidade) {
		this.codsubunidade = codsubunidade;
		this.unidade = orcUnidade;
		this.descricaosubunidade = descricaosubunidade;
		this.subunidade = subunidade;
	}

	@Id
	@Column(name = "codsubunidade", unique = true, nullable = false)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "orc_subunidade_codsubunidade_seq")
	@SequenceGenerator(name = "orc_subunidade_codsubunidade_seq", sequenceName = "orc_subunidade_codsubunidade_seq", allocationSize = 1)
	public int getCodsubunidade() {
		return this.codsubunidade;
	}

	public void setCodsubunidade(int codsubunidade) {
		this.codsubunidade = codsubunidade;
	}

	/**
	 * Owning side of the link: this property writes codunidade, which must not be null on insert;
	 * a loaded SubUnidade may hold an uninitialized proxy here.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "codunidade", nullable = false)
	public Unidade getUnidade() {
		return this.unidade;
	}

	public void setUnidade(Unidade orcUnidade) {
		this.unidade = orcUnidade;
	}

	@Column(name = "descricaosubunidade", length = 40)
	public String getDescricaosubunidade() {
		return this.descricaosubunidade;
	}

	public void setDescricaosubunidade(String descricaosubunidade) {
		this.descricaosubunidade = descricaosubunidade;
	}

	/**
	 * Boxed in Java but mapped as not null, so a null subunidade is rejected on insert.
	 */
	@Column(name = "subunidade", nullable = false)
	public Integer getSubunidade() {
		return this.subunidade;
	}

	public void setSubunidade(Integer subunidade) {
		this.subunidade = subunidade;
	}
	
	@Column(name = "ano")
	public Integer getAno() {
		return ano;
	}

	public void setAno(Integer ano) {
		this.ano = ano;
	}

	/**
	 * Hash includes the lazily loaded unidade, whose own hash leaves its subunidades set out. The
	 * generated id is left out, so the hash does not change when the SubUnidade is persisted.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((ano == null) ? 0 : ano.hashCode());
		result = prime
				* result
				+ ((descricaosubunidade == null) ? 0 : descricaosubunidade
						.hashCode());
		result = prime * result
				+ ((subunidade == null) ? 0 : subunidade.hashCode());
		// Pulls in Unidade.hashCode, which in turn hashes its orgao, so every field along the
		// chain feeds this value and editing a parent changes it.
		result = prime * result + ((unidade == null) ? 0 : unidade.hashCode());
		return result;
	}

	/**
	 * Compares unidade with its equals, which leaves its subunidades out; proxy classes never
	 * match plain ones.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		SubUnidade other = (SubUnidade) obj;
		if (ano == null) {
			if (other.ano != null)
				return false;
		} else if (!ano.equals(other.ano))
			return false;
		// The id is compared here even though hashCode leaves it out; equal objects still share a
		// hash, so the contract holds.
		if (codsubunidade != other.codsubunidade)
			return false;
		if (descricaosubunidade == null) {
			if (other.descricaosubunidade != null)
				return false;
		} else if (!descricaosubunidade.equals(other.descricaosubunidade))
			return false;
		if (subunidade == null) {
			if (other.subunidade != null)
				return false;
		} else if (!subunidade.equals(other.subunidade))
			return false;
		if (unidade == null) {
			if (other.unidade != null)
				return false;
		} else if (!unidade.equals(other.unidade))
			return false;
		return true;
	}
}
