package org.lv.apps.java.collectionspy.ui.tables.cellrenderers;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableModel;

import org.lv.apps.java.collectionspy.constants.enums.TimeRenderingMode;
import org.lv.apps.java.collectionspy.launching.LaunchConfiguration;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableModel;
import org.lv.lego.constants.UnknownEnumConstantException;
import org.lv.lego.gui.swing.table.cellrenderers.numeric.ElapsedTimeTableCellRenderer;
import org.lv.lego.time.TimeAndDateKit;

/**
 * The mode is read from the model on every render call, so switching TimeRenderingMode takes
 * effect at the next repaint.
 */
public final class ToggleElapsedTimeTableCellRenderer extends ElapsedTimeTableCellRenderer {

	/**
	 * Renders elapsed time string from timestamp value.
	 * <p/>
	 * Extends ElapsedTimeTableCellRenderer for rendering time in relative or absolute form depending on the
	 * TimeRenderingMode of the ContainerInfoTableModel.
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		
		// Unboxing requires a non-null Long value, otherwise it throws.
		long timestamp = (Long) value;
		TableModel tableModel = table.getModel();
		if (tableModel instanceof ContainerInfoTableModel) {
			ContainerInfoTableModel containerInfoTableModel = (ContainerInfoTableModel) tableModel;
			TimeRenderingMode timeRenderingMode = containerInfoTableModel.getTimeRenderingMode();
			switch (timeRenderingMode) {
				case ABSOLUTE : 
					// The timestamp is shifted by the time zone offset before formatting, so
					// absolute values come out in local time.
					timestamp += getTimeZoneOffset();
					break;
				case RELATIVE :
					// For relative rendering the basis is the last launch time.
					// So this is measured by taking timestamp, and substracting 
					// lastTimeLaunched of last launched LaunchConfiguration from it:
					long absoluteCreationTimeStamp = timestamp;
					LaunchConfiguration lastLaunchedLaunchConfiguration = LaunchConfiguration.getLastLaunchedLaunchConfiguration();
					long lastTimeLaunched = lastLaunchedLaunchConfiguration.lastTimeLaunched();
					// result's relativity is measured against lastTimeLaunched:
					timestamp = absoluteCreationTimeStamp - lastTimeLaunched;
					break;
				default:	throw new UnknownEnumConstantException(timeRenderingMode);
			}

			// after recalc, renders the time:
			String elapsedString = TimeAndDateKit.toHMSAndMillisString(timestamp);
			return super.getTableCellRendererComponent(table, elapsedString, isSelected, hasFocus, row, column);
		}
		// Other models get the raw value, unconverted and with no mode applied.
		return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	}
}
