/*
 * Declares typed handles for Category's id fields, description, image, sync and deleted flags so
 * that JPA Criteria queries can name them without string paths. The JPA provider fills these
 * static fields when the persistence unit starts, and they stay null before then. Each field name
 * must match a persistent attribute of Category for the provider to bind it.
 */
package cyravio.data;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Category.class)
public class Category_ {

	public static volatile SingularAttribute<Category, Integer> id;
	public static volatile SingularAttribute<Category, Integer> idDevice;
	public static volatile SingularAttribute<Category, Integer> idUnique;
	public static volatile SingularAttribute<Category, String> descCategory;
	public static volatile SingularAttribute<Category, String> image;
	public static volatile SingularAttribute<Category, Boolean> inSync;
	public static volatile SingularAttribute<Category, Boolean> deleted;

}
