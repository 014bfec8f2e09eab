/*
 * Maps one row of table tab_localidade to a JPA entity with a sequence-generated int key, a name
 * of up to 250 characters and the set of Escola rows that point to it. The annotations sit on the
 * getters, so the persistence provider reads and writes state through the getter and setter pairs.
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

@Entity
@Table(name = "tab_localidade", schema = "public")
public class Localidade implements Serializable {
    
    private static final long serialVersionUID = -1917980521562559188L;
    private int codlocalidade = 0;
    private String localidade;
    /**
     * Starts as an empty set rather than null. The three-argument constructor stores the set it is
     * given, and null is allowed.
     */
    private Set<Escola> escolas = new HashSet<>(0);
    
    public Localidade() {
    }

    public Localidade(int codlocalidade) {
        this.codlocalidade = codlocalidade;
    }

    public Localidade(int codlocalidade, String localidade, Set<Escola> escolas) {
        this.codlocalidade = codlocalidade;
        this.localidade = localidade;
        this.escolas = escolas;
    }

    /**
     * allocationSize = 1 takes one sequence value per insert, so no block of keys is reserved in
     * memory.
     */
    @Id
    @Column(name = "codlocalidade", unique = true, nullable = false)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "tab_localidade_codlocalidade_seq")
    @SequenceGenerator(name = "tab_localidade_codlocalidade_seq", sequenceName = "tab_localidade_codlocalidade_seq", allocationSize = 1)
    public int getCodlocalidade() {
        return this.codlocalidade;
    }

    public void setCodlocalidade(int codlocalidade) {
        this.codlocalidade = codlocalidade;
    }

    @Column(name = "localidade", length = 250)
    public String getLocalidade() {
        return this.localidade;
    }

    public void setLocalidade(String localidade) {
        this.localidade = localidade;
    }

    /**
     * This is the inverse side of the link. The foreign key is written from Escola's tabLocalidade
     * property, so changing only this set is not saved.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "tabLocalidade")
    public Set<Escola> getEscolas() {
        return this.escolas;
    }

    public void setEscolas(Set<Escola> escolas) {
        this.escolas = escolas;
    }
}
