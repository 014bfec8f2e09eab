package br.com.daldario.dao.imp;

import br.com.daldario.model.orcamento.ProjetoAtividade;

import java.io.Serializable;

/**
 * Implementa ProjetoAtividadeDaoImp na classe ProjetoAtividade.
 * 
 * DAO para manipular dados.
 */
public class ProjetoAtividadeDaoImp extends DaoGenericoImp<ProjetoAtividade, Integer> implements Serializable {

	/**
	 * Generic DAO for ProjetoAtividade keyed by Integer; nothing is added.
	 */
	private static final long serialVersionUID = 3579282718746758017L;
}
