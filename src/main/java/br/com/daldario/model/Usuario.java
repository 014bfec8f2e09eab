/*
 * Maps public.sis_usuario, the login accounts, with the annotations on the getters. A user starts
 * with one UsuarioPermissao, created in the constructor and cascaded with every JPA operation, so
 * saving or deleting the user carries the permission row along, while the permission side stores
 * the foreign key. A user may be tied to a Funcionario through codpessoa, loaded lazily. senha
 * holds the password digest and senha2 is a form-only value that JPA ignores.
 */
package br.com.daldario.model;

import java.io.Serializable;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Entidade de Usuario do sistema, com o login, a senha (MD5) e a permissão usados pelo Spring
 * Security.
 */
@Entity
@Table(name = "sis_usuario", schema = "public")
public class Usuario implements Serializable {

    private static final long serialVersionUID = 2713839438925455978L;

    /**
     * A primitive int, so an unsaved user reads 0; sis_usuario_codusuario_seq fills it on insert.
     */
    private int codusuario;
    private String login;
    private String senha;
    private String senha2;
    private String email;
    /**
     * Boolean, so a row with a null ativo reads as null, not false.
     */
    private Boolean ativo;
    private String nomeskin;
    private Funcionario funcionario;
    private UsuarioPermissao usuarioPermissao;

    /**
     * A new user already holds its permission, linked back to it, so saving the user alone also
     * saves the permission.
     */
    public Usuario() {
        usuarioPermissao = new UsuarioPermissao();
        // Only the permission's codusuario column stores the link, and it is not null, so without
        // this back reference the cascade would try to insert a permission with no user.
        usuarioPermissao.setOusuario(this);
    }

    @Id
    @Column(name = "codusuario", unique = true, nullable = false)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sis_usuario_codusuario_seq")
    @SequenceGenerator(name = "sis_usuario_codusuario_seq", sequenceName = "sis_usuario_codusuario_seq", allocationSize = 1)
    public int getCodusuario() {
        return this.codusuario;
    }

    public void setCodusuario(int codusuario) {
        this.codusuario = codusuario;
    }

    @Column(name = "login")
    public String getLogin() {
        return this.login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    @Column(name = "senha")
    public String getSenha() {
        return this.senha;
    }

    public void setSenha(String senha) {
        this.senha = senha;
    }

    /**
     * Password confirmation typed on the form; never stored.
     */
    @Transient
    public String getSenha2() {
        return this.senha2;
    }

    public void setSenha2(String senha2) {
        this.senha2 = senha2;
    }

    @Column(name = "email")
    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Column(name = "ativo")
    public Boolean getAtivo() {
        return this.ativo;
    }

    public void setAtivo(Boolean ativo) {
        this.ativo = ativo;
    }

    @Column(name = "nomeskin")
    public String getNomeskin() {
        return this.nomeskin;
    }

    public void setNomeskin(String nomeskin) {
        this.nomeskin = nomeskin;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "codpessoa")
    public Funcionario getFuncionario() {
        return this.funcionario;
    }

    public void setFuncionario(Funcionario funcionario) {
        this.funcionario = funcionario;
    }

    /**
     * Inverse side: the sis_usuario_permissao row holds the codusuario key.
     */
    @OneToOne(mappedBy = "ousuario", cascade = CascadeType.ALL)
    public UsuarioPermissao getUsuarioPermissao() {
        return this.usuarioPermissao;
    }

    /**
     * Only the permission's ousuario is written to the database, so a permission set here is
     * linked to this user only if its ousuario also points to this user.
     */
    public void setUsuarioPermissao(UsuarioPermissao usuarioPermissao) {
        this.usuarioPermissao = usuarioPermissao;
    }
}
