/*
 * Backs a view-scoped screen that generates a SICOM file for a chosen month and year. The
 * generator takes the month, the year, the organ code read from the injected parametroBean's
 * current object, and the adicionaSubUnidade flag. The name it returns is kept in nomearquivo for
 * the view.
 */
package br.com.daldario.controller;

import br.com.daldario.sicom.util.GeraArquivo;

import java.io.Serializable;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class GeraArquivoSicomBean implements Serializable {
	private static final long serialVersionUID = 9136608638648780735L;
	private int mes;
	private int ano;
	private String nomearquivo;
	
	@ManagedProperty("#{parametroBean}")
	private ParametroBean parametro;
	
	/**
	 * Defaults to false and is handed to the generator on each run.
	 */
	private Boolean adicionaSubUnidade = false;
	
 
	public int getMes() {
		return mes;
	}

	public void setMes(int mes) {
		this.mes = mes;
	}

	/**
	 * The flag is set on the generator before GerarArquivo runs so it applies to this file; mes
	 * and ano are passed as entered, with no range check here.
	 */
	public void GeraArquivo() {
			GeraArquivo gerador = new GeraArquivo();
			gerador.setAdicionaSubUnidade(getAdicionaSubUnidade());
			nomearquivo = gerador.GerarArquivo(this.mes, this.ano,parametro.getObj().getCodorgaosicom() );
	}

	
	/**
	 * @return the nomearquivo
	 */
	public String getNomearquivo() {
		return nomearquivo;
	}

	/**
	 * @param nomearquivo the nomearquivo to set
	 */
	public void setNomearquivo(String nomearquivo) {
		this.nomearquivo = nomearquivo;
	}

	/**
	 * @return the parametro
	 */
	public ParametroBean getParametro() {
		return parametro;
	}

	/**
	 * @param parametro the parametro to set
	 */
	public void setParametro(ParametroBean parametro) {
		this.parametro = parametro;
	}

	/**
	 * @return the ano
	 */
	public int getAno() {
		return ano;
	}

	/**
	 * @param ano the ano to set
	 */
	public void setAno(int ano) {
		this.ano = ano;
	}
	
	 

	public Boolean getAdicionaSubUnidade() {
		return adicionaSubUnidade;
	}

	public void setAdicionaSubUnidade(Boolean adicionaSubUnidade) {
		this.adicionaSubUnidade = adicionaSubUnidade;
	}
	
	

}
