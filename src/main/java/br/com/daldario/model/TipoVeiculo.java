/*
 * Maps public.tipoveiculo, the vehicle types that SubTipoVeiculo points to, with the annotations
 * on the getters. Beside the sequence-generated code and the description, each type keeps an
 * optional SICOM code.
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
 * Entidade de Tipo de Veículo.
 */
@Entity
@Table(name = "tipoveiculo", schema = "public")
public class TipoVeiculo implements Serializable {

    private static final long serialVersionUID = 4419360757712390148L;

    /**
     * A primitive int, so an unsaved type, such as the empty one a new SubTipoVeiculo starts with,
     * reads 0.
     */
    private int codtipo;
    private String descricao;
    /**
     * Integer, so a type with no SICOM code is stored as a null codsicom.
     */
    private Integer codsicom;

    public TipoVeiculo() {
    }

    @Id
    @Column(name = "codtipo", unique = true, nullable = false)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "tipoveiculo_codtipo_seq")
    @SequenceGenerator(name = "tipoveiculo_codtipo_seq", sequenceName = "tipoveiculo_codtipo_seq", allocationSize = 1)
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

    /**
     * The SICOM code of the type; 3 marks a plated vehicle, whose plate, chassis and RENAVAM go
     * into the export.
     */
    @Column(name = "codsicom")
    public Integer getCodsicom() {
        return this.codsicom;
    }

    public void setCodsicom(Integer codsicom) {
        this.codsicom = codsicom;
    }
}
