/*
 * Drives a JSF view-scoped CRUD screen for Pessoa records. It switches among search, add and edit
 * modes through the currentState string, which the page reads via the is*State methods. Search
 * results come from the recuperarLista, getCount and getId overrides used by the paging base
 * class, whose init() pesquisar calls. On add or edit, if a supplier type above 0 was chosen in
 * the combo built by CarregaTiposFornecedor, criaFornecedor also records the person as a
 * Fornecedor. Every save, update or successful delete ends in pesquisar, which returns to search
 * mode and resets the chosen supplier type.
 */
package br.com.daldario.controller;

import br.com.daldario.dao.imp.FornecedorDaoImp;
import br.com.daldario.dao.imp.PessoaDaoImp;
import br.com.daldario.dao.imp.TipoFornecedorDaoImp;
import br.com.daldario.enums.EstadosBrasileirosEnum;
import br.com.daldario.model.Fornecedor;
import br.com.daldario.model.Pessoa;
import br.com.daldario.model.TipoFornecedor;
import br.com.daldario.util.BasePaginacaoDataModel;
import br.com.daldario.util.FacesUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;
import javax.faces.component.UIComponent;
import javax.faces.component.UIPanel;
import javax.faces.component.html.HtmlInputText;
import javax.faces.model.SelectItem;

@ManagedBean
@ViewScoped
public class PessoaBean extends
		BasePaginacaoDataModel<Pessoa, Long> implements Serializable {

	private static final long serialVersionUID = -6197264641587446146L;

	public static final String PESQUISAR_STATE = "pesquisar";
	public static final String ADICIONAR_STATE = "adicionar";
	public static final String EDITAR_STATE = "editar";

	/**
	 * Starts in search mode; this class assigns only the three constants above, and
	 * isPesquisarState also treats null as search.
	 */
	private String currentState = PESQUISAR_STATE;
	private String nome;
	private Pessoa obj;
	/**
	 * Transient so the bound component tree is not serialized with the view-scoped bean; voltar
	 * passes it to cleanSubmittedValues.
	 */
	private transient UIPanel panelForm;
	private PessoaDaoImp dao;
	private List<String> estados;
	/**
	 * Holds the supplier type chosen in the form; code 0 is the "Informe se fornecedor"
	 * placeholder, meaning the person is not a supplier.
	 */
	private TipoFornecedor tipoFornecedor= new TipoFornecedor();
	private List<SelectItem> tiposFornecedor;	
	int scrollerPage = 1;
	
	public int getScrollerPage() {
		return scrollerPage;
	}

	public void setScrollerPage(int scrollerPage) {
		this.scrollerPage = scrollerPage;
	}	

	
	
	/**
	 * The supplier-type options are loaded here once per bean instance, so types added later
	 * appear only in a new view.
	 */
	public PessoaBean() {
		this.dao = new PessoaDaoImp();
		this.nome = new String();
		this.obj = new Pessoa();
		
		CarregaTiposFornecedor();
	}

	/*
	 * GETS E SETS
	 */

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	/**
	 * Lazily replaces a null Pessoa so form bindings always have a target.
	 */
	public Pessoa getObj() {
		if (this.obj == null) {
			this.obj = new Pessoa();
		}
		return obj;
	}

	public void setObj(Pessoa p) {
		this.obj = p;
	}

	public String getCurrentState() {
		return currentState;
	}

	public void setCurrentState(String currentState) {
		this.currentState = currentState;
	}

	public UIPanel getPanelForm() {
		return panelForm;
	}

	public void setPanelForm(UIPanel panelForm) {
		this.panelForm = panelForm;
	}

	/*
	 * MÉTODOS
	 */

	public void pesquisar() {
		this.setCurrentState(PESQUISAR_STATE);
		// Drops the type chosen for the last save so it is not reused for the next person.
		this.tipoFornecedor = new TipoFornecedor();
		this.init();
	}

	public void prepareAdicionar() {
		this.clear();
		this.setCurrentState(ADICIONAR_STATE);
	}

	public void adicionar() {

		// The person is saved first so that criaFornecedor looks up and links the supplier by
		// obj's code.
		this.dao.salvar(obj);
		
		// Placeholder value 0 skips supplier creation; for example, picking type 3 saves the
		// person and then a Fornecedor with that type.
		if (this.tipoFornecedor.getCodtipo()>0){
		   this.criaFornecedor();
		}
		
		this.pesquisar();
	}
	
	
	

	public void prepareEditar() {
		this.setCurrentState(EDITAR_STATE);
	}

	public void editar() {
		this.dao.atualizar(obj);
		
		// Editing can also turn an existing person into a supplier; criaFornecedor returns early
		// when one already exists, so an existing supplier's type is not changed here.
		if (this.tipoFornecedor.getCodtipo()>0){
			   this.criaFornecedor();
			}
		
		this.pesquisar();
	}

	public void excluir() {
		// dao.excluir reports failure with false; the bean then stays in its current mode and
		// shows the "record in use" error instead of refreshing.
		if (this.dao.excluir(obj)) {
			this.pesquisar();
		} else {
			String msg = new String(
					"Impossível excluir o cadastro. O registro está sendo utilizado em outro cadastro.");
			FacesUtil.mensErro(msg, msg);
		}
	}

	public void voltar() {
		// Clears values still held by the form's inputs, so the cleared obj is not redisplayed
		// with stale submitted text.
		cleanSubmittedValues(panelForm);
		this.clear();
		this.pesquisar();
	}

	private void clear() {
		nome = "";
		this.obj = new Pessoa();
	}

	public boolean isPesquisarState() {
		String state = this.getCurrentState();
		// null is treated as search mode, so the search panel shows even if the state was never
		// set.
		if (state == null || PESQUISAR_STATE.equals(state)) {
			return true;
		}
		return false;
	}

	public boolean isAdicionarState() {
		return ADICIONAR_STATE.equals(this.getCurrentState());
	}

	public boolean isEditarState() {
		return EDITAR_STATE.equals(this.getCurrentState());
	}

	protected void cleanSubmittedValues(UIComponent component) {
		FacesUtil.limpaValoresSubmetidos(component);
	}

	@Override
	public int getCount() {
		// Without a DAO the pager sees zero rows.
		if (this.dao == null)
			return 0;
		return this.dao.getCountPesquisa();
	}

	@Override
	protected Long getId(Pessoa row) {
		// Boxes the person's code as the row key of the paging model.
		return new Long(row.getCodpessoa());
	}

	@Override
	protected List<Pessoa> recuperarLista(Integer firstRow, Integer maxResults) {
		if (this.dao == null) {
			this.dao = new PessoaDaoImp();
		}

		// Normalises a null filter to empty so the length test below cannot fail.
		if (this.nome == null) {
			this.nome = new String("");
		}

		// A non-empty filter does a case-insensitive substring search: nome "silva" becomes
		// "%silva%", and upper() on both sides matches "Ana SILVA". listPesqParam takes maxResults
		// before firstRow, the reverse of pesquisarDataScroller.
		if (this.nome.length() > 0) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("pesq", "%" + this.nome + "%");
			String query = "SELECT t FROM Pessoa t WHERE upper(t.nome) LIKE upper(:pesq)  order by codpessoa";

			return this.dao.listPesqParam(query, params, maxResults, firstRow);

		} else {
			// Empty filter: the page is read unfiltered, ordered by codpessoa.
			return this.dao.pesquisarDataScroller(firstRow, maxResults,
					"codpessoa");
		}

	}

	public List<String> getEstados() {
		// Rebuilds the list from the enum on every call, using each constant's toString as the
		// option text.
		List<String> estadosList = new ArrayList<String>();
		for (EstadosBrasileirosEnum e : EstadosBrasileirosEnum.values()) {
			estadosList.add(e.toString());
		}
		return estadosList;                 
	}

	public void setEstados(List<String> estados) {
		this.estados = estados;
	}


	/*
	 * Auto-Complete Fornecedor
	 */

	private transient HtmlInputText txcodForn;

	public HtmlInputText getTxcodForn() {
		return txcodForn;
	}

	public void setTxcodForn(
			HtmlInputText hit) {
		this.txcodForn = hit;
	}	

	public TipoFornecedor getTipoFornecedor() {
		return tipoFornecedor;
	}

	public void setTipoFornecedor(TipoFornecedor tipoFornecedor) {
		this.tipoFornecedor = tipoFornecedor;
	}
	
	public void criaFornecedor(){
		
		FornecedorDaoImp dao = new FornecedorDaoImp();
		
		// The supplier is looked up by the person's code; a match with a code above 0 means the
		// person is already a supplier, so nothing is saved.
		Fornecedor fornecedor = dao.pesquisarPorId(this.obj.getCodpessoa());
		if ( (fornecedor!=null) && (fornecedor.getCodpessoa()>0) ){
			return;
		}else {
			
			fornecedor = new Fornecedor();
			fornecedor.setTipofornecedor(tipoFornecedor);
			fornecedor.setPessoa(obj);
			// salvar returns the stored supplier; a code of 0 is taken as a failed save and
			// reported on the frmCadastro form, otherwise a success message is shown there.
			Fornecedor f = dao.salvar(fornecedor);
			if (f.getCodpessoa()==0){
				FacesUtil.mensErroForm("frmCadastro", "Erro ao tentar salvar cadastro do fornecedor. Favor contactar o suporte.", "Erro ao tentar salvar cadastro. Favor contactar o suporte.");
				return;
			}else{
				FacesUtil.mensInfoForm("frmCadastro", "Fornecedor incluído com sucesso.", "Fornecedor incluído com sucesso.");
			}
			
			
			
			
		}
		
	}


    public List<SelectItem> getTiposFornecedor() {
		return tiposFornecedor;
	}



	public void setTiposFornecedor(List<SelectItem> tiposFornecedor) {
		this.tiposFornecedor = tiposFornecedor;
	}



	public void CarregaTiposFornecedor(){
		TipoFornecedorDaoImp daoO = new TipoFornecedorDaoImp();
    	List<TipoFornecedor> ltipos = daoO.listPesq("select t from TipoFornecedor t");
    		
    	
        // Capacity is one more than the type count to fit the leading placeholder.
        tiposFornecedor = new ArrayList<SelectItem>(ltipos.size()+1);
        // Value 0 is the "not a supplier" choice that adicionar and editar test with getCodtipo()
        // > 0.
        tiposFornecedor.add(new SelectItem(0,"Informe se fornecedor"));
        
        for (TipoFornecedor t : ltipos) {
        	tiposFornecedor.add(new SelectItem(t.getCodtipo(),t.getDescricao()));
        }    	
	 }





	
	
	
	
}
