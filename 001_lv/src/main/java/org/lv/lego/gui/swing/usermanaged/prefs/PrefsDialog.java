package org.lv.lego.gui.swing.usermanaged.prefs;

import java.awt.HeadlessException;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;

import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyDimensions;
import org.lv.apps.java.collectionspy.ipc.commands.fromtool.setter.SetAgentConfigurationCommand;
import org.lv.apps.java.collectionspy.ui.CollectionSpyUIState;
import org.lv.lego.apps.prefs.ApplicationPreferences;
import org.lv.lego.gui.swing.dialogs.SimpleDialog;

/**
 * User preferences dialog is three things:
 * 
 * 1. A class that distributes {@code PrefsDialog.apply()} events to multiple
 * {@code PrefsCategoryPanel} objects. 2. A class that jointly can validate
 * all {@code PrefsCategoryPanels}' contents. 3. A class that remembers which
 * {@code PrefsCategoryPanel} was last active.
 * <p>
 * The {@link PrefsCategoryPanel}s are taken from the supplied
 * {@code ApplicationPreferences}. They will be housed into a
 * {@code JTabbedPane}.
 */
public class PrefsDialog extends SimpleDialog {
	/**
	 * The same 6 px goes on every side of the empty border around each category panel.
	 */
	private static final int PANEL_INSET = 6;
	private static final int INSET_TOP = PANEL_INSET;
	private static final int INSET_LEFT = PANEL_INSET;
	private static final int INSET_BOTTOM = PANEL_INSET;
	private static final int INSET_RIGHT = PANEL_INSET;

	private final ApplicationPreferences applicationPreferences;
	private JTabbedPane preferencesTabbedPane;

	/**
	 * Static, so the remembered tab outlives each dialog instance; it starts at 0, the first tab.
	 */
	private static int lastSelectedTabIndex;
	private static PrefsDialog instance = null;

	private PrefsDialog(ApplicationPreferences applicationPreferences) {
		// The owner is a new frame that is never shown; only main() uses this constructor.
		this(applicationPreferences, new JFrame());
	}

	private PrefsDialog(ApplicationPreferences applicationPreferences, JFrame dialogOwner) throws HeadlessException {
		// An application named "X" gets the title "X Preferences".
		super(applicationPreferences.getApplicationName() + " " + "Preferences"/* I18N */, dialogOwner, true);
		this.applicationPreferences = applicationPreferences;
		// Keep this after the field assignment: initDialogPanel() reads applicationPreferences.
		buildDialog();
	}

	// - Initialization --------------------------------------------------------

	protected JComponent initDialogPanel() {
		// Tabs are added in list order, so tab index i is panel i; lastSelectedTabIndex depends on
		// that order.
		preferencesTabbedPane = new JTabbedPane();
		final List<PrefsCategoryPanel> prefsCategoryPanels = applicationPreferences.getPrefsCategoryPanels();

		for (PrefsCategoryPanel panel : prefsCategoryPanels) {
			panel.setBorder(BorderFactory.createEmptyBorder(INSET_TOP, INSET_LEFT, INSET_BOTTOM, INSET_RIGHT));
			String panelName = panel.getCategoryTitle();
			preferencesTabbedPane.add(panelName, panel);
		}
		// This must run after all tabs are added, because the remembered index is checked against
		// the tab count.
		selectLastSelectedTab();

		// Set something sensible.
		setMinimumSize(CollectionSpyDimensions.PREFS_DIALOG_WINDOW_SIZE);

		return preferencesTabbedPane;
	}

	// - Apply -----------------------------------------------------------------

	protected void apply() {
		final List<PrefsCategoryPanel> prefsCategoryPanels = applicationPreferences.getPrefsCategoryPanels();

		// Panels apply in list order. An exception from one panel stops the rest and skips
		// recording the tab and sending to the agent.
		for (PrefsCategoryPanel prefsCategoryPanel : prefsCategoryPanels) {
			prefsCategoryPanel.apply();
		}

		// Recorded after applying, so the tab is remembered on OK as well as on Cancel.
		recordLastSelectedTab();

		// Send all back to agent
		if (CollectionSpyUIState.getInstance().isConnected()) {
			// Sent only after every panel has applied. When not connected, nothing is sent here,
			// and this method never sends it later.
			new SetAgentConfigurationCommand().send();
		}
	}

	// - Validation ------------------------------------------------------------

	/**
	 * Invoked whenever we have to determine whether the current dialog content
	 * valid. The value to be returned is used to control the dialog "ok"
	 * button.
	 */
	protected boolean dialogContentValid() {
		final List<PrefsCategoryPanel> prefsCategoryPanels = applicationPreferences.getPrefsCategoryPanels();

		// Stops at the first invalid panel; an empty panel list counts as valid.
		for (PrefsCategoryPanel panel : prefsCategoryPanels) {
			if (!panel.allInputsValid()) {
				return false;
			}
		}

		return true;
	}

	// - Tab selection mangement -----------------------------------------------

	/**
	 * Ask the dialog to select a specific {@code PrefsCategoryPanel}.
	 * 
	 * @param index
	 */
	public void selectTab(int index) {
		// preferencesTabbedPane exists only after initDialogPanel(). JTabbedPane throws for an
		// index outside -1 to tabCount-1.
		preferencesTabbedPane.setSelectedIndex(index);
	}

	/**
	 * @return The last selected tab index
	 */
	public static int getLastSelectedTabIndex() {
		return lastSelectedTabIndex;
	}

	/**
	 * Select the previously remembered tab.
	 */
	private void selectLastSelectedTab() {
		final int tabCount = preferencesTabbedPane.getTabCount();
		// Only the upper bound is checked, so a stale index from a longer panel list is ignored.
		// Values below -1 set through setLastSelectedTabIndex reach setSelectedIndex and make it
		// throw.
		if (lastSelectedTabIndex < tabCount) {
			preferencesTabbedPane.setSelectedIndex(lastSelectedTabIndex);
		}
	}

	/**
	 * Remember a last selected category panel for recall after next
	 * {@code PrefsDialog} activation.
	 * 
	 * @param selectedIndex
	 */
	public static void setLastSelectedTabIndex(int selectedIndex) {
		lastSelectedTabIndex = selectedIndex;
	}

	/**
	 * User pressed "Cancel".
	 */
	protected void cancel() {
		// Only the tab is remembered; edits are not applied, and the next setVisible(true) refills
		// the panels from fillComponents().
		recordLastSelectedTab();
	}

	/**
	 * Remember the currently selected tab.
	 */
	private void recordLastSelectedTab() {
		// getSelectedIndex() gives -1 when there are no tabs; selectLastSelectedTab accepts that
		// value.
		lastSelectedTabIndex = preferencesTabbedPane.getSelectedIndex();
	}

	// - Dialog Display --------------------------------------------------------

	public void setVisible(boolean b) {
		// Panels are filled before showing. If the dialog is modal, super.setVisible(true) blocks
		// until it closes, so filling afterwards would be too late.
		if (b) {
			// Give all our sub category panel their chance to
			// fill in their user interface controls.
			final List<PrefsCategoryPanel> prefsCategoryPanels = applicationPreferences.getPrefsCategoryPanels();
			for (PrefsCategoryPanel panel : prefsCategoryPanels) {
				panel.fillComponents();
			}
		}
		super.setVisible(b);
	}

	// - Singleton access ------------------------------------------------------

	public static synchronized PrefsDialog getInstance(ApplicationPreferences applicationPreferences, JFrame dialogOwner) throws HeadlessException {
		// The first call's arguments win; later calls ignore their preferences and owner and
		// return the same dialog.
		if (instance == null) {
			instance = new PrefsDialog(applicationPreferences, dialogOwner);
		}
		return instance;
	}

	/**
	 * Throws until the two-argument getInstance has run once.
	 */
	public static PrefsDialog getInstance() {
		if (instance == null) {
			throw new IllegalStateException(PrefsDialog.class.getName() + " should be first run with getInstance(ApplicationPreferences, JFrame)");
		}
		return instance;
	}

	/**
	 * Test and demonstration program.
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		PrefsCategoryPanel prefsCategoryPanelA = new DefaultPrefsCategoryPanel() {
			public void initComponents() {
				setCategoryTitle("General");
				add(new JButton("Hello"));
			}
		};
		PrefsCategoryPanel prefsCategoryPanelB = new DefaultPrefsCategoryPanel() {
			public void initComponents() {
				setCategoryTitle("Display");
				add(new JButton("Color"));
			}
		};
		PrefsCategoryPanel prefsCategoryPanelC = new DefaultPrefsCategoryPanel() {
			public void initComponents() {
				setCategoryTitle("Filters");
				add(new JButton("Regex"));
			}
		};

		ApplicationPreferences applicationPreferences = new ApplicationPreferences();
		applicationPreferences.addPrefsPanel(prefsCategoryPanelA);
		applicationPreferences.addPrefsPanel(prefsCategoryPanelB);
		applicationPreferences.addPrefsPanel(prefsCategoryPanelC);

		// This builds a separate instance through the private constructor, so getInstance() still
		// throws afterwards.
		PrefsDialog dialog = new PrefsDialog(applicationPreferences);
		dialog.setVisible(true);
	}

}
