/*
 * Builds and runs the application's main window: a toolbar and three menus whose items open
 * non-modal dialogs for new reminders, categories, charts, settings, login and updates, plus
 * browser and mail actions from the Help menu. The constructor registers About and Preferences
 * handlers on Mac first, then builds every component and adjusts menu items and shortcuts per
 * platform. The two new-reminder dialogs attach a close listener that reloads the shared center
 * panel, so its view is refreshed whenever one of them is disposed. main creates the frame on the
 * event dispatch thread, loads its data, and may start a sync and a background version check
 * depending on stored settings.
 */
package cyravio.gui;

import com.apple.eawt.AboutHandler;
import com.apple.eawt.AppEvent;
import com.apple.eawt.Application;
import com.apple.eawt.PreferencesHandler;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import cyravio.CyraVio;
import cyravio.SyncManager;
import cyravio.gui.dialog.AboutJPanel;
import cyravio.gui.dialog.CategoryJPanel;
import cyravio.gui.dialog.LoginPanel;
import cyravio.gui.dialog.PieChartJPanel;
import cyravio.gui.dialog.ScheduledTaskJPanel;
import cyravio.gui.dialog.SettingsJPanel;
import cyravio.gui.dialog.SingleTaskJPanel;
import cyravio.gui.dialog.UpdateMacPanel;
import cyravio.gui.dialog.UpdatePanel;
import cyravio.gui.util.Constants;
import cyravio.gui.util.ResourceBundleWrapper;
import cyravio.gui.util.SyncLauncher;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.apache.log4j.Priority;

/**
 * Each dialog opened here is created with this frame as owner and with DISPOSE_ON_CLOSE, so
 * closing one releases it and fires windowClosed on any listener attached to it.
 */
public class MainJFrame extends JFrame {

	/**
	 * The Mac handlers are registered before initComponents and call the same private actions as
	 * the in-window menu items, so About and Preferences open identical dialogs from either route.
	 */
	public MainJFrame() {
		// Exact, case-sensitive match on the platform constant; any other value takes the non-Mac
		// branch below.
		if (Constants.TYPE.equals("MAC")) {
			Application application = Application.getApplication();
			application.setAboutHandler(new AboutHandler() {
				@Override
				public void handleAbout(AppEvent.AboutEvent ae) {
					aboutMenuAction();
				}
			});
			application.setPreferencesHandler(new PreferencesHandler() {
				@Override
				public void handlePreferences(com.apple.eawt.AppEvent.PreferencesEvent ae) {
					preferencesMenuAction();
				}
			});
		}
		initComponents();
		// On Mac the in-window Hide, Quit, Settings and About items and their four separators are
		// hidden, leaving Preferences and About to the handlers above; the File menu then shows
		// only the two new-reminder items.
		if (Constants.TYPE.equals("MAC")) {
			jSeparator3.setVisible(false);
			jSeparator4.setVisible(false);
			jSeparator5.setVisible(false);
			jSeparator6.setVisible(false);
			hideMenu1.setVisible(false);
			exitMenu1.setVisible(false);
			preferencesMenu1.setVisible(false);
			aboutMenu1.setVisible(false);
			// getMenuShortcutKeyMask returns the platform's menu modifier, so this is Command+N on
			// Mac and Control+N elsewhere; New reminder is the only shortcut set on both branches.
			jMenuItem3.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		} else {
			// Settings, Hide and Quit get P, H and Q with the same modifier only off Mac, where
			// those items stay visible.
			preferencesMenu1.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
			hideMenu1.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_H, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
			exitMenu1.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
			jMenuItem3.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		}
	}

	/**
	 * Public entry for refreshing the center panel; main calls it once right after the frame is
	 * shown.
	 */
	public void reloadData() {
		centerJPanel1.reloadData();
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		centerPanel = new JPanel();
		centerJPanel1 = new CenterJPanel();
		topToolbar = new JToolBar();
		buttonCredit = new JButton();
		buttonDebit = new JButton();
		// Zero minimum and preferred width with a 32767-pixel maximum lets this filler absorb all
		// spare toolbar width, pushing the chart and sync buttons to the right end while the two
		// reminder buttons stay on the left.
		filler3 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(32767, 0));
		buttonChart = new JButton();
		syncButton = new JButton();
		jMenuBar1 = new JMenuBar();
		jMenu1 = new JMenu();
		jMenuItem3 = new JMenuItem();
		jMenuItem4 = new JMenuItem();
		jSeparator3 = new JPopupMenu.Separator();
		hideMenu1 = new JMenuItem();
		jSeparator4 = new JPopupMenu.Separator();
		exitMenu1 = new JMenuItem();
		jMenu2 = new JMenu();
		preferencesMenu1 = new JMenuItem();
		jSeparator5 = new JPopupMenu.Separator();
		jMenuItem1 = new JMenuItem();
		jMenuItem2 = new JMenuItem();
		jMenuItem5 = new JMenuItem();
		jMenu3 = new JMenu();
		onlineManual = new JMenuItem();
		jSeparator1 = new JPopupMenu.Separator();
		translateMenu = new JMenuItem();
		errorMenu = new JMenuItem();
		jSeparator6 = new JPopupMenu.Separator();
		aboutMenu1 = new JMenuItem();

		// Closing the main window ends the whole JVM, not only this frame, so any open dialogs go
		// with it.
		setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		setTitle("RemindMyMoney");
		// pack at the end of this method sizes the frame from this 1000 by 632 preferred size.
		setPreferredSize(new java.awt.Dimension(1000, 632));

		// The center area is a BorderLayout panel with a 2-pixel line border; the reloadable
		// center panel fills its CENTER slot.
		centerPanel.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 204), 2));
		centerPanel.setLayout(new java.awt.BorderLayout());

		centerJPanel1.setBackground(new Color(51, 204, 255));

		centerPanel.add(centerJPanel1, java.awt.BorderLayout.CENTER);

		getContentPane().add(centerPanel, java.awt.BorderLayout.CENTER);

		topToolbar.setBackground(new Color(250, 244, 229));
		topToolbar.setRollover(true);

		buttonCredit.setIcon(new ImageIcon(getClass().getResource("/cyravio/images/singleReminder.png"))); // NOI18N
		// The same bundle key labels the matching File menu item, so toolbar and menu show the
		// same text.
		buttonCredit.setText(ResourceBundleWrapper.INSTANCE.getBundle().getString("NEW REMINDER"));
		// Non-focusable toolbar buttons leave keyboard focus where it was when clicked.
		buttonCredit.setFocusable(false);
		buttonCredit.setHorizontalTextPosition(SwingConstants.CENTER);
		buttonCredit.setVerticalTextPosition(SwingConstants.BOTTOM);
		buttonCredit.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				buttonCreditActionPerformed(evt);
			}
		});
		topToolbar.add(buttonCredit);

		buttonDebit.setIcon(new ImageIcon(getClass().getResource("/cyravio/images/schedulatedReminder.png"))); // NOI18N
		buttonDebit.setText(ResourceBundleWrapper.INSTANCE.getBundle().getString("NEW SCHEDULATED REMINDER"));
		buttonDebit.setFocusable(false);
		buttonDebit.setHorizontalTextPosition(SwingConstants.CENTER);
		// The 30-pixel side margins on this and the chart button widen them, spacing them from
		// their neighbours.
		buttonDebit.setMargin(new Insets(2, 30, 2, 30));
		buttonDebit.setVerticalTextPosition(SwingConstants.BOTTOM);
		buttonDebit.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				buttonDebitActionPerformed(evt);
			}
		});
		topToolbar.add(buttonDebit);
		topToolbar.add(filler3);

		buttonChart.setIcon(new ImageIcon(getClass().getResource("/cyravio/images/chart.png"))); // NOI18N
		buttonChart.setText(ResourceBundleWrapper.INSTANCE.getBundle().getString("CHART"));
		buttonChart.setFocusable(false);
		buttonChart.setHorizontalTextPosition(SwingConstants.CENTER);
		buttonChart.setMargin(new Insets(2, 30, 2, 30));
		buttonChart.setVerticalTextPosition(SwingConstants.BOTTOM);
		buttonChart.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				buttonChartActionPerformed(evt);
			}
		});
		topToolbar.add(buttonChart);

		syncButton.setIcon(new ImageIcon(getClass().getResource("/cyravio/images/sync.png")));
		syncButton.setText(ResourceBundleWrapper.INSTANCE.getBundle().getString("SYNCHRONIZE"));
		syncButton.setFocusable(false);
		syncButton.setHorizontalAlignment(SwingConstants.RIGHT);
		syncButton.setHorizontalTextPosition(SwingConstants.CENTER);
		syncButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		syncButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				syncButtonActionPerformed(evt);
			}
		});
		topToolbar.add(syncButton);

		// PAGE_START puts the toolbar above the center area in the content pane's BorderLayout.
		getContentPane().add(topToolbar, java.awt.BorderLayout.PAGE_START);

		// The File and Help titles are literal English strings, while the Tools title and the item
		// labels are looked up by key.
		jMenu1.setText("File");

		jMenuItem3.setIcon(new ImageIcon(getClass().getResource("/cyravio/images/singleReminder18.png"))); // NOI18N
		jMenuItem3.setText(ResourceBundleWrapper.INSTANCE.getBundle().getString("NEW REMINDER"));
		jMenuItem3.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				jMenuItem3ActionPerformed(evt);
			}
		});
		jMenu1.add(jMenuItem3);

		jMenuItem4.setIcon(new ImageIcon(getClass().getResource("/cyravio/images/schedulatedReminder18.png"))); // NOI18N
		jMenuItem4.setText(ResourceBundleWrapper.INSTANCE.getBundle().getString("NEW SCHEDULATED REMINDER"));
		jMenuItem4.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				jMenuItem4ActionPerformed(evt);
			}
		});
		jMenu1.add(jMenuItem4);
		jMenu1.add(jSeparator3);

		hideMenu1.setText(ResourceBundleWrapper.INSTANCE.getString("hideMenu"));
		hideMenu1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				hideMenu1ActionPerformed(evt);
			}
		});
		jMenu1.add(hideMenu1);
		jMenu1.add(jSeparator4);

		exitMenu1.setText(ResourceBundleWrapper.INSTANCE.getString("Quit"));
		exitMenu1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				exitMenu1ActionPerformed(evt);
			}
		});
		jMenu1.add(exitMenu1);

		jMenuBar1.add(jMenu1);

		jMenu2.setText(ResourceBundleWrapper.INSTANCE.getBundle().getString("TOOLS"));

		preferencesMenu1.setText(ResourceBundleWrapper.INSTANCE.getBundle().getString("SETTINGS"));
		preferencesMenu1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				preferencesMenu1ActionPerformed(evt);
			}
		});
		jMenu2.add(preferencesMenu1);
		jMenu2.add(jSeparator5);

		jMenuItem1.setIcon(new ImageIcon(getClass().getResource("/cyravio/images/categories18.png"))); // NOI18N
		jMenuItem1.setText(ResourceBundleWrapper.INSTANCE.getBundle().getString("CATEGORIES"));
		jMenuItem1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				jMenuItem1ActionPerformed(evt);
			}
		});
		jMenu2.add(jMenuItem1);

		jMenuItem2.setIcon(new ImageIcon(getClass().getResource("/cyravio/images/chart18.png"))); // NOI18N
		jMenuItem2.setText(ResourceBundleWrapper.INSTANCE.getBundle().getString("CHART"));
		jMenuItem2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				jMenuItem2ActionPerformed(evt);
			}
		});
		jMenu2.add(jMenuItem2);

		jMenuItem5.setIcon(new ImageIcon(getClass().getResource("/cyravio/images/sync18.png")));
		jMenuItem5.setText(ResourceBundleWrapper.INSTANCE.getBundle().getString("SYNCHRONIZE"));
		jMenuItem5.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				jMenuItem5ActionPerformed(evt);
			}
		});
		jMenu2.add(jMenuItem5);

		jMenuBar1.add(jMenu2);

		jMenu3.setText("Help");

		onlineManual.setIcon(new ImageIcon(getClass().getResource("/cyravio/images/help18.png"))); // NOI18N
		onlineManual.setText(ResourceBundleWrapper.INSTANCE.getString("onlineManual"));
		onlineManual.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				onlineManualActionPerformed(evt);
			}
		});
		jMenu3.add(onlineManual);
		jMenu3.add(jSeparator1);

		translateMenu.setIcon(new ImageIcon(getClass().getResource("/cyravio/images/mail18.png"))); // NOI18N
		translateMenu.setText(ResourceBundleWrapper.INSTANCE.getString("TRANSLATIONERROR"));
		translateMenu.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				translateMenuActionPerformed(evt);
			}
		});
		jMenu3.add(translateMenu);

		errorMenu.setIcon(new ImageIcon(getClass().getResource("/cyravio/images/mail18.png"))); // NOI18N
		errorMenu.setText(ResourceBundleWrapper.INSTANCE.getString("REPORTPROBLEM"));
		errorMenu.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				errorMenuActionPerformed(evt);
			}
		});
		jMenu3.add(errorMenu);
		jMenu3.add(jSeparator6);

		aboutMenu1.setText("About RemindMyMoney");
		aboutMenu1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				aboutMenu1ActionPerformed(evt);
			}
		});
		jMenu3.add(aboutMenu1);

		jMenuBar1.add(jMenu3);

		setJMenuBar(jMenuBar1);

		// pack runs after all components and the menu bar are added so the computed size includes
		// them; centering relative to null then places the sized frame in the middle of the
		// screen.
		pack();
		setLocationRelativeTo(null);
	}// </editor-fold>//GEN-END:initComponents

	/**
	 * Opens a non-modal dialog holding a new single-reminder panel; the File menu's first item
	 * calls this same method. The JDialog(owner) constructor makes the dialog non-modal, so
	 * setVisible returns at once and the listener below is attached before the user can close it.
	 */
	private void buttonCreditActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_buttonCreditActionPerformed
		JDialog frame = new JDialog(this);
		frame.setIconImage(new ImageIcon(getClass().getResource("/cyravio/images/singleReminder.png")).getImage()); // NOI18N
		// DISPOSE_ON_CLOSE is what lets windowClosed fire below; with HIDE_ON_CLOSE the reload
		// would never run.
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.getContentPane().add(new SingleTaskJPanel(this));
		frame.pack();
		frame.setLocationRelativeTo(this);
		frame.setResizable(true);
		frame.setVisible(true);
		frame.setTitle(ResourceBundleWrapper.INSTANCE.getBundle().getString("NEW REMINDER"));
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				// Runs on every disposal of the dialog, whatever closed it, so the main view
				// reflects any reminder saved there.
				centerJPanel1.reloadData();
			}
		});
	}// GEN-LAST:event_buttonCreditActionPerformed

	/**
	 * Same flow as the single-reminder dialog with the scheduled-reminder panel, including the
	 * reload of the center panel once the dialog is disposed.
	 */
	private void buttonDebitActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_buttonDebitActionPerformed
		JDialog frame = new JDialog(this);
		frame.setIconImage(new ImageIcon(getClass().getResource("/cyravio/images/schedulatedReminder.png")).getImage()); // NOI18N
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.getContentPane().add(new ScheduledTaskJPanel(this));
		frame.pack();
		frame.setLocationRelativeTo(this);
		frame.setResizable(true);
		frame.setVisible(true);
		frame.setTitle(ResourceBundleWrapper.INSTANCE.getBundle().getString("NEW SCHEDULED REMINDER"));
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				centerJPanel1.reloadData();
			}
		});
	}// GEN-LAST:event_buttonDebitActionPerformed

	/**
	 * The categories panel loads its data before pack, so the dialog is sized around the loaded
	 * content; no close listener is attached, so the center panel is not reloaded when this dialog
	 * closes.
	 */
	private void jMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jMenuItem1ActionPerformed
		JDialog frame = new JDialog(this);
		frame.setIconImage(new ImageIcon(getClass().getResource("/cyravio/images/categories.png")).getImage()); // NOI18N
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		CategoryJPanel categoryJPanel = new CategoryJPanel(this);
		frame.getContentPane().add(categoryJPanel);
		categoryJPanel.reloadData();
		frame.pack();
		frame.setLocationRelativeTo(this);
		frame.setResizable(true);
		frame.setVisible(true);
		frame.setTitle(ResourceBundleWrapper.INSTANCE.getBundle().getString("CATEGORIES"));
	}// GEN-LAST:event_jMenuItem1ActionPerformed

	/**
	 * Menu twin of the toolbar button, sharing its dialog and reload-on-close behaviour.
	 */
	private void jMenuItem3ActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jMenuItem3ActionPerformed
		buttonCreditActionPerformed(evt);
	}// GEN-LAST:event_jMenuItem3ActionPerformed

	/**
	 * Menu twin of the scheduled-reminder toolbar button.
	 */
	private void jMenuItem4ActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jMenuItem4ActionPerformed
		buttonDebitActionPerformed(evt);
	}// GEN-LAST:event_jMenuItem4ActionPerformed

	/**
	 * Sync needs a stored server user: a null, empty or whitespace-only value shows a message and
	 * returns without launching anything. Only the user is checked here, not the password that the
	 * startup sync in main also requires.
	 */
	private void syncButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_syncButtonActionPerformed
		if (StringUtils.isBlank(CyraVio.getSettings("USER-SERVER").getValueString())) {
			JOptionPane.showMessageDialog(this, ResourceBundleWrapper.INSTANCE.getString("SYNC_NOT_ALLOWED"));
			return;
		}
		SyncLauncher.INSTANCE.execute(this);
	}// GEN-LAST:event_syncButtonActionPerformed

	/**
	 * Same check and launch as the toolbar sync button, reached from the Tools menu.
	 */
	private void jMenuItem5ActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jMenuItem5ActionPerformed
		if (StringUtils.isBlank(CyraVio.getSettings("USER-SERVER").getValueString())) {
			JOptionPane.showMessageDialog(this, ResourceBundleWrapper.INSTANCE.getString("SYNC_NOT_ALLOWED"));
			return;
		}
		SyncLauncher.INSTANCE.execute(this);
	}// GEN-LAST:event_jMenuItem5ActionPerformed

	/**
	 * Opens the manual in the default browser; any failure, including a platform without browse
	 * support, only prints a stack trace and the user sees no message.
	 */
	private void onlineManualActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_onlineManualActionPerformed
		String link = "http://www.app-manual.example";
		try {
			Desktop.getDesktop().browse(java.net.URI.create(link));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}// GEN-LAST:event_onlineManualActionPerformed

	private void aboutMenu1ActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_aboutMenu1ActionPerformed
		aboutMenuAction();
	}// GEN-LAST:event_aboutMenu1ActionPerformed

	/**
	 * Iconifies the frame rather than making it invisible, so it can be restored the usual way.
	 */
	private void hideMenu1ActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_hideMenu1ActionPerformed
		this.setState(javax.swing.JFrame.ICONIFIED);
	}// GEN-LAST:event_hideMenu1ActionPerformed

	/**
	 * Disposes the frame and then exits with status 0, the same end state as closing the window
	 * under EXIT_ON_CLOSE.
	 */
	private void exitMenu1ActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_exitMenu1ActionPerformed
		dispose();
		System.exit(0);
	}// GEN-LAST:event_exitMenu1ActionPerformed

	private void preferencesMenu1ActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_preferencesMenu1ActionPerformed
		preferencesMenuAction();
	}// GEN-LAST:event_preferencesMenu1ActionPerformed

	/**
	 * Builds a mailto URI for a translation report that names the current language in the body.
	 * The switch maps the four stored codes to English names; any other code leaves lan empty, so
	 * the sentence has a blank where the language would be. A null setting value makes the string
	 * switch throw NullPointerException, which the catch below logs like any mail or URI failure.
	 */
	private void translateMenuActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_translateMenuActionPerformed
		try {
			String lan = "";

			switch (CyraVio.getSettings("LANGUAGE").getValueString()) {
			case "it":
				lan = "italian";
				break;

			case "fr":
				lan = "french";
				break;

			case "en":
				lan = "english";
				break;

			case "es":
				lan = "spanish";
				break;
			}

			// Subject and body are URL-encoded so their spaces and punctuation do not break the
			// URI; a space is written %20, which mail clients read as a space.
			String mailURIStr = String.format("mailto:%s?subject=%s&body=%s", "support@mail.example",
					java.net.URLEncoder.encode("RemindMyMoney: Translation error").replace("+", "%20"),
					java.net.URLEncoder.encode("I would like to report translation that I think is wrong in the " + lan + " version of RemindMyMoney " + Constants.VERSION).replace("+", "%20"));
			java.net.URI mailURI = new java.net.URI(mailURIStr);
			Desktop.getDesktop().mail(mailURI);
		} catch (Exception e) {
			// Failures are logged with an empty message and no dialog is shown to the user.
			Logger.getLogger(getClass()).error("", e);
		}
	}// GEN-LAST:event_translateMenuActionPerformed

	/**
	 * Same mailto construction without a language. For example the words Bug report encode to
	 * Bug+report and the replace turns that into Bug%20report; a literal plus in the text would
	 * already be encoded as %2B, so the replace only ever affects spaces.
	 */
	private void errorMenuActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_errorMenuActionPerformed
		try {
			String mailURIStr = String.format("mailto:%s?subject=%s&body=%s", "support@mail.example",
					java.net.URLEncoder.encode("RemindMyMoney: Bug report").replace("+", "%20"),
					java.net.URLEncoder.encode("I would like to report a problem in the version of RemindMyMoney " + Constants.VERSION).replace("+", "%20"));
			java.net.URI mailURI = new java.net.URI(mailURIStr);
			Desktop.getDesktop().mail(mailURI);
		} catch (Exception e) {
			Logger.getLogger(getClass()).error("", e);
		}
	}// GEN-LAST:event_errorMenuActionPerformed

	/**
	 * The chart panel is loaded before it is added and before pack, so pack sizes the dialog
	 * around the loaded chart; unlike the reminder dialogs, no reload runs when it closes.
	 */
	private void buttonChartActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_buttonChartActionPerformed
		JDialog frame = new JDialog(this);
		frame.setIconImage(new ImageIcon(getClass().getResource("/cyravio/images/chart.png")).getImage()); // NOI18N
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		PieChartJPanel chartJPanel = new PieChartJPanel();
		chartJPanel.load();
		frame.getContentPane().add(chartJPanel);
		frame.pack();
		frame.setLocationRelativeTo(this);
		frame.setResizable(true);
		frame.setVisible(true);
		frame.setTitle(ResourceBundleWrapper.INSTANCE.getBundle().getString("CHART"));
	}// GEN-LAST:event_buttonChartActionPerformed

	/**
	 * Menu twin of the chart toolbar button.
	 */
	private void jMenuItem2ActionPerformed(ActionEvent evt) {// GEN-FIRST:event_jMenuItem2ActionPerformed
		buttonChartActionPerformed(evt);
	}// GEN-LAST:event_jMenuItem2ActionPerformed

	/**
	 * Shared by the Settings menu item and the Mac Preferences handler. The settings panel
	 * receives the dialog itself rather than this frame, unlike the other panels, and no reload
	 * runs when it closes.
	 */
	private void preferencesMenuAction() {
		JDialog frame = new JDialog(this);
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		SettingsJPanel settingsJPanel = new SettingsJPanel(frame);
		frame.getContentPane().add(settingsJPanel);
		frame.pack();
		frame.setLocationRelativeTo(this);
		frame.setResizable(true);
		frame.setVisible(true);
		frame.setTitle(ResourceBundleWrapper.INSTANCE.getBundle().getString("SETTINGS"));
	}

	/**
	 * Shared by the Help menu's About item and the Mac About handler; opens a plain non-modal
	 * dialog with the about panel.
	 */
	private void aboutMenuAction() {
		JDialog frame = new JDialog(this);
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.getContentPane().add(new AboutJPanel());
		frame.pack();
		frame.setLocationRelativeTo(this);
		frame.setResizable(true);
		frame.setVisible(true);
		frame.setTitle("About RemindMyMoney");
	}

	/**
	 * @param args
	 *            the command line arguments
	 */
	public static void main(String args[]) {
		// All Swing work happens on the event dispatch thread; frame construction, the data load,
		// the optional sync launch and the version check start all run inside this one queued
		// task.
		java.awt.EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				MainJFrame frame = new MainJFrame();
				// getClass() here is the anonymous Runnable's class, but the path starts with a
				// slash, so it resolves from the classpath root like the frame's own lookups.
				frame.setIconImage(new ImageIcon(getClass().getResource("/cyravio/images/moneyicon.png")).getImage()); // NOI18N
				frame.setVisible(true);
				// Data is loaded after the frame is made visible, within the same event task.
				frame.reloadData();
				// Startup sync runs only when the server user and password are both non-blank and
				// SYNC_STARTUP is true; a stored user with an empty password skips it without any
				// message, unlike the sync button.
				if (StringUtils.isNotBlank(CyraVio.getSettings("USER-SERVER").getValueString()) && StringUtils
						.isNotBlank(CyraVio.getSettings("PWD-SERVER").getValueString()) && CyraVio.getSettings("SYNC_STARTUP")
						.getValueBoolean()) {
					SyncLauncher.INSTANCE.execute(frame);
				}

				// Opt-in through CHECK_STARTUP; checkVersion returns at once because the server
				// call runs on its own thread.
				if (CyraVio.getSettings("CHECK_STARTUP").getValueBoolean()) {
					frame.checkVersion();
				}
			}
		});
	}

	/**
	 * Opens the login dialog with the panel's data already loaded. The panel is final so the close
	 * listener can read it: once the dialog is disposed, a sync starts only if isSaveOK reports
	 * true, so closing without saving starts nothing.
	 */
	public void showLoginPanel() {
		JDialog frame = new JDialog(this);
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		final LoginPanel loginPanel = new LoginPanel();
		loginPanel.loadData();
		frame.getContentPane().add(loginPanel);
		frame.pack();
		frame.setLocationRelativeTo(this);
		frame.setResizable(true);
		frame.setVisible(true);
		frame.setTitle(ResourceBundleWrapper.INSTANCE.getBundle().getString("LOGIN_PANEL"));
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				if (loginPanel.isSaveOK()) {
					SyncLauncher.INSTANCE.execute(MainJFrame.this);
				}
			}
		});
	}

	/**
	 * The version request runs on a separate thread so startup is not held up by the server call.
	 * Each call creates its own single-thread executor, shut down once the request is handed to it;
	 * the update dialog is built on the event dispatch thread.
	 */
	private void checkVersion() {
		ExecutorService executor = Executors.newSingleThreadExecutor();
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					final String clientVersion = SyncManager.getClientVersion();
					// Any difference from the bundled version string, newer or older, opens the
					// update dialog; equal strings end the task with nothing shown.
					if (!StringUtils.equals(clientVersion, Constants.VERSION)) {
						// Swing components must not be created or shown from the worker thread,
						// hence the hop back to the event dispatch thread.
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								// WIN gets UpdatePanel and every other platform type, Mac
								// included, gets UpdateMacPanel; both receive this frame and the
								// version string returned by the server call.
								if (Constants.TYPE.equals("WIN")) { // Update panel windows
									JDialog frame = new JDialog(MainJFrame.this);
									frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
									frame.getContentPane().add(new UpdatePanel(MainJFrame.this, clientVersion));
									frame.pack();
									frame.setLocationRelativeTo(MainJFrame.this);
									frame.setResizable(true);
									frame.setVisible(true);
									frame.setTitle(ResourceBundleWrapper.INSTANCE.getBundle().getString("NEW VERSION AVAILABLE!"));
								} else { // Update panel mac
									JDialog frame = new JDialog(MainJFrame.this);
									frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
									frame.getContentPane().add(new UpdateMacPanel(MainJFrame.this, clientVersion));
									frame.pack();
									frame.setLocationRelativeTo(MainJFrame.this);
									frame.setResizable(true);
									frame.setVisible(true);
									frame.setTitle(ResourceBundleWrapper.INSTANCE.getBundle().getString("NEW VERSION AVAILABLE!"));
								}
							}
						});
					}
				} catch (Exception e) {
					// A failed request is logged at FATAL under the MAIN logger and startup
					// carries on with no dialog.
					Logger.getLogger("MAIN").log(Priority.FATAL, e, e);
				}
			}

		});
		// shutdown does not cancel the queued task; it lets it finish and then lets the worker
		// thread end instead of idling.
		executor.shutdown();

	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private cyravio.gui.CenterJPanel centerJPanel1;
	private JMenuItem aboutMenu1;
	private JButton buttonChart;
	private JButton buttonCredit;
	private JButton buttonDebit;
	private JMenuItem errorMenu;
	private JMenuItem exitMenu1;
	private Box.Filler filler3;
	private JMenuItem hideMenu1;
	private JMenu jMenu1;
	private JMenu jMenu2;
	private JMenu jMenu3;
	private JMenuBar jMenuBar1;
	/**
	 * jMenuItem1 to jMenuItem5 are, in order, the Categories, Chart, New reminder, New scheduled
	 * reminder and Synchronize items, each wired in initComponents to its matching handler.
	 */
	private JMenuItem jMenuItem1;
	private JMenuItem jMenuItem2;
	private JMenuItem jMenuItem3;
	private JMenuItem jMenuItem4;
	private JMenuItem jMenuItem5;
	private JPopupMenu.Separator jSeparator1;
	/**
	 * jSeparator3 to jSeparator6 are the separators hidden on Mac; jSeparator1 in the Help menu
	 * stays visible on every platform.
	 */
	private JPopupMenu.Separator jSeparator3;
	private JPopupMenu.Separator jSeparator4;
	private JPopupMenu.Separator jSeparator5;
	private JPopupMenu.Separator jSeparator6;
	private JMenuItem onlineManual;
	/**
	 * Carries the SETTINGS label and is hidden on Mac along with aboutMenu1, hideMenu1 and
	 * exitMenu1.
	 */
	private JMenuItem preferencesMenu1;
	private JMenuItem translateMenu;
	private JButton syncButton;
	private JPanel centerPanel;
	private JToolBar topToolbar;
	// End of variables declaration//GEN-END:variables
}
