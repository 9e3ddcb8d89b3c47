/*
 * Swing form for creating or editing one dated money entry and for deleting an existing one. The
 * entry holds an amount, a counterpart, a date and time, details, a category, income or expense,
 * an email reminder, a completed flag and a calendar flag. The no-entry constructor fills in
 * defaults, while the entry constructor copies a stored IncomingEntry into the widgets and keeps
 * it in the task field. Save builds a fresh entry carrying the stored keys, and saveSingleReminder
 * fills it from the widgets, validates it and persists or merges it through DBManager, then may
 * start a sync and a calendar update. Delete removes a plain Task or, for a scheduled occurrence,
 * either the whole schedule or only that occurrence.
 */
package cyravio.gui.dialog;

import java.awt.GridBagConstraints;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

import cyravio.DBManager;
import cyravio.GCalManager;
import cyravio.CyraVio;
import cyravio.data.Category;
import cyravio.data.IncomingEntry;
import cyravio.data.Money;
import cyravio.data.Task;
import cyravio.data.TaskPK;
import cyravio.data.TaskSchedulatedEntry;
import cyravio.data.TaskSchedulatedPK;
import cyravio.data.TaskScheduled;
import cyravio.gui.MainJFrame;
import cyravio.gui.model.CategoryComboModel;
import cyravio.gui.util.CategoryComboBoxRenderer;
import cyravio.gui.util.ResourceBundleWrapper;
import cyravio.gui.util.SequenceGenerator;
import cyravio.gui.util.SyncLauncher;
import cyravio.gui.util.Utils;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * The panel must sit exactly four containers below a JDialog, for example inside its content pane.
 * Save and delete close that dialog by casting the fourth parent, so any other nesting throws
 * ClassCastException.
 */
public class SingleTaskJPanel extends javax.swing.JPanel {

    /**
     * Entry being edited, or null when the panel was built for a new entry. Inside
     * saveSingleReminder this entry is reached only through this.task, because the parameter with
     * the same name is the fresh copy.
     */
    private IncomingEntry task;
    /**
     * Calendar flag as loaded from the edited entry; it stays null for a new entry. The removal
     * branch at the end of saveSingleReminder runs only when an entry that had the flag set is
     * saved with the box cleared.
     */
    private Boolean isJustAddedToGCal = null;
    /**
     * Owner window, passed to SyncLauncher and the calendar helpers and asked to reload after a
     * calendar update.
     */
    private final MainJFrame mainJFrame;


    /** Creates new form SingleTaskJPanel */
    public SingleTaskJPanel(MainJFrame mainJFrame) {
        this.mainJFrame = mainJFrame;
        initComponents();
        // Replaces the designer's placeholder text with the configured currency symbol.
        jLabel5.setText(CyraVio.currency.getSymbol());
        // A new entry has nothing to delete, so the button is hidden; the edit constructor leaves
        // it visible.
        deleteButton.setVisible(false);
        // initComponents creates the button groups but never fills them, so AM/PM and
        // income/expense become mutually exclusive only here.
        buttonGroup1.add(amRB);
        buttonGroup1.add(pmRB);
        buttonGroup2.add(creditBT);
        buttonGroup2.add(debitBT);

        // In 24-hour locales the hour alone fixes the time, so the AM/PM buttons are hidden;
        // otherwise PM is preselected.
        if (Utils.is24HourLocale()) {
            amRB.setVisible(false);
            pmRB.setVisible(false);
        } else {
            pmRB.setSelected(true);
        }

        // A new entry defaults to tomorrow's date, while the time spinner keeps the current time
        // set in initComponents.
        Calendar calendar = Calendar.getInstance();

        calendar.add(Calendar.DAY_OF_YEAR, 1);
        this.jDateChooser1.setDate(calendar.getTime());

        // Preselects income for "C" and expense for "D". Any other value leaves both unselected,
        // and saveSingleReminder then records expense, since it tests only creditBT.
        String defaultType = CyraVio.getSettings("DEFAULT_TYPE").getValueString();
        creditBT.setSelected(defaultType.equals("C"));
        debitBT.setSelected(defaultType.equals("D"));
        // initCombo replaces the placeholder model and preselects the default category;
        // initListener installs the decimal-mark key filter on the amount field.
        initCombo();
        initListener();
    }

    /** Creates new form SingleTaskJPanel for an existing entry */
    public SingleTaskJPanel(IncomingEntry task, MainJFrame mainJFrame) {
        this.mainJFrame = mainJFrame;
        initComponents();
        jLabel5.setText(CyraVio.currency.getSymbol());
        // initCombo runs before the entry's category is applied, so the stored category below
        // overrides its default selection.
        initCombo();
        initListener();
        buttonGroup1.add(amRB);
        buttonGroup1.add(pmRB);
        buttonGroup2.add(creditBT);
        buttonGroup2.add(debitBT);

        this.task = task;
        // Records whether the entry was on the calendar when opened, before the user can untick
        // the box.
        isJustAddedToGCal = task.isAddToGCal();
        // Shown with the locale's decimal mark: 12.50 becomes "12,50" where the comma is the mark,
        // and saveSingleReminder swaps it back before parsing.
        String amount = task.getAmount().toPlainString();
        if (Utils.isCommaDecimalMark()) {
            amount = amount.replace('.', ',');
        }
        amountTF.setText(amount);
        whoTF.setText(task.getWho());
        Calendar cal = Calendar.getInstance();

        // Both the chooser and the spinner receive the full stored date, but on save the chooser
        // supplies only the day and the spinner only the hour and minute.
        cal.setTime(task.getWhenDate());
        jDateChooser1.setDate(cal.getTime());

        timeSpinner.setValue(task.getWhenDate());

        // Any stored email-reminder date ticks the box; the date itself is recomputed from the
        // form on save.
        if (task.getRemindByEmail() != null) {
            remCB.setSelected(true);
        }
        jTextArea1.setText(task.getDetails());
        completedCB.setSelected(task.isCompleted());
        gcalCB.setSelected(task.isAddToGCal());
        // A null category leaves initCombo's default selection in place.
        if (task.getCategory() != null) {
            jComboBox1.setSelectedItem(task.getCategory());
        }
        // The AM/PM radio follows the stored time, e.g. 15:30 selects PM.
        if (!Utils.is24HourLocale()) {
            if (cal.get(Calendar.AM_PM) == Calendar.AM) {
                amRB.setSelected(true);
            } else {
                pmRB.setSelected(true);
            }
        } else {
            amRB.setVisible(false);
            pmRB.setVisible(false);
        }
        // Any type other than 'C' is shown as expense.
        if (task.getType() == 'C') {
            creditBT.setSelected(true);
        } else {
            debitBT.setSelected(true);
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        GridBagConstraints gridBagConstraints;

        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroup2 = new javax.swing.ButtonGroup();
        buttonGroup3 = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jPanel6 = new javax.swing.JPanel();
        amountTF = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        whoTF = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        jDateChooser1 = new com.toedter.calendar.JDateChooser();
        jLabel4 = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        jTextArea1 = new javax.swing.JTextArea();
        jLabel6 = new javax.swing.JLabel();
        jComboBox1 = new javax.swing.JComboBox();
        creditBT = new javax.swing.JRadioButton();
        debitBT = new javax.swing.JRadioButton();
        jPanel4 = new javax.swing.JPanel();
        timeSpinner = new javax.swing.JSpinner(new SpinnerDateModel());
        amRB = new javax.swing.JRadioButton();
        pmRB = new javax.swing.JRadioButton();
        jPanel2 = new javax.swing.JPanel();
        remCB = new javax.swing.JCheckBox();
        completedCB = new javax.swing.JCheckBox();
        gcalCB = new javax.swing.JCheckBox();
        jPanel3 = new javax.swing.JPanel();
        saveButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();

        // The root GridBagLayout has two rows: the form panel jPanel1 on top, holding most of the
        // vertical weight, and the options and buttons panel jPanel2 below.
        setMinimumSize(new java.awt.Dimension(248, 400));
        setPreferredSize(new java.awt.Dimension(490, 400));
        java.awt.GridBagLayout layout = new java.awt.GridBagLayout();
        layout.rowHeights = new int[]{280, 120};
        layout.columnWeights = new double[]{0.5, 0.5};
        layout.rowWeights = new double[]{0.9, 0.1};
        setLayout(layout);

        // jPanel1 holds one label/field pair per row: amount, who, when (date plus time), details
        // and category, followed by the income/expense radios.
        jPanel1.setPreferredSize(new java.awt.Dimension(310, 330));
        jPanel1.setLayout(new java.awt.GridBagLayout());

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel1.setText(ResourceBundleWrapper.INSTANCE.getString("AMOUNT"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        jPanel1.add(jLabel1, gridBagConstraints);

        // jPanel6 pairs the amount field with the currency label so that the two share one cell of
        // jPanel1.
        jPanel6.setLayout(new java.awt.GridBagLayout());

        amountTF.setColumns(5);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.5;
        jPanel6.add(amountTF, gridBagConstraints);

        // Placeholder text; both constructors overwrite it with the currency symbol.
        jLabel5.setText("jLabel5");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.ipadx = 1;
        jPanel6.add(jLabel5, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        jPanel1.add(jPanel6, gridBagConstraints);

        jLabel2.setText(ResourceBundleWrapper.INSTANCE.getString("WHO"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        jPanel1.add(jLabel2, gridBagConstraints);

        whoTF.setToolTipText("");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        jPanel1.add(whoTF, gridBagConstraints);

        jLabel3.setText(ResourceBundleWrapper.INSTANCE.getString("WHEN"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        jPanel1.add(jLabel3, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 3.0;
        jPanel1.add(jDateChooser1, gridBagConstraints);

        jLabel4.setText(ResourceBundleWrapper.INSTANCE.getString("DETAILS"));
        jLabel4.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        jPanel1.add(jLabel4, gridBagConstraints);

        jScrollPane2.setPreferredSize(new java.awt.Dimension(120, 100));
        jTextArea1.setColumns(20);
        jTextArea1.setRows(3);
        jTextArea1.setPreferredSize(new java.awt.Dimension(124, 58));
        jScrollPane2.setViewportView(jTextArea1);

        // The details area spans three columns and two rows and is the only jPanel1 cell with
        // vertical weight, so it absorbs extra height.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.PAGE_START;
        gridBagConstraints.weighty = 0.3;
        jPanel1.add(jScrollPane2, gridBagConstraints);

        jLabel6.setText(ResourceBundleWrapper.INSTANCE.getString("CATEGORY"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        jPanel1.add(jLabel6, gridBagConstraints);

        // Placeholder items; initCombo replaces this model with the stored categories.
        jComboBox1.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        jPanel1.add(jComboBox1, gridBagConstraints);

        creditBT.setText(ResourceBundleWrapper.INSTANCE.getString("INCOME"));
        // Default constraints use RELATIVE placement, so the two radios follow the previously
        // added component instead of fixed coordinates.
        jPanel1.add(creditBT, new GridBagConstraints());

        debitBT.setText(ResourceBundleWrapper.INSTANCE.getString("Expense"));
        jPanel1.add(debitBT, new GridBagConstraints());

        jPanel4.setLayout(new javax.swing.BoxLayout(jPanel4, javax.swing.BoxLayout.LINE_AXIS));

        // The editor shows only the pattern from Utils.getTimeFormat(). The spinner's date part is
        // never read, because save takes the day from jDateChooser1.
        JSpinner.DateEditor timeEditor = new JSpinner.DateEditor(timeSpinner, Utils.getTimeFormat());
        timeSpinner.setEditor(timeEditor);
        timeSpinner.setValue(new Date());
        jPanel4.add(timeSpinner);

        amRB.setText("AM");
        jPanel4.add(amRB);

        pmRB.setText("PM");
        jPanel4.add(pmRB);

        // The time row sits to the right of the date chooser in row 2.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        jPanel1.add(jPanel4, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.PAGE_START;
        gridBagConstraints.weightx = 1.1;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 20, 0);
        add(jPanel1, gridBagConstraints);

        jPanel2.setPreferredSize(new java.awt.Dimension(320, 200));
        // jPanel2 stacks the reminder, completed and calendar checkboxes and then the button panel
        // vertically.
        jPanel2.setLayout(new javax.swing.BoxLayout(jPanel2, javax.swing.BoxLayout.PAGE_AXIS));

        remCB.setText(ResourceBundleWrapper.INSTANCE.getString("REMIND ME BY EMAIL"));
        remCB.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                remCBActionPerformed(evt);
            }
        });

        jPanel2.add(remCB);

        completedCB.setText(ResourceBundleWrapper.INSTANCE.getString("COMPLETED"));
        completedCB.setHideActionText(true);
        completedCB.setMargin(new java.awt.Insets(2, 0, 2, 2));
        jPanel2.add(completedCB);

        gcalCB.setText(ResourceBundleWrapper.INSTANCE.getString("ADD TO GOOGLE CALENDAR"));
        gcalCB.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        gcalCB.setMargin(new java.awt.Insets(2, 0, 2, 2));
        gcalCB.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                gcalCBActionPerformed(evt);
            }
        });

        jPanel2.add(gcalCB);

        jPanel3.setPreferredSize(new java.awt.Dimension(75, 55));

        saveButton.setText(ResourceBundleWrapper.INSTANCE.getString("SAVE"));
        saveButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        saveButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });

        jPanel3.add(saveButton);

        deleteButton.setText(ResourceBundleWrapper.INSTANCE.getString("DELETE"));

        deleteButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteButtonActionPerformed(evt);
            }
        });

        jPanel3.add(deleteButton);

        jPanel2.add(jPanel3);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.PAGE_START;
        add(jPanel2, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

    private void saveButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveButtonActionPerformed
        // Copies only identity and carried-over fields from the loaded entry into a new object.
        // Every user-editable field is then filled by saveSingleReminder from the widgets.
        if (task != null) {
            if (task instanceof TaskSchedulatedEntry) {
                // A scheduled occurrence keeps its composite key, its parent schedule id and its
                // alarm. The copied date is overwritten from the form in saveSingleReminder.
                TaskSchedulatedEntry t = new TaskSchedulatedEntry();

                TaskSchedulatedPK pk = new TaskSchedulatedPK();
                pk.setId(((TaskSchedulatedEntry) task).getTaskScheduledPK().getId());
                pk.setIdDevice(((TaskSchedulatedEntry) task).getTaskScheduledPK().getIdDevice());
                t.setTaskScheduledPK(pk);
                t.setIdTaskSchedulated(((TaskSchedulatedEntry) task).getIdTaskSchedulated());
                t.setWhenDate(((TaskSchedulatedEntry) task).getWhenDate());

                t.setAlarm(task.getAlarm());

                saveSingleReminder(t);

            } else {
                // Any non-scheduled entry is cast to Task here, so the edit path handles exactly
                // these two entry kinds.
                Task t = new Task();
                TaskPK pk = new TaskPK();
                pk.setId(((Task) task).getPk().getId());
                pk.setIdDevice(((Task) task).getPk().getIdDevice());
                t.setPk(pk);

                t.setAlarm(task.getAlarm());

                saveSingleReminder(t);
            }
        } else {
            // A new entry starts as a plain Task; saveSingleReminder assigns its key.
            saveSingleReminder(new Task());
        }
    }

    /**
     * Fills the given fresh entry from the widgets, validates it and stores it. Validation
     * failures return before any database write, leaving the dialog open and the stored data
     * unchanged. The parameter shadows the field: task is the new object, and this.task is the
     * loaded one, or null for a new entry.
     */
    private void saveSingleReminder(final IncomingEntry task) {

        try {
            // Accepts either decimal mark: in a comma locale "12,5" becomes "12.5" and is stored
            // as 12.50. setScale(2) without a rounding mode throws for a value such as "1.234".
            // That case, like blank or non-numeric text, lands in the catch as a wrong amount.
            String amountStr = amountTF.getText();
            if (Utils.isCommaDecimalMark()) {
                amountStr = amountStr.replace(',', '.');
            }

            Money am = new Money(new BigDecimal(amountStr));
            task.setAmount(am.getAmount().setScale(2));
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, ResourceBundleWrapper.INSTANCE.getString("WRONG AMOUNT INSERTED!"));
            return;
        }

        // An email reminder needs a non-blank USER-SERVER setting; without it the save stops with
        // a message.
        if (remCB.isSelected() && StringUtils.isBlank(CyraVio.getSettings("USER-SERVER").getValueString())) {
            JOptionPane.showMessageDialog(this, ResourceBundleWrapper.INSTANCE.getString("TO SETEM"));
            return;
        }
        // Every save marks the entry as not in sync and stamps it with this device's id.
        task.setInSync(false);

        task.setIdDevice(CyraVio.getSettings("IDDEVICE").getValueInteger());
        task.setDetails(jTextArea1.getText());
        task.setType(creditBT.isSelected() ? 'C' : 'D');
        Date when = null;
        try {
            String amPm = null;

            // amPm ends as "AM", "PM", or null when neither button is selected; in 24-hour locales
            // it stays null.
            if (!Utils.is24HourLocale()) {
                amPm = amRB.isSelected() ? "AM" : null;
                if (amPm == null) {
                    amPm = pmRB.isSelected() ? "PM" : null;
                }
            }
            Calendar cal = Calendar.getInstance();
            cal.setTime((Date) timeSpinner.getValue());

            // The day comes from the chooser, and only the hour and minute come from the spinner.
            // In 12-hour locales HOUR (0-11) is passed with the radio's half of day, e.g. spinner
            // 3:30 with PM gives 3, 30, "PM". In 24-hour locales HOUR_OF_DAY, e.g. 15, is passed
            // with null.
            when = Utils.parseDateFromGUI(jDateChooser1.getDate(), Utils.is24HourLocale() ? cal.get(Calendar.HOUR_OF_DAY) : cal.get(Calendar.HOUR), cal.get(Calendar.MINUTE), Utils.is24HourLocale() ? null : amPm);
            task.setWhenDate(when);
            // The email-reminder date equals the entry's own date and time.
            if (remCB.isSelected()) {
                task.setRemindByEmail(task.getWhenDate());
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, ResourceBundleWrapper.INSTANCE.getString("WRONG DATE/TIME INSERTED!"));
            return;
        }

        task.setWho(whoTF.getText());
        task.setCompleted(completedCB.isSelected());
        task.setAddToGCal(gcalCB.isSelected());

        // Without a stored calendar token the calendar flag is cleared before saving, and a
        // message explains why.
        if (StringUtils.isBlank(CyraVio.getSettings("AUTH_TOKEN_GCAL").getValueString()) && task.isAddToGCal()) {
            JOptionPane.showMessageDialog(this, ResourceBundleWrapper.INSTANCE.getString("ENA1"));
            task.setAddToGCal(false);
        }

        // A category is stored only when a selected item has a non-null id; otherwise no category
        // is set on the fresh object.
        if (jComboBox1.getSelectedIndex() >= 0) {
            Category cat = (Category) jComboBox1.getSelectedItem();
            if (cat.getId() != null) {
                task.setCategory(cat);
            }
        }

        try {
            if (this.task != null) {
                boolean justSaved = false;
                // A scheduled occurrence whose date and time changed is not updated in place. The
                // old row is fetched by its composite key, flagged deleted and out of sync, and
                // merged. The edited data is then persisted as a new row with an id from
                // seq_task_entry, keeping the calendar edit link and etag.
                if (this.task instanceof TaskSchedulatedEntry) {
                    if (!Utils.equals(this.task.getWhenDate(), task.getWhenDate())) {
                        task.setEditLink(this.task.getEditLink());
                        task.setEtag(this.task.getEtag());
                        task.setId(this.task.getId());

                        TaskSchedulatedPK pk = new TaskSchedulatedPK();
                        pk.setId(((TaskSchedulatedEntry) this.task).getTaskScheduledPK().getId());
                        pk.setIdDevice(((TaskSchedulatedEntry) this.task).getTaskScheduledPK().getIdDevice());

                        TaskSchedulatedEntry oldTask = DBManager.getInstance().findNoException(TaskSchedulatedEntry.class, pk);
                        oldTask.setDeleted(true);
                        oldTask.setInSync(false);

                        DBManager.getInstance().merge(oldTask);

                        task.setId(SequenceGenerator.getSequence("seq_task_entry"));

                        DBManager.getInstance().persist(task);
                        justSaved = true;
                    }
                }

                // Otherwise the edit overwrites the stored row, by id for scheduled entries or by
                // TaskPK for tasks, carrying over the calendar link and etag.
                if (!justSaved) {
                    if (this.task instanceof TaskSchedulatedEntry) {
                        task.setId(this.task.getId());
                    } else {
                        task.setPk(this.task.getPk());
                    }
                    task.setEditLink(this.task.getEditLink());
                    task.setEtag(this.task.getEtag());
                    Logger.getLogger(SingleTaskJPanel.class).debug("Merge task: " + task.isInSync());
                    DBManager.getInstance().merge(task);
                }



            } else {
                // A new Task takes its key from the seq_task sequence plus this device's id before
                // it is persisted.
                if (task instanceof Task) {
                    TaskPK pk = new TaskPK();
                    pk.setId(SequenceGenerator.getSequence("seq_task"));
                    pk.setIdDevice(CyraVio.getSettings("IDDEVICE").getValueInteger());
                    Logger.getLogger(SingleTaskJPanel.class).debug("id:" + pk.getId());
                    task.setPk(pk);
                }
                DBManager.getInstance().persist(task);
            }

            // Sync starts only after the local write succeeded. Any exception in this block skips
            // it, prints the trace, shows an error and keeps the dialog open.
            if (CyraVio.automaticSync()) {
                SyncLauncher.INSTANCE.execute(mainJFrame);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(this, ResourceBundleWrapper.INSTANCE.getString("ERROR IN SAVING TASK"));
            return;
        }

        // Calendar work runs on a separate thread so that the dialog can close at once; the thread
        // may still be running after dispose.
        if (task.isAddToGCal()) {
            if (StringUtils.isBlank(CyraVio.getSettings("AUTH_TOKEN_GCAL").getValueString())) {

                JOptionPane.showMessageDialog(this, ResourceBundleWrapper.INSTANCE.getString("ENA1"));
            } else {
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            // A non-blank edit link selects updating the calendar event, and a
                            // blank one selects adding it, with the frame passed along.
                            if (StringUtils.isNotBlank(task.getEditLink())) {

                                Logger.getLogger(SingleTaskJPanel.class).debug("TaskJPanel::saveButtonActionPerformed: edit gcal");
                                // An update failure is handled here with a message only, so unlike
                                // the outer catch it leaves the calendar flag set.
                                try {
                                    GCalManager.updateToGCal(task);
                                    mainJFrame.reloadData();
                                } catch (Exception e) {
                                    JOptionPane.showMessageDialog(SingleTaskJPanel.this, ResourceBundleWrapper.INSTANCE.getString("ERRSINGPA1"));
                                }
                            } else {
                                GCalManager.addToGCal(task, mainJFrame);
                            }

                        } catch (Exception ex) {
                            // If adding fails or anything else throws, the flag is cleared and the
                            // entry merged again, so the stored entry no longer carries the
                            // calendar flag.
                            Logger.getLogger(SingleTaskJPanel.class).error("Errore:", ex);
                            JOptionPane.showMessageDialog(SingleTaskJPanel.this, ResourceBundleWrapper.INSTANCE.getString("ERROR IN ACCESS TO GOOGLE CALENDAR!"));
                            task.setAddToGCal(false);
                            DBManager.getInstance().merge(task);

                        }
                    }
                }).start();
            }
        } else if (isJustAddedToGCal != null && isJustAddedToGCal) { // the entry was on Google Calendar and no longer is: remove it there too

            try {
                // Removal uses the loaded entry's link and etag, then clears them on the saved
                // copy and merges it. This runs on the event thread, before the dialog closes.
                GCalManager.removeFromGCal(this.task.getEditLink(), this.task.getEtag());
                task.setEditLink(null);
                task.setEtag(null);
                DBManager.getInstance().merge(task);


            } catch (Exception ex) {
                Logger.getLogger(SingleTaskJPanel.class).error("Errore:", ex);
                JOptionPane.showMessageDialog(this, ResourceBundleWrapper.INSTANCE.getString("ERROR IN ACCESS TO GOOGLE CALENDAR!"));
            }
        }
        ((JDialog) getParent().getParent().getParent().getParent()).dispose();
    }

    private void deleteButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_deleteButtonActionPerformed
        try {
            // With no loaded entry (a new panel, where the button is hidden) nothing is deleted
            // and the dialog simply closes.
            if (task != null) {
                // A plain Task gets its calendar removal started in the background and is deleted
                // outright without waiting for it.
                if (!(task instanceof TaskSchedulatedEntry)) {
                    removeFromGCal();

                    DBManager.getInstance().deleteTask((Task) task);

                    if (CyraVio.automaticSync()) {
                        SyncLauncher.INSTANCE.execute(mainJFrame);
                    }
                } else {

                    // For a scheduled occurrence the user chooses what to delete. Yes deletes the
                    // whole schedule, No deletes only this occurrence, and Cancel or closing the
                    // box returns without closing the dialog.
                    int conf = JOptionPane.showConfirmDialog(this, ResourceBundleWrapper.INSTANCE.getString("THIS IS A REPEATABLE REMINDER.DO YOU WANT TO DELETE ALL REPETITIONS?"), ResourceBundleWrapper.INSTANCE.getString("ALERT!"), JOptionPane.YES_NO_CANCEL_OPTION);

                    if (conf == JOptionPane.YES_OPTION) {
                        removeFromGCal();

                        TaskSchedulatedEntry entry = (TaskSchedulatedEntry) task;
                        // The schedule is looked up by the occurrence's parent id and deleted,
                        // then scanScheduledTask is called with that same id.
                        TaskScheduled scheduled = DBManager.getInstance().find(TaskScheduled.class, entry.getIdTaskSchedulated());
                        DBManager.getInstance().deleteTaskSchedulated(scheduled);

                        DBManager.getInstance().scanScheduledTask(scheduled.getId());
                        if (CyraVio.automaticSync()) {
                            SyncLauncher.INSTANCE.execute(mainJFrame);
                        }
                    } else if (conf == JOptionPane.NO_OPTION) {
                        removeFromGCal();

                        TaskSchedulatedEntry entry = (TaskSchedulatedEntry) task;

                        // A single occurrence is soft-deleted: flagged deleted and out of sync,
                        // stamped with the current update time, stripped of its email reminder,
                        // then merged rather than removed.
                        entry.setDeleted(true);
                        entry.setInSync(false);
                        Date updateTime = new Date();
                        entry.setUpdateTime(updateTime);
                        entry.setRemindByEmail(null);
                        DBManager.getInstance().merge(entry);

                        if (CyraVio.automaticSync()) {
                            SyncLauncher.INSTANCE.execute(mainJFrame);
                        }
                    } else {
                        return;
                    }
                }
            }
        } catch (Exception ex) {
            // On any error a message is shown and the dialog still closes.
            JOptionPane.showMessageDialog(this, ResourceBundleWrapper.INSTANCE.getString("ERROR IN DELETE REMINDER!"));
        }

        ((JDialog) getParent().getParent().getParent().getParent()).dispose();
    }

    /**
     * Starts a background removal of the loaded entry's calendar event when its calendar flag is
     * set and the AUTH_TOKEN_GCAL settings lookup returns an object. Errors are logged and
     * reported in a dialog with no parent window. Callers do not wait, so deletion goes ahead even
     * if removal fails.
     */
    private void removeFromGCal() {
        if (task.isAddToGCal() && CyraVio.getSettings("AUTH_TOKEN_GCAL") != null) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        GCalManager.removeFromGCal(task.getEditLink(), task.getEtag());
                    } catch (Exception ex) {
                        Logger.getLogger(SingleTaskJPanel.class).error("Errore:", ex);
                        JOptionPane.showMessageDialog(null, ResourceBundleWrapper.INSTANCE.getString("ERROR IN ACCESS TO GOOGLE CALENDAR!"));
                    }
                }
            }).start();
        }
    }

    private void gcalCBActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_gcalCBActionPerformed
    }//GEN-LAST:event_gcalCBActionPerformed

    private void remCBActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_remCBActionPerformed
    }//GEN-LAST:event_remCBActionPerformed
    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JRadioButton amRB;
    private javax.swing.JTextField amountTF;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup buttonGroup2;
    private javax.swing.ButtonGroup buttonGroup3;
    private javax.swing.JCheckBox completedCB;
    private javax.swing.JRadioButton creditBT;
    private javax.swing.JRadioButton debitBT;
    private javax.swing.JButton deleteButton;
    private javax.swing.JCheckBox gcalCB;
    /**
     * Holds Category items after initCombo; saveSingleReminder casts the selection to Category.
     */
    private javax.swing.JComboBox jComboBox1;
    /**
     * Supplies the calendar day of the entry.
     */
    private com.toedter.calendar.JDateChooser jDateChooser1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JTextArea jTextArea1;
    private javax.swing.JRadioButton pmRB;
    private javax.swing.JCheckBox remCB;
    private javax.swing.JButton saveButton;
    /**
     * Supplies only the hour and minute of the entry.
     */
    private javax.swing.JSpinner timeSpinner;
    private javax.swing.JTextField whoTF;
    // End of variables declaration//GEN-END:variables

    private void initCombo() {
        // Loads every category into a CategoryComboModel shown with a custom renderer. The loop
        // preselects the category whose getIdUnique is 9: if several match the last one wins, and
        // if none does the model's own default selection stays.
        List<Category> loadCategory = DBManager.getInstance().getCategoryList();
        Category[] models = new Category[loadCategory.size()];
        loadCategory.toArray(models);

        jComboBox1.setModel(new CategoryComboModel(models));
        jComboBox1.setRenderer(new CategoryComboBoxRenderer());
        for (int i = 0; i < models.length; i++) {
            Category cat = models[i];
            if (cat.getIdUnique().intValue() == 9) {
                jComboBox1.setSelectedIndex(i);
            }
        }
    }

    /**
     * Rewrites typed decimal marks in the amount field to the locale's mark: in a comma locale '.'
     * becomes ',', elsewhere ',' becomes '.'. Only typed keys reach keyTyped, so pasted text keeps
     * its marks.
     */
    private void initListener() {
        this.amountTF.addKeyListener(new KeyAdapter() {

            @Override
            public void keyTyped(KeyEvent ke) {
                if (Utils.isCommaDecimalMark()) {
                    if (ke.getKeyChar() == '.') {
                        ke.setKeyChar(',');
                    }
                } else {
                    if (ke.getKeyChar() == ',') {
                        ke.setKeyChar('.');
                    }
                }
            }
        });
    }
}
