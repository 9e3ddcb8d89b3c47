/*
 * Drives one weekly reminder's occurrences through the incoming table of the main window, and each
 * step checks the table before it selects the next row. Editing asks whether the change covers the
 * series. NO opens the single-reminder form for the selected occurrence, and YES opens the
 * scheduled form for all of them. Completing moves an occurrence into the month report, and
 * removing asks again whether to drop every repetition. Each step that raises a confirmation
 * clicks through clickLater and then calls answer with that prompt's text.
 */
package cyravio.gui;

import static cyravio.gui.Components.clickLater;
import static cyravio.gui.Components.showing;
import static cyravio.gui.Gui.answer;
import static cyravio.gui.Gui.edt;
import static cyravio.gui.Gui.field;
import static cyravio.gui.Gui.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

import cyravio.Stored;
import cyravio.TestHome;
import cyravio.gui.dialog.ScheduledTaskJPanel;
import cyravio.gui.dialog.SingleTaskJPanel;

/**
 * An occurrence of a weekly reminder in the incoming list: edited alone or with its whole series,
 * completed, removed alone or with all its repetitions.
 */
public class IncomingRepeatTest {

    /**
     * Opened inside the test and disposed on the event thread after it.
     */
    private MainJFrame frame;

    @After
    public void close() throws Exception {
        edt(() -> frame.dispose());
    }

    @Test
    public void editThisOrSeriesCompleteAndRemoveOneOrAll() throws Exception {
        TestHome.start("incoming-repeat");
        // Weekly "Gym" at 20 from Stored.at(0, 0, 5) until Stored.at(21, 0, 0); the first
        // assertion expects three occurrences listed.
        Stored.weekly("Gym", "20", Stored.at(0, 0, 5), Stored.at(21, 0, 0));
        frame = Components.mainWindow();
        CenterJPanel center = field(frame, "centerJPanel1");
        JTable incoming = field(center, "incomingTable");

        edt(() -> incoming.setRowSelectionInterval(0, 0));
        clickLater(field(center, "incomingEditBtn"));
        // NO edits this occurrence alone, so only row 0 takes the new amount 30.
        answer("THIS IS A REPEATABLE REMINDER", JOptionPane.NO_OPTION);
        edt(() -> {
            SingleTaskJPanel panel = showing(SingleTaskJPanel.class);
            ((JTextField) field(panel, "amountTF")).setText("30");
            ((AbstractButton) field(panel, "saveButton")).doClick();
        });
        edt(() -> {
            assertEquals(Arrays.asList("Gym 30.00", "Gym 20.00", "Gym 20.00"), rows(incoming));
            incoming.setRowSelectionInterval(1, 1);
        });
        clickLater(field(center, "incomingEditBtn"));
        // YES edits the whole series from row 1, and the next assertion shows that the row edited
        // alone at 30 also becomes 25.
        answer("THIS IS A REPEATABLE REMINDER", JOptionPane.YES_OPTION);
        edt(() -> {
            ScheduledTaskJPanel panel = showing(ScheduledTaskJPanel.class);
            ((JTextField) field(panel, "amountTF")).setText("25");
            ((AbstractButton) field(panel, "saveButton")).doClick();
        });
        edt(() -> {
            assertEquals(Arrays.asList("Gym 25.00", "Gym 25.00", "Gym 25.00"), rows(incoming));
            incoming.setRowSelectionInterval(0, 0);
            ((AbstractButton) field(center, "incomingCompleteBtn")).doClick();
        });
        // Completing row 0 puts it in the month report and leaves two occurrences in the incoming
        // list, which the next removal relies on.
        edt(() -> {
            assertEquals(Arrays.asList("Gym 25.00"), rows(field(field(center, "reportJPanelByMonth"), "reportTable")));
            incoming.setRowSelectionInterval(0, 0);
        });
        clickLater(field(center, "incomingRemoveBtn"));
        // NO drops only the selected occurrence, so two rows become one.
        answer("THIS IS A REPEATABLE REMINDER.DO YOU WANT TO DELETE ALL REPETITIONS?", JOptionPane.NO_OPTION);
        edt(() -> {
            assertEquals(Arrays.asList("Gym 25.00"), rows(incoming));
            incoming.setRowSelectionInterval(0, 0);
        });
        clickLater(field(center, "incomingRemoveBtn"));
        // YES deletes every repetition, so both the incoming list and the scheduled table end
        // empty.
        answer("THIS IS A REPEATABLE REMINDER.DO YOU WANT TO DELETE ALL REPETITIONS?", JOptionPane.YES_OPTION);
        edt(() -> {
            assertTrue(rows(incoming).isEmpty());
            assertEquals(0, ((JTable) field(center, "scheduledTable")).getRowCount());
        });
    }
}
