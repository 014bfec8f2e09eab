/*
 * Binds the inherited generic DAO implementation to the Funcionario entity, keyed by Integer.
 */
package br.com.daldario.dao.imp;

import br.com.daldario.model.Funcionario;

import java.io.Serializable;

public class FuncionarioDaoImp extends DaoGenericoImp<Funcionario, Integer> implements Serializable {

	private static final long serialVersionUID = 3579282718746758017L;

}
