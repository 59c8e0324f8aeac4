package org.lv.lego.gui.swing.table.cellrenderers.java;

import javax.swing.Icon;

import org.lv.lego.gui.swing.icons.GenericIcons;
import org.lv.lego.gui.swing.table.cellrenderers.BooleanIconsTableCellRenderer;

/**
 * Renders a Method or Constructor as a small M or C icon
 *
 */
public class MethodOrConstructorTableCellRenderer extends BooleanIconsTableCellRenderer {

	/**
	 * Method icon - just forwarded to super class
	 */
	private final static Icon METHOD_ICON = GenericIcons.getInstance().getBallMIcon();

	/**
	 * Constructor icon - just forwarded to super class
	 */
	private final static Icon CONSTRUCTOR_ICON = GenericIcons.getInstance().getClassCIcon();

	/**
	 * Constructs class
	 */
	public MethodOrConstructorTableCellRenderer() {
		// True values show the method icon and false values show the constructor icon, so the
		// column must hold true for methods.
		super( METHOD_ICON, CONSTRUCTOR_ICON );
	}

}
