package cyravio.gui.util;

import java.awt.Color;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.Timer;


/**
 * A short notice in an undecorated window at the bottom right of the screen, which closes itself
 * after a few seconds. It may be called from any thread.
 */
public class Toaster {

    private static final int SHOW_MILLIS = 3000;

    /**
     * Returns at once; the window is built and shown on the event thread.
     */
    public void showToaster(final String message) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                show(message);
            }
        });
    }

    private void show(String message) {
        final JWindow window = new JWindow();
        // The notice must not take the focus from the window the user is typing in.
        window.setFocusableWindowState(false);
        window.setAlwaysOnTop(true);

        JLabel label = new JLabel(message);
        label.setOpaque(true);
        label.setBackground(new Color(250, 244, 229));
        label.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createLineBorder(Color.GRAY),
                BorderFactory.createEmptyBorder(10, 20, 10, 20)));
        window.getContentPane().add(label);
        window.pack();

        Rectangle bounds = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        window.setLocation(bounds.x + bounds.width - window.getWidth() - 20,
                bounds.y + bounds.height - window.getHeight() - 20);
        window.setVisible(true);

        Timer timer = new Timer(SHOW_MILLIS, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                window.dispose();
            }
        });
        timer.setRepeats(false);
        timer.start();
    }
}
