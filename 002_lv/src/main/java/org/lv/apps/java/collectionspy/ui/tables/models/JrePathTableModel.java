/*
 * Holds the list of JRE/JDK installations shown in a three-column table, plus which entry is the
 * default, through one lazily created shared instance. Entries are added only if their directory
 * is not already listed. The model saves itself as a small XML file in the application user folder
 * with persist(). restore() hands that file to JrePathTableModelSaxParser, which adds entries back
 * into the shared instance. copy() and setSingleton() let a detached copy be edited and then
 * written back into the shared instance.
 */
package org.lv.apps.java.collectionspy.ui.tables.models;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Set;

import javax.swing.table.TableColumnModel;

import org.lv.apps.java.collectionspy.config.CollectionSpyFolders;
import org.lv.apps.java.collectionspy.ui.tables.cellrenderers.JrePathTableCellRenderer;
import org.lv.apps.java.collectionspy.ui.tables.editors.JrePathCellEditor;
import org.lv.lego.filesystem.files.FileKit;
import org.lv.lego.gui.swing.models.table.CompactTableModel;
import org.lv.lego.gui.swing.models.table.TableColumnDescriptor;
import org.lv.lego.gui.swing.table.cellrenderers.AlignedValueTableCellRenderer;
import org.lv.lego.gui.swing.util.TableKit;
import org.lv.lego.java.Generics;
import org.lv.lego.java.constants.versions.JreVersions;
import org.lv.lego.java.jre.JrePath;
import org.lv.lego.persistency.Persistable;
import org.lv.lego.threads.ThreadKit;

public final class JrePathTableModel extends CompactTableModel<JrePath> implements Persistable {

	/**
	 * An instance field, because the name column's renderer and editor are built with a reference
	 * to this model.
	 */
	private final TableColumnDescriptor[] COLUMNS = new TableColumnDescriptor[ 3 ];

    // Indexes of the columns of the JRE/JDK path table
    private static final int NAME = 0;
    private static final int LOCATION = 1;
    public static final int JRE_JDK = 2;
    public static final String DEFAULT = "default";
    public static final String JRE = "jre";
    private static final String VERSION = "version=\"1.0\"";

	private JrePath defaultJrePath;


	private static JrePathTableModel instance;

    private JrePathTableModel( ) {

		// Only the Name column gets an editor; isCellEditable below allows editing only there.
		COLUMNS[ NAME ]     = new TableColumnDescriptor( "Name",      String.class, 40,  60,  new JrePathTableCellRenderer( this ), new JrePathCellEditor( this ) );
		COLUMNS[ LOCATION ] = new TableColumnDescriptor( "Location",  String.class, 150, 350 );
		COLUMNS[ JRE_JDK ]  = new TableColumnDescriptor( "JRE/JDK",   String.class,  40,  60,  new AlignedValueTableCellRenderer() );

    }

    @Override
    public Object getValueAt( int columnIndex, JrePath row, int rowIndex ) {

    	// The row is fetched again by index, so the value comes from getRow(rowIndex) rather than
    	// from the row argument.
    	JrePath jrePath = getRow( rowIndex );
        switch ( columnIndex ) {
            case NAME     : return jrePath.getName();
            case LOCATION : return jrePath.getPathToJreDirectory().getAbsolutePath();
            case JRE_JDK  : return jrePath.getJreType();
        }
        throw new IllegalArgumentException( "Bad column index: " + columnIndex );
    }

	@Override
    public TableColumnDescriptor[] getTableColumnDescriptors() {

    	return COLUMNS;
    }

    public TableColumnModel createTableColumnModel() {

		return TableKit.createTableColumnModel( COLUMNS );
	}

    @Override
	public boolean isCellEditable( int rowIndex, int columnIndex ) {

    	if ( columnIndex == NAME ) {
			return true;
    	}
    	return false;
	}

    public boolean add( JrePath jrePath ) {

    	// Duplicate detection is by directory, so a second entry for an already listed folder is
    	// refused and add() returns false.
    	boolean isJrePathInList = isFileElementOf( jrePath.getPathToJreDirectory() );
		if ( isJrePathInList ) {
			return false;
		}
		addRow( jrePath );
		return true;
    }

	public boolean isFileElementOf( File file ) {

		// Builds a hash set from the current rows and tries to add a probe made from the file. A
		// false result from add() means the set already held an equal JrePath, so the outcome
		// depends on JrePath's equality.
		Set<JrePath> jrePaths = (Set) Generics.newHashSet( (Collection) rows );
		boolean result = jrePaths.add( new JrePath( file, file.getName() ) );
		return ( ! result );
	}

	public JrePath getDefaultJrePath() {

		return defaultJrePath;
	}

	public void setDefaultJrePath( JrePath defaultJrePath ) {

		this.defaultJrePath = defaultJrePath;
	}

	/**
	 * in case there isn't one already in the list
	 */
	public void checkDefaultJreExists() {

		// Does nothing once a default is set. Otherwise the running Java home becomes both a row
		// and the default.
		if ( getDefaultJrePath() == null ) {

			File javaHome = JreVersions.currentJavaHome();
			if ( javaHome != null ) {

				// use the running JRE as the default
				JrePath jrePath = new JrePath( javaHome, javaHome.getName() );
				add( jrePath );
				setDefaultJrePath( jrePath );
			}
		}
	}

	private String getJrePathTableModelFile() {

		// The file name is the per-user folder path for "JreJdkPaths" with ".xml" appended.
		return CollectionSpyFolders.getApplicationUserFolder( "JreJdkPaths" ) + ".xml";
	}

	/**
	 * writes the JRE paths to the XML file
	 */
	public void persist() {

		StringBuilder xmlStringBuilder = new StringBuilder(
				"<jres version=\"1.0\">\n" );

		for ( JrePath jrePath : rows ) {

			xmlStringBuilder.append( "<jre default=\"" );
			// not valid to have more than one element with default=true
            String defaultJre = ( ( jrePath == getDefaultJrePath() ) ? "true" : "false" );
            xmlStringBuilder.append( defaultJre + "\" " );

			String expandedJrePath = jrePath.getJreAsNameFileStrings();

			xmlStringBuilder.append( expandedJrePath );
			xmlStringBuilder.append( " />\n" );
		}

		xmlStringBuilder.append( "</jres>" );

		try {
			// A write failure is reported in a dialog instead of being thrown to the caller.
			FileKit.writeStringToFile( xmlStringBuilder.toString(), getJrePathTableModelFile() );
		} catch ( IOException exception ) {

			ThreadKit.showThreadAndExceptionInDialog( "Failed to persist JRE paths", Thread.currentThread(), exception );
		}
	}

	/**
	 * import of JrePathTableModel
	 */
	public void restore() {

		File file = new File( getJrePathTableModelFile() );

		if ( file.exists() ) {

			try {

				// The parser adds entries into getInstance(), not into this object, so restore()
				// always fills the shared instance.
				new JrePathTableModelSaxParser( file );

			} catch ( IOException exception ) {

				ThreadKit.showThreadAndExceptionInDialog( "Failed to restore JRE paths", Thread.currentThread(), exception );
			}
		}
	}

	public JrePathTableModel copy() {

		JrePathTableModel copyOfJrePathTableModel = new JrePathTableModel();

		for ( JrePath jrePath : this ) {

			JrePath copyOfJrePath = jrePath.clone();
			copyOfJrePathTableModel.add( copyOfJrePath );
			// The default is matched by identity and mapped to its clone, so the copy's default is
			// one of the copy's own rows.
			if ( defaultJrePath == jrePath ) {
				copyOfJrePathTableModel.setDefaultJrePath( copyOfJrePath );
			}
		}

		return copyOfJrePathTableModel;
	}

	/**
	 * lazily created shared instance
	 */
	public synchronized static JrePathTableModel getInstance() {

		if ( instance == null ) {
			instance = new JrePathTableModel();
		}
		return instance;
	}

	public synchronized static void setSingleton( JrePathTableModel jrePathTableModel  ) {

		// The shared instance takes over the argument's row list object itself, so later changes
		// to either model's rows show in both.
		getInstance().rows = jrePathTableModel.rows;
		getInstance().defaultJrePath = jrePathTableModel.defaultJrePath;
	}
}
