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

import com.apple.eawt.AppEvent;
import com.apple.eawt.Application;

import cyravio.TestHome;
import cyravio.gui.dialog.AboutJPanel;
import cyravio.gui.util.Constants;

/**
 * The application menu's About entry, reached through the handler the main window registers,
 * opens the About dialog with the program's name and version.
 */
public class AboutTest {

    private MainJFrame frame;

    @After
    public void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> frame.dispose());
    }

    @Test
    public void aboutHandlerOpensAboutDialog() throws Exception {
        TestHome.start("about");

        SwingUtilities.invokeAndWait(() -> {
            frame = new MainJFrame();
            Application.getApplication().getAboutHandler().handleAbout(new AppEvent.AboutEvent());

            JDialog about = null;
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
