/*
 * Hands out the next value of a named counter kept in a sequences table, incrementing and reading
 * it inside one JPA transaction. Each call creates and closes its own CyraVioPU factory, so
 * nothing persists between calls.
 */
package cyravio.gui.util;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.persistence.Query;

public abstract class SequenceGenerator {

    public static final Long getSequence(String seqName) throws Exception {
        EntityManagerFactory emf = Persistence.createEntityManagerFactory("CyraVioPU");
        EntityManager em = emf.createEntityManager();
        try {
            em.getTransaction().begin();

            // The increment runs before the read, so the new value is returned: a stored 41
            // becomes 42 and 42 comes back. An unknown name updates nothing, and the read then
            // throws and is rethrown.
            Query query = em.createNativeQuery("UPDATE sequences SET seq_number = seq_number + 1 WHERE seq_name = ?");
            query.setParameter(1, seqName);
            query.executeUpdate();

            query = em.createNativeQuery("select seq_number from sequences WHERE seq_name = ?");
            query.setParameter(1, seqName);

            // The cast assumes the native driver returns seq_number as a Long.
            Long singleResult = (Long) query.getSingleResult();

            // Committing before the return stores the increment, and the finally block then finds
            // no active transaction to roll back.
            em.getTransaction().commit();

            return singleResult;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Any still-open transaction is rolled back on every failure path before the manager
            // and its factory are closed.
            if (em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }

            em.close();
            emf.close();
        }
    }
}
