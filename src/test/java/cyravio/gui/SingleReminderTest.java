/*
 * Creates two single reminders, one through the credit toolbar button and one through jMenuItem3,
 * and changes the in-memory time-format and decimal-mark settings between them. The test then
 * reads the incoming table, its total label and the stored entries. These checks show that each
 * form read its amount and time under the settings in force when it was saved. Both the table and
 * DBManager return the entries earliest first.
 */
package cyravio.gui;

import static cyravio.gui.Components.showing;
import static cyravio.gui.Gui.edt;
import static cyravio.gui.Gui.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Test;

import com.toedter.calendar.JDateChooser;

import cyravio.CyraVio;
import cyravio.DBManager;
import cyravio.Stored;
import cyravio.TestHome;
import cyravio.data.IncomingEntry;
import cyravio.gui.dialog.SingleTaskJPanel;

/**
 * New single reminders from the toolbar and the File menu, with a dot and AM/PM, then a comma and
 * the 24-hour clock.
 */
public class SingleReminderTest {

    private MainJFrame frame;

    @After
    public void close() throws Exception {
        edt(() -> frame.dispose());
    }

    /** Fills the open new-reminder form; the time goes in the spinner as the clock shows it. */
    private SingleTaskJPanel fill(String amount, String who, Date day, Date time, boolean income) {
        // Expects the form to be open already; the caller clicks the opener first.
        SingleTaskJPanel panel = showing(SingleTaskJPanel.class);
        ((JTextField) field(panel, "amountTF")).setText(amount);
        ((JTextField) field(panel, "whoTF")).setText(who);
        ((JDateChooser) field(panel, "jDateChooser1")).setDate(day);
        ((JSpinner) field(panel, "timeSpinner")).setValue(time);
        ((AbstractButton) field(panel, income ? "creditBT" : "debitBT")).setSelected(true);
        return panel;
    }

    @Test
    public void remindersFromToolbarAndMenuAreListedInDateOrderWithTotals() throws Exception {
        TestHome.start("single");
        frame = Components.mainWindow();
        // P goes with the dot in "12.50", and V below goes with the comma in "100,00", as the
        // stored amounts show.
        CyraVio.getSettings("TIME-FORMAT").setValueString("AM-PM");
        CyraVio.getSettings("DECIMAL_MARK").setValueString("P");
        edt(() -> {
            ((AbstractButton) field(frame, "buttonCredit")).doClick();
            // 9:30 with pmRB selected is stored as Stored.at(2, 21, 30), as the later assertion
            // expects.
            SingleTaskJPanel panel = fill("12.50", "Landlord", Stored.at(2, 0, 0), Stored.at(0, 9, 30), false);
            ((AbstractButton) field(panel, "pmRB")).setSelected(true);
            ((JComboBox<?>) field(panel, "jComboBox1")).setSelectedItem(Stored.category("Home"));
            ((JTextComponent) field(panel, "jTextArea1")).setText("rent");
            ((AbstractButton) field(panel, "saveButton")).doClick();
        });
        CyraVio.getSettings("TIME-FORMAT").setValueString("24h");
        CyraVio.getSettings("DECIMAL_MARK").setValueString("V");
        edt(() -> {
            ((AbstractButton) field(frame, "jMenuItem3")).doClick();
            SingleTaskJPanel panel = fill("100,00", "Employer", Stored.at(1, 0, 0), Stored.at(0, 20, 15), true);
            ((AbstractButton) field(panel, "saveButton")).doClick();
        });

        edt(() -> {
            CenterJPanel center = field(frame, "centerJPanel1");
            assertEquals(Arrays.asList("Employer 100.00", "Landlord 12.50"), Gui.rows(field(center, "incomingTable")));
            // The balance 87.50 is the 100.00 income less the 12.50 expense.
            assertTrue(((JLabel) field(center, "incomingTotalLabel")).getText().contains("87.50</font> - Incomes: 100.00 - Expenses: 12.50"));
        });
        List<IncomingEntry> stored = DBManager.getInstance().getIncomingList();
        // The day from the chooser and the hour from the spinner combine, giving day 1 at 20:15.
        assertEquals(Stored.at(1, 20, 15), stored.get(0).getWhenDate());
        assertEquals('C', stored.get(0).getType());
        assertEquals(Stored.at(2, 21, 30), stored.get(1).getWhenDate());
        assertEquals("Home", stored.get(1).getCategory().getDescCategory());
        assertEquals("rent", stored.get(1).getDetails());
    }
}
