package br.com.daldario.dao.imp;

import br.com.daldario.model.orcamento.SubUnidade;

import java.io.Serializable;

/**
 * Implementa SubUnidadeDaoImp na classe SubUnidade.
 * 
 * DAO para manipular dados de SubUnidade.
 */
public class SubUnidadeDaoImp extends DaoGenericoImp<SubUnidade, Integer> implements Serializable {

	/**
	 * Generic DAO for SubUnidade with an Integer key; inherited operations only.
	 */
	private static final long serialVersionUID = 3579282718746758017L;
}
