package org.lv.lego.gui.swing.table;

import javax.swing.table.JTableHeader;

import org.lv.lego.gui.swing.table.cellrenderers.VerticalTextTableCellRenderer;

/**
 * Header with vertically written header labels
 *
 */
public final class VerticalHeadersTableHeader extends JTableHeader {

	/**
	 * Vertical column header renderer
	 */
	private final VerticalTextTableCellRenderer verticalRenderer;

	/**
	 * Default constructor
	 */
	public VerticalHeadersTableHeader() {
		super();
		// The maximum header height starts at 50 pixels until setMaximumColumnHeaderHeight changes
		// it on this same renderer.
		this.verticalRenderer = new VerticalTextTableCellRenderer( 50 );
		// The default renderer is used by every column that has no header renderer of its own.
		this.setDefaultRenderer( this.verticalRenderer );
	}

	/**
	 * Sets maximum label column length
	 * @param maxHeight height in pixels
	 */
	public void setMaximumColumnHeaderHeight(final int maxHeight) {
		this.verticalRenderer.setMaximumIconHeight( maxHeight );
	}

}
