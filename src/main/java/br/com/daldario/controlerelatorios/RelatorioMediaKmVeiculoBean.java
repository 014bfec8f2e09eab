/*
 * Backs a view-scoped JSF page for a per-vehicle average mileage report, filtered by vehicle code,
 * sector code and a date period. The page binds these ranges through the accessors. imprimir
 * collects them, with the entity name from the injected ParametroBean, into a parameter map. It
 * then asks RelatorioUtil to render the template in the format given by tipoSaida, and turns
 * failures into a faces error message.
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

@ManagedBean(name = "relatorioMediaKmVeiculoBean")
@ViewScoped
public class RelatorioMediaKmVeiculoBean implements Serializable {
	
	private static final long serialVersionUID = -6197264641587446146L;
	/**
	 * JSF sets this through setParametro after construction; imprimir dereferences it, so printing
	 * needs it injected.
	 */
	@ManagedProperty("#{parametroBean}")
	private ParametroBean parametro;
	private VeiculoDaoImp dao;
	/**
	 * Value 1 is the only one that selects a template name.
	 */
	private int tipoRelatorio = 1;
	private int tipoSaida = 1;
	private int situacao = 1;	
	private int codVeicIni = 1;
	/**
	 * The upper vehicle bound here defaults to 99999, wider than the 9999 used by the spending
	 * report bean.
	 */
	private int codVeicFinal = 99999;
	private int codSetorIni = 1;
	private int codSetorFim = 9999;
	/**
	 * Computed when the bean is created, so the default window is the current month as of view
	 * creation.
	 */
	private Date dtini = UtilitariaDatas.getPrimeiroDiaMesAtual();
	private Date dtfim = UtilitariaDatas.getUltimoDiaMesAtual();
	
	public RelatorioMediaKmVeiculoBean(){
		dao = new VeiculoDaoImp();		
	}

	/**
	 * Generates the report. Template and parameter names must match the report file, e.g.
	 * "codSetorFinal" holds the codSetorFim field. Errors are printed and shown as a message.
	 */
	public void imprimir(){
		// Remains empty for any tipoRelatorio other than 1.
		String nomeRelatorioJasper = new String();
		if (tipoRelatorio == 1) {
			nomeRelatorioJasper = "relacao_media_kmlitroveiculos_setor";			
		}
		String nomeRelatorioSaida = "relatoriomediaveiculos";
		// Requires parametro and its obj to be non-null; otherwise a NullPointerException escapes
		// before the try block.
		String entidade = parametro.getObj().getNome();
		RelatorioUtil rUtil = new RelatorioUtil();
		HashMap parametrosRelatorio = new HashMap();
		parametrosRelatorio.put("codVeicIni", codVeicIni);
		parametrosRelatorio.put("codVeicFinal", codVeicFinal);
		parametrosRelatorio.put("codSetorIni", codSetorIni);
		parametrosRelatorio.put("codSetorFinal", codSetorFim);
		// Both dates are passed with whatever time part they carry.
		parametrosRelatorio.put("dtIni", dtini);
		parametrosRelatorio.put("dtFim", dtfim);
		parametrosRelatorio.put("nomeEntidade", entidade);
				
		// UtilException and IOException are handled alike: the trace is printed, the message is
		// shown as both summary and detail, and the method returns normally.
		try {
			rUtil.geraRelatorio(parametrosRelatorio, nomeRelatorioJasper, nomeRelatorioSaida, tipoSaida);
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

	/**
	 * Forwarded unchanged as the fourth argument of geraRelatorio.
	 */
	public void setTipoSaida(int tipoSaida) {
		this.tipoSaida = tipoSaida;
	}	
	
	

}
