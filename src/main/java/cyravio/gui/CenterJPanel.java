/*
 * Builds the main reminder view in two halves: the left half lists incoming entries and recurring
 * schedules in tabs, with buttons to edit, remove, complete and filter, and the right half holds
 * month and year report tabs. reloadData is the one refresh path: it loads the lists from
 * DBManager and rebuilds the table models, a new row sorter, the saved filter, the saved column
 * order, the totals label and both reports. Both edit dialogs call it again when closed, as do the
 * remove and complete actions when they succeed. The list fields stay aligned with the model rows,
 * so every handler maps the selected view row to its model index and uses that index into the
 * list. The constructor only builds components, so the tables show placeholder data until
 * reloadData runs; calendar removals run on background threads, and a sync starts after removals
 * and completions when automatic sync is on.
 */
package cyravio.gui;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.RowFilter;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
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
import cyravio.gui.dialog.ScheduledTaskJPanel;
import cyravio.gui.dialog.SingleTaskJPanel;
import cyravio.gui.model.IncomingTableModel;
import cyravio.gui.model.ScheduledTableModel;
import cyravio.gui.util.CategoryTableCellRenderer;
import cyravio.gui.util.MoneyTableCellRenderer;
import cyravio.gui.util.ResourceBundleWrapper;
import cyravio.gui.util.SyncLauncher;
import cyravio.gui.util.Utils;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * JPanel principale con i promemoria schedulati e attivi
 *
 */
public class CenterJPanel extends JPanel {

    /**
     * Right-hand report tabs; reloadData gives the month panel only the current month's entries
     * and the year panel the full year list.
     */
    private ReportJPanel reportJPanelByMonth;
    private ReportJPanel reportJPanelByYear;

    /**
     * Entities behind the incoming table, in the same order as the model rows built by
     * getIncomingList, so a model row index is also an index into this list. Replaced on every
     * reloadData.
     */
    private List<IncomingEntry> listaIncomingTask;
    /**
     * Same alignment with the scheduled table rows built by getScheduledList; stays null until the
     * first reloadData, which prepareScheduledTableRenderer checks for.
     */
    private List<TaskScheduled> listaScheduledTask;

    /**
     * Filter chosen in the filter dialog; null means every incoming row is shown. It survives
     * reloadData, which applies it again to the new sorter.
     */
    private ViewFilter viewFilter;
    /**
     * Sorter of the incoming table; reloadData creates a new one for each new model, so it is null
     * until then and the filter has to be set on it again each time.
     */
    private TableRowSorter<IncomingTableModel> tableRowSorter;

    /**
     * Creates new form CenterJPanel
     */
    @SuppressWarnings("OverridableMethodCallInConstructor")
    public CenterJPanel() {
        initComponents();

        // Initial colors are set here because the change listener only runs when the selection
        // changes: the selected tab is dark gray, the other light gray.
        jTabbedPane1.setForegroundAt(0, Color.DARK_GRAY);
        jTabbedPane1.setForegroundAt(1, Color.LIGHT_GRAY);
        jTabbedPane1.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                // Works for exactly two tabs: the selected one turns dark gray and the other index
                // (1 when 0 is selected, otherwise 0) light gray.
                CenterJPanel.this.jTabbedPane1.setForegroundAt(CenterJPanel.this.jTabbedPane1.getSelectedIndex(), Color.DARK_GRAY);
                CenterJPanel.this.jTabbedPane1.setForegroundAt(CenterJPanel.this.jTabbedPane1.getSelectedIndex() == 0 ? 1 : 0, Color.LIGHT_GRAY);
            }
        });

        tabPanel.setForegroundAt(0, Color.DARK_GRAY);
        tabPanel.setForegroundAt(1, Color.LIGHT_GRAY);
        tabPanel.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                // Same two-tab coloring for the report tabs, with each index handled explicitly;
                // any index other than 0 or 1 leaves the colors as they are.
                if (CenterJPanel.this.tabPanel.getSelectedIndex() == 0) {
                    CenterJPanel.this.tabPanel.setForegroundAt(0, Color.DARK_GRAY);
                    CenterJPanel.this.tabPanel.setForegroundAt(1, Color.LIGHT_GRAY);
                } else if (CenterJPanel.this.tabPanel.getSelectedIndex() == 1) {
                    CenterJPanel.this.tabPanel.setForegroundAt(0, Color.LIGHT_GRAY);
                    CenterJPanel.this.tabPanel.setForegroundAt(1, Color.DARK_GRAY);
                }
            }
        });

    }

    /**
     * Reads the saved column order, a comma-separated list of codes (1 when, 2 amount, 3 who, 4
     * category), and turns it into localized column headers. For example "3,1,2,4" gives WHO,
     * WHEN, AMOUNT, CATEGORY. An unknown code leaves a null slot but still advances the position,
     * and the varargs overload skips that slot.
     */
    private void reorderColumn() {
        String[] split = CyraVio.getSettings("INCOMING-COL-ORDER").getValueString().split(",");
        String[] array = new String[4];
        int i = 0;
        for (String string : split) {
            switch (string) {
                case "1":
                    array[i] = ResourceBundleWrapper.INSTANCE.getBundle().getString("WHEN");
                    break;
                case "2":
                    array[i] = ResourceBundleWrapper.INSTANCE.getBundle().getString("AMOUNT");
                    break;
                case "3":
                    array[i] = ResourceBundleWrapper.INSTANCE.getBundle().getString("WHO");
                    break;
                case "4":
                    array[i] = ResourceBundleWrapper.INSTANCE.getBundle().getString("CATEGORY");
                    break;
                default:
                    break;
            }
            i++;
        }
        reorderColumn(array);
    }

    /**
     * Moves each named column to its target position from left to right; positions already filled
     * are not disturbed by later moves. Trace with current order WHEN, AMOUNT, WHO, CATEGORY and
     * names WHO, WHEN, AMOUNT, CATEGORY: WHO moves from 2 to 0, then WHEN is already at 1, AMOUNT
     * at 2 and CATEGORY at 3.
     */
    private void reorderColumn(String... columnNames) {
        TableColumnModel model = incomingTable.getColumnModel();
        for (int newIndex = 0; newIndex < columnNames.length; newIndex++) {
            try {
                Object columnName = columnNames[newIndex];
                // Lookup is by column identifier, so a column moves only if its identifier equals
                // the bundle string. A null or unmatched name makes the default column model throw
                // IllegalArgumentException, and that position is skipped.
                int index = model.getColumnIndex(columnName);
                model.moveColumn(index, newIndex);
            } catch (IllegalArgumentException exc) {
                // ignore
            }
        }
    }

    @SuppressWarnings({"Convert2Lambda", "Anonymous2MethodRef", "UseSpecificCatch"})
    public void reloadData() {
        // Each list field is assigned before the matching get...List method builds rows from it,
        // which keeps model rows and list indexes aligned.
        listaScheduledTask = DBManager.getInstance().getScheduledList();
        scheduledTable.setModel(new ScheduledTableModel(getScheduledList()));
        // Cells whose column class is CategoryVO or MoneyVO are drawn by these icon-aware
        // renderers.
        scheduledTable.setDefaultRenderer(CategoryVO.class, new CategoryTableCellRenderer());
        scheduledTable.setDefaultRenderer(MoneyVO.class, new MoneyTableCellRenderer());

        listaIncomingTask = DBManager.getInstance().getIncomingList();
        IncomingTableModel incomingTableModel = new IncomingTableModel(getIncomingList());
        incomingTable.setModel(incomingTableModel);
        incomingTable.setDefaultRenderer(CategoryVO.class, new CategoryTableCellRenderer());
        incomingTable.setDefaultRenderer(MoneyVO.class, new MoneyTableCellRenderer());
        // A new model needs a new sorter, because the old one refers to the previous model.
        // filterRowsResults has to follow so the saved viewFilter is applied to this sorter and
        // the totals label counts only the filtered rows.
        tableRowSorter = new TableRowSorter<>(incomingTableModel);
        incomingTable.setRowSorter(tableRowSorter);
        filterRowsResults();

        // Runs after setModel because the table recreates its columns from a new model in default
        // order, which would undo any earlier reordering.
        reorderColumn();

        // The month report is not fetched separately; it is cut out of this year list below.
        List<IncomingEntry> listaTaskYear = DBManager.getInstance().getReportListByYear(new Date());
        List<IncomingEntry> listaTaskMonth = new ArrayList<>();

        Calendar calendar = Calendar.getInstance();    // Get calendar object
        calendar.set(Calendar.HOUR_OF_DAY, 0);       // Set hour to midnight
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);              // Clear millisecond

        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());          // Set Date to First Date of week
        Date dateInizioWeek = calendar.getTime();  // Get start Date of the week
        calendar.add(Calendar.DAY_OF_YEAR, 7);       // Advance one week
        calendar.set(Calendar.HOUR_OF_DAY, 23);       // Set time to end of day
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        Date dateFineWeek = calendar.getTime();  // Get end Date of the week range

        calendar = Calendar.getInstance();    // Get calendar object
        calendar.set(Calendar.HOUR_OF_DAY, 0);       // Set hour to midnight
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);              // Clear millisecond
        // Month window runs from day 1 at 00:00:00.000 to the last day at 23:59:59, e.g. day 1
        // 00:00 to day 30 23:59:59 for a 30-day month; the millisecond stays 0 from the earlier
        // set.
        calendar.set(Calendar.DATE, 1);           // Set Date to First Date of month
        Date dateInizioMonth = calendar.getTime();   // Get start Date

        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));   // Set to last date of month
        calendar.set(Calendar.HOUR_OF_DAY, 23);       // Set time to end of day
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);

        Date dateFineMonth = calendar.getTime();

        // Keeps entries whose date lies in the window with both ends included (not before the
        // start and not after the end).
        for (IncomingEntry task : listaTaskYear) {
            if (!task.getWhenDate().before(dateInizioMonth) && !task.getWhenDate().after(dateFineMonth)) {
                listaTaskMonth.add(task);
            }
        }

        reportJPanelByMonth.reloadReport(listaTaskMonth);
        reportJPanelByYear.reloadReport(listaTaskYear);
        reportJPanelByMonth.resetCombo();
        reportJPanelByYear.resetCombo();
    }

    /**
     * Keeps a row only if its category (model column 3) is non-null and equal to the filter's
     * category by CategoryVO.equals, so rows without a category are dropped while this filter is
     * active. The index is a model column, so reorderColumn does not affect it.
     */
    private RowFilter buildCategoryFilter() {
        return new RowFilter<IncomingTableModel, Integer>() {
            @Override
            public boolean include(RowFilter.Entry<? extends IncomingTableModel, ? extends Integer> entry) {
                IncomingTableModel model = entry.getModel();
                Object valueAt = model.getValueAt(entry.getIdentifier(), 3);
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

    private RowFilter buildTextFilter() {
        // Matches against column 2 (who). RowFilter uses find, so the text matches anywhere in the
        // value and is case-sensitive. The text is quoted, so characters such as [ match
        // themselves.
        return RowFilter.regexFilter(Pattern.quote(viewFilter.getText()), 2);
    }

    /**
     * Picks the row filter from the two optional parts of viewFilter: both set gives the AND of
     * text and category, text alone the text filter, category alone the category filter, neither
     * null, which shows all rows. Blank text (null, empty or whitespace only) counts as not set.
     * Needs tableRowSorter, so it must not run before the first reloadData. The totals are
     * recomputed last because they follow the visible rows.
     */
    public void filterRowsResults() {
        if (viewFilter != null) {
            RowFilter rf = null;
            if (viewFilter.getCategoryVO() != null && StringUtils.isNotBlank(viewFilter.getText())) {
                List<RowFilter<Object, Object>> filters = new ArrayList<>(2);
                filters.add(buildTextFilter());
                filters.add(buildCategoryFilter());
                rf = RowFilter.andFilter(filters);
            } else if (StringUtils.isNotBlank(viewFilter.getText())) {
                rf = buildTextFilter();
            } else if (viewFilter.getCategoryVO() != null) {
                rf = buildCategoryFilter();
            }
            tableRowSorter.setRowFilter(rf);
        } else {
            tableRowSorter.setRowFilter(null);
        }

        buildTotalLabel();
    }

    @SuppressWarnings({"Convert2Lambda"})
    private Vector getIncomingList() {
        Vector lista = new Vector();
        for (IncomingEntry task : listaIncomingTask) {
            Vector record = new Vector();
            record.add(Utils.formatDateAndTime(task.getWhenDate()));
            record.add(new MoneyVO(new Money(task.getAmount()).toString(), task.getType() == 'C' ? Utils.INCOME_IMAGE_ICON : Utils.EXPENSE_IMAGE_ICON));
            record.add(task.getWho());
            if (task.getCategory() != null) {
                CategoryVO cat = new CategoryVO(task.getCategory().getId(), task.getCategory().getDescCategory(), task.getCategory().getImage());
                if (StringUtils.isNotBlank(task.getCategory().getImage())) {
                    // The category's image name must exist on the classpath under
                    // /cyravio/images/emoji/.
                    cat.setImageIcon(new ImageIcon(getClass().getResource("/cyravio/images/emoji/" + task.getCategory().getImage())));
                }
                record.add(cat);
            } else {
                record.add(null);
            }
            lista.add(record);
        }
        return lista;
    }

    @SuppressWarnings({"Convert2Lambda", "Anonymous2MethodRef"})
    private Vector getScheduledList() {
        Vector lista = new Vector();
        for (TaskScheduled task : listaScheduledTask) {
            Vector record = new Vector();
            record.add(new MoneyVO(new Money(task.getAmount()).toString(), task.getType() == 'C' ? Utils.INCOME_IMAGE_ICON : Utils.EXPENSE_IMAGE_ICON));
            record.add(task.getWho());
            if (task.getCategory() != null) {
                CategoryVO cat = new CategoryVO(task.getCategory().getId(), task.getCategory().getDescCategory(), task.getCategory().getImage());
                if (StringUtils.isNotBlank(task.getCategory().getImage())) {
                    cat.setImageIcon(new ImageIcon(getClass().getResource("/cyravio/images/emoji/" + task.getCategory().getImage())));
                }
                record.add(cat);
            } else {
                record.add(null);
            }
            lista.add(record);
        }
        return lista;
    }

    /**
     * Opens the editor for an incoming entry. For a repeating occurrence it first asks: Yes edits
     * the whole schedule, loaded from the database by its schedule id; No falls through to edit
     * just this occurrence; Cancel, or closing the prompt (any other result), returns without
     * opening anything.
     */
    private void editSingleTask(IncomingEntry task) {
        Logger.getLogger(CenterJPanel.class).debug("editSingleTask task.getEditLink(): " + task.getEditLink());
        if (task != null && task instanceof TaskSchedulatedEntry) {
            int n = JOptionPane.showConfirmDialog(this, ResourceBundleWrapper.INSTANCE.getString("THIS IS A REPEATABLE REMINDER"), ResourceBundleWrapper.INSTANCE.getString("ALERT!"), JOptionPane.YES_NO_CANCEL_OPTION);
            if (n == JOptionPane.YES_OPTION) {
                TaskSchedulatedEntry entry = (TaskSchedulatedEntry) task;
                TaskScheduled t = DBManager.getInstance().find(TaskScheduled.class, entry.getIdTaskSchedulated());
                editScheduledTask(t);
                return;
            } else if (n == JOptionPane.NO_OPTION) {
                // nothing to do..
            } else {
                // cancel..
                return;
            }
        }
        // The owner is the fifth ancestor of this panel, which must be a JFrame for the cast to
        // pass; SingleTaskJPanel instead receives the window root, which must be a MainJFrame.
        JDialog frame = new JDialog((JFrame) (getParent().getParent().getParent().getParent().getParent()));
        frame.setIconImage(new ImageIcon(getClass().getResource("/cyravio/images/singleReminder.png")).getImage());
        frame.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        Component root = SwingUtilities.getRoot(this);
        MainJFrame mainJFrame = (MainJFrame) root;
        frame.getContentPane().add(new SingleTaskJPanel(task, mainJFrame));
        frame.pack();
        frame.setLocationRelativeTo(this);
        frame.setResizable(true);
        // A JDialog built this way is modeless, so setVisible returns at once and the listener
        // below is in place before the user can close the dialog.
        frame.setVisible(true);
        frame.setTitle(ResourceBundleWrapper.INSTANCE.getString("EDIT SINGLE REMINDER"));
        // Closing disposes the dialog (DISPOSE_ON_CLOSE), which fires windowClosed; the tables and
        // reports are then reloaded to show the saved changes.
        frame.addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosed(java.awt.event.WindowEvent e) {
                reloadData();
            }
        });
    }

    @SuppressWarnings({"Convert2Lambda", "Anonymous2MethodRef"})
    private void editScheduledTask(TaskScheduled task) {
        JDialog frame = new JDialog((JFrame) (getParent().getParent().getParent().getParent().getParent()));
        frame.setIconImage(new ImageIcon(getClass().getResource("/cyravio/images/schedulatedReminder.png")).getImage());
        frame.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        Component root = SwingUtilities.getRoot(this);
        MainJFrame mainJFrame = (MainJFrame) root;
        frame.getContentPane().add(new ScheduledTaskJPanel(task, mainJFrame));
        frame.pack();
        frame.setLocationRelativeTo(this);
        frame.setResizable(true);
        frame.setVisible(true);
        frame.setTitle(ResourceBundleWrapper.INSTANCE.getString("EDIT SCHEDULATED REMINDER"));
        frame.addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosed(java.awt.event.WindowEvent e) {
                reloadData();
            }
        });
    }

    /**
     * Runs for every painted cell of the incoming table. The entry is found through the model row,
     * since sorting and filtering make the view order differ from the list order.
     */
    private void prepareIncomingTableRenderer(Component c, int row, int column) {
        // convert row to model
        int selectedRow = incomingTable.convertRowIndexToModel(row);
        IncomingEntry t = listaIncomingTask.get(selectedRow);

        Date today = new Date();

        // set font color
        if (Utils.isExpired(today, t.getWhenDate())) {
            c.setForeground(Color.decode(CyraVio.getSettings("COLOR_SCADUTE").getValueString()));
        } else if (Utils.isInScadenza(today, t.getWhenDate())) {
            c.setForeground(Color.decode(CyraVio.getSettings("COLOR_INSCADENZA").getValueString()));
        } else {
            c.setForeground(Color.BLACK);
        }

        // set background color
        if (incomingTable.getSelectedRow() == row) {
            c.setBackground(UIManager.getColor("Table.selectionBackground"));
        } else {
            if (column != 4) {
                c.setBackground(UIManager.getColor("Table.background"));
            }
        }
    }

    private void prepareScheduledTableRenderer(Component c, int row, int column) {
        // convert row to model
        int selectedRow = scheduledTable.convertRowIndexToModel(row);
        // Before the first reloadData the table shows the placeholder model from initComponents
        // while the list is still null, so no coloring is done.
        if (listaScheduledTask == null) {
            return;
        }
        TaskScheduled t = listaScheduledTask.get(selectedRow);

        // set background color
        if (scheduledTable.getSelectedRow() == selectedRow) {
            c.setBackground(UIManager.getColor("Table.selectionBackground"));
        } else {
            if (column != 3) {
                c.setBackground(UIManager.getColor("Table.background"));
            }
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings({"Convert2Lambda", "Anonymous2MethodRef"})
    private void initComponents() {

        jPanel3 = new javax.swing.JPanel();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        incomingPanel = new javax.swing.JPanel();
        incomingTotalLabel = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        // Overrides prepareRenderer so each cell component is recolored after the default renderer
        // has configured it.
        incomingTable = new javax.swing.JTable() {
            @Override
            @SuppressWarnings("UseOfObsoleteCollectionType")
            public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
                Component c = super.prepareRenderer(renderer, row, column);
                prepareIncomingTableRenderer(c, row, column);
                return c;
            }
        };
        jPanel4 = new javax.swing.JPanel();
        incomingCompleteBtn = new javax.swing.JButton();
        incomingEditBtn = new javax.swing.JButton();
        incomingRemoveBtn = new javax.swing.JButton();
        // A filler with zero minimum and preferred width and a maximum width of 32767 stretches to
        // push the filter button to the right end of the button row.
        filler1 = new Box.Filler(new java.awt.Dimension(0, 0), new java.awt.Dimension(0, 0), new java.awt.Dimension(32767, 0));
        filterBtn = new javax.swing.JButton();
        jPanel5 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        scheduledTable = new javax.swing.JTable() {
            @Override
            @SuppressWarnings("UseOfObsoleteCollectionType")
            public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
                Component c = super.prepareRenderer(renderer, row, column);
                prepareScheduledTableRenderer(c, row, column);
                return c;
            }
        };
        jPanel6 = new javax.swing.JPanel();
        schedulatedEditBtn = new javax.swing.JButton();
        schedulatedRemoveBtn = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        tabPanel = new JTabbedPane();
        // Both report panels get this panel and a mode flag, "M" for the month tab and "Y" for the
        // year tab.
        reportJPanelByMonth = new ReportJPanel(this, "M");
        tabPanel.add(ResourceBundleWrapper.INSTANCE.getBundle().getString("byMonth"), reportJPanelByMonth);
        reportJPanelByYear = new ReportJPanel(this, "Y");
        tabPanel.add(ResourceBundleWrapper.INSTANCE.getBundle().getString("byYear"), reportJPanelByYear);

        setBackground(new java.awt.Color(242, 238, 149));
        // Two equal columns: active reminders on the left, report tabs on the right.
        setLayout(new java.awt.GridLayout(1, 2));

        jPanel3.setBackground(new java.awt.Color(255, 255, 153));
        jPanel3.setBorder(javax.swing.BorderFactory.createTitledBorder(null, ResourceBundleWrapper.INSTANCE.getBundle().getString("ACTIVE"), javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.DEFAULT_POSITION));
        jPanel3.setLayout(new java.awt.BorderLayout());

        incomingPanel.setPreferredSize(new java.awt.Dimension(400, 500));
        incomingPanel.setLayout(new java.awt.BorderLayout());
        incomingPanel.add(incomingTotalLabel, java.awt.BorderLayout.PAGE_START);

        // Clicks that reach the scroll pane itself rather than the table clear the table
        // selection.
        jScrollPane1.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jScrollPane1MouseClicked(evt);
            }
        });

        // Empty placeholder model; reloadData replaces it with an IncomingTableModel.
        incomingTable.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{},
                new String[]{

                }
        ));
        incomingTable.setRowHeight(24);
        incomingTable.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                incomingTableMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(incomingTable);

        incomingPanel.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jPanel4.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 10, 1, 1));
        jPanel4.setLayout(new javax.swing.BoxLayout(jPanel4, javax.swing.BoxLayout.LINE_AXIS));

        incomingCompleteBtn.setText(ResourceBundleWrapper.INSTANCE.getString("MARK COMPLETE"));
        incomingCompleteBtn.setFocusable(false);
        incomingCompleteBtn.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        incomingCompleteBtn.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        incomingCompleteBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                incomingCompleteBtnActionPerformed(evt);
            }
        });
        jPanel4.add(incomingCompleteBtn);

        incomingEditBtn.setText(ResourceBundleWrapper.INSTANCE.getString("EDIT"));
        incomingEditBtn.setFocusable(false);
        incomingEditBtn.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        incomingEditBtn.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        incomingEditBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                incomingEditBtnActionPerformed(evt);
            }
        });
        jPanel4.add(incomingEditBtn);

        incomingRemoveBtn.setText(ResourceBundleWrapper.INSTANCE.getString("REMOVE"));
        incomingRemoveBtn.setFocusable(false);
        incomingRemoveBtn.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        incomingRemoveBtn.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        incomingRemoveBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                incomingRemoveBtnActionPerformed(evt);
            }
        });
        jPanel4.add(incomingRemoveBtn);
        jPanel4.add(filler1);

        filterBtn.setText(ResourceBundleWrapper.INSTANCE.getString("SETFILTER"));
        filterBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                filterBtnActionPerformed(evt);
            }
        });
        jPanel4.add(filterBtn);

        incomingPanel.add(jPanel4, java.awt.BorderLayout.SOUTH);

        // The tab title is a MessageFormat pattern filled with the INCOMING-DAYS-WINDOW setting,
        // read once here, so a changed setting shows only when the panel is built again.
        jTabbedPane1.addTab(MessageFormat.format(ResourceBundleWrapper.INSTANCE.getString("tabIncomingLabel"), CyraVio.getSettings("INCOMING-DAYS-WINDOW").getValueString()), incomingPanel);

        jPanel5.setLayout(new java.awt.BorderLayout());

        jScrollPane2.setBorder(null);

        // Placeholder 4×4 model shown until reloadData sets a ScheduledTableModel;
        // prepareScheduledTableRenderer leaves it uncolored because listaScheduledTask is still
        // null.
        scheduledTable.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        scheduledTable.setRowHeight(24);
        scheduledTable.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                scheduledTableMouseClicked(evt);
            }
        });
        jScrollPane2.setViewportView(scheduledTable);

        jPanel5.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        jPanel6.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 10, 1, 1));
        jPanel6.setLayout(new javax.swing.BoxLayout(jPanel6, javax.swing.BoxLayout.LINE_AXIS));

        schedulatedEditBtn.setText(ResourceBundleWrapper.INSTANCE.getString("EDIT"));
        schedulatedEditBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                schedulatedEditBtnActionPerformed(evt);
            }
        });
        jPanel6.add(schedulatedEditBtn);

        schedulatedRemoveBtn.setText(ResourceBundleWrapper.INSTANCE.getString("REMOVE"));
        schedulatedRemoveBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                schedulatedRemoveBtnActionPerformed(evt);
            }
        });
        jPanel6.add(schedulatedRemoveBtn);

        jPanel5.add(jPanel6, java.awt.BorderLayout.PAGE_END);

        jTabbedPane1.addTab(ResourceBundleWrapper.INSTANCE.getBundle().getString("SCHEDULATED"), jPanel5);

        jPanel3.add(jTabbedPane1, java.awt.BorderLayout.CENTER);

        add(jPanel3);

        jPanel2.setBackground(new java.awt.Color(200, 211, 172));
        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder(null, ResourceBundleWrapper.INSTANCE.getBundle().getString("COMPLETED-TITLE"), javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.DEFAULT_POSITION));
        jPanel2.setLayout(new java.awt.BorderLayout());

        tabPanel.setPreferredSize(new java.awt.Dimension(700, 500));
        jPanel2.add(tabPanel, java.awt.BorderLayout.CENTER);

        add(jPanel2);
    }

    @SuppressWarnings("Convert2Lambda")
    private void incomingTableMouseClicked(java.awt.event.MouseEvent evt) {
        // A double click edits the selected entry; the first click of the pair has already
        // selected the row.
        if (evt.getClickCount() == 2) {
            int selectedRow = incomingTable.convertRowIndexToModel(incomingTable.getSelectedRow());
            editSingleTask(listaIncomingTask.get(selectedRow));
        }
    }

    @SuppressWarnings("Convert2Lambda")
    private void scheduledTableMouseClicked(java.awt.event.MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            int selectedRow = scheduledTable.convertRowIndexToModel(scheduledTable.getSelectedRow());
            editScheduledTask(listaScheduledTask.get(selectedRow));
        }
    }

    @SuppressWarnings("Convert2Lambda")
    private void incomingEditBtnActionPerformed(java.awt.event.ActionEvent evt) {
        // Both the view selection and its model index are checked; the model index is then used
        // directly into listaIncomingTask.
        if (incomingTable.getSelectedRow() < 0) {
            JOptionPane.showMessageDialog(this, ResourceBundleWrapper.INSTANCE.getString("PLEASE SELECT REMINDER TO EDIT!"));
            return;
        }
        int selectedRow = incomingTable.convertRowIndexToModel(incomingTable.getSelectedRow());
        if (selectedRow < 0) {
            JOptionPane.showMessageDialog(this, ResourceBundleWrapper.INSTANCE.getString("PLEASE SELECT REMINDER TO EDIT!"));
            return;
        }
        editSingleTask(listaIncomingTask.get(selectedRow));
    }

    @SuppressWarnings("Convert2Lambda")
    private void schedulatedEditBtnActionPerformed(java.awt.event.ActionEvent evt) {
        if (scheduledTable.getSelectedRow() < 0) {
            JOptionPane.showMessageDialog(this, ResourceBundleWrapper.INSTANCE.getString("PLEASE SELECT REMINDER TO EDIT!"));
            return;
        }
        int selectedRow = scheduledTable.convertRowIndexToModel(scheduledTable.getSelectedRow());
        if (selectedRow < 0) {
            JOptionPane.showMessageDialog(this, ResourceBundleWrapper.INSTANCE.getString("PLEASE SELECT REMINDER TO EDIT!"));
            return;
        }
        editScheduledTask(listaScheduledTask.get(selectedRow));
    }

    @SuppressWarnings("Convert2Lambda")
    private void incomingRemoveBtnActionPerformed(java.awt.event.ActionEvent evt) {
        if (incomingTable.getSelectedRow() < 0) {
            JOptionPane.showMessageDialog(this, ResourceBundleWrapper.INSTANCE.getString("PLEASE SELECT REMINDER TO REMOVE!"));
            return;
        }
        int selectedRow = incomingTable.convertRowIndexToModel(incomingTable.getSelectedRow());
        if (selectedRow < 0) {
            JOptionPane.showMessageDialog(this, ResourceBundleWrapper.INSTANCE.getString("PLEASE SELECT REMINDER TO REMOVE!"));
            return;
        }
        IncomingEntry task = listaIncomingTask.get(selectedRow);
        try {
            if (task != null) {

                // For a repeating occurrence: Yes deletes the whole schedule, No marks only this
                // occurrence deleted and saves it, Cancel or closing the prompt returns without
                // reloading. Each path that changes data starts the calendar removal first.
                if (task instanceof TaskSchedulatedEntry) {
                    int n = JOptionPane.showConfirmDialog(this, ResourceBundleWrapper.INSTANCE.getString("THIS IS A REPEATABLE REMINDER.DO YOU WANT TO DELETE ALL REPETITIONS?"), ResourceBundleWrapper.INSTANCE.getString("ALERT!"), JOptionPane.YES_NO_CANCEL_OPTION);
                    if (n == JOptionPane.YES_OPTION) {
                        removeFromGCal(task);
                        TaskSchedulatedEntry entry = (TaskSchedulatedEntry) task;
                        // The schedule is loaded by the occurrence's schedule id and deleted, then
                        // scanScheduledTask is called with that id.
                        TaskScheduled t = DBManager.getInstance().find(TaskScheduled.class, entry.getIdTaskSchedulated());
                        DBManager.getInstance().deleteTaskSchedulated(t);
                        DBManager.getInstance().scanScheduledTask(t.getId());
                        Component root = SwingUtilities.getRoot(this);
                        MainJFrame mainJFrame = (MainJFrame) root;
                        if (CyraVio.automaticSync()) {
                            SyncLauncher.INSTANCE.execute(mainJFrame);
                        }
                    } else if (n == JOptionPane.NO_OPTION) {
                        removeFromGCal(task);
                        TaskSchedulatedEntry entry = (TaskSchedulatedEntry) task;
                        // The occurrence is not deleted from the database: it is flagged deleted,
                        // marked out of sync and merged.
                        entry.setDeleted(true);
                        entry.setInSync(false);
                        DBManager.getInstance().merge(entry);
                        Component root = SwingUtilities.getRoot(this);
                        MainJFrame mainJFrame = (MainJFrame) root;
                        if (CyraVio.automaticSync()) {
                            SyncLauncher.INSTANCE.execute(mainJFrame);
                        }
                    } else {
                        // cancel..
                        return;
                    }
                } else {
                    removeFromGCal(task);
                    // Non-repeating entries must be Task instances for this cast; a failure here,
                    // like any other exception in the block, skips reloadData and shows the delete
                    // error message.
                    DBManager.getInstance().deleteTask((Task) task);
                    Component root = SwingUtilities.getRoot(this);
                    MainJFrame mainJFrame = (MainJFrame) root;
                    if (CyraVio.automaticSync()) {
                        SyncLauncher.INSTANCE.execute(mainJFrame);
                    }
                }
            }
            // Reached after any deletion path; refreshes the tables and reports.
            reloadData();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, ResourceBundleWrapper.INSTANCE.getString("ERROR IN DELETE REMINDER!"));
        }

    }

    /**
     * Starts a background thread only if the entry was added to the calendar and a calendar token
     * setting exists. The caller does not wait, so the local change goes ahead whatever the
     * calendar call returns; a failure is logged and reported in a message box.
     */
    private void removeFromGCal(IncomingEntry task) {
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

    @SuppressWarnings("Convert2Lambda")
    private void schedulatedRemoveBtnActionPerformed(java.awt.event.ActionEvent evt) {
        if (scheduledTable.getSelectedRow() < 0) {
            JOptionPane.showMessageDialog(this, ResourceBundleWrapper.INSTANCE.getString("PLEASE SELECT REMINDER TO REMOVE!"));
            return;
        }
        int selectedRow = scheduledTable.convertRowIndexToModel(scheduledTable.getSelectedRow());
        if (selectedRow < 0) {
            JOptionPane.showMessageDialog(this, ResourceBundleWrapper.INSTANCE.getString("PLEASE SELECT REMINDER TO REMOVE!"));
            return;
        }
        TaskScheduled task = listaScheduledTask.get(selectedRow);
        try {
            if (task != null) {
                DBManager.getInstance().deleteTaskSchedulated(task);
                DBManager.getInstance().scanScheduledTask(task.getId());
                Component root = SwingUtilities.getRoot(this);
                MainJFrame mainJFrame = (MainJFrame) root;
                reloadData();
                if (CyraVio.automaticSync()) {
                    SyncLauncher.INSTANCE.execute(mainJFrame);
                }
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, ResourceBundleWrapper.INSTANCE.getString("ERROR IN DELETE TASK"));
        }
    }

    @SuppressWarnings("Convert2Lambda")
    private void incomingCompleteBtnActionPerformed(java.awt.event.ActionEvent evt) {
        if (incomingTable.getSelectedRow() < 0) {
            JOptionPane.showMessageDialog(this, ResourceBundleWrapper.INSTANCE.getString("PLEASE SELECT REMINDER TO COMPLETE!"));
            return;
        }
        int selectedRow = incomingTable.convertRowIndexToModel(incomingTable.getSelectedRow());
        if (selectedRow < 0) {
            JOptionPane.showMessageDialog(this, ResourceBundleWrapper.INSTANCE.getString("PLEASE SELECT REMINDER TO COMPLETE!"));
            return;
        }
        IncomingEntry task = listaIncomingTask.get(selectedRow);
        try {
            if (task != null) {
                removeFromGCal(task);
                task.setCompleted(true);
                task.setInSync(false);
                DBManager.getInstance().merge(task);
                Component root = SwingUtilities.getRoot(this);
                MainJFrame mainJFrame = (MainJFrame) root;
                reloadData();
                if (CyraVio.automaticSync()) {
                    SyncLauncher.INSTANCE.execute(mainJFrame);
                }
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, ResourceBundleWrapper.INSTANCE.getString("ERROR IN COMPLETE REMINDER!"));
        }
    }

    @SuppressWarnings("Convert2Lambda")
    private void filterBtnActionPerformed(java.awt.event.ActionEvent evt) {
        if (StringUtils.equals(filterBtn.getText(), ResourceBundleWrapper.INSTANCE.getBundle().getString("REMOVEFILTER"))) {
            // viewFilter is cleared as well, so the next reloadData also shows all rows.
            tableRowSorter.setRowFilter(null);
            viewFilter = null;
            filterBtn.setText(ResourceBundleWrapper.INSTANCE.getBundle().getString("SETFILTER"));
            buildTotalLabel();
        } else {
            Component root = SwingUtilities.getRoot(this);
            MainJFrame mainJFrame = (MainJFrame) root;
            JDialog frame = new JDialog(mainJFrame);
            frame.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
            final FilterPanel filterPanel = new FilterPanel();
            frame.getContentPane().add(filterPanel);
            frame.pack();
            frame.setLocationRelativeTo(mainJFrame);
            frame.setResizable(true);
            frame.setVisible(true);
            frame.setTitle(ResourceBundleWrapper.INSTANCE.getBundle().getString("SETFILTER"));
            // Only a dialog that produced a ViewFilter changes anything; closing it without one
            // keeps the SETFILTER label and the current rows.
            frame.addWindowListener(new java.awt.event.WindowAdapter() {
                @Override
                public void windowClosed(java.awt.event.WindowEvent e) {
                    if (filterPanel.getViewFilter() != null) {
                        viewFilter = filterPanel.getViewFilter();
                        filterRowsResults();
                        filterBtn.setText(ResourceBundleWrapper.INSTANCE.getBundle().getString("REMOVEFILTER"));
                    }
                }
            });
        }
    }

    private void jScrollPane1MouseClicked(java.awt.event.MouseEvent evt) {
        // unselect rows
        incomingTable.clearSelection();
    }

    // Variables declaration
    private javax.swing.Box.Filler filler1;
    private javax.swing.JButton filterBtn;
    private javax.swing.JButton incomingCompleteBtn;
    private javax.swing.JButton incomingEditBtn;
    private javax.swing.JPanel incomingPanel;
    private javax.swing.JButton incomingRemoveBtn;
    /**
     * Rows are in view order (sorted and filtered); convert with convertRowIndexToModel before
     * indexing listaIncomingTask.
     */
    private javax.swing.JTable incomingTable;
    private javax.swing.JLabel incomingTotalLabel;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    /**
     * Left tabs: index 0 incoming, 1 scheduled; the constructor's color listener needs exactly
     * these two.
     */
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JButton schedulatedEditBtn;
    private javax.swing.JButton schedulatedRemoveBtn;
    private javax.swing.JTable scheduledTable;
    /**
     * Right tabs: index 0 month report, 1 year report.
     */
    private JTabbedPane tabPanel;
    // End of variables declaration

    private void buildTotalLabel() {
        // Totals cover only the rows now visible: getRowCount counts view rows after filtering,
        // and each is mapped to its model row and entry. Type 'C' adds to credits, any other type
        // to debits.
        Money totalCreditIncoming = new Money(BigDecimal.ZERO);
        Money totalDebitIncoming = new Money(BigDecimal.ZERO);

        int rowCount = incomingTable.getRowCount();
        for (int i = 0; i < rowCount; ++i) {
            int selectedRow = incomingTable.convertRowIndexToModel(i);
            IncomingEntry incomingEntry = listaIncomingTask.get(selectedRow);

            if (incomingEntry.getType() == 'C') {
                totalCreditIncoming = totalCreditIncoming.plus(new Money(incomingEntry.getAmount()));
            } else {
                totalDebitIncoming = totalDebitIncoming.plus(new Money(incomingEntry.getAmount()));
            }
        }
        // Format arguments: {0} is "RED" when credits minus debits is negative, else "GREEN"; {1}
        // the net; {2} credits; {3} debits. E.g. credits of 100 and 20 with a debit of 50 give net
        // 70 and GREEN; a debit of 150 instead gives net -30 and RED.
        String labelIncoming = MessageFormat.format(ResourceBundleWrapper.INSTANCE.getString("labelIncoming"), totalCreditIncoming.minus(totalDebitIncoming).isMinus() ? "RED" : "GREEN", totalCreditIncoming.minus(totalDebitIncoming).toString(), totalCreditIncoming.toString(), totalDebitIncoming.toString());
        incomingTotalLabel.setText(labelIncoming);
    }

}
