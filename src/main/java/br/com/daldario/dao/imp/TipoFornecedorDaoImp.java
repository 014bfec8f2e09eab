package br.com.daldario.dao.imp;

import br.com.daldario.model.TipoFornecedor;

import java.io.Serializable;

/**
 * Implementa TipoFornecedorDaoImp na classe TipoFornecedor.
 * 
 * DAO para manipular dados.
 */
public class TipoFornecedorDaoImp extends DaoGenericoImp<TipoFornecedor, Integer> implements Serializable {

	/**
	 * Generic DAO for TipoFornecedor keyed by Integer; nothing is added.
	 */
	private static final long serialVersionUID = 3579282718746758017L;
}
