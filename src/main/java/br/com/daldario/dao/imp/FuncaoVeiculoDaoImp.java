/*
 * Binds the inherited generic DAO implementation to the FuncaoVeiculo entity, keyed by Integer.
 */
package br.com.daldario.dao.imp;

import br.com.daldario.model.FuncaoVeiculo;

import java.io.Serializable;

public class FuncaoVeiculoDaoImp extends DaoGenericoImp<FuncaoVeiculo, Integer> implements Serializable {

	private static final long serialVersionUID = 3579282718746758017L;

}
