/*
 * Binds the inherited generic DAO implementation to the AjusteEstoque entity, keyed by Integer.
 */
package br.com.daldario.dao.imp;

import br.com.daldario.model.AjusteEstoque;

import java.io.Serializable;

public class AjusteEstoqueDaoImp extends DaoGenericoImp<AjusteEstoque, Integer> implements Serializable {

	private static final long serialVersionUID = 3579282718746758017L;

}
