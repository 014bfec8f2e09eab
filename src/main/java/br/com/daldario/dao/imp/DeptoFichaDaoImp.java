/*
 * Binds the inherited generic DAO implementation to the DeptoFicha entity, keyed by Integer.
 */
package br.com.daldario.dao.imp;

import br.com.daldario.model.DeptoFicha;

import java.io.Serializable;

public class DeptoFichaDaoImp extends  DaoGenericoImp<DeptoFicha, Integer> implements Serializable{

	private static final long serialVersionUID = 3579282718746758017L;

}
