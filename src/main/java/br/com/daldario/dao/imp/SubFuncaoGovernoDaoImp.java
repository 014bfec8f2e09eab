package br.com.daldario.dao.imp;

import br.com.daldario.model.orcamento.SubFuncao;

import java.io.Serializable;

/**
 * Implementa SubFuncaoGovernoDaoImp na classe SubFuncao.
 * 
 * DAO para manipular dados de SubFuncao.
 */
public class SubFuncaoGovernoDaoImp extends DaoGenericoImp<SubFuncao, Integer> implements Serializable {

	/**
	 * Generic DAO for SubFuncao with an Integer key; inherited operations only.
	 */
	private static final long serialVersionUID = 3579282718746758017L;
}
