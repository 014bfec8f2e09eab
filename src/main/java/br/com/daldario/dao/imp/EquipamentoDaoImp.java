/*
 * Binds the inherited generic DAO implementation to the Equipamento entity, keyed by Integer.
 */
package br.com.daldario.dao.imp;

import br.com.daldario.model.Equipamento;

import java.io.Serializable;

public class EquipamentoDaoImp extends DaoGenericoImp<Equipamento, Integer> implements Serializable {

	private static final long serialVersionUID = 3579282718746758017L;

}
