/*
 * Backs a JSF view for user accounts, with the same search, add and edit modes kept in
 * currentState and the same paged listing driven by the inherited base class. Adding runs
 * validaDados, replaces the password with UtilCripto.md5 of it and links the user's permission
 * record back to the user before saving. A bound input, txcodmotorista, lets carregaFuncionario
 * look up an employee by code and attach it to obj, and voltar resets that input's submitted
 * values. Unlike the unit bean, the constructor does not load a listing, so the list stays empty
 * until pesquisar runs.
 */
package br.com.daldario.controller;

import br.com.daldario.dao.imp.FuncionarioDaoImp;
import br.com.daldario.dao.imp.UsuarioDaoImp;
import br.com.daldario.model.Funcionario;
import br.com.daldario.model.Usuario;
import br.com.daldario.util.BasePaginacaoDataModel;
import br.com.daldario.util.FacesUtil;
import br.com.daldario.util.UtilCripto;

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
public class UsuarioBean extends BasePaginacaoDataModel<Usuario, Long> implements Serializable{
	
	private static final long serialVersionUID = -6197264641587446146L;

	public static final String PESQUISAR_STATE = "pesquisar";
	public static final String ADICIONAR_STATE = "adicionar";
	public static final String EDITAR_STATE = "editar";
	
	private String currentState = PESQUISAR_STATE;

	private String nome;
	
	private Usuario obj;
	
	private UsuarioDaoImp dao;
	
	/**
	 * Transient, so it is not serialized with the view-scoped bean; it is set through
	 * setTxcodmotorista.
	 */
	private transient HtmlInputText txcodmotorista;
	
	int scrollerPage = 1;

	public int getScrollerPage() {
		return scrollerPage;
	}

	public void setScrollerPage(int scrollerPage) {
		this.scrollerPage = scrollerPage;
	}
	
	public UsuarioBean(){
		
		dao = new UsuarioDaoImp();
		nome = new String();
		obj = new Usuario();
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}
	
	public Usuario getObj() {
		// Recreated on demand so form bindings never read through a null user after setObj(null).
		if (obj == null) {
			obj = new Usuario();
		}
		return obj;
	}

	public void setObj(Usuario p) {
		this.obj = p;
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

	/**
	 * Joins the text of every failed check into one message, so a password mismatch and a missing
	 * employee are reported together under the client id frmCadastro.
	 */
	public Boolean validaDados(){
		String msg = new String();
		Boolean validou = new Boolean(true);
		
		if(!obj.getSenha().equals(obj.getSenha2())){
			msg = msg.concat(new String("As senhas digitadas estão diferentes, por favor verifique."));
			validou = false; 
		}
		
		// Fails for a missing employee or for one whose codpessoa is 0.
		if( (obj.getFuncionario() == null) || (obj.getFuncionario().getCodpessoa() == 0) ){
			msg = msg.concat(new String("Informe o código de funcionário do usuário."));
			validou = false;
		}		
		if(!validou){
			FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
			FacesContext.getCurrentInstance().addMessage("frmCadastro", message);
		}
		
		return validou;
	}
	
	public void adicionar(){
		
		// Nothing is saved on failure; the bean stays in add mode with the entered data.
		if(!validaDados()){
			return;
		}
		
		// The md5 conversion runs only after validation, so the two typed passwords are compared
		// as entered.
		obj.setSenha(UtilCripto.md5(obj.getSenha()));
		
		// Sets the back-reference from the permission record to this user before saving;
		// getUsuarioPermissao must not return null here.
		obj.getUsuarioPermissao().setOusuario(obj);
		
		
		dao.salvar(obj);
		pesquisar();
	}
	
	public void prepareEditar() {
    	setCurrentState(EDITAR_STATE);
	}
	
	public void editar(){
		
		dao.atualizar(obj);
		pesquisar();
	}
	
	public void excluir(){
		
		if(dao.excluir(obj)){
			pesquisar();
		}
		else{
			String msg = new String("Impossível excluir o cadastro. O registro está sendo utilizado em outro cadastro.");
			FacesUtil.mensErro(msg, msg);
		}	
	}
	
	public void voltar(){
		// Resets the employee code input through FacesUtil before obj is replaced and the list
		// reloads.
		cleanSubmittedValues(txcodmotorista);
		clear();
		pesquisar();
	}
	
	private void clear() {
		nome = "";
		obj = new Usuario();
	}
	
	public boolean isPesquisarState() {
		String state = getCurrentState();
		
		if(state == null || PESQUISAR_STATE.equals(state)) {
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
		
		if (this.dao == null) {
			return 0;
		}
		
		return this.dao.getCountPesquisa();
	}

	@Override
	protected Long getId(Usuario row) {
		
		// Wraps codusuario as the Long row key used by the paging base class.
		return new Long(row.getCodusuario());
	}

	@Override
	protected List<Usuario> recuperarLista(Integer firstRow, Integer maxResults) {
		
		if (dao == null){
			dao = new UsuarioDaoImp();
		}
		
		if (nome == null){
			nome = new String("");
		}
		
		if (nome.length() > 0) {
			Map<String, Object> params = new HashMap<String, Object>();

			params.put("pesq", "%" + nome + "%");
			
			// A non-empty nome matches logins case-insensitively anywhere: "ana" becomes "%ana%"
			// and matches "MARIANA"; rows come ordered by codusuario.
			String query = "SELECT t FROM Usuario t WHERE upper(t.login) LIKE upper(:pesq)  order by codusuario ";
			
			return dao.listPesqParam(query, params, maxResults.intValue(), firstRow.intValue());
		}
		
		return dao.pesquisarDataScroller(firstRow, maxResults, "codusuario");
	}

	public HtmlInputText getTxcodmotorista() {
		return txcodmotorista;
	}

	public void setTxcodmotorista(HtmlInputText txcodmotorista) {
		this.txcodmotorista = txcodmotorista;
	}
	
	public void carregaFuncionario(){
		FuncionarioDaoImp daoO = new FuncionarioDaoImp();
		// The input's value is cast to Integer, so it must hold an Integer or null.
		Integer cod = (Integer) txcodmotorista.getValue();
		Funcionario o = daoO.pesquisarPorId(cod);
		
		// An unknown code empties the input and gives obj a blank Funcionario instead of keeping
		// the previous one.
		if (o == null){
			txcodmotorista.setValue(null);
			obj.setFuncionario(new Funcionario());
		}
		else{
			obj.setFuncionario(o);
		}
	}
}
