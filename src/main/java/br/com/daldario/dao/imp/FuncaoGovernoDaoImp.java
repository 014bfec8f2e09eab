/*
 * Binds the inherited generic DAO implementation to the FuncaoGoverno entity, keyed by Integer.
 */
package br.com.daldario.dao.imp;

import br.com.daldario.model.orcamento.FuncaoGoverno;

import java.io.Serializable;

public class FuncaoGovernoDaoImp extends DaoGenericoImp<FuncaoGoverno, Integer> implements Serializable {

	private static final long serialVersionUID = 3579282718746758017L;

}
