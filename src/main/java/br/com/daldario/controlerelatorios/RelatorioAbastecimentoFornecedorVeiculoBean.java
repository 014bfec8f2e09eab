/*
 * Collects filter values from a report page and hands them to RelatorioUtil to produce one of four
 * report layouts. The fields hold ranges for vehicle, sector and supplier codes plus a date
 * window, each starting from a broad default. The page edits them through the setters and then
 * calls imprimir. imprimir picks the layout from tipoRelatorio, adds the name taken from the
 * injected ParametroBean, and sends everything as one parameter map together with tipoSaida.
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

@ManagedBean(name = "relatorioAbastecimentoFornecedorVeiculoBean")
@ViewScoped
public class RelatorioAbastecimentoFornecedorVeiculoBean implements
		Serializable {

	private static final long serialVersionUID = -6197264641587446146L;
	/**
	 * JSF fills this from the bean named parametroBean through setParametro. imprimir reads
	 * getObj().getNome() from it, so it must be in place before printing.
	 */
	@ManagedProperty(value = "#{parametroBean}")
	private ParametroBean parametro;
	private VeiculoDaoImp dao;
	/**
	 * Both start at 1: tipoRelatorio selects the first layout, and tipoSaida is passed to
	 * geraRelatorio exactly as the page sets it.
	 */
	private int tipoRelatorio = 1;
	private int tipoSaida = 1;
	private int situacao = 1;
	private int codVeicIni = 1;
	private int codVeicFinal = 9999;
	private int codSetorIni = 1;
	private int codSetorFim = 9999;
	/**
	 * Field initializers run once per bean instance, so the default dates are computed when the
	 * view is created, not on each print.
	 */
	private Date dtini = UtilitariaDatas.getPrimeiroDiaMesAtual();
	private Date dtfim = UtilitariaDatas.getUltimoDiaMesAtual();
	private int codFornIni = 1;
	private int codFornFim = 999999;

	public RelatorioAbastecimentoFornecedorVeiculoBean() {

		dao = new VeiculoDaoImp();
	}

	public void imprimir() {
		String nomeRelatorioJasper = new String();
		// Each value from 1 to 4 names a different report layout. The output name stays
		// relatorioabastecimentos whichever layout is chosen.
		if (tipoRelatorio == 1) {
			nomeRelatorioJasper = "abastecimento_fornecedor_veiculo";
		} else if (tipoRelatorio == 2) {
			nomeRelatorioJasper = "abastecimento_fornecedor_veiculo_sintetico";
		} else if (tipoRelatorio == 3) {
			nomeRelatorioJasper = "abastecimento_veiculo_fornecedor";
		} else if (tipoRelatorio == 4) {
			nomeRelatorioJasper = "abastecimento_fornecedor_setor_veiculo_sintetico";
		}

		String nomeRelatorioSaida = "relatorioabastecimentos";
		// Read with no null check, so parametro and its getObj() must both be non-null when
		// printing starts.
		String entidade = parametro.getObj().getNome();

		RelatorioUtil rUtil = new RelatorioUtil();
		// The map keys, not the field names, are what reach geraRelatorio. For example,
		// codSetorFim travels under the key codSetorFinal. Any key renamed here must be renamed
		// wherever the map is read.
		HashMap parametrosRelatorio = new HashMap();
		parametrosRelatorio.put("codVeicIni", codVeicIni);
		parametrosRelatorio.put("codVeicFinal", codVeicFinal);
		parametrosRelatorio.put("codSetorIni", codSetorIni);
		parametrosRelatorio.put("codSetorFinal", codSetorFim);
		parametrosRelatorio.put("dtini", dtini);
		parametrosRelatorio.put("dtfim", dtfim);
		parametrosRelatorio.put("codFornIni", codFornIni);
		parametrosRelatorio.put("codFornFim", codFornFim);
		parametrosRelatorio.put("nomeEntidade", entidade);

		// Errors while generating are printed to the log and shown to the user as a message.
		try {
			// Runs only after every filter is in the map. Both checked exceptions end the same
			// way, so the page stays up and shows the message.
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
