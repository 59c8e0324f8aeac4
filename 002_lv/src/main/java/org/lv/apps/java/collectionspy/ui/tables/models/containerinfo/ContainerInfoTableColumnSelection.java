package org.lv.apps.java.collectionspy.ui.tables.models.containerinfo;

import java.util.List;

/**
 * A named preset group of the columns of a container info table (implemented by the
 * <code>XXXInfoTableColumnSelection</code> enums).
 */
public interface ContainerInfoTableColumnSelection {
	/**
	 * @return the columns of the selection, in the order in which they should appear.
	 */
	List<? extends ContainerInfoTableColumn> getColumns();

	/**
	 * Text shown for the preset, next to or instead of its column names.
	 */
	String getDescription();

	/**
	 * @return the names of the columns of this selection.
	 */
	String[] getColumnNames();

	/**
	 * @return the names of the columns of the table that are not in this selection.
	 */
	String[] getOtherColumnNames();
}
