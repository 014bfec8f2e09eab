/*
 * Binds the inherited generic DAO implementation to the CorVeiculo entity, keyed by Integer.
 */
package br.com.daldario.dao.imp;

import br.com.daldario.model.CorVeiculo;

import java.io.Serializable;

public class CorDaoImp extends DaoGenericoImp<CorVeiculo, Integer> implements Serializable {

	private static final long serialVersionUID = 3579282718746758017L;

}
