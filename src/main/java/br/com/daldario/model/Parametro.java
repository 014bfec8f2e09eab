/*
 * Maps the row of table parametro: a sequence-generated key, a name, three short code strings, a
 * raw byte array in brasao, an optional year and an optional lazy link to CentroCusto. Unlike the
 * required links elsewhere in the model, this join column carries no not-null constraint, so
 * centrocustoabastecimento may be null. The getter annotations give property access, so loading
 * goes through the setters.
 */
package br.com.daldario.model;

import br.com.daldario.model.orcamento.CentroCusto;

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
@Table(name = "parametro", schema = "public")
public class Parametro implements Serializable {
    private int codparametro = 0;
    private CentroCusto centrocustoabastecimento;
    private String nome;
    private String cnpj;
    private String codorgaosicom;
    private String codunidade;
    private byte[] brasao;
    private Integer ano;

    public Parametro() {
    }

    public Parametro(int codparametro) {
        this.codparametro = codparametro;
    }

    /**
     * Sets every field except brasao and ano, which stay null. The CentroCusto arrives as
     * orcCentrocusto.
     */
    public Parametro(int codparametro, CentroCusto orcCentrocusto, String nome, String cnpj, String codorgaosicom,
            String codunidade) {
        this.codparametro = codparametro;
        this.centrocustoabastecimento = orcCentrocusto;
        this.nome = nome;
        this.cnpj = cnpj;
        this.codorgaosicom = codorgaosicom;
        this.codunidade = codunidade;
    }

    @Id
    @Column(name = "codparametro", unique = true, nullable = false)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "parametro_codparametro_seq")
    @SequenceGenerator(name = "parametro_codparametro_seq", sequenceName = "parametro_codparametro_seq", allocationSize = 1)
    public int getCodparametro() {
        return this.codparametro;
    }

    public void setCodparametro(int codparametro) {
        this.codparametro = codparametro;
    }

    /**
     * The join column omits nullable = false, so a row can be saved with no CentroCusto linked.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "codcentrocustoabastecimento")
    public CentroCusto getCentrocustoabastecimento() {
        return this.centrocustoabastecimento;
    }

    public void setCentrocustoabastecimento(CentroCusto orcCentrocusto) {
        this.centrocustoabastecimento = orcCentrocusto;
    }

    @Column(name = "nome", length = 60)
    public String getNome() {
        return this.nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    /**
     * The length values give the declared column sizes: 18 for cnpj, 2 for codorgaosicom and 5 for
     * codunidade. This class does not check or cut longer strings.
     */
    @Column(name = "cnpj", length = 18)
    public String getCnpj() {
        return this.cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    @Column(name = "codorgaosicom", length = 2)
    public String getCodorgaosicom() {
        return this.codorgaosicom;
    }

    public void setCodorgaosicom(String codorgaosicom) {
        this.codorgaosicom = codorgaosicom;
    }

    @Column(name = "codunidade", length = 5)
    public String getCodunidade() {
        return this.codunidade;
    }

    public void setCodunidade(String codunidade) {
        this.codunidade = codunidade;
    }

    @Column(name = "brasao")
    public byte[] getBrasao() {
        return this.brasao;
    }

    public void setBrasao(byte[] brasao) {
        this.brasao = brasao;
    }

    /**
     * Boxed as Integer, so a row with no year yields null rather than 0.
     */
    @Column(name = "ano")
    public Integer getAno() {
        return this.ano;
    }

    public void setAno(Integer ano) {
        this.ano = ano;
    }
}
