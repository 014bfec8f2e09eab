/*
 * Binds the inherited generic DAO implementation to the Cidade entity, keyed by Integer.
 */
package br.com.daldario.dao.imp;

import br.com.daldario.model.Cidade;

import java.io.Serializable;

public class CidadeDaoImp extends DaoGenericoImp<Cidade, Integer> implements Serializable {

	private static final long serialVersionUID = 3579282718746758017L;

}
