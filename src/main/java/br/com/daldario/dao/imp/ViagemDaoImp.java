package br.com.daldario.dao.imp;

import br.com.daldario.model.Viagem;

import java.io.Serializable;
import java.util.Map;

/**
 * DAO de Viagem; acrescenta a consulta da quilometragem de um veículo.
 */
public class ViagemDaoImp extends DaoGenericoImp<Viagem, Integer> implements Serializable {

    private static final long serialVersionUID = -4726380151843925467L;

    /**
     * Runs the caller's JPQL with its named parameters and returns its single row. For a
     * "select min(...), max(...)" query that row is an Object[] whose elements are null when no
     * trip matches.
     */
    public Object getKmInicialFinalVeic(String jpql, Map<String, Object> params) {
        // An aggregate select always yields one row, so only a non-aggregate query can throw
        // NoResultException here.
        return criaQuery(jpql, params).getSingleResult();
    }
}
