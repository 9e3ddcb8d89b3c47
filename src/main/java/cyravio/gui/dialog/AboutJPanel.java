package cyravio.gui.dialog;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

import cyravio.gui.util.Constants;

/**
 * Shows the program name and version. The dialog that holds it is closed with its window button.
 */
public class AboutJPanel extends javax.swing.JPanel {

    public AboutJPanel() {
        initComponents();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        GridBagConstraints gridBagConstraints;

        iconLabel = new JLabel();
        nameLabel = new JLabel();
        versionLabel = new JLabel();

        setBorder(BorderFactory.createEmptyBorder(20, 40, 20, 40));
        setLayout(new GridBagLayout());

        iconLabel.setIcon(new ImageIcon(getClass().getResource("/cyravio/images/moneyicon.png"))); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        add(iconLabel, gridBagConstraints);

        nameLabel.setFont(nameLabel.getFont().deriveFont(Font.BOLD, 18f));
        nameLabel.setText("RemindMyMoney");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        add(nameLabel, gridBagConstraints);

        versionLabel.setText(Constants.VERSION);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        add(versionLabel, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel iconLabel;
    private JLabel nameLabel;
    private JLabel versionLabel;
    // End of variables declaration//GEN-END:variables
}
