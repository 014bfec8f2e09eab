/*
 * Binds the inherited generic DAO implementation to the Compra entity, keyed by Integer.
 */
package br.com.daldario.dao.imp;

import br.com.daldario.model.Compra;

import java.io.Serializable;

public class CompraDaoImp extends DaoGenericoImp<Compra, Integer> implements Serializable {

	private static final long serialVersionUID = 3579282718746758017L;

}
