/*
 * Draws each cell as a VerticalTextIcon of the value's text, centered and bottom aligned, leaving
 * the label's own text empty; colors and icon height are fields read on each render, so the
 * setters affect only later renders.
 */
package org.lv.lego.gui.swing.table.cellrenderers;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import org.lv.lego.gui.swing.icons.VerticalTextIcon;

/**
 * Renders values as text written bottom to top (e.g. for narrow column headers).
 *
 * @see VerticalTextIcon
 */
public class VerticalTextTableCellRenderer extends DefaultTableCellRenderer {

	private static final Color DEFAULT_TEXT_COLOR = Color.BLACK;
	private static final Color DEFAULT_BACKGROUND_COLOR = Color.WHITE;

	private int maximumIconHeight;
	private Color textColor = DEFAULT_TEXT_COLOR;
	private Color backgroundColor = DEFAULT_BACKGROUND_COLOR;

	/**
	 * @param maximumIconHeight the height of the vertical text, in pixels
	 */
	public VerticalTextTableCellRenderer(final int maximumIconHeight) {
		super();
		this.maximumIconHeight = maximumIconHeight;
		setHorizontalAlignment( SwingConstants.CENTER );
		setVerticalAlignment( SwingConstants.BOTTOM );
	}

	public void setMaximumIconHeight(final int maximumIconHeight) {
		this.maximumIconHeight = maximumIconHeight;
	}

	public void setTextColor(final Color textColor) {
		this.textColor = textColor;
	}

	public void setBackgroundColor(final Color backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	@Override
	public Component getTableCellRendererComponent(final JTable table, final Object value,
			final boolean isSelected, final boolean hasFocus, final int row, final int column) {
		// Passing an empty string keeps the label from drawing the value as normal text beside the
		// icon.
		super.getTableCellRendererComponent( table, "", isSelected, hasFocus, row, column );
		// A fresh icon is built on each call; a null value becomes the text "null".
		VerticalTextIcon verticalTextIcon = new VerticalTextIcon( String.valueOf( value ), maximumIconHeight );
		verticalTextIcon.setColors( textColor, backgroundColor );
		// With no table the icon keeps its own font.
		if (table != null) {
			verticalTextIcon.setFont( table.getFont() );
		}
		setIcon( verticalTextIcon );
		// Set after the super call, which picks a background from the selection, so every cell,
		// selected or not, gets the configured background.
		setBackground( backgroundColor );
		return this;
	}
}
