/*
 * Provides a form for creating or editing a scheduled income or expense task, covering amount,
 * type, counterpart, first occurrence date and time, details, category and the repeat rule held by
 * an embedded RepeatJPanel. The one-argument constructor opens an empty form for a new task, and
 * the two-argument constructor fills the fields from an existing TaskScheduled. The shared task
 * field tells the two cases apart when saving. Save checks the repeat rule, amount and date before
 * it touches the database. It then merges or persists the task, rescans scheduled tasks,
 * optionally syncs, and closes the enclosing dialog.
 */
package cyravio.gui.dialog;

import com.toedter.calendar.JDateChooser;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerDateModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import cyravio.DBManager;
import cyravio.CyraVio;
import cyravio.data.Category;
import cyravio.data.Money;
import cyravio.data.RepeatDay;
import cyravio.data.RepeatType;
import cyravio.data.TaskScheduled;
import cyravio.gui.MainJFrame;
import cyravio.gui.model.CategoryComboModel;
import cyravio.gui.util.CategoryComboBoxRenderer;
import cyravio.gui.util.ResourceBundleWrapper;
import cyravio.gui.util.SequenceGenerator;
import cyravio.gui.util.SyncLauncher;
import cyravio.gui.util.Utils;

public class ScheduledTaskJPanel extends JPanel {
	/**
	 * Null for a new task; when set, save merges into this task's ids instead of allocating new
	 * ones, and delete removes it.
	 */
	private TaskScheduled task; 
	/**
	 * Rebuilt from repeatJPanel1 on every save, so the value loaded in the edit constructor is
	 * only used to prefill the repeat panel.
	 */
	private RepeatType repeatType;
	private final MainJFrame mainJFrame;

	/**
	 * Constructor for a new task: the delete button is hidden, the date defaults to tomorrow and
	 * the credit/debit choice comes from the DEFAULT_TYPE setting.
	 */
	public ScheduledTaskJPanel(MainJFrame mainJFrame) {
		initComponents();
		initListener();
		
		// Shows the currency symbol beside the amount field.
		jLabel5.setText(CyraVio.currency.getSymbol());	
		deleteButton.setVisible(false);
				
		buttonGroup1.add(amRB);
		buttonGroup1.add(pmRB);
		
		buttonGroup2.add(creditBT);
		buttonGroup2.add(debitBT);
		
		// In 24-hour locales the AM/PM buttons are hidden and save reads HOUR_OF_DAY; otherwise PM
		// is the initial choice.
		if (Utils.is24HourLocale()) {
			amRB.setVisible(false);
			pmRB.setVisible(false);
			
		} else {
			pmRB.setSelected(true);
		}	
		
	    Calendar calendar = Calendar.getInstance();
	    // Adding one day to now gives tomorrow, e.g. the 31st becomes the 1st of the next month.
	    calendar.add(Calendar.DAY_OF_YEAR, 1);

		// initCombo registers the date listener, so the default date set below is forwarded to
		// repeatJPanel1.
		initCombo();
		jDateChooser1.setDate(calendar.getTime());
		
		String defaultType = CyraVio.getSettings("DEFAULT_TYPE").getValueString();
		// A DEFAULT_TYPE other than "C" or "D" leaves both buttons unselected, and save then
		// records 'D' because only creditBT is tested.
		creditBT.setSelected(defaultType.equals("C"));
		debitBT.setSelected(defaultType.equals("D"));

		this.mainJFrame = mainJFrame;
	}

	/**
	 * Edit constructor: fills every field from the given task and hands the task and its repeat
	 * rule to repeatJPanel1.
	 */
	public ScheduledTaskJPanel(TaskScheduled task, MainJFrame mainJFrame) {
		this.mainJFrame = mainJFrame;
		
		initComponents();
		// initCombo runs before setDate below, so the date listener already exists and the task's
		// first occurrence reaches repeatJPanel1 before load is called.
		initCombo();
		initListener();	
		
		jLabel5.setText(CyraVio.currency.getSymbol());	
			
		buttonGroup1.add(amRB);
		buttonGroup1.add(pmRB);
		
		buttonGroup2.add(creditBT);
		buttonGroup2.add(debitBT);		
		
		this.task = task;
		// toPlainString avoids exponent notation; in comma-decimal locales "12.50" is shown as
		// "12,50", which save converts back.
		String amount = task.getAmount().toPlainString();
		if (Utils.isCommaDecimalMark()) {
			amount = amount.replace('.', ',');
		}
		amountTF.setText(amount);
		whoTF.setText(task.getWho());
		jDateChooser1.setDate(task.getFirstOccurence());
			
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(task.getFirstOccurence());
		
		// The spinner only displays the time part, so the whole first-occurrence date can be
		// passed as its value.
		timeSpinner.setValue(task.getFirstOccurence());

		jTextArea1.setText(task.getDetails());
		repeatType = task.getRepeatType();
		
		// The category is only preselected when present, so a task without one keeps the default
		// chosen in initCombo.
		if (task.getCategory() != null) {
			jComboBox1.setSelectedItem(task.getCategory());
		}
		
		if (!Utils.is24HourLocale()) {
			// The AM/PM button follows the stored time, e.g. 14:30 selects PM.
			if (calendar.get(Calendar.AM_PM)==Calendar.AM) {
				amRB.setSelected(true);
			} else {
				pmRB.setSelected(true);
			}
			
		} else {
			amRB.setVisible(false);
			pmRB.setVisible(false);
		}	

		if (task.getType()=='C') {
			creditBT.setSelected(true);
		} else {
			debitBT.setSelected(true);
		}	
		
		repeatJPanel1.load(task, repeatType);		
	}

	private void initComponents() {
		buttonGroup1 = new ButtonGroup();
		buttonGroup2 = new ButtonGroup();
		jPanel1 = new JPanel();
		jLabel1 = new JLabel();
		jPanel5 = new JPanel();
		amountTF = new JTextField();
		jLabel5 = new JLabel();
		creditBT = new JRadioButton();
		debitBT = new JRadioButton();
		jLabel2 = new JLabel();
		whoTF = new JTextField();
		jLabel3 = new JLabel();
		jDateChooser1 = new JDateChooser();
		jLabel4 = new JLabel();
		jScrollPane2 = new JScrollPane();
		jTextArea1 = new JTextArea();
		jLabel6 = new JLabel();
		jComboBox1 = new JComboBox<>();
		jPanel4 = new JPanel();
		timeSpinner = new JSpinner(new SpinnerDateModel());
		amRB = new JRadioButton();
		pmRB = new JRadioButton();
		jPanel2 = new JPanel();
		jPanel3 = new JPanel();
		saveButton = new JButton();
		deleteButton = new JButton();
		repeatJPanel1 = new RepeatJPanel();

		setMinimumSize(new java.awt.Dimension(190, 450));
		setPreferredSize(new java.awt.Dimension(450, 500));
		GridBagLayout layout = new GridBagLayout();
		// Two rows: the field panel above and the repeat/button panel below, with the upper row
		// getting most of the extra height.
		layout.rowHeights = new int[]{300, 280};
				
		layout.columnWeights = new double[] {0.5, 0.5};
		layout.rowWeights = new double[] {0.7,0.1};		
		
		setLayout(layout);

		jPanel1.setPreferredSize(new java.awt.Dimension(310, 330));
		jPanel1.setLayout(new GridBagLayout());

		jLabel1.setHorizontalAlignment(SwingConstants.LEFT);
		jLabel1.setText(ResourceBundleWrapper.INSTANCE.getString("AMOUNT"));
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
	    gridBagConstraints.gridy = 0;    
	    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;			
		jPanel1.add(jLabel1, gridBagConstraints);

		jPanel5.setLayout(new GridBagLayout());

        amountTF.setColumns(5);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
	    gridBagConstraints.gridy = 0;   
	    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;		
	    gridBagConstraints.weightx = 0.5;
		jPanel5.add(amountTF, gridBagConstraints);

		jLabel5.setText("jLabel5");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
	    gridBagConstraints.gridy = 0;    
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		jPanel5.add(jLabel5, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
	    gridBagConstraints.gridy = 0;    	
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		jPanel1.add(jPanel5, gridBagConstraints);

		creditBT.setText(ResourceBundleWrapper.INSTANCE.getString("INCOME"));
		jPanel1.add(creditBT, new GridBagConstraints());

		debitBT.setText(ResourceBundleWrapper.INSTANCE.getString("EXPENSE"));
		jPanel1.add(debitBT, new GridBagConstraints());

		jLabel2.setText(ResourceBundleWrapper.INSTANCE.getString("WHO"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
	    gridBagConstraints.gridy = 1;       
	    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		jPanel1.add(jLabel2, gridBagConstraints);

		whoTF.setToolTipText(""); 
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
	    gridBagConstraints.gridy = 1;    
	    gridBagConstraints.gridwidth = 3;
	    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		jPanel1.add(whoTF, gridBagConstraints);

		jLabel3.setText(ResourceBundleWrapper.INSTANCE.getString("FIRST OCCURENCE"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
	    gridBagConstraints.gridy = 2;    
	    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		jPanel1.add(jLabel3, gridBagConstraints);
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
	    gridBagConstraints.gridy = 2;    	
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;	
	    gridBagConstraints.weightx = 0.5;
		jPanel1.add(jDateChooser1, gridBagConstraints);

		jLabel4.setText(ResourceBundleWrapper.INSTANCE.getString("DETAILS"));
		jLabel4.setVerticalAlignment(SwingConstants.TOP);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
	    gridBagConstraints.gridy = 3;         
	    gridBagConstraints.fill = GridBagConstraints.BOTH;
		jPanel1.add(jLabel4, gridBagConstraints);
		
		jScrollPane2.setPreferredSize(new java.awt.Dimension(120, 100));

		jTextArea1.setColumns(15);
		jTextArea1.setRows(3);
		jScrollPane2.setViewportView(jTextArea1);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
	    gridBagConstraints.gridy = 3;
	    gridBagConstraints.gridwidth = 3;
	    gridBagConstraints.fill = GridBagConstraints.BOTH;
	    gridBagConstraints.anchor = GridBagConstraints.PAGE_START;
		
	    gridBagConstraints.weighty = 0.3;
		jPanel1.add(jScrollPane2, gridBagConstraints);
		
		jLabel6.setText(ResourceBundleWrapper.INSTANCE.getString("CATEGORY"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
	    gridBagConstraints.gridy = 5;     
	    gridBagConstraints.fill = GridBagConstraints.BOTH;
		jPanel1.add(jLabel6, gridBagConstraints);

		// Placeholder model; initCombo replaces it with the category list.
		jComboBox1.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
	    gridBagConstraints.gridy = 5;    
	    gridBagConstraints.gridwidth = 3;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		jPanel1.add(jComboBox1, gridBagConstraints);

		jPanel4.setLayout(new BoxLayout(jPanel4, BoxLayout.LINE_AXIS));
		
		JSpinner.DateEditor timeEditor = new JSpinner.DateEditor(timeSpinner, Utils.getTimeFormat());
	    timeSpinner.setEditor(timeEditor);
	    // Defaults the time to now; the edit constructor overwrites it with the task's time.
	    timeSpinner.setValue(new Date()); 
		jPanel4.add(timeSpinner);
				
		amRB.setText("AM");
		jPanel4.add(amRB);

		pmRB.setText("PM");
		jPanel4.add(pmRB);
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
	    gridBagConstraints.gridy = 2;      
	    gridBagConstraints.gridwidth = 2; 
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		jPanel1.add(jPanel4, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
	    gridBagConstraints.gridy = 0;
	    gridBagConstraints.gridwidth = 3;
	    gridBagConstraints.fill = GridBagConstraints.BOTH;
	    gridBagConstraints.ipadx = 5;
	    gridBagConstraints.ipady = 5;
	    gridBagConstraints.anchor = GridBagConstraints.PAGE_START;  
	    gridBagConstraints.weightx = 1.1;
	    gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(0, 0, 20, 0);   
		add(jPanel1, gridBagConstraints);

		jPanel2.setPreferredSize(new java.awt.Dimension(320, 200));
		jPanel2.setLayout(new GridBagLayout());

		jPanel3.setPreferredSize(new java.awt.Dimension(75, 55));


		saveButton.setText(ResourceBundleWrapper.INSTANCE.getString("SAVE"));
		saveButton.setHorizontalTextPosition(SwingConstants.CENTER);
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

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
	    gridBagConstraints.gridy = 1;  	
	    gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		jPanel2.add(jPanel3, gridBagConstraints);

		repeatJPanel1.setBorder(BorderFactory.createTitledBorder(null, ResourceBundleWrapper.INSTANCE.getString("REPEATITIONS"), TitledBorder.CENTER, TitledBorder.DEFAULT_POSITION));
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weighty = 1.0;
		jPanel2.add(repeatJPanel1, gridBagConstraints);	
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
	    gridBagConstraints.gridy = 1;  	
	    gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
	    gridBagConstraints.anchor = GridBagConstraints.PAGE_START;  
		add(jPanel2, gridBagConstraints);
	}
	 
	/**
	 * Builds a fresh TaskScheduled from the form, stopping with a message at the first invalid
	 * input so the dialog stays open for correction.
	 */
	private void saveButtonActionPerformed(java.awt.event.ActionEvent evt) {
		TaskScheduled t = new TaskScheduled();
		
    	// The repeat rule is read first; any exception from repeatJPanel1 is shown with its own
    	// message.
    	try {
			repeatType = repeatJPanel1.getRepeatType();
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this, e.getMessage());
			return;
		}
		
    	if (repeatType == null) {
    		JOptionPane.showMessageDialog(this, ResourceBundleWrapper.INSTANCE.getString("YOU MUST SET REPEATIBILITY FOR SCHEDULATED TASK!"));
    		return;
    	}
    	
		try {
			String amount = amountTF.getText();
			if (Utils.isCommaDecimalMark()) {
				amount = amount.replace(',', '.');
			}
			// BigDecimal rejects text such as "12,5" or "", so in comma locales the comma is
			// turned into a dot first; an invalid amount ends the save.
			Money money = new Money(new BigDecimal(amount));
			t.setAmount(money.getAmount());

		} catch (Exception e) {
			JOptionPane.showMessageDialog(this, ResourceBundleWrapper.INSTANCE.getString("WRONG AMOUNT INSERTED!"));
			return;
		}
		t.setRepeatType(repeatType);
		t.setDetails(jTextArea1.getText());
		// Anything other than an explicit credit choice is stored as 'D'.
		t.setType(creditBT.isSelected() ? 'C' : 'D');
		
		String amPm = null;
		try {
			// In 12-hour locales the marker comes from the radio buttons; if neither is selected
			// amPm stays null.
			if (!Utils.is24HourLocale()) {
				amPm = amRB.isSelected() ? "AM" : null;
				if (amPm == null) {
					amPm = pmRB.isSelected() ? "PM" : null;
				}
			}
			
			Calendar calendar = Calendar.getInstance();
			calendar.setTime((Date)timeSpinner.getValue());
			
			// The spinner's own AM/PM is ignored in 12-hour mode: with the spinner at 14:30 and AM
			// chosen, HOUR gives 2 and the call receives 2, 30, "AM".
			t.setFirstOccurence(
					Utils.parseDateFromGUI(jDateChooser1.getDate(),
					Utils.is24HourLocale() ? calendar.get(Calendar.HOUR_OF_DAY) : calendar.get(Calendar.HOUR),
					calendar.get(Calendar.MINUTE),
					(!Utils.is24HourLocale() ? amPm : null)
				));

		} catch (Exception e) {
			JOptionPane.showMessageDialog(this, ResourceBundleWrapper.INSTANCE.getString("WRONG DATE/TIME INSERTED!"));
			return;
		}

		Calendar cal = Calendar.getInstance();
		cal.setTime(t.getFirstOccurence());	
		// For repeat type 'D' each listed day gets the first occurrence's hour and minute with
		// seconds and milliseconds zeroed, e.g. a first occurrence at 09:15 makes every listed day
		// 09:15:00.000.
		if (repeatType.getType() == 'D') {
			List<RepeatDay> listaRepeatDay = repeatType.getListaRepeatDay();
			for (RepeatDay repeatDay : listaRepeatDay) {
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(repeatDay.getWhenDate());
				
				calendar.set(Calendar.HOUR_OF_DAY, cal.get(Calendar.HOUR_OF_DAY));
				calendar.set(Calendar.MINUTE, cal.get(Calendar.MINUTE));
				calendar.set(Calendar.SECOND, 0);
				calendar.set(Calendar.MILLISECOND, 0);
				
				repeatDay.setWhenDate(calendar.getTime());
			}
		}
		
		t.setWho(whoTF.getText());
		// Only a category with a non-null id is attached; a selected entry without an id leaves
		// the task uncategorized.
		if (jComboBox1.getSelectedIndex()>=0) {
			Category cat = (Category)jComboBox1.getSelectedItem();
			if (cat.getId() != null) {
				t.setCategory(cat);
			}
		}	
		
    	try {
    		// Editing keeps the original ids, device and alarm and clears the in-sync flags on
    		// task and repeat rule before merging; the rescan is limited to this task's id.
    		if (task != null) {
    			t.setId(task.getId());
    			t.setIdUnique(task.getIdUnique());
    			t.setIdDevice(task.getIdDevice());    			
    			t.setInSync(false);
    			t.setAlarm(task.getAlarm());
    			
    			repeatType.setInSync(false);
    			
    			DBManager.getInstance().mergeTask(t);
       			DBManager.getInstance().scanScheduledTask(task.getId());
    		} else {
    			// A new task and its repeat rule get fresh sequence values and the device id from
    			// the IDDEVICE setting; the rescan is then given null.
    			repeatType.setIdUnique(SequenceGenerator.getSequence("seq_repeattype"));
    			repeatType.setIdDevice(new Integer(CyraVio.getSettings("IDDEVICE").getValueString()));
    			t.setIdUnique(SequenceGenerator.getSequence("seq_tasksched"));
    			t.setIdDevice(new Integer(CyraVio.getSettings("IDDEVICE").getValueString()));
    			
    			DBManager.getInstance().persist(t);
       			DBManager.getInstance().scanScheduledTask(null);
    		}
    		
    		if (CyraVio.automaticSync()) {
    			SyncLauncher.INSTANCE.execute(mainJFrame);
    		}

    	} catch (Exception e) {
    		e.printStackTrace();
			JOptionPane.showMessageDialog(this, ResourceBundleWrapper.INSTANCE.getString("ERROR IN SAVING TASK"));
			return;
    	}
		((JDialog)getParent().getParent().getParent().getParent()).dispose();
	}

	/**
	 * Deletes the loaded task, rescans it and optionally syncs; with no loaded task nothing is
	 * deleted.
	 */
	private void deleteButtonActionPerformed(
			java.awt.event.ActionEvent evt) {
		try {	
    		if (task != null) {
    			DBManager.getInstance().deleteTaskSchedulated(task);
    			DBManager.getInstance().scanScheduledTask(task.getId());
        		if (CyraVio.automaticSync()) {
        			SyncLauncher.INSTANCE.execute(mainJFrame);
        		}
    		}	
			
    	} catch (Exception e) {
    		JOptionPane.showMessageDialog(this, ResourceBundleWrapper.INSTANCE.getString("ERROR IN DELETE TASK"));
    	}
		((JDialog)getParent().getParent().getParent().getParent()).dispose();
	}

	/**
	 * Loads the categories into the combo box, preselects the one whose idUnique is 9 (the last
	 * such one if several match), and links the date chooser to the repeat panel.
	 */
	private void initCombo() {	
		List<Category> categoryList = DBManager.getInstance().getCategoryList();
		Category[] array = new Category[categoryList.size()];
		categoryList.toArray(array);

		jComboBox1.setModel(new CategoryComboModel(array));	
		jComboBox1.setRenderer(new CategoryComboBoxRenderer());
		
		for (int j=0; j<array.length; j++) {
			Category cat = array[j];
			if (cat.getIdUnique().intValue() == 9) {
				jComboBox1.setSelectedIndex(j);
			}
		}	
		
		// Each date change in the chooser is forwarded to repeatJPanel1, so the repeat panel
		// always works from the current first-occurrence date.
		jDateChooser1.getDateEditor().addPropertyChangeListener(
			    new PropertyChangeListener() {
			        @Override
					public void propertyChange(PropertyChangeEvent e) {
			            if ("date".equals(e.getPropertyName())) {				            	
			            	repeatJPanel1.setDateTask(jDateChooser1.getDate());
			            }
			        }
			    });
	}

	/**
	 * Rewrites the typed decimal separator to the locale's one, so "." becomes "," in comma
	 * locales and the reverse elsewhere, matching what save expects.
	 */
	private void initListener() {
		amountTF.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
			public void keyTyped(java.awt.event.KeyEvent event) {
				if (Utils.isCommaDecimalMark()) {
					if (event.getKeyChar() == '.') {
						event.setKeyChar(',');
					}
				} else {
					if (event.getKeyChar() == ',') {
						event.setKeyChar('.');
					}
				}
			}
		}); 
	}
	
    private ButtonGroup buttonGroup1;
    private ButtonGroup buttonGroup2;
    private JRadioButton amRB;
    private JTextField amountTF;
    private JRadioButton creditBT;
    private JButton deleteButton;
    private JComboBox jComboBox1;
    private JDateChooser jDateChooser1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JScrollPane jScrollPane2;
    private JTextArea jTextArea1;
    private JRadioButton pmRB;
    private RepeatJPanel repeatJPanel1;
    private JButton saveButton;
    private JSpinner timeSpinner;
    private JRadioButton debitBT;
    private JTextField whoTF;	 
}
