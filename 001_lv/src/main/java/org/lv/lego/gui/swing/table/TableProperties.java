package org.lv.lego.gui.swing.table;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.io.Serializable;

import javax.swing.JTable;

/**
 * Holder of properties which can be applied to a JTable
 *
 */
public final class TableProperties implements Serializable {

	/**
	 * Fixed at 0; changing it makes instances serialized earlier unreadable. Font and Color are
	 * both Serializable, so every field can be written.
	 */
	private static final long	serialVersionUID	= 0;

	public final static int MINIMUM_ROW_HEIGHT = 8;

	public final static int MAXIMUM_ROW_HEIGHT = 40;

	public final static int MINIMUM_HORIZONTAL_CELL_PADDING = 1;

	public final static int MAXIMUM_HORIZONTAL_CELL_PADDING = 20;

	public final static int MINIMUM_VERTICAL_CELL_PADDING = 1;

	public final static int MAXIMUM_VERTICAL_CELL_PADDING = 20;

	/**
	 * Font for table cells
	 */
	private Font font;

	/**
	 * Row height
	 */
	private int rowHeight;

	/**
	 * Horizontal padding for the cells
	 */
	private int horizontalCellPadding;

	/**
	 * Vertical padding for the cells
	 */
	private int verticalCellPadding;

	/**
	 * Vertical table lines
	 */
	private boolean showVerticalLines;

	/**
	 * Horizontal table lines
	 */
	private boolean showHorizontalLines;

	/**
	 * Grid color
	 */
	private Color gridColor;

	/**
	 * Foreground color
	 */
	private Color foregroundColor;

	/**
	 * Background color
	 */
	private Color backgroundColor;

	/**
	 * Selected cell background
	 */
	private Color selectionBackground;

	/**
	 * Selected cell foreground
	 */
	private Color selectionForeground;


	/**
	 * Constructs based on a table
	 * @param table
	 */
	public TableProperties(final JTable table) {

		// Copies the table's current state, so a later apply() on the same table restores exactly
		// these settings.
		this.font = table.getFont();

		this.rowHeight = table.getRowHeight();

		// JTable stores padding as intercell spacing: the width is the gap between columns and the
		// height is the gap between rows.
		final Dimension intercellSpacing = table.getIntercellSpacing();

		this.horizontalCellPadding = intercellSpacing.width;
		this.verticalCellPadding = intercellSpacing.height;

		this.showVerticalLines = table.getShowVerticalLines();
		this.showHorizontalLines = table.getShowHorizontalLines();

		this.gridColor = table.getGridColor();

		// Color and Font are immutable, so holding the table's instances by reference is enough
		// for a snapshot.
		this.foregroundColor = table.getForeground();
		this.backgroundColor = table.getBackground();

		this.selectionBackground = table.getSelectionBackground();
		this.selectionForeground = table.getSelectionForeground();

	}

	/**
	 * Applies the property set to a supplied JTable
	 * @param table target
	 */
	public void apply(final JTable table) {

		// Values are passed on as held, including nulls; no defaults are substituted.
		table.setFont( this.font );

		// JTable rejects a row height below 1 with IllegalArgumentException, so an invalid height
		// fails here rather than in the setter.
		table.setRowHeight( this.rowHeight );

		// Built fresh on each call, so later setter calls on this holder do not change a table it
		// was already applied to.
		final Dimension intercellSpacing = new Dimension(this.horizontalCellPadding, this.verticalCellPadding);

		// Width becomes the column model margin and height becomes the row margin, mirroring the
		// constructor.
		table.setIntercellSpacing( intercellSpacing );

		table.setShowVerticalLines( this.showVerticalLines );
		table.setShowHorizontalLines( this.showHorizontalLines );

		table.setGridColor( this.gridColor );

		table.setForeground( this.foregroundColor );
		table.setBackground( this.backgroundColor );

		table.setSelectionBackground( this.selectionBackground );
		table.setSelectionForeground( this.selectionForeground );

	}

	/**
	 * Gets row height
	 * @return height in pixels
	 */
	public int getRowHeight() {
		return rowHeight;
	}

	/**
	 * Sets row height
	 * @param rowHeight
	 */
	public void setRowHeight(int rowHeight) {
		// Stored unchecked; the MINIMUM_ROW_HEIGHT and MAXIMUM_ROW_HEIGHT bounds are not applied
		// here.
		this.rowHeight = rowHeight;
	}

	/**
	 * Reports whether horizontal lines are shown
	 * @return visibility flag
	 */
	public boolean isShowHorizontalLines() {
		return showHorizontalLines;
	}

	/**
	 * Enables/disables showing horizontal lines for the table
	 * @param showHorizontalLines visibility flag
	 */
	public void setShowHorizontalLines(boolean showHorizontalLines) {
		this.showHorizontalLines = showHorizontalLines;
	}

	/**
	 * Reports whether vertical lines are shown
	 * @return visibility flag
	 */
	public boolean isShowVerticalLines() {
		return showVerticalLines;
	}

	/**
	 * Enables/disables showing vertical lines for the table
	 * @param showVerticalLines visibility flag
	 */
	public void setShowVerticalLines(boolean showVerticalLines) {
		this.showVerticalLines = showVerticalLines;
	}

	/**
	 * Gets grid color
	 * @return color
	 */
	public Color getGridColor() {
		return gridColor;
	}

	/**
	 * Sets grid color
	 * @param gridColor color
	 */
	public void setGridColor(Color gridColor) {
		this.gridColor = gridColor;
	}

	/**
	 * Gets selection background
	 * @return color
	 */
	public Color getSelectionBackground() {
		return selectionBackground;
	}

	/**
	 * Sets selection background
	 * @param selectionBackground color
	 */
	public void setSelectionBackground(Color selectionBackground) {
		this.selectionBackground = selectionBackground;
	}

	/**
	 * Gets selection foreground
	 * @return color
	 */
	public Color getSelectionForeground() {
		return selectionForeground;
	}

	/**
	 * Sets selection foreground
	 * @param selectionForeground color
	 */
	public void setSelectionForeground(Color selectionForeground) {
		this.selectionForeground = selectionForeground;
	}

	/**
	 * Gets font
	 * @return font
	 */
	public Font getFont() {
		return font;
	}

	/**
	 * Sets font
	 * @param font
	 */
	public void setFont(Font font) {
		this.font = font;
	}

	/**
	 * Gets foreground color
	 * @return color
	 */
	public Color getForegroundColor() {
		return foregroundColor;
	}

	/**
	 * Sets foreground color
	 * @param foregroundColor color
	 */
	public void setForegroundColor(Color foregroundColor) {
		this.foregroundColor = foregroundColor;
	}

	/**
	 * Gets background color
	 * @return color
	 */
	public Color getBackgroundColor() {
		return backgroundColor;
	}

	/**
	 * Sets background color
	 * @param backgroundColor color
	 */
	public void setBackgroundColor(Color backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	/**
	 * Gets horizontal cell padding
	 * @return number of pixels
	 */
	public int getHorizontalCellPadding() {
		return horizontalCellPadding;
	}

	/**
	 * Sets horizontal cell padding
	 * @param horizontalCellPadding padding in pixels
	 */
	public void setHorizontalCellPadding(int horizontalCellPadding) {
		// Stored unchecked; the padding bounds declared above are not applied by this or the
		// vertical setter.
		this.horizontalCellPadding = horizontalCellPadding;
	}

	/**
	 * Gets vertical cell padding
	 * @return number of pixels
	 */
	public int getVerticalCellPadding() {
		return verticalCellPadding;
	}

	/**
	 * Sets vertical cell padding
	 * @param verticalCellPadding padding in pixels
	 */
	public void setVerticalCellPadding(int verticalCellPadding) {
		this.verticalCellPadding = verticalCellPadding;
	}

}
