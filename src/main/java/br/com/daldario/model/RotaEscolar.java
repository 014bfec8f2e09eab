/*
 * Maps a school-route row: optional lazy links to the vehicle, school and driver, an active flag,
 * start and end dates, days run, distance, passenger count and a one-character shift. The getters
 * carry the annotations, so Hibernate uses property access.
 */
package br.com.daldario.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Entidade de Rota Escolar: o veículo e o motorista que levam alunos a uma escola.
 */
@Entity
@Table(name = "cad_rotaescolar", schema = "public")
public class RotaEscolar implements Serializable {

    private static final long serialVersionUID = 1457028563129840412L;

    /**
     * Stays 0 until persist, when allocationSize 1 draws one sequence value per route.
     */
    private int codrota;
    /**
     * None of the three links sets nullable=false, so a route can be saved without a vehicle,
     * school or driver. Each may load as a proxy that needs an open EntityManager.
     */
    private Veiculo veiculo;
    private Escola escola;
    /**
     * The codmotorista column holds the Funcionario key, which is that employee's Pessoa code,
     * because Funcionario takes its id from its person.
     */
    private Funcionario funcionario;
    /**
     * RotaEscolarBean.validaDados unboxes this without a null check; a new route starts active.
     */
    private Boolean ativa = Boolean.TRUE;
    private Date dtinicio;
    private Date dtfim;
    private Integer diasrodados;
    private BigDecimal distanciarota;
    private Integer qtdepassageiros;
    /**
     * A digit from '1' to '7' naming the shifts, as listed by RotaEscolarBean.getTurnos.
     */
    private Character turno;

    public RotaEscolar() {
    }

    @Id
    @Column(name = "codrota", unique = true, nullable = false)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "cad_rotaescolar_codrota_seq")
    @SequenceGenerator(name = "cad_rotaescolar_codrota_seq", sequenceName = "cad_rotaescolar_codrota_seq", allocationSize = 1)
    public int getCodrota() {
        return this.codrota;
    }

    public void setCodrota(int codrota) {
        this.codrota = codrota;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "codveiculo")
    public Veiculo getVeiculo() {
        return this.veiculo;
    }

    public void setVeiculo(Veiculo veiculo) {
        this.veiculo = veiculo;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "codescola")
    public Escola getEscola() {
        return this.escola;
    }

    public void setEscola(Escola escola) {
        this.escola = escola;
    }

    /**
     * The driver.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "codmotorista")
    public Funcionario getFuncionario() {
        return this.funcionario;
    }

    public void setFuncionario(Funcionario funcionario) {
        this.funcionario = funcionario;
    }

    @Column(name = "ativa")
    public Boolean getAtiva() {
        return this.ativa;
    }

    public void setAtiva(Boolean ativa) {
        this.ativa = ativa;
    }

    /**
     * DATE drops the time of day, so both dates keep only the day.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "dtinicio")
    public Date getDtinicio() {
        return this.dtinicio;
    }

    public void setDtinicio(Date dtinicio) {
        this.dtinicio = dtinicio;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "dtfim")
    public Date getDtfim() {
        return this.dtfim;
    }

    public void setDtfim(Date dtfim) {
        this.dtfim = dtfim;
    }

    /**
     * diasrodados and qtdepassageiros are Integer and start null, unlike ativa, so code that reads
     * them must handle a route where they were never set.
     */
    @Column(name = "diasrodados")
    public Integer getDiasrodados() {
        return this.diasrodados;
    }

    public void setDiasrodados(Integer diasrodados) {
        this.diasrodados = diasrodados;
    }

    /**
     * No precision or scale is declared, so the number of decimal places kept depends on the
     * database column.
     */
    @Column(name = "distanciarota")
    public BigDecimal getDistanciarota() {
        return this.distanciarota;
    }

    public void setDistanciarota(BigDecimal distanciarota) {
        this.distanciarota = distanciarota;
    }

    @Column(name = "qtdepassageiros")
    public Integer getQtdepassageiros() {
        return this.qtdepassageiros;
    }

    public void setQtdepassageiros(Integer qtdepassageiros) {
        this.qtdepassageiros = qtdepassageiros;
    }

    /**
     * Length 1 holds exactly one shift digit, and the column also accepts null.
     */
    @Column(name = "turno", length = 1)
    public Character getTurno() {
        return this.turno;
    }

    public void setTurno(Character turno) {
        this.turno = turno;
    }
}
