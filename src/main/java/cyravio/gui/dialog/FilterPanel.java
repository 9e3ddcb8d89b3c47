package cyravio.gui.dialog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

import cyravio.DBManager;
import cyravio.data.Category;
import cyravio.data.CategoryVO;
import cyravio.gui.data.ViewFilter;
import cyravio.gui.util.ResourceBundleWrapper;

/**
 * Asks for the filter of a reminder list: text for the who column and a category. The filter is
 * made only when the search button is pressed, which also closes the dialog; closing the dialog
 * otherwise leaves getViewFilter() null.
 */
public class FilterPanel extends javax.swing.JPanel {

    private ViewFilter viewFilter;

    public FilterPanel() {
        initComponents();
        initCombo();
    }

    /**
     * Null until the user confirms.
     */
    public ViewFilter getViewFilter() {
        return viewFilter;
    }

    /**
     * The first, empty entry stands for no category. The others are built as the list rows build
     * theirs, so they compare equal to them.
     */
    private void initCombo() {
        List<CategoryVO> lista = new ArrayList<>();
        lista.add(null);
        List<Category> categoryList = DBManager.getInstance().getCategoryList();
        if (categoryList != null) {
            for (Category category : categoryList) {
                lista.add(new CategoryVO(category.getId(), category.getDescCategory(), category.getImage()));
            }
        }
        categoryCB.setModel(new DefaultComboBoxModel<>(lista.toArray(new CategoryVO[lista.size()])));
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        GridBagConstraints gridBagConstraints;

        whoLabel = new JLabel();
        whoTF = new JTextField();
        categoryLabel = new JLabel();
        categoryCB = new JComboBox<>();
        searchButton = new JButton();

        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        setLayout(new GridBagLayout());

        whoLabel.setText(ResourceBundleWrapper.INSTANCE.getString("WHO"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 0, 2, 10);
        add(whoLabel, gridBagConstraints);

        whoTF.setColumns(15);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        add(whoTF, gridBagConstraints);

        categoryLabel.setText(ResourceBundleWrapper.INSTANCE.getString("CATEGORY"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 0, 2, 10);
        add(categoryLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        add(categoryCB, gridBagConstraints);

        searchButton.setText(ResourceBundleWrapper.INSTANCE.getString("SEARCH"));
        searchButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                searchButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);
        add(searchButton, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

    private void searchButtonActionPerformed(java.awt.event.ActionEvent evt) {
        viewFilter = new ViewFilter(whoTF.getText(), (CategoryVO) categoryCB.getSelectedItem());
        ((JDialog) getParent().getParent().getParent().getParent()).dispose();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JComboBox<CategoryVO> categoryCB;
    private JLabel categoryLabel;
    private JButton searchButton;
    private JLabel whoLabel;
    private JTextField whoTF;
    // End of variables declaration//GEN-END:variables
}
