/*
 * Builds a PieChartJPanel on the event thread twice, before and after storing a completed income
 * dated now. The first panel must hold no ChartPanel and a label with the NOREMINDER text; the
 * second must hold exactly one ChartPanel. Each check creates a new panel and calls load, so the
 * second one sees the stored task.
 */
package cyravio.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartPanel;
import org.junit.Test;

import cyravio.Stored;
import cyravio.TestHome;
import cyravio.gui.dialog.PieChartJPanel;
import cyravio.gui.util.ResourceBundleWrapper;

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
                // The |= keeps notice true once any label matches, so the order of the labels does
                // not matter.
                notice |= ResourceBundleWrapper.INSTANCE.getString("NOREMINDER").equals(label.getText());
            }
            assertTrue("no NOREMINDER notice", notice);
        });

        // Completed, dated now and with no category, so it falls in the current month.
        Stored.task("Employer", "20.00", 'C', new Date(), null, true);

        SwingUtilities.invokeAndWait(() -> {
            PieChartJPanel panel = new PieChartJPanel();
            panel.load();
            assertEquals(1, Components.find(panel, ChartPanel.class).size());
        });
    }
}
