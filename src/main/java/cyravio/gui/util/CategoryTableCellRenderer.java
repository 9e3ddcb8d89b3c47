package cyravio.gui.util;

import javax.swing.table.DefaultTableCellRenderer;

import cyravio.data.CategoryVO;

/**
 * Shows a CategoryVO cell as its description with its icon. A row without a category holds null
 * and shows an empty cell; a category without an image shows no icon.
 */
public class CategoryTableCellRenderer extends DefaultTableCellRenderer {

    @Override
    protected void setValue(Object value) {
        if (value instanceof CategoryVO) {
            CategoryVO categoryVO = (CategoryVO) value;
            setText(categoryVO.getDescCategory());
            setIcon(categoryVO.getImageIcon());
        } else {
            setText("");
            setIcon(null);
        }
    }
}
