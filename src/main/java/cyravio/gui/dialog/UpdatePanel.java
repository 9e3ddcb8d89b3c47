package cyravio.gui.dialog;

import java.awt.GridBagConstraints;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.JDialog;

import cyravio.DownloadUpdate;
import cyravio.gui.MainJFrame;
import cyravio.gui.util.Constants;
import cyravio.gui.util.ResourceBundleWrapper;

/**
 * Content of the dialog that offers a newer version for download; the version text is appended to
 * the localized prompt.
 */
public class UpdatePanel extends javax.swing.JPanel {

    private MainJFrame mainJFrame;
    private String newVersion;

    /**
     * Leaves mainJFrame and newVersion null; only the label text is set here.
     */
    public UpdatePanel() {
        initComponents();
        jLabel2.setText(jLabel2.getText() + Constants.VERSION);
    }

    public UpdatePanel(MainJFrame mainJFrame, String newVersion) {
        initComponents();
        jLabel2.setText(jLabel2.getText() + newVersion);
        this.mainJFrame = mainJFrame;
        this.newVersion = newVersion;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jButton1 = new javax.swing.JButton();

        jPanel1.setLayout(new java.awt.GridBagLayout());

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel2.setText(ResourceBundleWrapper.INSTANCE.getString("THERE IS A NEW VERSION OF MONEY REMINDER:"));
        GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        jPanel1.add(jLabel2, gridBagConstraints);

        jButton1.setText(ResourceBundleWrapper.INSTANCE.getString("CLICK TO DOWNLOAD UPDATE FILE"));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        jPanel1.add(jButton1, gridBagConstraints);

        add(jPanel1);
    }

/**
 * The download runs on its own single-thread executor, shut down once the download is handed to
 * it, so the event thread stays free and the dialog closes without waiting for it.
 */
private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
    ExecutorService executor = Executors.newSingleThreadExecutor();
    executor.execute(new DownloadUpdate(mainJFrame, newVersion));
    executor.shutdown();
    // close the dialog that hosts this panel
    ((JDialog)getParent().getParent().getParent().getParent()).dispose();
}
    private javax.swing.JButton jButton1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;

}
