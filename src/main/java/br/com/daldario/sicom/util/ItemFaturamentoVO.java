/*
 * Row holder for a native SQL query result, filled through the result-set mapping of the same
 * name. Because @Id sits on a getter, JPA uses property access, so every column goes through a
 * getter and setter pair. Without equals or hashCode, instances compare by identity.
 */
package br.com.daldario.sicom.util;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.EntityResult;
import javax.persistence.Id;
import javax.persistence.SqlResultSetMapping;

@SqlResultSetMapping(name = "ItemFaturamentoVO", entities = @EntityResult(entityClass = ItemFaturamentoVO.class))
@Entity
public class ItemFaturamentoVO implements Serializable{

	private static final long serialVersionUID = 2292008611773453526L;
	
	int chave;
	int codveic;
	int kmrodadoficha;
	int  totalrodadoperiodo;
	/**
	 * The amounts are float, which keeps about seven significant digits; for example 123456.78 is
	 * stored as 123456.78125.
	 */
	float qtdeperiodo;
	float totalperiodo;
	int codproduto;
	float percgasto;
	float valorcorrespondente;
	float qtdecorrespondente;
	
	@Id
	public int getChave() {
		return chave;
	}
	
	public void setChave(int chave) {
		this.chave = chave;
	}
	
	public int getCodveic() {
		return codveic;
	}
	
	public void setCodveic(int codveic) {
		this.codveic = codveic;
	}
	
	public int getKmrodadoficha() {
		return kmrodadoficha;
	}
	
	public void setKmrodadoficha(int kmrodadoficha) {
		this.kmrodadoficha = kmrodadoficha;
	}
	
	public int getTotalrodadoperiodo() {
		return totalrodadoperiodo;
	}
	
	public void setTotalrodadoperiodo(int totalrodadoperiodo) {
		this.totalrodadoperiodo = totalrodadoperiodo;
	}
	
	public float getQtdeperiodo() {
		return qtdeperiodo;
	}
	
	public void setQtdeperiodo(float qtdeperiodo) {
		this.qtdeperiodo = qtdeperiodo;
	}
	
	public float getTotalperiodo() {
		return totalperiodo;
	}
	
	public void setTotalperiodo(float totalperiodo) {
		this.totalperiodo = totalperiodo;
	}
	
	public int getCodproduto() {
		return codproduto;
	}
	
	public void setCodproduto(int codproduto) {
		this.codproduto = codproduto;
	}
	
	public float getPercgasto() {
		return percgasto;
	}
	
	public void setPercgasto(float percgasto) {
		this.percgasto = percgasto;
	}
	
	public float getValorcorrespondente() {
		return valorcorrespondente;
	}
	
	public void setValorcorrespondente(float valorcorrespondente) {
		this.valorcorrespondente = valorcorrespondente;
	}
	
	public float getQtdecorrespondente() {
		return qtdecorrespondente;
	}
	
	public void setQtdecorrespondente(float qtdecorrespondente) {
		this.qtdecorrespondente = qtdecorrespondente;
	}
}
