package br.com.daldario.dao.imp;

import br.com.daldario.model.orcamento.Orgao;

import java.io.Serializable;

/**
 * Implementa OrgaoDaoImp na classe Orgao.
 * 
 * DAO para manipular dados.
 */
public class OrgaoDaoImp extends DaoGenericoImp<Orgao, Integer> implements Serializable {

	/**
	 * Generic DAO for Orgao with an Integer key; no queries of its own.
	 */
	private static final long serialVersionUID = 3579282718746758017L;
}
