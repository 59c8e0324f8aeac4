package org.lv.lego.gui.swing.table.cellrenderers;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Cell renderer which renders boolean values as Icons - one for true and another
 * for false values.
 *
 * If needed, renderer can be extended overriding the getTableCellRendererComponent()
 * super class function and calling the super implementation to not break the basic functionality.
 * Example:
 *
 * 	@override
 * 	public Component getTableCellRendererComponent(final JTable table,
 *												   final Object value,
 *												   final boolean isSelected,
 *												   final boolean hasFocus,
 *												   final int row,
 *												   final int column) {
 *
 *		JLabel label = (JLabel)super.getTableCellRendererComponent( table, value, false, hasFocus, row, column);
 *
 *		if (isSelected) {
 *			label.setBackground( table.getSelectionBackground() );
 *		}
 *		else {
 *			label.setBackground( Color.white );
 *		}
 *		return label;
 *	}
 *
 *
 */
public class BooleanIconsTableCellRenderer extends DefaultTableCellRenderer {

	/**
	 * Icon for false, works like check box
	 */
	private final Icon falseIcon;

	/**
	 * Icon for true, works like check box
	 */
	private final Icon trueIcon;

	/**
	 * Constructs icon renderer using supplied for true/false check box like images
	 * @param trueIcon
	 * @param falseIcon
	 */
	public BooleanIconsTableCellRenderer(final Icon trueIcon, final Icon falseIcon) {

		// Either icon may be null; the label then shows no icon for that state.
		this.trueIcon = trueIcon;
		this.falseIcon = falseIcon;

	}

	@Override
	public Component getTableCellRendererComponent(final JTable table,
												   final Object value,
												   final boolean isSelected,
												   final boolean hasFocus,
												   final int row,
												   final int column) {

		// Only Boolean values are accepted. A null passes this cast but throws
		// NullPointerException when unboxed below.
		final Boolean flag = (Boolean) value;

		// label by the super one
		final JLabel label = (JLabel)super.getTableCellRendererComponent( table, "", isSelected, hasFocus, row, column);

		// The icon is set on every call because the superclass returns one shared label for all
		// cells. The empty text passed above leaves only the icon visible.
		final Icon iconToRender = flag ? this.trueIcon: this.falseIcon;

		label.setIcon( iconToRender );
		// Reapplied each time, since the same label is reused for every cell this renderer draws.
		label.setHorizontalAlignment( SwingConstants.CENTER );

		return label;

	}

}
