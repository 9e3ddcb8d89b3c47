/*
 * Drives the Categories panel from the main window's menu against a fresh home, and checks each
 * change both in the stored rows and in what the rest of the window shows. The panel and the
 * reminder dialog appear after a click, so they are found with await. Stored rows are read from
 * DBManager's not-in-sync list, so a removed category is still found there with its deleted flag.
 * The two tests share one home started once per class, and close disposes every window after each
 * test.
 */
package cyravio.gui;

import static cyravio.gui.Components.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import cyravio.CyraVio;
import cyravio.DBManager;
import cyravio.TestHome;
import cyravio.data.Category;
import cyravio.data.Task;
import cyravio.data.TaskPK;
import cyravio.gui.dialog.CategoryJPanel;
import cyravio.gui.dialog.SingleTaskJPanel;
import cyravio.gui.util.ResourceBundleWrapper;
import cyravio.gui.util.SequenceGenerator;

/**
 * Tools, Categories: a category is added with a name and an emoji, renamed with another emoji and
 * removed; the reminder dialog's combo and the main lists follow.
 */
public class CategoriesTest {

    /**
     * Labels, buttons and menu items are matched by their bundle text, so the test follows the
     * interface language.
     */
    private static String text(String key) {
        return ResourceBundleWrapper.INSTANCE.getString(key);
    }

    @BeforeClass
    public static void start() throws Exception {
        TestHome.start("categories");
    }

    @After
    public void close() throws Exception {
        disposeAll();
    }

    private static CategoryJPanel openCategories(MainJFrame frame) throws Exception {
        onEdt(() -> {
            menuItem(frame, text("CATEGORIES")).doClick();
            return null;
        });
        // The panel appears only after the click has returned, so it is polled for rather than
        // looked up once.
        return await("the categories", () -> showing(CategoryJPanel.class));
    }

    /**
     * Selects the category of that name in the panel's list; false when it is not listed.
     */
    private static boolean select(CategoryJPanel panel, String name) {
        // The panel's first JList is taken as the category list, and its model entries are cast to
        // Category.
        JList<?> list = find(panel, JList.class).get(0);
        for (int i = 0; i < list.getModel().getSize(); i++) {
            if (((Category) list.getModel().getElementAt(i)).getDescCategory().equals(name)) {
                list.setSelectedIndex(i);
                return true;
            }
        }
        return false;
    }

    private static Category stored(String name) {
        // Only the not-in-sync list is searched, so a category must be waiting for sync to be
        // found; any other name fails with an AssertionError.
        for (Category category : DBManager.getInstance().getCategoryNotInSyncList()) {
            if (category.getDescCategory().equals(name)) {
                return category;
            }
        }
        throw new AssertionError("not stored: " + name);
    }

    @Test
    public void categoryIsAddedRenamedAndRemoved() throws Exception {
        MainJFrame frame = mainWindow();
        CategoryJPanel panel = openCategories(frame);
        // An array, so the lambdas running on the event thread can hand the chosen action commands
        // back to the test thread.
        String[] emoji = new String[2];
        onEdt(() -> {
            field(panel, text("CATEGORY"), JTextField.class).setText("Garden");
            // The third radio button is clicked, and its action command is kept as the image the
            // stored category must carry.
            JRadioButton radio = find(panel, JRadioButton.class).get(2);
            radio.doClick();
            emoji[0] = radio.getActionCommand();
            button(panel, text("ADD")).doClick();
            return null;
        });
        Category garden = stored("Garden");
        assertEquals(emoji[0], garden.getImage());
        assertTrue(garden.getIdUnique() > 10);
        assertEquals(CyraVio.getSettings("IDDEVICE").getValueInteger(), garden.getIdDevice());

        // A task due one day ahead (86400000 ms) is stored in the new category directly, so after
        // the rename a table in the main window has a row that names the category.
        Task task = new Task();
        TaskPK pk = new TaskPK();
        pk.setId(SequenceGenerator.getSequence("seq_task"));
        pk.setIdDevice(garden.getIdDevice());
        task.setPk(pk);
        task.setWho("Gardener");
        task.setType('D');
        task.setAmount(new BigDecimal("30.00"));
        task.setWhenDate(new Date(System.currentTimeMillis() + 86400000L));
        task.setCategory(garden);
        DBManager.getInstance().persist(task);

        onEdt(() -> {
            assertTrue(select(panel, "Garden"));
            field(panel, text("CATEGORY"), JTextField.class).setText("Garden and yard");
            JRadioButton radio = find(panel, JRadioButton.class).get(5);
            radio.doClick();
            emoji[1] = radio.getActionCommand();
            button(panel, text("SAVE")).doClick();
            return null;
        });
        assertEquals(emoji[1], stored("Garden and yard").getImage());
        // The rename keeps the same id, so it edits the existing row instead of adding one.
        assertEquals(garden.getId(), stored("Garden and yard").getId());
        // The main window must show the new name in one of its tables without being reloaded here.
        assertTrue(onEdt(() -> tableWith(frame.getContentPane(), "Garden and yard") != null));
        List<String> offered = combo(frame);
        assertTrue(offered.contains("Garden and yard"));
        // A new reminder dialog must offer only the new name and no longer the old one.
        assertFalse(offered.contains("Garden"));

        onEdt(() -> {
            assertTrue(select(panel, "Garden and yard"));
            button(panel, text("REMOVE")).doClick();
            // After REMOVE the name must be gone from the panel's list within the same
            // event-thread call.
            assertFalse(select(panel, "Garden and yard"));
            return null;
        });
        // the row stays, marked deleted and out of sync, so the removal reaches the server
        assertTrue(stored("Garden and yard").isDeleted());
        assertFalse(combo(frame).contains("Garden and yard"));
    }

    @Test
    public void blankNameAddsNothingAndRenameWithoutEmojiKeepsTheImage() throws Exception {
        CategoryJPanel panel = openCategories(mainWindow());
        // The count taken before is compared with the count after, so the blank name of two spaces
        // must add no row.
        int before = DBManager.getInstance().getCategoryList().size();
        onEdt(() -> {
            field(panel, text("CATEGORY"), JTextField.class).setText("  ");
            button(panel, text("ADD")).doClick();
            // The bank category is found by its bundle name and renamed to Savings with no radio
            // button clicked.
            assertTrue(select(panel, text("BANK")));
            field(panel, text("CATEGORY"), JTextField.class).setText("Savings");
            button(panel, text("SAVE")).doClick();
            return null;
        });
        assertEquals(before, DBManager.getInstance().getCategoryList().size());
        // Saving without a chosen emoji must leave the image stored before in place.
        assertEquals("unicode/1f4b0.png", stored("Savings").getImage());
    }

    /**
     * The category names a new reminder dialog, opened from the toolbar, offers.
     */
    private static List<String> combo(MainJFrame frame) throws Exception {
        onEdt(() -> {
            button(frame.getContentPane(), text("NEW REMINDER")).doClick();
            return null;
        });
        // Each call opens a new dialog from the toolbar, waits until it shows and disposes it at
        // the end, so the helper can be called more than once in a test.
        SingleTaskJPanel reminder = await("the reminder dialog", () -> showing(SingleTaskJPanel.class));
        return onEdt(() -> {
            List<String> names = new ArrayList<>();
            JComboBox<?> combo = find(reminder, JComboBox.class).get(0);
            for (int i = 0; i < combo.getItemCount(); i++) {
                names.add(((Category) combo.getItemAt(i)).getDescCategory());
            }
            // Disposing here keeps a later call's showing lookup from finding this dialog instead
            // of the new one.
            SwingUtilities.getWindowAncestor(reminder).dispose();
            return names;
        });
    }
}
