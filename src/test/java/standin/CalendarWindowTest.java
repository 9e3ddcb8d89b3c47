/*
 * Drives the main window's reminder dialog and Settings against the calendar service that
 * Setup.start makes reachable, and checks each outcome by reading the event back with a separate
 * CalendarService client. The helpers fill, newReminder, edit and save act on the event thread
 * through onEdt, while the waits for dialogs, messages and answers run on the test thread through
 * await, poll and closeMessage. Both tests share one database, started once for the class, so the
 * authorization test first clears any calendar settings the other test may have left behind.
 */
package standin;

import static cyravio.TestHome.stored;
import static cyravio.gui.Components.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.gdata.client.calendar.CalendarService;
import com.google.gdata.data.calendar.CalendarEventEntry;
import com.google.gdata.util.ResourceNotFoundException;

import java.awt.Container;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import cyravio.CyraVio;
import cyravio.DBManager;
import cyravio.GCalManager;
import cyravio.SyncManager;
import cyravio.data.IncomingEntry;
import cyravio.gui.MainJFrame;
import cyravio.gui.dialog.GCalAuthJPanel;
import cyravio.gui.dialog.SettingsJPanel;
import cyravio.gui.dialog.SingleTaskJPanel;
import cyravio.gui.util.ResourceBundleWrapper;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Google Calendar as the windows use it: the authorization in the Settings, and reminders saved,
 * edited, unchecked and deleted with add-to-calendar, against the stand-in's calendar, with a sync
 * account whose automatic sync runs beside each calendar call.
 */
public class CalendarWindowTest {

    /**
     * One server and one database serve both tests; per-test state is not reset between them.
     */
    @BeforeClass
    public static void start() throws Exception {
        Setup.start("calendar-window");
    }

    /**
     * Closes every window a test opened, including dialogs left open by a failed assertion.
     */
    @After
    public void close() throws Exception {
        disposeAll();
    }

    /**
     * Every label, button text and message is looked up by resource key, so the tests work in
     * whichever locale the bundle resolves to.
     */
    private static String text(String key) {
        return ResourceBundleWrapper.INSTANCE.getString(key);
    }

    /**
     * Fills the open reminder dialog; a null field is left as it is.
     */
    private static void fill(SingleTaskJPanel reminder, String amount, String who, String details, boolean calendar) throws Exception {
        onEdt(() -> {
            if (amount != null) {
                // Fields are found by their label text, so a renamed label key breaks the lookup
                // rather than the value.
                field(reminder, text("AMOUNT"), JTextField.class).setText(amount);
            }
            // Who is always written, unlike amount and details, so callers pass the current name
            // even when it does not change.
            field(reminder, text("WHO"), JTextField.class).setText(who);
            if (details != null) {
                field(reminder, text("DETAILS"), JTextArea.class).setText(details);
            }
            // The calendar checkbox is set on every call, so each save states explicitly whether
            // the reminder goes to the calendar.
            button(reminder, JCheckBox.class, text("ADD TO GOOGLE CALENDAR")).setSelected(calendar);
            return null;
        });
    }

    private static SingleTaskJPanel newReminder(MainJFrame frame) throws Exception {
        onEdt(() -> {
            button(frame.getContentPane(), text("NEW REMINDER")).doClick();
            return null;
        });
        // The dialog is shown from the click on the event thread; await polls from the test thread
        // until a SingleTaskJPanel is showing.
        return await("the reminder dialog", () -> showing(SingleTaskJPanel.class));
    }

    /**
     * Double-clicks the incoming reminder of that name, which opens it for editing.
     */
    private static SingleTaskJPanel edit(JTable incoming, String who) throws Exception {
        onEdt(() -> {
            for (int row = 0; row < incoming.getRowCount(); row++) {
                for (int column = 0; column < incoming.getColumnCount(); column++) {
                    if (who.equals(incoming.getValueAt(row, column))) {
                        // The row is selected before the event is sent, so the table's selection
                        // and the click agree on the reminder.
                        incoming.setRowSelectionInterval(row, row);
                        // A MOUSE_CLICKED event with click count 2 at point (5, 5) counts as a
                        // double click; every cell that matches the name gets one.
                        incoming.dispatchEvent(new MouseEvent(incoming, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 2, false));
                    }
                }
            }
            return null;
        });
        return await("the reminder dialog", () -> showing(SingleTaskJPanel.class));
    }

    /**
     * The button key is passed as a resource key, for example "SAVE" or "DELETE".
     */
    private static void save(SingleTaskJPanel reminder, String button) throws Exception {
        onEdt(() -> {
            button(reminder, text(button)).doClick();
            return null;
        });
    }

    private static IncomingEntry reminder(String who) {
        // Returns the first incoming entry with that name, or null when none is stored yet, which
        // lets poll wait on it.
        return DBManager.getInstance().getIncomingList().stream().filter(e -> e.getWho().equals(who)).findFirst().orElse(null);
    }

    @Test
    public void reminderIsAddedEditedUncheckedAndDeletedOnTheCalendar() throws Exception {
        // Registering returns the password from the printed mail; its token then makes the account
        // below a working sync account, so automatic syncs run during the calendar calls.
        String password = Setup.register("gil@example.org");
        Setup.account("gil@example.org", password, SyncManager.getToken("gil@example.org", password));
        // The test relies on this call leaving its token in AUTH_TOKEN_GCAL, which is read back
        // two lines down.
        GCalManager.getAuthToken("erin@example.org", "secret");
        // A client of its own, holding the program's calendar token, reads events straight from
        // the calendar and independently of the window.
        CalendarService calendar = new CalendarService("test");
        calendar.setUserToken(CyraVio.getSettings("AUTH_TOKEN_GCAL").getValueString());
        MainJFrame frame = mainWindow();
        // Takes the first table on the first tab of the first tabbed pane, which is the incoming
        // list that edit() clicks.
        JTable incoming = onEdt(() -> find((Container) find(frame.getContentPane(), JTabbedPane.class).get(0).getComponentAt(0), JTable.class).get(0));
        // The lists reload when the dialog closes, when the calendar has answered and when the
        // sync has.
        AtomicInteger reloads = new AtomicInteger();
        // Each time the table gets a new model, that counts as one reload.
        incoming.addPropertyChangeListener("model", e -> reloads.incrementAndGet());

        SingleTaskJPanel dialog = newReminder(frame);
        fill(dialog, "80", "Dentist", "Check-up", true);
        // The count is taken before the save, so the wait below only counts reloads caused by this
        // save.
        int before = reloads.get();
        save(dialog, "SAVE");
        poll("the calendar's and the sync's answers", () -> reloads.get() >= before + 3);
        // The edit link stored on the entry is the calendar address of its event, used again after
        // the edit and the uncheck.
        String link = reminder("Dentist").getEditLink();
        CalendarEventEntry event = calendar.getEntry(new URL(link), CalendarEventEntry.class);
        assertTrue(event.getPlainTextContent().contains("Dentist"));
        assertTrue(event.getPlainTextContent().contains("Check-up"));

        dialog = edit(incoming, "Dentist");
        // Only the name changes; null leaves amount and details as they were, and the checkbox
        // stays on.
        fill(dialog, null, "Orthodontist", null, true);
        int edited = reloads.get();
        save(dialog, "SAVE");
        poll("the calendar's and the sync's answers", () -> reloads.get() >= edited + 3);
        event = calendar.getEntry(new URL(link), CalendarEventEntry.class);
        assertTrue(event.getPlainTextContent().contains("Orthodontist"));
        // After the update the stored entry carries the event's current etag, so the next edit
        // acts on the latest version.
        assertEquals(event.getEtag(), reminder("Orthodontist").getEtag());

        dialog = edit(incoming, "Orthodontist");
        fill(dialog, null, "Orthodontist", null, false);
        int unchecked = reloads.get();
        save(dialog, "SAVE");
        // Unchecking gives no calendar answer to reload on, so only two reloads are waited for.
        poll("the sync's answer", () -> reloads.get() >= unchecked + 2);
        // The event at the old link is gone once the reminder no longer asks for the calendar.
        assertThrows(ResourceNotFoundException.class, () -> calendar.getEntry(new URL(link), CalendarEventEntry.class));

        dialog = newReminder(frame);
        fill(dialog, "30", "Optician", null, true);
        int added = reloads.get();
        save(dialog, "SAVE");
        poll("the calendar's and the sync's answers", () -> reloads.get() >= added + 3);
        String second = reminder("Optician").getEditLink();
        // Delete is pressed in the edit dialog of the newly saved reminder.
        save(edit(incoming, "Optician"), "DELETE");
        // No reload count is used here; the calendar is polled until the event's link answers with
        // ResourceNotFoundException.
        poll("the event to go", () -> {
            try {
                calendar.getEntry(new URL(second), CalendarEventEntry.class);
                return false;
            } catch (ResourceNotFoundException e) {
                return true;
            }
        });
    }

    @Test
    public void authorizationIsRefusedThenGivenAndRemoved() throws Exception {
        // Whichever test runs first, calendar settings left by the other test are deleted, so the
        // Settings offer to set up authorization.
        for (String name : new String[]{"AUTH_TOKEN_GCAL", "USERNAME_GCAL"}) {
            if (stored(name) != null) {
                DBManager.getInstance().delete(CyraVio.getSettings(name));
            }
        }
        // Refreshes the settings the program holds after the deletes and before the window opens.
        CyraVio.refreshSettings();
        MainJFrame frame = mainWindow();
        SettingsJPanel settings = openPreferences(frame);
        onEdt(() -> {
            button(settings, text("SET AUTHENTICATION FOR GOOGLE CALENDAR")).doClick();
            return null;
        });
        // The Settings button opens the Google login dialog, which is awaited from the test
        // thread.
        GCalAuthJPanel login = await("the Google login", () -> showing(GCalAuthJPanel.class));
        // Clicked later rather than through onEdt, because the click shows a message that
        // closeMessage then reads and closes.
        clickLater(button(login, text("SAVE")));
        // Saving with empty fields gives the access error.
        assertEquals(text("ERROR IN ACCESS TO GOOGLE CALENDAR!"), closeMessage());

        onEdt(() -> {
            field(login, text("USERNAME"), JTextField.class).setText("fay@example.org");
            // The password field is found by the literal label "Password", not through a resource
            // key.
            field(login, "Password", JPasswordField.class).setText("secret");
            button(login, text("SAVE")).doClick();
            return null;
        });
        // After a successful login the authorization button changes its text to the remove offer;
        // the wait ends when a button shows that text.
        JButton remove = await("the offer to remove it", () -> find(settings, JButton.class).stream()
                .filter(b -> text("REMOVE GOOGLE AUTHORIZATION").equals(b.getText())).findFirst().orElse(null));
        assertEquals("fay@example.org", stored("USERNAME_GCAL"));

        onEdt(() -> {
            remove.doClick();
            return null;
        });
        assertNull(stored("AUTH_TOKEN_GCAL"));
        assertNull(stored("USERNAME_GCAL"));
        // The same button goes back to offering to set up authorization once it has been pressed.
        assertEquals(text("SET AUTHENTICATION FOR GOOGLE CALENDAR"), onEdt(remove::getText));
        onEdt(() -> {
            ((JDialog) SwingUtilities.getWindowAncestor(settings)).dispose();
            return null;
        });

        // a reminder that asks for the calendar now hears that it is not authorized
        SingleTaskJPanel dialog = newReminder(frame);
        fill(dialog, "12", "Hairdresser", null, true);
        clickLater(button(dialog, text("SAVE")));
        // Without a calendar token, saving with the calendar box checked gives the ENA1 message.
        assertEquals(text("ENA1"), closeMessage());
        // The reminder is still stored, but with its calendar flag cleared.
        assertFalse(poll("the reminder", () -> reminder("Hairdresser")).isAddToGCal());
    }
}
