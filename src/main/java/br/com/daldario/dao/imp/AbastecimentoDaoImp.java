/*
 * Binds the inherited generic DAO implementation to the Abastecimento entity, keyed by Integer.
 */
package br.com.daldario.dao.imp;

import br.com.daldario.model.Abastecimento;

import java.io.Serializable;

public class AbastecimentoDaoImp extends DaoGenericoImp<Abastecimento, Integer> implements Serializable{

	private static final long serialVersionUID = 3579282718746758017L;

}
