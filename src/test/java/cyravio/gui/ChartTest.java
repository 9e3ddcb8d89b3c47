package cyravio.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartPanel;
import org.junit.Test;

import cyravio.CyraVio;
import cyravio.DBManager;
import cyravio.TestHome;
import cyravio.data.Task;
import cyravio.data.TaskPK;
import cyravio.gui.dialog.PieChartJPanel;
import cyravio.gui.util.ResourceBundleWrapper;
import cyravio.gui.util.SequenceGenerator;

/**
 * The chart the main window opens: a notice while nothing is completed this month, a pie once an
 * income is.
 */
public class ChartTest {

    @Test
    public void chartShowsNoticeThenPie() throws Exception {
        TestHome.start("chart");

        SwingUtilities.invokeAndWait(() -> {
            PieChartJPanel panel = new PieChartJPanel();
            panel.load();
            assertEquals(0, Components.find(panel, ChartPanel.class).size());
            boolean notice = false;
            for (JLabel label : Components.find(panel, JLabel.class)) {
                notice |= ResourceBundleWrapper.INSTANCE.getString("NOREMINDER").equals(label.getText());
            }
            assertTrue("no NOREMINDER notice", notice);
        });

        Task task = new Task();
        TaskPK pk = new TaskPK();
        pk.setId(SequenceGenerator.getSequence("seq_task"));
        pk.setIdDevice(CyraVio.getSettings("IDDEVICE").getValueInteger());
        task.setPk(pk);
        task.setWho("Employer");
        task.setType('C');
        task.setAmount(new BigDecimal("20.00"));
        task.setWhenDate(new Date());
        task.setCompleted(true);
        DBManager.getInstance().persist(task);

        SwingUtilities.invokeAndWait(() -> {
            PieChartJPanel panel = new PieChartJPanel();
            panel.load();
            assertEquals(1, Components.find(panel, ChartPanel.class).size());
        });
    }
}
