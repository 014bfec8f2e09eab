package br.com.daldario.dao.imp;

import br.com.daldario.model.Pessoa;

import java.io.Serializable;

/**
 * Implementa PessoaDaoImp na classe Pessoa.
 * 
 * DAO para manipular dados de Pessoa.
 * 
 */
public class PessoaDaoImp extends DaoGenericoImp<Pessoa, Integer> implements Serializable {

	/**
	 * Generic DAO for Pessoa keyed by Integer; nothing is overridden.
	 */
	private static final long serialVersionUID = 4986168094275807911L;
}
