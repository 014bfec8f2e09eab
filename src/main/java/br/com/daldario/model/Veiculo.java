/*
 * Maps public.veiculo, a fleet vehicle, with the annotations on the getters. It links lazily to
 * its model, department, owning supplier, function and colour through foreign-key columns, and
 * holds identification data: plate, chassi, serial number, RENAVAM and year of manufacture.
 * Several fields start with defaults, so a new vehicle has no null where the screens and the SICOM
 * export read them directly. Its equipment rows belong to the vehicle: they are saved with it and
 * deleted when taken out of the list.
 */
package br.com.daldario.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Entidade de Veículo.
 */
@Entity
@Table(name = "veiculo", schema = "public")
public class Veiculo implements Serializable {

    private static final long serialVersionUID = -3914627358201174563L;

    /**
     * A primitive int, so an unsaved vehicle reads 0; veiculo_codveiculo_seq fills it on insert,
     * one value at a time.
     */
    private int codveiculo;
    private ModeloVeiculo modeloveiculo;
    private Departamento departamento;
    /**
     * VeiculoBean.adicionar reads the owner's code before deciding to drop it, so a new vehicle
     * starts with an empty owner instead of null.
     */
    private Fornecedor fornecedor = new Fornecedor();
    private FuncaoVeiculo funcaoveiculo;
    private CorVeiculo cor;
    private String placa;
    private String chassi;
    private String nrserie;
    /**
     * Stored as a number, so any leading zeros in a typed RENAVAM are not kept; null when the
     * vehicle has none.
     */
    private Long renavam;
    private Integer anofabricacao;
    /**
     * "01" is an own vehicle; VeiculoBean.validaDados compares it without a null check.
     */
    private String situacao = "01";
    private String tpdeslocamento;
    /**
     * The listings filter on true or false, so a null here would hide the vehicle from all of
     * them.
     */
    private Boolean veiculoinativo = Boolean.FALSE;
    private String motivoinativo;
    /**
     * Boolean with no default, so a new vehicle holds null here, which is not true, and stays out
     * of the SICOM export until this is set.
     */
    private Boolean sicom;
    /**
     * The SICOM export reads the registration month without a null check.
     */
    private Date dtcadastro = new Date();
    /**
     * Starts as an empty list rather than null, so equipment can be added to a vehicle that is not
     * yet saved; a capacity of 0 allocates no backing array until the first add.
     */
    private List<EquipamentoVeiculo> equipamentos = new ArrayList<EquipamentoVeiculo>(0);

    public Veiculo() {
    }

    @Id
    @Column(name = "codveiculo", unique = true, nullable = false)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "veiculo_codveiculo_seq")
    @SequenceGenerator(name = "veiculo_codveiculo_seq", sequenceName = "veiculo_codveiculo_seq", allocationSize = 1)
    public int getCodveiculo() {
        return this.codveiculo;
    }

    public void setCodveiculo(int codveiculo) {
        this.codveiculo = codveiculo;
    }

    /**
     * Like the other many-to-one links below, this one is lazy: a loaded vehicle holds a proxy,
     * and its fields are fetched on first access inside an open persistence context.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "codmodelo")
    public ModeloVeiculo getModeloveiculo() {
        return this.modeloveiculo;
    }

    public void setModeloveiculo(ModeloVeiculo modeloveiculo) {
        this.modeloveiculo = modeloveiculo;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "coddepartamento")
    public Departamento getDepartamento() {
        return this.departamento;
    }

    public void setDepartamento(Departamento departamento) {
        this.departamento = departamento;
    }

    /**
     * The owner; null for an own vehicle.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "codfornecedor")
    public Fornecedor getFornecedor() {
        return this.fornecedor;
    }

    public void setFornecedor(Fornecedor fornecedor) {
        this.fornecedor = fornecedor;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "codfuncao")
    public FuncaoVeiculo getFuncaoveiculo() {
        return this.funcaoveiculo;
    }

    public void setFuncaoveiculo(FuncaoVeiculo funcaoveiculo) {
        this.funcaoveiculo = funcaoveiculo;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "codcor")
    public CorVeiculo getCor() {
        return this.cor;
    }

    public void setCor(CorVeiculo cor) {
        this.cor = cor;
    }

    @Column(name = "placa")
    public String getPlaca() {
        return this.placa;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    @Column(name = "chassi")
    public String getChassi() {
        return this.chassi;
    }

    public void setChassi(String chassi) {
        this.chassi = chassi;
    }

    @Column(name = "nrserie")
    public String getNrserie() {
        return this.nrserie;
    }

    public void setNrserie(String nrserie) {
        this.nrserie = nrserie;
    }

    @Column(name = "renavam")
    public Long getRenavam() {
        return this.renavam;
    }

    public void setRenavam(Long renavam) {
        this.renavam = renavam;
    }

    @Column(name = "anofabricacao")
    public Integer getAnofabricacao() {
        return this.anofabricacao;
    }

    public void setAnofabricacao(Integer anofabricacao) {
        this.anofabricacao = anofabricacao;
    }

    /**
     * A length of 2 only sets the column size when JPA generates the schema; the setter itself
     * accepts any string.
     */
    @Column(name = "situacao", length = 2)
    public String getSituacao() {
        return this.situacao;
    }

    public void setSituacao(String situacao) {
        this.situacao = situacao;
    }

    /**
     * Also two characters, with no default, so it stays null until set.
     */
    @Column(name = "tpdeslocamento", length = 2)
    public String getTpdeslocamento() {
        return this.tpdeslocamento;
    }

    public void setTpdeslocamento(String tpdeslocamento) {
        this.tpdeslocamento = tpdeslocamento;
    }

    @Column(name = "veiculoinativo")
    public Boolean getVeiculoinativo() {
        return this.veiculoinativo;
    }

    public void setVeiculoinativo(Boolean veiculoinativo) {
        this.veiculoinativo = veiculoinativo;
    }

    /**
     * Free text kept next to veiculoinativo; nothing here clears it when the vehicle becomes
     * active again.
     */
    @Column(name = "motivoinativo")
    public String getMotivoinativo() {
        return this.motivoinativo;
    }

    public void setMotivoinativo(String motivoinativo) {
        this.motivoinativo = motivoinativo;
    }

    /**
     * Only vehicles with true here go into the SICOM export.
     */
    @Column(name = "sicom")
    public Boolean getSicom() {
        return this.sicom;
    }

    public void setSicom(Boolean sicom) {
        this.sicom = sicom;
    }

    /**
     * DATE keeps only the day, so the time in the default new Date() is dropped on save, and a
     * reloaded vehicle carries midnight of that day.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "dtcadastro")
    public Date getDtcadastro() {
        return this.dtcadastro;
    }

    public void setDtcadastro(Date dtcadastro) {
        this.dtcadastro = dtcadastro;
    }

    /**
     * VeiculoBean only edits this list and then saves the vehicle, so the rows follow the vehicle
     * on save and a row taken out of the list is deleted.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "veiculo", cascade = CascadeType.ALL, orphanRemoval = true)
    public List<EquipamentoVeiculo> getEquipamentos() {
        return this.equipamentos;
    }

    /**
     * Because of mappedBy, only EquipamentoVeiculo writes the link, so each element in the list
     * needs its veiculo set to this vehicle before saving.
     */
    public void setEquipamentos(List<EquipamentoVeiculo> equipamentos) {
        this.equipamentos = equipamentos;
    }
}
