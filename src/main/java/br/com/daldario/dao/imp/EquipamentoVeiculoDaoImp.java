/*
 * Binds the inherited generic DAO implementation to the EquipamentoVeiculo entity, keyed by
 * Integer.
 */
package br.com.daldario.dao.imp;

import br.com.daldario.model.EquipamentoVeiculo;

import java.io.Serializable;

public class EquipamentoVeiculoDaoImp extends DaoGenericoImp<EquipamentoVeiculo, Integer> implements Serializable {

	private static final long serialVersionUID = 3579282718746758017L;

}
