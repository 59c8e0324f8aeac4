/*
 * Lets DefaultTableCellRenderer render the value as text, then recolors the text of Number values
 * with the color the colorizer computes for that value.
 */
package org.lv.lego.gui.swing.table.cellrenderers.numeric;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import org.lv.lego.graphics.color.colorizer.ValueColorizer;

/**
 * Renders Number values right aligned, in the color a {@link ValueColorizer} picks for each value.
 */
public class ValueColorizerTableCellRenderer extends DefaultTableCellRenderer {

	private final ValueColorizer<Number> valueColorizer;

	public ValueColorizerTableCellRenderer(final ValueColorizer<Number> valueColorizer) {
		super();
		this.valueColorizer = valueColorizer;
		setHorizontalAlignment( SwingConstants.RIGHT );
	}

	@Override
	public Component getTableCellRendererComponent(final JTable table, final Object value,
			final boolean isSelected, final boolean hasFocus, final int row, final int column) {
		Component component = super.getTableCellRendererComponent( table, value, isSelected, hasFocus, row, column );
		if (value instanceof Number) {
			// Applied after the super call, which sets the foreground from the selection, so
			// Number cells show the colorizer's color even when selected.
			component.setForeground( valueColorizer.calculateColorFor( (Number) value ) );
		}
		return component;
	}
}
