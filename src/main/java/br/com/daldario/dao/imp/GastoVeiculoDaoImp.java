/*
 * Binds the inherited generic DAO implementation to the GastoVeiculo entity, keyed by Integer.
 */
package br.com.daldario.dao.imp;

import br.com.daldario.model.GastoVeiculo;

import java.io.Serializable;

public class GastoVeiculoDaoImp extends DaoGenericoImp<GastoVeiculo, Integer> implements Serializable {

	private static final long serialVersionUID = 3579282718746758017L;

}
