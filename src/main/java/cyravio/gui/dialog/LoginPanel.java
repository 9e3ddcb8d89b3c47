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
import javax.swing.border.TitledBorder;

import cyravio.CyraVio;
import cyravio.DBManager;
import cyravio.SyncManager;
import cyravio.data.Settings;
import cyravio.gui.util.ResourceBundleWrapper;

import org.apache.log4j.Logger;

/**
 * Logs in to the sync server again when the stored token is refused, and offers to register a
 * new account. Only a successful save closes the dialog with isSaveOK() true.
 */
public class LoginPanel extends javax.swing.JPanel {

    private boolean saveOK;

    public LoginPanel() {
        initComponents();
    }

    public boolean isSaveOK() {
        return saveOK;
    }

    /**
     * Fills the fields with the stored server account.
     */
    public void loadData() {
        usernameTF.setText(CyraVio.getSettings("USER-SERVER").getValueString());
        pwdServer.setText(CyraVio.getSettings("PWD-SERVER").getValueString());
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
        pwdServer = new JPasswordField();
        jPanel2 = new JPanel();
        saveButton = new JButton();
        registerButton = new JButton();

        setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));

        jPanel1.setBorder(BorderFactory.createTitledBorder(null, "RemindMyMoney Account", TitledBorder.CENTER, TitledBorder.TOP));
        jPanel1.setLayout(new GridLayout(2, 2));

        jLabel1.setText(ResourceBundleWrapper.INSTANCE.getString("USERNAME"));
        jPanel1.add(jLabel1);

        usernameTF.setColumns(15);
        jPanel1.add(usernameTF);

        jLabel2.setText("Password");
        jPanel1.add(jLabel2);
        jPanel1.add(pwdServer);

        add(jPanel1);

        jPanel2.setLayout(new FlowLayout(FlowLayout.CENTER));

        saveButton.setText(ResourceBundleWrapper.INSTANCE.getString("SAVE"));
        saveButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });
        jPanel2.add(saveButton);

        registerButton.setText(ResourceBundleWrapper.INSTANCE.getString("REGISTER"));
        registerButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                registerButtonActionPerformed(evt);
            }
        });
        jPanel2.add(registerButton);

        add(jPanel2);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Asks the server for a token and stores it with the account, as the Settings dialog does.
     * A refused login shows the server's message and keeps the dialog open.
     */
    private void saveButtonActionPerformed(java.awt.event.ActionEvent evt) {
        String user = usernameTF.getText();
        String pwd = new String(pwdServer.getPassword());
        try {
            String token = SyncManager.getToken(user, pwd);
            Settings s = CyraVio.getSettings("AUTHTOKEN");
            s.setValueString(token);
            DBManager.getInstance().merge(s);
            s = CyraVio.getSettings("USER-SERVER");
            s.setValueString(user);
            DBManager.getInstance().merge(s);
            s = CyraVio.getSettings("PWD-SERVER");
            s.setValueString(pwd);
            DBManager.getInstance().merge(s);
        } catch (Exception e) {
            Logger.getLogger(LoginPanel.class).error("Login refused", e);
            JOptionPane.showMessageDialog(this, e.getMessage());
            pwdServer.grabFocus();
            return;
        }
        saveOK = true;
        ((JDialog) getParent().getParent().getParent().getParent()).dispose();
    }

    /**
     * Registers the user name on the server and tells whether the server accepted it.
     */
    private void registerButtonActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            boolean registered = SyncManager.register(usernameTF.getText());
            JOptionPane.showMessageDialog(this, ResourceBundleWrapper.INSTANCE.getString(registered ? "REGISTRATION ACCEPTED" : "REGISTRATION REFUSED"));
        } catch (Exception e) {
            Logger.getLogger(LoginPanel.class).error("Registration failed", e);
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPasswordField pwdServer;
    private JButton registerButton;
    private JButton saveButton;
    private JTextField usernameTF;
    // End of variables declaration//GEN-END:variables
}
