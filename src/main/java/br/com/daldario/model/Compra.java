/*
 * Maps a purchase record to the public.compra table: each row points to a required Usuario and
 * Fornecedor and holds a purchase date, two integer fields, a commitment date and an ordered list
 * of ItemCompra children. The mapping annotations sit on the getters, so JPA uses property access
 * and reads and writes every value through these getter/setter pairs. Any new public getter added
 * here is treated as a mapped column unless it is marked @Transient. The items are saved, updated
 * and deleted together with the purchase through the cascade on the collection.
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

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;

@Entity
@Table(name="compra"
    ,schema="public"
)
public class Compra  implements Serializable {
	
	private static final long serialVersionUID = 8740848692282537790L;
	
	private int codcompra;
     private Usuario usuario;
     /**
      * Starts as an empty Fornecedor instead of null; both argument constructors overwrite it with
      * whatever is passed, including null.
      */
     private Fornecedor fornecedor = new Fornecedor();
     private Date dtcompra;
     private Integer processocompra;
     private Integer empenho;
     private Date dtempenho;
     /**
      * Starts as an empty list with capacity 0, so a new purchase has no items until some are
      * added or the list is replaced.
      */
     private List<ItemCompra> itenscompra = new ArrayList<ItemCompra>(0);

    public Compra() {
    }

	public Compra(int codcompra, Usuario usuario, Fornecedor fornecedor) {
        this.codcompra = codcompra;
        this.usuario = usuario;
        this.fornecedor = fornecedor;
    }
    public Compra(int codcompra, Usuario usuario, Fornecedor fornecedor, Date dtcompra, Integer processocompra, Integer empenho, Date dtempenho, List<ItemCompra> itens) {
       this.codcompra = codcompra;
       this.usuario = usuario;
       this.fornecedor = fornecedor;
       this.dtcompra = dtcompra;
       this.processocompra = processocompra;
       this.empenho = empenho;
       this.dtempenho = dtempenho;
       this.itenscompra = itens;
    }
   
     /**
      * The id comes from the database sequence, fetched once per insert because allocationSize is
      * 1. Being a primitive int, it reads 0 on a new object until Hibernate assigns it.
      */
     @Id 
	 @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "compra_codcompra_seq")
	 @SequenceGenerator(name = "compra_codcompra_seq", sequenceName = "compra_codcompra_seq", allocationSize = 1)
    @Column(name="codcompra", unique=true, nullable=false)
    public int getCodcompra() {
        return this.codcompra;
    }
    
    public void setCodcompra(int codcompra) {
        this.codcompra = codcompra;
    }
/**
 * The user is fetched lazily, so Hibernate may return an uninitialized proxy; reading its fields
 * after the session is closed fails. The codusuario column is NOT NULL.
 */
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
 * TemporalType.DATE stores only the calendar day; any time of day on the Date is dropped on save.
 */
@Temporal(TemporalType.DATE)
    @Column(name="dtcompra", length=13)
    public Date getDtcompra() {
        return this.dtcompra;
    }
    
    public void setDtcompra(Date dtcompra) {
        this.dtcompra = dtcompra;
    }
@Column(name="processocompra")
    public Integer getProcessocompra() {
        return this.processocompra;
    }
    
    public void setProcessocompra(Integer processocompra) {
        this.processocompra = processocompra;
    }
@Column(name="empenho")
    public Integer getEmpenho() {
        return this.empenho;
    }
    
    public void setEmpenho(Integer empenho) {
        this.empenho = empenho;
    }
@Temporal(TemporalType.DATE)
    @Column(name="dtempenho", length=13)
    public Date getDtempenho() {
        return this.dtempenho;
    }
    
    public void setDtempenho(Date dtempenho) {
        this.dtempenho = dtempenho;
    }
   
    /**
     * The foreign key is owned by ItemCompra's compra property (mappedBy), so each item's compra
     * must be set or its link is not written. Cascade ALL plus DELETE_ORPHAN persists and removes
     * items with the purchase, and also deletes an item from the database when it is taken out of
     * this list. Orphans are tracked on the collection instance Hibernate loaded, so change the
     * returned list in place rather than swapping it.
     */
    @Cascade(CascadeType.DELETE_ORPHAN)
    @OneToMany(cascade=javax.persistence.CascadeType.ALL, fetch=FetchType.LAZY, mappedBy="compra")
    public List<ItemCompra> getItenscompra() {
        return this.itenscompra;
    }
    
    public void setItenscompra(List<ItemCompra> itens) {
        this.itenscompra = itens;
    }




}
