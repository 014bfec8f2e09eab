/*
 * Gathers vehicle, sector and date filters from a page and passes them to RelatorioUtil to build
 * one of four report layouts. The page sets the fields through the setters and then calls
 * imprimir. imprimir chooses the layout by tipoRelatorio, adds the name from the injected
 * ParametroBean, and hands over the map with the chosen tipoSaida.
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

@ManagedBean(name = "relatorioAbastecimentoVeiculoBean")
@ViewScoped
public class RelatorioAbastecimentoVeiculoBean implements Serializable {

	private static final long serialVersionUID = -6197264641587446146L;
	/**
	 * Injected by JSF through setParametro. imprimir dereferences it, so printing needs it set and
	 * its getObj() non-null.
	 */
	@ManagedProperty(value = "#{parametroBean}")
	private ParametroBean parametro;
	private VeiculoDaoImp dao;
	private int tipoRelatorio = 1;
	private int tipoSaida = 1;
	private int situacao = 1;
	private int codVeicIni = 1;
	/**
	 * The vehicle range defaults to 1 through 99999. The sector range uses 9999 as its upper
	 * bound.
	 */
	private int codVeicFinal = 99999;
	private int codSetorIni = 1;
	private int codSetorFim = 9999;
	/**
	 * Computed once, when the bean is built at view creation, so a long-lived view keeps the dates
	 * it started with until the user changes them.
	 */
	private Date dtini = UtilitariaDatas.getPrimeiroDiaMesAtual();
	private Date dtfim = UtilitariaDatas.getUltimoDiaMesAtual();

	public RelatorioAbastecimentoVeiculoBean() {

		dao = new VeiculoDaoImp();
	}

	public void imprimir() {
		String nomeRelatorioJasper = new String();
		// Values 1 to 4 each map to one report name. The output name is the same
		// relatorioabastecimentos for all four.
		if (tipoRelatorio == 1) {
			nomeRelatorioJasper = "abastecimento_veiculo";
		} else if (tipoRelatorio == 2) {
			nomeRelatorioJasper = "abastecimento_ficha_sintetico";
		} else if (tipoRelatorio == 3) {
			nomeRelatorioJasper = "abastecimento_ficha_veiculo_sintetico";
		} else if (tipoRelatorio == 4) {
			nomeRelatorioJasper = "abastecimento_ficha_combustivel_sintetico";
		}

		String nomeRelatorioSaida = "relatorioabastecimentos";
		String entidade = parametro.getObj().getNome();

		RelatorioUtil rUtil = new RelatorioUtil();
		HashMap parametrosRelatorio = new HashMap();
		// These keys are the names geraRelatorio receives. The field codSetorFim is sent as
		// codSetorFinal, so any change here must match where the map is read.
		parametrosRelatorio.put("codVeicIni", codVeicIni);
		parametrosRelatorio.put("codVeicFinal", codVeicFinal);
		parametrosRelatorio.put("codSetorIni", codSetorIni);
		parametrosRelatorio.put("codSetorFinal", codSetorFim);
		parametrosRelatorio.put("dtini", dtini);
		parametrosRelatorio.put("dtfim", dtfim);
		parametrosRelatorio.put("nomeEntidade", entidade);

		// Failures are printed and shown on the page as a message.
		try {
			// Both UtilException and IOException lead to a printed stack trace and a page error
			// message, so the method returns normally either way.
			rUtil.geraRelatorio(parametrosRelatorio, nomeRelatorioJasper,
					nomeRelatorioSaida, tipoSaida);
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
