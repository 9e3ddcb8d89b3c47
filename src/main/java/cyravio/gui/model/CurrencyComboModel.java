/*
 * Wraps a CurrencyVO array as a Swing combo-box model whose items follow the array order.
 */
package cyravio.gui.model;

import javax.swing.DefaultComboBoxModel;

import cyravio.gui.data.CurrencyVO;

public class CurrencyComboModel extends DefaultComboBoxModel<CurrencyVO> {
    
    
    public CurrencyComboModel(CurrencyVO [] lista) {
        super(lista);
    }
}
