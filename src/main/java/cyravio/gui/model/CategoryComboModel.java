/*
 * Wraps a Category array as a Swing combo-box model whose items follow the array order.
 */
package cyravio.gui.model;

import javax.swing.DefaultComboBoxModel;

import cyravio.data.Category;

public class CategoryComboModel extends DefaultComboBoxModel<Category> {
    
    
    public CategoryComboModel(Category [] lista) {
        super(lista);
    }
}
