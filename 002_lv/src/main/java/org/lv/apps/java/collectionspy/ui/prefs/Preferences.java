/*
 * Holds the application's single preferences model and registers the category panels in a fixed
 * order that decides their tab positions. The debug panel is appended only when the configuration
 * is in debug mode. getInstance creates the instance lazily while holding the class lock, so
 * concurrent callers get the same object. main sets the tool side and then shows the preferences
 * dialog on its own in a new frame.
 */
package org.lv.apps.java.collectionspy.ui.prefs;

import javax.swing.JFrame;

import org.lv.apps.java.collectionspy.config.CollectionSpyConfiguration;
import org.lv.apps.java.collectionspy.constants.enums.ToolSide;
import org.lv.lego.apps.prefs.ApplicationPreferences;
import org.lv.lego.gui.swing.usermanaged.prefs.PrefsDialog;
import org.lv.lego.gui.util.GUIKit;

public class Preferences extends ApplicationPreferences {
	/** it is a constant because the General Panel is always first */
	public static final int APPEARANCE_TAB = 1;

	private static Preferences instance;

	private Preferences() {
		super();

		this.addPrefsPanel(new GeneralPrefsPanel());
		this.addPrefsPanel(new AppearancePrefsPanel());
		this.addPrefsPanel(new LaunchingPrefsPanel());
		this.addPrefsPanel(new IdePrefsPanel());
		this.addPrefsPanel(new JavaPrefsPanel());
		this.addPrefsPanel(new ProfilingPrefsPanel());
		this.addPrefsPanel(new FilteringPrefsPanel());
		this.addPrefsPanel(new ThresholdsPrefsPanel());
		this.addPrefsPanel(new ChartsPrefsPanel());
		this.addPrefsPanel(new InstalledJavaEnvironmentsPrefsPanel());

		if (CollectionSpyConfiguration.getInstance().isDebug()) {
			this.addPrefsPanel(new DebugPrefsPanel());
		}

		this.setApplicationName("CollectionSpy");
	}

	public static synchronized Preferences getInstance() {
		if (instance == null) {
			instance = new Preferences();
		}
		return instance;
	}

	public static void main(String[] args) {
		ToolSide.setToolSide(ToolSide.TOOL);

		ApplicationPreferences prefs = Preferences.getInstance();

		PrefsDialog dialog = PrefsDialog.getInstance(prefs, new JFrame());

		GUIKit.centerOnDesktop(dialog);
		dialog.setVisible(true);
	}
}
