/*
 * Read-only table model for incoming entries. It has four localized columns (when, amount, who,
 * category) and is filled from a caller-supplied Vector of row Vectors.
 */
package cyravio.gui.model;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

import cyravio.data.CategoryVO;
import cyravio.gui.data.MoneyVO;
import cyravio.gui.util.ResourceBundleWrapper;

public class IncomingTableModel extends DefaultTableModel {
    
    
    public IncomingTableModel(Vector lista) {
        // Header names are read from the bundle only here, so a later locale change does not
        // relabel an existing model. The 5 starting rows last only until the setDataVector call
        // below.
        super(new String [] {
                ResourceBundleWrapper.INSTANCE.getBundle().getString("WHEN"),
                ResourceBundleWrapper.INSTANCE.getBundle().getString("AMOUNT"),
                ResourceBundleWrapper.INSTANCE.getBundle().getString("WHO"),
                ResourceBundleWrapper.INSTANCE.getBundle().getString("CATEGORY")
            }, 5);
        
        // columnIdentifiers is the header Vector that the super constructor just stored. Passing
        // it back keeps the four headers while lista replaces every row.
        setDataVector(lista, columnIdentifiers);
    }
    
    @Override
    public boolean isCellEditable(int row, int column) {
        // Every cell refuses edits, so the table only displays what lista holds.
        return false;
    }
    
    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // The declared class steers the JTable renderer for each column: index 1 is MoneyVO, 3 is
        // CategoryVO, and 0, 2 and any other index are String.
        Class toReturn = null;
        switch (columnIndex) {
            case 0:
                toReturn =  String.class ;
                break;
            case 1:
                toReturn = MoneyVO.class ;
                break;
            case 2:
                toReturn =  String.class ;
                break;
            case 3:
                toReturn = CategoryVO.class ;
                break;
            default:
                toReturn =  String.class ;
                
        }
        return toReturn;
    }
}
