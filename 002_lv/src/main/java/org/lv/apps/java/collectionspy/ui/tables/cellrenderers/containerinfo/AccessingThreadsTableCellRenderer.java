/*
 * Renders a container-info cell with no extra configuration, so the cell keeps what
 * DefaultTableCellRenderer shows for the value.
 */
package org.lv.apps.java.collectionspy.ui.tables.cellrenderers.containerinfo;

import javax.swing.JTable;

import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;

public class AccessingThreadsTableCellRenderer extends ContainerInfoTableCellRenderer
{
	protected void configureRenderer(ContainerInfo containerInfo, JTable table, Object value, boolean isSelected,	boolean hasFocus, int row, int column)
	{
	}
}
