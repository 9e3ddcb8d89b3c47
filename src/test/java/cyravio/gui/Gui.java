package cyravio.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import cyravio.gui.util.ResourceBundleWrapper;

/**
 * For the reminder tests, beside {@link Components}: the private fields of the program's forms,
 * the rows of its reminder tables, and its option panes answered by their bundle text.
 */
public class Gui {

    /**
     * Runs on the event thread and waits for it and for the events it posted. An action stuck
     * behind a message nobody expected closes that message and fails with it.
     */
    public static void edt(Runnable action) throws Exception {
        FutureTask<Void> task = new FutureTask<>(action, null);
        SwingUtilities.invokeLater(task);
        try {
            task.get(20, TimeUnit.SECONDS);
        } catch (TimeoutException e) {
            fail("stuck behind the message: " + Components.closeMessage(JOptionPane.CLOSED_OPTION));
        } catch (ExecutionException e) {
            if (e.getCause() instanceof Error) {
                throw (Error) e.getCause();
            }
            throw (Exception) e.getCause();
        }
        SwingUtilities.invokeAndWait(() -> { });
    }

    /** Waits for the option pane, checks it shows this bundle text, and answers it. */
    public static void answer(String key, int option) throws Exception {
        assertEquals(ResourceBundleWrapper.INSTANCE.getString(key), Components.closeMessage(option));
        edt(() -> { });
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
}
