/*
 * Walks a new-reminder form, opened by the credit toolbar button, through refused saves, each
 * answered from the test thread, and then one save that goes through. An empty amount and "1.234"
 * are both refused. With remCB checked the save is refused and nothing is stored. With gcalCB
 * checked instead, a prompt still appears, but the reminder is stored with its calendar flag
 * cleared.
 */
package cyravio.gui;

import static cyravio.gui.Components.clickLater;
import static cyravio.gui.Gui.answer;
import static cyravio.gui.Gui.edt;
import static cyravio.gui.Gui.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

import cyravio.DBManager;
import cyravio.TestHome;
import cyravio.data.IncomingEntry;
import cyravio.gui.dialog.SingleTaskJPanel;

/**
 * The mistakes the new-reminder form refuses, and the calendar flag it drops without a token.
 */
public class SingleReminderMistakesTest {

    private MainJFrame frame;

    @After
    public void close() throws Exception {
        edt(() -> frame.dispose());
    }

    @Test
    public void saveRefusesWrongAmountsAndMailWithoutAccountAndDropsCalendarWithoutToken() throws Exception {
        TestHome.start("single-mistakes");
        frame = Components.mainWindow();
        // Holds the panel that the event-thread task finds, for use outside it.
        SingleTaskJPanel[] panel = new SingleTaskJPanel[1];
        edt(() -> {
            ((AbstractButton) field(frame, "buttonCredit")).doClick();
            panel[0] = Components.showing(SingleTaskJPanel.class);
        });
        // Nothing is typed yet, so the empty amount gives the first refusal.
        clickLater(field(panel[0], "saveButton"));
        answer("WRONG AMOUNT INSERTED!", JOptionPane.OK_OPTION);
        // An amount with three digits after the dot is refused as well.
        edt(() -> ((JTextField) field(panel[0], "amountTF")).setText("1.234"));
        clickLater(field(panel[0], "saveButton"));
        answer("WRONG AMOUNT INSERTED!", JOptionPane.OK_OPTION);
        edt(() -> {
            ((JTextField) field(panel[0], "amountTF")).setText("5");
            ((AbstractButton) field(panel[0], "remCB")).setSelected(true);
        });
        clickLater(field(panel[0], "saveButton"));
        answer("TO SETEM", JOptionPane.OK_OPTION);
        // The refused save wrote nothing.
        assertTrue(DBManager.getInstance().getIncomingList().isEmpty());

        edt(() -> {
            ((AbstractButton) field(panel[0], "remCB")).setSelected(false);
            ((AbstractButton) field(panel[0], "gcalCB")).setSelected(true);
        });
        clickLater(field(panel[0], "saveButton"));
        // This prompt does not stop the save: one entry is stored with isAddToGCal false and
        // listed in the incoming table.
        answer("ENA1", JOptionPane.OK_OPTION);
        List<IncomingEntry> stored = DBManager.getInstance().getIncomingList();
        assertEquals(1, stored.size());
        assertFalse(stored.get(0).isAddToGCal());
        edt(() -> assertEquals(1, ((JTable) field(field(frame, "centerJPanel1"), "incomingTable")).getRowCount()));
    }
}
