/*
 * Starts the server announcing client version 2.1.0 and the program's main window, then polls for
 * a showing dialog that a frame owns, with the update title and a label holding that version.
 */
package standin;

import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JLabel;

import org.junit.Test;

import cyravio.TestHome;
import cyravio.gui.Components;
import cyravio.gui.MainJFrame;
import cyravio.gui.util.ResourceBundleWrapper;

/**
 * With the sync service announcing another client version, the main window's start-up check
 * (CHECK_STARTUP) opens the update dialog with that version.
 */
public class UpdateDialogTest {

    @Test
    public void startupCheckOpensTheUpdateDialog() throws Exception {
        // The extra arguments make the server announce 2.1.0 as the current client version.
        StandInServer.start("--client-version", "2.1.0");
        TestHome.start("update");
        MainJFrame.main(new String[0]);

        String title = ResourceBundleWrapper.INSTANCE.getString("NEW VERSION AVAILABLE!");
        // The expected label is the resource text with the version appended, for example the
        // NEWVERSION text followed by 2.1.0.
        String text = ResourceBundleWrapper.INSTANCE.getString("NEWVERSION") + "2.1.0";
        boolean shown = false;
        // Up to 100 rounds of 100 ms each, about ten seconds, stopping at the first match.
        for (int i = 0; i < 100 && !shown; i++) {
            Thread.sleep(100);
            for (Frame frame : Frame.getFrames()) {
                // Only windows owned by a frame are searched, so an update dialog without an owner
                // frame is not found.
                for (Window window : frame.getOwnedWindows()) {
                    if (window.isShowing() && window instanceof JDialog && title.equals(((JDialog) window).getTitle())) {
                        for (JLabel label : Components.find(((JDialog) window).getContentPane(), JLabel.class)) {
                            shown |= text.equals(label.getText());
                        }
                    }
                }
            }
        }
        assertTrue("no update dialog with version 2.1.0", shown);
    }
}
