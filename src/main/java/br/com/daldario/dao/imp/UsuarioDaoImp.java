package br.com.daldario.dao.imp;

import br.com.daldario.model.Usuario;

import java.io.Serializable;

/**
 * Implementa UsuarioDaoImp na classe Usuario.
 * 
 * DAO para manipular dados.
 */
public class UsuarioDaoImp extends DaoGenericoImp<Usuario, Integer> implements Serializable {

	/**
	 * Generic DAO for Usuario keyed by Integer; all behaviour is inherited.
	 */
	private static final long serialVersionUID = 3579282718746758017L;
}
