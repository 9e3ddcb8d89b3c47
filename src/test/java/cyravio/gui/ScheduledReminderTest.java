/*
 * Tests scheduled reminders. A form is opened from a toolbar button or menu item and filled with
 * amount, who, first date and time, a repeat kind and until date, then saved. The occurrences then
 * appear in the incoming table, and listed counts them. The INCOMING-DAYS-WINDOW setting in force
 * at that save caps how far ahead they reach. The weekly test edits and removes the series from
 * the scheduled table and watches the incoming rows follow. The last test keeps one form open
 * across two refused saves and checks that the scheduled list did not grow.
 */
package cyravio.gui;

import static cyravio.gui.Components.clickLater;
import static cyravio.gui.Components.showing;
import static cyravio.gui.Gui.answer;
import static cyravio.gui.Gui.edt;
import static cyravio.gui.Gui.field;
import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.toedter.calendar.JDateChooser;

import cyravio.CyraVio;
import cyravio.DBManager;
import cyravio.Stored;
import cyravio.TestHome;
import cyravio.data.RepeatTypeVO;
import cyravio.gui.dialog.RepeatJPanel;
import cyravio.gui.dialog.ScheduledTaskJPanel;

/**
 * Scheduled reminders: a weekly one listed inside the incoming window, made again when edited in
 * the scheduled tab and dropped when removed there; the other repeat kinds up to their until date;
 * the missing dates the form refuses.
 */
public class ScheduledReminderTest {

    private MainJFrame frame;

    @BeforeClass
    public static void start() throws Exception {
        TestHome.start("scheduled");
        // Set once for the class, so the spinner values set from Stored.at and plus dates are read
        // on the 24-hour clock.
        CyraVio.getSettings("TIME-FORMAT").setValueString("24h");
    }

    @Before
    public void open() throws Exception {
        frame = Components.mainWindow();
    }

    @After
    public void close() throws Exception {
        edt(() -> frame.dispose());
    }

    /** Opens a new scheduled reminder by the toolbar button or menu item and fills it. */
    private ScheduledTaskJPanel fill(String opener, String who, Date first, RepeatTypeVO kind, Date until, Date... days) {
        ((AbstractButton) field(frame, opener)).doClick();
        // Must run on the event thread, as save and the last test arrange, since it clicks and
        // sets Swing components.
        ScheduledTaskJPanel panel = showing(ScheduledTaskJPanel.class);
        ((JTextField) field(panel, "amountTF")).setText("10");
        ((JTextField) field(panel, "whoTF")).setText(who);
        ((JDateChooser) field(panel, "jDateChooser1")).setDate(first);
        ((JSpinner) field(panel, "timeSpinner")).setValue(first);
        // The repeat settings live in a nested RepeatJPanel: typeCB picks the kind,
        // untilDateChooser the end, and each extra day is set in its own chooser and added with
        // addBT.
        RepeatJPanel repeat = field(panel, "repeatJPanel1");
        ((JComboBox<?>) field(repeat, "typeCB")).setSelectedItem(kind);
        ((JDateChooser) field(repeat, "untilDateChooser")).setDate(until);
        // With no days given the loop adds none, which the last test relies on to get the
        // missing-date refusal.
        for (Date day : days) {
            ((JDateChooser) field(repeat, "jDateChooser1")).setDate(day);
            ((AbstractButton) field(repeat, "addBT")).doClick();
        }
        return panel;
    }

    private void save(String opener, String who, Date first, RepeatTypeVO kind, Date until, Date... days) throws Exception {
        // Fills and saves in a single event-thread task, and the callers check the incoming rows
        // as soon as it returns.
        edt(() -> ((AbstractButton) field(fill(opener, who, first, kind, until, days), "saveButton")).doClick());
    }

    private int listed(String row) {
        // Counts rows equal to the given text, such as "Gym 10.00", so repeated occurrences of one
        // reminder add up.
        return Collections.frequency(Gui.rows(field(field(frame, "centerJPanel1"), "incomingTable")), row);
    }

    /**
     * Shifts Stored.at(1, 8, 0) by amount units of field; plus(Calendar.MONTH, 2) is that moment
     * two months on.
     */
    private static Date plus(int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(Stored.at(1, 8, 0));
        calendar.add(field, amount);
        return calendar.getTime();
    }

    @Test
    public void weeklyListedInTheWindowThenEditedAndRemovedInScheduledTab() throws Exception {
        CyraVio.getSettings("INCOMING-DAYS-WINDOW").setValueString("15");
        // Weekly from Stored.at(2, 9, 0) until Stored.at(60, 0, 0), saved through the debit
        // toolbar button.
        save("buttonDebit", "Gym", Stored.at(2, 9, 0), RepeatTypeVO.REPEAT_TYPE_WEEK, Stored.at(60, 0, 0));
        // Days 2 and 9; day 16 lies past the 15-day window.
        assertEquals(2, listed("Gym 10.00"));
        CenterJPanel center = field(frame, "centerJPanel1");
        JTable scheduled = field(center, "scheduledTable");
        // Selects whichever row holds "Gym" in column 1; it must be run inside an edt task.
        Runnable selectGym = () -> {
            for (int row = 0; row < scheduled.getRowCount(); row++) {
                if ("Gym".equals(scheduled.getValueAt(row, 1))) {
                    scheduled.setRowSelectionInterval(row, row);
                }
            }
        };
        edt(() -> {
            selectGym.run();
            ((AbstractButton) field(center, "schedulatedEditBtn")).doClick();
            ScheduledTaskJPanel panel = showing(ScheduledTaskJPanel.class);
            ((JTextField) field(panel, "amountTF")).setText("12");
            ((AbstractButton) field(panel, "saveButton")).doClick();
        });
        // Editing the series replaces its occurrences: none remain at 10.00 and the same two
        // appear at 12.00.
        assertEquals(0, listed("Gym 10.00"));
        assertEquals(2, listed("Gym 12.00"));
        edt(() -> {
            selectGym.run();
            ((AbstractButton) field(center, "schedulatedRemoveBtn")).doClick();
        });
        // Removing the scheduled reminder also takes its incoming occurrences away.
        assertEquals(0, listed("Gym 12.00"));
    }

    @Test
    public void monthYearAndDaysRepeatUntilTheirEndInsideTheWindow() throws Exception {
        // The 800-day window lets each series list every occurrence up to its until date: Salary
        // at months 0, 1 and 2, Insurance at years 0 and 1.
        CyraVio.getSettings("INCOMING-DAYS-WINDOW").setValueString("800");
        save("jMenuItem4", "Salary", plus(Calendar.MONTH, 0), RepeatTypeVO.REPEAT_TYPE_MONTH, plus(Calendar.MONTH, 2));
        save("jMenuItem4", "Insurance", plus(Calendar.YEAR, 0), RepeatTypeVO.REPEAT_TYPE_YEAR, plus(Calendar.YEAR, 1));
        // Narrowing to 15 is in force only for Dentist, and the assertions below still count the
        // Salary and Insurance rows saved before it.
        CyraVio.getSettings("INCOMING-DAYS-WINDOW").setValueString("15");
        // The days are added out of order; the one past the window must not hide the other.
        save("jMenuItem4", "Dentist", Stored.at(1, 8, 0), RepeatTypeVO.REPEAT_TYPE_DAYS, null, Stored.at(40, 0, 0), Stored.at(5, 0, 0));
        assertEquals(3, listed("Salary 10.00"));
        assertEquals(2, listed("Insurance 10.00"));
        // Dentist lists its first date and day 5, while day 40 lies past the 15-day window.
        assertEquals(2, listed("Dentist 10.00"));
    }

    @Test
    public void formRefusesDaysWithoutADateAndRepeatsWithoutUntil() throws Exception {
        int stored = DBManager.getInstance().getScheduledList().size();
        // A one-element array lets the event-thread task hand the panel back to the test thread.
        ScheduledTaskJPanel[] panel = new ScheduledTaskJPanel[1];
        edt(() -> panel[0] = fill("jMenuItem4", "Nobody", Stored.at(1, 8, 0), RepeatTypeVO.REPEAT_TYPE_DAYS, null));
        clickLater(field(panel[0], "saveButton"));
        // The days kind with no day added is refused with this prompt.
        answer("YOU MUST SET A DATE!", JOptionPane.OK_OPTION);
        edt(() -> ((JComboBox<?>) field(field(panel[0], "repeatJPanel1"), "typeCB")).setSelectedItem(RepeatTypeVO.REPEAT_TYPE_WEEK));
        clickLater(field(panel[0], "saveButton"));
        // Weekly with no until date is refused too, and the count compared next shows that neither
        // attempt stored anything.
        answer("YOU MUST SET UNTIL DATE!", JOptionPane.OK_OPTION);
        assertEquals(stored, DBManager.getInstance().getScheduledList().size());
    }
}
