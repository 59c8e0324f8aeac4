package org.lv.apps.java.collectionspy.ui.tabs.containerinfo.panels;

import javax.swing.JToolBar;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.ui.tables.ContainerInfoJTables;

/**
 * Panel, used for showing information about parent type lists.
 * 
 */
public final class ListInfoPanel extends ContainerInfoPanel {

	public ListInfoPanel() {
		super(ContainerInfoJTables.createListInfoTable(), ContainerType.LIST);
	}

	@Override
	protected JToolBar createPrimaryContainerInfoTableToolBar() {
		JToolBar toolBar = super.createPrimaryContainerInfoTableToolBar();
		// no container specific actions yet 
		return toolBar;
	}

}
