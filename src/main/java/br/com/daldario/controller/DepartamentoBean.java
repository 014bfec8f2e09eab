/*
 * Backs a JSF view that searches, creates, edits and deletes Departamento records, and links
 * budget records (FichaOrcamento) to the department being edited. A string state switches the page
 * between search, add and edit. Every save, update or successful delete returns to search through
 * pesquisar, which re-runs the inherited init(), and search rows come page by page from
 * recuperarLista, filtered by nome. In edit mode, prepareEditar loads the existing links and
 * pesquisaFichas finds unlinked records. adicionaNaLista or selecionarTodasFichas then gathers
 * picks into fichasSelecionadas, and adicionarFicha saves them as DeptoFicha rows and reloads the
 * links.
 */
package br.com.daldario.controller;

import br.com.daldario.dao.imp.DepartamentoDaoImp;
import br.com.daldario.dao.imp.DeptoFichaDaoImp;
import br.com.daldario.dao.imp.FichaOrcamentoDaoImp;
import br.com.daldario.model.Departamento;
import br.com.daldario.model.DeptoFicha;
import br.com.daldario.model.orcamento.FichaOrcamento;
import br.com.daldario.util.BasePaginacaoDataModel;
import br.com.daldario.util.FacesUtil;
import br.com.daldario.util.UtilDatas;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;
import javax.faces.component.UIComponent;

@ManagedBean
@ViewScoped

public class DepartamentoBean extends BasePaginacaoDataModel<Departamento, Long> implements Serializable {

	private static final long serialVersionUID = -6197264641587446146L;

    public static final String PESQUISAR_STATE = "pesquisar";
	public static final String ADICIONAR_STATE = "adicionar";
	public static final String EDITAR_STATE = "editar";
	private String currentState = PESQUISAR_STATE;
	private String nome;
	private Departamento obj;
	private DepartamentoDaoImp dao;
        private DeptoFicha deptoficha;
        int scrollerPage = 1;
        
    /**
     * True while the add-link panel is open; preparaAdicionarFicha sets it, and fecharaddficha and
     * adicionarFicha clear it.
     */
    private Boolean adicionandoficha = false;

    private List<FichaOrcamento> fichasPesquisa = new ArrayList<FichaOrcamento>(0);
    /**
     * Inclusive bounds on numficha for pesquisaFichas, because the query uses BETWEEN; the
     * defaults 1 and 99999 admit every number in that range.
     */
    private int nFichaIni = 1;
    private int nFichaFim = 99999;

    /**
     * Year filter for pesquisaFichas only; carregaFichasSetorAtual filters by anoAtual instead.
     */
    private int nAnoAdd = UtilDatas.RetornaAnoAtual();

    /**
     * Picks gathered across several searches; it survives when fichasPesquisa is replaced, so
     * ranges can be searched one after another before saving.
     */
    private List<FichaOrcamento> fichasSelecionadas = new ArrayList<FichaOrcamento>(0);


    /**
     * Copies the checked results into fichasSelecionadas; the equals-based contains check keeps a
     * record from being added twice when this runs again on the same results.
     */
    public void adicionaNaLista(){
        for (FichaOrcamento vo : this.fichasPesquisa){
            if(vo.isSelecionada()){
               if(!fichasSelecionadas.contains(vo)){
                   fichasSelecionadas.add(vo);
               }
            }
        }

    }

    public List<FichaOrcamento> getFichasSelecionadas() {
        return fichasSelecionadas;
    }

    public void setFichasSelecionadas(List<FichaOrcamento> fichasSelecionadas) {
        this.fichasSelecionadas = fichasSelecionadas;
    }

    
    public Boolean getAdicionandoficha() {
        return adicionandoficha;
    }

    public void setAdicionandoficha(Boolean adicionandoficha) {
        this.adicionandoficha = adicionandoficha;
    }

   /**
    * Resets the search year to anoAtual each time the panel opens, so a year typed in an earlier
    * opening is not kept.
    */
   public void preparaAdicionarFicha(){
       nAnoAdd = anoAtual ;
       deptoficha = new DeptoFicha();
       adicionandoficha = true;
        
   }


    public void fecharaddficha(){
        adicionandoficha = false;
        deptoficha = new DeptoFicha();
    }

    public DeptoFicha getDeptoficha() {
        return deptoficha;
    }

    public void setDeptoficha(DeptoFicha deptoficha) {
        this.deptoficha = deptoficha;
    }

    public int getScrollerPage() {
        return scrollerPage;
    }

    public void setScrollerPage(int scrollerPage) {
        this.scrollerPage = scrollerPage;
    }

	/**
	 * Ends with pesquisar so the bean starts in search state with the paged listing initialised.
	 */
	public DepartamentoBean() {
		dao = new DepartamentoDaoImp();
		this.nome = new String();
                this.obj = new Departamento();
                pesquisar();
	}

	/**
	 * @return the nome
	 */
	public String getNome() {
		return nome;
	}

	/**
	 * @param nome
	 *            the nome to set
	 */
	public void setNome(String nome) {
		this.nome = nome;
	}

	/**
	 * @return the objeto
	 */
	public Departamento getObj() {
		// A null obj is replaced with an empty instance so view expressions on its properties
		// never dereference null.
		if (obj == null) {
			this.obj = new Departamento();
		}
		return this.obj;
	}

	/**
	 * @param p
	 *            the obj to set
	 */
	public void setObj(Departamento p) {
		this.obj = p;
	}

	public String getCurrentState() {
		return currentState;
	}

	public void setCurrentState(String currentState) {
		this.currentState = currentState;
	}

	/** ----- Actions --------- */

	public void pesquisar() {
		setCurrentState(PESQUISAR_STATE);
                init();
	}

	public void prepareAdicionar() {
		this.clear();
		setCurrentState(ADICIONAR_STATE);
	}

    /**
     * Rechecks isSelecionada because desmarcaTodasFichas also puts unchecked records into
     * fichasSelecionadas; only checked entries become DeptoFicha rows. Afterwards both lists are
     * emptied, the panel closes and the links are reloaded so the table shows the new rows.
     */
    public void adicionarFicha(){
        for (FichaOrcamento vo : this.fichasSelecionadas){
            if(vo.isSelecionada()){

                DeptoFicha d = new DeptoFicha();
                d.setOrcFicha(vo);
                d.setDepartamento(obj);
                DeptoFichaDaoImp dao = new DeptoFichaDaoImp();
                dao.salvar(d);
            }
        }
        fichasSelecionadas = new ArrayList<FichaOrcamento>(0);
        fichasPesquisa = new ArrayList<>(0);
        adicionandoficha = false;
        carregaFichasSetorAtual();

    }

	/**
	 * obj keeps the saved instance until prepareAdicionar or voltar replaces it.
	 */
	public void adicionar() {
        dao.salvar(obj);
		pesquisar();
	}

	/**
	 * Expects obj to already hold the chosen row, set through setObj; the links are loaded for
	 * that row before the state switches to edit.
	 */
	public void prepareEditar() {
                carregaFichasSetorAtual() ;
		setCurrentState(EDITAR_STATE);
	}

	public void editar() {
		dao.atualizar(this.obj);
		pesquisar();
	}

	public void excluir() {
		// The DAO returns false when the record cannot be removed; the state then stays as it is
		// and the error message is shown.
		if (dao.excluir(this.obj)){
                    pesquisar();
                }
                else{
                    String msg = new String("Impossível excluir o cadastro. O registro está sendo utilizado em outro cadastro.");
                FacesUtil.mensErro(msg,msg);
                }
	}

        /**
         * deptoficha must already hold the link to delete. After the database delete it is also
         * removed from the department's collection and from the displayed list, so the view
         * matches without a reload.
         */
        public void excluirFicha() {
		
                    DeptoFichaDaoImp dao = new DeptoFichaDaoImp();
                    dao.excluir(this.deptoficha);
                    obj.getDeptoFichas().remove(this.deptoficha);
                    fichasSetorAtual.remove(this.deptoficha);
                    
	}




	public void voltar() {
		clear();
		pesquisar();
	}

	/**
	 * Shared by prepareAdicionar and voltar so both start from an empty filter and a fresh record.
	 */
	private void clear() {
		this.nome = "";
		this.obj = new Departamento();
	}

	public boolean isPesquisarState() {
		String state = getCurrentState();

		// A null state counts as search, so the page falls back to the search view.
		if (state == null || PESQUISAR_STATE.equals(state)) {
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

	/**
	 * Empties the component's child list, which removes the child components themselves, not just
	 * their submitted values.
	 */
	protected void cleanSubmittedValues(UIComponent component) {
		component.getChildren().clear();
	}
	
	@Override
	public int getCount() {
		// Returns 0 while dao is not yet assigned instead of failing on a null DAO.
		if (this.dao == null) {
			return 0;
		}
                return dao.getCountPesquisa();
	}
	
	@Override
	protected Long getId(Departamento row) {
		return new Long(row.getCoddepartamento());
	}
	
	@Override
	protected List<Departamento> recuperarLista(Integer firstRow,
			Integer maxResults) {
		
		// Creates the DAO if it is missing and turns a null filter into an empty one, so the
		// length test below cannot fail.
		if (dao == null) {
			dao = new DepartamentoDaoImp();
		}

		if (nome == null) {
			nome = new String("");
		}

		if (nome.length() > 0) {
                    Map<String, Object> params = new HashMap<String, Object>();
                        // With nome "ana" the parameter becomes "%ana%", and upper on both sides
                        // lets it match "MARIANA". Note that listPesqParam takes maxResults before
                        // firstRow.
                        params.put("pesq",  "%" + nome + "%" );
                        String query = "SELECT t FROM Departamento t WHERE upper(t.nome) LIKE upper(:pesq) " +
			" order by coddepartamento ";

			return dao.listPesqParam(query, params , maxResults,firstRow);
		}

		// An empty filter gives a plain page ordered by coddepartamento.
		return dao.pesquisarDataScroller(firstRow, maxResults,"coddepartamento");
	}


 // ---------------------------- area de Filtro de Departamento --------------

    private int anoAtual = UtilDatas.RetornaAnoAtual();
    /**
     * Links of obj for anoAtual, loaded by carregaFichasSetorAtual and trimmed by excluirFicha.
     */
    private List<DeptoFicha> fichasSetorAtual = new ArrayList<DeptoFicha>(0);




    public int getnFichaIni() {
        return nFichaIni;
    }

    public void setnFichaIni(int nFichaIni) {
        this.nFichaIni = nFichaIni;
    }

    public int getnFichaFim() {
        return nFichaFim;
    }

    public void setnFichaFim(int nFichaFim) {
        this.nFichaFim = nFichaFim;
    }
    
    public List<FichaOrcamento> getFichasPesquisa() {

        return fichasPesquisa;
    }

    public void setFichasPesquisa(List<FichaOrcamento> fichas) {
        this.fichasPesquisa = fichas;
    }

    /**
     * Finds records of year nAnoAdd numbered from nFichaIni to nFichaFim that no DeptoFicha yet
     * links to obj, in any year. The result replaces fichasPesquisa, while fichasSelecionadas is
     * kept.
     */
    public void pesquisaFichas() {

        FichaOrcamentoDaoImp dao = new FichaOrcamentoDaoImp();

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("fichaIni", this.nFichaIni);
        params.put("fichaFim", this.nFichaFim);
        params.put("dep", this.obj);
        params.put("ano", this.nAnoAdd);
        String query = "SELECT t FROM FichaOrcamento t WHERE t.ano = :ano and numficha  between :fichaIni and :fichaFim and t not in (select fd.orcFicha from DeptoFicha fd where fd.departamento = :dep )  " ;

        fichasPesquisa = dao.listPesqParam(query, params);

    }

    /**
     * Checks every result and adds each to fichasSelecionadas, skipping equal entries already
     * there.
     */
    public void selecionarTodasFichas(){
        for (FichaOrcamento vo : this.fichasPesquisa){
                vo.setSelecionada(true) ;
               if(!fichasSelecionadas.contains(vo)){
                   fichasSelecionadas.add(vo);
               }
        }
    }

    /**
     * Unchecks every result but still adds each to fichasSelecionadas; entries left with a false
     * flag are skipped by adicionarFicha.
     */
    public void desmarcaTodasFichas(){
        for (FichaOrcamento vo : this.fichasPesquisa){
                vo.setSelecionada(false) ;
               if(!fichasSelecionadas.contains(vo)){
                   fichasSelecionadas.add(vo);
               }
        }
    }

    public int getnAnoAdd() {
        return nAnoAdd;
    }

    /**
     * Sets nAnoAdd, the year used for searching, not the anoAtual field.
     */
    public void setnAnoAdd(int nAnoAdd) {
        this.nAnoAdd = nAnoAdd;
    }

    public int getAnoAtual() {
        return anoAtual;
    }

    public void setAnoAtual(int anoAtual) {
        this.anoAtual = anoAtual;
    }
    

     /**
      * Filters by anoAtual, not nAnoAdd, so changing anoAtual through its setter changes which
      * year shows after the next reload.
      */
     public void carregaFichasSetorAtual(){

        DeptoFichaDaoImp dao = new DeptoFichaDaoImp();

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("dep", this.obj);
        params.put("ano", this.anoAtual);
        String query = "select fd from DeptoFicha fd where ano = :ano and fd.departamento = :dep " ;

        fichasSetorAtual = dao.listPesqParam(query, params);

    }


    public List<DeptoFicha> getFichasSetorAtual() {
        return fichasSetorAtual;
    }

    public void setFichasSetorAtual(List<DeptoFicha> fichasSetorAtual) {
        this.fichasSetorAtual = fichasSetorAtual;
    }
    

//---------------------------- Fim Area de Filtro de Departamento --------------
}
