package cyravio.gui.util;

import java.awt.Component;
import java.net.URL;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JList;

import cyravio.data.Category;

import org.apache.commons.lang.StringUtils;

/**
 * Shows a Category as its description with its emoji, read from /cyravio/images/emoji/ plus the
 * category's "folder/file" image. A null value, or a category without an image, shows no icon.
 */
public class CategoryComboBoxRenderer extends DefaultListCellRenderer {

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        super.getListCellRendererComponent(list, null, index, isSelected, cellHasFocus);
        if (value instanceof Category) {
            Category category = (Category) value;
            setText(category.getDescCategory());
            if (StringUtils.isNotBlank(category.getImage())) {
                URL url = getClass().getResource("/cyravio/images/emoji/" + category.getImage());
                setIcon(url != null ? new ImageIcon(url) : null);
            }
        }
        return this;
    }
}
