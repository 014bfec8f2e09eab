/*
 * Binds the inherited generic DAO implementation to the ModeloVeiculo entity, keyed by Integer.
 */
package br.com.daldario.dao.imp;

import br.com.daldario.model.ModeloVeiculo;

import java.io.Serializable;

public class ModeloVeiculoDaoImp extends DaoGenericoImp<ModeloVeiculo, Integer> implements Serializable {

	private static final long serialVersionUID = 3579282718746758017L;

}
