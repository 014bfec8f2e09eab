/*
 * Binds the inherited generic DAO implementation to the Movimentacao entity, keyed by Integer.
 */
package br.com.daldario.dao.imp;

import br.com.daldario.model.Movimentacao;

import java.io.Serializable;

public class MovimentacaoDaoImp extends DaoGenericoImp<Movimentacao, Integer> implements Serializable {

	private static final long serialVersionUID = 3579282718746758017L;

}
