/*
 * Maps a vehicle brand row with a sequence-generated code and a name.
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
 * Entidade de Marca de Veículo.
 */
@Entity
@Table(name = "marcaveiculo", schema = "public")
public class MarcaVeiculo implements Serializable {

    private static final long serialVersionUID = -2281594473160358816L;

    /**
     * An int, so an unsaved brand has code 0 until persist assigns the next sequence value.
     */
    private int codmarca;
    private String nome;

    public MarcaVeiculo() {
    }

    @Id
    @Column(name = "codmarca", unique = true, nullable = false)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "marcaveiculo_codmarca_seq")
    @SequenceGenerator(name = "marcaveiculo_codmarca_seq", sequenceName = "marcaveiculo_codmarca_seq", allocationSize = 1)
    public int getCodmarca() {
        return this.codmarca;
    }

    public void setCodmarca(int codmarca) {
        this.codmarca = codmarca;
    }

    @Column(name = "nome")
    public String getNome() {
        return this.nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }
}
