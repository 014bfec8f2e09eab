package br.com.daldario.dao.imp;

import br.com.daldario.model.Veiculo;

import java.io.Serializable;

/**
 * Implementa VeiculoDaoImp na classe Veiculo.
 * 
 * DAO para manipular dados.
 */
public class VeiculoDaoImp extends DaoGenericoImp<Veiculo, Integer> implements Serializable {

	/**
	 * Generic DAO for Veiculo keyed by Integer; nothing is added.
	 */
	private static final long serialVersionUID = 3579282718746758017L;
}
