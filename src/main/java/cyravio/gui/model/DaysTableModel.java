package cyravio.gui.model;

import java.util.Date;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

import cyravio.gui.util.ResourceBundleWrapper;

/**
 * The chosen days of a repeat of type 'D': one column of dates.
 */
public class DaysTableModel extends DefaultTableModel {

    public DaysTableModel(Vector lista) {
        // As in the sibling models, the row count is discarded by setDataVector.
        super(new String[] {
                ResourceBundleWrapper.INSTANCE.getBundle().getString("WHEN")
            }, 5);

        setDataVector(lista, columnIdentifiers);
    }

    /**
     * Every cell is read-only; days are added and removed through the panel's buttons.
     */
    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    /**
     * Date, so the row sorter orders the days by time rather than by text.
     */
    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return Date.class;
    }
}
