/*
 * Builds a table whose rows are class names split at each dot, one name part per cell, with as
 * many columns as the longest name has parts; rows with fewer parts leave their trailing cells
 * empty.
 */
package org.lv.lego.gui.java.models.table;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.DefaultTableModel;

import org.lv.lego.math.MaximumTracker;
import org.lv.lego.text.StringKit;

public class ClassListTableModel extends DefaultTableModel
{
	public ClassListTableModel(List<String> classNames)
	{
		List<String[]> splitStrings=new ArrayList<String[]>(classNames.size());
		MaximumTracker maxColumnsTracker=new MaximumTracker();
		for (String className : classNames)
        {
			String[] fullClassNameParts=StringKit.splitOnChar(className,'.');
			splitStrings.add(fullClassNameParts);
			maxColumnsTracker.track(fullClassNameParts.length);
        }
		
		int numColumns=maxColumnsTracker.getMaximum();
		for (int i = 0; i < numColumns; i++)
			addColumn("Column "+i);

		for (String[] fullClassNameParts : splitStrings)
        {
			addRow(fullClassNameParts);
        }
    }

	public void addClassName(String className)
	{
		String[] fullClassNameParts=StringKit.splitOnChar(className,'.');
		// Adds only the missing columns: a three-part name such as a.b.c on a two-column model
		// adds just Column 2.
		for (int i = getColumnCount(); i < fullClassNameParts.length; i++)
			addColumn("Column "+i);
		addRow(fullClassNameParts);
	}
	
	public void clear()
    {
		int numRows=getRowCount();
		// Always removes index 0, since each removal shifts the remaining rows up.
		for (int i = 0; i < numRows; i++)
			removeRow(0);
    }
}
