/*
 * Builds a tabbed settings panel. The constructor lays out the widgets, fills them from the stored
 * settings read through CyraVio.getSettings, and the save button writes them back with
 * DBManager.merge. Radio choices travel as short action-command codes ("D"/"C", "P"/"V", language
 * codes, "N"/"A"/"M"); these codes are matched on load and stored as they are on save. The two
 * column-order lists convert between comma-separated digit codes and localized labels in both
 * directions. The panel listens to its own three proxy radio buttons, so the manual-proxy fields
 * are enabled only in manual mode. Chosen colours live only in the foreground of two read-only
 * fields until saved, and saving changes the in-memory currency at once but tells the user to
 * restart for the rest.
 */
package cyravio.gui.dialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Currency;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import cyravio.DBManager;
import cyravio.CyraVio;
import cyravio.SyncManager;
import cyravio.data.Settings;
import cyravio.gui.data.CurrencyVO;
import cyravio.gui.model.CurrencyComboModel;
import cyravio.gui.util.ResourceBundleWrapper;
import cyravio.gui.util.Utils;

import org.apache.commons.lang.StringUtils;

/**
 * This class rappresent the setting dialog
 *
 */
public class SettingsJPanel extends javax.swing.JPanel implements ActionListener {

    /**
     * Owner window passed in by the caller; used only as the parent of the calendar authorization
     * dialog that gcalActionPerformed opens.
     */
    private final JDialog dialog;

    /**
     * Creates the settings panel and loads the stored settings into it.
     */
    public SettingsJPanel(JDialog dialog) {
        // Must run first: it creates every widget field that the rest of this constructor fills,
        // and it already loads both column-order lists from their stored settings.
        initComponents();
        // Replaces the placeholder items set in initComponents with the full sorted currency list,
        // so the selection on the next lines has real entries to match.
        initCombo();
        // The initial selection comes from the in-memory CyraVio.currency, not from the stored
        // CURRENCY setting that saving writes.
        CurrencyVO currencyVO = new CurrencyVO(CyraVio.currency.getCurrencyCode(), CyraVio.currency.getDisplayName());
        jComboBox1.setSelectedItem(currencyVO);

        // A non-blank stored calendar token turns the button into a removal action;
        // gcalActionPerformed tests the same condition to decide what a click does.
        if (StringUtils.isNotBlank(CyraVio.getSettings("AUTH_TOKEN_GCAL").getValueString())) {
            gcal.setText(ResourceBundleWrapper.INSTANCE.getString("REMOVE GOOGLE AUTHORIZATION"));
        }
        // Overwrites the placeholder "15" from initComponents with the stored day window, as plain
        // text; the value is only validated when saving.
        this.numDaysIncoming.setText(CyraVio.getSettings("INCOMING-DAYS-WINDOW").getValueString());
        // The AM-PM box starts from the platform locale via Utils.is24HourLocale, not from the
        // stored TIME-FORMAT value that saving writes.
        jCheckBox1.setSelected(!Utils.is24HourLocale());
        this.dialog = dialog;
        // Grouping makes the four language buttons mutually exclusive; the group's selected action
        // command is stored as LANGUAGE on save.
        lanButtonGroup.add(this.engRB);
        lanButtonGroup.add(this.itaRB);
        lanButtonGroup.add(this.esRB);
        lanButtonGroup.add(this.frRB);

        // Expense ("D") and income ("C") form one group, and its selected action command is stored
        // as DEFAULT_TYPE.
        this.defaultButtonGroup.add(this.debitRB);
        defaultButtonGroup.add(this.creditRB);
        Settings settingsDefault = CyraVio.getSettings("DEFAULT_TYPE");
        // Only an exact "D" or "C" selects a button; any other stored value leaves both
        // unselected, and saving needs a selection in this group.
        debitRB.setSelected(settingsDefault.getValueString().equals("D"));
        creditRB.setSelected(settingsDefault.getValueString().equals("C"));

        // Color.decode parses the stored colour string, for example "#0000ff" as produced by
        // toHexString. The colour is kept only as the field's foreground, which is what saving
        // reads back.
        this.colorExpired.setForeground(Color.decode(CyraVio.getSettings("COLOR_SCADUTE").getValueString()));
        this.colorExpiring.setForeground(Color.decode(CyraVio.getSettings("COLOR_INSCADENZA").getValueString()));

        Settings settingsDecimal = CyraVio.getSettings("DECIMAL_MARK");

        // The buttons are selected before they are grouped. This works because at most one of "P"
        // and "V" can match, so the group never receives two selected buttons.
        this.fullStopRB.setSelected(settingsDecimal.getValueString().equals("P"));
        commaRB.setSelected(settingsDecimal.getValueString().equals("V"));
        this.decimalMarkButtonGroup.add(this.fullStopRB);
        this.decimalMarkButtonGroup.add(this.commaRB);

        Settings settingsLan = CyraVio.getSettings("LANGUAGE");
        // A missing setting or a null value leaves every language button unselected.
        if (settingsLan != null && settingsLan.getValueString() != null) {
            switch (settingsLan.getValueString()) {
                case "it":
                    this.itaRB.setSelected(true);
                    break;
                case "es":
                    this.esRB.setSelected(true);
                    break;
                case "fr":
                    this.frRB.setSelected(true);
                    break;
                // Every value other than "it", "es" or "fr", including "en", falls back to
                // English.
                default:
                    this.engRB.setSelected(true);
                    break;

            }
        }
        Settings settingsProxy = CyraVio.getSettings("PROXY");

        // The three proxy buttons share one group; its selected action command ("N", "A" or "M")
        // is stored as PROXY.
        this.proxyButtonGroup.add(this.jRadioButton1);
        this.proxyButtonGroup.add(this.jRadioButton2);
        this.proxyButtonGroup.add(this.jRadioButton3);

        // This panel is the listener, so each proxy choice runs actionPerformed, which re-applies
        // the enablement of the manual-proxy fields.
        jRadioButton1.addActionListener(this);
        jRadioButton2.addActionListener(this);
        jRadioButton3.addActionListener(this);

        if (settingsProxy != null && settingsProxy.getValueString() != null) {
            switch (settingsProxy.getValueString()) {
                case "N":
                    this.jRadioButton1.setSelected(true);
                    break;
                case "A":
                    this.jRadioButton2.setSelected(true);
                    break;
                // Only manual mode loads the stored host, port, user and password; this matches
                // save, which writes them only in manual mode.
                case "M":
                    this.jRadioButton3.setSelected(true);
                    this.hostTF.setText(CyraVio.getSettings("PROXY_HOST").getValueString());
                    this.portTF.setText(CyraVio.getSettings("PROXY_PORT").getValueString());
                    this.userTF.setText(CyraVio.getSettings("PROXY_USER").getValueString());
                    this.passwordTF.setText(CyraVio.getSettings("PROXY_PWD").getValueString());
                    break;
            }
        }
        // Applies enablement for the loaded choice. With a missing or unknown PROXY value nothing
        // is selected, and the fields keep their default enabled state.
        checkRadioProxySelected();

        // The loaded password is also the baseline for save: a new token is requested from
        // SyncManager only when the typed password differs from this stored one.
        this.usernameTF.setText(CyraVio.getSettings("USER-SERVER").getValueString());
        this.pwdServer.setText(CyraVio.getSettings("PWD-SERVER").getValueString());
        // Saving writes these three flags as "Y" or "N". Each box starts unchecked and is ticked
        // only when its flag reads true.
        if (CyraVio.getSettings("SYNC_AUTOMATIC").getValueBoolean()) {
            this.automaticSync.setSelected(true);
        }
        if (CyraVio.getSettings("SYNC_STARTUP").getValueBoolean()) {
            this.startupSync.setSelected(true);
        }
        if (CyraVio.getSettings("CHECK_STARTUP").getValueBoolean()) {
            this.checkNewVersion.setSelected(true);
        }
    }

    /**
     * List model for the incoming list's column order, built from the INCOMING-COL-ORDER setting.
     */
    private DefaultListModel<String> getIncomingDefaultListModel() {
        return getDefaultListModel("INCOMING-COL-ORDER");
    }

    /**
     * List model for the completed list's column order, built from the REPORT-COL-ORDER setting.
     */
    private DefaultListModel<String> getReportDefaultListModel() {
        return getDefaultListModel("REPORT-COL-ORDER");
    }

    /**
     * Turns a stored comma-separated code string into localized column labels in the same order:
     * "1" WHEN, "2" AMOUNT, "3" WHO, "4" CATEGORY. For example "2,1,4" yields the AMOUNT, WHEN and
     * CATEGORY labels in that order. Unknown codes are skipped. An empty value splits into one
     * empty token and so gives an empty list. getColumnOrder performs the reverse mapping on save.
     */
    private DefaultListModel<String> getDefaultListModel(String key) {
        DefaultListModel<String> defaultListModel = new DefaultListModel<>();
        // split is called directly on the stored value, so the setting must exist and hold a
        // non-null value.
        String[] split = CyraVio.getSettings(key).getValueString().split(",");
        for (String string : split) {
            // Tokens are matched exactly, so a code with surrounding spaces, such as " 2", is
            // dropped.
            switch (string) {
                case "1":
                    defaultListModel.addElement(ResourceBundleWrapper.INSTANCE.getBundle().getString("WHEN"));
                    break;
                case "2":
                    defaultListModel.addElement(ResourceBundleWrapper.INSTANCE.getBundle().getString("AMOUNT"));
                    break;
                case "3":
                    defaultListModel.addElement(ResourceBundleWrapper.INSTANCE.getBundle().getString("WHO"));
                    break;
                case "4":
                    defaultListModel.addElement(ResourceBundleWrapper.INSTANCE.getBundle().getString("CATEGORY"));
                    break;
            }
        }
        return defaultListModel;
    }

    /**
     * Fills the currency combo with every currency the JVM reports, sorted by display name.
     */
    private void initCombo() {
        Set<Currency> availableCurrencies = Currency.getAvailableCurrencies();
        // The array is sized from the set and filled by a running index, so its length matches the
        // number of currencies exactly.
        CurrencyVO[] array = new CurrencyVO[availableCurrencies.size()];
        int i = 0;
        for (Currency currency : availableCurrencies) {
            array[i] = new CurrencyVO(currency.getCurrencyCode(), currency.getDisplayName());
            i++;
        }
        // String.compareTo orders by character code, so the sort is case-sensitive and ignores
        // locale collation. Arrays.sort on objects is stable, so equal names keep the set's
        // iteration order.
        Arrays.sort(array, new Comparator<CurrencyVO>() {
            public int compare(CurrencyVO o1, CurrencyVO o2) {
                return o1.getDisplayName().compareTo(o2.getDisplayName());
            }
        });
        // Replaces the placeholder string model installed by initComponents.
        this.jComboBox1.setModel(new CurrencyComboModel(array));
    }

    /**
     * Enables host, port, user and password only when the selected proxy mode is "M". With nothing
     * selected it returns without touching them, which also avoids calling getActionCommand on a
     * null selection.
     */
    private void checkRadioProxySelected() {
        if (this.proxyButtonGroup.getSelection() == null) {
            return;
        }
        String actionCommand = this.proxyButtonGroup.getSelection().getActionCommand();
        this.hostTF.setEnabled(actionCommand.equals("M"));
        this.portTF.setEnabled(actionCommand.equals("M"));

        this.passwordTF.setEnabled(actionCommand.equals("M"));
        this.userTF.setEnabled(actionCommand.equals("M"));
    }

    /**
     * Creates every widget and assembles four tabs (general, column order, synchronization,
     * network) above a panel holding the save button. It sets the action commands that the
     * constructor and the save method compare against, and wires the buttons and colour fields to
     * their handlers. Of the stored settings, only the two column orders are applied here; the
     * constructor applies the rest afterwards.
     */
    private void initComponents() {

        proxyButtonGroup = new ButtonGroup();
        lanButtonGroup = new ButtonGroup();
        defaultButtonGroup = new ButtonGroup();
        decimalMarkButtonGroup = new ButtonGroup();
        jTabbedPane1 = new JTabbedPane();
        jPanel9 = new JPanel();
        jPanel1 = new JPanel();
        jCheckBox1 = new JCheckBox();
        gcal = new JButton();
        jPanel5 = new JPanel();
        jLabel5 = new JLabel();
        numDaysIncoming = new JTextField();
        jPanel11 = new JPanel();
        jLabel8 = new JLabel();
        creditRB = new JRadioButton();
        debitRB = new JRadioButton();
        jPanel15 = new JPanel();
        jLabel11 = new JLabel();
        colorExpired = new JTextField();
        jPanel17 = new JPanel();
        jLabel12 = new JLabel();
        colorExpiring = new JTextField();
        jPanel16 = new JPanel();
        jLabel10 = new JLabel();
        jComboBox1 = new JComboBox<>();
        jLabel9 = new JLabel();
        jPanel14 = new JPanel();
        fullStopRB = new JRadioButton();
        commaRB = new JRadioButton();
        jPanel7 = new JPanel();
        engRB = new JRadioButton();
        itaRB = new JRadioButton();
        esRB = new JRadioButton();
        frRB = new JRadioButton();
        jPanel18 = new JPanel();
        jPanel19 = new JPanel();
        jScrollPane1 = new JScrollPane();
        incomingOrderList = new JList<>();
        upBtn = new JButton();
        downBtn = new JButton();
        jPanel20 = new JPanel();
        jScrollPane2 = new JScrollPane();
        completedOrderList = new JList<>();
        upBtn1 = new JButton();
        downBtn1 = new JButton();

        jPanel12 = new JPanel();
        jPanel8 = new JPanel();
        jLabel6 = new JLabel();
        usernameTF = new JTextField();
        jLabel7 = new JLabel();
        pwdServer = new JPasswordField();
        jPanel13 = new JPanel();
        automaticSync = new JCheckBox();
        startupSync = new JCheckBox();
        checkNewVersion = new JCheckBox();
        jPanel10 = new JPanel();
        jPanel4 = new JPanel();
        jRadioButton1 = new JRadioButton();
        jPanel6 = new JPanel();
        jRadioButton2 = new JRadioButton();
        jRadioButton3 = new JRadioButton();
        jLabel1 = new JLabel();
        hostTF = new JTextField();
        jLabel2 = new JLabel();
        portTF = new JTextField();
        jLabel3 = new JLabel();
        userTF = new JTextField();
        jLabel4 = new JLabel();
        passwordTF = new JPasswordField();
        jPanel2 = new JPanel();
        jButton1 = new JButton();

        setPreferredSize(new Dimension(480, 450));
        // Stacks the panel vertically: the tabbed pane first, then the save-button panel.
        setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));

        jPanel9.setLayout(new BoxLayout(jPanel9, BoxLayout.PAGE_AXIS));

        // The general section places its rows in one GridBagLayout column at gridy 0 to 5: time
        // format, calendar button, day window, default type, and the two colour rows.
        jPanel1.setBorder(BorderFactory.createTitledBorder(null, ResourceBundleWrapper.INSTANCE.getString("Miscellaneous"), TitledBorder.CENTER, TitledBorder.DEFAULT_POSITION));
        jPanel1.setPreferredSize(new Dimension(379, 230));
        jPanel1.setLayout(new GridBagLayout());

        jCheckBox1.setText(ResourceBundleWrapper.INSTANCE.getString("AM-PM TIME FORMAT"));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        jPanel1.add(jCheckBox1, gridBagConstraints);
        
        gcal.setText(ResourceBundleWrapper.INSTANCE.getString("SET AUTHENTICATION FOR GOOGLE CALENDAR"));
        // Delegates to gcalActionPerformed, which either removes the stored calendar authorization
        // or opens the dialog that creates it.
        gcal.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                gcalActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel1.add(gcal, gridBagConstraints);
        
        jPanel5.setLayout(new GridBagLayout());

        jLabel5.setText(ResourceBundleWrapper.INSTANCE.getString("NUMBER OF DAYS IN THE FUTURE IN INCOMING LIST"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel5.add(jLabel5, gridBagConstraints);

        // Placeholder "15" only; the constructor replaces it with the stored INCOMING-DAYS-WINDOW
        // value.
        numDaysIncoming.setColumns(3);
        numDaysIncoming.setText("15");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel5.add(numDaysIncoming, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel1.add(jPanel5, gridBagConstraints);

        jPanel11.setLayout(new GridBagLayout());

        jLabel8.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel8.setText(ResourceBundleWrapper.INSTANCE.getString("NEW REMINDER DEFAULT ON"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.1;
        jPanel11.add(jLabel8, gridBagConstraints);

        creditRB.setText(ResourceBundleWrapper.INSTANCE.getString("INCOME"));
        // Action command "C" is both what the constructor matches and what save stores as
        // DEFAULT_TYPE; "D" below works the same way.
        creditRB.setActionCommand("C");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel11.add(creditRB, gridBagConstraints);

        debitRB.setText(ResourceBundleWrapper.INSTANCE.getString("EXPENSE"));
        debitRB.setActionCommand("D");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel11.add(debitRB, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel1.add(jPanel11, gridBagConstraints);

        jPanel15.setLayout(new GridBagLayout());

        jLabel11.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel11.setText(ResourceBundleWrapper.INSTANCE.getString("INCOMING EXPIRED COLOR"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        jPanel15.add(jLabel11, gridBagConstraints);

        // Read-only: the field shows a fixed prompt and holds the chosen colour in its foreground.
        // Clicks open the colour chooser instead of editing the text.
        colorExpired.setEditable(false);
        colorExpired.setColumns(10);
        colorExpired.setText(ResourceBundleWrapper.INSTANCE.getString("CLICK TO CHANGE"));
        colorExpired.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                colorExpiredMouseClicked(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel15.add(colorExpired, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel1.add(jPanel15, gridBagConstraints);

        jPanel17.setLayout(new GridBagLayout());

        jLabel12.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel12.setText(ResourceBundleWrapper.INSTANCE.getString("INCOMING EXPIRING COLOR"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        jPanel17.add(jLabel12, gridBagConstraints);

        colorExpiring.setEditable(false);
        colorExpiring.setColumns(10);
        colorExpiring.setText(ResourceBundleWrapper.INSTANCE.getString("CLICK TO CHANGE"));
        colorExpiring.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                colorExpiringMouseClicked(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel17.add(colorExpiring, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel1.add(jPanel17, gridBagConstraints);

        jPanel9.add(jPanel1);

        jPanel16.setBorder(BorderFactory.createTitledBorder(null, ResourceBundleWrapper.INSTANCE.getString("CURRENCY"), TitledBorder.CENTER, TitledBorder.DEFAULT_POSITION));
        jPanel16.setLayout(new GridBagLayout());

        jLabel10.setText(ResourceBundleWrapper.INSTANCE.getString("CURRENCY"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.5;
        jPanel16.add(jLabel10, gridBagConstraints);

        // Placeholder items, replaced by initCombo before the constructor selects a currency.
        jComboBox1.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel16.add(jComboBox1, gridBagConstraints);

        jLabel9.setText(ResourceBundleWrapper.INSTANCE.getString("DECIMAL MARK"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel16.add(jLabel9, gridBagConstraints);

        fullStopRB.setText(ResourceBundleWrapper.INSTANCE.getString("FULL STOP '.'"));
        // The decimal-mark codes "P" (full stop) and "V" (comma) are the values DECIMAL_MARK
        // holds.
        fullStopRB.setActionCommand("P");
        jPanel14.add(fullStopRB);

        commaRB.setText(ResourceBundleWrapper.INSTANCE.getString("COMMA ','"));
        commaRB.setActionCommand("V");
        jPanel14.add(commaRB);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        jPanel16.add(jPanel14, gridBagConstraints);

        jPanel9.add(jPanel16);

        jPanel7.setBorder(BorderFactory.createTitledBorder(null, ResourceBundleWrapper.INSTANCE.getString("Language"), TitledBorder.CENTER, TitledBorder.DEFAULT_POSITION));
        jPanel7.setLayout(new GridBagLayout());

        engRB.setText(ResourceBundleWrapper.INSTANCE.getString("ENGLISH"));
        // Language action commands double as the LANGUAGE values the constructor switches on.
        engRB.setActionCommand("en");
        jPanel7.add(engRB, new GridBagConstraints());

        itaRB.setText("Italiano");
        itaRB.setActionCommand("it");
        jPanel7.add(itaRB, new GridBagConstraints());

        esRB.setText("Español");
        esRB.setActionCommand("es");
        jPanel7.add(esRB, new GridBagConstraints());

        frRB.setText("Français");
        frRB.setActionCommand("fr");
        jPanel7.add(frRB, new GridBagConstraints());

        jPanel9.add(jPanel7);

        jTabbedPane1.addTab(ResourceBundleWrapper.INSTANCE.getString("General"), jPanel9);

        jPanel18.setLayout(new GridBagLayout());

        jPanel19.setBorder(BorderFactory.createTitledBorder(null, ResourceBundleWrapper.INSTANCE.getString("IncomingList"), TitledBorder.CENTER, TitledBorder.TOP));
        jPanel19.setLayout(new GridBagLayout());

        jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        // Loads the stored order as a DefaultListModel; the up and down handlers cast back to that
        // type to move entries.
        incomingOrderList.setModel(getIncomingDefaultListModel());
        jScrollPane1.setViewportView(incomingOrderList);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // The list spans both rows, so the up and down buttons stack beside it in column 1.
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.weighty = 0.5;
        jPanel19.add(jScrollPane1, gridBagConstraints);

        upBtn.setText(ResourceBundleWrapper.INSTANCE.getString("UP"));
        upBtn.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                upBtnActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel19.add(upBtn, gridBagConstraints);

        downBtn.setText(ResourceBundleWrapper.INSTANCE.getString("DOWN"));
        downBtn.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                downBtnActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel19.add(downBtn, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.weighty = 0.5;
        jPanel18.add(jPanel19, gridBagConstraints);

        jPanel20.setBorder(BorderFactory.createTitledBorder(null, ResourceBundleWrapper.INSTANCE.getString("CompletedList"), TitledBorder.CENTER, TitledBorder.TOP));
        jPanel20.setLayout(new GridBagLayout());

        jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        // The completed list uses REPORT-COL-ORDER and its own up and down handlers, upBtn1 and
        // downBtn1.
        completedOrderList.setModel(getReportDefaultListModel());

        jScrollPane2.setViewportView(completedOrderList);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.weighty = 0.5;
        jPanel20.add(jScrollPane2, gridBagConstraints);

        upBtn1.setText(ResourceBundleWrapper.INSTANCE.getString("UP"));
        upBtn1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                upBtn1ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel20.add(upBtn1, gridBagConstraints);

        downBtn1.setText(ResourceBundleWrapper.INSTANCE.getString("DOWN"));
        downBtn1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                downBtn1ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel20.add(downBtn1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.weighty = 0.5;
        jPanel18.add(jPanel20, gridBagConstraints);

        jTabbedPane1.addTab(ResourceBundleWrapper.INSTANCE.getString("Columnorder"), jPanel18);

        jPanel12.setLayout(new BoxLayout(jPanel12, BoxLayout.PAGE_AXIS));

        jPanel8.setBorder(BorderFactory.createTitledBorder(null, "RemindMyMoney Account", TitledBorder.CENTER, TitledBorder.TOP));
        // Two-by-two grid: the username label and field, then the password label and field.
        jPanel8.setLayout(new GridLayout(2, 2));

        jLabel6.setText(ResourceBundleWrapper.INSTANCE.getString("USERNAME"));
        jPanel8.add(jLabel6);
        jPanel8.add(usernameTF);

        jLabel7.setText("Password");
        jPanel8.add(jLabel7);
        jPanel8.add(pwdServer);

        jPanel12.add(jPanel8);

        jPanel13.setBorder(BorderFactory.createTitledBorder(null, ResourceBundleWrapper.INSTANCE.getString("Options"), TitledBorder.CENTER, TitledBorder.DEFAULT_POSITION));
        jPanel13.setLayout(new GridBagLayout());

        automaticSync.setText(ResourceBundleWrapper.INSTANCE.getString("Synchronize at every update"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel13.add(automaticSync, gridBagConstraints);

        startupSync.setText(ResourceBundleWrapper.INSTANCE.getString("Synchronize on startup"));
        startupSync.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                startupSyncActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel13.add(startupSync, gridBagConstraints);

        checkNewVersion.setText(ResourceBundleWrapper.INSTANCE.getString("Check for new version on startup"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel13.add(checkNewVersion, gridBagConstraints);

        jPanel12.add(jPanel13);

        jTabbedPane1.addTab(ResourceBundleWrapper.INSTANCE.getString("Synchronization"), jPanel12);

        jPanel10.setLayout(new FlowLayout(FlowLayout.LEFT));

        jPanel4.setBorder(BorderFactory.createTitledBorder(null, ResourceBundleWrapper.INSTANCE.getString("Proxy settings"), TitledBorder.CENTER, TitledBorder.DEFAULT_POSITION));
        // Five rows by two columns: the no-proxy button beside a sub-panel holding the automatic
        // and manual buttons, then host, port, user and password, each with its label.
        jPanel4.setLayout(new GridLayout(5, 2, 0, 1));

        jRadioButton1.setText("No proxy");
        // N, A and M are the PROXY codes; only M enables the four fields below, through
        // checkRadioProxySelected.
        jRadioButton1.setActionCommand("N");

        jPanel4.add(jRadioButton1);

        jRadioButton2.setText(ResourceBundleWrapper.INSTANCE.getString("Automatic"));
        jRadioButton2.setActionCommand("A");

        jPanel6.add(jRadioButton2);

        jRadioButton3.setText(ResourceBundleWrapper.INSTANCE.getString("Manual"));
        jRadioButton3.setActionCommand("M");

        jPanel6.add(jRadioButton3);

        jPanel4.add(jPanel6);

        jLabel1.setText("Host");
        jPanel4.add(jLabel1);
        jPanel4.add(hostTF);

        jLabel2.setText("Port");
        jPanel4.add(jLabel2);
        jPanel4.add(portTF);

        jLabel3.setText(ResourceBundleWrapper.INSTANCE.getString("USERNAME"));
        jPanel4.add(jLabel3);
        jPanel4.add(userTF);

        jLabel4.setText("Password");
        jPanel4.add(jLabel4);
        jPanel4.add(passwordTF);

        jPanel10.add(jPanel4);

        jTabbedPane1.addTab(ResourceBundleWrapper.INSTANCE.getString("Network"), jPanel10);

        add(jTabbedPane1);

        jButton1.setText(ResourceBundleWrapper.INSTANCE.getString("SAVE"));
        jButton1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton1);

        add(jPanel2);
    }

    /**
     * Reverse of getDefaultListModel. It compares each list entry with the localized WHEN, AMOUNT,
     * WHO and CATEGORY labels and emits "1" to "4" joined by commas. For example, the list AMOUNT,
     * WHEN, WHO, CATEGORY gives "2,1,3,4". An entry matching no label is skipped, and an empty
     * list gives an empty string.
     */
    private String getColumnOrder(JList jlist) {
        StringBuilder buf = new StringBuilder();
        for (int i = 0; i < jlist.getModel().getSize(); i++) {
            String el = (String) jlist.getModel().getElementAt(i);
            if (el.equals(ResourceBundleWrapper.INSTANCE.getBundle().getString("WHEN"))) {
                // A comma is added only when something already precedes it, so the result has no
                // leading or trailing separator.
                if (buf.length() > 0) {
                    buf.append(",");
                }
                buf.append("1");
            } else if (el.equals(ResourceBundleWrapper.INSTANCE.getBundle().getString("AMOUNT"))) {
                if (buf.length() > 0) {
                    buf.append(",");
                }
                buf.append("2");
            } else if (el.equals(ResourceBundleWrapper.INSTANCE.getBundle().getString("WHO"))) {
                if (buf.length() > 0) {
                    buf.append(",");
                }
                buf.append("3");
            } else if (el.equals(ResourceBundleWrapper.INSTANCE.getBundle().getString("CATEGORY"))) {
                if (buf.length() > 0) {
                    buf.append(",");
                }
                buf.append("4");
            }
        }
        return buf.toString();
    }

    /**
     * Save handler. It first checks the day window, then fetches a new sync token if the server
     * password changed. Either failure shows a message and returns before any setting is written.
     * It then merges each setting in turn, updates the in-memory currency, writes the proxy
     * details only in manual mode, and closes the dialog after telling the user to restart.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        try {
            // This only validates the text. Integer.parseInt rejects blanks, padded text and
            // decimals such as "7.5", while negatives such as "-3" pass. The raw text, not the
            // parsed number, is what gets stored.
            Integer.parseInt(this.numDaysIncoming.getText());
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, ResourceBundleWrapper.INSTANCE.getString("PLEASE INSERT A VALID NUMBER!"));
            this.numDaysIncoming.grabFocus();
            return;
        }
        // A token is requested only when a username is entered and the typed password is non-empty
        // and differs from the stored PWD-SERVER, so saving with an unchanged password makes no
        // server call.
        if (StringUtils.isNotBlank(this.usernameTF.getText())
            && this.pwdServer.getPassword() != null
            && this.pwdServer.getPassword().length > 0
            && !StringUtils.equals(CyraVio.getSettings("PWD-SERVER").getValueString(),
                new String(pwdServer.getPassword()))) {
            try {
                // On success the token replaces AUTHTOKEN straight away, before the remaining
                // settings are saved.
                String token = SyncManager.getToken(this.usernameTF.getText(), new String(this.pwdServer.getPassword()));
                Settings s = CyraVio.getSettings("AUTHTOKEN");
                s.setValueString(token);
                DBManager.getInstance().merge(s);
            } catch (Exception e) {
                // The exception's own message is shown and focus returns to the password field; no
                // other setting is saved.
                JOptionPane.showMessageDialog(this, e.getMessage());
                this.pwdServer.grabFocus();
                return;
            }
        }
        // Each setting is fetched, changed and merged separately. If any step throws, the generic
        // error below is shown and the dialog stays open; this method does not undo merges already
        // made.
        try {
            Settings s = CyraVio.getSettings("TIME-FORMAT");
            // A ticked box is stored as "AM-PM", an unticked one as "24h".
            s.setValueString(this.jCheckBox1.isSelected() ? "AM-PM" : "24h");
            DBManager.getInstance().merge(s);
            s = CyraVio.getSettings("INCOMING-COL-ORDER");
            s.setValueString(getColumnOrder(this.incomingOrderList));
            DBManager.getInstance().merge(s);
            s = CyraVio.getSettings("REPORT-COL-ORDER");
            s.setValueString(getColumnOrder(this.completedOrderList));
            DBManager.getInstance().merge(s);
            s = CyraVio.getSettings("INCOMING-DAYS-WINDOW");
            s.setValueString(this.numDaysIncoming.getText());
            DBManager.getInstance().merge(s);
            s = CyraVio.getSettings("CURRENCY");
            CurrencyVO currencyVO = (CurrencyVO) this.jComboBox1.getSelectedItem();
            // Currency.getInstance rebuilds the currency from the selected code; an unknown code
            // throws and ends in the generic error branch.
            Currency currency = Currency.getInstance(currencyVO.getCurrencyCode());
            // The in-memory currency changes at once, before CURRENCY is merged, so it stays
            // changed even if a later merge fails.
            CyraVio.currency = currency;
            s.setValueString(currency.getCurrencyCode());
            DBManager.getInstance().merge(s);
            s = CyraVio.getSettings("USER-SERVER");
            s.setValueString(this.usernameTF.getText());
            DBManager.getInstance().merge(s);
            // Each button group must have a selection: a null selection makes this call throw,
            // which ends in the generic error message.
            String actionCommand = defaultButtonGroup.getSelection().getActionCommand();
            s = CyraVio.getSettings("DEFAULT_TYPE");
            s.setValueString(actionCommand);
            DBManager.getInstance().merge(s);

            actionCommand = decimalMarkButtonGroup.getSelection().getActionCommand();
            s = CyraVio.getSettings("DECIMAL_MARK");
            s.setValueString(actionCommand);
            DBManager.getInstance().merge(s);

            s = CyraVio.getSettings("PWD-SERVER");
            // The password is stored as typed on every save; the token step above has already
            // compared it with the previous value.
            s.setValueString(new String(this.pwdServer.getPassword()));
            DBManager.getInstance().merge(s);
            actionCommand = lanButtonGroup.getSelection().getActionCommand();
            s = CyraVio.getSettings("LANGUAGE");
            s.setValueString(actionCommand);
            DBManager.getInstance().merge(s);
            // actionCommand now holds the proxy code and is not reassigned below, so the
            // manual-mode check further down tests this value.
            actionCommand = proxyButtonGroup.getSelection().getActionCommand();
            s = CyraVio.getSettings("PROXY");
            s.setValueString(actionCommand);
            DBManager.getInstance().merge(s);

            s = CyraVio.getSettings("SYNC_AUTOMATIC");
            // Boolean flags are stored as "Y" or "N".
            s.setValueString(automaticSync.isSelected() ? "Y" : "N");
            DBManager.getInstance().merge(s);

            s = CyraVio.getSettings("SYNC_STARTUP");
            s.setValueString(startupSync.isSelected() ? "Y" : "N");
            DBManager.getInstance().merge(s);

            s = CyraVio.getSettings("CHECK_STARTUP");
            s.setValueString(checkNewVersion.isSelected() ? "Y" : "N");
            DBManager.getInstance().merge(s);

            s = CyraVio.getSettings("COLOR_SCADUTE");
            // The colours come from the fields' foregrounds, which the colour-click handlers
            // update.
            s.setValueString(toHexString(this.colorExpired.getForeground()));
            DBManager.getInstance().merge(s);

            s = CyraVio.getSettings("COLOR_INSCADENZA");
            s.setValueString(toHexString(this.colorExpiring.getForeground()));
            DBManager.getInstance().merge(s);

            // Proxy details are written only in manual mode; choosing "N" or "A" leaves the
            // previously stored host, port, user and password as they were.
            if (actionCommand.equals("M")) {
                s = CyraVio.getSettings("PROXY_HOST");
                s.setValueString(this.hostTF.getText());
                DBManager.getInstance().merge(s);
                s = CyraVio.getSettings("PROXY_PORT");
                s.setValueString(this.portTF.getText());
                DBManager.getInstance().merge(s);
                s = CyraVio.getSettings("PROXY_USER");
                s.setValueString(this.userTF.getText());
                DBManager.getInstance().merge(s);
                s = CyraVio.getSettings("PROXY_PWD");
                s.setValueString(this.passwordTF.getText());
                DBManager.getInstance().merge(s);
            }
            // After the notice is acknowledged, the next line disposes the window four containers
            // up from this panel, so that cast depends on the panel staying at that nesting depth.
            JOptionPane.showMessageDialog(this, ResourceBundleWrapper.INSTANCE.getString("YOU HAVE TO RESTART TO HAVE THE CHANGES APPLIED!"));
            ((JDialog) (this.getParent().getParent().getParent().getParent())).dispose();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, ResourceBundleWrapper.INSTANCE.getString("ERROR IN SAVING SETTINGS"));
        }
    }

    /**
     * Formats a colour as "#rrggbb" for storage, the form Color.decode reads back in the
     * constructor. Masking with 0xffffff drops alpha, and short results are left-padded with
     * zeros. Pure blue has RGB 0xff0000ff; masking gives 0xff, which becomes "ff", is padded to
     * "0000ff" and is returned as "#0000ff". A null colour throws NullPointerException.
     */
    private final String toHexString(Color colour) throws NullPointerException {
        String hexColour = Integer.toHexString(colour.getRGB() & 0xffffff);
        if (hexColour.length() < 6) {
            hexColour = "000000".substring(0, 6 - hexColour.length()) + hexColour;
        }
        return "#" + hexColour;
    }

    /**
     * Toggles the calendar authorization. With a stored token it deletes the token and username
     * settings, refreshes the settings and restores the add label. Otherwise it opens an owned
     * child dialog around GCalAuthJPanel and, when that window closes, switches the label to
     * removal if a token now exists.
     */
    private void gcalActionPerformed(ActionEvent evt) {
        if (StringUtils.isNotBlank(CyraVio.getSettings("AUTH_TOKEN_GCAL").getValueString())) {
            try {
                DBManager.getInstance().delete(CyraVio.getSettings("AUTH_TOKEN_GCAL"));
                DBManager.getInstance().delete(CyraVio.getSettings("USERNAME_GCAL"));
                CyraVio.refreshSettings();
                gcal.setText(ResourceBundleWrapper.INSTANCE.getString("SET AUTHENTICATION FOR GOOGLE CALENDAR"));
            } catch (Exception e) {
                JOptionPane.showMessageDialog(this, ResourceBundleWrapper.INSTANCE.getString("ERROR IN REMOVE GOOGLE AUTHORIZATION"));
            }
        } else {
            JDialog frame = new JDialog(dialog);
            // DISPOSE_ON_CLOSE makes closing the window dispose it, which is what fires
            // windowClosed in the listener below.
            frame.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            frame.getContentPane().add(new GCalAuthJPanel());
            frame.pack();
            frame.setLocationRelativeTo(this);
            frame.setResizable(true);
            // A JDialog built with an owner and no modality is modeless, so setVisible returns at
            // once, and the title and close listener below still apply while the dialog is open.
            frame.setVisible(true);
            frame.setTitle(ResourceBundleWrapper.INSTANCE.getString("GOOGLE CALENDAR AUTHENTICATION"));
            frame.addWindowListener(new WindowAdapter() {
                public void windowClosed(WindowEvent e) {
                    // Reads the stored token again rather than assuming success; the label changes
                    // only if authorization actually stored a token.
                    if (StringUtils.isNotBlank(CyraVio.getSettings("AUTH_TOKEN_GCAL").getValueString())) {
                        gcal.setText(ResourceBundleWrapper.INSTANCE.getString("REMOVE GOOGLE AUTHORIZATION"));
                    }
                }
            });
        }

    }

    private void startupSyncActionPerformed(ActionEvent evt) {
    }

    /**
     * Opens a colour chooser seeded with the current foreground. JColorChooser returns null on
     * cancel, so the colour stays unchanged.
     */
    private void colorExpiredMouseClicked(MouseEvent evt) {
        Color newColor = JColorChooser.showDialog(this, ResourceBundleWrapper.INSTANCE.getString("CHOOSE EXPIRED COLOR"), this.colorExpired.getForeground());
        if (newColor != null) {
            this.colorExpired.setForeground(newColor);
        }
    }

    /**
     * Same as the expired handler but for the expiring field, reusing the same chooser title.
     */
    private void colorExpiringMouseClicked(MouseEvent evt) {
        Color newColor = JColorChooser.showDialog(this, ResourceBundleWrapper.INSTANCE.getString("CHOOSE EXPIRED COLOR"), this.colorExpiring.getForeground());
        if (newColor != null) {
            this.colorExpiring.setForeground(newColor);
        }
    }

    /**
     * Moves the selected incoming-list entry up one place by removing it and re-inserting it at
     * index - 1, then reselects it so repeated clicks keep moving the same entry. For example, in
     * W, A, C with index 2 selected, the list becomes W, C, A with index 1 selected. The top entry
     * stays put.
     */
    private void upBtnActionPerformed(ActionEvent evt) {
        int index = this.incomingOrderList.getSelectedIndex();
        // getSelectedIndex is -1 when nothing is selected; the prompt then uses a null parent
        // instead of this panel.
        if (index == -1) {
            JOptionPane.showMessageDialog(null, ResourceBundleWrapper.INSTANCE.getString("SELECTITEMTOMOVE"));
        } else {
            if (index > 0) {
                String temp = ((DefaultListModel<String>) this.incomingOrderList.getModel()).remove(index);
                ((DefaultListModel<String>) this.incomingOrderList.getModel()).add(index - 1, temp);
                this.incomingOrderList.setSelectedIndex(index - 1);
            }
        }
    }

    /**
     * Mirror of upBtnActionPerformed. The bound index < size - 1 stops at the last entry; in a
     * four-item list, index 3 is left in place.
     */
    private void downBtnActionPerformed(ActionEvent evt) {
        int index = this.incomingOrderList.getSelectedIndex();
        if (index == -1) {
            JOptionPane.showMessageDialog(null, ResourceBundleWrapper.INSTANCE.getString("SELECTITEMTOMOVE"));
        } else {
            if (index < ((DefaultListModel<String>) this.incomingOrderList.getModel()).size() - 1) {
                String temp = ((DefaultListModel<String>) this.incomingOrderList.getModel()).remove(index);
                ((DefaultListModel<String>) this.incomingOrderList.getModel()).add(index + 1, temp);
                this.incomingOrderList.setSelectedIndex(index + 1);
            }
        }
    }

    /**
     * Same move-up logic, applied to the completed list.
     */
    private void upBtn1ActionPerformed(ActionEvent evt) {
        int index = this.completedOrderList.getSelectedIndex();
        if (index == -1) {
            JOptionPane.showMessageDialog(null, ResourceBundleWrapper.INSTANCE.getString("SELECTITEMTOMOVE"));
        } else {
            if (index > 0) {
                String temp = ((DefaultListModel<String>) this.completedOrderList.getModel()).remove(index);
                ((DefaultListModel<String>) this.completedOrderList.getModel()).add(index - 1, temp);
                this.completedOrderList.setSelectedIndex(index - 1);
            }
        }
    }

    /**
     * Same move-down logic, applied to the completed list.
     */
    private void downBtn1ActionPerformed(ActionEvent evt) {
        int index = this.completedOrderList.getSelectedIndex();
        if (index == -1) {
            JOptionPane.showMessageDialog(null, ResourceBundleWrapper.INSTANCE.getString("SELECTITEMTOMOVE"));
        } else {
            if (index < ((DefaultListModel<String>) this.completedOrderList.getModel()).size() - 1) {
                String temp = ((DefaultListModel<String>) this.completedOrderList.getModel()).remove(index);
                ((DefaultListModel<String>) this.completedOrderList.getModel()).add(index + 1, temp);
                this.completedOrderList.setSelectedIndex(index + 1);
            }
        }
    }

    // Variables declaration
    private JCheckBox automaticSync;
    private ButtonGroup defaultButtonGroup;
    private JCheckBox checkNewVersion;
    /**
     * The chosen colour is held in this field's foreground colour, not in its text.
     */
    private JTextField colorExpired;
    private JTextField colorExpiring;
    private JRadioButton commaRB;
    private JList completedOrderList;
    private JRadioButton creditRB;
    private JRadioButton debitRB;
    private ButtonGroup decimalMarkButtonGroup;
    private JButton downBtn;
    private JButton downBtn1;
    private JRadioButton engRB;
    private JRadioButton esRB;
    private JRadioButton frRB;
    private JRadioButton fullStopRB;
    private JButton gcal;
    private JTextField hostTF;
    /**
     * Raw JList. Its model is set only in initComponents, to a DefaultListModel, which is the type
     * the move handlers cast to.
     */
    private JList incomingOrderList;
    private JRadioButton itaRB;
    private JButton jButton1;
    private JCheckBox jCheckBox1;
    private JComboBox jComboBox1;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel13;
    private JPanel jPanel14;
    private JPanel jPanel15;
    private JPanel jPanel16;
    private JPanel jPanel17;
    private JPanel jPanel18;
    private JPanel jPanel19;
    private JPanel jPanel2;
    private JPanel jPanel20;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JRadioButton jRadioButton1;
    private JRadioButton jRadioButton2;
    private JRadioButton jRadioButton3;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JTabbedPane jTabbedPane1;
    private ButtonGroup lanButtonGroup;
    private JTextField numDaysIncoming;
    private JPasswordField passwordTF;
    private JTextField portTF;
    /**
     * Its selection drives both the enablement of the manual fields and the stored PROXY value.
     */
    private ButtonGroup proxyButtonGroup;
    private JPasswordField pwdServer;
    private JCheckBox startupSync;
    private JButton upBtn;
    private JButton upBtn1;
    private JTextField userTF;
    private JTextField usernameTF;
    // End of variables declaration

    @Override
    public void actionPerformed(ActionEvent e) {
        // Fired only by the three proxy radio buttons, the only components this panel is
        // registered on as listener. It refreshes which manual-proxy fields are enabled.
        checkRadioProxySelected();
    }

}
