/*
 * Prints the report of vehicles with no usage in a date range. The dates default to the first and
 * last day of the month in which the bean is created and can be changed from the view. imprimir
 * sends them, with the entity name of the injected parametroBean, to RelatorioUtil, using
 * tipoSaida as the output type, and shows report or IO errors to the user as an error message.
 */
package br.com.daldario.controlerelatorios;

import br.com.daldario.controller.ParametroBean;
import br.com.daldario.dao.imp.VeiculoDaoImp;
import br.com.daldario.util.FacesUtil;
import br.com.daldario.util.RelatorioUtil;
import br.com.daldario.util.UtilException;
import br.com.daldario.util.UtilitariaDatas;

import java.io.IOException;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean(name="veiculosSemUsoBean")
@ViewScoped

public class VeiculosSemUsoBean   implements Serializable{


	private static final long serialVersionUID = -6197264641587446146L;
	
	@ManagedProperty("#{parametroBean}")
	private ParametroBean parametro;	
	
	private VeiculoDaoImp dao;
	
	private int tipoSaida = 1;
	private int situacao = 1;
	/**
	 * Set once per bean instance, so each new view starts on the current month.
	 */
	private Date dtini =  UtilitariaDatas.getPrimeiroDiaMesAtual();
	private Date dtfim =  UtilitariaDatas.getUltimoDiaMesAtual();


	
	
	public VeiculosSemUsoBean(){
		dao =  new VeiculoDaoImp();	
	}
	
	

	
	
	public void imprimir(){
		
		String nomeRelatorioJasper = "veiculos_sem_utilizacao";
		
		
		String nomeRelatorioSaida = "veiculos_sem_utilizacao";
		
		// Needs parametroBean to be injected. A null here throws outside the try block.
		String entidade = parametro.getObj().getNome();
		
		RelatorioUtil rUtil = new RelatorioUtil();
		
		HashMap parametrosRelatorio = new HashMap();
		
		// The dates go under dtIni and dtFim, capitalized unlike in the other report beans, and
		// these keys must match this layout's parameter names.
		parametrosRelatorio.put("dtIni", this.dtini);
		parametrosRelatorio.put("dtFim", this.dtfim);
		parametrosRelatorio.put("nomeEntidade", entidade);
		try {
			rUtil.geraRelatorio(parametrosRelatorio, nomeRelatorioJasper, nomeRelatorioSaida,tipoSaida );
		} catch (UtilException e) {
			e.printStackTrace();
			FacesUtil.mensErro(e.getMessage(), e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			FacesUtil.mensErro(e.getMessage(), e.getMessage());
		}
		
	}


	public ParametroBean getParametro() {
		return parametro;
	}

	public void setParametro(ParametroBean parametro) {
		this.parametro = parametro;
	}




	public int getSituacao() {
		return situacao;
	}




	public void setSituacao(int situacao) {
		this.situacao = situacao;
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




	public int getTipoSaida() {
		return tipoSaida;
	}




	public void setTipoSaida(int tipoSaida) {
		this.tipoSaida = tipoSaida;
	}

}
