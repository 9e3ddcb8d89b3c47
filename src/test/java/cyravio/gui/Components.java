package cyravio.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import cyravio.gui.dialog.SettingsJPanel;

/**
 * Finds the components of one type inside a window or panel, and drives them, for the GUI tests.
 * Swing is touched on the event thread only; a click that opens a modal message goes through
 * {@link #clickLater} and the message is read and closed with {@link #closeMessage}.
 */
public class Components {

    public static <T extends Component> List<T> find(Container container, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)) {
                found.add(type.cast(component));
            }
            if (component instanceof Container) {
                found.addAll(find((Container) component, type));
            }
        }
        return found;
    }

    /**
     * The first component of this type in a showing window, or null.
     */
    public static <T extends Component> T showing(Class<T> type) {
        for (Window window : Window.getWindows()) {
            List<T> found = window.isShowing() ? find(window, type) : new ArrayList<T>();
            if (!found.isEmpty()) {
                return found.get(0);
            }
        }
        return null;
    }

    /**
     * Runs the call on the event thread and returns what it returns.
     */
    public static <T> T onEdt(Callable<T> call) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Throwable> failure = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(call.call());
            } catch (Throwable e) {
                failure.set(e);
            }
        });
        if (failure.get() instanceof Error) {
            throw (Error) failure.get();
        } else if (failure.get() != null) {
            throw (Exception) failure.get();
        }
        return result.get();
    }

    /**
     * Asks the call on the event thread every 50 ms, for up to 20 s, until it gives something
     * other than null or false.
     */
    public static <T> T await(String what, Callable<T> call) throws Exception {
        return poll(what, () -> onEdt(call));
    }

    /**
     * As await, with the call made on the calling thread.
     */
    public static <T> T poll(String what, Callable<T> call) throws Exception {
        for (int i = 0; i < 400; i++) {
            T value = call.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("waited in vain for " + what);
    }

    /**
     * A new main window, shown and filled as the start-up shows it.
     */
    public static MainJFrame mainWindow() throws Exception {
        return onEdt(() -> {
            MainJFrame frame = new MainJFrame();
            frame.setVisible(true);
            frame.reloadData();
            return frame;
        });
    }

    /**
     * Opens the Preferences from the main window's application menu.
     */
    public static SettingsJPanel openPreferences(MainJFrame frame) throws Exception {
        onEdt(() -> {
            menuItem(frame, "Preferences...").doClick();
            return null;
        });
        return await("the settings", () -> showing(SettingsJPanel.class));
    }

    public static void disposeAll() throws Exception {
        onEdt(() -> {
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
            return null;
        });
    }

    public static JButton button(Container container, String text) {
        return button(container, JButton.class, text);
    }

    /**
     * The first button, check box or radio button of this type with this text.
     */
    public static <T extends AbstractButton> T button(Container container, Class<T> type, String text) {
        for (T button : find(container, type)) {
            if (text.equals(button.getText())) {
                return button;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /**
     * The first component of this type in the component that follows the label in its parent,
     * the way the forms lay out a label and its field.
     */
    public static <T extends Component> T field(Container container, String label, Class<T> type) {
        for (JLabel jLabel : find(container, JLabel.class)) {
            if (label.equals(jLabel.getText())) {
                Container parent = jLabel.getParent();
                Component next = parent.getComponent(parent.getComponentZOrder(jLabel) + 1);
                if (type.isInstance(next)) {
                    return type.cast(next);
                }
                return find((Container) next, type).get(0);
            }
        }
        throw new AssertionError("no label " + label);
    }

    /**
     * The first table with a cell showing this text, or null.
     */
    public static JTable tableWith(Container container, String text) {
        for (JTable table : find(container, JTable.class)) {
            for (int row = 0; row < table.getRowCount(); row++) {
                for (int column = 0; column < table.getColumnCount(); column++) {
                    if (text.equals(String.valueOf(table.getValueAt(row, column)))) {
                        return table;
                    }
                }
            }
        }
        return null;
    }

    public static JMenuItem menuItem(JFrame frame, String text) {
        for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
            for (int j = 0; j < frame.getJMenuBar().getMenu(i).getItemCount(); j++) {
                JMenuItem item = frame.getJMenuBar().getMenu(i).getItem(j);
                if (item != null && text.equals(item.getText())) {
                    return item;
                }
            }
        }
        throw new AssertionError("no menu item " + text);
    }

    /**
     * Clicks without waiting, for a click that opens a modal dialog.
     */
    public static void clickLater(AbstractButton button) {
        SwingUtilities.invokeLater(button::doClick);
    }

    /**
     * Waits for a message dialog, answers it with the given option and returns its message.
     */
    public static String closeMessage(int option) throws Exception {
        JOptionPane pane = await("a message", () -> showing(JOptionPane.class));
        String message = String.valueOf(pane.getMessage());
        onEdt(() -> {
            pane.setValue(option);
            return null;
        });
        await("the message to close", () -> !pane.isShowing());
        return message;
    }

    public static String closeMessage() throws Exception {
        return closeMessage(JOptionPane.OK_OPTION);
    }
}
