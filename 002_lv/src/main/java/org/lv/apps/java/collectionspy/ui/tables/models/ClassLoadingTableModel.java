package org.lv.apps.java.collectionspy.ui.tables.models;

import javax.swing.table.TableColumnModel;

import org.lv.apps.java.collectionspy.ipc.commands.fromagent.classloading.ClassLoadedEvent;
import org.lv.apps.java.collectionspy.ui.tables.cellrenderers.ClassLoadedEventClassNameRenderer;
import org.lv.lego.gui.swing.models.table.CompactTableModel;
import org.lv.lego.gui.swing.models.table.TableColumnDescriptor;
import org.lv.lego.gui.swing.table.cellrenderers.numeric.ElapsedTimeTableCellRenderer;
import org.lv.lego.gui.swing.util.TableKit;

/** This is the table model holding the class loading events reported 
 * by Collection Spy's agent. */
public class ClassLoadingTableModel extends CompactTableModel<ClassLoadedEvent> {
	/**
	 * Filled in the static block. The order must match the COLUMN_ indexes below.
	 */
	private static final TableColumnDescriptor[] COLUMNS;

	private static final int COLUMN_NUMBER = 0;
	private static final int COLUMN_WHEN = 1;
	private static final int COLUMN_CLASS = 2;
	private static final int COLUMN_CLASSLOADER = 3;
	private static ClassLoadingTableModel instance;

	static {
		COLUMNS = new TableColumnDescriptor[] {
			new TableColumnDescriptor( "#", Integer.class, 25, 30 ),
			new TableColumnDescriptor( "When", Long.class, 80, 80, new ElapsedTimeTableCellRenderer() ),
			new TableColumnDescriptor( "Class", String.class, 150, 350, new ClassLoadedEventClassNameRenderer() ),
			new TableColumnDescriptor( "ClassLoader", String.class, 110, 350 )
		};
	}

	/** Constructs a table model capable of holding the information about loaded 
	 * classes in the application as reported by Collection Spy's agent. */
	private ClassLoadingTableModel() {
		// EMPTY
	}

	/** Adds the provided class loading event to the model. */
	public void addEvent( ClassLoadedEvent classLoadedEvent ) {
		addRow( classLoadedEvent );
	}

	@Override
	public Object getValueAt( int column, ClassLoadedEvent classLoadedEvent, int row ) {
		switch( column ) {
			// The 1-based row number is derived from the row's position.
			case COLUMN_NUMBER: 		return row + 1;
			case COLUMN_WHEN:			return classLoadedEvent.getWhenLoaded();
			case COLUMN_CLASS:			return classLoadedEvent.getClassName();
			case COLUMN_CLASSLOADER:	return classLoadedEvent.getClassLoaderToString();
			// Unknown columns yield null here rather than throwing.
			default: return null;
		}
	}

	/** Returns the class load event stored at the provided index. */
	public ClassLoadedEvent getClassLoadedEvent( int index ) {
		return getRow( index );
	}	
	
	/** Retrieves the index of the first class loading event for the 
	 * provided class name, or -1 if there is none. */
	public int indexOf( String className ) {
		// Linear scan where the first match wins. When the same class name is loaded several
		// times, for example by different class loaders, the earliest event is returned.
		for ( int i = 0; i < rows.size(); i++ ) {
			ClassLoadedEvent classLoadedEvent = rows.get( i );
			if ( classLoadedEvent.getClassName().equals( className ) ) {
				return i;
			}
		}
		
		/* Not found. */
		return -1;
	}

	@Override
	public TableColumnDescriptor[] getTableColumnDescriptors() {
		return COLUMNS;
	}
	
	/** Constructs and returns the Class Loading table column model. */
	public static TableColumnModel createTableColumnModel() {
		return TableKit.createTableColumnModel( COLUMNS );
	}
	
	/**
	 * Lazy singleton, created under the class lock.
	 */
	public synchronized static ClassLoadingTableModel getInstance() {
		if ( instance == null ) {
			instance = new ClassLoadingTableModel();
		}
		return instance;
	}
}
