/*
 * Binds the inherited generic DAO implementation to the Cargo entity, keyed by Integer.
 */
package br.com.daldario.dao.imp;

import br.com.daldario.model.Cargo;

import java.io.Serializable;

public class CargoDaoImp extends DaoGenericoImp<Cargo, Integer> implements Serializable {

	private static final long serialVersionUID = 3579282718746758017L;

}
