package br.com.daldario.dao.imp;

import br.com.daldario.model.UnidadeMedida;

import java.io.Serializable;

/**
 * Implementa UnidadeMedidaDaoImp na classe UnidadeMedida.
 * 
 * DAO para manipular dados.
 */
public class UnidadeMedidaDaoImp extends DaoGenericoImp<UnidadeMedida, Integer> implements Serializable {

	/**
	 * Generic DAO for UnidadeMedida with an Integer key; inherited operations only.
	 */
	private static final long serialVersionUID = 3579282718746758017L;
}
