/*
 * Maps one row of table tab_naturezaviagem: a sequence-generated int key, a description of up to
 * 40 characters and a nullable escolar flag. The getter annotations make the provider use property
 * access.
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

@Entity
@Table(name = "tab_naturezaviagem", schema = "public")
public class NaturezaViagem implements Serializable {
    
    private static final long serialVersionUID = 4841966322562878447L;
    private int codnatureza = 0;
    private String descricaonatureza;
    /**
     * Boxed Boolean, so the flag has three states: true, false, and null when the column holds no
     * value. Unboxing a null value to boolean throws NullPointerException.
     */
    private Boolean escolar;
    
    public NaturezaViagem() {
    }

    public NaturezaViagem(int codnatureza) {
        this.codnatureza = codnatureza;
    }

    public NaturezaViagem(int codnatureza, String descricaonatureza, Boolean escolar) {
        this.codnatureza = codnatureza;
        this.descricaonatureza = descricaonatureza;
        this.escolar = escolar;
    }

    /**
     * allocationSize = 1 takes one sequence value per insert, so keys follow the database sequence
     * with no block reserved in memory.
     */
    @Id
    @Column(name = "codnatureza", unique = true, nullable = false)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "tab_naturezaviagem_codnatureza_seq")
    @SequenceGenerator(name = "tab_naturezaviagem_codnatureza_seq", sequenceName = "tab_naturezaviagem_codnatureza_seq", allocationSize = 1)
    public int getCodnatureza() {
        return this.codnatureza;
    }

    public void setCodnatureza(int codnatureza) {
        this.codnatureza = codnatureza;
    }

    /**
     * A length of 40 sets the declared column size. This class does not check or trim longer
     * strings.
     */
    @Column(name = "descricaonatureza", length = 40)
    public String getDescricaonatureza() {
        return this.descricaonatureza;
    }

    public void setDescricaonatureza(String descricaonatureza) {
        this.descricaonatureza = descricaonatureza;
    }

    @Column(name = "escolar")
    public Boolean getEscolar() {
        return this.escolar;
    }

    public void setEscolar(Boolean escolar) {
        this.escolar = escolar;
    }
}
