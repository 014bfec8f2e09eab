package br.com.daldario.dao.imp;

import br.com.daldario.model.orcamento.ProgramaGoverno;

import java.io.Serializable;

/**
 * Implementa ProgramaGovernoDaoImp na classe ProgramaGoverno.
 * 
 * DAO para manipular dados de ProgramaGoverno.
 */
public class ProgramaGovernoDaoImp extends DaoGenericoImp<ProgramaGoverno, Integer> implements Serializable {

	/**
	 * Generic DAO for ProgramaGoverno keyed by Integer; all operations are inherited.
	 */
	private static final long serialVersionUID = 3579282718746758017L;
}
