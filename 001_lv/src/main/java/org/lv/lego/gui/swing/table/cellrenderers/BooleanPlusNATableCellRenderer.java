/*
 * Renders BooleanPlusNA cell values, handing TRUE and FALSE to the default renderer as booleans
 * and showing any other constant as a centred "?".
 */
package org.lv.lego.gui.swing.table.cellrenderers;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import org.lv.lego.adt.BooleanPlusNA;

/**
 * Renders the BooleanPlusNA with "?" when it is an indeterminate value
 *
 */
public class BooleanPlusNATableCellRenderer extends DefaultTableCellRenderer {

	/**
	 * Rendered value for NA
	 */
	private static final String INDETERMINATE_RENDERING = "?";

	@Override
	public Component getTableCellRendererComponent(final JTable table,
												   final Object value,
												   final boolean isSelected,
												   final boolean hasFocus,
												   final int row,
												   final int column) {

		// A value of another type fails this cast, and a null value makes the switch below throw a
		// NullPointerException.
		final BooleanPlusNA booleanPlus = (BooleanPlusNA)value;

		switch (booleanPlus) {
			case TRUE:
			case FALSE:{
				return super.getTableCellRendererComponent(table, booleanPlus.asBoolean(), isSelected, hasFocus, row, column);
			}
			// Any constant other than TRUE or FALSE lands here.
			default: {

				final JLabel label = (JLabel) super.getTableCellRendererComponent(table, INDETERMINATE_RENDERING, isSelected, hasFocus, row, column);
				// CENTER is inherited through JLabel from SwingConstants.
				label.setHorizontalAlignment( CENTER );

				return label;
			}
		}

	}

}
