/*
 * Binds the inherited generic DAO implementation to the Departamento entity, keyed by Integer.
 */
package br.com.daldario.dao.imp;

import br.com.daldario.model.Departamento;

import java.io.Serializable;

public class DepartamentoDaoImp extends DaoGenericoImp<Departamento, Integer> implements Serializable {

	private static final long serialVersionUID = 3579282718746758017L;

}
