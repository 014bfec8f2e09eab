package br.com.daldario.dao.imp;

import br.com.daldario.model.orcamento.NaturezaDespesa;

import java.io.Serializable;

/**
 * Implementa NaturezaDespesaDaoImp na classe NaturezaDespesa.
 * 
 * DAO para manipular dados.
 */
public class NaturezaDespesaDaoImp extends DaoGenericoImp<NaturezaDespesa, Integer> implements Serializable {

	/**
	 * Persisted with NaturezaDespesa entities under an Integer key; adds nothing beyond the
	 * generic DAO.
	 */
	private static final long serialVersionUID = 3579282718746758017L;
}
