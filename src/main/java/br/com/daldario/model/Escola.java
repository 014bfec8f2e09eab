/*
 * Maps a school to the public.cad_escolas table: a sequence-generated id, a required lazily loaded
 * Localidade, a name of up to 250 characters, an integer distance in kilometres and the set of
 * RotaEscolar rows that point to this school. The route set is the inverse side with no cascade,
 * so routes are saved and linked through their own escola property.
 */
package br.com.daldario.model;

import java.io.Serializable;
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

@Entity
@Table(name="cad_escolas"
    ,schema="public"
)
public class Escola  implements Serializable {

	private static final long serialVersionUID = -2036386432403790333L;
	
	/**
	 * Set to 0 explicitly, which is also the primitive default, so an unsaved school reads 0.
	 */
	private int codescola = 0;
     /**
      * Starts as an empty Localidade rather than null; the constructors replace it with the
      * argument given.
      */
     private Localidade tabLocalidade = new Localidade();
     private String nomeescola;
     private Integer distanciakm;
     private Set<RotaEscolar> rotas = new HashSet<RotaEscolar>(0);

    public Escola() {
    }

	public Escola(int codescola, Localidade tabLocalidade) {
        this.codescola = codescola;
        this.tabLocalidade = tabLocalidade;
    }
    public Escola(int codescola, Localidade tabLocalidade, String nomeescola, Integer distanciakm, Set<RotaEscolar> cadRotaescolars) {
       this.codescola = codescola;
       this.tabLocalidade = tabLocalidade;
       this.nomeescola = nomeescola;
       this.distanciakm = distanciakm;
       this.rotas = cadRotaescolars;
    }
   
     /**
      * The id comes from cad_escolas_codescola_seq, one value per insert because allocationSize is
      * 1.
      */
     @Id 
	 @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "cad_escolas_codescola_seq")
	 @SequenceGenerator(name = "cad_escolas_codescola_seq", sequenceName = "cad_escolas_codescola_seq", allocationSize = 1)	@Column(name="codescola", unique=true, nullable=false)
    public int getCodescola() {
        return this.codescola;
    }
    
    public void setCodescola(int codescola) {
        this.codescola = codescola;
    }
/**
 * The codlocalidade column is NOT NULL, so a school needs a persisted Localidade before it can be
 * saved. The association is loaded lazily.
 */
@ManyToOne(fetch=FetchType.LAZY)
    @JoinColumn(name="codlocalidade", nullable=false)
    public Localidade getTabLocalidade() {
        return this.tabLocalidade;
    }
    
    public void setTabLocalidade(Localidade tabLocalidade) {
        this.tabLocalidade = tabLocalidade;
    }
    @Column(name="nomeescola", length=250)
    public String getNomeescola() {
        return this.nomeescola;
    }
    
    public void setNomeescola(String nomeescola) {
        this.nomeescola = nomeescola;
    }
    @Column(name="distanciakm")
    public Integer getDistanciakm() {
        return this.distanciakm;
    }
    
    public void setDistanciakm(Integer distanciakm) {
        this.distanciakm = distanciakm;
    }
/**
 * mappedBy="escola" makes RotaEscolar the owning side; adding a route here neither saves it nor
 * sets its foreign key, and no cascade applies.
 */
@OneToMany(fetch=FetchType.LAZY, mappedBy="escola")
    public Set<RotaEscolar> getRotas() {
        return this.rotas;
    }
    
    public void setRotas(Set<RotaEscolar> cadRotaescolars) {
        this.rotas = cadRotaescolars;
    }




}
