package org.lv.apps.java.collectionspy.ui.tables.listeners.elementclasses;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Attached to the elements classes table, this listener's responsibility is to build 
 * and display the popup menu when events for that are raised for that UI component. */
public final class ElementClassesTableMouseListener extends MouseAdapter {
	
	/**
	 * The popup trigger comes on mouse press on some platforms and on release on others, so all
	 * three events are forwarded. maybeShowPopup ignores any event that is not the trigger.
	 */
	@Override
	public void mouseClicked( MouseEvent mouseEvent ) {
		new ElementClassesTablePopupMenuBuilder().maybeShowPopup( mouseEvent );
	}

	@Override
	public void mousePressed( MouseEvent mouseEvent ) {
		new ElementClassesTablePopupMenuBuilder().maybeShowPopup( mouseEvent );
	}

	@Override
	public void mouseReleased( MouseEvent mouseEvent ) {
		new ElementClassesTablePopupMenuBuilder().maybeShowPopup( mouseEvent );
		
	}
}
