/*
 * Maps one row of the public.viagem table as a JPA entity that holds a trip's data and has no
 * behaviour of its own. The mapping annotations sit on the getters, so JPA uses property access
 * and reads and writes every column through the getter/setter pairs rather than the fields. The
 * record ties together a user, a driver and an authorizer (both Funcionario), a trip nature, a
 * vehicle, a city, a locality and a DeptoFicha through lazy many-to-one joins. It also stores
 * launch, trip and return dates, departure and return times, start and end odometer readings,
 * free-text notes and a one-character trip type.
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

@Entity
@Table(name="viagem", schema="public")
public class Viagem implements Serializable {

	/**
	 * Stays 0 until an insert draws the next value from viagem_codviagem_seq; allocationSize 1
	 * means each insert takes exactly one sequence value.
	 */
	private int codviagem = 0;
	/**
	 * Unlike the other associations, usuario starts null. Its join column is declared not
	 * nullable, so it must be set before the entity is persisted.
	 */
	private Usuario usuario;

	//motorista
	private Funcionario motorista = new Funcionario();

	/**
	 * The related objects start as empty new instances rather than null, so nested properties can
	 * be read or set before a real reference is assigned.
	 */
	private NaturezaViagem naturezaViagem = new NaturezaViagem();

	private Veiculo veiculo = new Veiculo();	

	private Cidade cidade = new Cidade();

	//autorizador
	private Funcionario autorizador = new Funcionario();

	private Localidade localidade = new Localidade();	

	private Date dtlancamento;
	private Date dtviagem;
	private Date dtretorno;
	private BigDecimal kminicial;
	private BigDecimal kmfinal;
	private String observacoes;
	/**
	 * Defaults to 'L' for every instance that the full constructor or setTipoviagem does not
	 * override; the column holds one character.
	 */
	private Character tipoviagem = new Character('L');

	private DeptoFicha deptoFicha = new DeptoFicha();

	private Date horasaida;
	private Date horaretorno;

	/**
	 * JPA instantiates loaded rows through this constructor and then fills them through the
	 * setters, so the field defaults above apply first.
	 */
	public Viagem() {
	}

	/**
	 * Sets only the id and the associations that have non-nullable columns. Cidade, localidade and
	 * deptoFicha keep their empty defaults, and tipoviagem stays 'L'.
	 */
	public Viagem(int codviagem, Usuario usuario,Funcionario funcionarioByCodmotorista, NaturezaViagem naturezaViagem,
			Veiculo veiculo, Funcionario funcionarioByCodautorizador) {
		this.codviagem = codviagem;
		this.usuario = usuario;
		this.motorista = funcionarioByCodmotorista;
		this.naturezaViagem = naturezaViagem;
		this.veiculo = veiculo;
		this.autorizador = funcionarioByCodautorizador;
	}

	/**
	 * Sets everything except deptoFicha, horasaida and horaretorno. Passing a null tipoviagem
	 * replaces the 'L' default with null.
	 */
	public Viagem(int codviagem, Usuario usuario,Funcionario funcionarioByCodmotorista,
			NaturezaViagem naturezaViagem, Veiculo veiculo, Cidade cidade, Funcionario funcionarioByCodautorizador,
			Localidade tabLocalidade, Date dtlancamento, Date dtviagem, Date dtretorno, BigDecimal kminicial, BigDecimal kmfinal, String observacoes, Character tipoviagem) {
		this.codviagem = codviagem;
		this.usuario = usuario;
		this.motorista = funcionarioByCodmotorista;
		this.naturezaViagem = naturezaViagem;
		this.veiculo = veiculo;
		this.cidade = cidade;
		this.autorizador = funcionarioByCodautorizador;
		this.localidade = tabLocalidade;
		this.dtlancamento = dtlancamento;
		this.dtviagem = dtviagem;
		this.dtretorno = dtretorno;
		this.kminicial = kminicial;
		this.kmfinal = kmfinal;
		this.observacoes = observacoes;
		this.tipoviagem = tipoviagem;
	}

	@Id
	@Column(name="codviagem", unique=true, nullable=false)
	@GeneratedValue(strategy=GenerationType.SEQUENCE,generator="viagem_codviagem_seq")
	@SequenceGenerator(name="viagem_codviagem_seq",sequenceName="viagem_codviagem_seq",allocationSize=1)
	public int getCodviagem() {
		return this.codviagem;
	}
	public void setCodviagem(int codviagem) {
		this.codviagem = codviagem;
	}



	/**
	 * With a lazy fetch, the returned object may be a proxy whose non-id fields load only on first
	 * access while a persistence session is open.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="codusuario", nullable=false)
	public Usuario getUsuario() {
		return this.usuario;
	}
	public void setUsuario(Usuario sisUsuario) {
		this.usuario = sisUsuario;
	}

	/**
	 * Driver and authorizer are both Funcionario rows, told apart only by the join columns
	 * codmotorista and codautorizador.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="codmotorista", nullable=false)
	public Funcionario getMotorista() {
		return this.motorista;
	}
	public void setMotorista(Funcionario funcionarioByCodmotorista) {
		this.motorista = funcionarioByCodmotorista;
	}

	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="codnatureza", nullable=false)
	public NaturezaViagem getNaturezaViagem() {
		return this.naturezaViagem;
	}
	public void setNaturezaViagem(NaturezaViagem naturezaViagem) {
		this.naturezaViagem = naturezaViagem;
	}
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="codveiculo", nullable=false)
	public Veiculo getVeiculo() {
		return this.veiculo;
	}
	public void setVeiculo(Veiculo veiculo) {
		this.veiculo = veiculo;
	}
	/**
	 * Cidade and localidade are the only associations whose join columns allow null.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="codcidade", nullable=true)
	public Cidade getCidade() {
		return this.cidade;
	}
	public void setCidade(Cidade cidade) {
		this.cidade = cidade;
	}
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="codautorizador", nullable=false)
	public Funcionario getAutorizador() {
		return this.autorizador;
	}
	public void setAutorizador(Funcionario funcionarioByCodautorizador) {
		this.autorizador = funcionarioByCodautorizador;
	}
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="codlocalidade", nullable=true)
	public Localidade getLocalidade() {
		return this.localidade;
	}
	public void setLocalidade(Localidade tabLocalidade) {
		this.localidade = tabLocalidade;
	}

	/**
	 * TIMESTAMP keeps both date and time of day. The DATE mappings below drop the time, and the
	 * TIME mappings drop the date.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name="dtlancamento", length=29)
	public Date getDtlancamento() {
		return this.dtlancamento;
	}
	public void setDtlancamento(Date dtlancamento) {
		this.dtlancamento = dtlancamento;
	}

	@Temporal(TemporalType.DATE)
	@Column(name="dtviagem", length=13)
	public Date getDtviagem() {
		return this.dtviagem;
	}
	public void setDtviagem(Date dtviagem) {
		this.dtviagem = dtviagem;
	}

	@Temporal(TemporalType.DATE)
	@Column(name="dtretorno", length=13)
	public Date getDtretorno() {
		return this.dtretorno;
	}
	public void setDtretorno(Date dtretorno) {
		this.dtretorno = dtretorno;
	}

	/**
	 * Precision 11 with scale 1 allows ten integer digits and one decimal digit, for example
	 * 1234567890.5; kmfinal uses the same limits.
	 */
	@Column(name="kminicial", precision=11, scale=1)
	public BigDecimal getKminicial() {
		return this.kminicial;
	}
	public void setKminicial(BigDecimal kminicial) {
		this.kminicial = kminicial;
	}

	@Column(name="kmfinal", precision=11, scale=1)
	public BigDecimal getKmfinal() {
		return this.kmfinal;
	}
	public void setKmfinal(BigDecimal kmfinal) {
		this.kmfinal = kmfinal;
	}

	@Column(name="observacoes", length=250)
	public String getObservacoes() {
		return this.observacoes;
	}
	public void setObservacoes(String observacoes) {
		this.observacoes = observacoes;
	}

	/**
	 * The Character is stored in a one-character column, so only its single value reaches the
	 * database.
	 */
	@Column(name="tipoviagem", length=1)
	public Character getTipoviagem() {
		return this.tipoviagem;
	}
	public void setTipoviagem(Character tipoviagem) {
		this.tipoviagem = tipoviagem;
	}

	/**
	 * Required by a non-nullable column, yet neither constructor sets it, so it holds the empty
	 * default until setDeptoFicha is called.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="coddeptoficha", nullable=false)
	public DeptoFicha getDeptoFicha() {
		return deptoFicha;
	}

	public void setDeptoFicha(DeptoFicha deptoFicha) {
		this.deptoFicha = deptoFicha;
	}

	/**
	 * Only the time of day is persisted here; any date part the Date carries is not stored in this
	 * column.
	 */
	@Temporal(TemporalType.TIME)
	@Column(name="horasaida", length=15)
	public Date getHorasaida() {
		return this.horasaida;
	}
	public void setHorasaida(Date horasaida) {
		this.horasaida = horasaida;
	}


	@Temporal(TemporalType.TIME)
	@Column(name="horaretorno", length=15)
	public Date getHoraretorno() {
		return this.horaretorno;
	}
	public void setHoraretorno(Date horaretorno) {
		this.horaretorno = horaretorno;
	}

}
