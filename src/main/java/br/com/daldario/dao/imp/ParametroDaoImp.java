package br.com.daldario.dao.imp;

import br.com.daldario.model.Parametro;

import java.io.Serializable;

/**
 * Implementa ParametroDaoImp na classe Parametro.
 * 
 * DAO para manipular dados.
 */
public class ParametroDaoImp extends DaoGenericoImp<Parametro, Integer> implements Serializable {

	/**
	 * Generic DAO for Parametro keyed by Integer; all behaviour is inherited.
	 */
	private static final long serialVersionUID = 3579282718746758017L;
}
