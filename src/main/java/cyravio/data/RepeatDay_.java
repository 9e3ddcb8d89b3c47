/*
 * Declares JPA metamodel handles for RepeatDay's generated id and its whenDate, which RepeatType
 * uses to order its day list.
 */
package cyravio.data;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(RepeatDay.class)
public class RepeatDay_ {

	public static volatile SingularAttribute<RepeatDay, Long> id;
	public static volatile SingularAttribute<RepeatDay, Date> whenDate;

}
