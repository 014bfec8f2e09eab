/*
 * Maps the orc_funcaogoverno table as a JPA entity holding a government function's code and
 * description. Its id has no generator, so the caller must set the code before persisting.
 */
package br.com.daldario.model.orcamento;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "orc_funcaogoverno", schema = "public")
public class FuncaoGoverno implements Serializable {

	private static final long serialVersionUID = -3791073872184427731L;
	
	private Integer codfuncao;
	private String descricaofuncao;

	public FuncaoGoverno() {
	}

	public FuncaoGoverno(Integer codfuncao) {
		this.codfuncao = codfuncao;
	}

	public FuncaoGoverno(Integer codfuncao, String descricaofuncao) {
		this.codfuncao = codfuncao;
		this.descricaofuncao = descricaofuncao;
	}

	@Id
	@Column(name = "codfuncao", unique = true, nullable = false)
	public Integer getCodfuncao() {
		return codfuncao;
	}

	public void setCodfuncao(Integer codfuncao) {
		this.codfuncao = codfuncao;
	}

	@Column(name = "descricaofuncao", length = 60)
	public String getDescricaofuncao() {
		return descricaofuncao;
	}

	public void setDescricaofuncao(String descricaofuncao) {
		this.descricaofuncao = descricaofuncao;
	}
}
