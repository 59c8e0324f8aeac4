package org.lv.lego.gui.swing.table.cellrenderers;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Cell renderer for alignment the value
 *
 */
public class AlignedValueTableCellRenderer extends DefaultTableCellRenderer {

	/**
	 * Default construcor. CENTER alignment of the contents
	 */
	public AlignedValueTableCellRenderer() {
		// CENTER is used when no alignment is given.
		this( SwingConstants.CENTER );
	}

	/**
	 * Constructs by the alignment mode
	 * @param alignment one of the SwingConstants alignments
	 */
	public AlignedValueTableCellRenderer(final int alignment) {
		super();
		// Must be LEFT, CENTER, RIGHT, LEADING or TRAILING; JLabel throws IllegalArgumentException
		// for any other value.
		this.setHorizontalAlignment( alignment );
	}

}
