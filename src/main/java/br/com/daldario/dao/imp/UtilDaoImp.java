package br.com.daldario.dao.imp;

import br.com.daldario.util.UtilBancoDadosVO;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Query;

/**
 * Implementa UtilDaoImp na classe UtilBancoDadosVO.
 * 
 * DAO para manipular dados.
 */
public class UtilDaoImp extends DaoGenericoImp<UtilBancoDadosVO, Integer> implements Serializable {

	private static final long serialVersionUID = 3579282718746758017L;

	/**
	 * Lista todos os bancos armazenados e que seja do sistema frota
	 * 
	 * @return lista com todos os bancos
	 */
	@SuppressWarnings("unchecked")
	public List<UtilBancoDadosVO> getListaBancos() {
		// Native PostgreSQL query against pg_database. The $$ quoting avoids escaping, and upper()
		// on both sides makes the name match ignore case.
		String sql = "select oid as chave, datname as banco from pg_database where upper(datname) like upper($$%frota%$$) order by datname";
		// The columns are aliased to chave and banco so that they map onto UtilBancoDadosVO.
		Query query = getEntityManager().createNativeQuery(sql, UtilBancoDadosVO.class);

		return query.getResultList();
	}
}
