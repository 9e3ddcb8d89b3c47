/*
 * Declares a class with no fields or methods, so it adds no behaviour.
 */
package cyravio.gui.util;

public class CategoryRowFilter {
}
