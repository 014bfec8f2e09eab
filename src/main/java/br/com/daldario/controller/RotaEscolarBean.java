/*
 * Backs a view that lists, filters, adds, edits and deletes school routes (RotaEscolar), moving
 * between the search, add and edit states held in currentState. The paging base class pulls rows
 * through recuperarLista, which builds a JPQL query from the CriterioPesquisa the page fills in,
 * and it counts rows through getCount. On the form, bound input components carry the vehicle,
 * driver and school codes. The carrega methods resolve each code into an entity on obj, and
 * validaDados checks those codes before adicionar or editar write through the DAO. Each successful
 * write or deletion returns to the search state and reruns the search.
 */
package br.com.daldario.controller;

import br.com.daldario.dao.imp.EscolaDaoImp;
import br.com.daldario.dao.imp.FuncionarioDaoImp;
import br.com.daldario.dao.imp.RotaEscolarDaoImp;
import br.com.daldario.dao.imp.VeiculoDaoImp;
import br.com.daldario.model.Escola;
import br.com.daldario.model.Funcionario;
import br.com.daldario.model.RotaEscolar;
import br.com.daldario.model.Veiculo;
import br.com.daldario.util.BasePaginacaoDataModel;
import br.com.daldario.util.CriterioPesquisa;
import br.com.daldario.util.FacesUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;
import javax.faces.component.UIComponent;
import javax.faces.component.UIPanel;
import javax.faces.component.html.HtmlInputText;
import javax.faces.component.html.HtmlSelectBooleanCheckbox;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;

@ManagedBean
@ViewScoped
public class RotaEscolarBean extends
		BasePaginacaoDataModel<RotaEscolar, Long> implements Serializable {
	private static final long serialVersionUID = -6197264641587446146L;

	public static final String PESQUISAR_STATE = "pesquisar";

	public static final String ADICIONAR_STATE = "adicionar";

	public static final String EDITAR_STATE = "editar";

	private String currentState = PESQUISAR_STATE;

	private String nome;

	private RotaEscolar obj;

	/**
	 * Transient, so this panel and the other bound components below are left out when the bean is
	 * serialized.
	 */
	private transient UIPanel panelForm;

	private RotaEscolarDaoImp dao;

	private transient HtmlInputText txcodveiculo;

	private transient HtmlInputText txcodmotorista;

	private transient HtmlInputText txcodescola;

	private transient HtmlSelectBooleanCheckbox ativa;

	private CriterioPesquisa criterio;

	/**
	 * Index 0 is blank, so indices 1 to 7 line up with the turn codes "1" to "7" that getTurnos
	 * offers.
	 */
	private String[] aturnos = { "", "Manhã", "Tarde", "Noite",

			"Manhã e Tarde", "Manhã e Noite", "Tarde e Noite", "Manhã, Tarde e Noite" };

	public void setAturnos(String[] turnos) {
		this.aturnos = turnos;
	}

	public String[] getAturnos() {
		return this.aturnos;
	}

	int scrollerPage = 1;

	public int getScrollerPage() {
		return scrollerPage;
	}

	public void setScrollerPage(int scrollerPage) {
		this.scrollerPage = scrollerPage;
	}

	public RotaEscolarBean() {
		this.dao = new RotaEscolarDaoImp();
		this.nome = new String();
		this.obj = new RotaEscolar();
		criterio =  new CriterioPesquisa();
		criterio.setTamUsado(1);
		// The SelectItem values are JPQL paths through the aliases t, e and f of the query in
		// recuperarLista, so they must stay in step with its joins; campoValido also accepts only
		// these values.
		criterio.getCampos().add(new SelectItem("e.nomeescola","Nome Escola"));
		criterio.getCampos().add(new SelectItem("f.pessoa.nome","Motorista"));
		criterio.getCampos().add(new SelectItem("t.veiculo.placa","Placa Veículo"));
		criterio.getCampos().add(new SelectItem("t.veiculo.modeloveiculo.modelo","Modelo Veículo"));
		// Slot 3 of campoPesquisa holds the active filter, and starting it at "true" lists only
		// active routes on the first load.
		criterio.getCampoPesquisa()[3] = "true";
		// recuperarLista calls length() on slot 0 without a null check, so the slot needs a value
		// before the first search below.
		criterio.getValorPesquisa()[0] = "";
		// Enters the search state and calls init before the view first renders.
		this.pesquisar();
	}

	public String getNome() {
		return this.nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}
	
	public RotaEscolar getObj() {
		if (this.obj == null){
			this.obj = new RotaEscolar();
		}
		return this.obj;
	}

	public void setObj(RotaEscolar rota) {
		this.obj = rota;
	}

	public String getCurrentState() {
		return this.currentState;
	}

	public void setCurrentState(String currentState) {
		this.currentState = currentState;
	}

	public UIPanel getPanelForm() {
		return this.panelForm;
	}

	public void setPanelForm(UIPanel panelForm) {
		this.panelForm = panelForm;
	}

	public void pesquisar() {
		setCurrentState(PESQUISAR_STATE);
		this.init();
	}

	/**
	 * Clears nome and obj before switching, so the form starts empty instead of showing the last
	 * record.
	 */
	public void prepareAdicionar() {
		clear();
		setCurrentState(ADICIONAR_STATE);
	}

	/**
	 * Saves only when validaDados passes; otherwise the state stays adicionar and the error
	 * message shows with the form.
	 */
	public void adicionar() {
		if (this.validaDados() ){
			dao.salvar(this.obj);
			this.pesquisar();
		}
	}

	/**
	 * Does not reload obj, so the record to edit must already be in obj when the state changes.
	 */
	public void prepareEditar() {
		setCurrentState(EDITAR_STATE);
	}

	public void editar() {
		if (this.validaDados()){
	 		dao.atualizar(obj);
			this.pesquisar();
		}
	}

	/**
	 * When the DAO refuses the delete, the state is unchanged and an error says the record is used
	 * in another record.
	 */
	public void excluir() {
		if (dao.excluir(this.obj) ){
			this.pesquisar();
		}else{
			String msg = new String("Impossível excluir o cadastro. O registro está sendo utilizado em outro cadastro.");
			FacesUtil.mensErro(msg,msg);			
		}
	}

	public void voltar() {
		// Clearing submitted values first keeps the panel's inputs from redisplaying what was
		// typed before leaving the form.
		cleanSubmittedValues(panelForm);
		clear();
		pesquisar();
	}


	private void clear() {
		this.nome = "";
		this.obj = new RotaEscolar();
	}

	/**
	 * A null state also counts as search, so the list shows when no state has been set.
	 */
	public boolean isPesquisarState() {

		String state = getCurrentState();

		if ((state != null) && (!PESQUISAR_STATE.equals(state))) {
			return false;
		}
		return true;
	}

	public boolean isAdicionarState() {
		return ADICIONAR_STATE.equals(getCurrentState());
	}

	public boolean isEditarState() {
		return EDITAR_STATE.equals(getCurrentState());
	}

	@SuppressWarnings("rawtypes")
	protected void cleanSubmittedValues(UIComponent component) {
		FacesUtil.limpaValoresSubmetidos(component);
	}

	/**
	 * Delegates to the DAO's search count and gives 0 while no DAO exists.
	 */
	@Override
	public int getCount() {
		if (dao == null) {
			return 0;
		} else {
			return dao.getCountPesquisa();
		}
	}

	@Override
	protected Long getId(RotaEscolar row) {
		return new Long(row.getCodrota());
	}

	@Override
	protected List<RotaEscolar> recuperarLista(Integer firstRow,
			Integer maxResults) {
		// Recreates the DAO when it is missing, so paging can still query.
		if (dao == null) {
			dao = new RotaEscolarDaoImp();
		}
		// Example: with slot 3 set to "true", field 0 set to "e.nomeescola" and value "abc", the
		// finished query reads "... WHERE t.ativa = true and (1=1 and upper(e.nomeescola) LIKE
		// upper(:pesq)) order by codrota", with pesq bound to "%ABC%".
		String query = "SELECT t FROM RotaEscolar t left join t.escola e left join t.funcionario f  WHERE "; 
		Map<String,Object> params = new HashMap<String,Object>();
		
		// campoPesquisa[3] holds the active filter: "true", "false" or "" for all
		if (criterio.getCampoPesquisa()[3].equals("true") ){
			query = query.concat(" t.ativa = true ");
		}
		if (criterio.getCampoPesquisa()[3].equals("false")){
			query = query.concat("  t.ativa=false ");
		}
		if (criterio.getCampoPesquisa()[3].equals("")){
			query = query.concat(" (t.ativa =  true or t.ativa = false ) ");
		}
		// The criteria below go inside parentheses, so an "or" cannot escape the active filter.
		query = query.concat(" and (1=1 ");
		
		// "1=1" gives every later criterion a leading connective to attach to. Field names go into
		// the query text, so each must pass campoValido; the typed values travel only as named
		// parameters.
		if ( criterio.getValorPesquisa()[0].length()> 0 && campoValido(criterio.getCampoPesquisa()[0])){
			params.put("pesq", "%"+criterio.getValorPesquisa()[0].toUpperCase()+"%");
			query = query.concat( "and upper(" + criterio.getCampoPesquisa()[0] + ") LIKE upper(:pesq)");
		}
		
		// The second and third criteria are added only when each has a non-empty value, an offered
		// field and a connective of "and" or "or". conectivoPesquisa[0] joins the second and
		// conectivoPesquisa[1] joins the third, so an "or" here widens only the group in
		// parentheses.
		if ( criterio.getValorPesquisa()[1] != null && criterio.getValorPesquisa()[1].length() > 0
				&& campoValido(criterio.getCampoPesquisa()[1])
				&& conectivoValido(criterio.getConectivoPesquisa()[0]) != null){
			params.put("pesq2", "%"+criterio.getValorPesquisa()[1].toUpperCase()+"%");
			query = query.concat(conectivoValido(criterio.getConectivoPesquisa()[0])+" upper(" + criterio.getCampoPesquisa()[1] + ") LIKE upper(:pesq2) ");
		}
		
		if ( criterio.getValorPesquisa()[2] != null && criterio.getValorPesquisa()[2].length() > 0
				&& campoValido(criterio.getCampoPesquisa()[2])
				&& conectivoValido(criterio.getConectivoPesquisa()[1]) != null){
			params.put("pesq3", "%"+criterio.getValorPesquisa()[2].toUpperCase()+"%");
			query = query.concat(conectivoValido(criterio.getConectivoPesquisa()[1])+" upper(" + criterio.getCampoPesquisa()[2] + ") LIKE upper(:pesq3) ");
		}
		query = query.concat(")  order by codrota ");
		System.out.println(query);
		// The page bounds come from the base class: maxResults rows starting at firstRow.
		return dao.listPesqParam(query, params, maxResults.intValue(), firstRow.intValue());

	}

	/**
	 * Checks a field name against the offered SelectItem values; null and the blank option never match.
	 */
	private boolean campoValido(String campo) {
		if (campo == null || campo.isEmpty()) {
			return false;
		}
		for (Object item : criterio.getCampos()) {
			if (campo.equals(((SelectItem) item).getValue())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the trimmed word padded with spaces, keeping its case, so " OR" gives " OR ".
	 * Anything else returns null, and the caller then skips that criterion.
	 */
	private String conectivoValido(String conectivo) {
		if (conectivo != null) {
			String c = conectivo.trim();
			if (c.equalsIgnoreCase("and") || c.equalsIgnoreCase("or")) {
				return " " + c + " ";
			}
		}
		return null;
	}
	
	/**
	 * Reads the code from the bound input, which must hold an Integer, and looks it up. On a miss
	 * the input is emptied and obj gets a blank Veiculo, so the form shows no stale vehicle.
	 */
	public void carregaVeiculo(){
		VeiculoDaoImp veiculoDao = new VeiculoDaoImp();
		Integer cod = (Integer)this.txcodveiculo.getValue();
		Veiculo veiculo = veiculoDao.pesquisarPorId(cod);
		if (veiculo == null){
			this.txcodveiculo.setValue(null);
			obj.setVeiculo(new Veiculo());
		}else{
			obj.setVeiculo(veiculo);			
		}
		return;
	}

	/**
	 * Same lookup as carregaVeiculo, for the driver stored as obj's funcionario.
	 */
	public void carregaMotorista(){
		FuncionarioDaoImp funcionarioDao = new FuncionarioDaoImp();
		Integer cod = (Integer)this.txcodmotorista.getValue();
		Funcionario motorista = funcionarioDao.pesquisarPorId(cod);
		if (motorista == null){
			this.txcodmotorista.setValue(null);
			obj.setFuncionario(new Funcionario());
		}else{
			obj.setFuncionario(motorista);			
		}
		return;
		}

	/**
	 * Same lookup as carregaVeiculo, for the school stored on obj.
	 */
	public void carregaEscola(){
		EscolaDaoImp escolaDao = new EscolaDaoImp();
		Integer cod = (Integer)this.txcodescola.getValue();
		Escola escola = escolaDao.pesquisarPorId(cod);
		if (escola == null){
			this.txcodescola.setValue(null);
			this.obj.setEscola(new Escola());
		}else{
			this.obj.setEscola(escola);			
		}
		return;
	}

	public HtmlInputText getTxcodveiculo() {
		return txcodveiculo;
	}

	public void setTxcodveiculo(HtmlInputText txcodveiculo) {
		this.txcodveiculo = txcodveiculo;
	}

	public HtmlInputText getTxcodmotorista() {
		return txcodmotorista;
	}

	public void setTxcodmotorista(HtmlInputText txcodmotorista) {
		this.txcodmotorista = txcodmotorista;
	}

	public HtmlInputText getTxcodescola() {
		return txcodescola;
	}

	public void setTxcodescola(HtmlInputText txcodescola) {
		this.txcodescola = txcodescola;
	}
	
	/**
	 * Checks every rule instead of stopping at the first, so one message lists all problems; for
	 * example, no vehicle and no school give " Informe um veículo! Informe uma escola!". A code of
	 * 0 counts as missing, and the message is attached to the client id "frmCadastro".
	 */
	public Boolean validaDados(){
		Boolean dadosValidos = new Boolean(true);
		Integer cod = (Integer)this.txcodveiculo.getValue();
		Integer codfunc = (Integer)this.txcodmotorista.getValue();
		Integer codescola = (Integer)this.txcodescola.getValue();
		String msg = new String(" ");
		
		if ( cod == null || cod == 0 ){
			this.txcodveiculo.setValue(null);
			msg=" Informe um veículo!";
			dadosValidos = false;			
		}
		if ( codfunc == null || codfunc == 0 ){
			this.txcodmotorista.setValue(null);
			this.txcodmotorista.setRequiredMessage("*");
			msg = msg.concat(" Informe um motorista!");
			dadosValidos = false;
		}
		if ( codescola == null || codescola == 0 ){
			this.txcodescola.setValue(null);
			this.txcodescola.setRequiredMessage("*");
			msg = msg.concat(" Informe uma escola!");
			dadosValidos = false;
		}
		// An inactive route must carry an end date (dtfim) to pass.
		if ( !this.obj.getAtiva() && this.obj.getDtfim() == null ){
			msg = msg.concat(" Para rota inativa, é obrigatório informar a data final!");
			dadosValidos = false;
		}
		if (!dadosValidos){
	        FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
	        FacesContext.getCurrentInstance().addMessage("frmCadastro", message);			
		}
		
		return dadosValidos;
	}
	
	/**
	 * Builds a new list on each call, with the values as the strings "1" to "7" that match the
	 * indices of aturnos.
	 */
	public List<SelectItem> getTurnos() {
		List<SelectItem> itens = new ArrayList<SelectItem>(3);
		itens.add(new SelectItem("1", "Manhã"));
		itens.add(new SelectItem("2", "Tarde"));
		itens.add(new SelectItem("3", "Noite"));
		itens.add(new SelectItem("4", "Manhã e Tarde"));
		itens.add(new SelectItem("5", "Manhã e Noite"));
		itens.add(new SelectItem("6", "Tarde e Noite"));
		itens.add(new SelectItem("7", "Manhã, Tarde e Noite"));
		return itens;
	}

	public HtmlSelectBooleanCheckbox getAtiva() {
		return ativa;
	}

	public void setAtiva(HtmlSelectBooleanCheckbox ativa) {
		this.ativa = ativa;
	}

	public CriterioPesquisa getCriterio() {
		return criterio;
	}

	public void setCriterio(CriterioPesquisa criterio) {
		this.criterio = criterio;
	}


}
