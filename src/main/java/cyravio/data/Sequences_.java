/*
 * Declares JPA metamodel handles for the name key and numeric value of Sequences, for type-safe
 * Criteria lookups.
 */
package cyravio.data;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Sequences.class)
public class Sequences_ {

	public static volatile SingularAttribute<Sequences, Long> seq_number;
	public static volatile SingularAttribute<Sequences, String> seq_name;

}
