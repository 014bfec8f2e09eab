package br.com.daldario.dao;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Generic persistence contract for entity T keyed by a serializable ID. Query methods take the
 * JPQL/HQL text of a query and bind parameters by name.
 */
public interface DaoGenerico<T,ID extends Serializable>{
 
    Class<T> getObjectClass();
     
    T salvar(T entity);
     
    T pesquisarPorId(ID id);
     
    T atualizar(T entity);
     
    Boolean excluir(T entity);
     
    List<T> todos();
    
   List<T> listPesqParam(String query, Map<String, Object> params);
    
   /**
    * Paged variant: maximo caps the number of rows returned and atual selects the starting row.
    */
   List<T> listPesqParam(String query, Map<String, Object> params,int maximo,int atual);

    
   List<T> listPesq(String query);
    
   T pesqParam(String query, Map<String, Object> params);
}
