/*
 * Maps public.sis_usuario_permissao, one authority string per user, with the annotations on the
 * getters. It owns the one-to-one with Usuario: its codusuario column stores the link, and Usuario
 * reaches it through mappedBy and cascades to it.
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
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Entidade de UsuarioPermissao: a autoridade do Spring Security (por exemplo ROLE_ADMINISTRADOR)
 * de um usuário.
 */
@Entity
@Table(name = "sis_usuario_permissao", schema = "public")
public class UsuarioPermissao implements Serializable {

    private static final long serialVersionUID = -1595616333488043839L;

    private int codpermissao;
    /**
     * Holds the user this authority belongs to; it is the only side of the link that JPA writes.
     */
    private Usuario ousuario;
    private String permissao;

    public UsuarioPermissao() {
    }

    @Id
    @Column(name = "codpermissao", unique = true, nullable = false)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sis_usuario_permissao_codpermissao_seq")
    @SequenceGenerator(name = "sis_usuario_permissao_codpermissao_seq", sequenceName = "sis_usuario_permissao_codpermissao_seq", allocationSize = 1)
    public int getCodpermissao() {
        return this.codpermissao;
    }

    public void setCodpermissao(int codpermissao) {
        this.codpermissao = codpermissao;
    }

    /**
     * Unique and not null, so each user has at most one permission row and a permission cannot be
     * saved before its user is set; lazy, so the user is fetched only when read.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "codusuario", unique = true, nullable = false)
    public Usuario getOusuario() {
        return this.ousuario;
    }

    public void setOusuario(Usuario ousuario) {
        this.ousuario = ousuario;
    }

    @Column(name = "permissao")
    public String getPermissao() {
        return this.permissao;
    }

    public void setPermissao(String permissao) {
        this.permissao = permissao;
    }
}
