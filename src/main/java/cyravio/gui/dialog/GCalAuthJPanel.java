package cyravio.gui.dialog;

import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import cyravio.GCalManager;
import cyravio.gui.util.ResourceBundleWrapper;

import org.apache.log4j.Logger;

/**
 * Logs in to Google Calendar. GCalManager stores the token it gets; the Settings dialog reads it
 * back when this dialog closes.
 */
public class GCalAuthJPanel extends javax.swing.JPanel {

    public GCalAuthJPanel() {
        initComponents();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        usernameTF = new JTextField();
        jLabel2 = new JLabel();
        passwordTF = new JPasswordField();
        jPanel2 = new JPanel();
        saveButton = new JButton();

        setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));

        jPanel1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        jPanel1.setLayout(new GridLayout(2, 2));

        jLabel1.setText(ResourceBundleWrapper.INSTANCE.getString("USERNAME"));
        jPanel1.add(jLabel1);

        usernameTF.setColumns(15);
        jPanel1.add(usernameTF);

        jLabel2.setText("Password");
        jPanel1.add(jLabel2);
        jPanel1.add(passwordTF);

        add(jPanel1);

        jPanel2.setLayout(new FlowLayout(FlowLayout.CENTER));

        saveButton.setText(ResourceBundleWrapper.INSTANCE.getString("SAVE"));
        saveButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });
        jPanel2.add(saveButton);

        add(jPanel2);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * A failed login shows the calendar error and keeps the dialog open.
     */
    private void saveButtonActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            GCalManager.getAuthToken(usernameTF.getText(), new String(passwordTF.getPassword()));
        } catch (Exception e) {
            Logger.getLogger(GCalAuthJPanel.class).error("Google Calendar login failed", e);
            JOptionPane.showMessageDialog(this, ResourceBundleWrapper.INSTANCE.getString("ERROR IN ACCESS TO GOOGLE CALENDAR!"));
            return;
        }
        ((JDialog) getParent().getParent().getParent().getParent()).dispose();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPasswordField passwordTF;
    private JButton saveButton;
    private JTextField usernameTF;
    // End of variables declaration//GEN-END:variables
}
