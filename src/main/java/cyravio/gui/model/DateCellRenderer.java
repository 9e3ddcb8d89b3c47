package cyravio.gui.model;

import java.util.Date;

import javax.swing.table.DefaultTableCellRenderer;

import cyravio.gui.util.Utils;

/**
 * Shows a date cell as a short date, in the pattern of the TIME-FORMAT setting.
 */
public class DateCellRenderer extends DefaultTableCellRenderer {

    @Override
    protected void setValue(Object value) {
        setText(value instanceof Date ? Utils.formatDate((Date) value) : "");
    }
}
