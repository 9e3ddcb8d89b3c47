package cyravio.gui;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import cyravio.gui.util.ResourceBundleWrapper;

/**
 * Drives the program's windows in the GUI tests: clicks on the event thread, answers the option
 * panes the program shows, and reaches the private fields of its forms.
 */
public class Gui {

    /** The main window as the program starts it, with its lists loaded. */
    public static MainJFrame frame() throws Exception {
        MainJFrame[] frame = new MainJFrame[1];
        SwingUtilities.invokeAndWait(() -> {
            frame[0] = new MainJFrame();
            frame[0].setVisible(true);
            frame[0].reloadData();
        });
        return frame[0];
    }

    /** Runs on the event thread and waits for it and for the events it posts before it. */
    public static void edt(Runnable action) throws Exception {
        SwingUtilities.invokeAndWait(action);
        SwingUtilities.invokeAndWait(() -> { });
    }

    /** Clicks without waiting: for a click that opens an option pane, which blocks until answered. */
    public static void clickLater(Object owner, String button) {
        AbstractButton b = field(owner, button);
        SwingUtilities.invokeLater(b::doClick);
    }

    /** Waits for the option pane showing this message and answers it as its button would. */
    public static void answer(String key, int option) throws Exception {
        String message = text(key);
        for (int i = 0; i < 200; i++) {
            JOptionPane[] found = new JOptionPane[1];
            SwingUtilities.invokeAndWait(() -> {
                for (Window window : Window.getWindows()) {
                    if (window.isShowing() && window instanceof JDialog) {
                        for (JOptionPane pane : Components.find(((JDialog) window).getContentPane(), JOptionPane.class)) {
                            if (message.equals(pane.getMessage())) {
                                found[0] = pane;
                            }
                        }
                    }
                }
                if (found[0] != null) {
                    found[0].setValue(option);
                }
            });
            if (found[0] != null) {
                edt(() -> { });
                return;
            }
            Thread.sleep(50);
        }
        fail("no option pane saying: " + message);
    }

    /** The form of this type in a showing dialog; call on the event thread. */
    public static <T extends Component> T form(Class<T> type) {
        for (Window window : Window.getWindows()) {
            if (window.isShowing() && window instanceof JDialog) {
                List<T> found = Components.find(((JDialog) window).getContentPane(), type);
                if (!found.isEmpty()) {
                    return found.get(0);
                }
            }
        }
        throw new AssertionError("no dialog with a " + type.getSimpleName());
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The rows a reminder table shows, top to bottom, as "who amount". */
    public static List<String> rows(JTable table) {
        List<String> rows = new ArrayList<>();
        for (int row = 0; row < table.getRowCount(); row++) {
            int model = table.convertRowIndexToModel(row);
            rows.add(table.getModel().getValueAt(model, 2) + " " + table.getModel().getValueAt(model, 1));
        }
        return rows;
    }

    public static String text(String key) {
        return ResourceBundleWrapper.INSTANCE.getString(key);
    }
}
