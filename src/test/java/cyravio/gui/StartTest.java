/*
 * Runs the real start-up from the splash screen with one stored reminder, then checks on the event
 * thread that the splash is gone and that the main window shows the expected tabs and lists that
 * reminder. The test finds the window through Frame.getFrames and keeps it in a field, and the
 * @After method disposes it on the event thread.
 */
package cyravio.gui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Window;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import cyravio.Stored;
import cyravio.TestHome;
import cyravio.gui.util.ResourceBundleWrapper;

/**
 * The splash runs the start-up steps and hands over to the main window, which shows a stored
 * reminder in its incoming list beside the scheduled and completed tabs.
 */
public class StartTest {

    /**
     * Set inside the event-thread check below; close() disposes whatever frame was found there.
     */
    private MainJFrame frame;

    @After
    public void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> frame.dispose());
    }

    @Test
    public void startShowsStoredReminderInTheTabs() throws Exception {
        TestHome.start("start");
        // Puts the reminder in the database before the splash starts, so the main window loads it
        // on its first fill.
        Stored.task("Landlord", "500.00", 'D', Stored.at(1, 12, 0), null, false);

        new RunSplashScreenImpl().start();

        // MainJFrame.main builds, shows and fills the frame in one event; this one runs after it.
        SwingUtilities.invokeAndWait(() -> {
            // Picks the showing MainJFrame among all frames the JVM knows about; if several are
            // showing, the last one found is kept.
            for (Frame f : Frame.getFrames()) {
                if (f instanceof MainJFrame && f.isShowing()) {
                    frame = (MainJFrame) f;
                }
            }
            for (Window window : Window.getWindows()) {
                // A JWindow that is still showing here would mean the splash never handed over to
                // the main window.
                assertFalse("splash still showing", window instanceof JWindow && window.isShowing());
            }
            List<String> tabs = new ArrayList<>();
            // Gathers the tab titles of every tabbed pane in the window, so each expected title
            // below can sit in any pane.
            for (JTabbedPane pane : Components.find(frame.getContentPane(), JTabbedPane.class)) {
                for (int i = 0; i < pane.getTabCount(); i++) {
                    tabs.add(pane.getTitleAt(i));
                }
            }
            assertTrue(tabs.toString(), tabs.contains(MessageFormat.format(ResourceBundleWrapper.INSTANCE.getString("tabIncomingLabel"), "15")));
            assertTrue(tabs.toString(), tabs.contains(ResourceBundleWrapper.INSTANCE.getString("SCHEDULATED")));
            assertTrue(tabs.toString(), tabs.contains(ResourceBundleWrapper.INSTANCE.getString("byMonth")));
            assertTrue(tabs.toString(), tabs.contains(ResourceBundleWrapper.INSTANCE.getString("byYear")));

            boolean shown = false;
            for (JTable table : Components.find(frame.getContentPane(), JTable.class)) {
                for (int row = 0; row < table.getRowCount(); row++) {
                    for (int column = 0; column < table.getColumnCount(); column++) {
                        // Any cell in any table equal to the stored name is enough; the |= keeps a
                        // match once it has been found.
                        shown |= "Landlord".equals(table.getValueAt(row, column));
                    }
                }
            }
            assertTrue("stored reminder not listed", shown);
        });
    }
}
