package org.lv.apps.java.collectionspy.ui.tables;

import java.awt.event.MouseListener;

import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyDimensions;
import org.lv.apps.java.collectionspy.ui.Models;
import org.lv.apps.java.collectionspy.ui.tables.listeners.elementclasses.ElementClassesTableMouseListener;
import org.lv.apps.java.collectionspy.ui.tables.models.ElementClassUsageTableModel;
import org.lv.lego.gui.swing.util.TableKit;

/**
 * Sets up the model, columns and listeners for the element classes table.
 * 
 */
@SuppressWarnings("nls")
public class ElementClassesTable extends StandardTable {
	/**
	 * Fixed height of the table header.
	 */
	private static final int TABLE_HEADER_HEIGHT = 32;

	/**
	 * Created lazily by getInstance and never reset.
	 */
	private static ElementClassesTable instance;

	/**
	 * This constructor is private, use the factory method to access the
	 * inner instance.
	 */
	private ElementClassesTable() {

		TableModel tableModel = Models.getInstance().getHashCodeTimesTableModel();
		// setModel recreates default columns from this model; the column model set next replaces
		// them.
		setModel( tableModel );

		TableColumnModel tableColumnModel = ElementClassUsageTableModel.createTableColumnModel();
		setColumnModel( tableColumnModel );

		// Applied after the column model is installed.
		TableKit.setTableHeaderHeight( this, TABLE_HEADER_HEIGHT );

		setIntercellSpacing( CollectionSpyDimensions.TABLE_INTER_CELL_SPACING );

		// The sorter is built on the model set above, so view row indices can differ from model
		// row indices.
		setAutoCreateRowSorter( true );

		MouseListener mouseListener = new ElementClassesTableMouseListener();
		addMouseListener( mouseListener );
	}

	/**
	 * @return The singleton instance.
	 */
	public static synchronized ElementClassesTable getInstance() {
		// getInstance is synchronized, so concurrent first calls still create only one instance.
		if (instance == null) {
			instance = new ElementClassesTable();
		}

		return instance;
	}

}
