/*
 * Maps a job position to public.cargo: a sequence-generated key, a description and a flag for
 * whether a licence is needed. Equality and hashing compare all three fields, and hashCode and
 * equals must stay in step when a field is added.
 */
package br.com.daldario.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.validator.NotNull;

/**
 * Entidade de Cargo.
 * 
 * Representa uma entidade para manipulação de dados no banco de dados.
 */
@Entity
@Table(name = "cargo", schema = "public")
public class Cargo implements Serializable {

    private static final long serialVersionUID = 853385900706987162L;
    private int codcargo;
    @NotNull
    private String descricao;
    private Boolean requerhabilitacao;

    public Cargo() {
    }

    /**
     * Builds a reference that holds only a key, with description and flag left null.
     */
    public Cargo(int codcargo) {
        this.codcargo = codcargo;
    }

    public Cargo(int codcargo, String descricao, Boolean requerhabilitacao) {
        this.codcargo = codcargo;
        this.descricao = descricao;
        this.requerhabilitacao = requerhabilitacao;
    }

    /**
     * With allocationSize 1, each insert takes exactly one value from cargo_codcargo_seq.
     */
    @Id
    @Column(name = "codcargo", unique = true, nullable = false)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "cargo_codcargo_seq")
    @SequenceGenerator(name = "cargo_codcargo_seq", sequenceName = "cargo_codcargo_seq", allocationSize = 1)
    public int getCodcargo() {
        return this.codcargo;
    }

    public void setCodcargo(int codcargo) {
        this.codcargo = codcargo;
    }

    @Column(name = "descricao", length = 40)
    public String getDescricao() {
        return this.descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    @Column(name = "requerhabilitacao")
    public Boolean getRequerhabilitacao() {
        return this.requerhabilitacao;
    }

    public void setRequerhabilitacao(Boolean requerhabilitacao) {
        this.requerhabilitacao = requerhabilitacao;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + this.codcargo;
        result = prime * result + ((this.descricao == null) ? 0 : this.descricao.hashCode());
        result = prime * result
                + ((this.requerhabilitacao == null) ? 0 : this.requerhabilitacao.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class comparison, so a subclass instance is never equal to a plain Cargo even when
        // all fields match.
        if (getClass() != obj.getClass()) {
            return false;
        }
        Cargo other = (Cargo) obj;
        if (this.codcargo != other.codcargo) {
            return false;
        }
        // Two null descriptions count as equal; a null on only one side makes the objects unequal.
        if (this.descricao == null) {
            if (other.descricao != null) {
                return false;
            }
        } else if (!this.descricao.equals(other.descricao)) {
            return false;
        }
        if (this.requerhabilitacao == null) {
            if (other.requerhabilitacao != null) {
                return false;
            }
        } else if (!this.requerhabilitacao.equals(other.requerhabilitacao)) {
            return false;
        }
        return true;
    }

}
