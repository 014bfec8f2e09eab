/*
 * Backs a view that lists, adds, edits and deletes vehicle subtypes (SubTipoVeiculo), and it keeps
 * the vehicle types as SelectItems for choosing a subtype's parent type. Listing follows a paging
 * path: the base class calls recuperarLista, which either filters descricaosubtipo by nome or
 * pages through all records by codsubtipo. Choosing a type fires AlteraTipo, which loads the
 * TipoVeiculo into obj. validaDados then requires a non-zero type code before adicionar or editar
 * write through the DAO.
 */
package br.com.daldario.controller;

import br.com.daldario.dao.imp.SubTipoVeiculoDaoImp;
import br.com.daldario.dao.imp.TipoVeiculoDaoImp;
import br.com.daldario.model.SubTipoVeiculo;
import br.com.daldario.model.TipoVeiculo;
import br.com.daldario.util.BasePaginacaoDataModel;
import br.com.daldario.util.FacesUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;
import javax.faces.component.UIPanel;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

@ManagedBean
@ViewScoped
public class SubTipoVeiculoBean extends BasePaginacaoDataModel<SubTipoVeiculo, Long> implements Serializable{
	private static final long serialVersionUID = -6197264641587446146L;
	
	public static final String PESQUISAR_STATE = "pesquisar";

	public static final String ADICIONAR_STATE = "adicionar";

	public static final String EDITAR_STATE = "editar";
	
	private String currentState = PESQUISAR_STATE;

	private String nome;

	private SubTipoVeiculo obj;

	private transient UIPanel panelForm; 

	private SubTipoVeiculoDaoImp dao;
	
	/**
	 * SelectItems of vehicle types, each with the type code as an Integer value and the
	 * description as its label, filled by CarregaTipos.
	 */
	List<SelectItem> tipos;

	/**
	 * Filter for CarregaTipos; left empty it gives the pattern "%%", which matches every non-null
	 * description.
	 */
	private String criterioTipo = new String("");

	int scrollerPage = 1;
	
	public int getScrollerPage() {
		return scrollerPage;
	}
	public void setScrollerPage(int scrollerPage) {
		this.scrollerPage = scrollerPage;
	}
	public SubTipoVeiculoBean() {
		this.dao = new SubTipoVeiculoDaoImp();
		this.nome = new String();
		this.obj = new SubTipoVeiculo();
		this.pesquisar();
		// Types are loaded once here and are rebuilt only when CarregaTipos is called again.
		this.CarregaTipos();
	}

	public String getNome() {
		return this.nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}
	
	public SubTipoVeiculo getObj() {
		if (this.obj == null){
			this.obj = new SubTipoVeiculo();
		}
		return this.obj;
	}

	public void setObj(SubTipoVeiculo subTipoVeiculo) {
		this.obj = subTipoVeiculo;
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

	public void prepareAdicionar() {
		clear();
		setCurrentState(ADICIONAR_STATE);
	}

	/**
	 * Writes only when the type check passes; otherwise the add state stays and the error shows
	 * with the form.
	 */
	public void adicionar() {
		if (this.validaDados() ){
			dao.salvar(this.obj);
			this.pesquisar();
		}
	}

	public void prepareEditar() {
		setCurrentState(EDITAR_STATE);
	}

	public void editar() {
		if (this.validaDados() ){
			dao.atualizar(obj);
			this.pesquisar();
		}
	}

	/**
	 * A refused delete keeps the current state and shows an error saying the record is used in
	 * another record.
	 */
	public void excluir() {
		if (dao.excluir(this.obj) ){
			this.pesquisar();
		}else{
			String msg = new String("Impossível excluir o cadastro. O registro está sendo utilizado em outro cadastro.");
			FacesUtil.mensErro(msg,msg);			
		}
	}

	/**
	 * Submitted values are cleared before clear(), so the panel does not redisplay old input.
	 */
	public void voltar() {
		FacesUtil.limpaValoresSubmetidos(panelForm);
		clear();
		pesquisar();
	}

	private void clear() {
		this.nome = "";
		this.obj = new SubTipoVeiculo();
	}

	/**
	 * A null state is treated as search.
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

	@Override
	public int getCount() {
		if (dao == null) {
			return 0;
		} else {
			return dao.getCountPesquisa();
		}
	}

	@Override
	protected Long getId(SubTipoVeiculo row) {
		// codsubtipo is narrowed through intValue, then wrapped as the Long row key.
		return new Long(row.getCodsubtipo().intValue());
	}

	@Override
	protected List<SubTipoVeiculo> recuperarLista(Integer firstRow,
			Integer maxResults) {
		if (dao == null) {
			dao = new SubTipoVeiculoDaoImp();
		}
		// A null nome becomes an empty string, so the length test works and the full listing is
		// used.
		if (this.nome == null) {
			nome = new String("");
		}
		if (this.nome.length() > 0) {
			Map<String, Object> params = new HashMap<String, Object>();
			// For nome "van" the pattern is "%van%", and upper on both sides makes the match
			// case-insensitive.
			params.put("pesq", "%" + this.nome + "%");
			String query = "SELECT t FROM SubTipoVeiculo t WHERE upper(t.descricaosubtipo) LIKE upper(:pesq)  order by codsubtipo ";
			return dao.listPesqParam(query, params, maxResults, firstRow);
		} else {
			return dao.pesquisarDataScroller(firstRow, maxResults, "codsubtipo");
		}
	}
	
	/**
	 * Requires obj to carry a TipoVeiculo. A null or 0 type code fails with one error message
	 * attached to "frmCadastro".
	 */
	public Boolean validaDados(){
		Boolean dadosValidos = new Boolean(true);
		String msg = new String("");
		Integer codtipo = obj.getTipoveiculo().getCodtipo();
		
		if ( codtipo == null || codtipo == 0 ){
			msg="Informe um tipo válido!";
			dadosValidos = false;			
		}
		if (!dadosValidos){
	        FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
	        FacesContext.getCurrentInstance().addMessage("frmCadastro", message);			
		}
		
		return dadosValidos;
	}
	public List<SelectItem> getTipos() {
		return tipos;
	}
	public void setTipos(List<SelectItem> tipos) {
		this.tipos = tipos;
	}
	
	/**
	 * The new value must be a numeric string. Codes of 0 or below are ignored, and an unknown code
	 * shows "Tipo inválido."; both cases leave obj's current type in place.
	 */
	public void AlteraTipo(ValueChangeEvent event) {
		if (event != null) {
			int codselecionado = Integer.parseInt(event.getNewValue().toString());
			if (codselecionado > 0) {
				TipoVeiculoDaoImp tipoVeiculoDao = new TipoVeiculoDaoImp();
				TipoVeiculo tp = tipoVeiculoDao.pesquisarPorId(codselecionado);
				if (tp == null) {
					String msg = new String("Tipo inválido.");
					FacesUtil.mensErro(msg, msg);
				} else {
					this.obj.setTipoveiculo(tp);
				}
			}
		}
	}
	/**
	 * Rebuilds tipos from scratch in description order, using each type's code, boxed as an
	 * Integer, as the item value.
	 */
	public void CarregaTipos() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("pesq", "%" + criterioTipo + "%");
			String query = "SELECT t FROM TipoVeiculo t WHERE upper(t.descricao) LIKE upper(:pesq)  order by descricao ";
			TipoVeiculoDaoImp tipoVeiculoDao = new TipoVeiculoDaoImp();
			List<TipoVeiculo> ltipos = tipoVeiculoDao.listPesqParam(query, params);
			tipos = new ArrayList<SelectItem>(ltipos.size());
			for (TipoVeiculo t : ltipos) {
				tipos.add(new SelectItem(Integer.valueOf(t.getCodtipo()), t.getDescricao()));
			}
	}
}
