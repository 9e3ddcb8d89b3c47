package cyravio.gui;

import static cyravio.gui.Gui.edt;
import static cyravio.gui.Gui.field;
import static cyravio.gui.Gui.form;
import static cyravio.gui.Gui.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

import com.toedter.calendar.JDateChooser;

import cyravio.CyraVio;
import cyravio.Stored;
import cyravio.TestHome;
import cyravio.data.RepeatTypeVO;
import cyravio.gui.dialog.RepeatJPanel;
import cyravio.gui.dialog.ScheduledTaskJPanel;

/**
 * A weekly reminder from the toolbar: its occurrences inside the incoming window are listed,
 * editing it in the scheduled tab makes them again, removing it there drops them.
 */
public class ScheduledReminderTest {

    private MainJFrame frame;

    @After
    public void close() throws Exception {
        edt(() -> frame.dispose());
    }

    @Test
    public void newWeeklyListsItsOccurrencesThenEditAndRemoveInScheduledTab() throws Exception {
        TestHome.start("scheduled");
        CyraVio.getSettings("TIME-FORMAT").setValueString("24h");
        frame = Gui.frame();
        CenterJPanel center = field(frame, "centerJPanel1");
        JTable incoming = field(center, "incomingTable");
        JTable scheduled = field(center, "scheduledTable");

        edt(() -> {
            ((AbstractButton) field(frame, "buttonDebit")).doClick();
            ScheduledTaskJPanel panel = form(ScheduledTaskJPanel.class);
            ((JTextField) field(panel, "amountTF")).setText("20");
            ((JTextField) field(panel, "whoTF")).setText("Gym");
            ((JDateChooser) field(panel, "jDateChooser1")).setDate(Stored.at(2, 0, 0));
            ((JSpinner) field(panel, "timeSpinner")).setValue(Stored.at(0, 9, 0));
            RepeatJPanel repeat = field(panel, "repeatJPanel1");
            ((JComboBox<?>) field(repeat, "typeCB")).setSelectedItem(RepeatTypeVO.REPEAT_TYPE_WEEK);
            ((JDateChooser) field(repeat, "untilDateChooser")).setDate(Stored.at(60, 0, 0));
            ((AbstractButton) field(panel, "saveButton")).doClick();
        });
        // Days 2 and 9; day 16 lies past the 15-day window.
        edt(() -> {
            assertEquals(Arrays.asList("Gym 20.00", "Gym 20.00"), rows(incoming));
            scheduled.setRowSelectionInterval(0, 0);
            ((AbstractButton) field(center, "schedulatedEditBtn")).doClick();
            ScheduledTaskJPanel panel = form(ScheduledTaskJPanel.class);
            ((JTextField) field(panel, "amountTF")).setText("22");
            ((AbstractButton) field(panel, "saveButton")).doClick();
        });
        edt(() -> {
            assertEquals(Arrays.asList("Gym 22.00", "Gym 22.00"), rows(incoming));
            scheduled.setRowSelectionInterval(0, 0);
            ((AbstractButton) field(center, "schedulatedRemoveBtn")).doClick();
        });
        edt(() -> {
            assertTrue(rows(incoming).isEmpty());
            assertEquals(0, scheduled.getRowCount());
        });
    }
}
