/*
 * Backs a JSF view that searches, creates, edits and deletes Unidade records for one year.
 * currentState switches between search, add and edit modes, and the constructor already enters
 * search mode. Each successful save, update or delete calls pesquisar(), which returns to search
 * mode and runs the paging base class's init(). The organ code typed into the bound txcodorgao
 * input drives carregaOrgao, which attaches the matching Orgao for the bean's ano, and
 * validaDados, which guards adicionar and editar. recuperarLista pages through units of that year,
 * filtered by unit and organ descriptions.
 */
package br.com.daldario.controller;

import br.com.daldario.dao.imp.OrgaoDaoImp;
import br.com.daldario.dao.imp.UnidadeDaoImp;
import br.com.daldario.model.orcamento.Orgao;
import br.com.daldario.model.orcamento.Unidade;
import br.com.daldario.util.BasePaginacaoDataModel;
import br.com.daldario.util.FacesUtil;
import br.com.daldario.util.UtilDatas;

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

@ManagedBean(name="unidadeBean")
@ViewScoped
public class UnidadeBean extends BasePaginacaoDataModel<Unidade, Long>
    implements Serializable {

  private static final long serialVersionUID = -6197264641587446146L;
  public final static String PESQUISAR_STATE = "pesquisar";
  public final static String ADICIONAR_STATE = "adicionar";
  public final static String EDITAR_STATE = "editar";

  private String currentState = PESQUISAR_STATE;

  private String nome;
  /**
   * Year used both by the search and by the organ lookup, initialised from
   * UtilDatas.RetornaAnoAtual() when the bean is built.
   */
  private int ano = UtilDatas.RetornaAnoAtual();
  public String getNomeOrgao() {
    return nomeOrgao;
  }

  public void setNomeOrgao(String nomeOrgao) {
    this.nomeOrgao = nomeOrgao;
  }

  /**
   * Organ-description filter for recuperarLista; null is treated as empty, which matches any
   * non-null description.
   */
  private String nomeOrgao;

  /**
   * Unit being added or edited; clear() replaces it, and prepareEditar uses it as set through
   * setObj.
   */
  private Unidade obj;

  private UnidadeDaoImp dao;

  public HtmlInputText getTxcodorgao() {
    return txcodorgao;
  }

  public void setTxcodorgao(HtmlInputText txcodorgao) {
    this.txcodorgao = txcodorgao;
  }

  /**
   * Bound organ-code input; carregaOrgao and validaDados read it as an Integer, and voltar clears
   * it. It is transient, so Java serialization of the bean skips it.
   */
  private transient HtmlInputText txcodorgao;
  int scrollerPage = 1;

  public int getScrollerPage() {
    return scrollerPage;
  }

  public void setScrollerPage(int scrollerPage) {
    this.scrollerPage = scrollerPage;
  }

  public UnidadeBean() {
    dao = new UnidadeDaoImp();
    nome = new String();
    obj = new Unidade();
    pesquisar();
  }

  public String getNome() {
    return nome;
  }

  public void setNome(String nome) {
    this.nome = nome;
  }

  public Unidade getObj() {
    if (obj == null)
      obj = new Unidade();
    return obj;
  }

  public void setObj(Unidade p) {
    obj = p;
  }

  public String getCurrentState() {
    return currentState;
  }

  public void setCurrentState(String currentState) {
    this.currentState = currentState;
  }

  public void pesquisar() {
    setCurrentState(UnidadeBean.PESQUISAR_STATE);
    init();
  }

  public void prepareAdicionar() {
    clear();
    setCurrentState(UnidadeBean.ADICIONAR_STATE);
    // Set after clear() so the new obj has a non-null Orgao for the form's nested fields.
    obj.setOrgao(new Orgao());
  }

  /**
   * Loads the organ matching both the typed code and the bean's ano through pesqParam; on no match
   * the input is emptied and obj gets a blank Orgao. Example: code 5 selects organ 5 only within
   * the current ano.
   */
  public void carregaOrgao(){
    OrgaoDaoImp daoO = new OrgaoDaoImp();
    Integer cod = (Integer) txcodorgao.getValue();
    Map<String, Object> params = new HashMap<String, Object>();
    params.put("codOrgao", cod);
    params.put("ano", ano);
    String query = "SELECT t " + "FROM Orgao t "
        + "WHERE  t.ano = :ano and codorgao = :codOrgao";
    Orgao o2 = daoO.pesqParam(query, params);
    if (o2 ==null){
      txcodorgao.setValue(null);
      obj.setOrgao(new Orgao());
    }
    else
      obj.setOrgao(o2);
  }
  
  /**
   * A null or 0 organ code adds two messages, a form-level one on frmCadastro and one on the
   * frmCadastro:txcodorgao input, then returns false before the unit is checked.
   */
  public Boolean validaDados()
  {
    Boolean dadosValidos = new Boolean(true);
    Integer cod = (Integer) txcodorgao.getValue();
    if (cod==null || cod==0){
      FacesMessage message = new FacesMessage(
          FacesMessage.SEVERITY_ERROR, "Informe um órgão válido!",
          "Informe um órgão válido!!");
      FacesContext.getCurrentInstance()
          .addMessage("frmCadastro", message);
      FacesContext.getCurrentInstance().addMessage("frmCadastro:txcodorgao", new FacesMessage("Órgão tem que ser maior do que 0."));
      dadosValidos = false;
      return dadosValidos;
    }
    System.out.println(obj.getUnidade());
    // Reached only with a valid organ code; a null or 0 unit number gives one error on frmCadastro
    // and false.
    if (obj.getUnidade()==null || obj.getUnidade()==0){
      FacesMessage message = new FacesMessage(
          FacesMessage.SEVERITY_ERROR, "Informe uma unidade válida!",
          "Informe uma unidade válida!!");
      FacesContext.getCurrentInstance()
          .addMessage("frmCadastro", message);
      dadosValidos = false;
      return dadosValidos;
    }
    return dadosValidos;
  }
  
  public void adicionar() {
    if (!validaDados())
      return;
    dao.salvar(obj);
    pesquisar();
  }

  public void prepareEditar() {
    setCurrentState(UnidadeBean.EDITAR_STATE);
  }

  public void editar() {
    if (!validaDados())
      return;
    dao.atualizar(obj);
    pesquisar();
  }

  public void excluir() {
    // dao.excluir reports failure as false; the view then keeps its state and shows the in-use
    // error instead of reloading the list.
    if (dao.excluir(obj))
      pesquisar();
    else {
      String msg = new String(
          "Impossível excluir o cadastro. O registro está sendo utilizado em outro cadastro.");
      FacesUtil.mensErro(msg, msg);
    }
  }

  public void voltar() {
    // Only the txcodorgao input's submitted value is cleared here, before obj is replaced and
    // search mode resumes.
    cleanSubmittedValues(txcodorgao);
    clear();
    pesquisar();
  }

  private void clear() {
    nome = "";
    obj = new Unidade();
  }

  public boolean isPesquisarState() {
    String state = getCurrentState();
    // A null state counts as search mode: null gives true, "adicionar" gives false.
    if (null != state && !PESQUISAR_STATE.equals(state)) {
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

  protected void cleanSubmittedValues(UIComponent component) {
    FacesUtil.limpaValoresSubmetidos(component);
  }

  @Override
  public int getCount() {
    if (dao == null)
      return 0;
    return dao.getCountPesquisa();
  }

  @Override
  protected Long getId(Unidade row) {
    // Row key for the paging base class, built from codunidade's intValue() widened to Long.
    return new Long(row.getCodunidade().intValue());
  }

  @Override
  protected List<Unidade> recuperarLista(Integer firstRow,
      Integer maxResults) {
    if (dao == null) {
      dao = new UnidadeDaoImp();
    }
    if (nome == null)
      nome = new String("");
    if (nomeOrgao == null)
      nomeOrgao = new String("");
    // Both filters are wrapped in % and compared through upper(), giving a case-insensitive
    // contains match; e.g. nomeOrgao "saude" becomes "%saude%".
    Map<String, Object> params = new HashMap<String, Object>();
    params.put("pesq", new StringBuilder("%").append(nome).append("%")
        .toString());
    params.put("org", new StringBuilder("%").append(nomeOrgao).append("%")
        .toString());
    params.put("ano", ano);
    // The path t.orgao.descricaoorgao joins each unit to its organ; rows are limited to the
    // selected ano and ordered by codunidade.
    String query = "SELECT t "
        + "FROM Unidade t WHERE  t.ano = :ano and upper(t.descricaounidade) LIKE upper(:pesq) and " +
        " upper(t.orgao.descricaoorgao) LIKE upper(:org)  order by codunidade ";
    return dao.listPesqParam(query, params, maxResults, firstRow);
  }

  public int getAno() {
    return ano;
  }

  public void setAno(int ano) {
    this.ano = ano;
  }

}
