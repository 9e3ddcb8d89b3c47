/*
 * Read-only table model for scheduled entries. It has three localized columns (amount, who,
 * category) and no date column, and it is loaded from a caller-supplied Vector of row Vectors.
 */
package cyravio.gui.model;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

import cyravio.data.CategoryVO;
import cyravio.gui.data.MoneyVO;
import cyravio.gui.util.ResourceBundleWrapper;

public class ScheduledTableModel extends DefaultTableModel {
    
    
    public ScheduledTableModel(Vector lista) {
        // Only three headers are given, so each row Vector in lista is read as amount, who,
        // category. The 5 initial rows are replaced by setDataVector.
        super(new String [] {
                ResourceBundleWrapper.INSTANCE.getBundle().getString("AMOUNT"),
                ResourceBundleWrapper.INSTANCE.getBundle().getString("WHO"),
                ResourceBundleWrapper.INSTANCE.getBundle().getString("CATEGORY")
            }, 5);
        
        setDataVector(lista, columnIdentifiers);
    }
    
    @Override
    public boolean isCellEditable(int row, int column) {
        // All cells are read-only.
        return false;
    }
    
    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // With no date column the indices shift: 0 is MoneyVO, 2 is CategoryVO, and 1 or any other
        // index is String.
        Class toReturn = null;
        switch (columnIndex) {
            case 0:
                toReturn = MoneyVO.class ;
                break;
            case 1:
                toReturn =  String.class ;
                break;
            case 2:
                toReturn = CategoryVO.class ;
                break;
            default:
                toReturn =  String.class ;
                
        }
        return toReturn;
    }
}
