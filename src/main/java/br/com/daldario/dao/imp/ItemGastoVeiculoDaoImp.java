/*
 * Binds the inherited generic DAO implementation to the ItemGasto entity, keyed by Integer.
 */
package br.com.daldario.dao.imp;

import br.com.daldario.model.ItemGasto;

import java.io.Serializable;

public class ItemGastoVeiculoDaoImp extends DaoGenericoImp<ItemGasto, Integer> implements Serializable {

	private static final long serialVersionUID = 3579282718746758017L;

}
