/*
 * Maps public.tipofornecedor, a lookup table of supplier types holding only a generated code and a
 * description, with the annotations on the getters.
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
 * Entidade de Tipo de Fornecedor.
 */
@Entity
@Table(name = "tipofornecedor", schema = "public")
public class TipoFornecedor implements Serializable {

    private static final long serialVersionUID = -1746203467873635887L;

    /**
     * A primitive int, so an unsaved type reads 0 rather than null; the key is filled from
     * tipofornecedor_codtipo_seq on insert, one value at a time.
     */
    private int codtipo;
    private String descricao;

    public TipoFornecedor() {
    }

    @Id
    @Column(name = "codtipo", unique = true, nullable = false)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "tipofornecedor_codtipo_seq")
    @SequenceGenerator(name = "tipofornecedor_codtipo_seq", sequenceName = "tipofornecedor_codtipo_seq", allocationSize = 1)
    public int getCodtipo() {
        return this.codtipo;
    }

    public void setCodtipo(int codtipo) {
        this.codtipo = codtipo;
    }

    @Column(name = "descricao")
    public String getDescricao() {
        return this.descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }
}
