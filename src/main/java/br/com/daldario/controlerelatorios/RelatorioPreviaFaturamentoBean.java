/*
 * Gathers filters for a billing preview report and prints it on demand. The dates default to the
 * first and last day of the month in which the bean is created, and the vehicle and supplier
 * ranges default to wide inclusive spans; the view changes them through the setters. imprimir
 * picks one of two report layouts by tipoRelatorio and packs the filters and the entity name from
 * the injected parametroBean into a map. It passes the map to RelatorioUtil with tipoSaida, and
 * report failures are printed and shown to the user as an error message.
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

@ManagedBean(name="relatorioPreviaFaturamentoBean")
@ViewScoped

public class RelatorioPreviaFaturamentoBean   implements Serializable{


	private static final long serialVersionUID = -6197264641587446146L;
	
	@ManagedProperty("#{parametroBean}")
	private ParametroBean parametro;	
	
	private VeiculoDaoImp dao;
	private int tipoRelatorio = 1;
	/**
	 * Passed to geraRelatorio as its last argument, separately from the layout choice held in
	 * tipoRelatorio.
	 */
	private int tipoSaida = 1;
	private int situacao = 1;
	private int codVeicIni = 1;
	private int codVeicFinal = 9999;
	/**
	 * Computed once per bean instance, so with view scope each new view starts from the current
	 * month.
	 */
	private Date dtini =  UtilitariaDatas.getPrimeiroDiaMesAtual();
	private Date dtfim =  UtilitariaDatas.getUltimoDiaMesAtual();
	/**
	 * Supplier-code bounds, sent to the report as codFornIni and codFornFim.
	 */
	private int codFornIni = 1;
	private int codFornFim = 999999;
	

	
	
	public RelatorioPreviaFaturamentoBean(){
		dao =  new VeiculoDaoImp();	
	}
	
	

	
	
	public void imprimir(){
		
		String nomeRelatorioJasper =  new String();
		
		// A tipoRelatorio of 1 selects the previo_faturamento layout and 2 the sintetico one. The
		// output name below stays previo_faturamento in both cases.
		if(tipoRelatorio == 1){
			nomeRelatorioJasper = "previo_faturamento";
		}else if(tipoRelatorio == 2){
			nomeRelatorioJasper = "previo_faturamento_sintetico";
		}
		
		
		String nomeRelatorioSaida = "previo_faturamento";
		
		// Requires the injected parametroBean. A null here throws a NullPointerException that the
		// catch blocks below do not handle.
		String entidade = parametro.getObj().getNome();
		
		RelatorioUtil rUtil = new RelatorioUtil();
		
		HashMap parametrosRelatorio = new HashMap();
		
		// Map keys must match the parameter names declared by the report layout. Each value is
		// read from the fields at the moment imprimir runs.
		parametrosRelatorio.put("codVeicIni", this.codVeicIni);
		parametrosRelatorio.put("codVeicFinal", this.codVeicFinal);
		parametrosRelatorio.put("dtini", this.dtini);
		parametrosRelatorio.put("dtfim", this.dtfim);
		parametrosRelatorio.put("codFornIni", this.codFornIni);
		parametrosRelatorio.put("codFornFim", this.codFornFim);
		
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

	public int getCodVeicIni() {
		return codVeicIni;
	}

	public void setCodVeicIni(int codVeicIni) {
		this.codVeicIni = codVeicIni;
	}

	public int getCodVeicFinal() {
		return codVeicFinal;
	}

	public void setCodVeicFinal(int codVeicFinal) {
		this.codVeicFinal = codVeicFinal;
	}

	public int getTipoRelatorio() {
		return tipoRelatorio;
	}

	public void setTipoRelatorio(int tipoRelatorio) {
		this.tipoRelatorio = tipoRelatorio;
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




	public int getCodFornIni() {
		return codFornIni;
	}




	public void setCodFornIni(int codFornIni) {
		this.codFornIni = codFornIni;
	}




	public int getCodFornFim() {
		return codFornFim;
	}




	public void setCodFornFim(int codFornFim) {
		this.codFornFim = codFornFim;
	}

}
