/*
 * Stores three reminders for today once per class: two expenses in Medical and one income in
 * Family, two of them by Dentist. A fresh main window opens before each test and is disposed after
 * it. The center panel, its incoming table and its controls are read through private fields by
 * reflection. filter drives the filter dialog on the event thread: it clicks the filter button,
 * then either fills the dialog and searches or, with a null who, stops there to remove the filter.
 * Rows are read as "who amount" and checked together with the totals label.
 */
package cyravio.gui;

import static cyravio.gui.Components.showing;
import static cyravio.gui.Gui.edt;
import static cyravio.gui.Gui.field;
import static cyravio.gui.Gui.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import cyravio.Stored;
import cyravio.TestHome;
import cyravio.gui.dialog.FilterPanel;

/**
 * The incoming list's filter: by who, by category, by both, and removed again, with the totals
 * following the rows left; and the selected row painted as selected once filtered.
 */
public class FilterTest {

    private MainJFrame frame;
    private CenterJPanel center;
    private JTable incoming;

    @BeforeClass
    public static void store() throws Exception {
        TestHome.start("filter");
        // The times 00:01, 00:02 and 00:03 today give the rows the order that the expected lists
        // below follow.
        Stored.task("Dentist", "50", 'D', Stored.at(0, 0, 1), "Medical", false);
        Stored.task("Pharmacy", "20", 'D', Stored.at(0, 0, 2), "Medical", false);
        Stored.task("Dentist", "10", 'C', Stored.at(0, 0, 3), "Family", false);
    }

    @Before
    public void open() throws Exception {
        frame = Components.mainWindow();
        center = field(frame, "centerJPanel1");
        incoming = field(center, "incomingTable");
    }

    @After
    public void close() throws Exception {
        edt(() -> frame.dispose());
    }

    /** Sets a filter through the filter dialog, or removes the one set. */
    private void filter(String who, String category) throws Exception {
        edt(() -> {
            ((AbstractButton) field(center, "filterBtn")).doClick();
            if (who != null) {
                FilterPanel panel = showing(FilterPanel.class);
                ((JTextField) field(panel, "whoTF")).setText(who);
                JComboBox<?> categories = field(panel, "categoryCB");
                // Index 0 is skipped, so the first combo entry is never chosen; a null or
                // unmatched category leaves the combo as it is.
                for (int i = 1; i < categories.getItemCount(); i++) {
                    if (categories.getItemAt(i).toString().equals(category)) {
                        categories.setSelectedIndex(i);
                    }
                }
                ((AbstractButton) field(panel, "searchButton")).doClick();
            }
        });
    }

    private String totals() {
        return ((JLabel) field(center, "incomingTotalLabel")).getText();
    }

    @Test
    public void filterByWhoByCategoryAndBothThenRemove() throws Exception {
        filter("Dentist", null);
        edt(() -> {
            // The who filter keeps both Dentist rows, income and expense, and the totals count
            // only them: 10.00 in and 50.00 out.
            assertEquals(Arrays.asList("Dentist 50.00", "Dentist 10.00"), rows(incoming));
            assertTrue(totals(), totals().contains("Incomes: 10.00 - Expenses: 50.00"));
        });
        filter(null, null);
        // An empty who together with a category filters by category alone.
        filter("", "Medical");
        edt(() -> assertEquals(Arrays.asList("Dentist 50.00", "Pharmacy 20.00"), rows(incoming)));
        filter(null, null);
        filter("Dentist", "Medical");
        edt(() -> {
            assertEquals(Arrays.asList("Dentist 50.00"), rows(incoming));
            assertTrue(totals(), totals().contains("Incomes: 0.00 - Expenses: 50.00"));
        });
        filter(null, null);
        edt(() -> {
            assertEquals(3, incoming.getRowCount());
            // With no filter, all three rows are back and expenses are 50.00 + 20.00 = 70.00.
            assertTrue(totals(), totals().contains("Incomes: 10.00 - Expenses: 70.00"));
        });
    }

    @Test
    public void textWithABracketIsMatchedAsItIsAndKeptOnReload() throws Exception {
        // The bracket must be matched as plain text, so no row matches, and after reloadData the
        // filter must still hold, leaving the table empty.
        filter("Dentist [", null);
        edt(() -> frame.reloadData());
        edt(() -> assertEquals(0, incoming.getRowCount()));
    }

    @Test
    public void selectedRowIsPaintedAsSelectedOnceFiltered() throws Exception {
        filter("Dentist", null);
        edt(() -> {
            // Selecting view row 1 of the filtered table must paint that row, not row 0, in the
            // look-and-feel selection colour; prepareRenderer gives the background a cell would be
            // painted with.
            incoming.setRowSelectionInterval(1, 1);
            Object selected = UIManager.getColor("Table.selectionBackground");
            assertEquals(selected, incoming.prepareRenderer(incoming.getCellRenderer(1, 0), 1, 0).getBackground());
            assertNotEquals(selected, incoming.prepareRenderer(incoming.getCellRenderer(0, 0), 0, 0).getBackground());
        });
    }
}
