package br.com.daldario.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MapsId;
import javax.persistence.OneToOne;
import javax.persistence.Table;

/**
 * Entidade de Fornecedor. A chave codpessoa é a da Pessoa associada, copiada dela ao gravar.
 */
@Entity
@Table(name = "fornecedor", schema = "public")
public class Fornecedor implements Serializable {

    private static final long serialVersionUID = -1346090992800920100L;

    private int codpessoa;
    private Pessoa pessoa;
    private TipoFornecedor tipofornecedor;
    private Boolean faturamento;

    public Fornecedor() {
    }

    @Id
    @Column(name = "codpessoa", unique = true, nullable = false)
    public int getCodpessoa() {
        return this.codpessoa;
    }

    public void setCodpessoa(int codpessoa) {
        this.codpessoa = codpessoa;
    }

    @MapsId
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "codpessoa")
    public Pessoa getPessoa() {
        return this.pessoa;
    }

    public void setPessoa(Pessoa pessoa) {
        this.pessoa = pessoa;
    }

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
