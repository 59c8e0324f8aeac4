package org.lv.lego.gui.swing.table.cellrenderers.numeric;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import org.lv.lego.gui.swing.icons.PercentageBarIcon;

/**
 * Renders a Number percentage (0 to 100) as a colored bar (green to red) followed by the rounded percentage.
 *
 * @see PercentageBarIcon
 */
public class PercentageBarRenderer extends DefaultTableCellRenderer {

	private static final int DEFAULT_BAR_WIDTH = 30; // pixels

	/**
	 * One icon is shared by every cell and reset on each call before it is painted.
	 */
	private PercentageBarIcon percentageBarIcon;

	public PercentageBarRenderer() {
		super();
		setBarWidth( DEFAULT_BAR_WIDTH );
		setHorizontalAlignment( SwingConstants.LEFT );
	}

	/**
	 * @param barWidth the width of a 100% bar, in pixels
	 */
	public void setBarWidth(int barWidth) {
		// Replaces the icon, because the bar width is fixed once an icon is built.
		percentageBarIcon = new PercentageBarIcon( Color.GREEN, Color.RED, barWidth );
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		// The value must be a non-null Number, or this throws.
		double percentage = ((Number) value).doubleValue();
		// The text is the rounded percentage. For example, 42.5 is shown as "43%".
		JLabel label = (JLabel) super.getTableCellRendererComponent( table, Math.round( percentage ) + "%",
				isSelected, hasFocus, row, column );
		percentageBarIcon.setPercentage( percentage );
		// The table must be non-null. The bar is as high as the cell's row.
		percentageBarIcon.setIconHeight( table.getRowHeight( row ) );
		label.setIcon( percentageBarIcon );
		return label;
	}
}
