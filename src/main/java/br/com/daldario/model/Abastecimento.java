/*
 * Maps one fuelling record to the public.abastecimento table. Because @Id sits on a getter, JPA
 * reads and writes state through the getters and setters, and the column rules are in the
 * annotations there. The record links to a user, vehicle, cost centre, driver, authoriser, history
 * entry and an outgoing stock movement, plus an optional supplier and incoming movement. Every
 * association starts as an empty placeholder object and both dates start at construction time, so
 * a new instance never returns null from those getters.
 */
package br.com.daldario.model;

import java.io.Serializable;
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

import org.hibernate.annotations.BatchSize;

/**
 * Entidade de Abastecimento.
 * 
 * Representa uma entidade para manipulação de dados no banco de dados.
 */
@Entity
@Table(name = "abastecimento", schema = "public")
@BatchSize(size = 0)
public class Abastecimento implements Serializable {
    private static final long serialVersionUID = 4989238803095688045L;

    /**
     * Starts at 0; the sequence mapped on getCodabastecimento supplies the real key when a new
     * instance is persisted.
     */
    private int codabastecimento = 0;
    /**
     * These placeholder objects carry no key of their own until a form or caller fills them or
     * replaces them through the setters.
     */
    private Usuario usuario = new Usuario();
    private Veiculo veiculo = new Veiculo();
    private Fornecedor fornecedor = new Fornecedor();
    private DeptoFicha deptoFicha = new DeptoFicha();
    private Movimentacao entrada = new Movimentacao();
    private Funcionario autorizador = new Funcionario();
    private Funcionario condutor = new Funcionario();
    private HistoricoAbastecimento historico = new HistoricoAbastecimento();
    private Movimentacao saida = new Movimentacao();
    /**
     * Both dates capture the moment the object is created, not the moment it is saved.
     */
    private Date dtabastecimento = new Date();
    private Date dtlancamento = new Date();
    /**
     * Defaults to 'N' and is stored in a one-character column.
     */
    private Character estoque = new Character('N');
    private String observacao = new String();
    private Integer kmveiculo;
    private String requisicao;
    private Date horaabastecimento;
    private Date dtempenho;
    private Integer nrempenho;

    public Abastecimento() {
    }

    /**
     * Assigns the given funcionario as the driver; fornecedor, entrada and autorizador keep their
     * placeholders and must be set separately before an insert, since autorizador's column is
     * declared non-null.
     */
    public Abastecimento(int codabastecimento, Usuario usuario, Veiculo veiculo,
            DeptoFicha deptoFicha, Funcionario funcionario, HistoricoAbastecimento h,
            Movimentacao saida) {
        this.codabastecimento = codabastecimento;
        this.usuario = usuario;
        this.veiculo = veiculo;
        this.deptoFicha = deptoFicha;
        this.condutor = funcionario;
        this.historico = h;
        this.saida = saida;
    }

    /**
     * The sequence is queried once per insert because allocationSize is 1, so the key equals the
     * sequence's next value.
     */
    @Id
    @Column(name = "codabastecimento", unique = true, nullable = false)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "abastecimento_codabastecimento_seq")
    @SequenceGenerator(name = "abastecimento_codabastecimento_seq", sequenceName = "abastecimento_codabastecimento_seq", allocationSize = 1)
    public int getCodabastecimento() {
        return this.codabastecimento;
    }

    public void setCodabastecimento(int codabastecimento) {
        this.codabastecimento = codabastecimento;
    }

    /**
     * Lazy many-to-one: a loaded record may hold a proxy here, and reading its fields beyond the
     * key needs the EntityManager that loaded it to still be open.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "codusuario", nullable = false)
    public Usuario getUsuario() {
        return this.usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "codveiculo", nullable = false)
    public Veiculo getVeiculo() {
        return this.veiculo;
    }

    public void setVeiculo(Veiculo veiculo) {
        this.veiculo = veiculo;
    }

    /**
     * Unlike most links, this join column is not declared non-null, so a record may have no
     * supplier.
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
    @JoinColumn(name = "coddeptoficha", nullable = false)
    public DeptoFicha getDeptoFicha() {
        return this.deptoFicha;
    }

    public void setDeptoFicha(DeptoFicha deptoFicha) {
        this.deptoFicha = deptoFicha;
    }

    /**
     * Nullable link to an incoming movement, while saida below is required; both point at the same
     * Movimentacao type.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "codentrada")
    public Movimentacao getEntrada() {
        return this.entrada;
    }

    public void setEntrada(Movimentacao entrada) {
        this.entrada = entrada;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "codcondutor", nullable = false)
    public Funcionario getCondutor() {
        return this.condutor;
    }

    public void setCondutor(Funcionario f) {
        this.condutor = f;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "codhistorico", nullable = false)
    public HistoricoAbastecimento getHistorico() {
        return this.historico;
    }

    public void setHistorico(HistoricoAbastecimento historico) {
        this.historico = historico;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "codsaida", nullable = false)
    public Movimentacao getSaida() {
        return this.saida;
    }

    public void setSaida(Movimentacao s) {
        this.saida = s;
    }

    /**
     * DATE keeps only the calendar day; the time of day goes in horaabastecimento, declared as
     * TIME.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "dtabastecimento", length = 13)
    public Date getDtabastecimento() {
        return this.dtabastecimento;
    }

    public void setDtabastecimento(Date dtabastecimento) {
        this.dtabastecimento = dtabastecimento;
    }

    /**
     * TIMESTAMP keeps both date and time, so the entry moment is stored to the full precision the
     * column allows.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "dtlancamento", length = 29)
    public Date getDtlancamento() {
        return this.dtlancamento;
    }

    public void setDtlancamento(Date dtlancamento) {
        this.dtlancamento = dtlancamento;
    }

    @Column(name = "estoque", length = 1)
    public Character getEstoque() {
        return this.estoque;
    }

    public void setEstoque(Character estoque) {
        this.estoque = estoque;
    }

    /**
     * Declared as a 60-character column; a longer note can be rejected by the database on write.
     */
    @Column(name = "observacao", length = 60)
    public String getObservacao() {
        return this.observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    @Column(name = "kmveiculo")
    public Integer getKmveiculo() {
        return this.kmveiculo;
    }

    public void setKmveiculo(Integer kmveiculo) {
        this.kmveiculo = kmveiculo;
    }

    /**
     * Declared as a 15-character column.
     */
    @Column(name = "requisicao", length = 15)
    public String getRequisicao() {
        return this.requisicao;
    }

    public void setRequisicao(String requisicao) {
        this.requisicao = requisicao;
    }

    /**
     * Required link mapped to codautorizador; the setter's parameter name differs but sets the
     * same field.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "codautorizador", nullable = false)
    public Funcionario getAutorizador() {
        return this.autorizador;
    }

    public void setAutorizador(Funcionario funcionarioByCodautorizador) {
        this.autorizador = funcionarioByCodautorizador;
    }

    @Temporal(TemporalType.TIME)
    @Column(name = "horaabastecimento", length = 15)
    public Date getHoraabastecimento() {
        return this.horaabastecimento;
    }

    public void setHoraabastecimento(Date horaabastecimento) {
        this.horaabastecimento = horaabastecimento;
    }

    /**
     * dtempenho and nrempenho are both optional, with no default value.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "dtempenho", length = 13)
    public Date getDtempenho() {
        return this.dtempenho;
    }

    public void setDtempenho(Date dtempenho) {
        this.dtempenho = dtempenho;
    }

    @Column(name = "nrempenho")
    public Integer getNrempenho() {
        return this.nrempenho;
    }

    public void setNrempenho(Integer nrempenho) {
        this.nrempenho = nrempenho;
    }

}
