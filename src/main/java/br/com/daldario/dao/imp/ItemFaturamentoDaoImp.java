/*
 * Binds the inherited generic DAO implementation to the ItemFaturamento entity, keyed by Integer.
 */
package br.com.daldario.dao.imp;

import br.com.daldario.model.ItemFaturamento;

import java.io.Serializable;

public class ItemFaturamentoDaoImp extends DaoGenericoImp<ItemFaturamento, Integer> implements Serializable {

	private static final long serialVersionUID = 3579282718746758017L;

}
