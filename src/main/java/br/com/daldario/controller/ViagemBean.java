/*
 * Backs a JSF page for recording vehicle trips. It switches between search, add and edit modes
 * through the currentState string, and feeds a paged list of Viagem rows filtered by vehicle code
 * range, department code range and trip date range. The constructor builds the trip DAO, fills the
 * department and trip-nature select lists, then enters search mode. While adding or editing,
 * lookup methods turn typed codes for vehicle, driver, authorizer, locality and city into entities
 * on the shared obj. Picking a vehicle or department reloads the fiche list for the year held by
 * the injected parametroBean; adicionar and editar run validaDados before calling the DAO.
 */
package br.com.daldario.controller;

import br.com.daldario.dao.imp.CidadeDaoImp;
import br.com.daldario.dao.imp.DepartamentoDaoImp;
import br.com.daldario.dao.imp.DeptoFichaDaoImp;
import br.com.daldario.dao.imp.FuncionarioDaoImp;
import br.com.daldario.dao.imp.LocalidadeDaoImp;
import br.com.daldario.dao.imp.NaturezaViagemDaoImp;
import br.com.daldario.dao.imp.VeiculoDaoImp;
import br.com.daldario.dao.imp.ViagemDaoImp;
import br.com.daldario.model.Cidade;
import br.com.daldario.model.Departamento;
import br.com.daldario.model.DeptoFicha;
import br.com.daldario.model.Funcionario;
import br.com.daldario.model.Localidade;
import br.com.daldario.model.NaturezaViagem;
import br.com.daldario.model.Veiculo;
import br.com.daldario.model.Viagem;
import br.com.daldario.util.BasePaginacaoDataModel;
import br.com.daldario.util.FacesUtil;
import br.com.daldario.util.UsuarioLogado;
import br.com.daldario.util.UtilitariaDatas;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;
import javax.faces.component.html.HtmlInputText;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

/**
 * View scope keeps this instance, with obj and the select lists, across postbacks of the same
 * view; the component bindings are transient so they are not part of the serialized state.
 */
@ManagedBean(name="viagemBean")
@ViewScoped
public class ViagemBean extends
        BasePaginacaoDataModel<Viagem, Long> implements Serializable {

    private static final long serialVersionUID = -6197264641587446146L;
    /**
     * The three values currentState takes; the is...State methods compare against them with
     * equals, so any other string counts as neither add nor edit.
     */
    public static final String PESQUISAR_STATE = "pesquisar";
    public static final String ADICIONAR_STATE = "adicionar";
    public static final String EDITAR_STATE = "editar";
    private String currentState = PESQUISAR_STATE;
    private String nome;    
    /**
     * The trip being added or edited; every lookup, validaDados, adicionar and editar work on this
     * one instance, and clear() replaces it with a fresh Viagem.
     */
    private Viagem obj;  
    private ViagemDaoImp dao;
    /**
     * Page index for the result scroller, starting at the first page; only the accessors below
     * touch it.
     */
    int scrollerPage = 1;
    
    /**
     * Bindings to the code input fields; each lookup reads its code from one of these and blanks
     * it when the code is unknown, so the bound field must exist on the page before the lookup
     * runs.
     */
    private transient HtmlInputText txcodveiculo;    
    private transient HtmlInputText txcodmotorista;    
    private transient HtmlInputText txcodautorizador;
    
    private transient HtmlInputText txcodlocalidade;
    private transient HtmlInputText txcodcidade;
    
    
    
    /**
     * Departments are loaded once in the constructor, while fichas is rebuilt on every
     * CarregaFichas call for the chosen department.
     */
    private List<SelectItem> deptos;
    private List<SelectItem> fichas;
    
    private List<SelectItem> naturezas;
    
    /**
     * Default inclusive filter bounds for the search query: vehicle codes 1 to 99999 and
     * department codes 1 to 9999, so an untouched filter matches any code in those ranges.
     */
    private int codVeicIni = 1;
    private int codVeicFinal = 99999;
    private int codSetorIni = 1;
    private int codSetorFim = 9999;

    /**
     * The date filter starts as the first and last day of the current month, as returned by
     * UtilitariaDatas.
     */
    private Date dtini = UtilitariaDatas.getPrimeiroDiaMesAtual();
    private Date dtfim = UtilitariaDatas.getUltimoDiaMesAtual();

    /**
     * Injected by JSF after the constructor returns, so it is null inside the constructor;
     * CarregaFichas reads the year from it and must therefore only run from later requests.
     */
    @ManagedProperty(value="#{parametroBean}")
    private ParametroBean parametro ;
    
    
    @PostConstruct    
    public void postCreate(){
    }

    @PreDestroy    
    public void preDestroy(){
    }

    public int getScrollerPage() {
        return scrollerPage;
    }

    public void setScrollerPage(int scrollerPage) {
        this.scrollerPage = scrollerPage;
    }

    /**
     * Order matters: the DAO is created before pesquisar, whose init may go on to query through
     * getCount and recuperarLista, and the select lists are filled first so the page has them on
     * first render.
     */
    public ViagemBean() {
        dao = new ViagemDaoImp();        
        nome = new String();
        obj = new Viagem();
        CarregaDeptos();
        CarregaNaturezas();
        pesquisar();
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }
   
    /**
     * Recreates an empty trip if obj was set to null, so form expressions bound to obj's
     * properties always have a target.
     */
    public Viagem getObj() {
        if (obj == null) {
            obj = new Viagem();
        }
        return obj;
    }

    public void setObj(Viagem p) {
        obj = p;
    }

    public String getCurrentState() {
        return currentState;
    }

    public void setCurrentState(String currentState) {
        this.currentState = currentState;
    }


    /**
     * Returns to search mode and calls the inherited init of the paging model, which recomputes
     * the listing with the current filter fields.
     */
    public void pesquisar() {
        setCurrentState(PESQUISAR_STATE);        
        init();     
    }

    /**
     * clear must come first because it replaces obj; the logged-in user is then stamped on the new
     * trip, which is why the add form starts with the user set.
     */
    public void prepareAdicionar() {
        clear();        
        obj.setUsuario(UsuarioLogado.getUsuarioLogado());
        setCurrentState(ADICIONAR_STATE);        
    }
    
    /**
     * Runs every check instead of stopping at the first failure, so all problems show together on
     * frmCadastro; the result is false if any single check failed.
     */
    public boolean validaDados() {
        boolean ret = true;       
        // Both odometer or hour readings are read as doubles, so they must be non-null when
        // validation runs.
        double kmini = getObj().getKminicial().doubleValue();
        double kmfim = getObj().getKmfinal().doubleValue();
        
        // Same-day return is accepted through the equals branch; a missing date fails the check.
        if (obj.getDtretorno() != null && obj.getDtviagem() != null && ((obj.getDtretorno().after(obj.getDtviagem())) || (obj.getDtretorno().equals(obj.getDtviagem())))) {            
            ret = true;
        }
        else {
            FacesUtil.mensErroForm("frmCadastro", "Data de partida deve ser inferir ou igual à data de retorno!", "Data de partida deve ser inferir ou igual à data de retorno!");
            ret = false;
        }
        
        // Equal readings pass: start 120 and end 120 is accepted, start 120 and end 100 adds the
        // error.
        if (kmfim < kmini) {
            FacesUtil.mensErroForm("frmCadastro", "Km/Hora final deve ser maior do que km/hora inicial!", "Km/Hora final deve ser maior do que km/hora inicial!");
            ret = false;
        }

        // A zero code is what the lookups leave behind on an unknown code, so a vehicle, fiche,
        // driver or authorizer that was never resolved is caught here.
        if (obj.getVeiculo().getCodveiculo() == 0) {
            FacesUtil.mensErroForm("frmCadastro", "Informe um veículo!", "Informe um veículo!");
            ret = false;
        }
        if (obj.getDeptoFicha().getCoddeptoficha() == 0) {
            FacesUtil.mensErroForm("frmCadastro", "Informe a ficha!", "Informe a ficha!");
            ret = false;
        }
        if (obj.getMotorista().getCodpessoa() == 0) {
            FacesUtil.mensErroForm("frmCadastro", "Informe o condutor do veículo!", "Informe o condutor do veículo!");
            ret = false;
        }
        if (obj.getAutorizador().getCodpessoa() == 0) {
            FacesUtil.mensErroForm("frmCadastro", "Informe o autorizador do abastecimento!", "Informe o autorizador do abastecimento!");
            ret = false;
        }       
        return ret;
    }

    public void adicionar() {
        // The entry date is stamped before validation, so a rejected attempt still leaves today's
        // date on obj for the next submission.
        obj.setDtlancamento( new Date());
        if (!validaDados()) {
            return;
        }
        // Viagem do tipo 'L' guarda apenas a localidade; as demais, apenas a cidade.
        if (obj.getTipoviagem() == 'L') {
            obj.setCidade(null); 
        }
        else {
            obj.setLocalidade(null);
        }
        
        // A null result from salvar is taken as a failed save.
        Viagem viagemGravada = dao.salvar(obj);        
        if (viagemGravada != null) {            
            // On success the form is reset to a fresh trip in add mode, ready for the next entry,
            // before the message is queued.
            prepareAdicionar();
            FacesUtil.mensInfoForm("frmCadastro","Utilização gravada com sucesso!","Utilização gravada com sucesso!");
           
        } else {            
            FacesUtil.mensErroForm("frmCadastro","Utilização não foi gravada. Contate o suporte!","Utilização não foi gravada. Contate o suporte!");
        }
    }

   
    public void prepareEditar() {
        // Requires the object being edited to already carry a DeptoFicha with its department,
        // otherwise this throws NullPointerException. CarregaFichas preselects the first ficha,
        // so the trip's own ficha is put back.
        DeptoFicha ficha = obj.getDeptoFicha();
        CarregaFichas(ficha.getDepartamento().getCoddepartamento());
        obj.setDeptoFicha(ficha);
        setCurrentState(EDITAR_STATE);        
    }

    public void editar() {
        if (!validaDados()) {
            return;
        }
        Viagem viagemGravada = dao.atualizar(obj);      
        if (viagemGravada != null) {            
            // After a successful update the bean also moves to add mode with an empty trip,
            // leaving the edited record.
            prepareAdicionar();
            FacesUtil.mensInfoForm("frmCadastro","Utilização alterada com sucesso!","Utilização alterada com sucesso!");
        } else {           
            FacesUtil.mensErroForm("frmCadastro","Utilização não foi alterada. Contate o suporte!","Utilização não foi alterada. Contate o suporte!");
        }
    }

    /**
     * The DAO's boolean result decides the outcome; on success the search runs again so the
     * deleted row leaves the list.
     */
    public void excluir() {        
        if (dao.excluir(obj) == true) {
            pesquisar();
        } else {
            String msg = new String("Impossível excluir o cadastro. O registro está sendo utilizado em outro cadastro.");
            FacesUtil.mensErro(msg, msg);
        }
    }

    public void voltar() {
        // Discards the submitted but unapplied values of the whole container holding the vehicle
        // field, so the inputs do not show stale text after obj is replaced; this needs the
        // txcodveiculo binding to be set.
        FacesUtil.limpaValoresSubmetidos(txcodveiculo.getNamingContainer());
        clear();
        pesquisar();
    }

    private void clear() {
        nome = "";
        obj = new Viagem();
    }

    /**
     * A null state is treated as search mode, so the search panel shows even if currentState was
     * never set.
     */
    public boolean isPesquisarState() {
        String state = getCurrentState();
        if (state != null) {
            if (!PESQUISAR_STATE.equals(state)) {
                return false;
            }
        }
        return true;
    }

    public boolean isAdicionarState() {
        return ADICIONAR_STATE.equals(getCurrentState());
    }

    public boolean isEditarState() {
        return EDITAR_STATE.equals(getCurrentState());
    }

    /**
     * Without a DAO the list reports zero rows rather than querying.
     */
    @Override
    public int getCount() {
        if (dao == null) {
            return 0;
        }
        return dao.getCountPesquisa();
    }

    /**
     * Row keys for the paging model are the trip codes boxed as Long.
     */
    @Override
    protected Long getId(Viagem row) {
        return new Long(row.getCodviagem());
    }

    /**
     * Builds the filtered JPQL query from the current filter fields; between bounds are inclusive,
     * and ordering by codviagem keeps page boundaries stable between requests. Example: firstRow
     * 20 and maxResults 10 give the 21st to 30th trips by code.
     */
    @Override
    protected List<Viagem> recuperarLista(Integer firstRow,
            Integer maxResults) {
        if (dao == null) {
            dao = new ViagemDaoImp();
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("codVeicIni", codVeicIni);
        params.put("codVeicFinal", codVeicFinal);        
        params.put("codSetorIni", codSetorIni);
        params.put("codSetorFinal", codSetorFim);      
        
        params.put("dtini", dtini);
        params.put("dtfim", dtfim);
        
        String query = "SELECT t FROM Viagem t WHERE "
                    + " t.veiculo.codveiculo between :codVeicIni and :codVeicFinal "
                    + " and t.veiculo.departamento.coddepartamento between :codSetorIni and :codSetorFinal "
                    + " and t.dtviagem between :dtini and :dtfim "
                    + " order by codviagem ";   
                  
        // The DAO takes the page size before the first row offset, the reverse of this method's
        // parameters.
        return dao.listPesqParam(query, params, maxResults, firstRow);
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
    
    /**
     * The field's Integer converter hands in the code, or null when the field is cleared. An
     * unknown or empty code clears the input and leaves an empty Veiculo, so validaDados reports it.
     */
    public void carregaVeiculo(ValueChangeEvent event) {       
        VeiculoDaoImp daoO = new VeiculoDaoImp();        
        Integer codselecionado = (Integer) event.getNewValue();
        Veiculo o = daoO.pesquisarPorId(codselecionado);
        if (o == null) {
            txcodveiculo.setValue(null);
            obj.setVeiculo(new Veiculo());
        } else {
            obj.setVeiculo(o);
            setaDeptoFichaVeiculo();
        }               
    }   

    /**
     * The vehicle's department decides which fiches are offered, so the vehicle must carry a
     * department; CarregaFichas then replaces obj's fiche with the first one found.
     */
    public void setaDeptoFichaVeiculo() {
        int depto = obj.getVeiculo().getDepartamento().getCoddepartamento();       
        CarregaFichas(depto);           
    }  
    
    /**
     * Reads the code from the bound component rather than from an event, so it must run after that
     * component has converted its value; an unknown code blanks the field and leaves an empty
     * driver for validaDados to reject.
     */
    public void carregaMotorista() {       
        FuncionarioDaoImp daoO = new FuncionarioDaoImp();        
        Integer cod = (Integer)txcodmotorista.getValue();
        Funcionario o = daoO.pesquisarPorId(cod);
        if (o == null) {
            txcodmotorista.setValue(null);
            obj.setMotorista(new Funcionario());
        } else {
            obj.setMotorista(o);
        }               
    }    

    public List<SelectItem> getDeptos() {
        return deptos;
    }

    public void setDeptos(List<SelectItem> deptos) {
        this.deptos = deptos;
    }

    public List<SelectItem> getFichas() {
        return fichas;
    }

    public void setFichas(List<SelectItem> fichas) {
        this.fichas = fichas;
    }
    
    /**
     * Popula os itens de seleção de departamentos.
     */
    public void CarregaDeptos() {
        // Items use the department code as value and its name as label, sorted by name.
        DepartamentoDaoImp daoO = new DepartamentoDaoImp();
        String q = "select t from Departamento t order by nome";
        List<Departamento> ldeptos = daoO.listPesq(q);
        deptos = new ArrayList<>(ldeptos.size());
        for (Departamento t : ldeptos) {
           deptos.add(new SelectItem(t.getCoddepartamento(), t.getNome()));
        }
        
    }
    
    /**
     * The new value is parsed from its string form; a code of zero or less does nothing, and a
     * code with no department shows an error and keeps the current fiche list.
     */
    public void AlteraDepartamento(ValueChangeEvent event) {
        if (event != null) {
            
            int codselecionado = Integer.parseInt(event.getNewValue().toString());
            
            if (codselecionado > 0) {
                DepartamentoDaoImp daoO = new DepartamentoDaoImp();
                Departamento p = daoO.pesquisarPorId(codselecionado);
                if (p == null) {
                    String msg = new String("Departamento inválido.");
                    FacesUtil.mensErro(msg, msg);
                } else {
                    int depto = p.getCoddepartamento();
                    CarregaFichas(depto);
                }
            }
        }
    }

    /**
     * Only fiches of the given department and of the year from parametroBean whose cost centre has
     * gastocombustiveis true are listed. Each label joins the fiche number and the cost-centre
     * description with a dash, for example fiche 12 shows as 12 followed by its description.
     */
    public void CarregaFichas(int codDepto) {
        Map<String, Object> params = new HashMap<>();
        params.put("dpto",codDepto);
        int ano = parametro.getObj().getAno();
        params.put("ano", ano);
        String q = "select t from DeptoFicha t "
                    + " where t.ano = :ano and t.departamento.coddepartamento = :dpto "
                    + " and t.orcFicha.naturezaDespesa.centrocusto.gastocombustiveis=true  ";                   
        DeptoFichaDaoImp dFicha = new DeptoFichaDaoImp();
        List<DeptoFicha> lfichas = dFicha.listPesqParam(q, params);
        
        fichas = new ArrayList<>(lfichas.size());
        for (DeptoFicha d : lfichas) {
           fichas.add(new SelectItem(d.getCoddeptoficha(), d.getOrcFicha().getNumficha()+" - "+d.getOrcFicha().getNaturezaDespesa().getCentrocusto().getDescricaocusto()));
        }
        // Preselects the first fiche of the list; when the department has no fiche for the
        // parameter year with gastocombustiveis true, the fiche is left empty and validaDados
        // refuses it.
        obj.setDeptoFicha(lfichas.isEmpty() ? new DeptoFicha() : lfichas.get(0));
        
    }    

    public List<SelectItem> getNaturezas() {
        return naturezas;
    }

    public void setNaturezas(List<SelectItem> n) {
        this.naturezas = n;
    }
    
    /**
     * Items use the nature code as value and its description as label, in whatever order the query
     * returns them.
     */
    public void CarregaNaturezas() {
        NaturezaViagemDaoImp daoO = new NaturezaViagemDaoImp();
        String q = "select t from NaturezaViagem t";
        List<NaturezaViagem> lnats = daoO.listPesq(q);
        naturezas = new ArrayList<>(lnats.size());
        for (NaturezaViagem t : lnats) {
           naturezas.add(new SelectItem(t.getCodnatureza(), t.getDescricaonatureza()));
        }
    }

    public HtmlInputText getTxcodautorizador() {
        return txcodautorizador;
    }

    public void setTxcodautorizador(HtmlInputText txcodautorizador) {
        this.txcodautorizador = txcodautorizador;
    }
    
    /**
     * Same pattern as carregaMotorista for the authorizer: an unknown code blanks the field and
     * leaves an empty Funcionario.
     */
    public void carregaAutorizador() {       
        FuncionarioDaoImp daoO = new FuncionarioDaoImp();        
        Integer cod = (Integer)txcodautorizador.getValue();
        Funcionario o = daoO.pesquisarPorId(cod);
        if (o == null) {
            txcodautorizador.setValue(null);
            obj.setAutorizador(new Funcionario());
        } else {
            obj.setAutorizador(o);
        }               
    }
    
    /**
     * The locality resolved here is kept on save only for trips of type L; adicionar clears the
     * city for those trips.
     */
    public void carregaLocalidade() {       
        LocalidadeDaoImp daoO = new LocalidadeDaoImp();        
        Integer cod = (Integer)txcodlocalidade.getValue();
        Localidade o = daoO.pesquisarPorId(cod);
        if (o == null) {
            txcodlocalidade.setValue(null);
            obj.setLocalidade(new Localidade());
        } else {
            obj.setLocalidade(o);
        }               
    } 

    public HtmlInputText getTxcodlocalidade() {
        return txcodlocalidade;
    }

    public void setTxcodlocalidade(HtmlInputText txcodlocalidade) {
        this.txcodlocalidade = txcodlocalidade;
    }

    public HtmlInputText getTxcodcidade() {
        return txcodcidade;
    }

    public void setTxcodcidade(HtmlInputText txcodcidade) {
        this.txcodcidade = txcodcidade;
    }
    
    /**
     * The city resolved here is kept on save only for trips whose type is not L; adicionar clears
     * the locality for those trips.
     */
    public void carregaCidade() {       
        CidadeDaoImp daoO = new CidadeDaoImp();        
        Integer cod = (Integer)txcodcidade.getValue();
        Cidade o = daoO.pesquisarPorId(cod);
        if (o == null) {
            txcodcidade.setValue(null);
            obj.setCidade(new Cidade());
        } else {
            obj.setCidade(o);
        }               
    }
    
    /**
     * Codes of zero or less, and an empty choice (the fiche list is empty), are ignored; an
     * unknown code shows an error and keeps the previously chosen fiche.
     */
    public void AlteraFicha(ValueChangeEvent event) {
        if (event != null && event.getNewValue() != null) {            
            int codselecionado = Integer.parseInt(event.getNewValue().toString());
            
            if (codselecionado > 0) {
                DeptoFichaDaoImp daoO = new DeptoFichaDaoImp();
                DeptoFicha d = daoO.pesquisarPorId(codselecionado);
                if (d == null) {
                    String msg = new String("Ficha inválida.");
                    FacesUtil.mensErro(msg, msg);
                } else {
                    obj.setDeptoFicha(d);
                }
            }
        }
    }

    /**
     * Exposed so the DAO can be replaced; recuperarLista creates a new one again if it is set to
     * null.
     */
    public ViagemDaoImp getDao() {
        return dao;
    }

    public void setDao(ViagemDaoImp dao) {
        this.dao = dao;
    }

    public int getCodVeicIni() {
        return codVeicIni;
    }

    public void setCodVeicIni(int codVeicIni) {
        this.codVeicIni = codVeicIni;
    }

    public int getCodVeicFinal() {
        return codVeicFinal;
    }

    public void setCodVeicFinal(int codVeicFinal) {
        this.codVeicFinal = codVeicFinal;
    }

    public int getCodSetorIni() {
        return codSetorIni;
    }

    public void setCodSetorIni(int codSetorIni) {
        this.codSetorIni = codSetorIni;
    }

    public int getCodSetorFim() {
        return codSetorFim;
    }

    public void setCodSetorFim(int codSetorFim) {
        this.codSetorFim = codSetorFim;
    }

    public Date getDtini() {
        return dtini;
    }

    public void setDtini(Date dtini) {
        this.dtini = dtini;
    }

    public Date getDtfim() {
        return dtfim;
    }

    public void setDtfim(Date dtfim) {
        this.dtfim = dtfim;
    }

    public ParametroBean getParametro() {
        return parametro;
    }

    public void setParametro(ParametroBean parametro) {
        this.parametro = parametro;
    }
    
   
}
