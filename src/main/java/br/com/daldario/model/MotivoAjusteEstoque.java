/*
 * Maps one row of table motivoajusteestoque: a sequence-generated int key, a description of up to
 * 60 characters and a one-character tipo code. The annotations on the getters give property
 * access, so the provider fills the object through its setters when loading.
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
@Table(name = "motivoajusteestoque", schema = "public")
public class MotivoAjusteEstoque implements Serializable {
    private static final long serialVersionUID = -2511130451718278500L;

    private int codmotivo;
    private String descricaomotivo;
    /**
     * Boxed as Character, so a row without a code yields null instead of the char default.
     */
    private Character tipo;

    public MotivoAjusteEstoque() {

    }

    public MotivoAjusteEstoque(int codmotivo) {
        this.codmotivo = codmotivo;
    }

    /**
     * descricaomotivop is stored into descricaomotivo. The setter uses the same parameter name.
     */
    public MotivoAjusteEstoque(int codmotivo, String descricaomotivop, Character tipo) {
        this.codmotivo = codmotivo;
        this.descricaomotivo = descricaomotivop;
        this.tipo = tipo;
    }

    /**
     * allocationSize = 1 draws each new key straight from the database sequence.
     */
    @Id
    @Column(name = "codmotivo", unique = true, nullable = false)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "motivoajusteestoque_codmotivo_seq")
    @SequenceGenerator(name = "motivoajusteestoque_codmotivo_seq", sequenceName = "motivoajusteestoque_codmotivo_seq", allocationSize = 1)
    public int getCodmotivo() {
        return this.codmotivo;
    }

    public void setCodmotivo(int codmotivo) {
        this.codmotivo = codmotivo;
    }

    @Column(name = "descricaomotivo", length = 60)
    public String getDescricaomotivo() {
        return this.descricaomotivo;
    }

    public void setDescricaomotivo(String descricaomotivop) {
        this.descricaomotivo = descricaomotivop;
    }

    @Column(name = "tipo", length = 1)
    public Character getTipo() {
        return this.tipo;
    }

    public void setTipo(Character tipo) {
        this.tipo = tipo;
    }
}
