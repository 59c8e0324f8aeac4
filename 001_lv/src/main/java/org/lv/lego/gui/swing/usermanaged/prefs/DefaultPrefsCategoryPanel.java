package org.lv.lego.gui.swing.usermanaged.prefs;

/**
 * An implementation of {@code PrefsCategoryPanel}
 * with default methods for easy implementation.
 * <p> 
 * To inherit from this class you only need to implement
 * {@code initComponents()} component initialization.
 */
public class DefaultPrefsCategoryPanel extends PrefsCategoryPanel {

	/**
	 * All four hooks are no-ops, so a subclass overrides only the ones it needs, usually
	 * initComponents().
	 */
	public void apply() {
		// implement in subclass
	}

	public void fillComponents() {
		// implement in subclass
	}

	public void initComponents() {
		// implement in subclass
	}

	public void layoutComponents() {
		// implement in subclass
	}
}
