/*
 * Gathers filters for a report of vehicles by sector and prints it on demand. imprimir copies the
 * vehicle and sector code ranges, the situation and sicom codes and the active or inactive choice
 * into a parameter map. It then picks the grouping layout by tipoAgrupamento and passes
 * everything, with the entity name of the injected parametroBean, to RelatorioUtil. Here
 * tipoRelatorio is the output type handed to geraRelatorio, and errors from report generation are
 * printed and shown to the user.
 */
package br.com.daldario.controlerelatorios;

import br.com.daldario.controller.ParametroBean;
import br.com.daldario.dao.imp.VeiculoDaoImp;
import br.com.daldario.util.FacesUtil;
import br.com.daldario.util.RelatorioUtil;
import br.com.daldario.util.UtilException;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean(name="relatorioVeiculosSetorBean")
@ViewScoped

public class RelatorioVeiculosSetorBean   implements Serializable{


	private static final long serialVersionUID = -6197264641587446146L;
	
	@ManagedProperty("#{parametroBean}")
	private ParametroBean parametro;	
	
	private VeiculoDaoImp dao;
	
	private int codVeicIni = 1;
	/**
	 * Vehicle codes default to 1 through 99999, a wider upper bound than the sector default of
	 * 9999.
	 */
	private int codVeicFinal = 99999;
	/**
	 * Used as the output type in geraRelatorio, not to pick the layout.
	 */
	private int tipoRelatorio = 1;
	/**
	 * Drives the inativo report parameter; it is not the value sent under the situacao key.
	 */
	private int situacao = 1;
	private int codSetorIni = 1;
	private int codSetorFim = 9999;
	/**
	 * Sent as text under the situacao and sicom keys, with the defaults passed as given.
	 */
	private String situacaoVeic = "99";
	private String sicom = "03";
	/**
	 * A value of 2 switches to the grouping by situation and sector; every other value keeps the
	 * sector layout.
	 */
	private int tipoAgrupamento = 1;
	
	
	

	
	
	public RelatorioVeiculosSetorBean(){
		dao =  new VeiculoDaoImp();	
	}
	
	

	
	
	public void imprimir(){
		String nomeRelatorioJasper = "relacao_veiculos_setor";
		String nomeRelatorioSaida = "veiculos_setor";
		
		// Requires parametroBean to be injected. A null here ends imprimir with an uncaught
		// NullPointerException.
		String entidade = parametro.getObj().getNome();
		
		RelatorioUtil rUtil = new RelatorioUtil();
		
		HashMap parametrosRelatorio = new HashMap();
		
		parametrosRelatorio.put("codVeicIni", this.codVeicIni);
		parametrosRelatorio.put("codVeicFinal", this.codVeicFinal);
		parametrosRelatorio.put("codSetorIni", this.codSetorIni);
		// The upper sector bound is sent as codSetorFinal, while the field is named codSetorFim.
		// The key must match the report's parameter name.
		parametrosRelatorio.put("codSetorFinal", this.codSetorFim);
		parametrosRelatorio.put("situacao", this.situacaoVeic);
		parametrosRelatorio.put("sicom", this.sicom);
		// situacao 1 lists active vehicles, any other value the inactive ones
		if(situacao==1){
			parametrosRelatorio.put("inativo", false);
		}else{
			parametrosRelatorio.put("inativo", true);
		}
		
		// This check runs after the map is filled but only changes the two names, so both layouts
		// receive the same parameters.
		if(tipoAgrupamento==2){
			nomeRelatorioJasper = "relacao_veiculos_situacao_setor";
			nomeRelatorioSaida = "veiculos_situacao_setor";
		}
		parametrosRelatorio.put("nomeEntidade", entidade);
		try {
			rUtil.geraRelatorio(parametrosRelatorio, nomeRelatorioJasper, nomeRelatorioSaida,tipoRelatorio );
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




	public String getSituacaoVeic() {
		return situacaoVeic;
	}




	public void setSituacaoVeic(String situacaoVeic) {
		this.situacaoVeic = situacaoVeic;
	}




	public String getSicom() {
		return sicom;
	}




	public void setSicom(String sicom) {
		this.sicom = sicom;
	}




	public int getTipoAgrupamento() {
		return tipoAgrupamento;
	}




	public void setTipoAgrupamento(int tipoAgrupamento) {
		this.tipoAgrupamento = tipoAgrupamento;
	}

}
