/*
 * Maps a department row and exposes, from the inverse side, the DeptoFicha rows that link it to
 * budget records.
 */
package br.com.daldario.model;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Entidade de Departamento (setor).
 */
@Entity
@Table(name = "departamento", schema = "public")
public class Departamento implements Serializable {

    private static final long serialVersionUID = -420328103573211247L;

    private int coddepartamento;
    private String nome;
    /**
     * Starts empty rather than null, so a new department can be iterated at once. Because
     * DeptoFicha owns the link, adding to this set alone writes nothing: the DeptoFicha with its
     * departamento set must be saved.
     */
    private Set<DeptoFicha> deptoFichas = new HashSet<>(0);

    public Departamento() {
    }

    /**
     * An int code, so it stays 0 until persist draws one value from the sequence.
     */
    @Id
    @Column(name = "coddepartamento", unique = true, nullable = false)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "departamento_coddepartamento_seq")
    @SequenceGenerator(name = "departamento_coddepartamento_seq", sequenceName = "departamento_coddepartamento_seq", allocationSize = 1)
    public int getCoddepartamento() {
        return this.coddepartamento;
    }

    public void setCoddepartamento(int coddepartamento) {
        this.coddepartamento = coddepartamento;
    }

    @Column(name = "nome")
    public String getNome() {
        return this.nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    /**
     * Inverse side owned by DeptoFicha.departamento.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "departamento")
    public Set<DeptoFicha> getDeptoFichas() {
        return this.deptoFichas;
    }

    public void setDeptoFichas(Set<DeptoFicha> deptoFichas) {
        this.deptoFichas = deptoFichas;
    }
}
