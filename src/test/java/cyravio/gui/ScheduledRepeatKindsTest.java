package cyravio.gui;

import static cyravio.gui.Gui.answer;
import static cyravio.gui.Gui.clickLater;
import static cyravio.gui.Gui.edt;
import static cyravio.gui.Gui.field;
import static cyravio.gui.Gui.form;
import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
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
 * The repeat kinds of a scheduled reminder, each up to its until date or the incoming window, and
 * the missing dates its form refuses.
 */
public class ScheduledRepeatKindsTest {

    private static boolean started;
    private MainJFrame frame;

    @Before
    public void open() throws Exception {
        if (!started) {
            TestHome.start("repeat-kinds");
            started = true;
        }
        CyraVio.getSettings("TIME-FORMAT").setValueString("24h");
        frame = Gui.frame();
    }

    @After
    public void close() throws Exception {
        edt(() -> frame.dispose());
    }

    /** Opens a new scheduled reminder from the File menu and fills it; the days are added in turn. */
    private ScheduledTaskJPanel fill(String who, Date first, RepeatTypeVO kind, Date until, Date... days) {
        ((AbstractButton) field(frame, "jMenuItem4")).doClick();
        ScheduledTaskJPanel panel = form(ScheduledTaskJPanel.class);
        ((JTextField) field(panel, "amountTF")).setText("10");
        ((JTextField) field(panel, "whoTF")).setText(who);
        ((JDateChooser) field(panel, "jDateChooser1")).setDate(first);
        ((JSpinner) field(panel, "timeSpinner")).setValue(first);
        RepeatJPanel repeat = field(panel, "repeatJPanel1");
        ((JComboBox<?>) field(repeat, "typeCB")).setSelectedItem(kind);
        ((JDateChooser) field(repeat, "untilDateChooser")).setDate(until);
        for (Date day : days) {
            ((JDateChooser) field(repeat, "jDateChooser1")).setDate(day);
            ((AbstractButton) field(repeat, "addBT")).doClick();
        }
        return panel;
    }

    private int listed(String who) {
        List<String> rows = Gui.rows(field(field(frame, "centerJPanel1"), "incomingTable"));
        return Collections.frequency(rows, who + " 10.00");
    }

    private static Date plus(int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(Stored.at(1, 8, 0));
        calendar.add(field, amount);
        return calendar.getTime();
    }

    @Test
    public void monthYearAndDaysRepeatUntilTheirEndInsideTheWindow() throws Exception {
        CyraVio.getSettings("INCOMING-DAYS-WINDOW").setValueString("800");
        edt(() -> ((AbstractButton) field(fill("Salary", plus(Calendar.MONTH, 0), RepeatTypeVO.REPEAT_TYPE_MONTH, plus(Calendar.MONTH, 2)), "saveButton")).doClick());
        edt(() -> ((AbstractButton) field(fill("Insurance", plus(Calendar.YEAR, 0), RepeatTypeVO.REPEAT_TYPE_YEAR, plus(Calendar.YEAR, 1)), "saveButton")).doClick());
        CyraVio.getSettings("INCOMING-DAYS-WINDOW").setValueString("15");
        // The days are added out of order; the one past the window must not hide the other.
        edt(() -> ((AbstractButton) field(fill("Dentist", Stored.at(1, 8, 0), RepeatTypeVO.REPEAT_TYPE_DAYS, null, Stored.at(40, 0, 0), Stored.at(5, 0, 0)), "saveButton")).doClick());
        edt(() -> {
            assertEquals(3, listed("Salary"));
            assertEquals(2, listed("Insurance"));
            assertEquals(2, listed("Dentist"));
        });
    }

    @Test
    public void formRefusesDaysWithoutADateAndRepeatsWithoutUntil() throws Exception {
        int stored = DBManager.getInstance().getScheduledList().size();
        ScheduledTaskJPanel[] panel = new ScheduledTaskJPanel[1];
        edt(() -> panel[0] = fill("Nobody", Stored.at(1, 8, 0), RepeatTypeVO.REPEAT_TYPE_DAYS, null));
        clickLater(panel[0], "saveButton");
        answer("YOU MUST SET A DATE!", JOptionPane.OK_OPTION);
        edt(() -> ((JComboBox<?>) field(field(panel[0], "repeatJPanel1"), "typeCB")).setSelectedItem(RepeatTypeVO.REPEAT_TYPE_WEEK));
        clickLater(panel[0], "saveButton");
        answer("YOU MUST SET UNTIL DATE!", JOptionPane.OK_OPTION);
        assertEquals(stored, DBManager.getInstance().getScheduledList().size());
    }
}
