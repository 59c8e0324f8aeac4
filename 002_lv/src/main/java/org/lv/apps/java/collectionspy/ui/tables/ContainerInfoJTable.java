/*
 * Table for one ContainerType that registers itself with ViewsResetManager, so a global reset can
 * clear its sorting. Its renderer hook keeps colors set by ContainerInfoTableCellRenderer.
 * Otherwise it paints search-highlight colors when the renderer's last ContainerInfo reports a
 * found container, and normal colors when it does not.
 */
package org.lv.apps.java.collectionspy.ui.tables;

import java.awt.Color;
import java.awt.Component;

import javax.swing.RowSorter;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyPaints;
import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.apps.java.collectionspy.ui.ViewsResetManager;
import org.lv.apps.java.collectionspy.ui.tables.cellrenderers.containerinfo.ContainerInfoTableCellRenderer;
import org.lv.lego.apps.Resetable;

public class ContainerInfoJTable extends StandardTable implements Resetable {

	private final ContainerType containerType;

	public ContainerInfoJTable(ContainerType containerType) {
		super();
		this.containerType = containerType;
		// %17s pads the type's text with leading spaces to at least 17 characters; longer names
		// stay whole.
		setName(String.format("%17s", containerType));
		ViewsResetManager.getInstance().add(this);
	}

	@Override
	public Component prepareRenderer(TableCellRenderer rend, int row, int col) {

		Component comp = super.prepareRenderer(rend, row, col);

		// If the custom renderer says it changed the background, and that color is set and not
		// white, the color is kept and no highlight below applies.
		if (rend instanceof ContainerInfoTableCellRenderer) {
			ContainerInfoTableCellRenderer renderer = (ContainerInfoTableCellRenderer) rend;
			boolean changedBackgroundColor = renderer.changedBackgroundColor();
			if (changedBackgroundColor) {
				Color bkdColor = comp.getBackground();
				if (bkdColor != null && !bkdColor.equals(Color.WHITE)) {
					return comp;
				}
			}
		}

		// The check uses a static value kept by the renderer class, not data from this row.
		// Selected rows get their own highlight shade.
		ContainerInfo lastContainerInfo = ContainerInfoTableCellRenderer.getLastContainerInfo();
		if (lastContainerInfo != null && lastContainerInfo.isContainerFound()) {
			if (isRowSelected(row)) {
				comp.setBackground(CollectionSpyPaints.SEARCH_RESULT_HIGHLIGHT_SELECTED);
			} else {
				comp.setBackground(CollectionSpyPaints.SEARCH_RESULT_HIGHLIGHT);
			}
		} else {
			if (isRowSelected(row)) {
				comp.setBackground(getSelectionBackground());
			} else {
				comp.setBackground(getBackground());
			}
		}

		return comp;
	}

	public ContainerType getContainerType() {
		return containerType;
	}
	
	@Override
	public void reset() {
		// Detaching the sorter, clearing its sort keys and reattaching it returns the view to
		// model order. A sorter must already be installed, since its keys are cleared without a
		// null check.
		RowSorter<? extends TableModel> rowSorter = getRowSorter();
		setRowSorter(null);
		rowSorter.setSortKeys(null);
		setRowSorter(rowSorter);		
	}	
}
