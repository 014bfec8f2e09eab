/*
 * Drives a view-scoped JSF list-and-form screen for Orgao records, whose list is always limited to
 * the selected ano and filtered by the nome text. It uses the same pesquisar/adicionar/editar
 * string state as the sibling beans, and saving, updating and successful deleting go through one
 * OrgaoDaoImp and then return to search mode through the inherited init(). The constructor
 * prepares dao, nome and obj and then calls pesquisar(). A failed delete keeps the current state
 * and shows an error message.
 */
package br.com.daldario.controller;

import br.com.daldario.dao.imp.OrgaoDaoImp;
import br.com.daldario.model.orcamento.Orgao;
import br.com.daldario.util.BasePaginacaoDataModel;
import br.com.daldario.util.FacesUtil;
import br.com.daldario.util.UtilDatas;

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
public class OrgaoBean extends BasePaginacaoDataModel<Orgao, Long> implements Serializable {


	private static final long serialVersionUID = -6197264641587446146L;

	public static final String PESQUISAR_STATE = "pesquisar";
    public static final String ADICIONAR_STATE = "adicionar";
    public static final String EDITAR_STATE = "editar";

    private String currentState = PESQUISAR_STATE;
    private String nome;

    /**
     * Year filter for the list; it starts as the value of UtilDatas.RetornaAnoAtual() when the
     * bean is created and is read by every recuperarLista call.
     */
    private int ano = UtilDatas.RetornaAnoAtual();
    
    private Orgao obj;
    /**
     * Transient, so it is left out when the bean is serialized and stays null afterwards until it
     * is set again.
     */
    private transient UIPanel panelForm;
    private OrgaoDaoImp dao;

    //criando variavel para gravar o numero da pagina posicionada
    int scrollerPage = 1;

    public int getScrollerPage() {
        return scrollerPage;
    }

    public void setScrollerPage(int scrollerPage) {
        this.scrollerPage = scrollerPage;
    }

    /**
     * Fills dao, nome and obj before pesquisar(), so they are in place when the inherited init()
     * runs.
     */
    public OrgaoBean() {
    	dao = new OrgaoDaoImp();
        nome = new String();
        obj = new Orgao();
        pesquisar();
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    /**
     * Lazily replaces a null obj, so this getter never returns null.
     */
    public Orgao getObj() {
        if (obj == null) {
            obj = new Orgao();
        }
        return obj;
    }

    public void setObj(Orgao p) {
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
        setCurrentState(PESQUISAR_STATE);
        init();
    }

    /**
     * Clears first, so the add form starts from a new empty Orgao.
     */
    public void prepareAdicionar() {
        clear();
        setCurrentState(ADICIONAR_STATE);
    }

    /**
     * Saves without checking a result and always returns to search mode.
     */
    public void adicionar() {
        dao.salvar(obj);
        pesquisar();
    }

	public void prepareEditar() {
        setCurrentState(EDITAR_STATE);
    }

    public void editar() {
        dao.atualizar(obj);
        pesquisar();
    }
    
    
    /**
     * When excluir returns false, the state and obj are kept and an error message is shown.
     */
    public void excluir() {     
       if (dao.excluir(obj))    	   
    		pesquisar();
       else
       {
    	   String msg = new String("Impossível excluir o cadastro. O registro está sendo utilizado em outro cadastro.");
    	   FacesUtil.mensErro(msg, msg);
       }
    }

    /**
     * Hands panelForm to FacesUtil.limpaValoresSubmetidos, resets nome and obj, then returns to
     * search mode.
     */
    public void voltar() {
        cleanSubmittedValues(panelForm);
        clear();
        pesquisar();
    }

    private void clear() {
        nome = "";
        obj = new Orgao();
    }

    /**
     * A null state counts as search mode.
     */
    public boolean isPesquisarState() {
        String state = getCurrentState();
        return state == null || PESQUISAR_STATE.equals(state) ? true : false;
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
        if (dao == null) {
            return 0;
        } else {
        	
            return dao.getCountPesquisa();
        }
    }

    /**
     * Boxes the row's codorgao into the Long key type declared for the base class.
     */
    @Override
    protected Long getId(Orgao row) {
        return new Long(row.getCodorgao());
    }
   
    @Override
    protected List<Orgao> recuperarLista(Integer firstRow, Integer maxResults) {
        //Pesquisa utilizando data scroller
        if (dao == null) dao = new OrgaoDaoImp();
        
        if (nome == null) nome = new String("");

        // There is no empty-filter branch: an empty nome yields "%%", which lists every Orgao of
        // the selected ano; nome "saude" gives "%saude%", matched case-insensitively.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("pesq", new StringBuilder("%").append(nome).append("%").toString());
        params.put("ano", ano);
        
        // Every row returned has the same ano, so ordering by ano first leaves codorgao to decide
        // the order.
        String query = "SELECT t FROM Orgao t WHERE t.ano = :ano and upper(t.descricaoorgao) LIKE upper(:pesq)  order by ano, codorgao ";

        // listPesqParam takes maxResults before firstRow.
        return dao.listPesqParam(query,params,  maxResults, firstRow);
       
    }

	public int getAno() {
		return ano;
	}

	/**
	 * Only stores the year; the next recuperarLista call uses it.
	 */
	public void setAno(int ano) {
		this.ano = ano;
	}
	
	
}
