/*
 * Maps one row of public.gastoveiculo as a JPA entity whose mapping annotations sit on the
 * getters, so the provider reads and writes state through the accessor pairs. Four many-to-one
 * links point at Usuario, Veiculo, Fornecedor and a Funcionario stored in codautorizador. The
 * itens list is the inverse side of ItemGasto's gastoveiculo link and is loaded together with the
 * expense. equals and hashCode compare every value, the item list included, not the generated key
 * alone.
 */
package br.com.daldario.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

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

@Entity
@Table(name = "gastoveiculo", schema = "public")
public class GastoVeiculo implements Serializable  {
	
	private static final long serialVersionUID = 418006153010488227L;
	
	/**
	 * Stays 0 until the sequence generator declared on getCodgasto supplies a key when the entity
	 * is persisted.
	 */
	private int codgasto = 0;
	/**
	 * The four links start as empty new instances rather than null, so their fields can be read or
	 * filled on a fresh object without a null check.
	 */
	private Usuario usuario = new Usuario();
	private Veiculo veiculo = new Veiculo();
	private Fornecedor fornecedor = new Fornecedor();
	private Funcionario autorizador = new Funcionario();
	private Date dtlancamento;
	private Date dtmanutencao;
	private int kmhoraveiculo = 0;
	private Character estoque = 'N';
	private Date horamanutencao;
	private int nrempenho = 0;
	private Date dtempenho;
	private String observacao = new String();
	/**
	 * Starts as an empty mutable list; setItens stores the given reference as is, so the caller's
	 * list becomes the entity's list.
	 */
	private List<ItemGasto> itens = new ArrayList<ItemGasto>(0);
	
	public GastoVeiculo() {
	}

	/**
	 * Sets only the key and the four links; the dates stay null, the counters 0, estoque 'N',
	 * observacao empty and itens an empty list, from the field initializers.
	 */
	public GastoVeiculo(int codgasto, Usuario usuario, Veiculo veiculo, Fornecedor fornecedor, Funcionario autorizador) {
		this.codgasto = codgasto;
		this.usuario = usuario;
		this.veiculo = veiculo;
		this.fornecedor = fornecedor;
		this.autorizador = autorizador;
	}
	

	/**
	 * Assigns every argument directly, so a null argument replaces the non-null defaults (empty
	 * links, 'N', empty string, empty list).
	 */
	public GastoVeiculo(int codgasto, Usuario usuario, Veiculo veiculo,
			Fornecedor fornecedor, Funcionario autorizador,
			Date dtlancamento, Date dtmanutencao, Integer kmhoraveiculo,
			Character estoque, Date horamanutencao, Integer nrempenho,
			Date dtempenho, String observacao, List<ItemGasto> itemgastos) {
			super();
			this.codgasto = codgasto;
			this.usuario = usuario;
			this.veiculo = veiculo;
			this.fornecedor = fornecedor;
			this.autorizador = autorizador;
			this.dtlancamento = dtlancamento;
			this.dtmanutencao = dtmanutencao;
			// Unboxes into the int field, so a null kmhoraveiculo throws NullPointerException
			// here; the same holds for nrempenho.
			this.kmhoraveiculo = kmhoraveiculo;
			this.estoque = estoque;
			this.horamanutencao = horamanutencao;
			this.nrempenho = nrempenho;
			this.dtempenho = dtempenho;
			this.observacao = observacao;
			this.itens = itemgastos;
	}
   
	/**
	 * Key drawn from the database sequence gastoveiculo_codgasto_seq; allocationSize 1 makes each
	 * insert fetch one value instead of reserving a block.
	 */
	@Id 
	@Column(name = "codgasto", unique = true, nullable = false)
	@GeneratedValue (strategy = GenerationType.SEQUENCE, 
			generator = "gastoveiculo_codgasto_seq") 
	@SequenceGenerator(name = "gastoveiculo_codgasto_seq", 
	sequenceName = "gastoveiculo_codgasto_seq", allocationSize = 1)
	public int getCodgasto() {
		return this.codgasto;
	}

	public void setCodgasto(int codgasto) {
		this.codgasto = codgasto;
	}

	/**
	 * Lazy: the user is loaded only when first accessed; codusuario is declared non-nullable, so a
	 * stored expense needs a user, as it does a vehicle and an authorizer.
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
	 * Unlike the other three links, codfornecedor is declared nullable, so an expense may be
	 * stored without a supplier.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "codfornecedor", nullable = true)
	public Fornecedor getFornecedor() {
		return this.fornecedor;
	}

	public void setFornecedor(Fornecedor fornecedor) {
		this.fornecedor = fornecedor;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "codautorizador", nullable = false)
	public Funcionario getAutorizador() {
		return this.autorizador;
	}

	public void setAutorizador(Funcionario autorizador) {
		this.autorizador = autorizador;
	}

    /**
     * TIMESTAMP keeps date and time of day, whereas dtmanutencao and dtempenho are mapped as DATE
     * and keep only the calendar day.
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
    @Column(name="dtmanutencao", length=13)
	public Date getDtmanutencao() {
		return this.dtmanutencao;
	}

	public void setDtmanutencao(Date dtmanutencao) {
		this.dtmanutencao = dtmanutencao;
	}

    @Column(name = "kmhoraveiculo")
	public int getKmhoraveiculo() {
		return this.kmhoraveiculo;
	}

	public void setKmhoraveiculo(int kmhoraveiculo) {
		this.kmhoraveiculo = kmhoraveiculo;
	}

    @Column(name = "estoque", length = 1)
	public Character getEstoque() {
		return this.estoque;
	}

	public void setEstoque(Character estoque) {
		this.estoque = estoque;
	}

    /**
     * Mapped as TIME, so only the time-of-day part of this Date is stored and any date part is
     * dropped.
     */
    @Temporal(TemporalType.TIME)
    @Column(name="horamanutencao", length=15)
	public Date getHoramanutencao() {
		return this.horamanutencao;
	}

	public void setHoramanutencao(Date horamanutencao) {
		this.horamanutencao = horamanutencao;
	}

    @Column(name = "nrempenho")
	public int getNrempenho() {
		return this.nrempenho;
	}

	public void setNrempenho(int nrempenho) {
		this.nrempenho = nrempenho;
	}

    @Temporal(TemporalType.DATE)
    @Column(name="dtempenho", length=13)
	public Date getDtempenho() {
		return this.dtempenho;
	}

	public void setDtempenho(Date dtempenho) {
		this.dtempenho = dtempenho;
	}

    @Column(name = "observacao", length = 200)
	public String getObservacao() {
		return this.observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	/**
	 * mappedBy makes ItemGasto's gastoveiculo property the owner, so the codgasto foreign key is
	 * written only from the item side; adding an item to this list alone does not set it.
	 */
	@OneToMany(fetch = FetchType.EAGER, mappedBy = "gastoveiculo")
	public List<ItemGasto> getItens() {
		return this.itens;
	}

	public void setItens(List<ItemGasto> itemgastos) {
		this.itens = itemgastos;
	}
	
	/**
	 * Folds every field in with the multiply-by-31 step, so changing any of them, including a date
	 * or the contents of itens, changes the hash; an instance must not be modified while held in a
	 * HashSet or as a HashMap key.
	 */
	@Override
	public int hashCode() {
   final int prime = 31;
   int result = 1;
   result = prime * result
     + ((autorizador == null) ? 0 : autorizador.hashCode());
   result = prime * result + codgasto;
   result = prime * result
     + ((dtempenho == null) ? 0 : dtempenho.hashCode());
   result = prime * result
     + ((dtlancamento == null) ? 0 : dtlancamento.hashCode());
   result = prime * result
     + ((dtmanutencao == null) ? 0 : dtmanutencao.hashCode());
   result = prime * result + ((estoque == null) ? 0 : estoque.hashCode());
   result = prime * result
     + ((fornecedor == null) ? 0 : fornecedor.hashCode());
   result = prime * result
     + ((horamanutencao == null) ? 0 : horamanutencao.hashCode());
   result = prime * result + ((itens == null) ? 0 : itens.hashCode());
   result = prime * result + kmhoraveiculo;
   result = prime * result + nrempenho;
   result = prime * result
     + ((observacao == null) ? 0 : observacao.hashCode());
   result = prime * result + ((usuario == null) ? 0 : usuario.hashCode());
   result = prime * result + ((veiculo == null) ? 0 : veiculo.hashCode());
   return result;
	}

	/**
	 * Equal only to an object of exactly this runtime class whose every field matches, null
	 * matching only null; two new instances with identical contents, both with codgasto 0, compare
	 * equal.
	 */
	@Override
	public boolean equals(Object obj) {
   if (this == obj)
    return true;
   if (obj == null)
    return false;
   if (getClass() != obj.getClass())
    return false;
   GastoVeiculo other = (GastoVeiculo) obj;
   if (autorizador == null) {
    if (other.autorizador != null)
     return false;
   } else if (!autorizador.equals(other.autorizador))
    return false;
   if (codgasto != other.codgasto)
    return false;
   if (dtempenho == null) {
    if (other.dtempenho != null)
     return false;
   } else if (!dtempenho.equals(other.dtempenho))
    return false;
   if (dtlancamento == null) {
    if (other.dtlancamento != null)
     return false;
   } else if (!dtlancamento.equals(other.dtlancamento))
    return false;
   if (dtmanutencao == null) {
    if (other.dtmanutencao != null)
     return false;
   } else if (!dtmanutencao.equals(other.dtmanutencao))
    return false;
   if (estoque == null) {
    if (other.estoque != null)
     return false;
   } else if (!estoque.equals(other.estoque))
    return false;
   if (fornecedor == null) {
    if (other.fornecedor != null)
     return false;
   } else if (!fornecedor.equals(other.fornecedor))
    return false;
   if (horamanutencao == null) {
    if (other.horamanutencao != null)
     return false;
   } else if (!horamanutencao.equals(other.horamanutencao))
    return false;
   // List equality goes element by element in order, so the same items in a different order make
   // two expenses unequal.
   if (itens == null) {
    if (other.itens != null)
     return false;
   } else if (!itens.equals(other.itens))
    return false;
   if (kmhoraveiculo != other.kmhoraveiculo)
    return false;
   if (nrempenho != other.nrempenho)
    return false;
   if (observacao == null) {
    if (other.observacao != null)
     return false;
   } else if (!observacao.equals(other.observacao))
    return false;
   if (usuario == null) {
    if (other.usuario != null)
     return false;
   } else if (!usuario.equals(other.usuario))
    return false;
   if (veiculo == null) {
    if (other.veiculo != null)
     return false;
   } else if (!veiculo.equals(other.veiculo))
    return false;
   return true;
    }
}
