/*
 * Lazily builds one shared JPA EntityManagerFactory on first demand and hands out a new
 * EntityManager per call; callers release each manager through close, which ignores null.
 */
package br.com.daldario.dao.imp;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

public class PersistenceUtil {

    private static EntityManagerFactory emf = null;

    public static synchronized EntityManager getEntityManager() {
        // Synchronized, so two threads arriving together do not each build a factory.
        if (emf == null) {
            init();
        }
        return emf.createEntityManager();
    }

    private static void init() {
        // If creating the factory throws, emf stays null and the exception reaches the caller, so
        // the next getEntityManager call tries again.
        emf = Persistence.createEntityManagerFactory("frotaPU");
    }

    public static void close(EntityManager em) {
        if (em != null) {
            em.close();
        }
    }
}
