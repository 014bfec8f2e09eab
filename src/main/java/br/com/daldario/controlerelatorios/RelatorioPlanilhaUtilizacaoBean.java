/*
 * Lists active vehicles page by page for a report screen and prints a report over the same
 * vehicle-code range. The paginating base class calls recuperarLista with a first row and a page
 * size, and getCount takes the total from the DAO. The constructor already starts a first search
 * through pesquisar. Both the query and imprimir read codVeicIni and codVeicFinal at call time, so
 * a range set through the setters applies to the next page load and to the next print. imprimir
 * also needs the injected parametroBean, which JSF sets only after construction.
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

@ManagedBean(name="relatorioPlanilhaUtilizacaoBean")
@ViewScoped

public class RelatorioPlanilhaUtilizacaoBean extends BasePaginacaoDataModel<Veiculo,Long> implements Serializable{


	private static final long serialVersionUID = -6197264641587446146L;
	
	@ManagedProperty("#{parametroBean}")
	private ParametroBean parametro;	
	
	private String nome;
	
	private Veiculo obj;
	private VeiculoDaoImp dao;
	/**
	 * Starts at page 1 and is only read and written through its accessors here.
	 */
	int scrollerPage=1;
	private String placa;
	/**
	 * Inclusive bounds of the vehicle-code range. The defaults 1 and 999999 cover every code
	 * between them, in both the list query and the report.
	 */
	private int codVeicIni = 1;
	private int codVeicFinal = 999999;
	/**
	 * Passed to geraRelatorio as its last argument, not as a report parameter.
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
	
	public RelatorioPlanilhaUtilizacaoBean(){
		
		dao =  new VeiculoDaoImp();
		nome = new String();
		obj = new Veiculo();
		// Runs during construction, before JSF injects parametro, so the first search must not
		// depend on it.
		pesquisar();
		
	}
	
	
	
	
	public String getNome() {
		return nome;
	}


	public void setNome(String nome) {
		
		this.nome = nome;
	}


	

	
	/**
	 * Creates an empty Veiculo when obj was set to null, so the view always has an object to bind
	 * to.
	 */
	public Veiculo getObj() {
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
	 * Rows are keyed by their vehicle code, boxed as a Long.
	 */
	@Override
	protected Long getId(Veiculo row) {
		return new Long(row.getCodveiculo());
	}
	
	

	@Override
	protected List<Veiculo> recuperarLista(Integer firstRow, Integer maxResults) {
	

		// Recreates the DAO when it is missing, so a page can still load. getCount, by contrast,
		// returns 0 in that case.
		if(dao == null){
			dao = new VeiculoDaoImp();
		}

		
	// Matches only active vehicles whose code lies between the bounds, inclusive. With codVeicIni
	// 10 and codVeicFinal 20, codes 10 through 20 match.
	String query = "SELECT t FROM Veiculo t inner join t.modeloveiculo m left join t.fornecedor f " 
		+ "  WHERE t.veiculoinativo =  false and t.codveiculo between :codini and :codfim";
		

	Map<String, Object> params = new HashMap<String, Object>();
   

  
    // The int bounds are bound as the named parameters :codini and :codfim rather than written
    // into the query text.
    params.put("codini", this.codVeicIni);
    params.put("codfim", this.codVeicFinal);
   
    // The ordering by code is appended after the WHERE clause, so each page is cut from the same
    // code order.
    query = query.concat("  order by codveiculo ");
   
    // The DAO takes the page size before the first row, the reverse of this method's parameter
    // order.
    return dao.listPesqParam(query, params, maxResults, firstRow);

	}

	/**
	 * With no DAO the count is 0 and no page is shown. Otherwise the count comes from the DAO, for
	 * the filtered query above.
	 */
	@Override
	public int getCount() {
		if(dao==null){
			return 0;
		}else{
			return dao.getCountPesquisa();
		}
		
	}
	
	

	public void imprimir(){
		String nomeRelatorioJasper = "ficha_utilizacao";
		String nomeRelatorioSaida = "ficha_utilizacao";
		
		// Needs the injected parametroBean and its object. If either is null, a
		// NullPointerException escapes, since only UtilException and IOException are caught below.
		String entidade = parametro.getObj().getNome();
		
		RelatorioUtil rUtil = new RelatorioUtil();
		
		// The report receives the same code range as the listing, plus the entity name under
		// nomeEntidade.
		HashMap parametrosRelatorio = new HashMap();
		
		parametrosRelatorio.put("codVeicIni", this.codVeicIni);
		parametrosRelatorio.put("codVeicFinal", this.codVeicFinal);
		parametrosRelatorio.put("nomeEntidade", entidade);
		// Report failures are printed to the stack trace and shown to the user as an error message.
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

}
