/*
 * Tests the Preferences panel opened from the main window. One test sets colours, time format,
 * days window, default type, currency, decimal mark, language, column order, proxy and sync
 * options, then saves. It restarts through the start-up steps and checks that the new window and
 * the reminder form use those choices. The other test enters a non-number days value and checks
 * that the save is refused. Widgets are found by bundle label text rather than by field name, and
 * stored reads saved values back.
 */
package cyravio.gui;

import static cyravio.TestHome.stored;
import static cyravio.gui.Components.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import cyravio.Stored;
import cyravio.CyraVio;
import cyravio.DBManager;
import cyravio.TestHome;
import cyravio.data.Settings;
import cyravio.gui.data.CurrencyVO;
import cyravio.gui.dialog.SettingsJPanel;
import cyravio.gui.dialog.SingleTaskJPanel;
import cyravio.gui.util.ResourceBundleWrapper;

/**
 * The Preferences of the application menu (as a Mac user opens them): what is saved there is what
 * the program uses after a restart.
 */
public class SettingsTest {

    /**
     * One day in milliseconds, used to place entries a day before and a day after the current
     * time.
     */
    private static final long DAY = 86400000L;

    private static String text(String key) {
        return ResourceBundleWrapper.INSTANCE.getString(key);
    }

    @BeforeClass
    public static void start() throws Exception {
        TestHome.start("settings");
        // Merged into the database and not only set in memory, so the restart begins from 24h and
        // the AM/PM shown afterwards comes from the saved preference.
        Settings format = CyraVio.getSettings("TIME-FORMAT");
        format.setValueString("24h");
        DBManager.getInstance().merge(format);
        // Plumber a day back and Landlord a day ahead stay incoming, while Grocer an hour back is
        // completed and goes to the report list.
        task("Plumber", -DAY, false);
        task("Landlord", DAY, false);
        task("Grocer", -3600000L, true);
    }

    private static void task(String who, long fromNow, boolean completed) throws Exception {
        // Every entry is a 10.00 expense with no category.
        Stored.task(who, "10.00", 'D', new Date(System.currentTimeMillis() + fromNow), null, completed);
    }

    @After
    public void close() throws Exception {
        disposeAll();
    }

    /**
     * Clicks the index-th colour field and picks the colour in the chooser it opens.
     */
    private static void pickColour(SettingsJPanel panel, int index, Color colour) throws Exception {
        // The click is queued rather than run and waited on, leaving the colour chooser it opens
        // for await to find from the test thread.
        SwingUtilities.invokeLater(() -> {
            JTextField field = find(panel, JTextField.class).stream()
                    .filter(f -> text("CLICK TO CHANGE").equals(f.getText())).skip(index).findFirst().get();
            field.dispatchEvent(new MouseEvent(field, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false));
        });
        JColorChooser chooser = await("the colour chooser", () -> showing(JColorChooser.class));
        onEdt(() -> {
            chooser.setColor(colour);
            // Confirms through the chooser dialog's OK button, found by the look and feel's own
            // label text.
            button(SwingUtilities.getWindowAncestor(chooser), UIManager.getString("ColorChooser.okText")).doClick();
            return null;
        });
        // Waiting for the close keeps the next pick from finding this chooser still showing.
        await("the chooser to close", () -> !chooser.isShowing());
    }

    private static String bundle(String key) {
        return ResourceBundleWrapper.INSTANCE.getBundle().getString(key);
    }

    private static String[] columns(JTable table) {
        String[] names = new String[table.getColumnCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = table.getColumnName(i);
        }
        return names;
    }

    @Test
    public void preferencesAreSavedAndUsedAfterRestart() throws Exception {
        SettingsJPanel panel = openPreferences(mainWindow());
        // Two different colours, so the renderer checks can tell the expired row from the expiring
        // one.
        Color expired = new Color(0x0000ff);
        Color expiring = new Color(0x009900);
        pickColour(panel, 0, expired);
        pickColour(panel, 1, expiring);
        onEdt(() -> {
            button(panel, JCheckBox.class, text("AM-PM TIME FORMAT")).setSelected(true);
            // A 30-day window, which the incoming tab title shows after the restart.
            field(panel, text("NUMBER OF DAYS IN THE FUTURE IN INCOMING LIST"), JTextField.class).setText("30");
            button(panel, JRadioButton.class, text("INCOME")).doClick();
            find(panel, JComboBox.class).get(0).setSelectedItem(new CurrencyVO("EUR", null));
            button(panel, JRadioButton.class, text("COMMA ','")).doClick();
            button(panel, JRadioButton.class, "Italiano").doClick();
            // Who to the front of the incoming list, Category to the front of the completed list
            JButton[] up = find(panel, JButton.class).stream().filter(b -> text("UP").equals(b.getText())).toArray(JButton[]::new);
            // List 0 orders the incoming columns, and the entry at index 2 moved up twice reaches
            // the front.
            find(panel, JList.class).get(0).setSelectedIndex(2);
            up[0].doClick();
            up[0].doClick();
            // List 1 orders the completed columns, and the entry at index 3 moved up three times
            // reaches the front.
            find(panel, JList.class).get(1).setSelectedIndex(3);
            for (int i = 0; i < 3; i++) {
                up[1].doClick();
            }
            button(panel, JRadioButton.class, text("Manual")).doClick();
            field(panel, "Host", JTextField.class).setText("proxy.example");
            field(panel, "Port", JTextField.class).setText("3128");
            button(panel, JCheckBox.class, text("Synchronize at every update")).setSelected(false);
            button(panel, JCheckBox.class, text("Synchronize on startup")).setSelected(false);
            button(panel, JCheckBox.class, text("Check for new version on startup")).setSelected(false);
            return null;
        });
        clickLater(button(panel, text("SAVE")));
        // Saving shows the restart notice, whose text closeMessage returns while closing it. In
        // the codes checked next, C is income, V the comma, it Italian, M the manual proxy and N
        // each cleared box.
        assertEquals(text("YOU HAVE TO RESTART TO HAVE THE CHANGES APPLIED!"), closeMessage());

        // what the restart does not show
        assertEquals(Arrays.asList("C", "V", "it", "M", "proxy.example", "3128", "N", "N", "N"),
                Arrays.asList(stored("DEFAULT_TYPE"), stored("DECIMAL_MARK"), stored("LANGUAGE"), stored("PROXY"), stored("PROXY_HOST"),
                        stored("PROXY_PORT"), stored("SYNC_AUTOMATIC"), stored("SYNC_STARTUP"), stored("CHECK_STARTUP")));

        // restart: the start-up steps read the database again, then a new main window
        disposeAll();
        CyraVio.step1();
        CyraVio.step3();
        MainJFrame frame = mainWindow();
        onEdt(() -> {
            JTabbedPane tabs = find(frame.getContentPane(), JTabbedPane.class).get(0);
            // The tab title is the bundle pattern filled with 30.
            assertEquals(MessageFormat.format(text("tabIncomingLabel"), "30"), tabs.getTitleAt(0));
            // The incoming and completed tables are told apart by a row each holds: Landlord is
            // incoming and Grocer is completed.
            JTable incoming = tableWith(frame.getContentPane(), "Landlord");
            assertEquals(Arrays.asList(bundle("WHO"), bundle("WHEN"), bundle("AMOUNT"), bundle("CATEGORY")), Arrays.asList(columns(incoming)));
            assertEquals(Arrays.asList(bundle("CATEGORY"), bundle("WHEN"), bundle("AMOUNT"), bundle("WHO")),
                    Arrays.asList(columns(tableWith(frame.getContentPane(), "Grocer"))));
            // The last row is Landlord, the only future entry, while row 0 is Plumber, already
            // past.
            int landlord = incoming.getRowCount() - 1;
            // After the reordering, column 1 is WHEN, and it must end in AM or PM.
            assertTrue(String.valueOf(incoming.getValueAt(landlord, 1)).matches(".* [AP]M"));
            // prepareRenderer returns the component the table would paint, so its foreground is
            // the colour picked for that state.
            assertEquals(expiring, incoming.prepareRenderer(incoming.getCellRenderer(landlord, 0), landlord, 0).getForeground());
            assertEquals(expired, incoming.prepareRenderer(incoming.getCellRenderer(0, 0), 0, 0).getForeground());
            button(frame.getContentPane(), bundle("NEW REMINDER")).doClick();
            return null;
        });
        // The new reminder form must open with the saved defaults: the euro sign and Income
        // preselected.
        SingleTaskJPanel reminder = await("the reminder dialog", () -> showing(SingleTaskJPanel.class));
        onEdt(() -> {
            assertNotNull(find(reminder, JLabel.class).stream().filter(l -> "€".equals(l.getText())).findFirst().orElse(null));
            assertTrue(button(reminder, JRadioButton.class, text("INCOME")).isSelected());
            return null;
        });
    }

    @Test
    public void daysThatAreNotANumberAreRefused() throws Exception {
        SettingsJPanel panel = openPreferences(mainWindow());
        // Read before the attempt, so it can be compared with the value after the refusal.
        String before = stored("INCOMING-DAYS-WINDOW");
        onEdt(() -> {
            field(panel, text("NUMBER OF DAYS IN THE FUTURE IN INCOMING LIST"), JTextField.class).setText("abc");
            return null;
        });
        clickLater(button(panel, text("SAVE")));
        assertEquals(text("PLEASE INSERT A VALID NUMBER!"), closeMessage());
        // The panel stays open after the refusal, and the stored days value is unchanged.
        assertTrue(onEdt(panel::isShowing));
        assertEquals(before, stored("INCOMING-DAYS-WINDOW"));
    }
}
