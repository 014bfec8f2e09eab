/*
 * Paging data model for CorVeiculo rows. It supplies the base model's hooks: the total count, each
 * row's id as a Long, and each page loaded from CorDaoImp ordered by codcor.
 */
package br.com.daldario.util;

import br.com.daldario.dao.imp.CorDaoImp;
import br.com.daldario.model.CorVeiculo;

import java.util.List;

import javax.faces.bean.ManagedBean;

@ManagedBean
public class AccessExtendedDataModel extends BasePaginacaoDataModel<CorVeiculo, Long> {
	
	public String nome;
	
	CorDaoImp dao = new CorDaoImp();

	public AccessExtendedDataModel(){
		
	}
	
	public AccessExtendedDataModel(CorDaoImp dao, int qtLinhas){
		super(qtLinhas);
		this.dao = dao;
	}
	
	@Override
	public int getCount() {
		// With no DAO the count is 0, whereas recuperarLista creates a DAO on demand.
		if (dao == null){
			return 0;
		}else{
			return dao.getCount();
		}
	}
	
	

	@Override
	protected Long getId(CorVeiculo row) {
		// The id is built as a Long because the base model's hasById casts every row id to Long
		// before comparing.
		return (new Long(row.getCodcor().intValue()));
	}

	@Override
	protected List<CorVeiculo> recuperarLista(Integer firstRow, Integer maxResults) {
		if (dao == null) {
			dao = new CorDaoImp();
		}
		return(dao.pesquisarDataScroller(firstRow, maxResults, "codcor"));
	}

}
