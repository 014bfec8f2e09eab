/*
 * Maps one row of public.subtipoveiculo to a JPA entity, with the mapping annotations on the
 * getters. Each subtype belongs to one TipoVeiculo, joined by the codtipo column and loaded
 * lazily, and keeps its own description and SICOM code.
 */
package br.com.daldario.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Entidade de Subtipo de Veículo.
 */
@Entity
@Table(name = "subtipoveiculo", schema = "public")
public class SubTipoVeiculo implements Serializable {

    private static final long serialVersionUID = -6054387313425861947L;

    /**
     * Integer rather than int, so an unsaved subtype reads null here until the sequence fills it
     * on insert.
     */
    private Integer codsubtipo;
    private String descricaosubtipo;
    /**
     * SubTipoVeiculoBean.validaDados reads the type's code without a null check.
     */
    private TipoVeiculo tipoveiculo = new TipoVeiculo();
    private Integer codsicom;

    public SubTipoVeiculo() {
    }

    /**
     * Each insert draws the next value of subtipoveiculo_codsubtipo_seq, with no block of values
     * held in memory (allocationSize 1).
     */
    @Id
    @Column(name = "codsubtipo", unique = true, nullable = false)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "subtipoveiculo_codsubtipo_seq")
    @SequenceGenerator(name = "subtipoveiculo_codsubtipo_seq", sequenceName = "subtipoveiculo_codsubtipo_seq", allocationSize = 1)
    public Integer getCodsubtipo() {
        return this.codsubtipo;
    }

    public void setCodsubtipo(Integer codsubtipo) {
        this.codsubtipo = codsubtipo;
    }

    @Column(name = "descricaosubtipo")
    public String getDescricaosubtipo() {
        return this.descricaosubtipo;
    }

    public void setDescricaosubtipo(String descricaosubtipo) {
        this.descricaosubtipo = descricaosubtipo;
    }

    /**
     * Lazy, so a loaded subtype holds a proxy for its type, whose fields are read from the
     * database only on first access inside an open persistence context.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "codtipo")
    public TipoVeiculo getTipoveiculo() {
        return this.tipoveiculo;
    }

    public void setTipoveiculo(TipoVeiculo tipoveiculo) {
        this.tipoveiculo = tipoveiculo;
    }

    @Column(name = "codsicom")
    public Integer getCodsicom() {
        return this.codsicom;
    }

    public void setCodsicom(Integer codsicom) {
        this.codsicom = codsicom;
    }
}
