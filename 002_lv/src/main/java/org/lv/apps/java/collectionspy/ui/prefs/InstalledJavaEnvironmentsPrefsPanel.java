package org.lv.apps.java.collectionspy.ui.prefs;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.lv.apps.java.collectionspy.engine.ToolDialogs;
import org.lv.apps.java.collectionspy.ui.tables.JrePathTable;
import org.lv.apps.java.collectionspy.ui.tables.models.JrePathTableModel;
import org.lv.lego.gui.swing.usermanaged.prefs.PrefsDialog;
import org.lv.lego.gui.util.GUIKit;
import org.lv.lego.java.jre.JrePath;

/**
 * Controls the pane in the Preferences dialog that displays installed JREs
 * available to the user.
 */
public final class InstalledJavaEnvironmentsPrefsPanel
		extends AbstractCSpyPrefsCategoryPanel {
	private JTable javaRuntimeJTable;
	private JScrollPane javaRuntimeJScrollPane;

	private JButton addJavaRuntimeJButton;
	private JButton editJavaRuntimeJButton;
	private JButton removeJavaRuntimeJButton;

	/**
	 * Working copy that the Add, Edit and Remove buttons change. It becomes the shared model only
	 * when apply() passes it to setSingleton.
	 */
	private JrePathTableModel copyOfJrePathTableModel;

	InstalledJavaEnvironmentsPrefsPanel() {
		setCategoryTitle("Installed JREs");
	}

	// 1st pass: init
	protected void initComponents() {
		// Create JTable
		javaRuntimeJTable = JrePathTable.getInstance();
		javaRuntimeJScrollPane = new JScrollPane(javaRuntimeJTable);

		javaRuntimeJTable.setFillsViewportHeight(true);
		javaRuntimeJTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// Skips the intermediate events fired while a drag is still changing the
				// selection. The buttons update once the selection settles.
				if (e.getValueIsAdjusting())
					return;

				changeEnabledStateEditRemoveButtons();
			}
		});

		// Create suitable buttons
		addJavaRuntimeJButton = new JButton("Add...");
		addJavaRuntimeJButton.setMnemonic(KeyEvent.VK_A);
		addJavaRuntimeJButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addJavaRuntimeJButtonExecute();
			}
		});

		editJavaRuntimeJButton = new JButton("Edit...");
		editJavaRuntimeJButton.setMnemonic(KeyEvent.VK_E);
		editJavaRuntimeJButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				editJavaRuntimeJButtonExecute();
			}
		});
		// Stays disabled until exactly one row is selected (see
		// changeEnabledStateEditRemoveButtons).
		editJavaRuntimeJButton.setEnabled(false);

		removeJavaRuntimeJButton = new JButton("Remove");
		removeJavaRuntimeJButton.setMnemonic(KeyEvent.VK_R);
		removeJavaRuntimeJButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				removeJavaRuntimeJButtonExecute();
			}
		});
		removeJavaRuntimeJButton.setEnabled(false);
	}

	// 2nd pass: layout
	protected void layoutComponents() {
		GroupLayout groupLayout = new GroupLayout(this);
		setLayout(groupLayout);
		groupLayout.setAutoCreateGaps(true); // enable default padding between components ...
		groupLayout.setAutoCreateContainerGaps(true); // enable default padding between the group
		// and surrounding container

		GroupLayout.SequentialGroup horizontalGroup = groupLayout.createSequentialGroup();
		horizontalGroup.addComponent(javaRuntimeJScrollPane);

		GroupLayout.ParallelGroup horizontalButtonsGroup = groupLayout.createParallelGroup();
		horizontalButtonsGroup.addComponent(addJavaRuntimeJButton);
		horizontalButtonsGroup.addComponent(editJavaRuntimeJButton);
		horizontalButtonsGroup.addComponent(removeJavaRuntimeJButton);

		horizontalGroup.addGroup(horizontalButtonsGroup);

		groupLayout.setHorizontalGroup(horizontalGroup);

		GroupLayout.ParallelGroup verticalGroup = groupLayout.createParallelGroup();
		verticalGroup.addComponent(javaRuntimeJScrollPane);

		GroupLayout.SequentialGroup verticalButtonsGroup = groupLayout.createSequentialGroup();
		verticalButtonsGroup.addComponent(addJavaRuntimeJButton);
		verticalButtonsGroup.addComponent(editJavaRuntimeJButton);
		verticalButtonsGroup.addComponent(removeJavaRuntimeJButton);

		verticalGroup.addGroup(verticalButtonsGroup);

		groupLayout.setVerticalGroup(verticalGroup);

		// Gives all three buttons the same width, taken from the widest one.
		groupLayout.linkSize(SwingConstants.HORIZONTAL,
				new Component[] { addJavaRuntimeJButton, editJavaRuntimeJButton, removeJavaRuntimeJButton });
	}

	public void apply() {
		// Replaces the shared model with the working copy. Closing the dialog without apply leaves
		// the shared model as it was.
		JrePathTableModel.setSingleton(copyOfJrePathTableModel);
	}

	// Works on a copy of the model so that changes only take effect on apply()
	public void fillComponents() {
		// Makes a fresh copy on each fill, so edits abandoned earlier are dropped.
		copyOfJrePathTableModel = JrePathTableModel.getInstance().copy();
		((JrePathTable) javaRuntimeJTable).setJrePathTableModel(copyOfJrePathTableModel);
	}

	// Start: JButton event handling

	private void addJavaRuntimeJButtonExecute() {
		// Get a new JRE via a dialog ...
		EditJreDialog editJrePanel = new EditJreDialog("Add JRE", PrefsDialog.getInstance());
		editJrePanel.setVisible(true); // this will block until the user clicks OK/Cancel
		JrePath jrePath = editJrePanel.getJrePath();
		if (jrePath != null) { // if the user cancelled the dialog, we will have NULL
			copyOfJrePathTableModel.add(jrePath);
		}
		editJrePanel.dispose(); // release the dialog window resources
	}

	private void editJavaRuntimeJButtonExecute() {
		int selectedRow = javaRuntimeJTable.getSelectedRow();
		if (selectedRow >= 0) {
			EditJreDialog editJrePanel = new EditJreDialog("Edit JRE", PrefsDialog.getInstance());
			JrePath jrePath = getSelectedJrePathModel(selectedRow);
			// The dialog gets the row's own JrePath object, so its edits reach the model without
			// replacing the row.
			editJrePanel.setJrePath(jrePath);
			editJrePanel.setVisible(true); // this will block until the user clicks OK/Cancel

			// the user may have edited the row in the table, so fire events ...
			int modelRowIndex = javaRuntimeJTable.convertRowIndexToModel(selectedRow);
			copyOfJrePathTableModel.fireTableRowsUpdated(modelRowIndex, modelRowIndex);

			editJrePanel.dispose();
		}
	}

	private void removeJavaRuntimeJButtonExecute() {
		int selectedRow = javaRuntimeJTable.getSelectedRow();
		if (selectedRow >= 0) {
			JrePath selectedJrePath = getSelectedJrePathModel(selectedRow);
			// Ask for confirmation before removing
			final String answer = ToolDialogs.yesNo("Are you sure you want to delete " + selectedJrePath + " ?");
			// Only the answer "yes" leads to removal.
			if (answer.equals("yes")) {

				copyOfJrePathTableModel.removeRow(selectedJrePath);

				// Compared by identity against the object the model holds as its default.
				if (selectedJrePath == copyOfJrePathTableModel.getDefaultJrePath()) {
					// if we just removed the default JRE, then we're on the hook for selecting and setting another
					// default JRE
					JrePath firstAvaiableJrePath = copyOfJrePathTableModel.getRow(0);
					copyOfJrePathTableModel.setDefaultJrePath(firstAvaiableJrePath);
				}
			}
		}
	}

	// End: JButton event handling

	private JrePath getSelectedJrePathModel(int viewRowIndex) {
		// Callers pass a view index, while getRow takes a model index.
		int modelIndex = javaRuntimeJTable.convertRowIndexToModel(viewRowIndex);
		JrePath jrePath = copyOfJrePathTableModel.getRow(modelIndex);
		return jrePath;
	}

	/**
	 * Enables or disables the Edit and Remove buttons depending on
	 * how many rows on the JRE table are selected.
	 * <ul>
	 * <li/>select no rows, or multi-select rows, then disable both the
	 * Edit and Remove buttons.
	 * <li/>select a single row, then enable the Edit button, and the
	 * Remove button too unless only one JRE is left in the table.
	 * </ul>
	 */
	private void changeEnabledStateEditRemoveButtons() {
		boolean isEnabled;
		if (javaRuntimeJTable.getSelectedRowCount() == 1)
			isEnabled = true;
		else
			isEnabled = false;
		editJavaRuntimeJButton.setEnabled(isEnabled);

		// With one row, Remove stays disabled even while that row is selected, so the last JRE
		// cannot be removed.
		isEnabled = javaRuntimeJTable.getModel().getRowCount() > 1 ? isEnabled : false;
		removeJavaRuntimeJButton.setEnabled(isEnabled);
	}

	public static void main(String[] args) {
		// Shows this panel alone in a frame.
		GUIKit.showComponentInCenteredFrameFromNonEDT(new InstalledJavaEnvironmentsPrefsPanel());
	}
}
