/*
 * Declares JPA metamodel handles for TaskSchedulatedPK's Long id and Integer device id, matching
 * the two parts in TaskPK_.
 */
package cyravio.data;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(TaskSchedulatedPK.class)
public class TaskSchedulatedPK_ {

	public static volatile SingularAttribute<TaskSchedulatedPK, Long> id;
	public static volatile SingularAttribute<TaskSchedulatedPK, Integer> idDevice;

}
