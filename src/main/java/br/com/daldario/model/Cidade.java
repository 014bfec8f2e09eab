/*
 * Maps a city, with name and two-letter state code, to public.cidade, and exposes the trips that
 * point to it as a lazily loaded collection. The key comes from cidade_codcidade_seq, one value
 * per insert.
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
 * Entidade de Cidade.
 * 
 *         Representa uma entidade para manipulação de dados no banco de dados.
 * 
 */
@Entity
@Table(name = "cidade", schema = "public")
public class Cidade implements Serializable {

    private int codcidade;
    private String nomecidade;
    private String uf;
    /**
     * Starts as an empty set, so a new city returns an empty collection rather than null; the full
     * constructor stores whatever set it receives, including null.
     */
    private Set<Viagem> viagems = new HashSet<Viagem>(0);

    public Cidade() {
    }

    public Cidade(int codcidade) {
        this.codcidade = codcidade;
    }

    public Cidade(int codcidade, String nomecidade, String uf, Set<Viagem> viagems) {
        this.codcidade = codcidade;
        this.nomecidade = nomecidade;
        this.uf = uf;
        this.viagems = viagems;
    }

    @Id
    @Column(name = "codcidade", unique = true, nullable = false)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "cidade_codcidade_seq")
    @SequenceGenerator(name = "cidade_codcidade_seq", sequenceName = "cidade_codcidade_seq", allocationSize = 1)
    public int getCodcidade() {
        return this.codcidade;
    }

    public void setCodcidade(int codcidade) {
        this.codcidade = codcidade;
    }

    @Column(name = "nomecidade", length = 60)
    public String getNomecidade() {
        return this.nomecidade;
    }

    public void setNomecidade(String nomecidade) {
        this.nomecidade = nomecidade;
    }

    /**
     * Declared as a two-character column, holding the state abbreviation.
     */
    @Column(name = "uf", length = 2)
    public String getUf() {
        return this.uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }

    /**
     * mappedBy makes Viagem's cidade field own the foreign key, so a trip is linked to a city only
     * by setting that field; adding it to this set alone writes nothing. The set loads on first
     * access and needs an open EntityManager then.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "cidade")
    public Set<Viagem> getViagems() {
        return this.viagems;
    }

    public void setViagems(Set<Viagem> viagems) {
        this.viagems = viagems;
    }

}
