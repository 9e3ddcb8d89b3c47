/*
 * Declares JPA metamodel handles for TaskSchedulatedEntry's persistent attributes. The provider
 * populates them at startup for use in Criteria queries. The set matches the one in Task_, except
 * that the key is called taskScheduledPK instead of pk and there is an extra idTaskSchedulated
 * attribute.
 */
package cyravio.data;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(TaskSchedulatedEntry.class)
public class TaskSchedulatedEntry_ {

	public static volatile SingularAttribute<TaskSchedulatedEntry, String> etag;
	public static volatile SingularAttribute<TaskSchedulatedEntry, Date> updateTime;
	public static volatile SingularAttribute<TaskSchedulatedEntry, Boolean> addToGCal;
	public static volatile SingularAttribute<TaskSchedulatedEntry, Date> remindByEmail;
	public static volatile SingularAttribute<TaskSchedulatedEntry, Boolean> inSync;
	/**
	 * A plain Long column, kept apart from the composite key declared below.
	 */
	public static volatile SingularAttribute<TaskSchedulatedEntry, Long> idTaskSchedulated;
	public static volatile SingularAttribute<TaskSchedulatedEntry, Character> type;
	public static volatile SingularAttribute<TaskSchedulatedEntry, Boolean> deleted;
	public static volatile SingularAttribute<TaskSchedulatedEntry, String> editLink;
	public static volatile SingularAttribute<TaskSchedulatedEntry, String> who;
	public static volatile SingularAttribute<TaskSchedulatedEntry, BigDecimal> amount;
	public static volatile SingularAttribute<TaskSchedulatedEntry, Integer> alarm;
	/**
	 * Typed as the Category entity, so a Criteria query can join from an entry to its category
	 * through this handle.
	 */
	public static volatile SingularAttribute<TaskSchedulatedEntry, Category> category;
	public static volatile SingularAttribute<TaskSchedulatedEntry, Date> whenDate;
	public static volatile SingularAttribute<TaskSchedulatedEntry, String> details;
	/**
	 * Criteria paths must use this exact attribute name to reach the key's id and device id.
	 */
	public static volatile SingularAttribute<TaskSchedulatedEntry, TaskSchedulatedPK> taskScheduledPK;
	public static volatile SingularAttribute<TaskSchedulatedEntry, Boolean> completed;

}
