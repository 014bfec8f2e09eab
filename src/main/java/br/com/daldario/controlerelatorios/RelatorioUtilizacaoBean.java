/*
 * Gathers filters for a vehicle usage report and prints it on demand. Vehicle and sector codes
 * default to the range 1 to 9999, and the dates to the first and last day of the month the bean is
 * created in. imprimir chooses the plain or the per-sector layout by tipoRelatorio and fills a
 * parameter map from the fields and the entity name of the injected parametroBean. It hands the
 * map to RelatorioUtil with tipoSaida as the output type, and report and IO errors are printed and
 * shown to the user as an error message.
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

@ManagedBean(name="relatorioUtilizacaoBean")
@ViewScoped

public class RelatorioUtilizacaoBean   implements Serializable{


	private static final long serialVersionUID = -6197264641587446146L;
	
	@ManagedProperty("#{parametroBean}")
	private ParametroBean parametro;	
	
	private VeiculoDaoImp dao;
	private int tipoRelatorio = 1;
	/**
	 * The output type given to geraRelatorio; tipoRelatorio instead selects the layout.
	 */
	private int tipoSaida = 1;
	private int situacao = 1;
	private int codVeicIni = 1;
	private int codVeicFinal = 9999;
	/**
	 * Inclusive sector-code bounds, sent as codSetorIni and codSetorFim.
	 */
	private int codSetorIni = 1;
	private int codSetorFim = 9999;
	/**
	 * Evaluated once per bean instance, so each new view starts on the current month.
	 */
	private Date dtini =  UtilitariaDatas.getPrimeiroDiaMesAtual();
	private Date dtfim =  UtilitariaDatas.getUltimoDiaMesAtual();


	
	
	public RelatorioUtilizacaoBean(){
		dao =  new VeiculoDaoImp();	
	}
	
	

	
	
	public void imprimir(){
		
		String nomeRelatorioJasper =  new String();
		
		// A value of 1 selects the utilizacao layout and 2 the utilizacao_com_setor_uso layout.
		// Both write the output named utilizacao.
		if(tipoRelatorio == 1){
			nomeRelatorioJasper = "utilizacao";
		}else if(tipoRelatorio == 2){
			nomeRelatorioJasper = "utilizacao_com_setor_uso";
		}
		
		String nomeRelatorioSaida = "utilizacao";
		
		// Throws a NullPointerException outside the try block if parametroBean was not injected.
		String entidade = parametro.getObj().getNome();
		
		RelatorioUtil rUtil = new RelatorioUtil();
		
		HashMap parametrosRelatorio = new HashMap();
		
		parametrosRelatorio.put("codVeicIni", this.codVeicIni);
		// The upper vehicle bound goes under codVeicFim and the end date under dtfin, not under
		// the field names. Any rename here must match the parameter names the report layout
		// declares.
		parametrosRelatorio.put("codVeicFim", this.codVeicFinal);
		parametrosRelatorio.put("codSetorIni", this.codSetorIni);
		parametrosRelatorio.put("codSetorFim", this.codSetorFim);
		parametrosRelatorio.put("dtini", this.dtini);
		parametrosRelatorio.put("dtfin", this.dtfim);
		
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




	public int getCodSetorIni() {
		return codSetorIni;
	}




	public void setCodSetorIni(int codSetorIni) {
		this.codSetorIni = codSetorIni;
	}




	public int getCodSetorFim() {
		return codSetorFim;
	}




	public void setCodSetorFim(int codSetorFim) {
		this.codSetorFim = codSetorFim;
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
