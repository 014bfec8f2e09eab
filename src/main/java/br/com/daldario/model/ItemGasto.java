/*
 * Maps one row of public.itemgasto, linking a GastoVeiculo through codgasto to a Movimentacao in
 * codsaida and, optionally, another in codentrada. It owns the link behind GastoVeiculo.itens, so
 * setting gastoveiculo here is what fills the foreign key. equals and hashCode compare the key and
 * all three links.
 */
package br.com.daldario.model;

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
@Table(name = "itemgasto", schema = "public")
public class ItemGasto implements Serializable  {

	private static final long serialVersionUID = -7442597297935887750L;	
	
	private int coditemgasto = 0;
	/**
	 * entrada and saida start as empty new instances, while gastoveiculo starts null.
	 */
	private Movimentacao entrada = new Movimentacao();
	private GastoVeiculo gastoveiculo;
	private Movimentacao saida = new Movimentacao();

	public ItemGasto() {
	}

	/**
	 * An item with no input: entrada is null, not the empty default instance.
	 */
	public ItemGasto(	int coditemgasto, 
						GastoVeiculo gastoveiculo, 
						Movimentacao saida ) {
		
		this.coditemgasto = coditemgasto;
		this.entrada = null;
		this.gastoveiculo = gastoveiculo;
		this.saida = saida;
	}

	/**
	 * Takes entrada as given, so passing null here gives the same result as the three-argument
	 * constructor.
	 */
	public ItemGasto(	int coditemgasto, 
						Movimentacao entrada, 
						GastoVeiculo gastoveiculo, 
						Movimentacao saida ) {
		
		this.coditemgasto = coditemgasto;
		this.entrada = entrada;
		this.gastoveiculo = gastoveiculo;
		this.saida = saida;
	}

	@Id 
	@Column(name = "coditemgasto", unique = true, nullable = false)
	@GeneratedValue (strategy = GenerationType.SEQUENCE, 
            		 generator = "itemgasto_coditemgasto_seq") 
	@SequenceGenerator(name = "itemgasto_coditemgasto_seq", 
                       sequenceName = "itemgasto_coditemgasto_seq", allocationSize = 1)
	
	public int getCoditemgasto() {
		return this.coditemgasto;
	}

	public void setCoditemgasto(int coditemgasto) {
		this.coditemgasto = coditemgasto;
	}

	/**
	 * No nullable=false here, unlike codgasto and codsaida, so this column may be empty; the
	 * three-argument constructor builds that case.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "codentrada")
	public Movimentacao getEntrada() {
		return this.entrada;
	}

	public void setEntrada(Movimentacao entrada) {
		this.entrada = entrada;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "codgasto", nullable = false)
	public GastoVeiculo getGastoveiculo() {
		return this.gastoveiculo;
	}

	public void setGastoveiculo(GastoVeiculo gastoveiculo) {
		this.gastoveiculo = gastoveiculo;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "codsaida", nullable = false)
	public Movimentacao getSaida() {
		return this.saida;
	}

	public void setSaida(Movimentacao saida) {
		this.saida = saida;
	}

	/**
	 * Worked example: with coditemgasto 7 and the three links null, result runs 31*1+7 = 38, then
	 * 38*31 = 1178, 1178*31 = 36518, 36518*31 = 1132058. The links' own hashes feed in, so
	 * changing a linked object changes this hash too.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + coditemgasto;
		result = prime * result + ((entrada == null) ? 0 : entrada.hashCode());
		result = prime * result
				+ ((gastoveiculo == null) ? 0 : gastoveiculo.hashCode());
		result = prime * result + ((saida == null) ? 0 : saida.hashCode());
		return result;
	}

	/**
	 * Only an object of exactly the same runtime class can be equal; then the key and each link
	 * must match, with null equal only to null.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ItemGasto other = (ItemGasto) obj;
		if (coditemgasto != other.coditemgasto)
			return false;
		if (entrada == null) {
			if (other.entrada != null)
				return false;
		} else if (!entrada.equals(other.entrada))
			return false;
		if (gastoveiculo == null) {
			if (other.gastoveiculo != null)
				return false;
		} else if (!gastoveiculo.equals(other.gastoveiculo))
			return false;
		if (saida == null) {
			if (other.saida != null)
				return false;
		} else if (!saida.equals(other.saida))
			return false;
		return true;
	}
}
