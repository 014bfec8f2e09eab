/*
 * Maps a vehicle colour row with a sequence-generated code and a description.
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
 * Entidade de Cor de Veículo.
 */
@Entity
@Table(name = "corveiculo", schema = "public")
public class CorVeiculo implements Serializable {

    private static final long serialVersionUID = 6630184925517402281L;

    /**
     * Integer, so an unsaved colour has a null code, unlike the int codes of MarcaVeiculo and
     * Pessoa, which start at 0.
     */
    private Integer codcor;
    private String descricao;

    public CorVeiculo() {
    }

    /**
     * allocationSize 1 draws one sequence value per insert.
     */
    @Id
    @Column(name = "codcor", unique = true, nullable = false)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "corveiculo_codcor_seq")
    @SequenceGenerator(name = "corveiculo_codcor_seq", sequenceName = "corveiculo_codcor_seq", allocationSize = 1)
    public Integer getCodcor() {
        return this.codcor;
    }

    public void setCodcor(Integer codcor) {
        this.codcor = codcor;
    }

    @Column(name = "descricao")
    public String getDescricao() {
        return this.descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }
}
