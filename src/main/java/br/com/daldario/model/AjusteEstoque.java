/*
 * Maps one stock adjustment row: a required motive, product and user, each loaded lazily, plus a
 * timestamp, a three-decimal quantity and a one-letter type. The JPA annotations sit on the
 * getters, so Hibernate reads and writes state through these properties.
 */
package br.com.daldario.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Entidade de AjusteEstoque: lançamento que soma ('E') ou subtrai a quantidade do saldo de um
 * produto.
 */
@Entity
@Table(name = "ajusteestoque", schema = "public")
public class AjusteEstoque implements Serializable {

    private static final long serialVersionUID = -6787957141872687588L;

    private int codlancamento;
    private MotivoAjusteEstoque motivo;
    /**
     * Starts as an empty Produto (code 0), not null, so a form can write into getProduto() on a
     * new adjustment. The association has no cascade, so the product held at save time should
     * already exist in the database.
     */
    private Produto produto = new Produto();
    private Usuario usuario;
    private Date dtlancamento;
    private BigDecimal quantidade;
    private Character tipo;

    public AjusteEstoque() {
    }

    /**
     * With allocationSize 1, each insert takes exactly one value from the sequence, and
     * codlancamento stays 0 until persist.
     */
    @Id
    @Column(name = "codlancamento", unique = true, nullable = false)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "ajusteestoque_codlancamento_seq")
    @SequenceGenerator(name = "ajusteestoque_codlancamento_seq", sequenceName = "ajusteestoque_codlancamento_seq", allocationSize = 1)
    public int getCodlancamento() {
        return this.codlancamento;
    }

    public void setCodlancamento(int codlancamento) {
        this.codlancamento = codlancamento;
    }

    /**
     * All three required links are LAZY, so reading one may return a proxy that loads only while
     * the reading DAO's EntityManager is open.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "codmotivo", nullable = false)
    public MotivoAjusteEstoque getMotivo() {
        return this.motivo;
    }

    public void setMotivo(MotivoAjusteEstoque motivo) {
        this.motivo = motivo;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "codproduto", nullable = false)
    public Produto getProduto() {
        return this.produto;
    }

    public void setProduto(Produto produto) {
        this.produto = produto;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "codusuario", nullable = false)
    public Usuario getUsuario() {
        return this.usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "dtlancamento", length = 29)
    public Date getDtlancamento() {
        return this.dtlancamento;
    }

    public void setDtlancamento(Date dtlancamento) {
        this.dtlancamento = dtlancamento;
    }

    /**
     * Precision 11 with scale 3 leaves eight integer digits, so the largest quantity is
     * 99999999.999.
     */
    @Column(name = "quantidade", precision = 11, scale = 3)
    public BigDecimal getQuantidade() {
        return this.quantidade;
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    /**
     * The column is nullable and the type is Character, so a null tipo is accepted here.
     */
    @Column(name = "tipo", length = 1)
    public Character getTipo() {
        return this.tipo;
    }

    public void setTipo(Character tipo) {
        this.tipo = tipo;
    }
}
