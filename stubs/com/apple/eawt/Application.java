// Stand-in for com.apple.eawt.Application, the macOS application menu, which exists only in
// Apple's Java runtime. It keeps the About and Preferences handlers it is given and plays the
// host's part: when a window with a menu bar opens, a first menu "RemindMyMoney" is put into that
// bar with "About RemindMyMoney" and "Preferences..." (menu shortcut key + comma), each calling
// its handler; an item whose handler was never set is left out.
package com.apple.eawt;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class Application {

    private static final Application APPLICATION = new Application();

    private AboutHandler aboutHandler;
    private PreferencesHandler preferencesHandler;

    private Application() {
        Toolkit.getDefaultToolkit().addAWTEventListener(event -> {
            if (event.getID() == WindowEvent.WINDOW_OPENED && event.getSource() instanceof JFrame
                    && ((JFrame) event.getSource()).getJMenuBar() != null) {
                addApplicationMenu((JFrame) event.getSource());
            }
        }, AWTEvent.WINDOW_EVENT_MASK);
    }

    private void addApplicationMenu(JFrame frame) {
        JMenu menu = new JMenu("RemindMyMoney");
        if (aboutHandler != null) {
            JMenuItem about = new JMenuItem("About RemindMyMoney");
            about.addActionListener(e -> aboutHandler.handleAbout(new AppEvent.AboutEvent()));
            menu.add(about);
        }
        if (preferencesHandler != null) {
            JMenuItem preferences = new JMenuItem("Preferences...");
            preferences.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_COMMA, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
            preferences.addActionListener(e -> preferencesHandler.handlePreferences(new AppEvent.PreferencesEvent()));
            menu.add(preferences);
        }
        frame.getJMenuBar().add(menu, 0);
        frame.getJMenuBar().revalidate();
    }

    /**
     * Always the same instance.
     */
    public static Application getApplication() {
        return APPLICATION;
    }

    public void setAboutHandler(AboutHandler aboutHandler) {
        this.aboutHandler = aboutHandler;
    }

    public void setPreferencesHandler(PreferencesHandler preferencesHandler) {
        this.preferencesHandler = preferencesHandler;
    }
}
