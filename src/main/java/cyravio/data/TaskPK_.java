/*
 * Declares JPA metamodel handles for the two parts of TaskPK, a Long id and an Integer device id.
 */
package cyravio.data;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(TaskPK.class)
public class TaskPK_ {

	public static volatile SingularAttribute<TaskPK, Long> id;
	public static volatile SingularAttribute<TaskPK, Integer> idDevice;

}
