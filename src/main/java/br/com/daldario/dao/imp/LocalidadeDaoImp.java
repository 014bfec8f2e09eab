/*
 * Binds the inherited generic DAO implementation to the Localidade entity, keyed by Integer.
 */
package br.com.daldario.dao.imp;

import br.com.daldario.model.Localidade;

import java.io.Serializable;

public class LocalidadeDaoImp extends DaoGenericoImp<Localidade, Integer> implements Serializable {

	private static final long serialVersionUID = 3579282718746758017L;

}
