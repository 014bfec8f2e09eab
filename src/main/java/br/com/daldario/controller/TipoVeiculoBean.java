/*
 * Backs a JSF view for searching, adding, editing and deleting TipoVeiculo records. currentState
 * selects the search, add or edit mode. Every successful save, update or delete calls pesquisar(),
 * which returns to search mode and runs the paging base class's init(). recuperarLista supplies
 * each page, either filtered by a contains-match on descricao or unfiltered in codtipo order.
 */
package br.com.daldario.controller;

import br.com.daldario.dao.imp.TipoVeiculoDaoImp;
import br.com.daldario.model.TipoVeiculo;
import br.com.daldario.util.BasePaginacaoDataModel;
import br.com.daldario.util.FacesUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;
import javax.faces.component.UIComponent;
import javax.faces.component.UIPanel;

@ManagedBean
@ViewScoped
public class TipoVeiculoBean extends
    BasePaginacaoDataModel<TipoVeiculo, Long> implements Serializable {

  private static final long serialVersionUID = -6197264641587446146L;
  public final static String PESQUISAR_STATE = "pesquisar";
  public final static String ADICIONAR_STATE = "adicionar";
  public final static String EDITAR_STATE = "editar";

  private String currentState = PESQUISAR_STATE;

  private String nome;

  /**
   * Record being added or edited; prepareEditar uses it as set through setObj, and clear() swaps
   * in a new instance.
   */
  private TipoVeiculo obj;
  private transient UIPanel panelForm;

  private TipoVeiculoDaoImp dao;
  int scrollerPage = 1;

  public int getScrollerPage() {
    return scrollerPage;
  }

  public void setScrollerPage(int scrollerPage) {
    this.scrollerPage = scrollerPage;
  }

  public TipoVeiculoBean() {
    dao = new TipoVeiculoDaoImp();
    nome = new String();
    obj = new TipoVeiculo();
    // pesquisar() runs at construction, so the bean starts in search mode with init() already
    // called.
    pesquisar();
  }

  public String getNome() {
    return nome;
  }

  public void setNome(String nome) {
    this.nome = nome;
  }

  public TipoVeiculo getObj() {
    if (obj == null)
      obj = new TipoVeiculo();
    return obj;
  }

  public void setObj(TipoVeiculo p) {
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
    setCurrentState(TipoVeiculoBean.PESQUISAR_STATE);
    init();
  }

  public void prepareAdicionar() {
    // clear() runs before the mode switch so the add form opens on an empty TipoVeiculo.
    clear();
    setCurrentState(TipoVeiculoBean.ADICIONAR_STATE);
  }

  public void adicionar() {
    dao.salvar(obj);
    pesquisar();
  }

  public void prepareEditar() {
    setCurrentState(TipoVeiculoBean.EDITAR_STATE);
  }

  public void editar() {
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
    // Submitted values on panelForm are dropped first so the abandoned input is not redisplayed
    // after obj is replaced.
    cleanSubmittedValues(panelForm);
    clear();
    pesquisar();
  }

  private void clear() {
    nome = "";
    obj = new TipoVeiculo();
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
  protected Long getId(TipoVeiculo row) {
    // Row key for the paging base class, built by widening codtipo to Long.
    return new Long(row.getCodtipo());
  }

  @Override
  protected List<TipoVeiculo> recuperarLista(Integer firstRow,
      Integer maxResults) {
    if (dao == null) {
      dao = new TipoVeiculoDaoImp();
    }
    // A null filter is treated as empty, which selects the unfiltered branch below.
    if (nome == null)
      nome = new String("");
    // A non-empty filter runs a case-insensitive contains query, e.g. nome "moto" becomes
    // "%moto%". An empty one uses pesquisarDataScroller ordered by codtipo, which takes firstRow
    // before maxResults, while listPesqParam takes maxResults first.
    if (nome.length() > 0) {
      Map<String, Object> params = new HashMap<String, Object>();
      params.put("pesq", new StringBuilder("%").append(nome).append("%")
          .toString());
      String query = "SELECT t "
          + "FROM TipoVeiculo t WHERE upper(t.descricao) LIKE upper(:pesq)  order by codtipo ";
      return dao.listPesqParam(query, params, maxResults, firstRow);
    } else
      return dao.pesquisarDataScroller(firstRow, maxResults, "codtipo");
  }
}
