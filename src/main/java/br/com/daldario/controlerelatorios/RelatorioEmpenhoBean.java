/*
 * Builds the parameter map for the empenhos report from page filters: sector, supplier and number
 * ranges plus a date window. It then hands the map to RelatorioUtil in the output format held in
 * tipoSaida. The page fills the fields through the setters and calls imprimir, which also adds the
 * name read from the injected ParametroBean.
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

@ManagedBean(name = "relatorioEmpenhoBean")
@ViewScoped
public class RelatorioEmpenhoBean implements Serializable {

	private static final long serialVersionUID = -6197264641587446146L;
	/**
	 * Set by JSF through setParametro from the bean named parametroBean. It must be present, with
	 * a non-null getObj(), before imprimir runs.
	 */
	@ManagedProperty(value = "#{parametroBean}")
	private ParametroBean parametro;
	private VeiculoDaoImp dao;
	private int tipoRelatorio = 1;
	private int tipoSaida = 1;
	private int situacao = 1;
	/**
	 * The range fields default to 1 through 9999 for numbers and sectors and 1 through 999999 for
	 * suppliers. The bounds are sent exactly as entered, with no check that the start is not above
	 * the end.
	 */
	private int empenhoIni = 1;
	private int empenhoFim = 9999;
	private int codSetorIni = 1;
	private int codSetorFim = 9999;
	/**
	 * Evaluated once per instance, at view creation, so the defaults reflect the moment the view
	 * was opened.
	 */
	private Date dtini = UtilitariaDatas.getPrimeiroDiaMesAtual();
	private Date dtfim = UtilitariaDatas.getUltimoDiaMesAtual();
	private int codFornIni = 1;
	private int codFornFim = 999999;

	public RelatorioEmpenhoBean() {

		dao = new VeiculoDaoImp();
	}

	public void imprimir() {
		String nomeRelatorioJasper = new String();
		// Only tipoRelatorio 1 is mapped to a report name here. The output file name is empenhos
		// in every case.
		if (tipoRelatorio == 1) {
			nomeRelatorioJasper = "empenhos";
		}

		String nomeRelatorioSaida = "empenhos";
		String entidade = parametro.getObj().getNome();

		RelatorioUtil rUtil = new RelatorioUtil();
		HashMap parametrosRelatorio = new HashMap();
		// The keys here end in Fin, not Fim or Final: codSetorFim goes out as codSetorFin and
		// codFornFim as codFornFin, while empenhoIni and empenhoFim become nroEmpIni and
		// nroEmpFin. Each key must match what the reader of the map expects.
		parametrosRelatorio.put("codSetorIni", codSetorIni);
		parametrosRelatorio.put("codSetorFin", codSetorFim);
		parametrosRelatorio.put("dtini", dtini);
		parametrosRelatorio.put("dtfim", dtfim);
		parametrosRelatorio.put("nroEmpIni", empenhoIni);
		parametrosRelatorio.put("nroEmpFin", empenhoFim);
		parametrosRelatorio.put("codFornIni", codFornIni);
		parametrosRelatorio.put("codFornFin", codFornFim);
		parametrosRelatorio.put("nomeEntidade", entidade);

		// Generation errors are printed to the log and shown to the user as a message.
		try {
			// Either exception is printed and turned into a page message, so the view keeps its
			// filter values for another attempt.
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

	public int getEmpenhoIni() {
		return empenhoIni;
	}

	public void setEmpenhoIni(int empenhoIni) {
		this.empenhoIni = empenhoIni;
	}

	public int getEmpenhoFim() {
		return empenhoFim;
	}

	public void setEmpenhoFim(int empenhoFim) {
		this.empenhoFim = empenhoFim;
	}

}
