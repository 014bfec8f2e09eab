/*
 * Maps an organ row of orc_orgao to a JPA entity that is read and written through its annotated
 * getters, because @Id sits on getIdorgao. Its id comes from a database sequence, while codorgao,
 * descricaoorgao and ano are plain columns. Unidade owns the link to this organ through its
 * idorgao join column, and this class only mirrors that link as a lazy set. Equality and hashing
 * compare the column values and leave out the units.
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
@Table(name = "orc_orgao", schema = "public")
public class Orgao implements Serializable {
	
	private int idorgao;
	private int codorgao;
	private String descricaoorgao;
	/**
	 * Starts as an empty set, so getUnidades is not null on a new instance; setUnidades can still
	 * replace it with null.
	 */
	private Set<Unidade> unidades = new HashSet<Unidade>(0);
	/**
	 * Filled from UtilDatas.RetornaAnoAtual() at construction; the two-argument constructor keeps
	 * that value, while the four-argument one overwrites it, possibly with null.
	 */
	private Integer ano = UtilDatas.RetornaAnoAtual();

	public Orgao() {
	}

	public Orgao(int idorgao, int codorgao) {
		this.idorgao = idorgao;
		this.codorgao = codorgao;
	}

	public Orgao(int idorgao, int codorgao, String descricaoorgao, Integer ano) {
		this.idorgao = idorgao;
		this.codorgao = codorgao;
		this.descricaoorgao = descricaoorgao;
		this.ano = ano;
	}

	/**
	 * With allocationSize 1, each insert draws one sequence value; until then idorgao stays 0 on
	 * an instance built with the no-arg constructor.
	 */
	@Id
	@Column(name = "idorgao", unique = true, nullable = false)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "orc_orgao_idorgao_seq")
	@SequenceGenerator(name = "orc_orgao_idorgao_seq", sequenceName = "orc_orgao_idorgao_seq", allocationSize = 1)
	public int getIdorgao() {
		return this.idorgao;
	}

	public void setIdorgao(int idorgao) {
		this.idorgao = idorgao;
	}

	@Column(name = "codorgao", nullable = false)
	public int getCodorgao() {
		return this.codorgao;
	}

	public void setCodorgao(int codorgao) {
		this.codorgao = codorgao;
	}

	@Column(name = "descricaoorgao", length = 40)
	public String getDescricaoorgao() {
		return this.descricaoorgao;
	}

	public void setDescricaoorgao(String descricaoorgao) {
		this.descricaoorgao = descricaoorgao;
	}

	/**
	 * Inverse side mapped by Unidade.orgao: adding a Unidade to this set writes nothing, because
	 * the foreign key is saved only from the Unidade's orgao property.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "orgao")
	public Set<Unidade> getUnidades() {
		return this.unidades;
	}

	public void setUnidades(Set<Unidade> unidades) {
		this.unidades = unidades;
	}
	
	@Column(name = "ano")
	public Integer getAno() {
		return ano;
	}

	public void setAno(Integer ano) {
		this.ano = ano;
	}

	/**
	 * Hash covers every field but the lazy unidades set, whose units hash this organ back. It
	 * includes the mutable id, so the value changes after persist or any edit.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((ano == null) ? 0 : ano.hashCode());
		result = prime * result + codorgao;
		result = prime
				* result
				+ ((descricaoorgao == null) ? 0 : descricaoorgao.hashCode());
		// For ano null, codorgao 5, descricaoorgao null and idorgao 0, the four steps give 31,
		// 966, 29946 and 928326.
		result = prime * result + idorgao;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match, so a subclass or a lazy proxy of Orgao never equals a plain instance.
		if (getClass() != obj.getClass())
			return false;
		Orgao other = (Orgao) obj;
		if (ano == null) {
			if (other.ano != null)
				return false;
		} else if (!ano.equals(other.ano))
			return false;
		if (codorgao != other.codorgao)
			return false;
		if (descricaoorgao == null) {
			if (other.descricaoorgao != null)
				return false;
		} else if (!descricaoorgao.equals(other.descricaoorgao))
			return false;
		if (idorgao != other.idorgao)
			return false;
		return true;
	}
}
