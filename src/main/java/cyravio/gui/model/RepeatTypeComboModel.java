/*
 * Wraps a RepeatTypeVO array as a Swing combo-box model whose items follow the array order.
 */
package cyravio.gui.model;

import javax.swing.DefaultComboBoxModel;

import cyravio.data.RepeatTypeVO;

public class RepeatTypeComboModel extends DefaultComboBoxModel<RepeatTypeVO> {
    
    
    public RepeatTypeComboModel(RepeatTypeVO [] lista) {
        super(lista);
    }
}
