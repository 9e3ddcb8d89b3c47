/*
 * Declares JPA metamodel handles for the Settings entity's id, name and string value. The provider
 * fills these when the persistence unit starts.
 */
package cyravio.data;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Settings.class)
public class Settings_ {

	public static volatile SingularAttribute<Settings, Long> id;
	public static volatile SingularAttribute<Settings, String> name;
	public static volatile SingularAttribute<Settings, String> valueString;

}
