/*
 * Backs a JSF view that searches, creates, edits and deletes SubUnidade records. The currentState
 * string switches the view between search, add and edit modes, and the action methods move it
 * between them. Each successful save, update or delete ends in pesquisar(), which returns to
 * search mode and calls the paging base class's init(). Rows are fetched page by page through
 * recuperarLista, which filters by year and by contains-matches on the sub-unit, unit and organ
 * descriptions. The unit code typed into the bound txcodunidade input feeds carregaUnidade, which
 * fills obj's Unidade, and validaDados, which guards adicionar and editar.
 */
package br.com.daldario.controller;

import br.com.daldario.dao.imp.SubUnidadeDaoImp;
import br.com.daldario.dao.imp.UnidadeDaoImp;
import br.com.daldario.model.orcamento.SubUnidade;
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
import javax.faces.component.UIPanel;
import javax.faces.component.html.HtmlInputText;
import javax.faces.context.FacesContext;

@ManagedBean(name="subUnidadeBean")
@ViewScoped
public class SubUnidadeBean extends
    BasePaginacaoDataModel<SubUnidade, Long> implements Serializable {

  private static final long serialVersionUID = -6197264641587446146L;
  public final static String PESQUISAR_STATE = "pesquisar";
  public final static String ADICIONAR_STATE = "adicionar";
  public final static String EDITAR_STATE = "editar";

  /**
   * Holds one of the three state constants, and the is*State methods read it to decide which part
   * of the view renders.
   */
  private String currentState = PESQUISAR_STATE;

  private String nome;
  
  private String nomeOrgao;

  public String getNomeOrgao() {
    return nomeOrgao;
  }

  public void setNomeOrgao(String nomeOrgao) {
    this.nomeOrgao = nomeOrgao;
  }

  /**
   * The SubUnidade being added or edited; clear() replaces it with a new instance, and
   * prepareEditar works on whatever setObj last put here.
   */
  private SubUnidade obj;
  /**
   * Bound form panel; it is transient, so Java serialization of the view-scoped bean skips it.
   */
  private transient UIPanel panelForm;

  private SubUnidadeDaoImp dao;
  private String nomeUnidade;
  /**
   * Year filter for the search, initialised from UtilDatas.RetornaAnoAtual() when the bean is
   * built.
   */
  private int ano = UtilDatas.RetornaAnoAtual();
  public String getNomeUnidade() {
    return nomeUnidade;
  }

  public void setNomeUnidade(String nomeUnidade) {
    this.nomeUnidade = nomeUnidade;
  }

  public HtmlInputText getTxcodunidade() {
    return txcodunidade;
  }

  public void setTxcodunidade(HtmlInputText txcodunidade) {
    this.txcodunidade = txcodunidade;
  }

  private transient HtmlInputText txcodunidade;
  int scrollerPage = 1;

  public int getScrollerPage() {
    return scrollerPage;
  }

  public void setScrollerPage(int scrollerPage) {
    this.scrollerPage = scrollerPage;
  }

  public SubUnidadeBean() {
    dao = new SubUnidadeDaoImp();
    nome = new String();
    obj = new SubUnidade();
  }

  public String getNome() {
    return nome;
  }

  public void setNome(String nome) {
    this.nome = nome;
  }

  public SubUnidade getObj() {
    if (obj == null)
      obj = new SubUnidade();
    return obj;
  }

  public void setObj(SubUnidade p) {
    obj = p;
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

  public void pesquisar() {
    setCurrentState(SubUnidadeBean.PESQUISAR_STATE);
    init();
  }

  public void prepareAdicionar() {
    clear();
    setCurrentState(SubUnidadeBean.ADICIONAR_STATE);
    // Set after clear() so the fresh obj has a non-null Unidade for the form's nested fields; in
    // the other order the new Unidade would be lost with the discarded obj.
    obj.setUnidade(new Unidade());
  }

  /**
   * Looks up the unit whose id is the Integer in txcodunidade; when none is found the input is
   * emptied and obj gets a blank Unidade, so no earlier unit stays attached.
   */
  public void carregaUnidade(){
    UnidadeDaoImp daoO = new UnidadeDaoImp();
    Integer cod = (Integer) txcodunidade.getValue();
    Unidade o = daoO.pesquisarPorId(cod);
    if (o ==null){
      txcodunidade.setValue(null);
      obj.setUnidade(new Unidade());
    }
    else
      obj.setUnidade(o);
  }
  
  /**
   * Stops at the first failing check, so at most one error message is queued on frmCadastro; a
   * null or 0 unit code, or a null or 0 sub-unit number, returns false. Example: unit code 3 with
   * subunidade 0 yields only the sub-unit message.
   */
  public Boolean validaDados()
  {
    Boolean dadosValidos = new Boolean(true);
    Integer cod = (Integer) txcodunidade.getValue();
    if (cod==null || cod==0){
      FacesMessage message = new FacesMessage(
          FacesMessage.SEVERITY_ERROR, "Informe uma unidade válida!",
          "Informe uma unidade válida!!");
      FacesContext.getCurrentInstance()
          .addMessage("frmCadastro", message);
      dadosValidos = false;
      return dadosValidos;
    }
    if (obj.getSubunidade()==null || obj.getSubunidade()==0){
      FacesMessage message = new FacesMessage(
          FacesMessage.SEVERITY_ERROR, "Informe uma subunidade válida!",
          "Informe uma subunidade válida!!");
      FacesContext.getCurrentInstance()
          .addMessage("frmCadastro", message);
      dadosValidos = false;
      return dadosValidos;
    }
    return dadosValidos;
  }
  
  public void adicionar() {
    // On failed validation the state is left unchanged, so the form stays open with its messages.
    if (!validaDados())
      return;
    dao.salvar(obj);
    pesquisar();
  }

  public void prepareEditar() {
    setCurrentState(SubUnidadeBean.EDITAR_STATE);
  }

  public void editar() {
    if (!validaDados())
      return;
    dao.atualizar(obj);
    pesquisar();
  }

  public void excluir() {
    // dao.excluir reports failure as false; the view then stays in its current state and shows the
    // in-use error instead of refreshing the list.
    if (dao.excluir(obj))
      pesquisar();
    else {
      String msg = new String(
          "Impossível excluir o cadastro. O registro está sendo utilizado em outro cadastro.");
      FacesUtil.mensErro(msg, msg);
    }
  }

  public void voltar() {
    // Submitted values are cleared first so the panel does not redisplay the abandoned input once
    // obj is replaced.
    FacesUtil.limpaValoresSubmetidos(panelForm);
    clear();
    pesquisar();
  }

  private void clear() {
    nome = "";
    obj = new SubUnidade();
  }

  public boolean isPesquisarState() {
    String state = getCurrentState();
    // A null state counts as search mode: null gives true, "editar" gives false.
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

  @Override
  public int getCount() {
    if (dao == null)
      return 0;
    return dao.getCountPesquisa();
  }


  @Override
  protected Long getId(SubUnidade row) {
    // Row key for the paging base class, built by widening codsubunidade to Long.
    return new Long(row.getCodsubunidade());
  }

  @Override
  protected List<SubUnidade> recuperarLista(Integer firstRow,
      Integer maxResults) {
    if (dao == null) {
      dao = new SubUnidadeDaoImp();
    }
    // Null filters become empty strings, so their LIKE patterns below are "%%", which match any
    // non-null description.
    if (nome == null)
      nome = new String("");
    if (nomeOrgao == null)
      nomeOrgao = new String("");
    if (nomeUnidade == null)
      nomeUnidade = new String("");

    // Each filter is wrapped in % for a contains match, and upper() on both sides makes it
    // case-insensitive; e.g. nome "escola" becomes "%escola%" and matches "ESCOLA MUNICIPAL".
    Map<String, Object> params = new HashMap<String, Object>();
    params.put("pesq", new StringBuilder("%").append(nome).append("%")
        .toString());
    params.put("org", new StringBuilder("%").append(nomeOrgao).append("%")
        .toString());
    params.put("und", new StringBuilder("%").append(nomeUnidade).append("%")
        .toString());
    params.put("ano", ano);
    // The inner joins leave out sub-units whose unit or organ is missing; results are limited to
    // the selected year and ordered by codsubunidade, with maxResults passed before firstRow to
    // listPesqParam.
    String query = "SELECT t "
        + "FROM SubUnidade t INNER JOIN t.unidade u INNER JOIN u.orgao o WHERE  t.ano = :ano and upper(t.descricaosubunidade) LIKE upper(:pesq) and upper(u.descricaounidade) LIKE upper(:und) and " +
        " upper(o.descricaoorgao) LIKE upper(:org)  order by codsubunidade ";
    return dao.listPesqParam(query, params, maxResults, firstRow);
  }

  public int getAno() {
    return ano;
  }

  public void setAno(int ano) {
    this.ano = ano;
  }
  
}
