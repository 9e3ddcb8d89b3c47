/*
 * Declares JPA metamodel handles for Task's persistent attributes. The provider fills them when
 * the persistence unit starts, and Criteria queries use them to filter and join Tasks without
 * string paths.
 */
package cyravio.data;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Task.class)
public class Task_ {

	public static volatile SingularAttribute<Task, String> etag;
	public static volatile SingularAttribute<Task, Date> updateTime;
	public static volatile SingularAttribute<Task, Boolean> addToGCal;
	public static volatile SingularAttribute<Task, Date> remindByEmail;
	public static volatile SingularAttribute<Task, Boolean> inSync;
	public static volatile SingularAttribute<Task, Character> type;
	public static volatile SingularAttribute<Task, Boolean> deleted;
	public static volatile SingularAttribute<Task, String> editLink;
	public static volatile SingularAttribute<Task, String> who;
	public static volatile SingularAttribute<Task, BigDecimal> amount;
	/**
	 * Typed as the Category entity, so a Criteria query can join from a task to its category.
	 */
	public static volatile SingularAttribute<Task, Category> category;
	public static volatile SingularAttribute<Task, Integer> alarm;
	public static volatile SingularAttribute<Task, Date> whenDate;
	public static volatile SingularAttribute<Task, String> details;
	public static volatile SingularAttribute<Task, Boolean> completed;
	/**
	 * The composite key is a single attribute, and TaskPK_ gives the handles for reaching its id
	 * and device id.
	 */
	public static volatile SingularAttribute<Task, TaskPK> pk;

}
