package org.lv.lego.gui.swing.table.cellrenderers.numeric;

import java.awt.Component;
import java.util.TimeZone;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import org.lv.lego.time.TimeAndDateKit;

/**
 * Renders a Long timestamp (milliseconds since the epoch) as the local time of day, "HH:MM:SS,mmm";
 * other values (e.g. a time string made by a subclass) as they are.
 */
public class ElapsedTimeTableCellRenderer extends DefaultTableCellRenderer {

	public ElapsedTimeTableCellRenderer() {
		super();
		setHorizontalAlignment( SwingConstants.CENTER );
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		Object shownValue = value;
		if (value instanceof Long) {
			// Adds the zone offset, so the formatted time of day is local. For example, at UTC+1
			// this adds 3,600,000 ms. The offset is taken for now, not for the timestamp's date.
			long localTime = (Long) value + getTimeZoneOffset();
			shownValue = TimeAndDateKit.toHMSAndMillisString( localTime );
		}
		return super.getTableCellRendererComponent( table, shownValue, isSelected, hasFocus, row, column );
	}

	/**
	 * @return the offset of the local time zone from UTC, now (daylight saving included), in milliseconds
	 */
	protected long getTimeZoneOffset() {
		// Subclasses can override this, for example returning 0 to show UTC.
		return TimeZone.getDefault().getOffset( System.currentTimeMillis() );
	}
}
