package br.com.daldario.dao.imp;

import br.com.daldario.model.RotaEscolar;

import java.io.Serializable;

/**
 * Implementa RotaEscolarDaoImp na classe RotaEscolar.
 * 
 * DAO para manipular dados.
 */
public class RotaEscolarDaoImp extends DaoGenericoImp<RotaEscolar, Integer> implements Serializable {

	/**
	 * Generic DAO for RotaEscolar with an Integer key; inherited operations only.
	 */
	private static final long serialVersionUID = 3579282718746758017L;
}
