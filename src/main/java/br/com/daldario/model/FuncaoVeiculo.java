/*
 * Maps a vehicle function to the public.funcaoveiculo table, with a sequence-generated id, a
 * description of up to 60 characters and a nullable exclusivoescolar flag.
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
@Table(name="funcaoveiculo"
    ,schema="public"
)
public class FuncaoVeiculo  implements Serializable {

	private static final long serialVersionUID = 2722252388917165097L;
	
	private int codfuncao;
     private String descricao;
     private Boolean exclusivoescolar;

    public FuncaoVeiculo() {
    }

	/**
	 * Sets only the id and leaves the description and flag null, which is enough to refer to an
	 * existing row by key.
	 */
	public FuncaoVeiculo(int codfuncao) {
        this.codfuncao = codfuncao;
    }
    public FuncaoVeiculo(int codfuncao, String descricao, Boolean exclusivoescolar) {
       this.codfuncao = codfuncao;
       this.descricao = descricao;
       this.exclusivoescolar = exclusivoescolar;
    }
   
     /**
      * The id comes from funcaoveiculo_codfuncao_seq, one value per insert (allocationSize 1), and
      * is 0 on an unsaved instance.
      */
     @Id 
	 @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "funcaoveiculo_codfuncao_seq")
	 @SequenceGenerator(name = "funcaoveiculo_codfuncao_seq", sequenceName = "funcaoveiculo_codfuncao_seq", allocationSize = 1)
    @Column(name="codfuncao", unique=true, nullable=false)
    public int getCodfuncao() {
        return this.codfuncao;
    }
    
    public void setCodfuncao(int codfuncao) {
        this.codfuncao = codfuncao;
    }
    @Column(name="descricao", length=60)
    public String getDescricao() {
        return this.descricao;
    }
    
    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }
    /**
     * A Boolean wrapper, so the flag may be null as well as true or false, and readers must handle
     * all three.
     */
    @Column(name="exclusivoescolar")
    public Boolean getExclusivoescolar() {
        return this.exclusivoescolar;
    }
    
    public void setExclusivoescolar(Boolean exclusivoescolar) {
        this.exclusivoescolar = exclusivoescolar;
    }




}
