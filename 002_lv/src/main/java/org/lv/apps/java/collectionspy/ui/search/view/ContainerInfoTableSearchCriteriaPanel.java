/*
 * Builds a Swing form for filtering a container-info table, where each criterion is a checkbox
 * followed by the fields that hold its value. After init(), the constructor fills the API-counter
 * method combo from the table's API-counter columns, loads an existing ContainerCriteria into the
 * form, and registers the caller's listener on every checkbox. getContainerCriteria reads only the
 * checked criteria back into a new ContainerCriteria. isValidQuery accepts the form when at least
 * one criterion is checked and reading it back succeeds. Each operation combo decides whether the
 * max field of its range is enabled.
 */
package org.lv.apps.java.collectionspy.ui.search.view;

import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.table.TableColumnModel;

import org.lv.apps.java.collectionspy.ui.search.model.ContainerCriteria;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableColumn;
import org.lv.lego.gui.swing.actions.component.EnableDisableAction;
import org.lv.lego.gui.swing.models.combo.EnumComboBoxModel;
import org.lv.lego.gui.swing.panels.AbstractPanel;
import org.lv.lego.lowlevel.BinHexKit;
import org.lv.lego.math.IntegerCompareOperation;

/**
 * The form keeps no separate model: its state lives entirely in the Swing components below. It is
 * turned into a ContainerCriteria only when getContainerCriteria is called.
 */
@SuppressWarnings("serial")
public final class ContainerInfoTableSearchCriteriaPanel extends AbstractPanel {

	/**
	 * Each checkbox switches one criterion on. Only checked criteria are copied into the
	 * ContainerCriteria that getContainerCriteria returns.
	 */
	private JCheckBox identityHashCodeCheckBox;
	private JCheckBox containerTypeCheckBox;
	private JCheckBox elementTypeCheckBox;
	private JCheckBox sizeCheckBox;
	private JCheckBox apiCounterCheckBox;
	private JCheckBox threadCountCheckBox;
	private JCheckBox accessedByThreadCheckBox;
	private JTextField identityHashCodeTextField;
	private JTextField containerTypeTextField;
	private JTextField elementTypeTextField;
	/**
	 * Min and max fields hold the two bounds of a range. Both are parsed as int whenever their
	 * criterion is checked, even if the chosen operation uses only the min.
	 */
	private JTextField apiCounterMaxTextField;
	private JTextField apiCounterMinTextField;
	private JTextField sizeMaxTextField;
	private JTextField sizeMinTextField;
	private JTextField accessedByThreadTextField;
	private JTextField threadCountMinTextField;
	private JTextField threadCountMaxTextField;
	/**
	 * Three of these combos list IntegerCompareOperation values. apiCounterMethodNameComboBox
	 * lists column names from the table.
	 */
	private JComboBox sizeOperationComboBox;
	private JComboBox apiCounterOperationComboBox;
	private JComboBox apiCounterMethodNameComboBox;
	private JComboBox threadCountOperationComboBox;

	/**
	 * Order matters here: every step after init() uses the components, and the method-name model
	 * must be installed before fillComponentsFrom tries to select a stored column name in it.
	 */
	public ContainerInfoTableSearchCriteriaPanel(final JTable containerInfoJTable, final ContainerCriteria containerCriteria,
			final ActionListener parentDialog) {
		init();
		final ComboBoxModel apiMethodNamesComboBoxModel = createApiMethodNamesComboBoxModel(containerInfoJTable);
		// Setting the model after fillComponentsFrom would replace the model and drop the column
		// name selected there.
		apiCounterMethodNameComboBox.setModel(apiMethodNamesComboBoxModel);
		fillComponentsFrom(containerCriteria);
		// This is done last, so the dialog receives no action events while the form is being
		// filled.
		letParentDialogListenToCheckBoxes(parentDialog);
	}

	/**
	 * The dialog receives an action event each time any of the seven criteria checkboxes is
	 * toggled. This is in addition to the enable/disable listeners added in wireComponents.
	 */
	private void letParentDialogListenToCheckBoxes(final ActionListener parentDialog) {
		this.identityHashCodeCheckBox.addActionListener(parentDialog);
		this.containerTypeCheckBox.addActionListener(parentDialog);
		this.elementTypeCheckBox.addActionListener(parentDialog);
		this.sizeCheckBox.addActionListener(parentDialog);
		this.apiCounterCheckBox.addActionListener(parentDialog);
		this.threadCountCheckBox.addActionListener(parentDialog);
		this.accessedByThreadCheckBox.addActionListener(parentDialog);
	}

	/**
	 * Collects the names of the table's API-counter columns in the column model's current order.
	 * If no column qualifies, the combo stays empty, and getSelectedItem later yields null.
	 */
	private ComboBoxModel createApiMethodNamesComboBoxModel(final JTable containerInfoJTable) {
		final DefaultComboBoxModel comboBoxModel = new DefaultComboBoxModel();
		final TableColumnModel columnModel = containerInfoJTable.getColumnModel();
		final int columnCount = columnModel.getColumnCount();
		for (int i = 0; i < columnCount; i++) {
			// Every column in the table's column model must be a ContainerInfoTableColumn. Any
			// other TableColumn makes this cast throw ClassCastException.
			final ContainerInfoTableColumn column = (ContainerInfoTableColumn)columnModel.getColumn(i);
			if (column.isForAPICounter()) {
				final String columnName = column.getColumnName();
				comboBoxModel.addElement(columnName);
			}
		}
		return comboBoxModel;
	}

	@Override
	protected void initComponents() {
		// checkboxes
		this.identityHashCodeCheckBox = new JCheckBox("Identity Hash Code");
		this.containerTypeCheckBox = new JCheckBox("Container Type");
		this.elementTypeCheckBox = new JCheckBox("Element Type");
		this.sizeCheckBox = new JCheckBox("Size");
		this.apiCounterCheckBox = new JCheckBox("API Counter");
		this.accessedByThreadCheckBox = new JCheckBox("Accessed By Thread");
		this.threadCountCheckBox = new JCheckBox("# of Accessing Threads");
		// fields
		this.identityHashCodeTextField = new JTextField();
		this.containerTypeTextField = new JTextField();
		this.elementTypeTextField = new JTextField();
		// Each operation combo gets its own EnumComboBoxModel instance. A JComboBox keeps its
		// selection in its model, so a shared model would make the three selections move together.
		this.sizeOperationComboBox = new JComboBox<>(new EnumComboBoxModel(IntegerCompareOperation.class));
		this.apiCounterOperationComboBox = new JComboBox<>(new EnumComboBoxModel(IntegerCompareOperation.class));
		this.threadCountOperationComboBox = new JComboBox<>(new EnumComboBoxModel(IntegerCompareOperation.class));
		// The combo is created empty here. The constructor replaces its model with the table's
		// API-counter column names.
		this.apiCounterMethodNameComboBox = new JComboBox<>();
		this.sizeMinTextField = new JTextField();
		this.sizeMaxTextField = new JTextField();
		this.apiCounterMinTextField = new JTextField();
		this.apiCounterMaxTextField = new JTextField();
		this.accessedByThreadTextField = new JTextField();
		this.threadCountMinTextField = new JTextField();
		this.threadCountMaxTextField = new JTextField();
	}

	/**
	 * Each checkbox is paired with its value fields through EnableDisableAction. The max fields
	 * are not paired: their enabled state is set only by the operation listeners below and by
	 * fillComponentsFrom.
	 */
	@Override
	protected void wireComponents() {
		// enable fields on checkbox selection
		this.identityHashCodeCheckBox.addActionListener(new EnableDisableAction(this.identityHashCodeTextField, this.identityHashCodeCheckBox));
		this.containerTypeCheckBox.addActionListener(new EnableDisableAction(this.containerTypeTextField, this.containerTypeCheckBox));
		this.elementTypeCheckBox.addActionListener(new EnableDisableAction(this.elementTypeTextField, this.elementTypeCheckBox));
		this.sizeCheckBox.addActionListener(new EnableDisableAction(this.sizeOperationComboBox, this.sizeCheckBox));
		this.sizeCheckBox.addActionListener(new EnableDisableAction(this.sizeMinTextField, this.sizeCheckBox));
		this.threadCountCheckBox.addActionListener(new EnableDisableAction(this.threadCountOperationComboBox, this.threadCountCheckBox));
		this.threadCountCheckBox.addActionListener(new EnableDisableAction(this.threadCountMinTextField, this.threadCountCheckBox));
		this.accessedByThreadCheckBox.addActionListener(new EnableDisableAction(this.accessedByThreadTextField, this.accessedByThreadCheckBox));
		this.apiCounterCheckBox.addActionListener(new EnableDisableAction(this.apiCounterMethodNameComboBox, this.apiCounterCheckBox));
		this.apiCounterCheckBox.addActionListener(new EnableDisableAction(this.apiCounterOperationComboBox, this.apiCounterCheckBox));
		this.apiCounterCheckBox.addActionListener(new EnableDisableAction(this.apiCounterMinTextField, this.apiCounterCheckBox));
		// enable second field of operation on type of operation
		this.sizeOperationComboBox.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(final ItemEvent itemEvent) {
				// JComboBox fires a DESELECTED event for the old item and then a SELECTED event
				// for the new one. Both run this code, and the last call decides the result. For
				// example, switching to BETWEEN leaves sizeMaxTextField enabled.
				final IntegerCompareOperation operation = (IntegerCompareOperation)itemEvent.getItem();
				ContainerInfoTableSearchCriteriaPanel.this.sizeMaxTextField.setEnabled(operation == IntegerCompareOperation.BETWEEN);
			}
		});
		this.apiCounterOperationComboBox.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(final ItemEvent itemEvent) {
				final IntegerCompareOperation operation = (IntegerCompareOperation)itemEvent.getItem();
				ContainerInfoTableSearchCriteriaPanel.this.apiCounterMaxTextField.setEnabled(operation == IntegerCompareOperation.BETWEEN);
			}
		});
		this.threadCountOperationComboBox.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(final ItemEvent itemEvent) {
				final IntegerCompareOperation operation = (IntegerCompareOperation)itemEvent.getItem();
				ContainerInfoTableSearchCriteriaPanel.this.threadCountMaxTextField.setEnabled(operation == IntegerCompareOperation.BETWEEN);
			}
		});
	}

	@Override
	public void fillComponents() {
		// the components are already filled from the criteria in the constructor
	}

	/**
	 * A null criteria is replaced by a fresh ContainerCriteria. Its default values then decide
	 * which checkboxes start selected and what text the fields show.
	 */
	private void fillComponentsFrom(ContainerCriteria criteria) {
		if (criteria == null) {
			criteria = new ContainerCriteria();
		}
		// CheckBox selection
		final boolean queryOnIdentityHashCode = criteria.getIdentityHashCode() != -1;
		this.identityHashCodeCheckBox.setSelected(queryOnIdentityHashCode);
		this.identityHashCodeTextField.setEnabled(queryOnIdentityHashCode);
		final boolean queryOnContainerType = criteria.getContainerType() != null;
		this.containerTypeCheckBox.setSelected(queryOnContainerType);
		this.containerTypeTextField.setEnabled(queryOnContainerType);
		final boolean queryOnElementType = criteria.getElementType() != null;
		this.elementTypeCheckBox.setSelected(queryOnElementType);
		this.elementTypeTextField.setEnabled(queryOnElementType);
		final boolean queryOnSizeOperation = criteria.getSizeOperation() != null;
		this.sizeCheckBox.setSelected(queryOnSizeOperation);
		this.sizeOperationComboBox.setEnabled(queryOnSizeOperation);
		this.sizeMinTextField.setEnabled(queryOnSizeOperation);
		// The max field first follows the checkbox. If the selection below actually changes, the
		// operation listener then resets it according to whether the new operation is BETWEEN.
		this.sizeMaxTextField.setEnabled(queryOnSizeOperation);
		if (queryOnSizeOperation) {
			this.sizeOperationComboBox.setSelectedItem(criteria.getSizeOperation());
		} else {
			// With no stored operation, the combo falls back to the first enum constant. This
			// gives a defined choice if the user checks the box later.
			this.sizeOperationComboBox.setSelectedIndex(0);
		}
		final boolean queryOnAccessedThread = criteria.getAccessedByThread() != null;
		this.accessedByThreadCheckBox.setSelected(queryOnAccessedThread);
		this.accessedByThreadTextField.setEnabled(queryOnAccessedThread);
		final boolean queryOnThreadCount = criteria.getThreadCountOperation() != null;
		this.threadCountCheckBox.setSelected(queryOnThreadCount);
		this.threadCountOperationComboBox.setEnabled(queryOnThreadCount);
		this.threadCountMinTextField.setEnabled(queryOnThreadCount);
		this.threadCountMaxTextField.setEnabled(queryOnThreadCount);
		if (queryOnThreadCount) {
			this.threadCountOperationComboBox.setSelectedItem(criteria.getThreadCountOperation());
		} else {
			this.threadCountOperationComboBox.setSelectedIndex(0);
		}
		final boolean queryOnApiCounterOperation = criteria.getApiCounterOperation() != null;
		this.apiCounterCheckBox.setSelected(queryOnApiCounterOperation);
		this.apiCounterMethodNameComboBox.setEnabled(queryOnApiCounterOperation);
		this.apiCounterOperationComboBox.setEnabled(queryOnApiCounterOperation);
		this.apiCounterMinTextField.setEnabled(queryOnApiCounterOperation);
		this.apiCounterMaxTextField.setEnabled(queryOnApiCounterOperation);
		if (queryOnApiCounterOperation) {
			this.apiCounterOperationComboBox.setSelectedItem(criteria.getApiCounterOperation());
			// The combo is not editable. If the stored column name is not among the table's
			// API-counter columns, this call leaves the current selection unchanged.
			this.apiCounterMethodNameComboBox.setSelectedItem(criteria.getApiCounterColumnName());
		} else {
			this.apiCounterOperationComboBox.setSelectedIndex(0);
		}
		// All text fields are filled whether or not their criterion is checked. Checking a box
		// later therefore shows the stored or default value. The numeric fields always receive an
		// int rendered as text, for example a sizeFrom of 3 becomes "3", which keeps them
		// parseable.
		this.identityHashCodeTextField.setText("0x" + BinHexKit.intToHex(criteria.getIdentityHashCode()));
		this.containerTypeTextField.setText(criteria.getContainerType());
		this.elementTypeTextField.setText(criteria.getElementType());
		this.sizeMinTextField.setText(criteria.getSizeFrom() + "");
		this.sizeMaxTextField.setText(criteria.getSizeTo() + "");
		this.apiCounterMinTextField.setText(criteria.getApiCounterFrom() + "");
		this.apiCounterMaxTextField.setText(criteria.getApiCounterTo() + "");
		this.threadCountMinTextField.setText(criteria.getThreadCountFrom() + "");
		this.threadCountMaxTextField.setText(criteria.getThreadCountTo() + "");
	}

	/**
	 * GroupLayout requires every component to be placed in both the horizontal and the vertical
	 * group. A component added to only one of them makes layout fail.
	 */
	@Override
	protected void layoutComponents() {
		final GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// Horizontally, checkboxes form the left column. To their right are single wide fields, or
		// a row of operation or method combo, min field and max field; the API-counter min and max
		// fields are fixed at 48 pixels each.
		layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(
			layout.createSequentialGroup().addGroup(
				layout.createParallelGroup(Alignment.LEADING).addGroup(
					layout.createSequentialGroup().addContainerGap().addGroup(
						layout.createParallelGroup(Alignment.LEADING).addComponent(this.accessedByThreadCheckBox).addComponent(this.sizeCheckBox)).addGap(20, 20, 20).addGroup(
						layout.createParallelGroup(Alignment.TRAILING).addComponent(this.accessedByThreadTextField, GroupLayout.DEFAULT_SIZE, 282, Short.MAX_VALUE).addGroup(
							Alignment.LEADING,
							layout.createSequentialGroup().addGroup(
								layout.createParallelGroup(Alignment.LEADING).addComponent(this.identityHashCodeTextField, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE).addComponent(
									this.sizeOperationComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(this.threadCountOperationComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(
									this.apiCounterMethodNameComboBox, 0, 80, Short.MAX_VALUE)).addPreferredGap(ComponentPlacement.RELATED).addGroup(
								layout.createParallelGroup(Alignment.LEADING).addComponent(this.apiCounterOperationComboBox, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE).addComponent(
									this.threadCountMinTextField, GroupLayout.DEFAULT_SIZE, 82, Short.MAX_VALUE).addComponent(this.sizeMinTextField, GroupLayout.DEFAULT_SIZE, 82, Short.MAX_VALUE)).addPreferredGap(ComponentPlacement.RELATED).addGroup(
								layout.createParallelGroup(Alignment.LEADING).addGroup(
									layout.createSequentialGroup().addComponent(this.apiCounterMinTextField, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.UNRELATED).addComponent(
										this.apiCounterMaxTextField, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)).addComponent(this.threadCountMaxTextField, GroupLayout.DEFAULT_SIZE, 108, Short.MAX_VALUE).addComponent(
									this.sizeMaxTextField, GroupLayout.DEFAULT_SIZE, 108, Short.MAX_VALUE))).addComponent(this.containerTypeTextField, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 282, Short.MAX_VALUE).addComponent(
							this.elementTypeTextField, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 282, Short.MAX_VALUE))).addGroup(
					layout.createSequentialGroup().addGap(6, 6, 6).addComponent(this.elementTypeCheckBox)).addGroup(
					layout.createSequentialGroup().addGap(6, 6, 6).addComponent(this.containerTypeCheckBox)).addGroup(
					layout.createSequentialGroup().addGap(6, 6, 6).addComponent(this.identityHashCodeCheckBox)).addGroup(
					layout.createSequentialGroup().addGap(6, 6, 6).addComponent(this.threadCountCheckBox)).addGroup(
					layout.createSequentialGroup().addGap(6, 6, 6).addComponent(this.apiCounterCheckBox))).addContainerGap()));
		// Vertically, there is one baseline-aligned row per criterion, in this order: identity
		// hash code, container type, element type, size, thread count, accessed by thread, API
		// counter.
		layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(
			layout.createSequentialGroup().addContainerGap().addGroup(
				layout.createParallelGroup(Alignment.BASELINE).addComponent(this.identityHashCodeCheckBox).addComponent(this.identityHashCodeTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(ComponentPlacement.UNRELATED).addGroup(
				layout.createParallelGroup(Alignment.BASELINE).addComponent(this.containerTypeCheckBox).addComponent(this.containerTypeTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(ComponentPlacement.UNRELATED).addGroup(
				layout.createParallelGroup(Alignment.BASELINE).addComponent(this.elementTypeCheckBox).addComponent(this.elementTypeTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(ComponentPlacement.RELATED).addGroup(
				layout.createParallelGroup(Alignment.BASELINE).addComponent(this.sizeCheckBox).addComponent(this.sizeMaxTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.sizeMinTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(
					this.sizeOperationComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(ComponentPlacement.RELATED).addGroup(
				layout.createParallelGroup(Alignment.BASELINE).addComponent(this.threadCountCheckBox).addComponent(this.threadCountMinTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(
					this.threadCountMaxTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.threadCountOperationComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(ComponentPlacement.RELATED).addGroup(
				layout.createParallelGroup(Alignment.BASELINE).addComponent(this.accessedByThreadCheckBox).addComponent(this.accessedByThreadTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(ComponentPlacement.RELATED).addGroup(
				layout.createParallelGroup(Alignment.BASELINE).addComponent(this.apiCounterCheckBox).addComponent(this.apiCounterMinTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(
					this.apiCounterMaxTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.apiCounterOperationComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(
					this.apiCounterMethodNameComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGap(18, 18, 18)));
	}

	/**
	 * Builds a new ContainerCriteria on each call. Unchecked criteria keep ContainerCriteria's
	 * defaults, which fillComponentsFrom reads as "off". Integer.parseInt throws
	 * NumberFormatException for empty or non-numeric text in any parsed field.
	 */
	public ContainerCriteria getContainerCriteria() {
		final ContainerCriteria criteria = new ContainerCriteria();
		if (this.identityHashCodeCheckBox.isSelected()) {
			// The raw field text is handed over as typed, including any "0x" prefix that
			// fillComponentsFrom wrote.
			criteria.setIdentityHashCode(this.identityHashCodeTextField.getText());
		}
		if (this.containerTypeCheckBox.isSelected()) {
			criteria.setContainerType(this.containerTypeTextField.getText());
		}
		if (this.elementTypeCheckBox.isSelected()) {
			criteria.setElementType(this.elementTypeTextField.getText());
		}
		if (this.sizeCheckBox.isSelected()) {
			criteria.setSizeOperation((IntegerCompareOperation)this.sizeOperationComboBox.getSelectedItem());
			// Both bounds are parsed regardless of the operation. A disabled max field holding
			// text such as "" or "abc" therefore still makes this method throw.
			criteria.setSizeFrom(Integer.parseInt(this.sizeMinTextField.getText()));
			criteria.setSizeTo(Integer.parseInt(this.sizeMaxTextField.getText()));
		}
		if (this.threadCountCheckBox.isSelected()) {
			criteria.setThreadCountOperation((IntegerCompareOperation)this.threadCountOperationComboBox.getSelectedItem());
			criteria.setThreadCountFrom(Integer.parseInt(this.threadCountMinTextField.getText()));
			criteria.setThreadCountTo(Integer.parseInt(this.threadCountMaxTextField.getText()));
		}
		if (this.accessedByThreadCheckBox.isSelected()) {
			criteria.setAccessedByThread(this.accessedByThreadTextField.getText());
		}
		if (this.apiCounterCheckBox.isSelected()) {
			criteria.setApiCounterOperation((IntegerCompareOperation)this.apiCounterOperationComboBox.getSelectedItem());
			// This is null when the table has no API-counter columns, because the method-name
			// combo is then empty.
			criteria.setApiCounterColumnName((String)this.apiCounterMethodNameComboBox.getSelectedItem());
			criteria.setApiCounterFrom(Integer.parseInt(this.apiCounterMinTextField.getText()));
			criteria.setApiCounterTo(Integer.parseInt(this.apiCounterMaxTextField.getText()));
		}
		return criteria;
	}

	/**
	 * Returns true only when at least one criterion is checked and getContainerCriteria completes
	 * without an IllegalArgumentException.
	 */
	public boolean isValidQuery() {
		// An all-unchecked form would produce a criteria with only default values, which this code
		// treats as an invalid query.
		if (!(this.identityHashCodeCheckBox.isSelected() || this.containerTypeCheckBox.isSelected() || this.elementTypeCheckBox.isSelected() || this.sizeCheckBox.isSelected() || this.threadCountCheckBox.isSelected()
			|| this.accessedByThreadCheckBox.isSelected() || this.apiCounterCheckBox.isSelected())) {
			return false;
		}
		try {
			getContainerCriteria(); // the checked criteria's numbers must parse
		} catch (IllegalArgumentException notANumber) { // NumberFormatException, or a bad identity hash code
			return false;
		}
		return true;
	}
}
