/*
 * Tests the two report panels, one by month and one by year, against completed entries stored once
 * for the whole class. These sit at day 0, one month earlier and two years earlier. Each test
 * opens a new main window and reaches each panel's combo, table, total label and buttons by field
 * name. Choosing a combo index refills that panel's table and total for the period, and the year
 * panel opens on the current year. The last test adds a fourth entry, reloads the open window,
 * then filters, edits and removes it.
 */
package cyravio.gui;

import static cyravio.gui.Components.showing;
import static cyravio.gui.Gui.edt;
import static cyravio.gui.Gui.field;
import static cyravio.gui.Gui.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import cyravio.Stored;
import cyravio.TestHome;
import cyravio.gui.dialog.FilterPanel;
import cyravio.gui.dialog.SingleTaskJPanel;

/**
 * The completed reports by month and by year: the period chosen in the combo, this year's at the
 * start, and a reminder filtered, edited and removed in a report.
 */
public class ReportTest {

    private MainJFrame frame;
    private ReportJPanel month;
    private ReportJPanel year;

    /**
     * Counts back from Stored.at(0, 0, 1), the moment the Employer entry uses, by amount units of
     * the Calendar field; ago(Calendar.MONTH, 1) is that moment one month earlier.
     */
    private static Date ago(int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(Stored.at(0, 0, 1));
        calendar.add(field, -amount);
        return calendar.getTime();
    }

    /**
     * Stored once for every test, so each test sees all three entries plus whatever an earlier
     * test left behind.
     */
    @BeforeClass
    public static void store() throws Exception {
        TestHome.start("report");
        Stored.task("Employer", "100", 'C', Stored.at(0, 0, 1), "Family", true);
        Stored.task("Electric", "80.40", 'D', ago(Calendar.MONTH, 1), "Home", true);
        Stored.task("Bonus", "250", 'C', ago(Calendar.YEAR, 2), "Bank", true);
    }

    @Before
    public void open() throws Exception {
        frame = Components.mainWindow();
        month = field(field(frame, "centerJPanel1"), "reportJPanelByMonth");
        year = field(field(frame, "centerJPanel1"), "reportJPanelByYear");
    }

    @After
    public void close() throws Exception {
        edt(() -> frame.dispose());
    }

    @Test
    public void comboListsTheChosenMonthOrYearWithItsTotals() throws Exception {
        // Month index 1 and year index 2 are expected to pick the periods of Electric and Bonus,
        // one month and two years back.
        edt(() -> {
            ((JComboBox<?>) field(month, "jComboBox1")).setSelectedIndex(1);
            ((JComboBox<?>) field(year, "jComboBox1")).setSelectedIndex(2);
        });
        edt(() -> {
            assertEquals(Arrays.asList("Electric 80.40"), rows(field(month, "reportTable")));
            // The label must carry the period's income and expense totals to two decimals.
            assertTrue(((JLabel) field(month, "totalLabel")).getText().contains("Incomes: 0.00 - Expenses: 80.40"));
            assertEquals(Arrays.asList("Bonus 250.00"), rows(field(year, "reportTable")));
            assertTrue(((JLabel) field(year, "totalLabel")).getText().contains("Incomes: 250.00 - Expenses: 0.00"));
        });
    }

    @Test
    public void yearReportStartsWithThisYearOnly() throws Exception {
        edt(() -> {
            assertTrue(rows(field(year, "reportTable")).contains("Employer 100.00"));
            // Bonus, two years old, must stay hidden until an earlier year is chosen.
            assertFalse(rows(field(year, "reportTable")).contains("Bonus 250.00"));
        });
    }

    @Test
    public void filterEditAndRemoveInAReport() throws Exception {
        Stored.task("Plumber (home)", "45", 'D', Stored.at(0, 0, 2), "Home", true);
        // The entry is stored after the window opened, so reloadData is needed before the report
        // can list it.
        edt(() -> frame.reloadData());
        JTable table = field(month, "reportTable");
        // The parenthesis in the search text must match as an ordinary character, since the result
        // below expects the row.
        edt(() -> {
            ((AbstractButton) field(month, "filterBtn")).doClick();
            FilterPanel filter = showing(FilterPanel.class);
            ((JTextField) field(filter, "whoTF")).setText("Plumber (");
            ((AbstractButton) field(filter, "searchButton")).doClick();
        });
        edt(() -> {
            assertEquals(Arrays.asList("Plumber (home) 45.00"), rows(table));
            table.setRowSelectionInterval(0, 0);
            ((AbstractButton) field(month, "reportEditBtn")).doClick();
            SingleTaskJPanel panel = showing(SingleTaskJPanel.class);
            ((JTextField) field(panel, "amountTF")).setText("47.50");
            ((AbstractButton) field(panel, "saveButton")).doClick();
        });
        edt(() -> {
            assertEquals(Arrays.asList("Plumber (home) 47.50"), rows(table));
            table.setRowSelectionInterval(0, 0);
            ((AbstractButton) field(month, "reportRemoveBtn")).doClick();
        });
        // Removing from the report raises no prompt, so the table is empty right after the click.
        edt(() -> assertTrue(rows(table).isEmpty()));
    }
}
