/*
 * Shows a month or year report of income and expense entries in a table, with a combo box of
 * recent periods that drives loading. Choosing a period parses its label back to a date, fetches
 * entries from DBManager and passes them to reloadReport. That method builds a fresh table model,
 * renderers and sorter, reapplies any active filter, recomputes the totals label and restores the
 * column order saved in settings. Because sorting and filtering reorder rows, view indices are
 * always converted to model indices before listaTask is read. Edit and remove act on the selected
 * entry and ask the parent panel to reload once they succeed.
 */
package cyravio.gui;

import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

import cyravio.DBManager;
import cyravio.GCalManager;
import cyravio.CyraVio;
import cyravio.data.CategoryVO;
import cyravio.data.IncomingEntry;
import cyravio.data.Money;
import cyravio.data.Task;
import cyravio.data.TaskSchedulatedEntry;
import cyravio.data.TaskScheduled;
import cyravio.gui.data.MoneyVO;
import cyravio.gui.data.ViewFilter;
import cyravio.gui.dialog.FilterPanel;
import cyravio.gui.dialog.SingleTaskJPanel;
import cyravio.gui.model.ReportTableModel;
import cyravio.gui.util.CategoryTableCellRenderer;
import cyravio.gui.util.MoneyTableCellRenderer;
import cyravio.gui.util.ResourceBundleWrapper;
import cyravio.gui.util.SyncLauncher;
import cyravio.gui.util.Utils;

import org.apache.commons.lang.StringUtils;

/**
 * Keeps the loaded entries, the active filter and the sorter as shared state; reloadReport must
 * run before filterRowsResults, buildTotalLabel or the filter button touch tableRowSorter, since
 * the sorter is created there.
 */
public class ReportJPanel extends javax.swing.JPanel {

    /**
     * Model row i is listaTask.get(i), because getReportObjList builds rows in list order; every
     * lookup relies on this alignment.
     */
    private List<IncomingEntry> listaTask;
    private final CenterJPanel parentCenterJPanel;
    /**
     * "M" selects monthly periods and month queries; any other value gives yearly ones.
     */
    private final String type;
    /**
     * Formats the combo labels and later parses the selected label back, so both directions must
     * share this one pattern.
     */
    private final SimpleDateFormat simpleDateFormat;
    /**
     * While false, the combo action handler returns at once, so filling or resetting the combo
     * never triggers a database load.
     */
    private boolean isStarted = false;
    /**
     * Null means no filter; otherwise read at evaluation time by the row filters, so replacing it
     * changes the next filtering pass.
     */
    private ViewFilter viewFilter;
    /**
     * Bound to one model, so reloadReport replaces it each time the model changes.
     */
    private TableRowSorter<ReportTableModel> tableRowSorter;

    /**
     * Creates new form ReportJPanel
     */
    public ReportJPanel(CenterJPanel aParentCenterJPanel, String type) {
        initComponents();
        this.parentCenterJPanel = aParentCenterJPanel;
        this.type = type;
        // Clears the placeholder items; isStarted is still false, so any selection events fired
        // here and by addItem below are ignored.
        jComboBox1.removeAllItems();
        if (type.equals("M")) {
            simpleDateFormat = new SimpleDateFormat("MMM, yyyy");
            Calendar cal = Calendar.getInstance();
            // Twelve labels, newest first: the current month at index 0, then each earlier month
            // back eleven steps.
            for (int i = 0; i < 12; i++) {
                jComboBox1.addItem(simpleDateFormat.format(cal.getTime()));
                cal.add(Calendar.MONTH, -1);
            }
        } else {
            simpleDateFormat = new SimpleDateFormat("yyyy");
            Calendar cal = Calendar.getInstance();
            // Five labels, the current year first and each earlier year after it.
            for (int i = 0; i < 5; i++) {
                jComboBox1.addItem(simpleDateFormat.format(cal.getTime()));
                cal.add(Calendar.YEAR, -1);
            }
        }
        isStarted = true;
    }

    /**
     * Reads the comma-separated REPORT-COL-ORDER setting, where codes 1 to 4 name the When,
     * Amount, Who and Category headers, and turns it into localized header names by position. For
     * example "3,1,2,4" yields Who, When, Amount, Category. The array has four slots, so the
     * setting supplies up to four codes.
     */
    private void reorderColumn() {
        String tempColumnOrder = CyraVio.getSettings("REPORT-COL-ORDER").getValueString();
        String[] reportColOrder = tempColumnOrder.split(",");
        String[] str = new String[4];
        int i = 0;
        for (String order : reportColOrder) {
            switch (order) {
                case "1":
                    str[i] = ResourceBundleWrapper.INSTANCE.getBundle().getString("WHEN");
                    break;
                case "2":
                    str[i] = ResourceBundleWrapper.INSTANCE.getBundle().getString("AMOUNT");
                    break;
                case "3":
                    str[i] = ResourceBundleWrapper.INSTANCE.getBundle().getString("WHO");
                    break;
                case "4":
                    str[i] = ResourceBundleWrapper.INSTANCE.getBundle().getString("CATEGORY");
                    break;
                default:
                    break;
            }
            // Advances even for an unknown code, leaving a null slot so later names keep their
            // intended positions.
            i++;
        }
        reorderColumn(str);
    }

    /**
     * Moves the column named at position k to view index k, left to right; earlier positions stay
     * fixed because the column found is at or beyond k. A null or unknown name makes
     * getColumnIndex throw IllegalArgumentException, which skips that slot and leaves columns as
     * they are.
     */
    private void reorderColumn(String... name) {
        TableColumnModel columnModel = reportTable.getColumnModel();
        for (int from = 0; from < name.length; from++) {
            try {
                Object columnIdentifier = name[from];
                int to = columnModel.getColumnIndex(columnIdentifier);
                columnModel.moveColumn(to, from);
            } catch (IllegalArgumentException e) {
            } // ignore
        }
    }

    /**
     * Order matters: setModel rebuilds the table's columns from the new model, so renderers,
     * sorter, filter and column order are all reapplied afterwards on every reload.
     */
    public void reloadReport(List<IncomingEntry> aListaTask) {
        this.listaTask = aListaTask;
        ReportTableModel reportTableModel = new ReportTableModel(getReportObjList(this.listaTask));
        reportTable.setModel(reportTableModel);
        // Renderers are picked by the class a column reports, matching the CategoryVO and MoneyVO
        // cells built in getReportObjList.
        reportTable.setDefaultRenderer(CategoryVO.class, new CategoryTableCellRenderer());
        reportTable.setDefaultRenderer(MoneyVO.class, new MoneyTableCellRenderer());

        tableRowSorter = new TableRowSorter<>(reportTableModel);
        reportTable.setRowSorter(tableRowSorter);
        // Reapplies the current viewFilter to the new rows and refreshes the totals label.
        filterRowsResults();
        reorderColumn();
    }

    /**
     * Sums only rows visible after filtering: getRowCount counts view rows, and each is mapped to
     * its model index to read listaTask. Type 'C' adds to credit; any other type adds to debit.
     */
    private void buildTotalLabel() {
        Money totalCreditIncoming = new Money(BigDecimal.ZERO);
        Money totalDebitIncoming = new Money(BigDecimal.ZERO);
        IncomingEntry incomingEntry;

        int count = reportTable.getRowCount();
        for (int i = 0; i < count; i++) {
            int selectedRow = reportTable.convertRowIndexToModel(i);
            incomingEntry = listaTask.get(selectedRow);
            if (incomingEntry.getType() == 'C') {
                totalCreditIncoming = totalCreditIncoming.plus(new Money(incomingEntry.getAmount()));
            } else {
                totalDebitIncoming = totalDebitIncoming.plus(new Money(incomingEntry.getAmount()));
            }
        }

        // Arguments are the colour name, the net credit minus debit, then credit and debit totals;
        // for credits of 100 and a debit of 30 the net passed is 70. RED is chosen when isMinus
        // holds for the net, GREEN otherwise.
        String labelIncoming = MessageFormat.format(
                type.equals("M") ? ResourceBundleWrapper.INSTANCE.getString("labelCompletedMonth") : ResourceBundleWrapper.INSTANCE.getString("labelCompletedYear"),
                totalCreditIncoming.minus(totalDebitIncoming).isMinus() ? "RED" : "GREEN",
                totalCreditIncoming.minus(totalDebitIncoming).toString(),
                totalCreditIncoming.toString(), totalDebitIncoming.toString());
        totalLabel.setText(labelIncoming);
    }

    /**
     * Reads model column 3, the category cell, and keeps a row only when its CategoryVO equals the
     * filter's category; rows with a null category never pass.
     */
    private RowFilter buildCategoryFilter() {
        return new RowFilter<ReportTableModel, Integer>() {
            @Override
            public boolean include(RowFilter.Entry<? extends ReportTableModel, ? extends Integer> entry) {
                ReportTableModel reportReminderModel = entry.getModel();
                Object valueAt = reportReminderModel.getValueAt(entry.getIdentifier(), 3);

                if (valueAt != null) {
                    CategoryVO categoryVO = (CategoryVO) valueAt;
                    if (categoryVO.equals(viewFilter.getCategoryVO())) {
                        return true;
                    }
                }
                return false;
            }
        };
    }

    /**
     * Pattern.quote makes regex metacharacters literal, so "a.b" matches only that text, and
     * matching is case-sensitive.
     */
    private RowFilter buildTextFilter() {
        // Matches the filter text, quoted, anywhere in model column 2 (Who).
        return RowFilter.regexFilter(Pattern.quote(viewFilter.getText()), 2);
    }

    /**
     * Picks the filter from viewFilter: both text and category combine with AND, either one alone
     * is used by itself, and a filter holding neither clears filtering just like a null
     * viewFilter.
     */
    public void filterRowsResults() {
        if (viewFilter != null) {
            RowFilter rf = null;
            if (viewFilter.getCategoryVO() != null && StringUtils.isNotBlank(viewFilter.getText())) {
                List<RowFilter<Object, Object>> l = new ArrayList<>(2);
                l.add(buildTextFilter());
                l.add(buildCategoryFilter());
                rf = RowFilter.andFilter(l);
            } else if (StringUtils.isNotBlank(viewFilter.getText())) {
                rf = buildTextFilter();
            } else if (viewFilter.getCategoryVO() != null) {
                rf = buildCategoryFilter();
            }
            tableRowSorter.setRowFilter(rf);
        } else {
            tableRowSorter.setRowFilter(null);
        }
        // Runs after every filter change because the totals cover visible rows only.
        buildTotalLabel();
    }

    /**
     * Builds one four-cell row per entry, in list order: formatted date, amount with an income or
     * expense icon, who, and category. Column positions 2 and 3 are what the text and category
     * filters read.
     */
    private Vector getReportObjList(List<IncomingEntry> aListaTask) {
        Vector lista = new Vector();
        for (IncomingEntry task : aListaTask) {
            Vector record = new Vector();
            record.add(Utils.formatDateAndTime(task.getWhenDate()));
            record.add(new MoneyVO(new Money(task.getAmount()).toString(),
                    task.getType() == 'C'
                            ? Utils.INCOME_IMAGE_ICON : Utils.EXPENSE_IMAGE_ICON));
            record.add(task.getWho());
            if (task.getCategory() != null) {
                // Copies the category into a CategoryVO for display; the icon is loaded from the
                // classpath emoji folder only when an image name is present.
                CategoryVO cat = new CategoryVO(task.getCategory().getId(), task.getCategory().getDescCategory(), task.getCategory().getImage());
                if (StringUtils.isNotBlank(task.getCategory().getImage())) {
                    cat.setImageIcon(new ImageIcon(getClass().getResource("/cyravio/images/emoji/" + task.getCategory().getImage())));
                }
                record.add(cat);
            } else {
                // A null cell keeps each row four wide, so column 3 stays the category column; the
                // category filter treats it as no match.
                record.add(null);
            }
            lista.add(record);
        }
        return lista;
    }

    /**
     * Called by reportTable for every cell after the default renderer preparation; with an empty
     * body the cells render unchanged.
     */
    private void prepareTableRenderer(Component c, int row, int column) {
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        // Routes each prepared cell component through prepareTableRenderer before it is painted.
        reportTable = new javax.swing.JTable() {
            @Override
            public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
                Component c = super.prepareRenderer(renderer, row, column);
                prepareTableRenderer(c, row, column);
                return c;
            }
        };
        jPanel1 = new javax.swing.JPanel();
        totalLabel = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        reportEditBtn = new javax.swing.JButton();
        reportRemoveBtn = new javax.swing.JButton();
        filler1 = new javax.swing.Box.Filler(new java.awt.Dimension(0, 0), new java.awt.Dimension(0, 0), new java.awt.Dimension(32767, 0));
        filterBtn = new javax.swing.JButton();
        jComboBox1 = new javax.swing.JComboBox<>();

        // Table in the centre, totals label at the top, buttons and period combo at the bottom.
        setLayout(new java.awt.BorderLayout());

        jScrollPane1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jScrollPane1MouseClicked(evt);
            }
        });

        // Empty placeholder model, replaced by the first reloadReport.
        reportTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        reportTable.setRowHeight(24);
        reportTable.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                reportTableMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(reportTable);

        add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jPanel1.setLayout(new javax.swing.BoxLayout(jPanel1, javax.swing.BoxLayout.LINE_AXIS));

        totalLabel.setText("<html></html>");
        jPanel1.add(totalLabel);

        add(jPanel1, java.awt.BorderLayout.PAGE_START);

        jPanel2.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 10, 1, 1));
        jPanel2.setLayout(new javax.swing.BoxLayout(jPanel2, javax.swing.BoxLayout.LINE_AXIS));

        reportEditBtn.setText(ResourceBundleWrapper.INSTANCE.getBundle().getString("EDIT"));
        reportEditBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                reportEditBtnActionPerformed(evt);
            }
        });
        jPanel2.add(reportEditBtn);

        reportRemoveBtn.setText(ResourceBundleWrapper.INSTANCE.getBundle().getString("REMOVE"));
        reportRemoveBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                reportRemoveBtnActionPerformed(evt);
            }
        });
        jPanel2.add(reportRemoveBtn);
        jPanel2.add(filler1);

        filterBtn.setText(ResourceBundleWrapper.INSTANCE.getString("SETFILTER"));
        filterBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                filterBtnActionPerformed(evt);
            }
        });
        jPanel2.add(filterBtn);

        // Placeholder items that the constructor removes before adding period labels.
        jComboBox1.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBox1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBox1ActionPerformed(evt);
            }
        });
        jPanel2.add(jComboBox1);

        add(jPanel2, java.awt.BorderLayout.PAGE_END);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * On a double click the first click has already selected the row, whose view index is mapped
     * to the model; with rows hidden by a filter, view row 0 may be model row 2.
     */
    private void reportTableMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_reportTableMouseClicked
        if (evt.getClickCount() == 2) {
            int selectedRow = reportTable.convertRowIndexToModel(reportTable.getSelectedRow());
            editSingleTask(listaTask.get(selectedRow));
        }
    }//GEN-LAST:event_reportTableMouseClicked

    /**
     * Checks the view selection, then the converted model index, showing the same prompt if either
     * is negative.
     */
    private void reportEditBtnActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_reportEditBtnActionPerformed
        if (reportTable.getSelectedRow() < 0) {
            JOptionPane.showMessageDialog(this, ResourceBundleWrapper.INSTANCE.getBundle().getString("PLEASE SELECT REMINDER TO EDIT!"));
            return;
        }
        int selectedRow = reportTable.convertRowIndexToModel(reportTable.getSelectedRow());
        if (selectedRow < 0) {
            JOptionPane.showMessageDialog(this, ResourceBundleWrapper.INSTANCE.getBundle().getString("PLEASE SELECT REMINDER TO EDIT!"));
            return;
        }
        editSingleTask(listaTask.get(selectedRow));
    }//GEN-LAST:event_reportEditBtnActionPerformed

    /**
     * Non-scheduled entries are deleted at once without confirmation. Scheduled ones prompt: Yes
     * deletes the whole schedule, No marks only this occurrence deleted, and Cancel or closing the
     * dialog changes nothing. Every success path starts calendar removal, updates the database,
     * runs sync when automatic sync is on, then reloads the parent. Any exception shows a generic
     * error dialog.
     */
    private void reportRemoveBtnActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_reportRemoveBtnActionPerformed
        if (reportTable.getSelectedRow() < 0) {
            JOptionPane.showMessageDialog(this, ResourceBundleWrapper.INSTANCE.getBundle().getString("PLEASE SELECT REMINDER TO REMOVE!"));
            return;
        }
        int selectedRow = reportTable.convertRowIndexToModel(reportTable.getSelectedRow());
        if (selectedRow < 0) {
            JOptionPane.showMessageDialog(this, ResourceBundleWrapper.INSTANCE.getBundle().getString("PLEASE SELECT REMINDER TO REMOVE!"));
            return;
        }
        final IncomingEntry task = listaTask.get(selectedRow);
        try {
            if (task == null) {
                return;
            }
            if (!(task instanceof TaskSchedulatedEntry)) {
                // Calendar removal runs on its own thread, so the local delete neither waits for
                // it nor stops if it fails.
                removeFromGCal(task);
                DBManager.getInstance().deleteTask((Task) task);
                Component root = SwingUtilities.getRoot(this);
                // The root window is expected to be a MainJFrame, which the sync launcher needs.
                MainJFrame mainJFrame = (MainJFrame) root;
                if (CyraVio.automaticSync()) {
                    SyncLauncher.INSTANCE.execute(mainJFrame);
                }
                parentCenterJPanel.reloadData();
                return;
            }
            int n = JOptionPane.showConfirmDialog(
                    this, ResourceBundleWrapper.INSTANCE.getBundle().getString("THIS IS A REPEATABLE REMINDER.DO YOU WANT TO DELETE ALL REPETITIONS?"),
                    ResourceBundleWrapper.INSTANCE.getBundle().getString("ALERT!"), JOptionPane.YES_NO_CANCEL_OPTION);
            if (n == JOptionPane.YES_OPTION) {
                removeFromGCal(task);
                TaskSchedulatedEntry taskSchedulatedEntry = (TaskSchedulatedEntry) task;
                // Loads the parent schedule by the occurrence's schedule id, deletes it, then
                // passes the same id to scanScheduledTask.
                TaskScheduled t = DBManager.getInstance().find(TaskScheduled.class, taskSchedulatedEntry.getIdTaskSchedulated());
                DBManager.getInstance().deleteTaskSchedulated(t);
                DBManager.getInstance().scanScheduledTask(t.getId());
                Component root = SwingUtilities.getRoot(this);
                MainJFrame mainJFrame = (MainJFrame) root;
                if (CyraVio.automaticSync()) {
                    SyncLauncher.INSTANCE.execute(mainJFrame);
                }
                parentCenterJPanel.reloadData();
                return;
            }
            if (n == JOptionPane.NO_OPTION) {
                removeFromGCal(task);
                TaskSchedulatedEntry taskSchedulatedEntry = (TaskSchedulatedEntry) task;
                // Only this occurrence is flagged deleted and marked not in sync; it is merged
                // rather than removed, and the schedule stays.
                taskSchedulatedEntry.setDeleted(true);
                taskSchedulatedEntry.setInSync(false);
                DBManager.getInstance().merge(taskSchedulatedEntry);
                Component root = SwingUtilities.getRoot(this);
                MainJFrame mainJFrame = (MainJFrame) root;
                if (CyraVio.automaticSync()) {
                    SyncLauncher.INSTANCE.execute(mainJFrame);
                }
                parentCenterJPanel.reloadData();
            }

        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, ResourceBundleWrapper.INSTANCE.getBundle().getString("ERROR IN DELETE REMINDER!"));
        }
    }//GEN-LAST:event_reportRemoveBtnActionPerformed

    /**
     * Selects the newest period without loading it, since isStarted is false during the change;
     * the caller must reload the data itself.
     */
    public void resetCombo() {
        isStarted = false;
        jComboBox1.setSelectedIndex(0);
        isStarted = true;
    }

    private void jComboBox1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboBox1ActionPerformed
        if (!isStarted) {
            return;
        }
        String data = (String) jComboBox1.getSelectedItem();
        try {
            // The label is parsed with the same pattern used to make it, so a month label yields
            // the first day of that month and a year label the first of January.
            Date date = simpleDateFormat.parse(data);

            List<IncomingEntry> reportList = type.equals("M")
                    ? DBManager.getInstance().getReportListByMonth(date)
                    : DBManager.getInstance().getReportListByYear(date);

            Money debit = new Money(BigDecimal.ZERO);
            Money credit = new Money(BigDecimal.ZERO);

            for (IncomingEntry incomingEntry : reportList) {
                if (incomingEntry.getType() == 'C') {
                    credit = credit.plus(new Money(incomingEntry.getAmount()));
                } else {
                    debit = debit.plus(new Money(incomingEntry.getAmount()));
                }
            }

            // The totals label is recomputed inside reloadReport from the rows left visible.
            reloadReport(reportList);
        } catch (ParseException ex) {
            Logger.getLogger(ReportJPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jComboBox1ActionPerformed

    /**
     * The button toggles by its own text: when it reads REMOVEFILTER the filter is cleared and the
     * label restored; otherwise the filter dialog opens.
     */
    private void filterBtnActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_filterBtnActionPerformed
        if (StringUtils.equals(filterBtn.getText(), ResourceBundleWrapper.INSTANCE.getBundle().getString("REMOVEFILTER"))) {
            tableRowSorter.setRowFilter(null);
            viewFilter = null;
            filterBtn.setText(ResourceBundleWrapper.INSTANCE.getBundle().getString("SETFILTER"));
            buildTotalLabel();
        } else {
            Component root = SwingUtilities.getRoot(this);
            MainJFrame mainJFrame = (MainJFrame) root;
            // The dialog has no modality set, so this method returns at once and the filter is
            // applied in windowClosed, which DISPOSE_ON_CLOSE makes fire. A null result from the
            // filter panel leaves the current filter and the button text unchanged.
            JDialog frame = new JDialog(mainJFrame);
            frame.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            final FilterPanel filterPanel = new FilterPanel();
            frame.getContentPane().add(filterPanel);
            frame.pack();
            frame.setLocationRelativeTo(mainJFrame);
            frame.setResizable(true);
            frame.setVisible(true);
            frame.setTitle(ResourceBundleWrapper.INSTANCE.getBundle().getString("SETFILTER"));
            frame.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosed(WindowEvent e) {
                    if (filterPanel.getViewFilter() != null) {
                        viewFilter = filterPanel.getViewFilter();
                        filterRowsResults();
                        filterBtn.setText(ResourceBundleWrapper.INSTANCE.getBundle().getString("REMOVEFILTER"));
                    }
                }
            });
        }
    }//GEN-LAST:event_filterBtnActionPerformed

    /**
     * Clicking the scroll pane area outside the table rows clears the selection, so Edit and
     * Remove then prompt for a choice.
     */
    private void jScrollPane1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jScrollPane1MouseClicked
        reportTable.clearSelection();
    }//GEN-LAST:event_jScrollPane1MouseClicked

    /**
     * Acts only when the entry was added to the calendar and an AUTH_TOKEN_GCAL setting exists.
     * Errors on the background thread are logged and reported in a dialog, and the local change is
     * left as is.
     */
    private void removeFromGCal(final IncomingEntry task) {
        if (task.isAddToGCal() && CyraVio.getSettings("AUTH_TOKEN_GCAL") != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        GCalManager.removeFromGCal(task.getEditLink(), task.getEtag());
                    } catch (Exception ex) {
                        org.apache.log4j.Logger.getLogger(SingleTaskJPanel.class).error("Errore:", ex);
                        JOptionPane.showMessageDialog(null, ResourceBundleWrapper.INSTANCE.getBundle().getString("ERROR IN ACCESS TO GOOGLE CALENDAR!"));
                    }
                }
            }).start();
        }
    }

    /**
     * The owner frame is found eight containers up and cast to JFrame, so this depends on the
     * panel's exact nesting depth. The dialog is set to dispose on close, so windowClosed fires
     * and the parent reloads each time it closes, whether or not anything was saved.
     */
    private void editSingleTask(IncomingEntry task) {
        JDialog frame = new JDialog((JFrame) getParent().getParent().getParent().getParent().getParent()
                .getParent().getParent().getParent());
        frame.setIconImage(new ImageIcon(getClass().getResource("/cyravio/images/singleReminder.png")).getImage());
        frame.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        Component root = SwingUtilities.getRoot(this);
        MainJFrame mainJFrame = (MainJFrame) root;

        frame.getContentPane().add(new SingleTaskJPanel(task, mainJFrame));
        frame.pack();
        frame.setLocationRelativeTo((JFrame) getParent().getParent().getParent().getParent().getParent()
                .getParent().getParent().getParent());
        frame.setResizable(true);
        frame.setVisible(true);
        frame.setTitle(ResourceBundleWrapper.INSTANCE.getBundle().getString("EDIT SINGLE REMINDER"));
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                parentCenterJPanel.reloadData();
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private Box.Filler filler1;
    private JButton filterBtn;
    /**
     * Holds the period labels produced by simpleDateFormat; index 0 is the newest period.
     */
    private JComboBox<String> jComboBox1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JButton reportEditBtn;
    private JButton reportRemoveBtn;
    private JTable reportTable;
    /**
     * Text is set by buildTotalLabel from the localized label pattern.
     */
    private JLabel totalLabel;
    // End of variables declaration//GEN-END:variables
}
