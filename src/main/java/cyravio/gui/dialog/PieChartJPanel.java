/*
 * Shows a 3D pie chart of incomes or expenses, grouped by category, for one month or one year
 * picked from the controls at the top. The constructor fills the month combo with the last twelve
 * months and the year combo with the last five years as formatted text. Pressing the search button
 * calls load, which parses the enabled period's selected text back into a Date and hands it to
 * buildChart. buildChart asks DBManager for that period's entries, sums the amounts per category
 * for the chosen side, and replaces the content of jPanel1 with either the chart or a message
 * label. The radio buttons are read only when a search runs, so changing them has no effect until
 * the next search.
 */
package cyravio.gui.dialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JPanel;

import cyravio.DBManager;
import cyravio.data.IncomingEntry;
import cyravio.gui.data.ViewFilter;
import cyravio.gui.util.ResourceBundleWrapper;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PiePlot3D;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.util.Rotation;

/**
 * Panel for pie chart
 *
 */
public class PieChartJPanel extends javax.swing.JPanel
{
	private boolean saveOK;
	private ViewFilter viewFilter;

	public ViewFilter getViewFilter() {
		return viewFilter;
	}

	/**
	 * Set once the constructor has finished initializing the panel
	 */
	private final boolean isStarted;
	
	/**
	 * Builds the form, then replaces the designer placeholder items with real periods and selects
	 * month mode and incomes as the defaults.
	 */
	public PieChartJPanel()
	{
		initComponents();
		// The two groups make the period choice and the income/expense choice each mutually
		// exclusive.
		this.buttonGroup1.add(typeYear);
		this.buttonGroup1.add(typeMonth);
		this.buttonGroup2.add(typeEntrate);
		this.buttonGroup2.add(typeUscite);
		
		typeMonth.setSelected(true);
		typeEntrate.setSelected(true);
		
		// Removes the "Item 1".."Item 4" placeholders set by initComponents before the real
		// periods are added.
		comboMonth.removeAllItems();
		comboYear.removeAllItems();
		// Uses the same pattern that load parses with, so each entry round-trips to a Date; month
		// names follow the default locale.
		SimpleDateFormat sdf = new SimpleDateFormat("MMM, yyyy");
		Calendar cal = Calendar.getInstance();

		// Adds twelve entries, newest first, so index 0 is the current month and index 11 is
		// eleven months back.
		for(int i=0; i<12; i++)
		{
			comboMonth.addItem(sdf.format(cal.getTime()));
			cal.add(Calendar.MONTH, -1);
		}
		sdf = new SimpleDateFormat("yyyy");
		cal = Calendar.getInstance();
		// Adds five years, the current year first and then the four before it.
		for(int i=0; i<5; i++)
		{
			comboYear.addItem(sdf.format(cal.getTime()));
			cal.add(Calendar.YEAR, -1);
		}
		// Starts disabled because month mode is selected by default; typeYearActionPerformed and
		// typeMonthActionPerformed toggle the two combos.
		comboYear.setEnabled(false);

		isStarted = true;
	}

	/**
	 * Chooses the combo from typeMonth rather than from which combo is enabled. Parsing "MMM,
	 * yyyy" text gives midnight on the first day of that month, and "yyyy" gives midnight on the
	 * first of January, so buildChart always receives the start of the period.
	 */
	public void load()
	{
		if(typeMonth.isSelected())
		{
			SimpleDateFormat sdf = new SimpleDateFormat("MMM, yyyy");
			String data = (String) comboMonth.getSelectedItem();
			try
			{
				buildChart(sdf.parse(data));
			}
			catch(ParseException ex)
			{
				// On a parse failure the exception is only logged, and jPanel1 keeps whatever it
				// showed before.
				Logger.getLogger(PieChartJPanel.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
		else
		{
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
			String data = (String) comboYear.getSelectedItem();
			try
			{
				buildChart(sdf.parse(data));
			}
			catch(ParseException ex)
			{
				Logger.getLogger(PieChartJPanel.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
	}

	/**
	 * Redraws jPanel1 for the period that starts at data; the month or year query is chosen by the
	 * same typeMonth state that load used.
	 */
	private void buildChart(Date data)
	{
		Calendar cal = Calendar.getInstance();
		cal.setTime(data);
		
		List<IncomingEntry> oblist = typeMonth.isSelected() ? 
			DBManager.getInstance().getReportListByMonth(cal.getTime()) :
			DBManager.getInstance().getReportListByYear(cal.getTime());
		// With no entries at all, the previous chart is removed and the localized NOREMINDER label
		// is shown in its place.
		if(oblist.isEmpty())
		{
			jPanel1.removeAll();
			JPanel p = new JPanel(new FlowLayout());
			p.add(new JLabel(ResourceBundleWrapper.INSTANCE.getString("NOREMINDER")));
			jPanel1.add(p, BorderLayout.CENTER);
			revalidate();
			return;
		}
		// TreeMaps keep the categories sorted by description, which fixes the order of the slices
		// and of the legend.
		TreeMap<String, Integer> mapEntrate = new TreeMap<String, Integer>();
		TreeMap<String, Integer> mapUscite = new TreeMap<String, Integer>();
		
		
		Calendar inizio = Calendar.getInstance();
		inizio.setTime(cal.getTime());
		if(typeMonth.isSelected())
			inizio.set(Calendar.DAY_OF_MONTH, 1);
		else
			inizio.set(Calendar.DAY_OF_YEAR, 1);
		inizio.set(Calendar.HOUR_OF_DAY, 0);
		inizio.set(Calendar.MINUTE, 0);
		inizio.set(Calendar.SECOND, 0);
		inizio.set(Calendar.MILLISECOND, 0);

		Calendar fine = Calendar.getInstance();
		fine.setTime(cal.getTime());
		if(typeMonth.isSelected())
			fine.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
		else
			fine.set(Calendar.DAY_OF_YEAR, cal.getActualMaximum(Calendar.DAY_OF_YEAR));
		fine.set(Calendar.HOUR_OF_DAY, 0);
		fine.set(Calendar.MINUTE, 0);
		fine.set(Calendar.SECOND, 0);
		fine.set(Calendar.MILLISECOND, 0);

		DBManager.getInstance().getCategoryList();

		
		
		for(IncomingEntry oi : oblist)
		{
			Integer counter;
			// Entries without a category are pooled under "No category"; categories that share a
			// description merge into one slice.
			String key = oi.getCategory() == null ? "No category" : oi.getCategory().getDescCategory();
			
			// Type 'C' counts as income; every other type code goes into the expense map.
			if(oi.getType() == 'C')
			{
				counter = mapEntrate.get(key);

				if(counter == null)
					counter = 0;
				// Running sum per key. For example, two 'C' entries in category "Food" with
				// amounts 30 and 12 give Food → 30 on the first pass (counter 0) and 42 on the
				// second.
				Integer value = oi.getAmount().intValue() + counter.intValue();
				mapEntrate.put(key, value);
			}
			else
			{
				counter = mapUscite.get(key);

				if(counter == null)
					counter = 0;
				Integer value = oi.getAmount().intValue() + counter.intValue();
				mapUscite.put(key, value);
			}
		}
		DefaultPieDataset dati = new DefaultPieDataset();

		int count = 0;
		// Only the map for the selected side feeds the dataset; each key is unique, so setValue
		// never overwrites a slice.
		if(typeEntrate.isSelected())
		{
			for(Map.Entry<String, Integer> entry : mapEntrate.entrySet())
			{
				String category = entry.getKey();
				Integer amount = entry.getValue();

				dati.setValue(category, amount);
				count++;
			}
		}
		else
		{
			for(Map.Entry<String, Integer> entry : mapUscite.entrySet())
			{
				String category = entry.getKey();
				Integer amount = entry.getValue();
				dati.setValue(category, amount);
				count++;
			}
		}

		// Count can be zero even when entries exist, for example when expenses are selected but
		// every entry has type 'C'.
		if(count==0)
		{
			jPanel1.removeAll();
			JPanel p = new JPanel(new FlowLayout());
			p.add(new JLabel(ResourceBundleWrapper.INSTANCE.getString("NOREMINDER")));
			jPanel1.add(p, BorderLayout.CENTER);
			revalidate();
			return;
		}

		// Title follows the selected side; the three flags turn on the legend and tooltips and
		// turn off URL generation.
		JFreeChart chart = ChartFactory.createPieChart3D(
			typeEntrate.isSelected() ? ResourceBundleWrapper.INSTANCE.getString("INCOMES") : 
			ResourceBundleWrapper.INSTANCE.getString("EXPENSES"),
			dati, true, true, false);
		PiePlot3D grafico = (PiePlot3D) chart.getPlot();
		// Rotates the first slice to 290 degrees, lays slices clockwise and draws them at 50%
		// opacity.
		grafico.setStartAngle(290);
		grafico.setDirection(Rotation.CLOCKWISE);
		grafico.setForegroundAlpha(0.5f);
		
		
		ChartPanel myChart = new ChartPanel(chart);
		// Lets the mouse wheel zoom the chart.
		myChart.setMouseWheelEnabled(true);
		// Clears jPanel1 first so the new chart is its only child in CENTER; revalidate makes the
		// layout pick up the swap.
		jPanel1.removeAll();
		jPanel1.add(myChart, BorderLayout.CENTER);
		revalidate();
	}

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroup2 = new javax.swing.ButtonGroup();
        jPanel3 = new javax.swing.JPanel();
        typeYear = new javax.swing.JRadioButton();
        comboYear = new javax.swing.JComboBox<>();
        typeMonth = new javax.swing.JRadioButton();
        comboMonth = new javax.swing.JComboBox<>();
        jButton1 = new javax.swing.JButton();
        typeEntrate = new javax.swing.JRadioButton();
        typeUscite = new javax.swing.JRadioButton();
        jPanel1 = new javax.swing.JPanel();

        // Top strip jPanel3 uses GridBagLayout: row 0 holds the year radio and combo, then the
        // month radio and combo; row 1 holds the income and expense radios, each spanning two
        // columns; row 2 holds the search button across all four. jPanel1 fills the center and
        // receives the chart.
        setPreferredSize(new java.awt.Dimension(700, 500));
        setLayout(new java.awt.BorderLayout());

        jPanel3.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 1, 2, 1));
        jPanel3.setLayout(new java.awt.GridBagLayout());

        typeYear.setText(ResourceBundleWrapper.INSTANCE.getString("byYear"));
        typeYear.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                typeYearActionPerformed(evt);
            }
        });
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        jPanel3.add(typeYear, gridBagConstraints);

        // Placeholder model; the constructor clears it and adds the real years.
        comboYear.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.2;
        jPanel3.add(comboYear, gridBagConstraints);

        typeMonth.setText(ResourceBundleWrapper.INSTANCE.getString("byMonth"));
        typeMonth.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                typeMonthActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        jPanel3.add(typeMonth, gridBagConstraints);

        // Placeholder model; the constructor clears it and adds the real months.
        comboMonth.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.2;
        jPanel3.add(comboMonth, gridBagConstraints);

        jButton1.setText(ResourceBundleWrapper.INSTANCE.getString("SEARCH"));
        jButton1.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButton1ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 4;
        jPanel3.add(jButton1, gridBagConstraints);

        typeEntrate.setText(ResourceBundleWrapper.INSTANCE.getString("INCOMES"));
        typeEntrate.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                typeEntrateActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        jPanel3.add(typeEntrate, gridBagConstraints);

        typeUscite.setText(ResourceBundleWrapper.INSTANCE.getString("EXPENSES"));
        typeUscite.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                typeUsciteActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        jPanel3.add(typeUscite, gridBagConstraints);

        add(jPanel3, java.awt.BorderLayout.PAGE_START);

        jPanel1.setLayout(new java.awt.BorderLayout());
        add(jPanel1, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    private void typeMonthActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_typeMonthActionPerformed
    {//GEN-HEADEREND:event_typeMonthActionPerformed
		// Month mode enables only the month combo, matching the combo that load reads when
		// typeMonth is selected.
		this.comboYear.setEnabled(false);
		this.comboMonth.setEnabled(true);
    }//GEN-LAST:event_typeMonthActionPerformed

    private void typeYearActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_typeYearActionPerformed
    {//GEN-HEADEREND:event_typeYearActionPerformed
		// Year mode enables only the year combo, matching the combo that load reads when typeMonth
		// is not selected.
		this.comboYear.setEnabled(true);
		this.comboMonth.setEnabled(false);
    }//GEN-LAST:event_typeYearActionPerformed

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButton1ActionPerformed
    {//GEN-HEADEREND:event_jButton1ActionPerformed
		// Runs a search only once the constructor has set isStarted.
		if(isStarted)
			load();
    }//GEN-LAST:event_jButton1ActionPerformed

    private void typeEntrateActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_typeEntrateActionPerformed
    {//GEN-HEADEREND:event_typeEntrateActionPerformed
    }//GEN-LAST:event_typeEntrateActionPerformed

    private void typeUsciteActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_typeUsciteActionPerformed
    {//GEN-HEADEREND:event_typeUsciteActionPerformed
    }//GEN-LAST:event_typeUsciteActionPerformed

	
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup buttonGroup2;
    private javax.swing.JComboBox comboMonth;
    private javax.swing.JComboBox comboYear;
    private javax.swing.JButton jButton1;
    /**
     * Chart area whose single child is replaced on every search by a chart or a message panel.
     */
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JRadioButton typeEntrate;
    private javax.swing.JRadioButton typeMonth;
    private javax.swing.JRadioButton typeUscite;
    private javax.swing.JRadioButton typeYear;
    // End of variables declaration//GEN-END:variables

}
