/*
 * Backs a view-scoped search page for Localidade records. The constructor runs pesquisar once, so
 * the list is filled before the first render. Later calls rerun it with the name bound from the
 * page and replace dados each time.
 */
package br.com.daldario.controlepesquisas;

import br.com.daldario.dao.imp.LocalidadeDaoImp;
import br.com.daldario.model.Localidade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class PesquisaLocalidadeBean {

	LocalidadeDaoImp dao = new LocalidadeDaoImp();
	private String nome;
	private List<Localidade> dados = new ArrayList<Localidade>(0);

	public PesquisaLocalidadeBean() {
		pesquisar();
	}

	public LocalidadeDaoImp getDao() {
		return dao;
	}

	public void setDao(LocalidadeDaoImp dao) {
		this.dao = dao;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public void pesquisar() {
		if (dao == null) {
			dao = new LocalidadeDaoImp();
		}
		if (nome == null) {
			nome = new String("");
		}
		if (nome.length() > 0) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("pesq", new StringBuilder("%").append(nome).append("%")
					.toString());
			String query = "SELECT t FROM Localidade t"
					+ " WHERE upper(t.localidade) LIKE upper(:pesq)  order by codlocalidade ";
			dados = dao.listPesqParam(query, params);
		} else {
			dados = dao.todos();
		}
	}

	public List<Localidade> getDados() {
		return dados;
	}

	public void setDados(List<Localidade> dados) {
		this.dados = dados;
	}

}
