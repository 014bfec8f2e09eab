package br.com.daldario.dao.imp;

import br.com.daldario.dao.DaoGenerico;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.hibernate.engine.spi.SessionImplementor;
import org.hibernate.proxy.HibernateProxy;
import org.hibernate.proxy.LazyInitializer;

/**
 * Implementa DaoGenerico com JPA. Cada DAO guarda o seu EntityManager enquanto existir, para que
 * as associações LAZY das entidades lidas possam ser percorridas depois da consulta. As consultas
 * recebem o texto JPQL/HQL, não o nome de uma consulta.
 */
public class DaoGenericoImp<T, ID extends Serializable> implements DaoGenerico<T, ID>, Serializable {

	private static final long serialVersionUID = -1797862178341556340L;

	private final Class<T> objectClass;
	/**
	 * Not serialized with the DAO. After deserialization it is null, and getEntityManager opens a
	 * new one.
	 */
	private transient EntityManager entityManager;
	/** A última pesquisa paginada e os seus parâmetros, contadas por getCountPesquisa. */
	protected String ultimaPesquisa;
	protected Map<String, Object> ultimosParametros;

	@SuppressWarnings("unchecked")
	public DaoGenericoImp() {
		// Reads T from the generic superclass, so only a subclass that fixes the types works, as
		// ViagemDaoImp does. A plain new DaoGenericoImp<>() has Object as superclass, and the cast
		// throws ClassCastException.
		objectClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
	}

	public EntityManager getEntityManager() {
		// Also reopens after descarta has closed and cleared the manager.
		if (entityManager == null || !entityManager.isOpen()) {
			entityManager = PersistenceUtil.getEntityManager();
		}
		return entityManager;
	}

	public Class<T> getObjectClass() {
		return objectClass;
	}

	/**
	 * Grava o próprio objeto recebido, que passa a ter o id gerado. Retorna null se falhar. Uma
	 * associação LAZY ainda não carregada, lida por outro DAO, é um proxy preso à sessão dele, que
	 * o Hibernate não deixa gravar nesta: o proxy é solto daquela sessão antes.
	 */
	public T salvar(T entity) {
		return emTransacao(em -> {
			SessionImplementor sessao = em.unwrap(SessionImplementor.class);
			for (Object valor : sessao.getEntityPersister(null, entity).getPropertyValues(entity)) {
				LazyInitializer proxy = valor instanceof HibernateProxy ? ((HibernateProxy) valor).getHibernateLazyInitializer() : null;
				if (proxy != null && proxy.isUninitialized() && proxy.getSession() != sessao) {
					proxy.unsetSession();
				}
			}
			em.persist(entity);
			return entity;
		});
	}

	/**
	 * Retorna a entidade gravada, ou null se falhar. A entidade que este DAO já gerencia é gravada
	 * como está: o merge trocaria por instâncias vazias os itens novos das suas listas.
	 */
	public T atualizar(T entity) {
		return emTransacao(em -> em.contains(entity) ? entity : em.merge(entity));
	}

	/**
	 * Retorna false quando o registro não pode ser excluído, por exemplo por ainda ser referenciado.
	 */
	public Boolean excluir(T entity) {
		return emTransacao(em -> {
			// remove accepts only a managed instance, so a detached one is merged into this
			// context first.
			em.remove(em.contains(entity) ? entity : em.merge(entity));
			// The entity is only a non-null marker, so the != null test below means the commit
			// went through.
			return entity;
		}) != null;
	}

	/**
	 * Executa a operação numa transação própria; retorna o resultado dela, ou null se falhar.
	 */
	private T emTransacao(Function<EntityManager, T> operacao) {
		EntityTransaction tx = getEntityManager().getTransaction();
		try {
			tx.begin();
			T resultado = operacao.apply(getEntityManager());
			tx.commit();
			return resultado;
		} catch (RuntimeException e) {
			descarta(tx, e);
			return null;
		}
	}

	/**
	 * Após uma falha o contexto de persistência não é mais confiável: o próximo uso abre outro.
	 */
	private void descarta(EntityTransaction tx, RuntimeException e) {
		e.printStackTrace();
		if (tx.isActive()) {
			tx.rollback();
		}
		// Closing before clearing the field keeps later reads off the failed context.
		PersistenceUtil.close(entityManager);
		entityManager = null;
	}

	/**
	 * Retorna null quando nada corresponde, inclusive para um código vazio (null).
	 */
	public T pesquisarPorId(ID id) {
		// find rejects a null key with IllegalArgumentException, hence the guard.
		return id == null ? null : getEntityManager().find(objectClass, id);
	}

	public List<T> todos() {
		return listPesq("select t from " + objectClass.getSimpleName() + " t");
	}

	public int getCount() {
		return ((Long) getEntityManager().createQuery("select count(t) from " + objectClass.getSimpleName() + " t")
				.getSingleResult()).intValue();
	}

	/**
	 * Total de linhas da última pesquisa paginada (listPesqParam com máximo), com os mesmos filtros,
	 * que é o que a paginação mostra; depois de pesquisarDataScroller, ou antes de qualquer
	 * pesquisa, o de todos os registros.
	 */
	public int getCountPesquisa() {
		if (ultimaPesquisa == null) {
			return getCount();
		}
		String q = ultimaPesquisa;
		int nivel = 0;
		// The match ignores case and needs a space on each side of from. In "select p from Pessoa
		// p where p.codpessoa in (select f.codpessoa from Fornecedor f) order by p.nome" the scan
		// stops at the first from and skips the inner one at depth 1.
		int de = 0;
		// o from da consulta principal, fora das subconsultas entre parênteses
		while (de < q.length() && (nivel > 0 || !q.regionMatches(true, de, " from ", 0, 6))) {
			nivel += q.charAt(de) == '(' ? 1 : q.charAt(de) == ')' ? -1 : 0;
			de++;
		}
		// lastIndexOf can hit an order by inside a subquery, so it is used only when it lies after
		// the main from. The example becomes "select count(*) from Pessoa p where p.codpessoa in
		// (select ... from Fornecedor f)".
		int ordem = q.toLowerCase().lastIndexOf("order by");
		return ((Number) criaQuery("select count(*)" + q.substring(de, ordem > de ? ordem : q.length()), ultimosParametros)
				.getSingleResult()).intValue();
	}

	@SuppressWarnings("unchecked")
	public List<T> pesquisarDataScroller(Integer firstRow, Integer maxResults, String orderProperty) {
		ultimaPesquisa = null;
		// orderProperty goes into the JPQL as is and must be a property path of T.
		return getEntityManager()
				.createQuery("select t from " + objectClass.getSimpleName() + " t order by t." + orderProperty)
				.setFirstResult(firstRow).setMaxResults(maxResults).getResultList();
	}

	@SuppressWarnings("unchecked")
	public List<T> listPesq(String query) {
		return getEntityManager().createQuery(query).getResultList();
	}

	@SuppressWarnings("unchecked")
	public List<T> listPesqParam(String query, Map<String, Object> params) {
		return criaQuery(query, params).getResultList();
	}

	@SuppressWarnings("unchecked")
	public List<T> listPesqParam(String query, Map<String, Object> params, int maximo, int atual) {
		ultimaPesquisa = query;
		// Kept by reference, so later changes the caller makes to the map also change what
		// getCountPesquisa counts.
		ultimosParametros = params;
		// atual is a row offset, not a page: with maximo 10 the third page starts at atual 20.
		return criaQuery(query, params).setMaxResults(maximo).setFirstResult(atual).getResultList();
	}

	@SuppressWarnings("unchecked")
	public T pesqParam(String query, Map<String, Object> params) {
		try {
			// Only an empty result becomes null. More than one row still throws
			// NonUniqueResultException.
			return (T) criaQuery(query, params).getSingleResult();
		} catch (NoResultException e) {
			return null;
		}
	}

	protected Query criaQuery(String q, Map<String, Object> params) {
		Query query = getEntityManager().createQuery(q);
		// params must not be null. A query without parameters goes through listPesq.
		for (Map.Entry<String, Object> p : params.entrySet()) {
			query.setParameter(p.getKey(), p.getValue());
		}
		return query;
	}
}
