/*
 * Backs a view-scoped JSF page that pages through active vehicles in a code range and prints the
 * ficha_manutencao report for that range. As a BasePaginacaoDataModel subclass, it supplies rows
 * through recuperarLista, a total through getCount and a row key through getId. The fields
 * codVeicIni and codVeicFinal feed both the listing query and the report parameters, so the table
 * and the printed sheet cover the same vehicles. The entity name for the report comes from the
 * injected ParametroBean.
 */
package br.com.daldario.controlerelatorios;

import br.com.daldario.controller.ParametroBean;
import br.com.daldario.dao.imp.VeiculoDaoImp;
import br.com.daldario.model.Veiculo;
import br.com.daldario.util.FacesUtil;
import br.com.daldario.util.BasePaginacaoDataModel;
import br.com.daldario.util.RelatorioUtil;
import br.com.daldario.util.UtilException;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = "relatorioPlanilhaManutencaoBean")
@ViewScoped
public class RelatorioPlanilhaManutencaoBean extends BasePaginacaoDataModel<Veiculo,Long>implements Serializable{
	
	private static final long serialVersionUID = -6197264641587446146L;
	/**
	 * JSF sets this through setParametro after the constructor finishes, so code reached from
	 * pesquisar cannot use it; imprimir does.
	 */
	@ManagedProperty("#{parametroBean}")
	private ParametroBean parametro;
	private String nome;
	private Veiculo obj;
	private VeiculoDaoImp dao;
	/**
	 * Package-private scroller page index, starting at 1.
	 */
	int scrollerPage = 1;
	private String placa;
	private int codVeicIni = 1;
	private int codVeicFinal = 999999;
	/**
	 * Serves as the output format argument when printing.
	 */
	private int tipoRelatorio = 1;	

	public String getPlaca() {
		return placa;
	}

	public void setPlaca(String placa) {
		this.placa = placa;
	}

	public int getScrollerPage() {
		return scrollerPage;
	}

	public void setScrollerPage(int scrollerPage) {
		this.scrollerPage = scrollerPage;
	}

	/**
	 * The DAO is created first, so code reached through pesquisar and init finds it set; obj
	 * starts as an empty Veiculo for form binding.
	 */
	public RelatorioPlanilhaManutencaoBean(){
		dao = new VeiculoDaoImp();
		nome = new String();
		obj = new Veiculo();
		pesquisar();
	}


	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public Veiculo getObj() {
		// Lazily replaced, so getObj never returns null to the view.
		if(obj == null){
			obj = new Veiculo();
		}
		return obj;
	}

	public void setObj(Veiculo p) {
		this.obj = p;
	}

	
	public void pesquisar(){
		init();			
			
	}
	
	/**
	 * The count takes the range and the inactive filter that recuperarLista applies, so the
	 * total matches the rows listed.
	 */
	@Override
	public int getCount() {
		
		// A missing DAO yields an empty total rather than an exception.
		if(dao==null)
		{
			return 0;
		}
		
		return dao.getCountPesquisa();
	}	
	
	protected Long getId(Veiculo row) {
		
		// Each row is keyed by its codveiculo wrapped in a Long.
		return new Long(row.getCodveiculo());
	}
	
	@Override
	protected List<Veiculo> recuperarLista(Integer firstRow,
			Integer maxResults) {
		
		// Rebuilt when absent, so listing never runs without a DAO.
		if(dao == null){
			dao = new VeiculoDaoImp();			
		}	
		// Only rows with veiculoinativo false and codveiculo inside the inclusive range are
		// returned. Vehicles lacking a modeloveiculo are excluded by the inner join, and those
		// lacking a fornecedor are kept by the left join.
		String query="SELECT t FROM Veiculo t inner join t.modeloveiculo m left join t.fornecedor f  "+
				" WHERE t.veiculoinativo =  false and t.codveiculo between :codini and :codfim";
		
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("codini", this.codVeicIni);
		params.put("codfim", this.codVeicFinal);
		// A fixed sort on codveiculo keeps each page's contents consistent across requests.
		query = query.concat("  order by codveiculo ");
		
		// Note the argument order: maxResults comes before firstRow in the DAO call.
		return dao.listPesqParam(query, params, maxResults, firstRow);	
		
	}

	//relatorios
	
	public void imprimir(){
		String nomeRelatorioJasper = "ficha_manutencao";
		String nomeRelatorioSaida = "ficha_manutencao";
		// A NullPointerException is thrown here, outside the try, if parametro or its obj is null.
		String entidade = parametro.getObj().getNome();
		RelatorioUtil rUtil = new RelatorioUtil();
		HashMap parametrosRelatorio = new HashMap();	
		// These key names must match the parameters declared in the ficha_manutencao template.
		parametrosRelatorio.put("codVeicIni", codVeicIni);
		parametrosRelatorio.put("codVeicFinal", codVeicFinal);
		parametrosRelatorio.put("nomeEntidade", entidade);
				
		try {
			// tipoRelatorio goes through as the output type. Failures are printed to the console and
			// shown as a message.
			rUtil.geraRelatorio(parametrosRelatorio, nomeRelatorioJasper, nomeRelatorioSaida, tipoRelatorio);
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
	
	
	
	

}
