package br.com.daldario.dao.imp;

import br.com.daldario.model.TipoVeiculo;

import java.io.Serializable;

/**
 * Implementa TipoVeiculoDaoImp na classe TipoVeiculo.
 * 
 * DAO para manipular dados.
 */
public class TipoVeiculoDaoImp extends DaoGenericoImp<TipoVeiculo, Integer> implements Serializable {

	/**
	 * Generic DAO for TipoVeiculo with an Integer key; inherited operations only.
	 */
	private static final long serialVersionUID = 3579282718746758017L;
}
