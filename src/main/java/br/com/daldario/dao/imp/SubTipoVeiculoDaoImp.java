package br.com.daldario.dao.imp;

import br.com.daldario.model.SubTipoVeiculo;

import java.io.Serializable;

/**
 * Implementa SubTipoVeiculoDaoImp na classe SubTipoVeiculo.
 * 
 * DAO para manipular dados.
 */
public class SubTipoVeiculoDaoImp extends DaoGenericoImp<SubTipoVeiculo, Integer> implements Serializable {

	/**
	 * Generic DAO for SubTipoVeiculo keyed by Integer; nothing is overridden.
	 */
	private static final long serialVersionUID = 3579282718746758017L;
}
