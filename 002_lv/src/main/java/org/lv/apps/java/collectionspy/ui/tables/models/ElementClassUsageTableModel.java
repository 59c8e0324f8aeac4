/*
 * Holds one row per element class with the hashCode() and equals() call counts the agent reports,
 * shared through the single instance from getInstance. updateStatistics merges each batch into the
 * rows by element class name: a class seen again replaces its old row at the same position, and a
 * new class is appended. getValueAt turns a row into the four columns described by COLUMNS, which
 * also feed createTableColumnModel and getTableColumnDescriptors.
 */
package org.lv.apps.java.collectionspy.ui.tables.models;

import java.awt.Color;
import java.util.List;

import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyPaints;
import org.lv.apps.java.collectionspy.engine.realtime.ElementClassInfo;
import org.lv.lego.graphics.color.colorizer.DimmedZeroesValueColorizer;
import org.lv.lego.gui.swing.models.table.CompactTableModel;
import org.lv.lego.gui.swing.models.table.TableColumnDescriptor;
import org.lv.lego.gui.swing.table.cellrenderers.FormattedTableCellRenderer;
import org.lv.lego.gui.swing.table.cellrenderers.numeric.ValueColorizerTableCellRenderer;
import org.lv.lego.gui.swing.util.TableKit;
import org.lv.lego.html.HTMLKit;
import org.lv.lego.text.format.NanoTimeFormat;
import org.lv.lego.text.format.TimeFormat;

/** This table model implementation contains the hashCode() and equals() call counts 
 * per element class, as returned by the agent. */
public final class ElementClassUsageTableModel extends CompactTableModel<ElementClassInfo> {
	/** Makes zero values appear a bit darker than regular ones. */
	private static final DimmedZeroesValueColorizer DIMMED_ZEROES_COLORIZER = new DimmedZeroesValueColorizer( Color.BLACK, CollectionSpyPaints.REDUCED_VISIBILITY_COLOR );
	
	/** Time and count cell renderers. */
	private static final FormattedTableCellRenderer MILLIS_TIME_RENDERER = new FormattedTableCellRenderer( new TimeFormat() );
	private static final FormattedTableCellRenderer NANOS_TIME_RENDERER = new FormattedTableCellRenderer( new NanoTimeFormat() );
	private static final TableCellRenderer COUNTS_RENDERER = new ValueColorizerTableCellRenderer( DIMMED_ZEROES_COLORIZER );
	
	/** Equals() HTML column header descriptions. */
	private static final String EQ_AVG_TIME 		= HTMLKit.asCenteredHtml( "equals()<br>Average Time" );
	private static final String EQ_TOTAL_TIME 		= HTMLKit.asCenteredHtml( "equals()<br>Total Time" );
	private static final String EQ_CALLS 			= HTMLKit.asCenteredHtml( "equals()<br>Calls" );
	
	/** HashCode() HTML column header descriptions. */
	private static final String HC_AVG_TIME 		= HTMLKit.asCenteredHtml( "hashCode()<br>Average Time" );
	private static final String HC_TOTAL_TIME 		= HTMLKit.asCenteredHtml( "hashCode()<br>Total Time" );
	private static final String HC_CALLS 			= HTMLKit.asCenteredHtml( "hashCode()<br>Calls" );
	
	/***************************************************************************
	 * The table's columns.
	 *************************************************************************/
	private static final TableColumnDescriptor[] COLUMNS = new TableColumnDescriptor[] {
		new TableColumnDescriptor( "#", 				Integer.class, 25,  30 ),
		new TableColumnDescriptor( "Element Class",		 String.class, 100, 250 ),
		
		new TableColumnDescriptor( HC_CALLS, 			Integer.class, 60,  90, COUNTS_RENDERER, null, Color.ORANGE ),
		new TableColumnDescriptor( EQ_CALLS, 			Integer.class, 60,  90, COUNTS_RENDERER, null, Color.ORANGE ) 
	};
	
	private static final int COLUMN_NUMBER 					= 0;
	/**
	 * COLUMN_CLASS is 1, the same row key index the element classes popup builder hard-codes, so
	 * the class name column must stay at model index 1.
	 */
	public static final int COLUMN_CLASS 					= 1;
	
	/**
	 * The two count columns are typed Integer, which is what makes the popup offer a Chart Value
	 * item for them, and their Color.ORANGE descriptor colour becomes the charted variable's
	 * colour.
	 */
	private static final int COLUMN_HASHCODE_TIMES_CALLED	= 2;
	private static final int COLUMN_EQUALS_TIMES_CALLED 	= 3;
	
	/**
	 * Created lazily by getInstance; the private constructor leaves rows empty.
	 */
	private static ElementClassUsageTableModel instance;
	
	/***************************************************************************
	 * Static initializer to set "eye candy" properties. 
	 *************************************************************************/
	static {
		MILLIS_TIME_RENDERER.setValueColorizer( DIMMED_ZEROES_COLORIZER );
		NANOS_TIME_RENDERER.setValueColorizer( DIMMED_ZEROES_COLORIZER );
	}	
	
	/** Constructs the element class usage table model. */
	private ElementClassUsageTableModel() {
		// EMPTY
	}
	
	/**
	 * Each incoming info is found by a linear scan on element class name, so a batch of m infos
	 * against n rows costs up to m times n comparisons. Example: rows [A, B] and a batch [B', C]
	 * give [A, B', C], with B' at B's old index. If a batch holds the same name twice, the later
	 * entry overwrites the earlier one.
	 */
	public void updateStatistics( List<ElementClassInfo> newUserElementClassInfos ) {
		for ( ElementClassInfo newUserElementClassInfo : newUserElementClassInfos ) {
			int tableIndex = 0;
			boolean found = false;
			for ( ElementClassInfo userElementClassInfo : rows ) {
				if ( userElementClassInfo.getElementClassName().equals( newUserElementClassInfo.getElementClassName() ) ) {
					// set swaps an element without changing the list's size, and the loop breaks
					// right after, so the enhanced for over rows is not disturbed.
					rows.set( tableIndex, newUserElementClassInfo );
					found = true;
					break;
				}
				tableIndex++;
			}
			
			/* New element class encountered. */
			if ( !found ) {
				rows.add( newUserElementClassInfo );
			}
		}
		// Listeners are notified once per batch, after all merges, even when the batch is empty.
		fireTableDataChanged();
	}
	
	@Override
	public Object getValueAt( int columnIndex, ElementClassInfo userElementClassInfo, int rowIndex ) {
		switch( columnIndex ) {
			// Row numbers are one-based and follow the row's current position.
			case COLUMN_NUMBER: 						return rowIndex + 1;
			case COLUMN_CLASS:							return userElementClassInfo.getElementClassName();
			case COLUMN_HASHCODE_TIMES_CALLED:			return userElementClassInfo.getHashCodeTimesCalled();
			case COLUMN_EQUALS_TIMES_CALLED:			return userElementClassInfo.getEqualsTimesCalled();
			default:									throw new IllegalArgumentException( "Unknown column index: " + columnIndex );
		}
	}
	
	/** Removes all rows and notifies the listeners. */
	@Override
	public void clear() {
		// rows is cleared directly, and the change event follows so attached tables drop their
		// rows.
		rows.clear();
		fireTableDataChanged();
	}
	
	@Override
	public TableColumnDescriptor[] getTableColumnDescriptors() {
		return COLUMNS;
	}

	/** Constructs and returns the element classes table column model. */
	public static TableColumnModel createTableColumnModel() {
		return TableKit.createTableColumnModel( COLUMNS );
	}
	
	/**
	 * Synchronized so that concurrent first calls share one instance.
	 */
	public synchronized static ElementClassUsageTableModel getInstance() {
		if ( instance == null ) {
			instance = new ElementClassUsageTableModel();
		}
		return instance;
	}
}
