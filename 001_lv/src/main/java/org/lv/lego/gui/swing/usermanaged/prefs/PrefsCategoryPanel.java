package org.lv.lego.gui.swing.usermanaged.prefs;

import org.lv.lego.gui.swing.panels.AbstractPanel;

/**
 * A panel housed in a {@link PrefsDialog}.
 */
public abstract class PrefsCategoryPanel extends AbstractPanel {
	/**
	 * Tab control title
	 */
	private String categoryTitle;

	/**
	 * The {@code PrefsDialog} which will contain this {@code PrefsCategoryPanel}
	 */
	private PrefsDialog prefsDialog;

	/**
	 * Constructor - initializes the panel's components.
	 * 
	 */
	public PrefsCategoryPanel() {
		// This runs from the constructor, so any subclass override reached from here sees subclass
		// fields before their initializers have run.
		init();
	}

	/**
	 * This method gets called when the preferences dialog is confirmed with its
	 * OK button. This is the place where individual preferences dialog category panels
	 * should apply their user settings.
	 * 
	 */
	public abstract void apply();

	/**
	 * @return The title of the preferences category. For example: the "Settings" tab
	 */
	public String getCategoryTitle() {
		return categoryTitle;
	}

	/**
	 * Set the title of the preferences category. For example: the "Settings" tab
	 * 
	 * @param title
	 */
	public void setCategoryTitle(String title) {
		this.categoryTitle = title;
	}

	/**
	 * Tells whether all inputs of this panel are valid. The default implementation always returns {@code true} unless
	 * overridden.
	 * 
	 * @return Either {@code true} or {@code false}
	 */
	public boolean allInputsValid() {
		// A single panel returning false keeps PrefsDialog.dialogContentValid() false for the
		// whole dialog.
		return true;
	}

	/**
	 * Asks the containing dialog, if any, to re-evaluate the state of its "Ok" button.
	 */
	protected void massageDialogOKButtonState() {
		// Does nothing until setPrefsDialog() has been called, so a panel outside a dialog can
		// still call this.
		if (prefsDialog != null) {
			prefsDialog.changed();
		}
	}

	/**
	 * Set the {@code PrefsDialog} which will contain this {@code PrefsCategoryPanel}
	 * 
	 * @param prefsDialog
	 */
	public void setPrefsDialog(PrefsDialog prefsDialog) {
		this.prefsDialog = prefsDialog;
	}

}
