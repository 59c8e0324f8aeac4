package org.lv.lego.gui.swing.models.tree;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.lv.lego.adt.generic.maps.Cache;
import org.lv.lego.apps.AppKit;
import org.lv.lego.debug.DebugSupport;
import org.lv.lego.filesystem.dirs.DirKit;
import org.lv.lego.filesystem.dirs.DirectoryVisitor;
import org.lv.lego.filesystem.dirs.DirsBeforeFilesComparator;
import org.lv.lego.gui.swing.util.TreeKit;
import org.lv.lego.java.util.RuntimeKit;
import org.lv.lego.lowlevel.ArrayKit;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

/**
 * A tree of directories/files.
 */

public class FileSystemTreeModel implements TreeModel, DirectoryVisitor, Testable {

    /**
     * Looked up through AppKit for the open-folder icon in the self test.
     */
    private static final String OPEN_FOLDER_ICON_NAME = "toolbarButtonGraphics/general/Open16";

    /**
     * The root of the tree, which is generally some dummy thing that the user doesn't
     * see.
     */

    private Object treeRoot;

    /**
     * Mapping from Objects ( either the tree root or File objects ) to either
     * the root of directories, or to directory content.
     *
     */

    private Cache<Object, File[] > dirs;

    /**
     * Temporary distribution point for directory scanning.
     */

    private List<File> directories;

    /**
     * If true, include plain files, not only directories.
     */

    private boolean includeFiles;

    /**
     * If true, sort alphabetically ( combined with directory-before-files
     * if applicable ).
     */

    private boolean sortAlphabetically;

    /**
     * If true, sort directories before plain files.
     */

    private boolean sortDirsBeforeFiles;

    /**
     * Used if sortDirsBeforeFiles==true for creating a directory-before-files order.
     */

    private Comparator<File> dirsBeforeComparator;


    /**
     * Every TreeModel callback below logs through this.
     */
    private DebugSupport debug = new DebugSupport(this, "FileSystemTreeModel" );

    /**
     * Constructor.
     * By default, display files as well as directories.
     */

    public FileSystemTreeModel() {
        this( true );
    }

    /**
     * Constructor.
     *
     * @param includeFiles If true, includes files and directories, otherwise only directories.
     */

    public FileSystemTreeModel( boolean includeFiles ) {
        this( includeFiles, false );
    }

    /**
     * Constructor.
     *
     * @param includeFiles       If true, includes files and directories, otherwise only directories.
     * @param includeFloppyDrives If true, show floppy drives, even if the current OS is Windows.
     */

    public FileSystemTreeModel( boolean includeFiles, boolean includeFloppyDrives ) {
        this.includeFiles = includeFiles;
        // These roots become the children of treeRoot and are never sorted, whatever the sort
        // settings.
        File[] roots = File.listRoots();

        if( !includeFloppyDrives ) {

            boolean runningOnPC = RuntimeKit.isRunningOnPC();
            if( runningOnPC ) {
                // Filter floppy drives manually.

                List<File> rootList = new ArrayList<File>();
                ArrayKit.siphonElements( roots, rootList );
                roots = rootList.toArray( new File[0] );
            }
        }

        dirs = new Cache<Object, File[]>( "FileSystemTreeModel" );
        // A String sentinel rather than a File, so isLeaf and the cache can tell it apart from
        // real directories.
        treeRoot = "FSTM root";

        // Seeded here, so getChildCount never has to scan for the root.
        dirs.put( treeRoot, roots );
    }

    /**
     * Scans ahead for all directories inside of a particular directory, in order to populate
     * this model from the root to the file system location that will be important.
     *
     * @param dir The directory to query.
     */

    public void loadPath( File dir ) {
        loadPath( dir.getAbsolutePath() );
    }

    /**
     * Scans ahead for all directories inside of a particular directory, in order to populate
     * this model from the root to the file system location that will be important.
     *
     * @param path The string path to query.
     */

    public void loadPath( String path ) {

        // Calls getChildCount on each directory along the path so each listing is cached before
        // the tree asks for it.
        String[] pathNodes = TreeKit.decomposeDirPath( path );
        int n = pathNodes.length;
        for( int i = 0; i < n; i++ ) {
            File dir = new File( pathNodes[i] );
            getChildCount( dir );
        }
    }

    @Override
    public Object getRoot() {
        debug.println( "getRoot() returning " + treeRoot );
        return treeRoot;
    }

    @Override
    public int getChildCount( Object parent ) {
        // A listing is scanned once and then served from the cache, so later changes on disk do
        // not show up.
        File[] dirContent = dirs.get( parent );
        if( dirContent == null ) {
            dirContent = scanRealDirectory( (File) parent );
        }
        int numChildren = dirContent.length;
        debug.println( "getChildCount(" + parent + ") : returning " + numChildren );
        return numChildren;
    }

    /**
     * Not reentrant: the visitor callbacks append to the shared directories field, which is
     * replaced on every scan.
     */
    private File[] scanRealDirectory( File currentDir ) {
        directories = new ArrayList<File>();
        String dirPath = currentDir.getAbsolutePath();

        DirKit.scanDirUsing( dirPath, this );

        // Collections.sort is stable, so sorting by name first and then dirs-before-files keeps
        // names in order within each group.
        if( sortAlphabetically ) {
            Collections.sort( directories );
        }

        if( sortDirsBeforeFiles ) {
            Collections.sort( directories, dirsBeforeComparator );
        }

        // Sort settings apply only to directories scanned from now on; cached listings keep the
        // order they were scanned in.
        File[] directoryContent = directories.toArray( new File[0] );

        dirs.put( currentDir, directoryContent );
        return directoryContent;
    }

    @Override
    public Object getChild( Object parent, int index ) {
        // Does not scan; relies on getChildCount having already filled the cache entry for parent.
        File[] dir = dirs.get( parent );
        Object child = dir[index];
        debug.println( "getChild(" + parent + " , " + index + ") returns: " + child );
        return child;
    }

    public int getIndexOfChild( Object parent, Object child ) {
        debug.println( "getIndexOfChild(" + parent + ", " + child + ")" );

        File[] dir;

        dir = dirs.get( parent );

        // Compared with equals, so a File equal to a cached entry matches even if it is another
        // instance.
        for( int i = 0; i < dir.length; i++ ) {
            Object x = dir[i];
            if( x.equals( child ) ) {
                debug.println( "returning: " + i );
                return i;
            }
        }

        // When the child is absent, -2002 is returned, after an AssertionError if assertions are
        // enabled.
        assert false : "getIndexOfChild( \"" + child + "\" ) about to return bad index.";
        return -2002;
    }

    @Override
    public boolean isLeaf( Object node ) {

        // Only plain files are leaves; directories and the root sentinel can always be expanded,
        // even when empty.
        if( node instanceof File ) {
            // It's a File, it's a leaf on my tree ( patch ).
            return ((File) node).isFile();

        }
        // It's not a File, so it's the root,
        // and we don't want a rootless tree ( patch ).

        return false;
    }

    /**
     * Listeners are not stored, so this model never sends change events.
     */
    @Override
    public void addTreeModelListener( TreeModelListener treeModelListener ) {
        debug.println( "addTreeModelListener(" + treeModelListener + ")" );
    }

    @Override
    public void removeTreeModelListener( TreeModelListener treeModelListener ) {
        debug.println( "removeTreeModelListener(" + treeModelListener + ")" );
    }

    @Override
    public void valueForPathChanged( TreePath path, Object newValue ) {
        debug.println( "valueForPathChanged(TreePath=" + path + ", newValue=" + newValue + ")" );
    }

    /**
     * If true, sort items in alphabetical order.
     * @param sortAlphabetically If true, sort items in alphabetical order.
     */
    public void setSortAlphabetically( boolean sortAlphabetically ) {
        this.sortAlphabetically = sortAlphabetically;
    }

    /**
     * Determines whether sub-directories are placed before any plain files.
     * @param sortDirsBeforeFiles If true, place sub-directories above any plain files.
     */

    public void setSortDirsBeforeFiles( boolean sortDirsBeforeFiles ) {
        this.sortDirsBeforeFiles = sortDirsBeforeFiles;

        // The comparator is created once and kept even if the flag is later turned off.
        if ( sortDirsBeforeFiles && (dirsBeforeComparator==null) ) {
            dirsBeforeComparator = new DirsBeforeFilesComparator();
        }
    }

    @Override
    public boolean processFile( File file ) {
        // Files are collected only when includeFiles is set; subdirectories always are.
        if( includeFiles ) {
            directories.add( file );
        }
        return false;
    }

    @Override
    public boolean processSubdirectory( File dir ) {
        directories.add( dir );
        return false;
    }


    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer( "FileSystemTreeModel[" );
        sb.append( "includeFiles=" );
        sb.append( includeFiles );
        sb.append( ", sortAlphabetically=" );
        sb.append( sortAlphabetically );
        sb.append( ", sortDirsBeforeFiles=" );
        sb.append( sortDirsBeforeFiles );
        sb.append( ", contains " );
        if( dirs == null ) {
            sb.append( "[null]" );
        } else {
            sb.append( dirs.size() );
        }
        sb.append( " (File, File[]) mappings]" );
        return sb.toString();
    }


    /**
     * Test this model with a simple JTree viewer.
     *
     * @param out             Used for printing test status.
     * @param interactiveTest Whether the test is run interactively.
     */

    @Override
    public void z_generateSelfTestReport( SelfTestPrintStream out, boolean interactiveTest ) {
        // This changes this model's own setting, not a copy's.
        setSortDirsBeforeFiles( true );
        JFrame f = out.newJFrame( 200, 300 );
        JTree tree = new JTree( this );
        tree.setScrollsOnExpand( true );

        DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
        Icon openFolderIcon = AppKit.getStandardIcon( OPEN_FOLDER_ICON_NAME );
        renderer.setOpenIcon( openFolderIcon );
        tree.setCellRenderer( renderer );

        f.getContentPane().add( new JScrollPane( tree ) );
        f.pack();
        f.setVisible( true );

    }

    /**
     * Main method for test and demonstration.
     *
     * @param args command-line args.
     */
    public static void main( String[] args ) {
        new FileSystemTreeModel().z_generateSelfTestReport(
                        new SelfTestPrintStream( FileSystemTreeModel.class ),
                        true );
    }
}
