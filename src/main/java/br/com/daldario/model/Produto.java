/*
 * Maps a product row: a description, the stock balance and average price at three decimals, the
 * spending type stored as an enum ordinal, and an optional lazy unit of measure. The getters carry
 * the annotations, so Hibernate accesses state through the properties.
 */
package br.com.daldario.model;

import br.com.daldario.enums.TipoGasto;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Entidade de Produto, com saldo em estoque e preço médio.
 */
@Entity
@Table(name = "produto", schema = "public")
public class Produto implements Serializable {

    private static final long serialVersionUID = -1409898557352698933L;

    /**
     * Stays 0 until persist draws one sequence value (allocationSize 1).
     */
    private int codproduto;
    private String descricao;
    /**
     * Zero, not null, so the stock and average-price arithmetic in ProdutoDaoImp works on a new
     * product.
     */
    private BigDecimal saldoatual = BigDecimal.ZERO;
    private BigDecimal precomedio = BigDecimal.ZERO;
    /**
     * Because the ordinal is stored, reordering TipoGasto's constants or inserting new ones
     * changes what existing rows mean.
     */
    private TipoGasto tipoproduto;
    private UnidadeMedida unidademedida;

    public Produto() {
    }

    @Id
    @Column(name = "codproduto", unique = true, nullable = false)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "produto_codproduto_seq")
    @SequenceGenerator(name = "produto_codproduto_seq", sequenceName = "produto_codproduto_seq", allocationSize = 1)
    public int getCodproduto() {
        return this.codproduto;
    }

    public void setCodproduto(int codproduto) {
        this.codproduto = codproduto;
    }

    @Column(name = "descricao")
    public String getDescricao() {
        return this.descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    /**
     * Both amounts must fit eight integer digits and three decimals, so 99999999.999 is the
     * largest value.
     */
    @Column(name = "saldoatual", precision = 11, scale = 3)
    public BigDecimal getSaldoatual() {
        return this.saldoatual;
    }

    public void setSaldoatual(BigDecimal saldoatual) {
        this.saldoatual = saldoatual;
    }

    @Column(name = "precomedio", precision = 11, scale = 3)
    public BigDecimal getPrecomedio() {
        return this.precomedio;
    }

    public void setPrecomedio(BigDecimal precomedio) {
        this.precomedio = precomedio;
    }

    /**
     * Stored as the ordinal, so ALCOOL..DIESEL are 0..3 (the fuels, see
     * ProdutoDaoImp.getCombustiveis), not their getCodigo() values.
     */
    @Enumerated(EnumType.ORDINAL)
    @Column(name = "tipoproduto")
    public TipoGasto getTipoproduto() {
        return this.tipoproduto;
    }

    public void setTipoproduto(TipoGasto tipoproduto) {
        this.tipoproduto = tipoproduto;
    }

    /**
     * No nullable=false here, so a product may have no unit of measure.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "codunidade")
    public UnidadeMedida getUnidademedida() {
        return this.unidademedida;
    }

    public void setUnidademedida(UnidadeMedida unidademedida) {
        this.unidademedida = unidademedida;
    }
}
