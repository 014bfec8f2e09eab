/*
 * Maps a driving-licence category row: a sequence-generated code, a category text and a
 * description, annotated on the getters for property access.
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
 * Entidade de Categoria de Habilitação.
 */
@Entity
@Table(name = "categoriahabilitacao", schema = "public")
public class CategoriaHabilitacao implements Serializable {

    private static final long serialVersionUID = 1248192363025465987L;

    /**
     * Integer, since callers compare it to null, but starting at 0: FuncionarioBean reads an empty
     * category's code as 0 without a null check.
     */
    private Integer codcategoria = 0;
    private String categoria;
    private String descricao;

    public CategoriaHabilitacao() {
    }

    /**
     * With allocationSize 1, each new category takes exactly one sequence value at persist. Until
     * then the code keeps its initial 0, not null.
     */
    @Id
    @Column(name = "codcategoria", unique = true, nullable = false)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "categoriahabilitacao_codcategoria_seq")
    @SequenceGenerator(name = "categoriahabilitacao_codcategoria_seq", sequenceName = "categoriahabilitacao_codcategoria_seq", allocationSize = 1)
    public Integer getCodcategoria() {
        return this.codcategoria;
    }

    public void setCodcategoria(Integer codcategoria) {
        this.codcategoria = codcategoria;
    }

    /**
     * Neither text column sets a length, so the provider's default length applies to any schema it
     * generates.
     */
    @Column(name = "categoria")
    public String getCategoria() {
        return this.categoria;
    }

    public void setCategoria(String categoria) {
        this.categoria = categoria;
    }

    @Column(name = "descricao")
    public String getDescricao() {
        return this.descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }
}
