package org.lv.lego.gui.swing.table;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.table.JTableHeader;

/**
 * Holds a list of tool tips for columns definition
 *
 */
public class ToolTipsTableHeader extends JTableHeader {

	/**
	 * Tooltips for columns
	 */
	private List<String> tooltips;

	/**
	 * Sets tooltips for columns
	 * @param tooltips list of tool tips
	 */
	public void setTooltips(final List<String> tooltips) {
		this.tooltips = tooltips;
	}

	/**
	 * Returning null shows no tooltip for that position.
	 */
	@Override
	public String getToolTipText(final MouseEvent mouseEvent) {

		String tip = null;
		final Point mousePoint = mouseEvent.getPoint();
		// Returns -1 when the mouse is past the last column.
		final int index = columnModel.getColumnIndexAtX(mousePoint.x);

		// no tip outside of the columns or without tooltips
		if (index >= 0 && tooltips != null) {
			// Converts the view index to the model index, so tips follow their columns after the
			// user drags them into a new order.
			final int realIndex = columnModel.getColumn(index).getModelIndex();

			// A list shorter than the column count gives no tip for the extra columns.
			if (realIndex < tooltips.size()) {
				tip = tooltips.get(realIndex);
			}
		}

		return tip;
	}

}
