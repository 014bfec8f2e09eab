/*
 * Maps a person row with a sequence-generated code, a name and a two-letter state.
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

/**
 * Entidade de Pessoa. Fornecedor e Funcionario usam o código da pessoa como chave.
 */
@Entity
@Table(name = "pessoa", schema = "public")
public class Pessoa implements Serializable {

    private static final long serialVersionUID = -2359358009334886748L;

    /**
     * Stays 0 until this person is persisted, so a Fornecedor or Funcionario that copies it needs
     * the person saved first.
     */
    private int codpessoa;
    private String nome;
    private String uf;

    public Pessoa() {
    }

    @Id
    @Column(name = "codpessoa", unique = true, nullable = false)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pessoa_codpessoa_seq")
    @SequenceGenerator(name = "pessoa_codpessoa_seq", sequenceName = "pessoa_codpessoa_seq", allocationSize = 1)
    public int getCodpessoa() {
        return this.codpessoa;
    }

    public void setCodpessoa(int codpessoa) {
        this.codpessoa = codpessoa;
    }

    @Column(name = "nome")
    public String getNome() {
        return this.nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    /**
     * Length 2 fits the two-letter names of EstadosBrasileirosEnum, such as "SP", but the String
     * is not checked against that list.
     */
    @Column(name = "uf", length = 2)
    public String getUf() {
        return this.uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }
}
