/*
 * Maps the public.equipamentoveiculo table, which links a Veiculo to an Equipamento and records
 * whether that link was written off, why and on which day. The row key is the composite
 * EquipamentoVeiculoId, made of codequipamento and codveiculo. The key columns are written only
 * through that embedded id. The two @ManyToOne getters share the same columns but are read-only,
 * so the id decides what is stored and the associations only load the related objects.
 */
package br.com.daldario.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name="equipamentoveiculo"
    ,schema="public"
)
public class EquipamentoVeiculo  implements Serializable {
	
	private static final long serialVersionUID = -7941708568271888166L;
	
	/**
	 * There is no generator for this key, so the id must be built and set, with both codes filled
	 * in, before the entity is saved.
	 */
	private EquipamentoVeiculoId id;
     private Veiculo veiculo;
     private Equipamento equipamento;
     private Boolean baixado;
     private String motivobaixado;
     private Date dtbaixa;

    public EquipamentoVeiculo() {
    }

	public EquipamentoVeiculo(EquipamentoVeiculoId id, Veiculo veiculo, Equipamento equipamento) {
        this.id = id;
        this.veiculo = veiculo;
        this.equipamento = equipamento;
    }
    public EquipamentoVeiculo(EquipamentoVeiculoId id, Veiculo veiculo, Equipamento equipamento, Boolean baixado, String motivobaixado, Date dtbaixa) {
       this.id = id;
       this.veiculo = veiculo;
       this.equipamento = equipamento;
       this.baixado = baixado;
       this.motivobaixado = motivobaixado;
       this.dtbaixa = dtbaixa;
    }
   
     /**
      * The overrides bind the two id properties to the codequipamento and codveiculo columns, both
      * NOT NULL, which makes the pair the primary key.
      */
     @EmbeddedId 
	  @AttributeOverrides( {
    	@AttributeOverride(name="codequipamento", column=@Column(name="codequipamento", nullable=false) ), 
    	@AttributeOverride(name="codveiculo", column=@Column(name="codveiculo", nullable=false) ) } )
    public EquipamentoVeiculoId getId() {
        return this.id;
    }
    
    public void setId(EquipamentoVeiculoId id) {
        this.id = id;
    }
/**
 * insertable and updatable are false, so setting veiculo alone does not change the stored
 * codveiculo. For example, an id holding codveiculo 5 with a Veiculo whose code is 7 still saves
 * 5.
 */
@ManyToOne(fetch=FetchType.LAZY)
    @JoinColumn(name="codveiculo", nullable=false, insertable=false, updatable=false)
    public Veiculo getVeiculo() {
        return this.veiculo;
    }
    
    public void setVeiculo(Veiculo veiculo) {
        this.veiculo = veiculo;
    }
/**
 * Like veiculo, this is read-only; the stored codequipamento always comes from the embedded id.
 */
@ManyToOne(fetch=FetchType.LAZY)
    @JoinColumn(name="codequipamento", nullable=false, insertable=false, updatable=false)
    public Equipamento getEquipamento() {
        return this.equipamento;
    }
    
    public void setEquipamento(Equipamento equipamento) {
        this.equipamento = equipamento;
    }
/**
 * Nullable Boolean, so a row can be true, false or unset.
 */
@Column(name="baixado")
    public Boolean getBaixado() {
        return this.baixado;
    }
    
    public void setBaixado(Boolean baixado) {
        this.baixado = baixado;
    }
/**
 * The write-off reason is limited to 60 characters in the column.
 */
@Column(name="motivobaixado", length=60)
    public String getMotivobaixado() {
        return this.motivobaixado;
    }
    
    public void setMotivobaixado(String motivobaixado) {
        this.motivobaixado = motivobaixado;
    }
/**
 * Stores only the day of the write-off, without the time.
 */
@Temporal(TemporalType.DATE)
    @Column(name="dtbaixa", length=13)
    public Date getDtbaixa() {
        return this.dtbaixa;
    }
    
    public void setDtbaixa(Date dtbaixa) {
        this.dtbaixa = dtbaixa;
    }




}
