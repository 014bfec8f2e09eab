/*
 * Mutable row holder for a native SQL query result, filled through the result-set mapping of the
 * same name and keyed by chave. dtini and dtfim are transient, so they are never read from query
 * columns and only carry values set in code. equals and hashCode use the same six fields
 * (coddeptoficha, codfornecedor, dtfim, dtini, fornecedor, numficha) and leave out chave, so two
 * rows with different keys but equal other fields compare equal and hash alike.
 */
package br.com.daldario.sicom.util;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.EntityResult;
import javax.persistence.Id;
import javax.persistence.SqlResultSetMapping;
import javax.persistence.Transient;

/**
 * The mapping name is what a native query refers to, and each result column is matched to a
 * persistent field of the same name.
 */
@SqlResultSetMapping(name = "FaturamentoCombustivelVO", entities = @EntityResult(entityClass = FaturamentoCombustivelVO.class))
		@Entity
		
public class  FaturamentoCombustivelVO  implements  Serializable  {
	
	private static final long serialVersionUID = 488193032065377376L;
	@Id
	private Integer chave;
	/**
	 * Starts at 0 rather than null, so a fresh object takes the non-null branches in hashCode and
	 * equals.
	 */
	private Integer coddeptoficha = 0;
	private int codfornecedor;
	private String fornecedor;
	/**
	 * Transient: excluded from the mapping, but still counted in equals and hashCode.
	 */
	@Transient
	private Date dtini;
	@Transient
	private Date dtfim;	
	private int numficha;
	
	public Integer getChave() {
		return chave;
	}
	
	public void setChave(Integer chave) {
		this.chave = chave;
	}
	
	public int getNumficha() {
		return numficha;
	}
	
	public void setNumficha(int numficha) {
		this.numficha = numficha;
	}
	
	public Integer getCoddeptoficha() {
		return coddeptoficha;
	}
	
	public void setCoddeptoficha(Integer coddeptoficha) {
		this.coddeptoficha = coddeptoficha;
	}
	
	public int getCodfornecedor() {
		return codfornecedor;
	}
	
	public void setCodfornecedor(int codfornecedor) {
		this.codfornecedor = codfornecedor;
	}
	
	public String getFornecedor() {
		return fornecedor;
	}
	
	public void setFornecedor(String fornecedor) {
		this.fornecedor = fornecedor;
	}
	
	public Date getDtini() {
		return dtini;
	}
	
	public void setDtini(Date dtini) {
		this.dtini = dtini;
	}
	
	public Date getDtfim() {
		return dtfim;
	}
	
	public void setDtfim(Date dtfim) {
		this.dtfim = dtfim;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Each step multiplies the running value by 31 and adds one field's hash, with null
		// counting as 0; for example coddeptoficha 0 and codfornecedor 5 give 31*(31*1+0)+5 = 966
		// before the dates are mixed in.
		result = prime * result
				+ ((coddeptoficha == null) ? 0 : coddeptoficha.hashCode());
		result = prime * result + codfornecedor;
		result = prime * result + ((dtfim == null) ? 0 : dtfim.hashCode());
		result = prime * result + ((dtini == null) ? 0 : dtini.hashCode());
		result = prime * result
				+ ((fornecedor == null) ? 0 : fornecedor.hashCode());
		result = prime * result + numficha;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		FaturamentoCombustivelVO other = (FaturamentoCombustivelVO) obj;
		// Null-safe pair: both null counts as equal, and only one null counts as different.
		if (coddeptoficha == null) {
			if (other.coddeptoficha != null)
				return false;
		} else if (!coddeptoficha.equals(other.coddeptoficha))
			return false;
		if (codfornecedor != other.codfornecedor)
			return false;
		if (dtfim == null) {
			if (other.dtfim != null)
				return false;
		} else if (!dtfim.equals(other.dtfim))
			return false;
		if (dtini == null) {
			if (other.dtini != null)
				return false;
		} else if (!dtini.equals(other.dtini))
			return false;
		if (fornecedor == null) {
			if (other.fornecedor != null)
				return false;
		} else if (!fornecedor.equals(other.fornecedor))
			return false;
		if (numficha != other.numficha)
			return false;
		return true;
	}
		
}
