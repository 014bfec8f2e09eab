/*
 * Binds the inherited generic DAO implementation to the Fornecedor entity, keyed by Integer.
 */
package br.com.daldario.dao.imp;

import br.com.daldario.model.Fornecedor;

import java.io.Serializable;

public class FornecedorDaoImp extends DaoGenericoImp<Fornecedor, Integer> implements Serializable {

	private static final long serialVersionUID = 4986168094275807911L;

}
