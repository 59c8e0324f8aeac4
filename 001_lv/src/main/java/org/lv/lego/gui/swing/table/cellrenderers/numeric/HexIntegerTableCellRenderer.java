package org.lv.lego.gui.swing.table.cellrenderers.numeric;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders Integer values in hexadecimal (e.g. identity hash codes); other values as they are.
 */
public class HexIntegerTableCellRenderer extends DefaultTableCellRenderer {

	/** Number of hex digits of an int. */
	private static final int INT_HEX_DIGITS = 8;

	/**
	 * Pad to all 8 hex digits with leading zeroes?
	 */
	private final boolean zeroPadded;

	/**
	 * Renders without leading zeroes.
	 */
	public HexIntegerTableCellRenderer() {
		this( false );
	}

	/**
	 * @param zeroPadded true to render all 8 hex digits, with leading zeroes
	 */
	public HexIntegerTableCellRenderer(final boolean zeroPadded) {
		super();
		this.zeroPadded = zeroPadded;
		// Right aligned so that the hex digits of the rows line up.
		setHorizontalAlignment( SwingConstants.RIGHT );
	}

	@Override
	public Component getTableCellRendererComponent(final JTable table, final Object value,
			final boolean isSelected, final boolean hasFocus, final int row, final int column) {
		Object shownValue = value;
		if (value instanceof Integer) {
			// toHexString treats the int as unsigned. For example, 255 gives "FF", and -1 gives
			// "FFFFFFFF".
			String hex = Integer.toHexString( (Integer) value ).toUpperCase();
			if (zeroPadded) {
				StringBuilder padded = new StringBuilder();
				// Prepends 8 minus the length in zeroes. For example, "FF" becomes "000000FF".
				// Nothing is added to an 8 digit string.
				for (int i = hex.length(); i < INT_HEX_DIGITS; i++) {
					padded.append( '0' );
				}
				hex = padded.append( hex ).toString();
			}
			shownValue = hex;
		}
		return super.getTableCellRendererComponent( table, shownValue, isSelected, hasFocus, row, column );
	}
}
