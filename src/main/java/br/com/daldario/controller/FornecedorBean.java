/*
 * Backs a JSF screen for suppliers that switches between a paged search list and an add or edit
 * form, with the mode held as a string in currentState. In search mode, recuperarLista feeds pages
 * to BasePaginacaoDataModel, filtered by nome against the linked person's name. In the form, the
 * person and type codes typed into two bound input fields are looked up by verificaPessoa and
 * carregaTipo, which fill obj. validaDados must pass before adicionar or editar hand obj to the
 * DAO. Each successful write, delete or return goes back through pesquisar, which resets the mode
 * and calls the base class init.
 */
package br.com.daldario.controller;

import br.com.daldario.dao.imp.FornecedorDaoImp;
import br.com.daldario.dao.imp.PessoaDaoImp;
import br.com.daldario.dao.imp.TipoFornecedorDaoImp;
import br.com.daldario.model.Fornecedor;
import br.com.daldario.model.Pessoa;
import br.com.daldario.model.TipoFornecedor;
import br.com.daldario.util.BasePaginacaoDataModel;
import br.com.daldario.util.FacesUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;
import javax.faces.component.UIComponent;
import javax.faces.component.html.HtmlInputText;
import javax.faces.context.FacesContext;

@ManagedBean
@ViewScoped
public class FornecedorBean extends BasePaginacaoDataModel<Fornecedor, Long> implements Serializable{
	private static final long serialVersionUID = -6197264641587446146L;
	public static final String PESQUISAR_STATE = "pesquisar";
	public static final String ADICIONAR_STATE = "adicionar";
	public static final String EDITAR_STATE = "editar";
	/**
	 * Only the three constants above are assigned by this class, and isPesquisarState also treats
	 * null as search.
	 */
	private String currentState = "pesquisar";
	/**
	 * Search filter on the person's name; an empty string lists every supplier.
	 */
	private String nome;
	/**
	 * Record bound to the form; clear replaces it, and carregaTipo and verificaPessoa put
	 * looked-up entities into it.
	 */
	private Fornecedor obj;
	private FornecedorDaoImp dao;
	/**
	 * Transient, so these bound components are not serialized with the view-scoped bean; their
	 * values are cast to Integer, so each field must hold an Integer or null.
	 */
	private transient HtmlInputText txcodtipo;
	private transient HtmlInputText txcodpessoa;
	
	
	public HtmlInputText getTxcodtipo() {
		return txcodtipo;
	}
	
	public void setTxcodtipo(HtmlInputText txcodtipo) {
		this.txcodtipo = txcodtipo;
	}

	public HtmlInputText getTxcodpessoa() {
		return txcodpessoa;
	}
	
	public void setTxcodpessoa(HtmlInputText txcodpessoa) {
		this.txcodpessoa = txcodpessoa;
	}
	
	int scrollerPage =1;
	public int getScrollerPage() {
		return scrollerPage;
	}
	public void setScrollerPage(int scrollerPage) {
		this.scrollerPage = scrollerPage;
	}
	public FornecedorBean() {
		super();
		dao = new FornecedorDaoImp();
		this.nome = new String();
		obj = new Fornecedor();
		
	}
	
	public String getNome() {
		return nome;
	}
	public void setNome(String nome) {
		this.nome = nome;
	}
	public Fornecedor getObj() {
		if(this.obj == null)
			obj = new Fornecedor();
		return obj;
	}
	public void setObj(Fornecedor p) {
		obj = p;
	}
	public String getCurrentState() {
		return currentState;
	}
	public void setCurrentState(String currentState) {
		this.currentState = currentState;
	}
	

	/**
	 * Sets the search mode and calls the base class init; every successful save, update or delete
	 * ends here, and so does voltar.
	 */
	public void pesquisar(){		
		setCurrentState(PESQUISAR_STATE);
		init();
	}
	
	/**
	 * On a miss the field is set to null, which validaDados then refuses, and obj gets an empty
	 * TipoFornecedor in place of the previous type.
	 */
	public void carregaTipo(){
		TipoFornecedorDaoImp daoO = new TipoFornecedorDaoImp();
		Integer cod =(Integer) this.txcodtipo.getValue();
		TipoFornecedor o = daoO.pesquisarPorId(cod);
		if(o == null){
			this.txcodtipo.setValue(null);
			this.obj.setTipofornecedor(new TipoFornecedor());
		}else{
			this.obj.setTipofornecedor(o);
		}
	}
	
	/**
	 * Suppliers are looked up by person code, so a Fornecedor found for the typed code means that
	 * person is already a supplier. That is refused only while adding, with an error on
	 * frmCadastro:txcodpessoa and a 0 in the field. In edit mode, or when no supplier matches, the
	 * Pessoa itself is looked up and copied into obj.
	 */
	public void verificaPessoa(){
		FornecedorDaoImp dao = new FornecedorDaoImp();
		Integer cod =(Integer) this.txcodpessoa.getValue();
		Fornecedor o = dao.pesquisarPorId(cod);
		if(o != null && isAdicionarState()){
			FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, "Pessoa já cadastrada como fornecedor.", "Pessoa já cadastrada como fornecedor.");
			FacesContext.getCurrentInstance().addMessage("frmCadastro:txcodpessoa", message);
			this.txcodpessoa.setValue(0);
		}else{
			PessoaDaoImp daop = new PessoaDaoImp();
			Integer codp =(Integer) this.txcodpessoa.getValue();
			Pessoa p = daop.pesquisarPorId(codp);
			if(p == null ){
				this.obj.setPessoa(new Pessoa());
				// Resets the field to 0 as well, so validaDados refuses the unknown person.
				this.txcodpessoa.setValue(0);
				FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, "Pessoa não existe.", "Pessoa não existe.");
				FacesContext.getCurrentInstance().addMessage("frmCadastro:txcodpessoa", message);
			}else{
				this.obj.setPessoa(p);
			}
		}
	}
	
	/**
	 * Runs the person lookup first, for its messages, the obj.pessoa it sets and the 0 it leaves
	 * in the field for a refused person. A null or 0 code counts as missing. If both codes are
	 * missing, only the type message is shown, because it is assigned last.
	 */
	public Boolean validaDados(){
		Boolean dadosValidos = new Boolean(true);
		verificaPessoa();
		Integer cod =(Integer) this.txcodpessoa.getValue();
		String msg = new String("");
		Integer codtipo = (Integer) this.txcodtipo.getValue();
		// Comparing an Integer with the literal 0 unboxes it, so this tests the value; the null
		// check must come first to avoid a NullPointerException.
		if(cod == null || cod == 0){
			msg = "Informe uma pessoa válida!";
			dadosValidos = false;
		}
		if(codtipo == null  || codtipo == 0){
			msg = "Informe um tipo válido!";
			dadosValidos = false;
		}
		
		if(!dadosValidos){
			FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
			FacesContext.getCurrentInstance().addMessage("frmCadastro", message);
		}		
		return dadosValidos;
	}
	
	public void prepareAdicionar(){
		clear();
		setCurrentState(ADICIONAR_STATE);
	}
	/**
	 * When validation fails nothing is saved and the mode stays adicionar, so the form stays up
	 * with its messages.
	 */
	public void adicionar(){
		if(!validaDados()) return;		
		dao.salvar(obj);		
		pesquisar();
	}
	public void prepareEditar(){
		setCurrentState(EDITAR_STATE);
	}
	public void editar(){
		if(!validaDados()) return;
		dao.atualizar(obj);
		pesquisar();
	}
	/**
	 * When dao.excluir returns false, the mode is kept and the error is shown through FacesUtil.
	 */
	public void excluir(){
		if(dao.excluir(obj)){
			pesquisar();
		}else{
			String msg = new String("Impossível excluir o cadastro. O registro está sendo utilizado em outro cadastro.");
			FacesUtil.mensErro(msg, msg);
		}
	}
	
	/**
	 * Uses the naming container of txcodpessoa as the root for cleanSubmittedValues, so
	 * txcodpessoa must be bound or this throws NullPointerException; only then are nome and obj
	 * reset and the list shown.
	 */
	public void voltar(){
		cleanSubmittedValues(txcodpessoa.getNamingContainer());
		clear();
		pesquisar();
	}
	
	private void clear(){
		this.nome = "";
		this.obj = new Fornecedor();
	}
	
	/**
	 * Returns true for null as well as for the search constant.
	 */
	public boolean isPesquisarState(){
		String state = getCurrentState();
		if(state != null && !PESQUISAR_STATE.equals(state))
		{
    		return false;
		}
		return true;
	}

	public boolean isAdicionarState(){
	    return ADICIONAR_STATE.equals(getCurrentState());
	}

	public boolean isEditarState(){
	    return EDITAR_STATE.equals(getCurrentState());
	}
	protected void cleanSubmittedValues(UIComponent component){
		FacesUtil.limpaValoresSubmetidos(component);
	}
	
	
	/**
	 * Total comes from the DAO's getCountPesquisa, or 0 when there is no DAO yet.
	 */
	@Override
	public int getCount() {
		if(dao == null)
			return 0;
		return dao.getCountPesquisa();
	}
	/**
	 * The row key is the person code widened to Long, the same code verificaPessoa uses to find an
	 * existing supplier.
	 */
	@Override
	protected Long getId(Fornecedor row) {
		return new Long(row.getCodpessoa());
	}
	/**
	 * A null nome becomes "" first. A non-empty nome is wrapped in % and matched
	 * case-insensitively, for example "sil" becomes "%sil%". An empty nome pages through all
	 * suppliers ordered by codpessoa. listPesqParam takes the page size before the first row, the
	 * reverse order of pesquisarDataScroller.
	 */
	@Override
	protected List<Fornecedor> recuperarLista(Integer firstRow, Integer maxResults) {
		if(dao == null)
			dao = new FornecedorDaoImp();
		if(nome == null)
			nome = new String("");
		if(nome.length()>0){
			Map <String,Object> params = new HashMap<String,Object>();
			params.put("pesq", new StringBuilder("%").append(nome).append("%").toString());
			String query = "SELECT t FROM Fornecedor t WHERE upper(t.pessoa.nome) LIKE upper(:pesq)  order by codpessoa";
			return dao.listPesqParam(query, params,maxResults,firstRow);
		}else
		return dao.pesquisarDataScroller(firstRow,maxResults,"codpessoa");
	}
}
