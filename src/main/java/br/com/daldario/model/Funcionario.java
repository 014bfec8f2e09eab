package br.com.daldario.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

/**
 * Entidade de Funcionario. A chave codpessoa é a da Pessoa associada, copiada dela ao gravar.
 */
@Entity
@Table(name = "funcionario", schema = "public")
public class Funcionario implements Serializable {

    private static final long serialVersionUID = -4624210297902740254L;

    /**
     * Reads 0 until persist copies the person's code. Pessoa 42 gives funcionario 42, so one
     * person backs at most one employee.
     */
    private int codpessoa;
    /**
     * Starts as an empty person (code 0), as the beans' lookups leave it: the form writes the typed
     * code into it even when the lookup keeps it (a person already registered).
     */
    private Pessoa pessoa = new Pessoa();
    private Cargo cargo;
    private Departamento departamento;
    /**
     * Starts as an empty category (code 0), which FuncionarioBean turns into null before saving.
     */
    private CategoriaHabilitacao categoriahabilitacao = new CategoriaHabilitacao();

    public Funcionario() {
    }

    /**
     * The foreign generator copies the id from pessoa on persist. Unlike @MapsId it does not
     * cascade the persist to pessoa, which fails when the Pessoa was read by another DAO's
     * EntityManager and is detached here.
     */
    @Id
    @Column(name = "codpessoa", unique = true, nullable = false)
    @GeneratedValue(generator = "funcionario_pessoa")
    @GenericGenerator(name = "funcionario_pessoa", strategy = "foreign", parameters = @Parameter(name = "property", value = "pessoa"))
    public int getCodpessoa() {
        return this.codpessoa;
    }

    public void setCodpessoa(int codpessoa) {
        this.codpessoa = codpessoa;
    }

    /**
     * Joins on codpessoa itself, with no separate column. optional=false means every employee has
     * a person.
     */
    @OneToOne(fetch = FetchType.LAZY, optional = false)
    @PrimaryKeyJoinColumn
    public Pessoa getPessoa() {
        return this.pessoa;
    }

    public void setPessoa(Pessoa pessoa) {
        this.pessoa = pessoa;
    }

    /**
     * The cargo, departamento and categoria columns accept null, so an employee can be saved
     * without any of them.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "codcargo")
    public Cargo getCargo() {
        return this.cargo;
    }

    public void setCargo(Cargo cargo) {
        this.cargo = cargo;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "coddepartamento")
    public Departamento getDepartamento() {
        return this.departamento;
    }

    public void setDepartamento(Departamento departamento) {
        this.departamento = departamento;
    }

    /**
     * A category with code 0 would be written as a reference to code 0. FuncionarioBean clears it
     * to null before saving.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "codcategoria")
    public CategoriaHabilitacao getCategoriahabilitacao() {
        return this.categoriahabilitacao;
    }

    public void setCategoriahabilitacao(CategoriaHabilitacao categoriahabilitacao) {
        this.categoriahabilitacao = categoriahabilitacao;
    }
}
