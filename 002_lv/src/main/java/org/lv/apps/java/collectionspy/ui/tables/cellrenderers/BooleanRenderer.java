/*
 * Renders table cells with one reused, centered check box that is ticked for Boolean.TRUE. It
 * takes the table's selection colours or its normal colours. The same instance is returned for
 * every cell, so each call resets all the state a previous cell could have left.
 */
package org.lv.apps.java.collectionspy.ui.tables.cellrenderers;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

/**
 * Renders Boolean values as a centered check box, the way JTable renders Boolean columns by default.
 */
public class BooleanRenderer extends JCheckBox implements TableCellRenderer {

	//--------------------------------------------------------------------------------------------------------
	// Classvariables
	//--------------------------------------------------------------------------------------------------------

	/** Border when the cell has no focus. */
	private static final Border NO_FOCUS_BORDER = new EmptyBorder( 1, 1, 1, 1 );

	//--------------------------------------------------------------------------------------------------------
	// Constructors
	//--------------------------------------------------------------------------------------------------------

	public BooleanRenderer() {
		super();
		setHorizontalAlignment( SwingConstants.CENTER );
		// Needed so that the border chosen on each call is actually painted.
		setBorderPainted( true );
	}

	//--------------------------------------------------------------------------------------------------------
	// Overrides
	//--------------------------------------------------------------------------------------------------------

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			                                            boolean hasFocus, int row, int column) {
		// Both branches set the colours, because otherwise the shared instance would keep the
		// colours of the last cell it drew.
		if (isSelected) {
			setForeground( table.getSelectionForeground() );
			setBackground( table.getSelectionBackground() );
		} else {
			setForeground( table.getForeground() );
			setBackground( table.getBackground() );
		}
		// A null value shows as unticked. Any value other than null or a Boolean throws
		// ClassCastException.
		setSelected( value != null && ((Boolean) value).booleanValue() );
		// A focused cell gets the look-and-feel's focus border. Other cells get a 1-pixel empty
		// border, which keeps the box inset.
		setBorder( hasFocus ? UIManager.getBorder( "Table.focusCellHighlightBorder" ) : NO_FOCUS_BORDER );
		return this;
	}
}
