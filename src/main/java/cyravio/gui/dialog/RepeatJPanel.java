/*
 * Swing panel for choosing how a scheduled task repeats: on explicit extra dates, or weekly,
 * monthly or yearly up to an end date. A combo box picks the kind, and its handler flips a card
 * layout between a label plus end-date picker and a table of chosen dates. Dates added through the
 * picker are checked, then kept both in listaDays and as table rows at the same index. load fills
 * the controls from a stored RepeatType, and getRepeatType writes the controls back into that same
 * object, throwing a localized message when required input is missing.
 */
package cyravio.gui.dialog;

import com.toedter.calendar.JDateChooser;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

import cyravio.data.RepeatDay;
import cyravio.data.RepeatType;
import cyravio.data.RepeatTypeVO;
import cyravio.data.TaskScheduled;
import cyravio.gui.model.DateCellRenderer;
import cyravio.gui.model.DaysTableModel;
import cyravio.gui.model.RepeatTypeComboModel;
import cyravio.gui.util.ResourceBundleWrapper;
import cyravio.gui.util.Utils;

public class RepeatJPanel extends JPanel
{

	private JButton addBT;

	private JPanel daysPanel;

	private JDateChooser jDateChooser1;

	private JLabel jLabel1;

	private JPanel jPanel1;

	private JPanel jPanel3;

	private JPanel jPanel4;

	private JScrollPane jScrollPane2;

	private JTable jTable1;

	private JButton removeBT;

	private JComboBox typeCB;

	private JDateChooser untilDateChooser;

	private JLabel whenLabel;

	private JPanel whenPanel;

	/**
	 * Stays null until load or the first Add click. Index i always matches model row i of jTable1,
	 * which the Remove handler relies on.
	 */
	private List<Date> listaDays = null;

	/**
	 * The object passed to load, or one created by save, and then updated in place by later saves.
	 */
	private RepeatType repeatType;

	/**
	 * First occurrence of the task; it drives the weekly, monthly and yearly labels and is refused
	 * as an extra date.
	 */
	private Date dateTask;

	/** Creates new form RepeatJPanel */
	public RepeatJPanel()
	{
		initComponents();
		initCombo();
		// Defaults the first occurrence to this moment tomorrow until setDateTask or load replaces
		// it.
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_YEAR, 1);
		this.dateTask = cal.getTime();
		Vector lista = new Vector();

		DaysTableModel model = new DaysTableModel(lista);
		jTable1.setModel(model);
		jTable1.getColumnModel().getColumn(0).setCellRenderer(new DateCellRenderer());
		// Starts the date column sorted ascending. The sorter only reorders the view, so listaDays
		// and model rows keep insertion order.
		jTable1.getRowSorter().toggleSortOrder(0);

		CardLayout layout = (CardLayout) jPanel1.getLayout();
		// whenPanel was added as the first card and daysPanel as the last, so last shows the date
		// table.
		layout.last(jPanel1);
	}

	public Date getDateTask()
	{
		return this.dateTask;
	}

	public void setDateTask(Date dateTask)
	{
		this.dateTask = dateTask;
		// Re-runs the combo handler so the label text follows the new date.
		this.typeCBActionPerformed(null);

	}

	/** Creates new form RepeatJPanel */
	public RepeatJPanel(Date dateTask)
	{
		initComponents();
		initCombo();
		CardLayout layout = (CardLayout) jPanel1.getLayout();
		layout.last(jPanel1);
		this.dateTask = dateTask;
		Calendar cal = Calendar.getInstance();
		cal.setTime(dateTask);
		// Proposes an end date one year after the first occurrence.
		cal.add(Calendar.YEAR, 1);
		untilDateChooser.setDate(cal.getTime());
		Vector lista = new Vector();

		jDateChooser1.setDate(dateTask);
		DaysTableModel model = new DaysTableModel(lista);
		jTable1.setModel(model);
		jTable1.getColumnModel().getColumn(0).setCellRenderer(new DateCellRenderer());
		jTable1.getRowSorter().toggleSortOrder(0);
	}

	private void save() throws Exception
	{
		RepeatTypeVO rtvo = (RepeatTypeVO) typeCB.getSelectedItem();
		if (repeatType == null)
			repeatType = new RepeatType();

		if (rtvo.equals(RepeatTypeVO.REPEAT_TYPE_DAYS))
		{
			if (listaDays == null || listaDays.isEmpty())
			{
				jDateChooser1.grabFocus();
				// The message becomes the exception text seen by callers of getRepeatType.
				throw new Exception(ResourceBundleWrapper.INSTANCE.getString("YOU MUST SET A DATE!"));
			}
			repeatType.setType('D');

			ArrayList<RepeatDay> listaDays1 = new ArrayList<RepeatDay>();

			// The TreeSet sorts the dates and drops any that are exactly equal, so the stored days
			// come out in date order.
			for (Date date : new TreeSet<Date>(this.listaDays))
			{
				RepeatDay day = new RepeatDay();
				day.setWhenDate(date);
				listaDays1.add(day);

			}
			// The whole day list is replaced, not merged with what was loaded. It is stored in date
			// order, which the scan's daily list relies on.
			repeatType.setListaRepeatDay(listaDays1);
		}
		else if (rtvo.equals(RepeatTypeVO.REPEAT_TYPE_MONTH))
		{
			// The weekly, monthly and yearly branches differ only in the type letter; each takes
			// its end date from untilDateChooser.
			if (untilDateChooser.getDate() == null)
				throw new Exception(ResourceBundleWrapper.INSTANCE.getString("YOU MUST SET UNTIL DATE!"));
			Calendar cal = Calendar.getInstance();
			cal.setTime(dateTask);
			repeatType.setType('M');
			repeatType.setRepeatUntil(untilDateChooser.getDate());
		}
		else if (rtvo.equals(RepeatTypeVO.REPEAT_TYPE_WEEK))
		{
			if (untilDateChooser.getDate() == null)
				throw new Exception(ResourceBundleWrapper.INSTANCE.getString("YOU MUST SET UNTIL DATE!"));
			Calendar cal = Calendar.getInstance();
			cal.setTime(dateTask);
			repeatType.setType('W');
			repeatType.setRepeatUntil(untilDateChooser.getDate());
		}
		else if (rtvo.equals(RepeatTypeVO.REPEAT_TYPE_YEAR))
		{
			if (untilDateChooser.getDate() == null)
				throw new Exception(ResourceBundleWrapper.INSTANCE.getString("YOU MUST SET UNTIL DATE!"));
			Calendar cal = Calendar.getInstance();
			cal.setTime(dateTask);
			repeatType.setType('Y');
			repeatType.setRepeatUntil(untilDateChooser.getDate());
		}

	}

	public void load(TaskScheduled task, RepeatType repeatType)
	{
		this.dateTask = task.getFirstOccurence();
		this.repeatType = repeatType;

		Vector lista = new Vector();

		// A new model drops the rows of any earlier load, and listaDays its dates with them.
		jTable1.setModel(new DaysTableModel(lista));
		jTable1.getColumnModel().getColumn(0).setCellRenderer(new DateCellRenderer());
		// Starts from an empty list so rows and list stay index-aligned.
		listaDays = new ArrayList<Date>();
		if (repeatType != null)
		{
			untilDateChooser.setDate(repeatType.getRepeatUntil());
			if (repeatType.getType() == 'D')
			{
				for (RepeatDay day : repeatType.getListaRepeatDay())
				{
					// Stored days skip the checks that apply to dates typed in by the user.
					addRowDaysTable(day.getWhenDate(), false);
				}
				// Selecting an item fires the combo's action listener, which picks the card and
				// updates the label.
				typeCB.setSelectedItem(RepeatTypeVO.REPEAT_TYPE_DAYS);
			}
			else if (repeatType.getType() == 'W')
			{
				typeCB.setSelectedItem(RepeatTypeVO.REPEAT_TYPE_WEEK);
			}
			else if (repeatType.getType() == 'M')
			{
				typeCB.setSelectedItem(RepeatTypeVO.REPEAT_TYPE_MONTH);
			}
			else if (repeatType.getType() == 'Y')
			{
				typeCB.setSelectedItem(RepeatTypeVO.REPEAT_TYPE_YEAR);
			}
		}
	}

	/**
	 * Callers must handle the exception thrown when required input is missing; the panel keeps the
	 * user's entries so they can be fixed.
	 */
	public RepeatType getRepeatType() throws Exception
	{
		save();
		return repeatType;
	}

	/**
	 * With controlActive true, a date is refused with a message and focus goes back to the picker
	 * when it is null, not after today, on the same day as the first occurrence, or on a day
	 * already listed. Comparisons ignore the time of day.
	 */
	private void addRowDaysTable(Date date, boolean controlActive)
	{
		if (controlActive)
		{
			if (date == null)
			{
				JOptionPane.showMessageDialog(this, ResourceBundleWrapper.INSTANCE.getString("PLEASE SET A DATE!"));
				jDateChooser1.grabFocus();
				return;
			}
			if (!Utils.isAfterTodayOnlyDate(date))
			{
				JOptionPane.showMessageDialog(this, ResourceBundleWrapper.INSTANCE.getString("DATE MUST BE AFTER TODAY!"));
				jDateChooser1.grabFocus();
				return;
			}
			if (Utils.equalsOnlyDate(date, this.dateTask))
			{
				JOptionPane.showMessageDialog(this, ResourceBundleWrapper.INSTANCE
						.getString("DATE CHOOSED IS THE SAME OF FIRST OCCURRENCE!"));
				jDateChooser1.grabFocus();
				return;
			}

			for (Date date1 : listaDays)
			{
				if (Utils.equalsOnlyDate(date1, date))
				{
					JOptionPane.showMessageDialog(this, ResourceBundleWrapper.INSTANCE.getString("DATE ALREADY CHOOSED!"));
					jDateChooser1.grabFocus();
					return;
				}
			}
		}

		// Appending to both list and model keeps their indexes equal.
		listaDays.add(date);
		((DefaultTableModel) jTable1.getModel()).addRow(new Object[]
		{ date, });
		TableRowSorter rowSorter = (TableRowSorter) jTable1.getRowSorter();
		List<RowSorter.SortKey> keys = new ArrayList<RowSorter.SortKey>();
		RowSorter.SortKey key = new RowSorter.SortKey(0, SortOrder.ASCENDING);
		keys.add(key);

		// Sorting ascending by date each time keeps the view ordered after every insert.
		rowSorter.setSortKeys(keys);
		rowSorter.sort();
	}

	private void initCombo()
	{
		RepeatTypeVO[] voArray = new RepeatTypeVO[]
		{ RepeatTypeVO.REPEAT_TYPE_DAYS, RepeatTypeVO.REPEAT_TYPE_WEEK, RepeatTypeVO.REPEAT_TYPE_MONTH,
				RepeatTypeVO.REPEAT_TYPE_YEAR };
		// Replaces the placeholder model set in initComponents, so it must run after it.
		typeCB.setModel(new RepeatTypeComboModel(voArray));

	}

	/**
	 * Builds the widget tree: the combo box on top, then jPanel1 holding two cards. The first card
	 * shows whenLabel with the end-date row; the second shows the date picker, the Add and Remove
	 * buttons and the date table.
	 */
	private void initComponents()
	{

		typeCB = new JComboBox();
		jPanel1 = new JPanel();
		whenPanel = new JPanel();
		whenLabel = new JLabel();
		jPanel4 = new JPanel();
		jLabel1 = new JLabel();
		untilDateChooser = new JDateChooser();
		daysPanel = new JPanel();
		jPanel3 = new JPanel();
		jDateChooser1 = new JDateChooser();
		addBT = new JButton();
		removeBT = new JButton();
		jScrollPane2 = new JScrollPane();
		jTable1 = new JTable();

		setPreferredSize(new Dimension(300, 300));
		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));

		// Placeholder items, replaced by initCombo.
		typeCB.setModel(new DefaultComboBoxModel(new String[]
		{ "Item 1", "Item 2", "Item 3", "Item 4" }));
		typeCB.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				typeCBActionPerformed(evt);
			}
		});
		add(typeCB);

		jPanel1.setLayout(new CardLayout());

		whenLabel.setText(ResourceBundleWrapper.INSTANCE.getString("EVERY MONDAY"));
		whenPanel.add(whenLabel);

		jPanel4.setLayout(new BoxLayout(jPanel4, BoxLayout.LINE_AXIS));

		jLabel1.setText(ResourceBundleWrapper.INSTANCE.getString("UNTIL"));
		jPanel4.add(jLabel1);
		jPanel4.add(untilDateChooser);

		whenPanel.add(jPanel4);

		// Card order matters: typeCBActionPerformed uses first and last to choose between these
		// two cards.
		jPanel1.add(whenPanel, "card2");

		daysPanel.setLayout(new GridBagLayout());

		jPanel3.setLayout(new FlowLayout(FlowLayout.RIGHT));
		jPanel3.add(jDateChooser1);

		addBT.setText(ResourceBundleWrapper.INSTANCE.getString("ADD"));
		addBT.setHideActionText(true);
		addBT.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				addBTActionPerformed(evt);
			}
		});
		jPanel3.add(addBT);

		removeBT.setText(ResourceBundleWrapper.INSTANCE.getString("REMOVE"));
		removeBT.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				removeBTActionPerformed(evt);
			}
		});
		jPanel3.add(removeBT);

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTH;
		daysPanel.add(jPanel3, gridBagConstraints);

		// Clicking a header reorders only the view, which is why removal converts the view row to
		// a model row.
		jTable1.setAutoCreateRowSorter(true);
		// Placeholder table, replaced by a DaysTableModel in each constructor and in load.
		jTable1.setModel(new DefaultTableModel(new Object[][]
		{
		{ null, null, null, null },
		{ null, null, null, null },
		{ null, null, null, null },
		{ null, null, null, null } }, new String[]
		{ "Title 1", "Title 2", "Title 3", "Title 4" }));
		jTable1.setRowHeight(24);
		jScrollPane2.setViewportView(jTable1);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		daysPanel.add(jScrollPane2, gridBagConstraints);

		jPanel1.add(daysPanel, "card3");

		add(jPanel1);
	}

	/**
	 * Runs on user selection, on setSelectedItem from load, and from setDateTask with a null
	 * event, so it must not use evt.
	 */
	private void typeCBActionPerformed(ActionEvent evt)
	{
		RepeatTypeVO rtvo = (RepeatTypeVO) typeCB.getSelectedItem();

		if (rtvo.equals(RepeatTypeVO.REPEAT_TYPE_DAYS))
		{
			CardLayout layout = (CardLayout) jPanel1.getLayout();
			layout.last(jPanel1);
		}
		else
		{
			if (rtvo.equals(RepeatTypeVO.REPEAT_TYPE_MONTH))
			{
				Calendar cal = Calendar.getInstance();
				cal.setTime(dateTask);
				// Example: a first occurrence on the 15th fills the placeholder with 15.
				whenLabel.setText(MessageFormat.format(ResourceBundleWrapper.INSTANCE
						.getString("REPEAT EVERY {0}TH OF THE MONTH"), cal.get(Calendar.DAY_OF_MONTH)));
			}
			else if (rtvo.equals(RepeatTypeVO.REPEAT_TYPE_WEEK))
			{
				// Gives the full weekday name in the default locale, such as Monday.
				SimpleDateFormat df = new SimpleDateFormat("EEEEE");
				whenLabel.setText(MessageFormat.format(ResourceBundleWrapper.INSTANCE
						.getString("REPEAT EVERY {0} OF THE WEEK"), df.format(dateTask)));
			}
			else if (rtvo.equals(RepeatTypeVO.REPEAT_TYPE_YEAR))
			{
				// Gives the full month name and a two-digit day, such as March 05.
				SimpleDateFormat df = new SimpleDateFormat("MMMMM dd");
				whenLabel.setText(MessageFormat
						.format(ResourceBundleWrapper.INSTANCE.getString("REPEAT EVERY {0}"), df.format(dateTask)));
			}

			CardLayout layout = (CardLayout) jPanel1.getLayout();
			layout.first(jPanel1);
		}
	}

	private void addBTActionPerformed(ActionEvent evt)
	{
		if (listaDays == null)
			listaDays = new ArrayList<Date>();
		addRowDaysTable(jDateChooser1.getDate(), true);
		// The picker is cleared after both accepted and rejected dates.
		jDateChooser1.setDate(null);
	}

	private void removeBTActionPerformed(ActionEvent evt)
	{
		int selectedViewRow = jTable1.getSelectedRow();
		if (selectedViewRow < 0)
		{
			JOptionPane.showMessageDialog(this, ResourceBundleWrapper.INSTANCE.getString("PLEASE SELECT A DATE TO REMOVE!"));
			return;
		}
		// The model index also indexes listaDays, since both were filled in the same order and
		// sorting leaves them untouched.
		int riga = jTable1.convertRowIndexToModel(selectedViewRow);
		listaDays.remove(riga);
		((DefaultTableModel) jTable1.getModel()).removeRow(riga);
	}
}
