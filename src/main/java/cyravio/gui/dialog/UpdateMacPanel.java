/*
 * Shows a notice that a newer version exists, with the version number appended to the label, and a
 * button that opens the project web site in the system browser and then closes the enclosing
 * dialog. A browser failure is logged and the dialog still closes.
 */
package cyravio.gui.dialog;

import java.awt.Desktop;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.net.URI;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import cyravio.gui.MainJFrame;
import cyravio.gui.util.ResourceBundleWrapper;

import org.apache.log4j.Logger;
import org.apache.log4j.Priority;

public class UpdateMacPanel extends JPanel {
	private MainJFrame mainJFrame;
	private String newVersion;

	/**
	 * The no-argument constructor leaves the label without a version number and mainJFrame null.
	 */
	public UpdateMacPanel() {
		initComponents();
	}
	
	public UpdateMacPanel(MainJFrame mainJFrame, String newVersion) {
		initComponents();
		
		// The version string is appended directly to the translated NEWVERSION text.
		jLabel2.setText(jLabel2.getText()+newVersion);
		
		this.mainJFrame = mainJFrame;	
		this.newVersion=newVersion;	
	}
	
	private void initComponents() {
		jPanel1 = new JPanel();
		jLabel2 = new JLabel();
		jButton1 = new JButton();

		jPanel1.setLayout(new GridBagLayout());
		
		// RIGA 0
		jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel2.setText(ResourceBundleWrapper.INSTANCE.getString("NEWVERSION"));
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
	    gridBagConstraints.gridy = 0;
		jPanel1.add(jLabel2, gridBagConstraints);
		
		// RIGA 1
		jButton1.setText(ResourceBundleWrapper.INSTANCE.getString("GOTOWEBSITE"));
		jButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton1ActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
	    gridBagConstraints.gridy = 1;		
		jPanel1.add(jButton1, gridBagConstraints);
		
		add(jPanel1);
	}
	
	private void jButton1ActionPerformed(
			java.awt.event.ActionEvent evt) {
		try {
			// Desktop.browse needs a desktop environment; any exception here is only logged.
			Desktop.getDesktop().browse(new URI("http://www.budget-tracker.example"));
		} catch (Exception e) {
			Logger.getLogger("MAIN").log(Priority.FATAL, e, e);
		}
		
		((JDialog)getParent().getParent().getParent().getParent()).dispose();
	}
	
    private JButton jButton1;
    private JLabel jLabel2;
    private JPanel jPanel1;	
}
