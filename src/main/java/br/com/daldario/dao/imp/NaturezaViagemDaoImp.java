package br.com.daldario.dao.imp;

import br.com.daldario.model.NaturezaViagem;

import java.io.Serializable;

/**
 * Implementa NaturezaViagemDaoImp na classe NaturezaViagem.
 * 
 * DAO para manipular dados.
 */
public class NaturezaViagemDaoImp extends DaoGenericoImp<NaturezaViagem, Integer> implements Serializable {

	/**
	 * Handles NaturezaViagem with an Integer key using only the inherited generic operations.
	 */
	private static final long serialVersionUID = 3579282718746758017L;
}
