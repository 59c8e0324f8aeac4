package org.lv.apps.java.collectionspy.ui.tables.models.containerinfo;

import java.util.List;

/**
 * Turns lists of container info table columns into the arrays of their names.
 */
public final class ColumnNames {
	private ColumnNames() {
	}

	/**
	 * Names come out in list order. An empty list gives an empty array.
	 */
	public static String[] of(List<? extends ContainerInfoTableColumn> columns) {
		String[] columnNames = new String[columns.size()];
		int i = 0;
		for (ContainerInfoTableColumn column : columns) {
			columnNames[i++] = column.getColumnName();
		}
		return columnNames;
	}
}
