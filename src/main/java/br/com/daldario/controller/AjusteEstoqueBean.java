/*
 * Manages manual stock adjustments on a view-scoped JSF page that moves between search, add and
 * edit modes, held as a string in currentState. The constructor fills the reason drop-down and
 * then runs a first search. The base class reaches the list through the getCount, getId and
 * recuperarLista hooks, and recuperarLista filters by product description when nome is set. To add
 * an adjustment the page calls prepareAdicionar, then AlteraMotivo and carregaProduto to fill in
 * the reason and the product, then adicionar, which validates, saves and moves the product's
 * saldoatual up or down by the quantity. Each save, edit, successful delete or back action ends by
 * returning to search mode.
 */
package br.com.daldario.controller;

import br.com.daldario.dao.imp.AjusteEstoqueDaoImp;
import br.com.daldario.dao.imp.MotivoAjusteEstoqueDaoImp;
import br.com.daldario.dao.imp.ProdutoDaoImp;
import br.com.daldario.model.AjusteEstoque;
import br.com.daldario.model.MotivoAjusteEstoque;
import br.com.daldario.model.Produto;
import br.com.daldario.util.BasePaginacaoDataModel;
import br.com.daldario.util.FacesUtil;
import br.com.daldario.util.UsuarioLogado;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;
import javax.faces.component.UIComponent;
import javax.faces.component.UIPanel;
import javax.faces.component.html.HtmlInputText;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

@ManagedBean
@ViewScoped
public class AjusteEstoqueBean extends BasePaginacaoDataModel<AjusteEstoque, Long> implements Serializable
{

    /**
     * Managed Bean para efetuar os ajustes manuais no estoque
     *
     */
    private static final long serialVersionUID = -6197264641587446146L;
    /**
     * These are the values held in currentState, and the is...State methods compare against them
     * with equals.
     */
    public static final String PESQUISAR_STATE = "pesquisar";
    public static final String ADICIONAR_STATE = "adicionar";
    public static final String EDITAR_STATE = "editar";

    //vari?veis ligadas ao state do formul?rio
    private String currentState = PESQUISAR_STATE; // default state
    /**
     * Search filter that recuperarLista matches against the product description; clear empties it.
     */
    private String nome; //filtro
    /**
     * The adjustment being added or edited. The form binds to it through getObj, and clear
     * replaces it with a new instance.
     */
    private AjusteEstoque obj;
    /**
     * Component binding for the form panel. It is transient, so it is left out when the
     * view-scoped bean is serialized; voltar passes it to cleanSubmittedValues.
     */
    private transient UIPanel panelForm;
    //acesso aos dados
    private AjusteEstoqueDaoImp dao;
    // variaveis para paginacao
    int scrollerPage = 1;

    public int getScrollerPage() {
        return scrollerPage;
    }

    public void setScrollerPage(int scrollerPage) {
        this.scrollerPage = scrollerPage;
    }

    /**
     * The DAO must exist before pesquisar runs. The reasons are loaded once here, so the drop-down
     * is filled once per view.
     */
    public AjusteEstoqueBean() {
        dao = new AjusteEstoqueDaoImp();
        nome = new String();
        obj = new AjusteEstoque();
        CarregaMotivos();
        pesquisar();
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    /**
     * Replaces a null obj with a new one, so the form bindings always get an object.
     */
    public AjusteEstoque getObj() {
        if (obj == null) {
            obj = new AjusteEstoque();
        }

        return obj;
    }

    public void setObj(AjusteEstoque p) {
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

    public void pesquisar() {

        // Returns to search mode before calling the base class init().
        setCurrentState(PESQUISAR_STATE);
        init();
    }

    /**
     * Gathers every failure into one message shown on frmCadastro and returns false if any rule
     * fails. A missing reason, or reason code 0, fails. In edit mode the reason's tipo must equal
     * the adjustment's current tipo. A missing product, or product code 0, also fails. With both
     * reason and product missing the message reads "Informe um motivo. Informe um produto. ".
     */
    public boolean validaDados() {
        boolean retorno = true;
        String msg = new String();
        MotivoAjusteEstoque motivo = this.obj.getMotivo();
        Produto p = this.obj.getProduto();
        if ((motivo == null) || (motivo.getCodmotivo() == 0)) {
            msg = "Informe um motivo.";
            retorno = false;
        } else if (isEditarState() && !this.obj.getTipo().equals(motivo.getTipo())) {
            msg = new String("Motivo tem que ser do mesmo tipo do motivo atual.");
            retorno = false;
        }
        if ((p == null) || (p.getCodproduto() == 0)) {
            msg = msg.concat(" Informe um produto. ");
            retorno = false;
        }

        if (!msg.isEmpty()) {
            FacesUtil.mensErroForm("frmCadastro", msg, msg);
        }
        return retorno;
    }

    /**
     * clear runs first and then the user and launch date are stamped on the new object; in the
     * other order clear would wipe them.
     */
    public void prepareAdicionar() {
        clear();
        obj.setUsuario(UsuarioLogado.getUsuarioLogado());
        obj.setDtlancamento(new Date());
        setCurrentState(ADICIONAR_STATE);
    }

    public void adicionar() {
        // When validation fails the method returns before saving, so the form stays open with the
        // error message.
        if (!validaDados()) {
            return;
        }

        dao.salvar(obj);
        //atualiza o saldo atual do produto
        ProdutoDaoImp pDao = new ProdutoDaoImp();
        Produto p = obj.getProduto();
        // Tipo 'E' adds the quantity and any other tipo subtracts it. With saldo 10 and quantidade
        // 3, 'E' gives 13 and anything else gives 7. The product is changed in memory and then
        // persisted through its own DAO after the adjustment is saved.
        if (obj.getTipo().charValue() == 'E') {
            p.setSaldoatual(p.getSaldoatual().add(obj.getQuantidade()));
        } else {
            p.setSaldoatual(p.getSaldoatual().subtract(obj.getQuantidade()));
        }
        pDao.atualizar(p);
        pesquisar();
    }

    public void prepareEditar() {
        setCurrentState(EDITAR_STATE);
    }

    /**
     * Validates again and then updates only the adjustment record; the product balance is not
     * recalculated in this method.
     */
    public void editar() {
        if (!validaDados()) {
            return;
        }

        dao.atualizar(obj);
        pesquisar();
    }

    public void excluir() {
        // When the DAO returns false the record is reported as used elsewhere, and the bean keeps
        // its current state.
        if (dao.excluir(obj)) {
            pesquisar();
        } else {
            String msg = new String("Impossível excluir o cadastro. O registro está sendo utilizado em outro cadastro.");
            FacesUtil.mensErro(msg, msg);
        }
    }

    public void voltar() {
        // The panel's submitted values are cleared before obj is replaced, so the components do
        // not show the abandoned input again.
        cleanSubmittedValues(panelForm);
        clear();
        pesquisar();
    }

    private void clear() {
        nome = "";

        obj = new AjusteEstoque();

    }

    public boolean isPesquisarState() {
        String state = getCurrentState();
        // A null state counts as search mode.
        if (state != null) {
            return PESQUISAR_STATE.equals(state);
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
        // Returns 0 when there is no DAO; otherwise the count comes from dao.getCountPesquisa().
        if (dao == null) {
            return 0;
        }
        return (dao.getCountPesquisa());
    }

    @Override
    protected Long getId(AjusteEstoque row) {
        // Uses codlancamento, boxed into a Long, as the row key.
        return (new Long(row.getCodlancamento()));
    }

    @Override
    protected List<AjusteEstoque> recuperarLista(Integer firstRow, Integer maxResults) {
        // A null nome is first reset to empty. An empty filter pages through all adjustments
        // ordered by codlancamento. A non-empty filter is wrapped in wildcards and compared in
        // upper case with the product description, so "filtro" becomes "%filtro%" and matches
        // "FILTRO DE AR". listPesqParam takes maxResults before firstRow.
        if (dao == null) {
            dao = new AjusteEstoqueDaoImp();
        }
        if (nome == null) {
            nome = new String("");
        }
        if (nome.length() > 0) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("pesq", "%" + nome + "%");
            String query = "SELECT t FROM AjusteEstoque t WHERE upper(t.produto.descricao) LIKE upper(:pesq)  order by codlancamento ";
            return dao.listPesqParam(query, params, maxResults, firstRow);
        } else {
            return dao.pesquisarDataScroller(firstRow, maxResults, "codlancamento");
        }
    }
    /**
     * Binding for the product-code field that carregaProduto reads.
     */
    private transient HtmlInputText txcodproduto;

    public HtmlInputText getTxcodproduto() {
        return txcodproduto;
    }

    public void setTxcodproduto(HtmlInputText txcodproduto) {
        this.txcodproduto = txcodproduto;
    }

    /**
     * Looks up the typed code, which is cast to Integer. An unknown code sets the field to 0 and
     * gives obj an empty Produto, so a previously loaded product does not stay on the form.
     */
    public void carregaProduto() {
        ProdutoDaoImp daoO = new ProdutoDaoImp();
        Integer cod = (Integer) txcodproduto.getValue();
        Produto o = daoO.pesquisarPorId(cod);
        if (o == null) {
            txcodproduto.setValue(0);
            obj.setProduto(new Produto());
        } else {
            obj.setProduto(o);
        }
    }
    List<SelectItem> motivos;

    public List<SelectItem> getMotivos() {
        return motivos;
    }

    public void setMotivos(List<SelectItem> motivos) {
        this.motivos = motivos;
    }

    /**
     * Handles a reason change in the drop-down. The new value is parsed as an int, so a
     * non-numeric value throws NumberFormatException, and codes of 0 or below change nothing. An
     * unknown code only shows an error. In edit mode, a reason of another tipo shows an error and
     * resets the reason to an empty one. Otherwise the reason is set and its tipo is copied onto
     * the adjustment; adicionar later uses that tipo to add or subtract stock.
     */
    public void AlteraMotivo(ValueChangeEvent event) {
        int codselecionado;
        String msg = null;
        if (event != null) {
            codselecionado = Integer.parseInt(event.getNewValue().toString());
            if (codselecionado > 0) {
                MotivoAjusteEstoqueDaoImp daoO = new MotivoAjusteEstoqueDaoImp();
                MotivoAjusteEstoque u = daoO.pesquisarPorId(codselecionado);
                if (u == null) {
                    msg = new String("Motivo inválido.");
                    FacesUtil.mensErroForm("frmCadastro", msg, msg);
                } else if (isEditarState() && !this.obj.getTipo().equals(u.getTipo())) {
                    msg = new String("Motivo tem que ser do mesmo tipo do motivo atual.");
                    FacesUtil.mensErroForm("frmCadastro", msg, msg);
                    obj.setMotivo(new MotivoAjusteEstoque());
                } else {
                    obj.setMotivo(u);
                    obj.setTipo(u.getTipo());
                }
            }
        }
    }

    /**
     * Rebuilds the drop-down items from scratch on each call, with codmotivo as the value and
     * descricaomotivo as the label, in the order the query returns them.
     */
    public void CarregaMotivos() {
        MotivoAjusteEstoqueDaoImp daoO = new MotivoAjusteEstoqueDaoImp();
        MotivoAjusteEstoque u;
        List<MotivoAjusteEstoque> lunis = daoO.listPesq("from MotivoAjusteEstoque");
        motivos = new ArrayList<SelectItem>(lunis.size());
        for (Iterator<MotivoAjusteEstoque> it = lunis.iterator(); it.hasNext();) {
            u = it.next();
            motivos.add(new SelectItem(u.getCodmotivo(), u.getDescricaomotivo()));
        }
    }
}
