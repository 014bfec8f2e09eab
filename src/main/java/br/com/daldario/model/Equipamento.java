/*
 * Maps a piece of equipment to the public.equipamento table, with a sequence-generated id, a
 * description of up to 40 characters and a nullable obrigatorio flag. EquipamentoVeiculo refers to
 * these rows through the codequipamento column.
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

@Entity
@Table(name="equipamento"
    ,schema="public"
)
public class Equipamento  implements Serializable {

	private static final long serialVersionUID = 7673851418386392997L;
	
	private int codequipamento;
     private String descricao;
     private Boolean obrigatorio;

    public Equipamento() {
    }

	/**
	 * Sets only the id and leaves the description and flag null, which is enough to stand for an
	 * existing row by key.
	 */
	public Equipamento(int codequipamento) {
        this.codequipamento = codequipamento;
    }
    public Equipamento(int codequipamento, String descricao, Boolean obrigatorio) {
       this.codequipamento = codequipamento;
       this.descricao = descricao;
       this.obrigatorio = obrigatorio;
    }
   
     /**
      * The id comes from equipamento_codequipamento_seq, one value per insert (allocationSize 1),
      * and stays 0 until a new instance is saved.
      */
     @Id 
	 @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "equipamento_codequipamento_seq")
	 @SequenceGenerator(name = "equipamento_codequipamento_seq", sequenceName = "equipamento_codequipamento_seq", allocationSize = 1)
    @Column(name="codequipamento", unique=true, nullable=false)
    public int getCodequipamento() {
        return this.codequipamento;
    }
    
    public void setCodequipamento(int codequipamento) {
        this.codequipamento = codequipamento;
    }
    @Column(name="descricao", length=40)
    public String getDescricao() {
        return this.descricao;
    }
    
    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }
    /**
     * A Boolean wrapper, so the column can hold true, false or null, and callers must allow for
     * null.
     */
    @Column(name="obrigatorio")
    public Boolean getObrigatorio() {
        return this.obrigatorio;
    }
    
    public void setObrigatorio(Boolean obrigatorio) {
        this.obrigatorio = obrigatorio;
    }




}
