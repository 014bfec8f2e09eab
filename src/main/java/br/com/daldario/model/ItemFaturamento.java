/*
 * Maps one row of public.itemfaturamento as a JPA entity, tying a Produto, a Veiculo and a
 * FaturamentoCombustivel to per-vehicle figures for a period: two Integer counters and four
 * decimal amounts. All three links are lazy and their join columns are declared non-nullable. The
 * class only stores these figures; nothing here derives one from another.
 */
package br.com.daldario.model;

import java.io.Serializable;
import java.math.BigDecimal;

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
@Table(name = "itemfaturamento", schema = "public")
public class ItemFaturamento implements Serializable {

	private static final long serialVersionUID = -732664080368305743L;
	
	private int coditemfaturamento;
	private Produto produto;
	/**
	 * Neither constructor sets veiculo, so setVeiculo has to be called before the item is
	 * persisted, since its join column codveiculo is declared non-nullable.
	 */
	private Veiculo veiculo;
	private FaturamentoCombustivel faturamentocombustivel;
	/**
	 * The Integer and BigDecimal fields have no initial value and may be null, matching columns
	 * that carry no nullable=false.
	 */
	private Integer kmroradoficha;
	private Integer totalgeralrodadoveicperiodo;
	private BigDecimal qteutilizadaperiodo;
	private BigDecimal vlrtotalperiodoveic;
	private BigDecimal percentualveic;
	private BigDecimal vlrcorrespondenteveic;

	public ItemFaturamento() {
	}

	/**
	 * Leaves veiculo and all six figures null.
	 */
	public ItemFaturamento(int coditemfaturamento, Produto produto, FaturamentoCombustivel faturamentocombustivel) {
		this.coditemfaturamento 	= coditemfaturamento;
		this.produto 				= produto;
		this.faturamentocombustivel = faturamentocombustivel;
	}
	
	/**
	 * Assigns every argument as given, without checks; veiculo is not among the parameters.
	 */
	public ItemFaturamento(	int coditemfaturamento, 
							Produto produto, 
							FaturamentoCombustivel faturamentocombustivel, 
							Integer kmroradoficha, 
							Integer totalgeralrodadoveicperiodo, 
							BigDecimal qteutilizadaperiodo, 
							BigDecimal vlrtotalperiodoveic, 
							BigDecimal percentualveic, 
							BigDecimal vlrcorrespondenteveic) {
		
		this.coditemfaturamento 			= coditemfaturamento;
		this.produto 						= produto;
		this.faturamentocombustivel 		= faturamentocombustivel;
		this.kmroradoficha 					= kmroradoficha;
		this.totalgeralrodadoveicperiodo 	= totalgeralrodadoveicperiodo;
		this.qteutilizadaperiodo 			= qteutilizadaperiodo;
		this.vlrtotalperiodoveic 			= vlrtotalperiodoveic;
		this.percentualveic 				= percentualveic;
		this.vlrcorrespondenteveic 			= vlrcorrespondenteveic;
	}
	
	/**
	 * Key drawn from itemfaturamento_coditemfaturamento_seq, one value per insert (allocationSize
	 * 1).
	 */
	@Id 
	@Column(name = "coditemfaturamento", unique = true, nullable = false)
	@GeneratedValue (strategy = GenerationType.SEQUENCE, 
			         generator = "itemfaturamento_coditemfaturamento_seq") 
	@SequenceGenerator(name = "itemfaturamento_coditemfaturamento_seq", 
	                   sequenceName = "itemfaturamento_coditemfaturamento_seq", allocationSize = 1)
	public int getCoditemfaturamento() {
		return this.coditemfaturamento;
	}

	public void setCoditemfaturamento(int coditemfaturamento) {
		this.coditemfaturamento = coditemfaturamento;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "codproduto", nullable = false)
	public Produto getProduto() {
		return this.produto;
	}

	public void setProduto(Produto produto) {
		this.produto = produto;
	}

	/**
	 * The foreign key column is codfaturamento, not a name derived from the property.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "codfaturamento", nullable = false)
	public FaturamentoCombustivel getFaturamentocombustivel() {
		return this.faturamentocombustivel;
	}

	public void setFaturamentocombustivel(
			FaturamentoCombustivel faturamentocombustivel) {
		this.faturamentocombustivel = faturamentocombustivel;
	}

    @Column(name = "kmroradoficha")
	public Integer getKmroradoficha() {
		return this.kmroradoficha;
	}

	public void setKmroradoficha(Integer kmroradoficha) {
		this.kmroradoficha = kmroradoficha;
	}

    @Column(name = "totalgeralrodadoveicperiodo")
	public Integer getTotalgeralrodadoveicperiodo() {
		return this.totalgeralrodadoveicperiodo;
	}

	public void setTotalgeralrodadoveicperiodo(Integer totalgeralrodadoveicperiodo) {
		this.totalgeralrodadoveicperiodo = totalgeralrodadoveicperiodo;
	}

    /**
     * Precision 11 and scale 3 allow at most 11 digits with 3 after the decimal point, so the
     * largest storable magnitude is 99999999.999; the other three decimal columns use the same
     * bounds.
     */
    @Column(name = "qteutilizadaperiodo", precision = 11, scale = 3)
	public BigDecimal getQteutilizadaperiodo() {
		return this.qteutilizadaperiodo;
	}

	public void setQteutilizadaperiodo(BigDecimal qteutilizadaperiodo) {
		this.qteutilizadaperiodo = qteutilizadaperiodo;
	}

    @Column(name = "vlrtotalperiodoveic", precision = 11, scale = 3)
	public BigDecimal getVlrtotalperiodoveic() {
		return this.vlrtotalperiodoveic;
	}

	public void setVlrtotalperiodoveic(BigDecimal vlrtotalperiodoveic) {
		this.vlrtotalperiodoveic = vlrtotalperiodoveic;
	}

    @Column(name = "percentualveic", precision = 11, scale = 3)
	public BigDecimal getPercentualveic() {
		return this.percentualveic;
	}

	public void setPercentualveic(BigDecimal percentualveic) {
		this.percentualveic = percentualveic;
	}

    @Column(name = "vlrcorrespondenteveic", precision = 11, scale = 3)
	public BigDecimal getVlrcorrespondenteveic() {
		return this.vlrcorrespondenteveic;
	}

	public void setVlrcorrespondenteveic(BigDecimal vlrcorrespondenteveic) {
		this.vlrcorrespondenteveic = vlrcorrespondenteveic;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "codveiculo", nullable = false)
	public Veiculo getVeiculo() {
		return veiculo;
	}

	public void setVeiculo(Veiculo veiculo) {
		this.veiculo = veiculo;
	}
}
