package cyravio.gui.util;

import javax.swing.table.DefaultTableCellRenderer;

import cyravio.gui.data.MoneyVO;

/**
 * Shows a MoneyVO cell as its amount with the income or expense icon.
 */
public class MoneyTableCellRenderer extends DefaultTableCellRenderer {

    @Override
    protected void setValue(Object value) {
        if (value instanceof MoneyVO) {
            MoneyVO moneyVO = (MoneyVO) value;
            setText(moneyVO.getText());
            setIcon(moneyVO.getImageIcon());
        } else {
            setText("");
            setIcon(null);
        }
    }
}
