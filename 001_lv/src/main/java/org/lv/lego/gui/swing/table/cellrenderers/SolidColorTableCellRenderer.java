package org.lv.lego.gui.swing.table.cellrenderers;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders every cell as a blank of one solid color (e.g. a separating column), whatever its value or selection.
 */
public class SolidColorTableCellRenderer extends DefaultTableCellRenderer {

	private final Color color;

	public SolidColorTableCellRenderer(final Color color) {
		super();
		this.color = color;
		// Opaque so that the background color is actually painted.
		setOpaque( true );
	}

	@Override
	public Component getTableCellRendererComponent(final JTable table, final Object value,
			final boolean isSelected, final boolean hasFocus, final int row, final int column) {
		// Selection and focus are passed as false, so the cell never shows selection colors or a
		// focus border.
		super.getTableCellRendererComponent( table, "", false, false, row, column );
		// Set after super, which would otherwise apply its own background.
		setBackground( color );
		return this;
	}
}
