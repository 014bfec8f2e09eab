/*
 * Maps one row of table modeloveiculo: a sequence-generated key, a model name of up to 40
 * characters and three lazily loaded many-to-one links to CategoriaHabilitacao, MarcaVeiculo and
 * SubTipoVeiculo. Each link is stored in a foreign-key column declared not null. Equality and
 * hashing are value-based over all five fields, so two instances match only when the key, the name
 * and all three linked objects agree.
 */
package br.com.daldario.model;

import java.io.Serializable;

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

@Entity
@Table(name = "modeloveiculo", schema = "public")
public class ModeloVeiculo  implements Serializable {

    private static final long serialVersionUID = 2727829849198107303L;
    
    private int codmodelo;
    private CategoriaHabilitacao categoriahabilitacao;
    private MarcaVeiculo marcaveiculo;
    private String modelo;
    private SubTipoVeiculo subtipoveiculo;
    
    /**
     * Fills each link with a fresh empty object, so the getters do not return null right after
     * construction and nested properties can be set at once. The other constructors do not do
     * this; they store whatever they are passed, null included.
     */
    public ModeloVeiculo() {
        categoriahabilitacao = new CategoriaHabilitacao();
        marcaveiculo = new MarcaVeiculo();
        subtipoveiculo = new SubTipoVeiculo();
    }
    
    /**
     * Takes the subtype before the category and the brand, which differs from the field order. It
     * leaves modelo null.
     */
    public ModeloVeiculo(int codmodelo, SubTipoVeiculo subtipoveiculo, CategoriaHabilitacao categoriahabilitacao, MarcaVeiculo marcaveiculo) {
        this.codmodelo = codmodelo;
        this.subtipoveiculo = subtipoveiculo;
        this.categoriahabilitacao = categoriahabilitacao;
        this.marcaveiculo = marcaveiculo;
    }
    
    /**
     * Uses the same argument order as the four-argument form, with the model name added last.
     */
    public ModeloVeiculo(int codmodelo, SubTipoVeiculo subtipoveiculo, CategoriaHabilitacao categoriahabilitacao, MarcaVeiculo marcaveiculo, String modelo) {
        this.codmodelo = codmodelo;
        this.categoriahabilitacao = categoriahabilitacao;
        this.marcaveiculo = marcaveiculo;
        this.modelo = modelo;
        this.subtipoveiculo = subtipoveiculo;
    }

    @Id
    @Column(name = "codmodelo", unique = true, nullable = false)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "modeloveiculo_codmodelo_seq")
    @SequenceGenerator(name = "modeloveiculo_codmodelo_seq", sequenceName = "modeloveiculo_codmodelo_seq", allocationSize = 1)
    public int getCodmodelo() {
        return this.codmodelo;
    }

    public void setCodmodelo(int codmodelo) {
        this.codmodelo = codmodelo;
    }

    /**
     * nullable = false on this and the other two join columns declares each foreign key as a
     * required column.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "codcategoria", nullable = false)
    public CategoriaHabilitacao getCategoriahabilitacao() {
        return this.categoriahabilitacao;
    }

    public void setCategoriahabilitacao(CategoriaHabilitacao categoriahabilitacao) {
        this.categoriahabilitacao = categoriahabilitacao;
    }
    
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "codmarca", nullable = false)
    public MarcaVeiculo getMarcaveiculo() {
        return this.marcaveiculo;
    }

    public void setMarcaveiculo(MarcaVeiculo marcaveiculo) {
        this.marcaveiculo = marcaveiculo;
    }

    @Column(name = "modelo", length = 40)
    public String getModelo() {
        return this.modelo;
    }

    public void setModelo(String modelo) {
        this.modelo = modelo;
    }
    
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "codsubtipo", nullable = false)
    public SubTipoVeiculo getSubtipoveiculo() {
        return this.subtipoveiculo;
    }

    public void setSubtipoveiculo(SubTipoVeiculo subtipoveiculo) {
        this.subtipoveiculo = subtipoveiculo;
    }

    /**
     * Folds the five fields into one int by multiplying by 31 at each step, with a null field
     * counting as 0. Example: with codmodelo 5 and the name and all three links null, the result
     * goes 1, 31, 966, 29946, 928326, 28778106. Every field feeds the hash, so changing any of
     * them while the object sits in a HashSet or is a HashMap key leaves it under a stale hash.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((categoriahabilitacao == null) ? 0 : categoriahabilitacao.hashCode());
        result = prime * result + codmodelo;
        result = prime * result + ((marcaveiculo == null) ? 0 : marcaveiculo.hashCode());
        result = prime * result + ((modelo == null) ? 0 : modelo.hashCode());
        result = prime * result + ((subtipoveiculo == null) ? 0 : subtipoveiculo.hashCode());
        return result;
    }

    /**
     * Mirrors hashCode field for field. The other object must be exactly the same class, so a
     * subclass never matches. The keys must be equal, and the name and the three links are
     * compared null-safely through their own equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        ModeloVeiculo other = (ModeloVeiculo) obj;
        if (categoriahabilitacao == null) {
            if (other.categoriahabilitacao != null)
                return false;
        } else if (!categoriahabilitacao.equals(other.categoriahabilitacao))
            return false;
        if (codmodelo != other.codmodelo)
            return false;
        if (marcaveiculo == null) {
            if (other.marcaveiculo != null)
                return false;
        } else if (!marcaveiculo.equals(other.marcaveiculo))
            return false;
        if (modelo == null) {
            if (other.modelo != null)
                return false;
        } else if (!modelo.equals(other.modelo))
            return false;
        if (subtipoveiculo == null) {
            if (other.subtipoveiculo != null)
                return false;
        } else if (!subtipoveiculo.equals(other.subtipoveiculo))
            return false;
        return true;
    }    
    
}
