/*
 * Maps one row of public.itemcompra, linking a Compra to a Movimentacao with an optional Integer
 * sequencia, all mapped through the getters. Both links are lazy and their join columns are
 * declared non-nullable, so a stored item needs both.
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
@Table(name = "itemcompra", schema = "public")
public class ItemCompra implements Serializable {

	private static final long serialVersionUID = -8008179446744827472L;
	
	private int coditemcompra;
	/**
	 * Starts null, while movimentacao starts as an empty new instance; after the no-argument
	 * constructor, compra has to be set before the item is stored.
	 */
	private Compra compra;
	private Movimentacao movimentacao = new Movimentacao();
	/**
	 * Integer rather than int, so it may be null here and in the column; only the four-argument
	 * constructor sets it.
	 */
	private Integer sequencia;

	public ItemCompra() {
	}

	public ItemCompra(int coditemcompra, Compra compra, Movimentacao movimentacao) {
		this.coditemcompra 	= coditemcompra;
		this.compra 		= compra;
		this.movimentacao 	= movimentacao;
	}
	
	public ItemCompra(int coditemcompra, Compra compra, Movimentacao movimentacao, Integer sequencia) {
		this.coditemcompra 	= coditemcompra;
		this.compra 		= compra;
		this.movimentacao 	= movimentacao;
		this.sequencia 		= sequencia;
	}
	
	/**
	 * Key drawn from itemcompra_coditemcompra_seq, one value per insert (allocationSize 1).
	 */
	@Id 
	@Column(name = "coditemcompra", unique = true, nullable = false)
	@GeneratedValue (strategy = GenerationType.SEQUENCE, generator = "itemcompra_coditemcompra_seq") 
	@SequenceGenerator(name = "itemcompra_coditemcompra_seq", 
	sequenceName = "itemcompra_coditemcompra_seq", allocationSize = 1)
	public int getCoditemcompra() {
		return this.coditemcompra;
	}

	public void setCoditemcompra(int coditemcompra) {
		this.coditemcompra = coditemcompra;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "codcompra", nullable = false)
	public Compra getCompra() {
		return this.compra;
	}

	public void setCompra(Compra compra) {
		this.compra = compra;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "codmovimentacao", nullable = false)
	public Movimentacao getMovimentacao() {
		return this.movimentacao;
	}

	public void setMovimentacao(Movimentacao movimentacao) {
		this.movimentacao = movimentacao;
	}

    @Column(name = "sequencia")
	public Integer getSequencia() {
		return this.sequencia;
	}

	public void setSequencia(Integer sequencia) {
		this.sequencia = sequencia;
	}

}
