package org.lv.lego.gui.swing.table.cellrenderers;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Class for rendering cells with Boolean values as ballot box unicode
 * characters - filled or empty.
 *
 */
public final class BooleanAsBallotBoxCharTableCellRenderer extends DefaultTableCellRenderer {

	/**
	 * Ballot box not checked char
	 */
	private static final Character BALLOT_EMPTY = 0x2610;

	/**
	 * Ballot box checked char
	 */
	private static final Character BALLOT_TICKED = 0x2611;

	@Override
	public Component getTableCellRendererComponent(final JTable table,
												   final Object value,
												   final boolean isSelected,
												   final boolean hasFocus,
												   final int row,
												   final int column) {

		// assert the type
		final Boolean truth = (Boolean) value;

		// A non-Boolean value fails at the cast above, and a null value fails here on unboxing
		// with NullPointerException.
		final Character toRender = truth ? BALLOT_TICKED: BALLOT_EMPTY;

		// The character is passed on as the value, so the superclass renders the glyph as text and
		// keeps its selection and focus colours.
		return super.getTableCellRendererComponent( table, toRender, isSelected, hasFocus, row, column );

	}

}
