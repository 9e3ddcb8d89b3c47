/*
 * Declares JPA metamodel handles for every persistent attribute of RepeatType, for use in
 * type-safe Criteria queries. The provider populates these static fields at startup.
 */
package cyravio.data;

import java.util.Date;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(RepeatType.class)
public class RepeatType_ {

	public static volatile SingularAttribute<RepeatType, Long> id;
	public static volatile SingularAttribute<RepeatType, Long> idUnique;
	public static volatile SingularAttribute<RepeatType, Integer> idDevice;
	public static volatile SingularAttribute<RepeatType, Date> updateTime;
	public static volatile SingularAttribute<RepeatType, Date> repeatUntil;
	/**
	 * A ListAttribute rather than a SingularAttribute because it describes the owned RepeatDay
	 * collection, so queries join through it.
	 */
	public static volatile ListAttribute<RepeatType, RepeatDay> listaRepeatDay;
	public static volatile SingularAttribute<RepeatType, Boolean> inSync;
	/**
	 * The primitive char field appears boxed as Character in the metamodel.
	 */
	public static volatile SingularAttribute<RepeatType, Character> type;

}
