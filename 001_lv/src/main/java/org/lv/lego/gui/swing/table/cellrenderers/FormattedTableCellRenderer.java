package org.lv.lego.gui.swing.table.cellrenderers;

import java.awt.Color;
import java.awt.Component;
import java.text.Format;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import org.lv.lego.graphics.color.colorizer.ValueColorizer;

/**
 * Relies on Format to render the values in cells
 *
 */
public class FormattedTableCellRenderer extends DefaultTableCellRenderer {

	/**
	 * Format for rendering the values
	 */
	private final Format format;

	/**
	 * Column alignment 
	 */
	private final int alignment;

	/**
	 * Coloring rules for values
	 */
	private ValueColorizer<Number> valueColorizer;

	/**
	 * Constructs based on supplied format
	 * @param format
	 */
	public FormattedTableCellRenderer(final Format format) {
		// RIGHT is the default alignment, which suits numeric values.
		this( format, SwingConstants.RIGHT );
	}

	/**
	 * Constructs based on supplied format and overrides the alignment
	 * @param format
	 * @param alignment
	 */
	public FormattedTableCellRenderer(final Format format, final int alignment) {
		super();
		this.format = format;
		this.alignment = alignment;
	}

	/**
	 * The value must be of a type the Format accepts; otherwise the Format throws
	 * IllegalArgumentException.
	 */
	@Override
	public Component getTableCellRendererComponent(final JTable table,
												   final Object value,
												   final boolean isSelected,
												   final boolean hasFocus,
												   final int row,
												   final int column) {

		// format
		final String formattedString = this.format.format( value );

		// label
		final JLabel label = (JLabel)super.getTableCellRendererComponent(

				table,
				formattedString,
				isSelected,
				hasFocus,
				row,
				column
		);

		// alignment
		label.setHorizontalAlignment( this.alignment );

		// The colorizer is optional. Without it, the foreground stays as the superclass set it.
		if (this.valueColorizer != null) {

			// With a colorizer set, every value must be a Number, or the cast throws
			// ClassCastException.
			final Number number = (Number)value;
			final Color color = this.valueColorizer.calculateColorFor( number );
			// This is set after the superclass call, so it also overrides the selection foreground
			// on selected cells.
			label.setForeground( color );

		}

		return label;

	}

	/**
	 * Sets value colorizer
	 * @param valueColorizer rules for coloring values
	 */
	public void setValueColorizer(final ValueColorizer<Number> valueColorizer) {
		// Passing null turns value colouring off.
		this.valueColorizer = valueColorizer;
	}

}
