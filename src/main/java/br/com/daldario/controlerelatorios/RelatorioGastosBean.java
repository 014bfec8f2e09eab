/*
 * Backs a view-scoped JSF page that collects filter ranges for a spending report and hands them to
 * RelatorioUtil. Form fields bind through the getters and setters, and getTiposGasto feeds the
 * spending-type selectors. When imprimir runs, it copies every range, plus the entity name from
 * the injected ParametroBean, into a parameter map keyed by the names the report template expects.
 * It then asks RelatorioUtil to render the report in the format chosen by tipoSaida. Generation
 * errors become a faces error message instead of propagating.
 */
package br.com.daldario.controlerelatorios;

import br.com.daldario.controller.ParametroBean;
import br.com.daldario.dao.imp.VeiculoDaoImp;
import br.com.daldario.enums.TipoGasto;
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
import javax.faces.model.SelectItem;

@ManagedBean(name = "relatorioGastosBean")
@ViewScoped
public class RelatorioGastosBean implements Serializable {
	
	private static final long serialVersionUID = -6197264641587446146L;
	/**
	 * JSF injects this through setParametro after construction; imprimir reads the entity name
	 * from it, so it must be set before the first print.
	 */
	@ManagedProperty("#{parametroBean}")
	private ParametroBean parametro;
	private VeiculoDaoImp dao;
	/**
	 * Only the value 1 selects a template name in imprimir.
	 */
	private int tipoRelatorio = 1;
	/**
	 * Passed unchanged to geraRelatorio as its output format argument.
	 */
	private int tipoSaida = 1;
	private int situacao = 1;	
	/**
	 * Code ranges default to wide bounds, so an untouched form spans vehicle codes 1 to 9999,
	 * supplier and spending codes 1 to 999999, and product codes 1 to 99999.
	 */
	private int codVeicIni = 1;
	private int codVeicFinal = 9999;
	private int codSetorIni = 1;
	private int codSetorFim = 9999;
	/**
	 * These are evaluated once, when the view creates the bean. The default period is the current
	 * month at that moment and does not roll over while the view stays open.
	 */
	private Date dtini = UtilitariaDatas.getPrimeiroDiaMesAtual();
	private Date dtfim = UtilitariaDatas.getUltimoDiaMesAtual();
	private int codFornIni = 1;
	private int codFornFim = 999999;
	private int codGastoIni = 1;
	private int codGastoFim = 999999;
	private int codProdIni = 1;
	private int codProdFinal = 99999;
	/**
	 * The defaults run from ALCOOL to OUTROS; imprimir sends the report their codes, not the
	 * constants.
	 */
	private TipoGasto tipoGastoIni = TipoGasto.ALCOOL;
	private TipoGasto tipoGastoFim = TipoGasto.OUTROS;
	
	public RelatorioGastosBean(){
		dao = new VeiculoDaoImp();		
	}

	/**
	 * Builds the parameter map and generates the report. Failures from RelatorioUtil are printed
	 * and shown to the user as a message.
	 */
	public void imprimir(){
		// Stays empty unless tipoRelatorio is 1.
		String nomeRelatorioJasper = new String();
		if (tipoRelatorio == 1) {
			nomeRelatorioJasper = "gastos_veiculo_fornecedor";			
		}
		String nomeRelatorioSaida = "relatorio_gastos";
		// Needs parametro and its obj to be non-null; otherwise a NullPointerException escapes
		// before the try block.
		String entidade = parametro.getObj().getNome();
		RelatorioUtil rUtil = new RelatorioUtil();
		// Keys must match the template's parameter names exactly. For that reason codGastoFim
		// travels as "codGastoFin", codSetorFim as "codSetorFinal" and codFornFim as
		// "codFornFinal".
		HashMap parametrosRelatorio = new HashMap();
		
		parametrosRelatorio.put("codGastoIni", codGastoIni);
		parametrosRelatorio.put("codGastoFin", codGastoFim);		
		parametrosRelatorio.put("codVeicIni", codVeicIni);
		parametrosRelatorio.put("codVeicFinal", codVeicFinal);
		parametrosRelatorio.put("codProdIni", codProdIni);
		parametrosRelatorio.put("codProdFinal", codProdFinal);
		// The template receives the enum's codigo minus one, so a type whose getCodigo returns 3
		// is sent as 2.
		parametrosRelatorio.put("tipoGastoIni", tipoGastoIni.getCodigo() - 1);
		parametrosRelatorio.put("tipoGastoFin", tipoGastoFim.getCodigo() - 1);
		parametrosRelatorio.put("codSetorIni", codSetorIni);
		parametrosRelatorio.put("codSetorFinal", codSetorFim);
		// Dates go in as they are held, including any time part set by UtilitariaDatas or the date
		// input.
		parametrosRelatorio.put("dtIni", dtini);
		parametrosRelatorio.put("dtFim", dtfim);
		parametrosRelatorio.put("codFornIni", codFornIni);
		parametrosRelatorio.put("codFornFinal", codFornFim);
		parametrosRelatorio.put("nomeEntidade", entidade);
				
		// Both checked exceptions are handled alike: the stack trace goes to the console, the
		// message is used as both summary and detail of a faces error, and the method returns
		// normally.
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

	public int getCodGastoIni() {
		return codGastoIni;
	}

	public void setCodGastoIni(int codGastoIni) {
		this.codGastoIni = codGastoIni;
	}

	public int getCodGastoFim() {
		return codGastoFim;
	}

	public void setCodGastoFim(int codGastoFim) {
		this.codGastoFim = codGastoFim;
	}

	public int getCodProdIni() {
		return codProdIni;
	}

	public void setCodProdIni(int codProdIni) {
		this.codProdIni = codProdIni;
	}

	public int getCodProdFinal() {
		return codProdFinal;
	}

	public void setCodProdFinal(int codProdFinal) {
		this.codProdFinal = codProdFinal;
	}

	public TipoGasto getTipoGastoIni() {
		return tipoGastoIni;
	}

	public void setTipoGastoIni(TipoGasto tipoGastoIni) {
		this.tipoGastoIni = tipoGastoIni;
	}

	public TipoGasto getTipoGastoFim() {
		return tipoGastoFim;
	}

	public void setTipoGastoFim(TipoGasto tipoGastoFim) {
		this.tipoGastoFim = tipoGastoFim;
	}
	
	/**
	 * Builds a fresh array on each call, with one SelectItem per TipoGasto constant in declaration
	 * order. Each item's value is the constant itself and its label is the constant's toString.
	 * JSF may call this getter several times per render.
	 */
	public SelectItem[] getTiposGasto() {
		
		SelectItem[] items = new SelectItem[TipoGasto.values().length];
		int i = 0;
		for (TipoGasto t : TipoGasto.values()) {
			items[i++] = new SelectItem(t, t.toString());
		}
		return (items);
	}	
	
	

}
