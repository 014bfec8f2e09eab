/*
 * Takes vehicle and supplier code ranges and a date window from a page and asks RelatorioUtil for
 * one of two faturamento layouts. Filters arrive through the setters. imprimir then picks the
 * layout, adds the name from the injected ParametroBean, and passes the map and tipoSaida on to
 * geraRelatorio.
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

@ManagedBean(name = "relatorioFaturamentoBean")
@ViewScoped
public class RelatorioFaturamentoBean implements Serializable {

	private static final long serialVersionUID = -6197264641587446146L;
	/**
	 * JSF injects this through setParametro. imprimir calls getObj().getNome() on it without a
	 * check, so both must be non-null by then.
	 */
	@ManagedProperty(value = "#{parametroBean}")
	private ParametroBean parametro;
	private VeiculoDaoImp dao;
	private int tipoRelatorio = 1;
	private int tipoSaida = 1;
	private int situacao = 1;
	/**
	 * The defaults are wide: vehicles 1 to 9999 and suppliers 1 to 999999. The page narrows them
	 * through the setters.
	 */
	private int codVeicIni = 1;
	private int codVeicFinal = 9999;

	/**
	 * Computed once, when the bean is created for the view, not again at each print.
	 */
	private Date dtini = UtilitariaDatas.getPrimeiroDiaMesAtual();
	private Date dtfim = UtilitariaDatas.getUltimoDiaMesAtual();
	private int codFornIni = 1;
	private int codFornFim = 999999;

	public RelatorioFaturamentoBean() {

		dao = new VeiculoDaoImp();
	}

	public void imprimir() {
		String nomeRelatorioJasper = new String();
		// 1 selects the detailed layout name and 2 the one ending in _sintetico. The output name
		// is faturamento for both.
		if (tipoRelatorio == 1) {
			nomeRelatorioJasper = "faturamento";
		} else if (tipoRelatorio == 2) {
			nomeRelatorioJasper = "faturamento_sintetico";
		}

		String nomeRelatorioSaida = "faturamento";
		String entidade = parametro.getObj().getNome();

		RelatorioUtil rUtil = new RelatorioUtil();
		HashMap parametrosRelatorio = new HashMap();
		// Unlike the other reports in this package, this map carries no sector range, and
		// codFornFim goes out under its own field name. The keys must still match what the map's
		// reader expects.
		parametrosRelatorio.put("codVeicIni", codVeicIni);
		parametrosRelatorio.put("codVeicFinal", codVeicFinal);
		parametrosRelatorio.put("dtini", dtini);
		parametrosRelatorio.put("dtfim", dtfim);
		parametrosRelatorio.put("codFornIni", codFornIni);
		parametrosRelatorio.put("codFornFim", codFornFim);
		parametrosRelatorio.put("nomeEntidade", entidade);

		// Exceptions are printed and shown as a message, so a failed report does not pass silently.
		try {
			// Both checked exceptions are printed and shown as a page message, so the call returns
			// normally and the filters stay as the user left them.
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
