/*
 * Binds the inherited generic DAO implementation to the MarcaVeiculo entity, keyed by Integer.
 */
package br.com.daldario.dao.imp;

import br.com.daldario.model.MarcaVeiculo;

import java.io.Serializable;

public class MarcaVeiculoDaoImp extends DaoGenericoImp<MarcaVeiculo, Integer> implements Serializable {

	private static final long serialVersionUID = 3579282718746758017L;

}
