/*
 * Binds the inherited generic DAO implementation to the CentroCusto entity, keyed by Integer.
 */
package br.com.daldario.dao.imp;

import br.com.daldario.model.orcamento.CentroCusto;

import java.io.Serializable;

public class CentroCustoDaoImp extends DaoGenericoImp<CentroCusto, Integer> implements Serializable {

	private static final long serialVersionUID = 3579282718746758017L;

}
