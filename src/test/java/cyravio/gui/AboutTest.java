/*
 * Starts the program in an empty home and opens a main window. It then clicks the About
 * RemindMyMoney menu item on the event thread and checks the dialog that opens: its title, a
 * single AboutJPanel, and labels showing the name and Constants.VERSION. The frame field is shared
 * between the test and close, which disposes the window afterwards.
 */
package cyravio.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import cyravio.TestHome;
import cyravio.gui.dialog.AboutJPanel;
import cyravio.gui.util.Constants;

/**
 * The About item of the main window's application menu opens the About dialog with the
 * program's name and version.
 */
public class AboutTest {

    private MainJFrame frame;

    @After
    public void close() throws Exception {
        // Disposing the main window also disposes the About dialog, which it owns.
        SwingUtilities.invokeAndWait(() -> frame.dispose());
    }

    @Test
    public void aboutItemOpensAboutDialog() throws Exception {
        TestHome.start("about");
        frame = Components.mainWindow();

        SwingUtilities.invokeAndWait(() -> {
            Components.menuItem(frame, "About RemindMyMoney").doClick();

            JDialog about = null;
            // The search runs right after doClick in the same event-thread call, so it finds only
            // a dialog that is already showing by then; when several are showing, the last one
            // wins.
            for (Window window : frame.getOwnedWindows()) {
                if (window.isShowing() && window instanceof JDialog) {
                    about = (JDialog) window;
                }
            }
            assertNotNull("no About dialog", about);
            assertEquals("About RemindMyMoney", about.getTitle());
            assertEquals(1, Components.find(about.getContentPane(), AboutJPanel.class).size());
            List<String> texts = new ArrayList<>();
            for (JLabel label : Components.find(about.getContentPane(), JLabel.class)) {
                texts.add(label.getText());
            }
            assertTrue(texts.toString(), texts.contains("RemindMyMoney"));
            assertTrue(texts.toString(), texts.contains(Constants.VERSION));
        });
    }
}
