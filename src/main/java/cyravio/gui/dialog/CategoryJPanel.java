package cyravio.gui.dialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import cyravio.CyraVio;
import cyravio.DBManager;
import cyravio.data.Category;
import cyravio.gui.MainJFrame;
import cyravio.gui.util.CategoryComboBoxRenderer;
import cyravio.gui.util.ResourceBundleWrapper;
import cyravio.gui.util.SequenceGenerator;
import cyravio.gui.util.SyncLauncher;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Lists the categories and adds, renames and removes them. The name comes from the text field and
 * the image from the emoji picker. Every change is marked out of sync, the main lists are
 * reloaded and, with automatic sync on, a sync is started.
 */
public class CategoryJPanel extends javax.swing.JPanel {

    private final MainJFrame mainJFrame;

    public CategoryJPanel(MainJFrame mainJFrame) {
        this.mainJFrame = mainJFrame;
        initComponents();
        // The picker's tabs stay empty until loadContent, which must run only once.
        emojiJPanel.loadContent();
        updateButtons();
    }

    /**
     * Reads the categories that are not deleted, sorted by name.
     */
    public void reloadData() {
        DefaultListModel<Category> model = new DefaultListModel<>();
        List<Category> categoryList = DBManager.getInstance().getCategoryList();
        if (categoryList != null) {
            for (Category category : categoryList) {
                model.addElement(category);
            }
        }
        categoryList1.setModel(model);
        nameTF.setText("");
        updateButtons();
    }

    private void updateButtons() {
        boolean selected = categoryList1.getSelectedValue() != null;
        saveButton.setEnabled(selected);
        removeButton.setEnabled(selected);
    }

    /**
     * "folder/file" of the emoji picked, or null when none is.
     */
    private String getSelectedImage() {
        ImageIcon icon = emojiJPanel.getIconaSelezionata();
        return icon != null ? icon.getDescription() : null;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane1 = new JScrollPane();
        categoryList1 = new JList<>();
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        nameTF = new JTextField();
        emojiJPanel = new EmojiJPanel();
        jPanel3 = new JPanel();
        addButton = new JButton();
        saveButton = new JButton();
        removeButton = new JButton();

        setLayout(new BorderLayout());

        categoryList1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        categoryList1.setCellRenderer(new CategoryComboBoxRenderer());
        categoryList1.addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent evt) {
                categoryList1ValueChanged(evt);
            }
        });
        jScrollPane1.setPreferredSize(new java.awt.Dimension(200, 300));
        jScrollPane1.setViewportView(categoryList1);

        add(jScrollPane1, BorderLayout.WEST);

        jPanel1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jPanel1.setLayout(new BorderLayout());

        jPanel2.setLayout(new BorderLayout(5, 0));

        jLabel1.setText(ResourceBundleWrapper.INSTANCE.getString("CATEGORY"));
        jPanel2.add(jLabel1, BorderLayout.WEST);

        nameTF.setColumns(15);
        jPanel2.add(nameTF, BorderLayout.CENTER);

        jPanel1.add(jPanel2, BorderLayout.PAGE_START);

        // Wider than the picker's own preferred size, so a whole row of emoji shows at once.
        emojiJPanel.setPreferredSize(new java.awt.Dimension(400, 300));
        jPanel1.add(emojiJPanel, BorderLayout.CENTER);

        jPanel3.setLayout(new FlowLayout(FlowLayout.CENTER));

        addButton.setText(ResourceBundleWrapper.INSTANCE.getString("ADD"));
        addButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addButtonActionPerformed(evt);
            }
        });
        jPanel3.add(addButton);

        saveButton.setText(ResourceBundleWrapper.INSTANCE.getString("SAVE"));
        saveButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });
        jPanel3.add(saveButton);

        removeButton.setText(ResourceBundleWrapper.INSTANCE.getString("REMOVE"));
        removeButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                removeButtonActionPerformed(evt);
            }
        });
        jPanel3.add(removeButton);

        jPanel1.add(jPanel3, BorderLayout.PAGE_END);

        add(jPanel1, BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    private void categoryList1ValueChanged(ListSelectionEvent evt) {
        Category category = categoryList1.getSelectedValue();
        if (category != null) {
            nameTF.setText(category.getDescCategory());
        }
        updateButtons();
    }

    /**
     * A new category takes the next seq_category number and this device's id, the pair that
     * identifies it to the sync server.
     */
    private void addButtonActionPerformed(java.awt.event.ActionEvent evt) {
        if (StringUtils.isBlank(nameTF.getText())) {
            nameTF.grabFocus();
            return;
        }
        try {
            Category category = new Category();
            category.setDescCategory(nameTF.getText().trim());
            category.setImage(getSelectedImage());
            category.setIdUnique(SequenceGenerator.getSequence("seq_category").intValue());
            category.setIdDevice(CyraVio.getSettings("IDDEVICE").getValueInteger());
            category.setInSync(false);
            DBManager.getInstance().persist(category);
        } catch (Exception e) {
            Logger.getLogger(CategoryJPanel.class).error("Error adding category", e);
            JOptionPane.showMessageDialog(this, e.getMessage());
            return;
        }
        changed();
    }

    /**
     * Renames the selected category; its image changes only if an emoji is picked.
     */
    private void saveButtonActionPerformed(java.awt.event.ActionEvent evt) {
        Category category = categoryList1.getSelectedValue();
        if (category == null) {
            return;
        }
        if (StringUtils.isBlank(nameTF.getText())) {
            nameTF.grabFocus();
            return;
        }
        category.setDescCategory(nameTF.getText().trim());
        if (getSelectedImage() != null) {
            category.setImage(getSelectedImage());
        }
        category.setInSync(false);
        DBManager.getInstance().merge(category);
        changed();
    }

    /**
     * The row stays, marked deleted, so the removal reaches the sync server.
     */
    private void removeButtonActionPerformed(java.awt.event.ActionEvent evt) {
        Category category = categoryList1.getSelectedValue();
        if (category == null) {
            return;
        }
        category.setDeleted(true);
        category.setInSync(false);
        DBManager.getInstance().merge(category);
        changed();
    }

    private void changed() {
        reloadData();
        mainJFrame.reloadData();
        if (CyraVio.automaticSync()) {
            SyncLauncher.INSTANCE.execute(mainJFrame);
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton addButton;
    private JList<Category> categoryList1;
    private EmojiJPanel emojiJPanel;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JScrollPane jScrollPane1;
    private JTextField nameTF;
    private JButton removeButton;
    private JButton saveButton;
    // End of variables declaration//GEN-END:variables
}
