package br.com.daldario.dao.imp;

import br.com.daldario.model.orcamento.Unidade;

import java.io.Serializable;

/**
 * Implementa UnidadeDaoImp na classe Unidade.
 * 
 * DAO para manipular dados de Unidade.
 */
public class UnidadeDaoImp extends DaoGenericoImp<Unidade, Integer> implements Serializable {

	/**
	 * Generic DAO for Unidade keyed by Integer; nothing is overridden.
	 */
	private static final long serialVersionUID = 3579282718746758017L;
}
