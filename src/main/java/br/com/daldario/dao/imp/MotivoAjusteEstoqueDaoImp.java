/*
 * Binds the inherited generic DAO implementation to the MotivoAjusteEstoque entity, keyed by
 * Integer.
 */
package br.com.daldario.dao.imp;

import br.com.daldario.model.MotivoAjusteEstoque;

import java.io.Serializable;

public class MotivoAjusteEstoqueDaoImp extends DaoGenericoImp<MotivoAjusteEstoque, Integer> implements Serializable {

	private static final long serialVersionUID = 3579282718746758017L;

}
