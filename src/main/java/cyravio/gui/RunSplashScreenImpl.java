package cyravio.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.lang.reflect.InvocationTargetException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import cyravio.CyraVio;

import org.apache.log4j.Logger;

/**
 * Starts the program: shows a splash window while the data layer starts, then opens the main
 * window. A start-up step that fails is shown to the user and ends the program.
 */
public class RunSplashScreenImpl {

    private JWindow splash;
    private JProgressBar progressBar;

    /**
     * Runs the steps on the calling thread; the splash is built and updated on the event thread.
     * step1 opens the database and the settings, step3 sets language, currency and proxy before
     * any label is read, and step2 scans the scheduled reminders and starts the midnight timer.
     */
    public void start() throws InterruptedException, InvocationTargetException {
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                showSplash();
            }
        });
        try {
            CyraVio.step1();
            progress(1);
            CyraVio.step3();
            progress(2);
            CyraVio.step2();
            progress(3);
        } catch (final Exception e) {
            Logger.getLogger("MAIN").fatal("Start-up failed", e);
            SwingUtilities.invokeAndWait(new Runnable() {
                @Override
                public void run() {
                    splash.dispose();
                    JOptionPane.showMessageDialog(null, e.getMessage() != null ? e.getMessage() : e.toString(),
                            "RemindMyMoney", JOptionPane.ERROR_MESSAGE);
                }
            });
            System.exit(1);
        }
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                splash.dispose();
            }
        });
        MainJFrame.main(new String[0]);
    }

    private void progress(final int step) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                progressBar.setValue(step);
            }
        });
    }

    private void showSplash() {
        splash = new JWindow();
        JPanel panel = new JPanel(new BorderLayout(0, 10));
        panel.setBackground(new Color(250, 244, 229));
        panel.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createLineBorder(Color.GRAY),
                BorderFactory.createEmptyBorder(20, 40, 20, 40)));

        JLabel label = new JLabel("RemindMyMoney", new ImageIcon(getClass().getResource("/cyravio/images/moneyicon.png")), SwingConstants.CENTER);
        label.setFont(label.getFont().deriveFont(Font.BOLD, 22f));
        panel.add(label, BorderLayout.CENTER);

        progressBar = new JProgressBar(0, 3);
        panel.add(progressBar, BorderLayout.PAGE_END);

        splash.getContentPane().add(panel);
        splash.pack();
        splash.setLocationRelativeTo(null);
        splash.setVisible(true);
    }
}
