/*
 * Maps a fuel billing record to the public.faturamentocombustivel table. Each record is tied to a
 * required Usuario, Fornecedor and DeptoFicha, all loaded lazily, and holds an entry timestamp, a
 * commitment number and date, a start and end date and the set of ItemFaturamento rows that point
 * to it. Annotations on the getters give property access, so every getter is a mapped column
 * except getTotal, whose @Transient keeps the total out of the table. The items are the inverse
 * side without cascade and must be saved on their own.
 */
package br.com.daldario.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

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
import javax.persistence.Transient;

@Entity
@Table(name="faturamentocombustivel"
    ,schema="public"
)
public class FaturamentoCombustivel  implements Serializable {
	
	private static final long serialVersionUID = 7943579711848580502L;
	
	private int codfaturamento;
     /**
      * The three associations start as new empty instances rather than null; a constructor
      * argument overrides them, including with null.
      */
     private Usuario usuario = new Usuario();
     private Fornecedor fornecedor = new Fornecedor();
     private DeptoFicha deptoFicha = new DeptoFicha();
     /**
      * Defaults to the moment the object is constructed, and nroempenho defaults to 0.
      */
     private Date dtlancamento = new Date();
     private Integer nroempenho = 0;
     private Date dataempenho;
     private Date datainicial;
     private Date datafinal;
     private Set<ItemFaturamento> itens = new HashSet<ItemFaturamento>(0);
     /**
      * Not initialized and not persisted, so it stays null, both after construction and after
      * loading, until setTotal is called.
      */
     private BigDecimal total;

     
    public FaturamentoCombustivel() {
    }

	/**
	 * Field initializers run before this body, so dtlancamento keeps the construction time and
	 * nroempenho keeps 0; only the full constructor overwrites them.
	 */
	public FaturamentoCombustivel(int codfaturamento, Usuario usuario, Fornecedor fornecedor, DeptoFicha deptoFicha) {
        this.codfaturamento = codfaturamento;
        this.usuario = usuario;
        this.fornecedor = fornecedor;
        this.deptoFicha = deptoFicha;
    }
    public FaturamentoCombustivel(int codfaturamento, Usuario usuario, Fornecedor fornecedor, DeptoFicha deptoFicha, Date dtlancamento, Integer nroempenho, Date dataempenho, Date datainicial, Date datafinal, Set<ItemFaturamento> itemfaturamentos) {
       this.codfaturamento = codfaturamento;
       this.usuario = usuario;
       this.fornecedor = fornecedor;
       this.deptoFicha = deptoFicha;
       this.dtlancamento = dtlancamento;
       this.nroempenho = nroempenho;
       this.dataempenho = dataempenho;
       this.datainicial = datainicial;
       this.datafinal = datafinal;
       this.itens = itemfaturamentos;
    }
   
     /**
      * The id is drawn from faturamentocombustivel_codfaturamento_seq, one value per insert, and
      * reads 0 before the first save.
      */
     @Id 
	 @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "faturamentocombustivel_codfaturamento_seq")
	 @SequenceGenerator(name = "faturamentocombustivel_codfaturamento_seq", sequenceName = "faturamentocombustivel_codfaturamento_seq", allocationSize = 1)
    @Column(name="codfaturamento", unique=true, nullable=false)
    public int getCodfaturamento() {
        return this.codfaturamento;
    }
    
    public void setCodfaturamento(int codfaturamento) {
        this.codfaturamento = codfaturamento;
    }
@ManyToOne(fetch=FetchType.LAZY)
    @JoinColumn(name="codusuario", nullable=false)
    public Usuario getUsuario() {
        return this.usuario;
    }
    
    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }
@ManyToOne(fetch=FetchType.LAZY)
    @JoinColumn(name="codfornecedor", nullable=false)
    public Fornecedor getFornecedor() {
        return this.fornecedor;
    }
    
    public void setFornecedor(Fornecedor fornecedor) {
        this.fornecedor = fornecedor;
    }
/**
 * The coddeptoficha column is NOT NULL, as are codusuario and codfornecedor above, so all three
 * must refer to saved rows when inserting.
 */
@ManyToOne(fetch=FetchType.LAZY)
    @JoinColumn(name="coddeptoficha", nullable=false)
    public DeptoFicha getDeptoFicha() {
        return this.deptoFicha;
    }
    
    public void setDeptoFicha(DeptoFicha deptoFicha) {
        this.deptoFicha = deptoFicha;
    }
/**
 * TIMESTAMP keeps the time of day, unlike the three DATE columns below, which keep only the day.
 */
@Temporal(TemporalType.TIMESTAMP)
    @Column(name="dtlancamento", length=29)
    public Date getDtlancamento() {
        return this.dtlancamento;
    }
    
    public void setDtlancamento(Date dtlancamento) {
        this.dtlancamento = dtlancamento;
    }
@Column(name="nroempenho", precision=6, scale=0)
    public Integer getNroempenho() {
        return this.nroempenho;
    }
    
    public void setNroempenho(Integer nroempenho) {
        this.nroempenho = nroempenho;
    }
@Temporal(TemporalType.DATE)
    @Column(name="dataempenho", length=13)
    public Date getDataempenho() {
        return this.dataempenho;
    }
    
    public void setDataempenho(Date dataempenho) {
        this.dataempenho = dataempenho;
    }
/**
 * datainicial and datafinal bound a period; nothing in this class checks that the start comes
 * before the end.
 */
@Temporal(TemporalType.DATE)
    @Column(name="datainicial", length=13)
    public Date getDatainicial() {
        return this.datainicial;
    }
    
    public void setDatainicial(Date datainicial) {
        this.datainicial = datainicial;
    }
@Temporal(TemporalType.DATE)
    @Column(name="datafinal", length=13)
    public Date getDatafinal() {
        return this.datafinal;
    }
    
    public void setDatafinal(Date datafinal) {
        this.datafinal = datafinal;
    }
/**
 * The foreign key belongs to ItemFaturamento's faturamentocombustivel property; with no cascade,
 * each item must set that property and be saved separately.
 */
@OneToMany(fetch=FetchType.LAZY, mappedBy="faturamentocombustivel")
    public Set<ItemFaturamento> getItens() {
        return this.itens;
    }
    
    public void setItens(Set<ItemFaturamento> itens) {
        this.itens = itens;
    }
    
    @Transient
    public BigDecimal getTotal() {
    	return this.total;
    }
    
    public void setTotal(BigDecimal total) {
    	this.total = total;
    }
   

}
