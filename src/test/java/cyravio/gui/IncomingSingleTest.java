/*
 * Follows a one-off reminder through the incoming table. A double click opens its form, the
 * complete button moves an entry into the month report, and the remove button deletes one without
 * any prompt. The closing assertions read DBManager to confirm that the table matches what was
 * stored.
 */
package cyravio.gui;

import static cyravio.gui.Components.showing;
import static cyravio.gui.Gui.edt;
import static cyravio.gui.Gui.field;
import static cyravio.gui.Gui.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

import cyravio.DBManager;
import cyravio.Stored;
import cyravio.TestHome;
import cyravio.gui.dialog.SingleTaskJPanel;

/**
 * A single reminder in the incoming list: edited by double click, completed into the month's
 * report, removed by the button.
 */
public class IncomingSingleTest {

    private MainJFrame frame;

    @After
    public void close() throws Exception {
        edt(() -> frame.dispose());
    }

    @Test
    public void editByDoubleClickCompleteAndRemove() throws Exception {
        TestHome.start("incoming-single");
        // Landlord is an expense at day 0 and Employer an income at day 1, neither completed, and
        // the table lists them in that order.
        Stored.task("Landlord", "12.50", 'D', Stored.at(0, 0, 1), "Home", false);
        Stored.task("Employer", "100.00", 'C', Stored.at(0, 0, 2), "Family", false);
        frame = Components.mainWindow();
        CenterJPanel center = field(frame, "centerJPanel1");
        JTable incoming = field(center, "incomingTable");
        JTable month = field(field(center, "reportJPanelByMonth"), "reportTable");

        edt(() -> {
            incoming.setRowSelectionInterval(0, 0);
            // A MOUSE_CLICKED event with a click count of 2 at point (5, 5) is what opens the edit
            // form for the selected row.
            incoming.dispatchEvent(new MouseEvent(incoming, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false));
            SingleTaskJPanel panel = showing(SingleTaskJPanel.class);
            ((JTextField) field(panel, "amountTF")).setText("15.75");
            ((AbstractButton) field(panel, "saveButton")).doClick();
        });
        edt(() -> {
            assertEquals(Arrays.asList("Landlord 15.75", "Employer 100.00"), rows(incoming));
            // Row 1 is Employer, which completing moves out of the incoming list into the month
            // report.
            incoming.setRowSelectionInterval(1, 1);
            ((AbstractButton) field(center, "incomingCompleteBtn")).doClick();
        });
        edt(() -> {
            assertEquals(Arrays.asList("Landlord 15.75"), rows(incoming));
            assertEquals(Arrays.asList("Employer 100.00"), rows(month));
            // The remove button raises no prompt here, so a plain doClick inside edt is enough.
            incoming.setRowSelectionInterval(0, 0);
            ((AbstractButton) field(center, "incomingRemoveBtn")).doClick();
        });
        edt(() -> assertTrue(rows(incoming).isEmpty()));
        // The database agrees: nothing is incoming, and the one completed Employer entry is in the
        // reports.
        assertTrue(DBManager.getInstance().getIncomingList().isEmpty());
        assertEquals(1, DBManager.getInstance().getReportList().size());
    }
}
