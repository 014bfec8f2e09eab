package br.com.daldario.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

/**
 * Entidade de Fornecedor. A chave codpessoa é a da Pessoa associada, copiada dela ao gravar.
 */
@Entity
@Table(name = "fornecedor", schema = "public")
public class Fornecedor implements Serializable {

    private static final long serialVersionUID = -1346090992800920100L;

    /**
     * Reads 0 until persist copies the person's code. Pessoa 42 gives fornecedor 42.
     */
    private int codpessoa;
    /**
     * Starts as an empty person (code 0), as the beans' lookups leave it: the form writes the typed
     * code into it even when the lookup keeps it (a person already registered).
     */
    private Pessoa pessoa = new Pessoa();
    private TipoFornecedor tipofornecedor;
    private Boolean faturamento;

    public Fornecedor() {
    }

    /**
     * The foreign generator copies the id from pessoa on persist. Unlike @MapsId it does not
     * cascade the persist to pessoa, which fails when the Pessoa was read by another DAO's
     * EntityManager and is detached here.
     */
    @Id
    @Column(name = "codpessoa", unique = true, nullable = false)
    @GeneratedValue(generator = "fornecedor_pessoa")
    @GenericGenerator(name = "fornecedor_pessoa", strategy = "foreign", parameters = @Parameter(name = "property", value = "pessoa"))
    public int getCodpessoa() {
        return this.codpessoa;
    }

    public void setCodpessoa(int codpessoa) {
        this.codpessoa = codpessoa;
    }

    @OneToOne(fetch = FetchType.LAZY, optional = false)
    @PrimaryKeyJoinColumn
    public Pessoa getPessoa() {
        return this.pessoa;
    }

    public void setPessoa(Pessoa pessoa) {
        this.pessoa = pessoa;
    }

    /**
     * codtipo accepts null, so a supplier can be saved without a type.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "codtipo")
    public TipoFornecedor getTipofornecedor() {
        return this.tipofornecedor;
    }

    public void setTipofornecedor(TipoFornecedor tipofornecedor) {
        this.tipofornecedor = tipofornecedor;
    }

    @Column(name = "faturamento")
    public Boolean getFaturamento() {
        return this.faturamento;
    }

    public void setFaturamento(Boolean faturamento) {
        this.faturamento = faturamento;
    }
}
