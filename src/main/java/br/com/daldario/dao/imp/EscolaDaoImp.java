/*
 * Binds the inherited generic DAO implementation to the Escola entity, keyed by Integer.
 */
package br.com.daldario.dao.imp;

import br.com.daldario.model.Escola;

import java.io.Serializable;

public class EscolaDaoImp extends DaoGenericoImp<Escola, Integer> implements Serializable {

	private static final long serialVersionUID = 3579282718746758017L;

}
