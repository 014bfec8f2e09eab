/*
 * Binds the inherited generic DAO implementation to the HistoricoAbastecimento entity, keyed by
 * Integer.
 */
package br.com.daldario.dao.imp;

import br.com.daldario.model.HistoricoAbastecimento;

import java.io.Serializable;

public class HistoricoAbastecimentoDaoImp extends DaoGenericoImp<HistoricoAbastecimento, Integer> implements Serializable {

	private static final long serialVersionUID = 3579282718746758017L;

}
