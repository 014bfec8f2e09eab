/*
 * Binds the inherited generic DAO implementation to the CategoriaHabilitacao entity, keyed by
 * Integer.
 */
package br.com.daldario.dao.imp;

import br.com.daldario.model.CategoriaHabilitacao;

import java.io.Serializable;

public class CategoriaHabilitacaoDaoImp extends DaoGenericoImp<CategoriaHabilitacao, Integer> implements Serializable {

	private static final long serialVersionUID = 3579282718746758017L;

}
