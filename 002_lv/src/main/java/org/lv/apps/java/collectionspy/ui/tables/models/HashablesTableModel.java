/*
 * Presents one table row per analysed hashable class, with eleven columns describing how that
 * class implements equals() and hashCode() and which hashing containers it meets. The static
 * COLUMNS descriptors fix each column's header, value type, two width values and optional cell
 * renderer, and the COLUMN_* constants index into that same order. Rows enter through add(), which
 * also registers the model as a property listener on each row object. Later property changes and
 * update() calls repaint a single row, locating it by the row object's id.
 */
package org.lv.apps.java.collectionspy.ui.tables.models;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.List;

import javax.swing.table.TableColumnModel;

import org.lv.apps.java.collectionspy.constants.enums.HashCodeImplementationCategory;
import org.lv.apps.java.collectionspy.constants.enums.HashCodeImplementationFact;
import org.lv.apps.java.collectionspy.engine.hashables.HashCodeImplementationInfo;
import org.lv.apps.java.collectionspy.engine.hashables.HashableClassInfo;
import org.lv.apps.java.collectionspy.engine.hashables.StoredIn;
import org.lv.apps.java.collectionspy.ui.tables.cellrenderers.BooleanTableCellRenderer;
import org.lv.apps.java.collectionspy.ui.tables.cellrenderers.HashableClassTableCellRenderer;
import org.lv.apps.java.collectionspy.ui.tables.cellrenderers.hashableinfo.HashCodeImplementationCategoryTableCellRenderer;
import org.lv.lego.gui.swing.models.table.CompactTableModel;
import org.lv.lego.gui.swing.models.table.TableColumnDescriptor;
import org.lv.lego.gui.swing.table.cellrenderers.AlignedValueTableCellRenderer;
import org.lv.lego.gui.swing.util.TableKit;

public class HashablesTableModel extends CompactTableModel<HashableClassInfo> implements PropertyChangeListener {

    /**
     * Order must match the COLUMN_* indexes and COLUMN_TOOLTIPS; the class is passed to
     * TableKit.createTableColumnModel and returned by getTableColumnDescriptors().
     */
    private static final TableColumnDescriptor[] COLUMNS = {
    						new TableColumnDescriptor( "#", Integer.class, 20, 30 ),
    						new TableColumnDescriptor( "Class", HashableClassInfo.class, 150, 350, new HashableClassTableCellRenderer() ),
    						new TableColumnDescriptor( "Ignored", Boolean.class, 40, 60 ),
    						new TableColumnDescriptor( "Validated", Boolean.class, 40, 60 ),
    						new TableColumnDescriptor( "Category", HashCodeImplementationCategory.class, 40, 60, new HashCodeImplementationCategoryTableCellRenderer() ),
    						new TableColumnDescriptor( "Overrides", String.class, 80, 120, new AlignedValueTableCellRenderer() ),
    						new TableColumnDescriptor( "Mutable", Boolean.class, 40, 60, new BooleanTableCellRenderer() ),
    						new TableColumnDescriptor( "Cacheing", Boolean.class, 40, 60, new BooleanTableCellRenderer() ),
    						new TableColumnDescriptor( "Constant", Boolean.class, 40, 60, new BooleanTableCellRenderer() ),
    						new TableColumnDescriptor( "Live", Boolean.class, 40, 60 ),
    						new TableColumnDescriptor( "Stored In", StoredIn.class, 80, 120, new AlignedValueTableCellRenderer() ),
    						};

    /**
     * One tooltip per column, in the same order as COLUMNS, so both lists hold eleven entries.
     */
    public static final List<String> COLUMN_TOOLTIPS = Arrays.asList(
							"Ordinal",
							"The class of the hashable",
							"Configured to be ignored or not",
							"Analysed and categorised",
    						"The safety category",
							"Overrides equals() and/or hashCode() ?",
							"Can object state change?",
							"Does hashCode() use a cacheing approach?",
							"Does hashCode() return a constant?",
							"Has overridden hashCode() ever been called?",
							"<html>The types of hashing containers this hashable type interacts with:" +
							"<br><b>Ht</b>=Hashtable, <b>HM</b>=HashMap, <b>CHM</b>=ConcurrentHashMap"+
							"<br><b>IHM</b>=IdentityHashMap, <b>LHM</b>=LinkedHashMap, <b>WHM</b>=WeakHashMap"+
    						"<br><b>HS</b>=HashSet, <b>Pr</b>=Properties"+
		                    "</html>"
												);

    private static final int COLUMN_INDEX = 0;
    /**
     * COLUMN_CLASS and COLUMN_CATEGORY are public so that other code can address these two columns
     * by index.
     */
    public static final int  COLUMN_CLASS = 1;
    private static final int COLUMN_IGNORED = 2;
    private static final int COLUMN_VALIDATED = 3;
    public static final int  COLUMN_CATEGORY = 4;
    private static final int COLUMN_OVERRIDES = 5;
    private static final int COLUMN_MUTABLE = 6;
    private static final int COLUMN_CACHEING = 7;
    private static final int COLUMN_CONSTANT = 8;
    private static final int COLUMN_LIVE = 9;
    private static final int COLUMN_STORED_IN = 10;


	public void add( HashableClassInfo hashableClassInfo ) {
        // Registering before the row is stored means any later property change on this object
        // reaches propertyChange() and repaints its row.
        hashableClassInfo.addPropertyChangeListener( this );
        rows.add( hashableClassInfo );
        // The new row is always last, so after adding to an empty table rowCount is 1 and rows
        // 0..0 are reported as inserted.
        int rowCount = getRowCount();
        fireTableRowsInserted( rowCount-1, rowCount-1 );
	}

    public void update( HashableClassInfo hashableClassInfo ) {
        // Treats the object's id as its row position, so ids must equal insertion order starting
        // at 0 for the right row to be replaced.
        int rowNumber = hashableClassInfo.getId();
        rows.set( rowNumber, hashableClassInfo );
        fireTableRowsUpdated( rowNumber, rowNumber );
    }

	@Override
    public Object getValueAt( int columnIndex, HashableClassInfo hashableClassInfo, int rowIndex ) {
        HashCodeImplementationInfo hashCodeImplementationInfo = hashableClassInfo.getHashCodeImplementationInfo();
        switch ( columnIndex ) {
            // Ordinal shown to the user is 1-based: row 0 displays 1.
            case COLUMN_INDEX   : return ( rowIndex + 1 );
            case COLUMN_CLASS   :
            	return hashableClassInfo;
            case COLUMN_IGNORED:
            	return hashableClassInfo.isIgnoredForAnalysis();
            case COLUMN_VALIDATED:
            	return hashableClassInfo.isClassValidated( );
            case COLUMN_CATEGORY:
            	// if ignored, assign "not analysed" category
            	if ( hashableClassInfo.isIgnoredForAnalysis() ) {
            		return HashCodeImplementationCategory.NOT_ANALYSED;
            	} else { // use real category
            		return hashableClassInfo.getCategory();
            	}
            case COLUMN_OVERRIDES:
            	// Four outcomes: both overridden, only equals(), only hashCode(), or "-" when
            	// neither is overridden.
            	if ( hashableClassInfo.overridesEquals() ) {
            		if ( hashableClassInfo.overridesHashCode() ) {
            			return "equals() & hashCode()";
            		} else {
            			return "equals()";
            		}
            	} else if ( hashableClassInfo.overridesHashCode() ) {
            		return "hashCode()";
            	}
            	return "-";
            case COLUMN_MUTABLE:
            	return hashableClassInfo.isMutable();
            case COLUMN_CACHEING:
            	// These two columns come from facts recorded on the hash code implementation info
            	// rather than from the class info itself.
            	return hashCodeImplementationInfo.hasFact( HashCodeImplementationFact.CACHES_HASHCODE );
            case COLUMN_CONSTANT:
            	return hashCodeImplementationInfo.hasFact( HashCodeImplementationFact.RETURNS_CONSTANT );
            case COLUMN_LIVE:
            	return hashableClassInfo.hasLiveHashCode();
            case COLUMN_STORED_IN    : return hashableClassInfo.getStoredIn();
        }
        return "Oops";
    }

    public HashableClassInfo getHashableClassInfo( int row ) {
    	return rows.get( row );
    }

	public void propertyChange( PropertyChangeEvent evt ) {
        // The event source is the row object that add() registered on; its id is again used as the
        // row index to repaint.
        HashableClassInfo hashableClassInfo = (HashableClassInfo) evt.getSource();
        int infoId = hashableClassInfo.getId();
        fireTableRowsUpdated( infoId, infoId );
	}

	@Override
    public TableColumnDescriptor[] getTableColumnDescriptors() {
    	return COLUMNS;
    }

	/**
	 * Static, so a column model can be built from the shared descriptors without a model instance.
	 */
	public static TableColumnModel createTableColumnModel( ) {
		return TableKit.createTableColumnModel( COLUMNS );
	}
}
