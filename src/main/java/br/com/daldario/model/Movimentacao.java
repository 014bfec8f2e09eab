/*
 * Maps one row of table movimentacao: a record that ties one Produto and one Usuario to a unit
 * value, a quantity, a total, a one-character tipo and two dates. It is also the inverse end of
 * three one-to-many links: ItemCompra rows through their movimentacao property, and Abastecimento
 * rows through either entrada or saida. Field defaults give a new instance an empty Produto, the
 * current time and zero amounts, so those getters return non-null values before anything is set.
 * equals and hashCode take in every field, including the three collections.
 */
package br.com.daldario.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "movimentacao", schema = "public")
public class Movimentacao implements Serializable {

    private static final long serialVersionUID = 8081571422702037471L;
    
    private int codmovimentacao;
    private Usuario usuario;
    /**
     * Starts as an empty Produto rather than null. Both argument-taking constructors replace it
     * with their argument, which may be null.
     */
    private Produto produto = new Produto();
    /**
     * Captured when the object is built, not when it is saved. The full constructor overwrites it.
     */
    private Date dtlancamento = new Date();
    private Date dtmovimentacao;
    private Character tipo;
    /**
     * new BigDecimal(0) has scale 0. Under equals it does not match 0.000, although compareTo
     * treats the two as the same.
     */
    private BigDecimal vlrunitario = new BigDecimal(0);
    private BigDecimal qtde = new BigDecimal(0);
    /**
     * Held and persisted as its own column. No code here computes it from vlrunitario and qtde.
     */
    private BigDecimal totalmovimento = new BigDecimal(0);
    private Set<ItemCompra> itemcompras = new HashSet<>(0);
    /**
     * There are two separate inverse collections of Abastecimento: one holds rows whose entrada
     * points here, the other rows whose saida points here. One instance can appear on both sides.
     */
    private Set<Abastecimento> abastecimentosForCodentrada = new HashSet<>(0);
    private Set<Abastecimento> abastecimentosForCodsaida = new HashSet<>(0);

    public Movimentacao() {

    }

    public Movimentacao(int codmovimentacao, Usuario usuario, Produto produto) {
        this.codmovimentacao = codmovimentacao;
        this.usuario = usuario;
        this.produto = produto;
    }

    /**
     * Sets every field except the two Abastecimento sets, which keep their empty defaults. A null
     * argument replaces the non-null default for its field.
     */
    public Movimentacao(int codmovimentacao, Usuario usuario, Produto produto, Date dtlancamento,
            Date dtmovimentacao, Character tipo, BigDecimal vlrunitario, BigDecimal qtde, BigDecimal totalmovimento,
            Set<ItemCompra> itemcompras) {
        this.codmovimentacao = codmovimentacao;
        this.usuario = usuario;
        this.produto = produto;
        this.dtlancamento = dtlancamento;
        this.dtmovimentacao = dtmovimentacao;
        this.tipo = tipo;
        this.vlrunitario = vlrunitario;
        this.qtde = qtde;
        this.totalmovimento = totalmovimento;
        this.itemcompras = itemcompras;
    }

    @Id
    @Column(name = "codmovimentacao", unique = true, nullable = false)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "movimentacao_codmovimentacao_seq")
    @SequenceGenerator(name = "movimentacao_codmovimentacao_seq", sequenceName = "movimentacao_codmovimentacao_seq", allocationSize = 1)
    public int getCodmovimentacao() {
        return this.codmovimentacao;
    }

    public void setCodmovimentacao(int codmovimentacao) {
        this.codmovimentacao = codmovimentacao;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "codusuario", nullable = false)
    public Usuario getUsuario() {
        return this.usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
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
     * TIMESTAMP keeps both the date and the time of day. dtmovimentacao below uses DATE and keeps
     * only the calendar day.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "dtlancamento", length = 29)
    public Date getDtlancamento() {
        return this.dtlancamento;
    }

    public void setDtlancamento(Date dtlancamento) {
        this.dtlancamento = dtlancamento;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "dtmovimentacao", length = 13)
    public Date getDtmovimentacao() {
        return this.dtmovimentacao;
    }

    public void setDtmovimentacao(Date dtmovimentacao) {
        this.dtmovimentacao = dtmovimentacao;
    }

    @Column(name = "tipo", length = 1)
    public Character getTipo() {
        return this.tipo;
    }

    public void setTipo(Character tipo) {
        this.tipo = tipo;
    }

    /**
     * Precision 11 with scale 3 leaves 8 digits before the decimal point, so the largest value
     * that fits is 99999999.999. qtde and totalmovimento share the same limits.
     */
    @Column(name = "vlrunitario", precision = 11, scale = 3)
    public BigDecimal getVlrunitario() {
        return this.vlrunitario;
    }

    public void setVlrunitario(BigDecimal vlrunitario) {
        this.vlrunitario = vlrunitario;
    }

    @Column(name = "qtde", precision = 11, scale = 3)
    public BigDecimal getQtde() {
        return this.qtde;
    }

    public void setQtde(BigDecimal qtde) {
        this.qtde = qtde;
    }

    @Column(name = "totalmovimento", precision = 11, scale = 3)
    public BigDecimal getTotalmovimento() {
        return this.totalmovimento;
    }

    public void setTotalmovimento(BigDecimal totalmovimento) {
        this.totalmovimento = totalmovimento;
    }

    /**
     * mappedBy marks this as the inverse side. The foreign key is written from ItemCompra's
     * movimentacao property, so changing only this set is not saved.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "movimentacao")
    public Set<ItemCompra> getItemcompras() {
        return this.itemcompras;
    }

    public void setItemcompras(Set<ItemCompra> itemcompras) {
        this.itemcompras = itemcompras;
    }

    /**
     * Lists the Abastecimento rows whose entrada property refers to this movement. Like the saida
     * set below, it is loaded lazily and not written from this side.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "entrada")
    public Set<Abastecimento> getAbastecimentosForCodentrada() {
        return this.abastecimentosForCodentrada;
    }

    public void setAbastecimentosForCodentrada(Set<Abastecimento> abastecimentosForCodentrada) {
        this.abastecimentosForCodentrada = abastecimentosForCodentrada;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "saida")
    public Set<Abastecimento> getAbastecimentosForCodsaida() {
        return this.abastecimentosForCodsaida;
    }

    public void setAbastecimentosForCodsaida(Set<Abastecimento> abastecimentosForCodsaida) {
        this.abastecimentosForCodsaida = abastecimentosForCodsaida;
    }

    /**
     * Mixes all twelve fields by multiplying by 31 at each step, with a null field counting as 0.
     * It reads the three collections and the linked Produto and Usuario, so adding to a collection
     * or changing any field alters the hash. An instance whose fields change while it is held in a
     * hash-based collection ends up under a stale hash.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ((abastecimentosForCodentrada == null) ? 0 : abastecimentosForCodentrada.hashCode());
        result = prime * result + ((abastecimentosForCodsaida == null) ? 0 : abastecimentosForCodsaida.hashCode());
        result = prime * result + codmovimentacao;
        result = prime * result + ((dtlancamento == null) ? 0 : dtlancamento.hashCode());
        result = prime * result + ((dtmovimentacao == null) ? 0 : dtmovimentacao.hashCode());
        result = prime * result + ((itemcompras == null) ? 0 : itemcompras.hashCode());
        result = prime * result + ((produto == null) ? 0 : produto.hashCode());
        result = prime * result + ((qtde == null) ? 0 : qtde.hashCode());
        result = prime * result + ((tipo == null) ? 0 : tipo.hashCode());
        result = prime * result + ((totalmovimento == null) ? 0 : totalmovimento.hashCode());
        result = prime * result + ((usuario == null) ? 0 : usuario.hashCode());
        result = prime * result + ((vlrunitario == null) ? 0 : vlrunitario.hashCode());
        return result;
    }

    /**
     * Requires the exact same class and equality of all twelve fields, checked in the same order
     * as hashCode. BigDecimal.equals also compares scale, so qtde values of 1.0 and 1.000 make two
     * otherwise identical instances unequal. Collections compare by content through Set.equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Movimentacao other = (Movimentacao) obj;
        if (abastecimentosForCodentrada == null) {
            if (other.abastecimentosForCodentrada != null)
                return false;
        } else if (!abastecimentosForCodentrada.equals(other.abastecimentosForCodentrada))
            return false;
        if (abastecimentosForCodsaida == null) {
            if (other.abastecimentosForCodsaida != null)
                return false;
        } else if (!abastecimentosForCodsaida.equals(other.abastecimentosForCodsaida))
            return false;
        if (codmovimentacao != other.codmovimentacao)
            return false;
        if (dtlancamento == null) {
            if (other.dtlancamento != null)
                return false;
        } else if (!dtlancamento.equals(other.dtlancamento))
            return false;
        if (dtmovimentacao == null) {
            if (other.dtmovimentacao != null)
                return false;
        } else if (!dtmovimentacao.equals(other.dtmovimentacao))
            return false;
        if (itemcompras == null) {
            if (other.itemcompras != null)
                return false;
        } else if (!itemcompras.equals(other.itemcompras))
            return false;
        if (produto == null) {
            if (other.produto != null)
                return false;
        } else if (!produto.equals(other.produto))
            return false;
        if (qtde == null) {
            if (other.qtde != null)
                return false;
        } else if (!qtde.equals(other.qtde))
            return false;
        if (tipo == null) {
            if (other.tipo != null)
                return false;
        } else if (!tipo.equals(other.tipo))
            return false;
        if (totalmovimento == null) {
            if (other.totalmovimento != null)
                return false;
        } else if (!totalmovimento.equals(other.totalmovimento))
            return false;
        if (usuario == null) {
            if (other.usuario != null)
                return false;
        } else if (!usuario.equals(other.usuario))
            return false;
        if (vlrunitario == null) {
            if (other.vlrunitario != null)
                return false;
        } else if (!vlrunitario.equals(other.vlrunitario))
            return false;
        return true;
    }
}
