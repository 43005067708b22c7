package com.melnelor.bdf.base.data;

import java.io.Serializable;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.springframework.stereotype.Repository;

/**
 * Stand-in for the base framework's DAO: works on the Hibernate Session of the current JPA
 * EntityManager, so it joins the caller's transaction.
 */
@Repository
@SuppressWarnings("deprecation")
public class HibernateDao {

	@PersistenceContext
	private EntityManager entityManager;

	private Session session() {
		return entityManager.unwrap(Session.class);
	}

	public Criteria getCriteria(Class<?> entityClass) {
		return session().createCriteria(entityClass);
	}

	public <T> T get(Class<T> entityClass, Serializable id) {
		return session().get(entityClass, id);
	}

	public void save(Object entity) {
		session().save(entity);
	}

	public void delete(Object entity) {
		session().delete(entity);
	}
}
