/*
 * Three severity levels for analysis results, ordered IGNORE, WARNING, ERROR, each carrying the
 * text shown for it.
 */
package org.lv.apps.java.collectionspy.rules.framework.interfaces;

import org.lv.lego.gui.swing.interfaces.DisplayName;

public enum ResultSeverity implements DisplayName {

	IGNORE("Ignore"), 
	WARNING("Warning"), 
	ERROR("Error");

	private String displayString;

	private ResultSeverity(String displayString) {
		this.displayString = displayString;
	}

	@Override
	public String getDisplayString() {
		// Returns the fixed label passed to the constructor.
		return displayString;
	}
}
