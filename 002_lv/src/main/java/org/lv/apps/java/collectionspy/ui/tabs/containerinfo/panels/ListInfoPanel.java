/*
 * Sets up the list tab on the shared container-info panel and adds a list-can-be-a-set action to
 * the end of its main toolbar. That action is created while the base constructor builds the
 * toolbars, before this constructor's body runs.
 */
package org.lv.apps.java.collectionspy.ui.tabs.containerinfo.panels;

import javax.swing.JToolBar;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.ui.actions.containerinfo.needsagent.CalculateListCanBeASetAction;
import org.lv.apps.java.collectionspy.ui.tables.ContainerInfoJTables;

/**
 * Panel, used for showing information about parent type lists.
 * 
 */
public final class ListInfoPanel extends ContainerInfoPanel {

	/**
	 * Assigned inside the super constructor through the toolbar override. It has no initializer,
	 * because an initializer would run after super returns and reset it to null.
	 */
	private CalculateListCanBeASetAction calculateListCanBeASetAction;

	public ListInfoPanel() {
		super(ContainerInfoJTables.createListInfoTable(), ContainerType.LIST);
	}

	@Override
	protected JToolBar createPrimaryContainerInfoTableToolBar() {
		JToolBar toolBar = super.createPrimaryContainerInfoTableToolBar();
		calculateListCanBeASetAction = new CalculateListCanBeASetAction(getContainerInfoJTable());
		toolBar.add(calculateListCanBeASetAction);
		return toolBar;
	}

	public CalculateListCanBeASetAction getCalculateListCanBeASetAction() {
		return calculateListCanBeASetAction;
	}

}
