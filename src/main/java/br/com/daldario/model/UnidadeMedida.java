/*
 * Maps public.unidademedida, a lookup table of measurement units holding only a generated code and
 * a description, with the annotations on the getters.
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
 * Entidade de Unidade de Medida.
 */
@Entity
@Table(name = "unidademedida", schema = "public")
public class UnidadeMedida implements Serializable {

    private static final long serialVersionUID = -5030531409055326505L;

    /**
     * A primitive int, so an unsaved unit reads 0 rather than null; unidademedida_codunidade_seq
     * fills it on insert, one value at a time.
     */
    private int codunidade;
    private String descricao;

    public UnidadeMedida() {
    }

    @Id
    @Column(name = "codunidade", unique = true, nullable = false)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "unidademedida_codunidade_seq")
    @SequenceGenerator(name = "unidademedida_codunidade_seq", sequenceName = "unidademedida_codunidade_seq", allocationSize = 1)
    public int getCodunidade() {
        return this.codunidade;
    }

    public void setCodunidade(int codunidade) {
        this.codunidade = codunidade;
    }

    @Column(name = "descricao")
    public String getDescricao() {
        return this.descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }
}
