/*
 * Backs a JSF view-scoped CRUD screen for Produto, moving among search, add and edit modes via
 * currentState. The constructor runs pesquisar at once, so the first page is listed when the view
 * opens, and it loads the unit-of-measure combo. Paged rows come from the recuperarLista and
 * getCount overrides used by the paging base class, filtered by description when nome is set.
 * AlteraUnidade reacts to the unit combo by loading the chosen UnidadeMedida into produto, and
 * getTiposGasto feeds a combo from the TipoGasto enum.
 */
package br.com.daldario.controller;

import br.com.daldario.dao.imp.ProdutoDaoImp;
import br.com.daldario.dao.imp.UnidadeMedidaDaoImp;
import br.com.daldario.enums.TipoGasto;
import br.com.daldario.model.Produto;
import br.com.daldario.model.UnidadeMedida;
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
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

@ManagedBean
@ViewScoped
public class ProdutoBean extends
		BasePaginacaoDataModel<Produto, Long> implements Serializable {

	private static final long serialVersionUID = -6197264641587446146L;

	public static final String PESQUISAR_STATE = "pesquisar";
	public static final String ADICIONAR_STATE = "adicionar";
	public static final String EDITAR_STATE = "editar";

	private String currentState = PESQUISAR_STATE;
	private String nome;
	private Produto produto;
	/**
	 * Transient so the bound component tree is not serialized with the view-scoped bean.
	 */
	private transient UIPanel panelForm;
	private ProdutoDaoImp dao;
    /**
     * Built once by CarregaUnidades; each option's value is the unit code that AlteraUnidade
     * parses.
     */
    List<SelectItem> unidades;	
        int scrollerPage = 1;
	
	public int getScrollerPage() {
		return scrollerPage;
	}

	public void setScrollerPage(int scrollerPage) {
		this.scrollerPage = scrollerPage;
	}

	
	public ProdutoBean() {
		this.dao = new ProdutoDaoImp();
		this.nome = new String();
		this.produto = new Produto();
		// Search mode and the paging state are set up before the unit list is loaded.
		this.pesquisar();
                this.CarregaUnidades();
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

	public Produto getProduto() {
		// Lazily recreates a null product so form bindings always have a target.
		if (this.produto == null) {
			this.produto = new Produto();
		}
		return produto;
	}

	public void setProduto(Produto p) {
		this.produto = p;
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
		this.init();
	}

	public void prepareAdicionar() {
		this.clear();
		this.setCurrentState(ADICIONAR_STATE);
	}

	public void adicionar() {
		// After saving, pesquisar returns to search mode and reinitialises paging so the new row
		// can appear in the list.
		this.dao.salvar(produto);
		this.pesquisar();
	}

	public void prepareEditar() {
		this.setCurrentState(EDITAR_STATE);
	}

	public void editar() {
		this.dao.atualizar(produto);
		this.pesquisar();
	}

	public void excluir() {
		// A false result from dao.excluir keeps the current mode and shows the "record in use"
		// error.
		if (this.dao.excluir(produto)) {
			this.pesquisar();
		} else {
			String msg = new String(
					"Impossível excluir o cadastro. O registro está sendo utilizado em outro cadastro.");
			FacesUtil.mensErro(msg, msg);
		}
	}

	public void voltar() {
		// Clears submitted input values first, so the form next shows the fresh Produto from
		// clear().
		cleanSubmittedValues(panelForm);
		this.clear();
		this.pesquisar();
	}

	private void clear() {
		nome = "";
		this.produto = new Produto();
	}

	public boolean isPesquisarState() {
		String state = this.getCurrentState();
		// A null state counts as search mode.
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
		if (this.dao == null)
			return 0;
		return this.dao.getCountPesquisa();
	}

	@Override
	protected Long getId(Produto row) {
		// Boxes codproduto as the row key of the paging model.
		return new Long(row.getCodproduto());
	}

	@Override
	protected List<Produto> recuperarLista(Integer firstRow, Integer maxResults) {
		if (this.dao == null) {
			this.dao = new ProdutoDaoImp();
		}

		if (this.nome == null) {
			this.nome = new String("");
		}

		// Case-insensitive substring match on descricao: nome "parafuso" becomes "%parafuso%" and
		// matches "PARAFUSO 6MM". listPesqParam takes maxResults before firstRow.
		if (this.nome.length() > 0) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("pesq", "%" + this.nome + "%");
			String query = "SELECT t FROM Produto t WHERE upper(t.descricao) LIKE upper(:pesq)  order by codproduto";

			return this.dao.listPesqParam(query, params, maxResults, firstRow);

		} else {
			// Empty filter reads the page unfiltered, ordered by codproduto.
			return this.dao.pesquisarDataScroller(firstRow, maxResults,
					"codproduto");
		}

	}
        
        public List<SelectItem> getUnidades() {
       	  return unidades;
    	}       

    	public void setUnidades(List<SelectItem> u) {
               this.unidades = u;
    	}        
        
        public void AlteraUnidade(ValueChangeEvent event){
            if (event!=null){
    		// The combo's new value is read as text and parsed to an int unit code; a code of 0 or
    		// less leaves produto's unit unchanged.
    		int codselecionado = Integer.parseInt(event.getNewValue().toString());
    		if (codselecionado>0){    			
    			UnidadeMedidaDaoImp daoO = new UnidadeMedidaDaoImp();
    	    	UnidadeMedida u =  daoO.pesquisarPorId(codselecionado);
    	    	
    	    	// An unknown code shows "Unidade inválida." and leaves the current unit in place.
    	    	if (u==null){
    	    		String msg = new String(
    	    				"Unidade inválida.");
    	    		FacesUtil.mensErro(msg, msg);    	    	
    	    	}else {
    	    		this.produto.setUnidademedida(u);    	    		
    	    	}
    		}
    		
    	  }    	
         }
        
        public void CarregaUnidades(){
    	UnidadeMedidaDaoImp daoO = new UnidadeMedidaDaoImp();
    	List<UnidadeMedida> lunis = daoO.listPesq("from UnidadeMedida");
        
    	
        // There is no placeholder entry here, so the list size matches the number of units
        // returned.
        unidades = new ArrayList<SelectItem>(lunis.size());
        
        for (UnidadeMedida u : lunis) {
        	unidades.add(new SelectItem(u.getCodunidade(),u.getDescricao()));
        }
    	
    }        
        
       public SelectItem[] getTiposGasto() {
           // One item per TipoGasto constant; each item's value is the constant itself and its
           // label is toString, so an enum of three constants gives a three-element array.
           SelectItem[] items = new SelectItem[TipoGasto.values().length];
           int i = 0;
           for (TipoGasto t : TipoGasto.values()) {
             items[i++] = new SelectItem(t, t.toString());
           }
           return items;
        }

}
