/*
 * Declares JPA metamodel handles for TaskScheduled's persistent attributes for use in Criteria
 * queries. Unlike Task_, these include a first occurrence and a RepeatType link, and they have no
 * completion, etag, edit link or reminder attributes.
 */
package cyravio.data;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(TaskScheduled.class)
public class TaskScheduled_ {

	public static volatile SingularAttribute<TaskScheduled, BigDecimal> amount;
	public static volatile SingularAttribute<TaskScheduled, Long> id;
	public static volatile SingularAttribute<TaskScheduled, Integer> alarm;
	/**
	 * Typed as the Category entity, so queries can join to a scheduled task's category.
	 */
	public static volatile SingularAttribute<TaskScheduled, Category> category;
	public static volatile SingularAttribute<TaskScheduled, Long> idUnique;
	public static volatile SingularAttribute<TaskScheduled, Integer> idDevice;
	public static volatile SingularAttribute<TaskScheduled, String> details;
	public static volatile SingularAttribute<TaskScheduled, Date> updateTime;
	/**
	 * Typed as the RepeatType entity, so a query can join to the recurrence rule and its ordered
	 * RepeatDay list.
	 */
	public static volatile SingularAttribute<TaskScheduled, RepeatType> repeatType;
	/**
	 * The attribute name is spelled firstOccurence, and Criteria paths must use that exact
	 * spelling.
	 */
	public static volatile SingularAttribute<TaskScheduled, Date> firstOccurence;
	public static volatile SingularAttribute<TaskScheduled, Boolean> inSync;
	public static volatile SingularAttribute<TaskScheduled, Character> type;
	public static volatile SingularAttribute<TaskScheduled, Boolean> deleted;
	public static volatile SingularAttribute<TaskScheduled, String> who;

}
