package br.com.daldario.dao.imp;

import br.com.daldario.model.orcamento.FichaOrcamento;

import java.io.Serializable;

import javax.persistence.Query;

/**
 * Adds a lookup of ficha numbers on top of the generic operations.
 */
public class FichaOrcamentoDaoImp extends DaoGenericoImp<FichaOrcamento, Integer> implements Serializable {

	private static final long serialVersionUID = 3579282718746758017L;
        
        /**
         * Returns the highest numficha currently stored, not that value plus one; 0 when there is
         * none yet.
         */
        public Integer getNextFicha(){
            String queryS = "SELECT max(numficha) FROM FichaOrcamento";   
            Query query = getEntityManager().createQuery(queryS);
            Integer maior = (Integer) query.getSingleResult();
            return maior == null ? 0 : maior;
        }

}
