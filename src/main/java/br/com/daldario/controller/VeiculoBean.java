/*
 * JSF view-scoped backing bean that searches, adds, edits and deletes vehicles, including each
 * vehicle's equipment list. currentState switches the view between search, add and edit, and the
 * vehicle being worked on is held in obj. adicionar, editar and excluir write through
 * VeiculoDaoImp and then call pesquisar to return to the search state. Result pages come from
 * recuperarLista, which builds an entity query from the CriterioPesquisa slots, and getCount gives
 * the total from the same DAO. Four bound text inputs hold the typed model, department, function
 * and supplier codes; the carrega methods resolve these into obj, and validaDados checks them
 * before a save.
 */
package br.com.daldario.controller;

import br.com.daldario.dao.imp.CorDaoImp;
import br.com.daldario.dao.imp.DepartamentoDaoImp;
import br.com.daldario.dao.imp.FornecedorDaoImp;
import br.com.daldario.dao.imp.FuncaoVeiculoDaoImp;
import br.com.daldario.dao.imp.ModeloVeiculoDaoImp;
import br.com.daldario.dao.imp.VeiculoDaoImp;
import br.com.daldario.model.CorVeiculo;
import br.com.daldario.model.Departamento;
import br.com.daldario.model.EquipamentoVeiculo;
import br.com.daldario.model.EquipamentoVeiculoId;
import br.com.daldario.model.Fornecedor;
import br.com.daldario.model.FuncaoVeiculo;
import br.com.daldario.model.ModeloVeiculo;
import br.com.daldario.model.Veiculo;
import br.com.daldario.util.BasePaginacaoDataModel;
import br.com.daldario.util.CriterioPesquisa;
import br.com.daldario.util.FacesUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;
import javax.faces.component.UIComponent;
import javax.faces.component.html.HtmlInputText;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

@ManagedBean
@ViewScoped
public class VeiculoBean extends BasePaginacaoDataModel<Veiculo, Long>
		implements Serializable {

	private static final long serialVersionUID = -6197264641587446146L;

	public static final String PESQUISAR_STATE = "pesquisar";
	public static final String ADICIONAR_STATE = "adicionar";
	public static final String EDITAR_STATE = "editar";

	/**
	 * Drives isPesquisarState, isAdicionarState and isEditarState. The bean starts in search.
	 */
	private String currentState = PESQUISAR_STATE;
	
	private String nome;
	
	private Veiculo obj;
	
	private VeiculoDaoImp dao;
	
	private EquipamentoVeiculo equipamentoveiculo;
	
	/**
	 * Starts at 1. It has a getter and setter so the page's scroller can keep its position across
	 * requests in the same view.
	 */
	int scrollerPage = 1;
	
	/**
	 * editandoequipamento and adicionandoequipamento flag the equipment sub-form. Every equipment
	 * action resets both when it finishes.
	 */
	private Boolean editandoequipamento=false;
	
	/**
	 * Position in obj.getEquipamentos() of the item being edited. prepareEditarEquipamento sets it
	 * and alterarEquipamento writes back to it; clear resets it to -1.
	 */
	private int itemeditando=0;
	
	private Boolean adicionandoequipamento=false;
	
	/**
	 * The component bindings are transient, so they are left out when the view-scoped bean is
	 * serialized. JSF binds them again when the view is built.
	 */
	private transient HtmlInputText txcodmodelo;
	
	private transient HtmlInputText txcoddepartamento;
	
	private List<SelectItem> cores = new ArrayList<SelectItem>(0);
	
	private transient HtmlInputText txcodfuncao;
	
	private transient HtmlInputText txcodfornecedor;
	
	private String placa;
	
	private CriterioPesquisa criterio;
	
	private transient HtmlInputText txMotivoInativo;
	
	public String getPlaca() {
		return placa;
	}

	public void setPlaca(String placa) {
		this.placa = placa;
	}

	public HtmlInputText getTxcodmodelo() {
		return txcodmodelo;
	}

	public void setTxcodmodelo(HtmlInputText txcodmodelo) {
		this.txcodmodelo = txcodmodelo;
	}

	public Boolean getAdicionandoequipamento() {
		return adicionandoequipamento;
	}

	public void setAdicionandoequipamento(Boolean adicionandoequipamento) {
		this.adicionandoequipamento = adicionandoequipamento;
	}

	public Boolean getEditandoequipamento() {
		return editandoequipamento;
	}

	public void setEditandoequipamento(Boolean editandoequipamento) {
		this.editandoequipamento = editandoequipamento;
	}

	public int getScrollerPage() {
		return scrollerPage;
	}

	public void setScrollerPage(int scrollerPage) {
		this.scrollerPage = scrollerPage;
	}

	public VeiculoBean() {
		super();
		dao = new VeiculoDaoImp();
		nome = new String();
		obj = new Veiculo();
		equipamentoveiculo=new EquipamentoVeiculo();
		CorDaoImp corDao = new CorDaoImp();
		List<CorVeiculo> ccores = corDao.todos();
		// Each colour becomes a select option whose value is its code and whose label is its
		// description. The list is loaded once per view.
		this.cores = new ArrayList<SelectItem>(cores.size());
		for (CorVeiculo c : ccores) {
			this.cores.add(new SelectItem(c.getCodcor(), c.getDescricao()));
		}
		criterio=new CriterioPesquisa();
		// The campos values are path expressions over the aliases t, m and p used in
		// recuperarLista. They must stay in step with that query.
		criterio.setTamUsado(1);
		criterio.getCampos().add(new SelectItem("t.placa","Placa Veículo"));
		criterio.getCampos().add(new SelectItem("m.modelo","Modelo Veículo"));
		criterio.getCampos().add(new SelectItem("p.nome","Proprietário"));
		// Slot 3 holds the situation filter, so the list opens showing only active vehicles.
		criterio.getCampoPesquisa()[3]="false";
		// Slot 0 starts empty rather than null because recuperarLista calls length() on it without
		// a null check.
		criterio.getValorPesquisa()[0]="";
		
	}
    
	
    public CriterioPesquisa getCriterio() {
		return criterio;
	}


	public void setCriterio(CriterioPesquisa criterio) {
		this.criterio = criterio;
	}


	public EquipamentoVeiculo getEquipamentoveiculo() {
		return equipamentoveiculo;
	}

	public void setEquipamentoveiculo(EquipamentoVeiculo equipamentoveiculo) {
		this.equipamentoveiculo = equipamentoveiculo;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}
	
	public Veiculo getObj(){
		if (obj==null) obj=new Veiculo();
		return obj;
	}

	public void setObj(Veiculo p) {
		this.obj=p;
	}
	

	public String getCurrentState() {
		return currentState;
	}

	public void setCurrentState(String currentState) {
		this.currentState = currentState;
	}

	public void pesquisar() {
		setCurrentState(PESQUISAR_STATE);
		init();
	}

	public void prepareAdicionar() {
		clear();
		setCurrentState(ADICIONAR_STATE);
	}

	public void adicionar() {
		System.out.println("chamou salvar");
		// The log line is printed on every call, even when validation then fails.
		if (validaDados()) {			
			// Supplier code 0 means no owner was chosen. Setting it to null saves the vehicle with no
			// owner link; only after validation, so a refused form keeps an owner to bind to.
			if (obj.getFornecedor().getCodpessoa()==0) obj.setFornecedor(null);
			dao.salvar(obj);
			// A code still at zero after salvar is taken to mean the row was not stored. The form
			// stays open with an error, and the search list is not reloaded.
			if (obj.getCodveiculo()==0) {
				FacesUtil.mensErroForm("frmCadVeiculo","Não foi possível gravar os dados. Contate o suporte" , "Não foi possível gravar os dados. Contate o suporte");
			} else {
				pesquisar();
			}
		}
	}

	public void prepareEditar() {
		// Gives the form an owner object to bind to when the vehicle was saved with none. editar
		// turns an empty one back into null.
		if (obj.getFornecedor()==null) obj.setFornecedor(new Fornecedor());
		setCurrentState(EDITAR_STATE);
	}

	public void editar() {
		// The supplier is read before validation. It may be null, because a vehicle can be stored
		// with no owner.
		Fornecedor f=obj.getFornecedor();
		if (validaDados()) {			
			if (f!=null && f.getCodpessoa()==0) obj.setFornecedor(null);
			dao.atualizar(obj);
			pesquisar();
		}
	}

	public void excluir() {
		// excluir returns false when the delete is refused. The message tells the user the record
		// is referenced elsewhere, and the bean stays in its current state.
		if (dao.excluir(obj)) {
			pesquisar();
		} else {
			String msg=new String("Impossível excluir o cadastro. O registro está sendo utilizado em outro cadastro.");
			FacesUtil.mensErro(msg,msg);
		}
	}
	
	public void preparaAdicionarEquipamento() {		
		this.equipamentoveiculo=new EquipamentoVeiculo();
		setEditandoequipamento(false);
		setAdicionandoequipamento(true);
	}
	
	/**
	 * Expects equipamentoveiculo to have been set from the selected row. indexOf finds it by
	 * equals in the vehicle's list.
	 */
	public void prepareEditarEquipamento() {
		setEditandoequipamento(true);
		itemeditando=obj.getEquipamentos().indexOf(this.equipamentoveiculo);
	}
	
	public void excluirEquipamento() {
		// Changes only the in-memory list. It reaches the database only when the vehicle is later
		// saved or updated.
		obj.getEquipamentos().remove(this.equipamentoveiculo);
	}

	
	public void adicionarEquipamento() {
		//Precisa fazer um metodo de verificação de elemento existente na lista de equipamentos selecionados
		EquipamentoVeiculoId id= new EquipamentoVeiculoId();
		id.setEquipamento(equipamentoveiculo.getEquipamento()); // colocando aqui o equipamento
		id.setVeiculo(obj); //colocando aqui o veiculo
		equipamentoveiculo.setVeiculo(obj); // atrelando o equipamentoveiculo ao veiculo
		equipamentoveiculo.setId(id); //atualizando o id da entidade associativa Equipvei 
		obj.getEquipamentos().add(equipamentoveiculo); // adicionada independentemente da key
		setEditandoequipamento(false);
		setAdicionandoequipamento(false);
	}
	
	public void fecharedicaoequipamento() {
		setAdicionandoequipamento(false);
		setEditandoequipamento(false);
	}
	
	public void alterarEquipamento() {
		// Replaces the item in place at the index found by prepareEditarEquipamento. The list
		// keeps its order.
		obj.getEquipamentos().set(itemeditando, equipamentoveiculo);
		setEditandoequipamento(false);
		setAdicionandoequipamento(false);
	}
	
	public void voltar() {
		// Clears values submitted in the form that holds the model input, so stale typed codes are
		// not shown again. txcodmodelo must be bound before this runs.
		cleanSubmittedValues(txcodmodelo.getNamingContainer());
		clear();
		pesquisar();
	}
	
	private void clear() {
		nome = "";
		obj = new Veiculo();
		// Empty related objects let the form bind the typed codes before any lookup has run.
		obj.setModeloveiculo(new ModeloVeiculo());
		obj.setDepartamento(new Departamento());
		obj.setFuncaoveiculo(new FuncaoVeiculo());
		itemeditando=-1;
	}

	public boolean isPesquisarState() {
		String state = getCurrentState();
		// A null state also counts as search, so the search panel shows before any state is set.
		if((state == null) || (PESQUISAR_STATE.equals(state))) {
			return true;
		}
		return false;
	}

	public boolean isAdicionarState() {
		return ADICIONAR_STATE.equals(getCurrentState());
	}

	public boolean isEditarState() {
		return EDITAR_STATE.equals(getCurrentState());
	}
	
	protected void cleanSubmittedValues(UIComponent component) {
	    FacesUtil.limpaValoresSubmetidos(component);
	}



	@Override
	public int getCount() {
		// With no DAO there is nothing to count, so the pager sees zero rows.
		if (dao == null) {
			return 0;
		} else {
			return dao.getCountPesquisa();
		}
	}
	 
	@Override
	protected Long getId(Veiculo row) {
		// The row key is the vehicle code boxed as a Long.
		return new Long(row.getCodveiculo());
	}
  
	@Override
	protected List<Veiculo> recuperarLista(Integer firstRow, Integer maxResults) {
		if (dao == null)
			dao = new VeiculoDaoImp();
		
		// The aliases t, m and p are the ones the campos options in the constructor refer to. The
		// left joins keep vehicles that have no supplier or person.
		String query = new String("SELECT t FROM Veiculo t inner join t.modeloveiculo m left join t.fornecedor f left join f.pessoa p  WHERE ");
		Map<String, Object> params = new HashMap<String, Object>();
		// campoPesquisa[3] guarda o filtro de situação: "false" ativos, "true" inativos, "" todos
		if (criterio.getCampoPesquisa()[3].equals("false")) query=query.concat(" t.veiculoinativo = false ");
		if (criterio.getCampoPesquisa()[3].equals("true")) query=query.concat("  t.veiculoinativo=true ");
		if (criterio.getCampoPesquisa()[3].equals("")) query=query.concat(" (t.veiculoinativo =  true or t.veiculoinativo = false ) ");
		// The criteria below go inside parentheses, so an "or" cannot escape the situation clause.
		query=query.concat(" and (1=1 ");
		// Example: slot 3 "false", slot 0 "t.placa" with value "abc" gives "... WHERE
		// t.veiculoinativo = false and (1=1 and upper(t.placa) LIKE upper(:pesq)) order by
		// codveiculo" with pesq "%ABC%". The search text is always passed as a parameter and never
		// spliced into the query.
		if (criterio.getValorPesquisa()[0].length()>0 && isCampoPesquisavel(criterio.getCampoPesquisa()[0])) {
			params.put("pesq", "%"+criterio.getValorPesquisa()[0].toUpperCase()+"%");
			query=query.concat("and upper("+criterio.getCampoPesquisa()[0]+") LIKE upper(:pesq)");
		}
		// Slots 1 and 2 are optional and are joined by the connective the user picked. Slot 0 is
		// always joined with "and" to the "1=1" that opens the parentheses.
		if (criterio.getValorPesquisa()[1]!=null  && criterio.getValorPesquisa()[1].length()>0 && isCampoPesquisavel(criterio.getCampoPesquisa()[1])) {
		    params.put("pesq2", "%"+criterio.getValorPesquisa()[1].toUpperCase()+"%");
		    query=query+conectivo(criterio.getConectivoPesquisa()[0])+" upper("+criterio.getCampoPesquisa()[1]+") LIKE upper(:pesq2) ";
		}
		if (criterio.getValorPesquisa()[2]!=null  && criterio.getValorPesquisa()[2].length()>0 && isCampoPesquisavel(criterio.getCampoPesquisa()[2])) {
		    params.put("pesq3", "%"+criterio.getValorPesquisa()[2].toUpperCase()+"%");
		    query=query+conectivo(criterio.getConectivoPesquisa()[1])+" upper("+criterio.getCampoPesquisa()[2]+") LIKE upper(:pesq3) ";
		}
		

		// Ordering by code keeps page boundaries stable between requests.
		query=query.concat(")  order by codveiculo ");
		
		// The DAO is given the result limit and the first row, in that order.
		return dao.listPesqParam(query, params, maxResults, firstRow);
	}

	/**
	 * Field names are spliced into the query text. Only a value equal to one of the campos options
	 * is accepted, so any other string drops that criterion without an error.
	 */
	private boolean isCampoPesquisavel(String campo) {
		if (campo == null || campo.isEmpty()) return false;
		for (Object o : criterio.getCampos()) {
			if (o instanceof SelectItem && campo.equals(((SelectItem) o).getValue())) return true;
		}
		return false;
	}

	private String conectivo(String conectivo) {
		// Only "or", trimmed and in any case, gives or. null, "AND" or any other text gives and.
		if (conectivo != null && conectivo.trim().equalsIgnoreCase("or")) return " or ";
		return " and ";
	}

	public List<SelectItem> getSituacoes() {
		// Builds a new list on each call. "01" is the code that validaDados and AjustaProprietario
		// treat as a vehicle owned by the organisation.
		List<SelectItem> itens=new ArrayList<SelectItem>(3);
		itens.add(new SelectItem("01","Veículo Próprio"));
		itens.add(new SelectItem("02","Terceirado/Contratado"));
		itens.add(new SelectItem("03","Cedido/Empréstimo/Convênio"));
		return itens;
	}
	
	public void carregaModelo() {
		System.out.println("chamou carrega modelo");
		ModeloVeiculoDaoImp daoO=new ModeloVeiculoDaoImp();
		// The input's value must already be an Integer, so the field needs an integer converter.
		Integer cod=(Integer) txcodmodelo.getValue();
		ModeloVeiculo o=daoO.pesquisarPorId(cod);
		// An unknown code clears the input and gives the vehicle an empty model, so the form shows
		// no stale description. The same pattern repeats for department, function and supplier.
		if (o==null) {
			this.txcodmodelo.setValue(null);
			obj.setModeloveiculo(new ModeloVeiculo());
		} else {
			obj.setModeloveiculo(o);
		}		
 	}

	public HtmlInputText getTxcoddepartamento() {
		return txcoddepartamento;
	}

	public void setTxcoddepartamento(HtmlInputText txcoddepartamento) {
		this.txcoddepartamento = txcoddepartamento;
	}
	
	public void carregaDepartamento() {
		DepartamentoDaoImp daoO=new DepartamentoDaoImp();
		Integer cod=(Integer) txcoddepartamento.getValue();
		Departamento o=daoO.pesquisarPorId(cod);
		if (o==null) {
			this.txcoddepartamento.setValue(null);
			obj.setDepartamento(new Departamento());
		} else {
			obj.setDepartamento(o);
		}		
 	}

	public List<SelectItem> getCores() {
		return cores;
	}

	public void AlteraCor(ValueChangeEvent event) {
		// Sets the colour chosen in the select, as ModeloVeiculoBean.AlteraMarca does for the brand.
		if (event!=null && event.getNewValue()!=null) {
			// The new select value is taken as the colour code. The colour is changed only if that
			// code is found.
			CorVeiculo c=new CorDaoImp().pesquisarPorId((Integer) event.getNewValue());
			if (c!=null) obj.setCor(c);
		}
	}


	public void setCores(List<SelectItem> cores) {
		this.cores = cores;
	}


	public HtmlInputText getTxcodfuncao() {
		return txcodfuncao;
	}


	public void setTxcodfuncao(HtmlInputText txcodfuncao) {
		this.txcodfuncao = txcodfuncao;
	}


	public HtmlInputText getTxcodfornecedor() {
		return txcodfornecedor;
	}


	public void setTxcodfornecedor(HtmlInputText txcodfornecedor) {
		this.txcodfornecedor = txcodfornecedor;
	}
	
	public void carregaFuncao() {
		FuncaoVeiculoDaoImp daoO=new FuncaoVeiculoDaoImp();
		Integer cod=(Integer) txcodfuncao.getValue();
		FuncaoVeiculo o=daoO.pesquisarPorId(cod);
		if (o==null) {
			this.txcodfuncao.setValue(null);
			obj.setFuncaoveiculo(new FuncaoVeiculo());
		} else {
			obj.setFuncaoveiculo(o);
		}		
 	}
	
	public void carregaFornecedor() {
		FornecedorDaoImp daoO=new FornecedorDaoImp();
		Integer cod=(Integer) txcodfornecedor.getValue();
		Fornecedor o=daoO.pesquisarPorId(cod);
		if (o==null) {
			this.txcodfornecedor.setValue(null);
			obj.setFornecedor(new Fornecedor());
		} else {
			obj.setFornecedor(o);
		}		
 	}
	
	public Boolean validaDados() {
		// Each check that fails adds its text to msg, so one submit reports every problem in a
		// single form message.
		Boolean dadosValidos = new Boolean(true);

		Integer cod=(Integer) txcodmodelo.getValue();
		String msg=new String("");
		Integer codsetor=(Integer) txcoddepartamento.getValue();
		Integer codfunc=(Integer) txcodfuncao.getValue();
		Integer codforn=(Integer) txcodfornecedor.getValue();
			
		// A null or zero code counts as missing. Only the model input is also cleared here.
		if ((cod==null) || (cod==0)) {
			this.txcodmodelo.setValue(null);
			msg=" Informe um modelo válido!";
			dadosValidos=false;
		}
		if ((codsetor==null) || (codsetor==0)) {
			msg=msg.concat(" Informe um setor válido!");
			dadosValidos=false;
		}
		if ((codfunc==null) || (codfunc==0)) {
			msg=msg.concat(" Informe uma função válida!");
			dadosValidos=false;
		}
		// Example: situation "02" with no supplier code gives "Informe o proprietário do
		// veículo!"; situation "01" with supplier code 5 gives the "Veículo próprio" error. Only
		// "01" requires no owner, and every other situation requires one.
		if ((!obj.getSituacao().equals("01") && ((codforn==null) || (codforn==0)))) {
			msg=msg.concat(" Informe o proprietário do veículo!");
			dadosValidos=false;
		}		
		if (obj.getSituacao().equals("01") && ((codforn!=null) && (codforn>0))) {
			msg=msg.concat(" Veículo próprio! Por favor não informe o proprietário.");
			dadosValidos=false;
		}
		if (!dadosValidos) FacesUtil.mensErroForm("frmCadVeiculo", msg,msg);
		
		return dadosValidos;
	}


	public void AjustaProprietario() {
		// For an owned vehicle the owner bound in the form becomes an empty Fornecedor, which
		// keeps the rule that validaDados enforces.
		if (obj.getSituacao().equals("01")) {
			obj.setFornecedor(new Fornecedor());
		}
	}
	
	public void controlaInativo() {   
		// An active vehicle does not keep a reason for being inactive, so the reason input is
		// blanked.
		if (obj.getVeiculoinativo()==false) {
			this.txMotivoInativo.setValue(new String(""));
		}
	}

	public HtmlInputText getTxMotivoInativo() {
		return txMotivoInativo;
	}


	public void setTxMotivoInativo(HtmlInputText txMotivoInativo) {
		this.txMotivoInativo = txMotivoInativo;
	}
	
}
