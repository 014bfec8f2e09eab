/*
 * Maps a unit row of orc_unidade, which sits between an Orgao, joined by idorgao, and its
 * SubUnidades, which reference it through codunidade. The key comes from a sequence, and ano is
 * set at construction from UtilDatas.RetornaAnoAtual(). The entity is read through its getters,
 * some of which box primitive fields, and hashing and equality include the organ's own values.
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
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "orc_unidade", schema = "public")
public class Unidade implements Serializable {

	private static final long serialVersionUID = -6930254631376794271L;
	
	/**
	 * Kept as a primitive but exposed as Integer by the getter and setter; a null passed to
	 * setCodunidade or to the five-argument constructor throws NullPointerException on unboxing.
	 */
	private int codunidade = 0;
	private Orgao orgao;
	private String descricaounidade;
	private int unidade;
	private Integer ano = UtilDatas.RetornaAnoAtual();
	private Set<SubUnidade> subunidades = new HashSet<SubUnidade>(0);

	public Unidade() {
		// Gives a fresh Unidade a non-null Orgao with default values; the other constructors store
		// whatever orgao they receive, null included.
		orgao = new Orgao();
	}

	public Unidade(int codunidade, Orgao orcOrgao, int unidade) {
		this.codunidade = codunidade;
		this.orgao = orcOrgao;
		this.unidade = unidade;
	}

	public Unidade(Integer codunidade, Orgao orcOrgao,
			String descricaounidade, Integer unidade,
			Set<SubUnidade> subunidades) {
		this.codunidade = codunidade;
		this.orgao = orcOrgao;
		this.descricaounidade = descricaounidade;
		this.unidade = unidade;
		// Replaces the initial empty set with the caller's set, which may be null; ano keeps its
		// value from construction.
		this.subunidades = subunidades;
	}

	@Id
	@Column(name = "codunidade", unique = true, nullable = false)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "orc_unidade_codunidade_seq")
	@SequenceGenerator(name = "orc_unidade_codunidade_seq", sequenceName = "orc_unidade_codunidade_seq", allocationSize = 1)
	public Integer getCodunidade() {
		return this.codunidade;
	}

	public void setCodunidade(Integer codunidade) {
		this.codunidade = codunidade;
	}

	/**
	 * Owning side of the organ link, so the idorgao column is written from this property; when
	 * loaded, it may be a proxy that is fetched on first access.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "idorgao", nullable = false)
	public Orgao getOrgao() {
		return this.orgao;
	}

	public void setOrgao(Orgao orcOrgao) {
		this.orgao = orcOrgao;
	}

	@Column(name = "descricaounidade", length = 40)
	public String getDescricaounidade() {
		return this.descricaounidade;
	}

	public void setDescricaounidade(String descricaounidade) {
		this.descricaounidade = descricaounidade;
	}

	@Column(name = "unidade", nullable = false)
	public Integer getUnidade() {
		return this.unidade;
	}

	public void setUnidade(Integer unidade) {
		this.unidade = unidade;
	}

	/**
	 * Inverse side mapped by SubUnidade.unidade: changes to this set alone are not persisted.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "unidade")
	public Set<SubUnidade> getSubunidades() {
		return this.subunidades;
	}

	public void setSubunidades(Set<SubUnidade> subUnidades) {
		this.subunidades = subUnidades;
	}

	/**
	 * Although this getter has no annotation, under property access it is still mapped by default
	 * to a column named ano.
	 */
	public Integer getAno() {
		return ano;
	}

	public void setAno(Integer ano) {
		this.ano = ano;
	}

	/**
	 * Hash mixes in orgao but not the subunidades set, whose element hashes include this Unidade
	 * again; the value changes once the id is assigned.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((ano == null) ? 0 : ano.hashCode());
		result = prime * result + codunidade;
		result = prime
				* result
				+ ((descricaounidade == null) ? 0 : descricaounidade.hashCode());
		// Adds Orgao.hashCode, which is built from the organ's ano, codorgao, descricaoorgao and
		// idorgao, so this hash changes whenever the organ is edited or persisted.
		result = prime * result + ((orgao == null) ? 0 : orgao.hashCode());
		result = prime * result + unidade;
		return result;
	}

	/**
	 * Equality walks orgao, so it may trigger a lazy load; the subunidades set is left out, as
	 * its SubUnidades compare this unit back.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Unidade other = (Unidade) obj;
		if (ano == null) {
			if (other.ano != null)
				return false;
		} else if (!ano.equals(other.ano))
			return false;
		if (codunidade != other.codunidade)
			return false;
		if (descricaounidade == null) {
			if (other.descricaounidade != null)
				return false;
		} else if (!descricaounidade.equals(other.descricaounidade))
			return false;
		// Two units whose orgao fields are different Orgao instances with equal column values
		// still compare equal here.
		if (orgao == null) {
			if (other.orgao != null)
				return false;
		} else if (!orgao.equals(other.orgao))
			return false;
		if (unidade != other.unidade)
			return false;
		return true;
	}
}
