/*
 * Maps a link row between one department and one FichaOrcamento, both required and loaded lazily,
 * plus a year. Before the first insert, anoDaFicha copies the year from the ficha when the caller
 * left it null, so a new link needs only its two ends set.
 */
package br.com.daldario.model;

import br.com.daldario.model.orcamento.FichaOrcamento;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.PrePersist;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Entidade de DeptoFicha: liga um departamento a uma ficha orçamentária de um ano.
 */
@Entity
@Table(name = "depto_ficha", schema = "public")
public class DeptoFicha implements Serializable {

    private static final long serialVersionUID = -1413689998182672427L;

    private int coddeptoficha;
    /**
     * Owning side of Departamento.deptoFichas: setting this field is what writes coddepartamento.
     */
    private Departamento departamento;
    private FichaOrcamento orcFicha;
    private Integer ano;

    public DeptoFicha() {
    }

    @Id
    @Column(name = "coddeptoficha", unique = true, nullable = false)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "depto_ficha_coddeptoficha_seq")
    @SequenceGenerator(name = "depto_ficha_coddeptoficha_seq", sequenceName = "depto_ficha_coddeptoficha_seq", allocationSize = 1)
    public int getCoddeptoficha() {
        return this.coddeptoficha;
    }

    public void setCoddeptoficha(int coddeptoficha) {
        this.coddeptoficha = coddeptoficha;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "coddepartamento", nullable = false)
    public Departamento getDepartamento() {
        return this.departamento;
    }

    public void setDepartamento(Departamento departamento) {
        this.departamento = departamento;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "codficha", nullable = false)
    public FichaOrcamento getOrcFicha() {
        return this.orcFicha;
    }

    public void setOrcFicha(FichaOrcamento orcFicha) {
        this.orcFicha = orcFicha;
    }

    /**
     * Quem liga a ficha ao departamento não informa o ano: ele vem da ficha ao gravar.
     */
    @PrePersist
    public void anoDaFicha() {
        // Only a null ano is filled, so a year the caller set stays even if it differs from the
        // ficha's, and orcFicha must be non-null at this point. There is no @PreUpdate, so
        // changing orcFicha later leaves ano unchanged.
        if (this.ano == null) {
            this.ano = this.orcFicha.getAno();
        }
    }

    @Column(name = "ano")
    public Integer getAno() {
        return this.ano;
    }

    public void setAno(Integer ano) {
        this.ano = ano;
    }
}
