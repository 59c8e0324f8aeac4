package org.lv.lego.filesystem.dirs;

import java.awt.Component;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Logger;

import org.lv.lego.filesystem.files.FileKit;
import org.lv.lego.java.util.ParamKit;
import org.lv.lego.math.random.RandomKit;
import org.lv.lego.text.StringKit;

/**
 * Static helpers to create, scan, copy and list directories.
 */
public final class DirKit
    {
    //#####################################################################################################  Constants
    private static final Logger LOG = Logger.getLogger(DirKit.class.getName());
    // #########################################################################################################  Methods
    /**
     * @return temporary directory with a random name in TMPDIR (the directory itself is not created)
     */
    public static File createTempDir()
        {
        // Directory with random name
        String tempDirName = System.getProperty("java.io.tmpdir") + File.separator + RandomKit.randomWord();
        File tempDir = new File(tempDirName);

        // This registers only the directory path itself. Anything later written inside it is not
        // registered, and a directory that still has entries cannot be deleted at exit.
        tempDir.deleteOnExit(); // MIGHT FAIL

        return tempDir;
        }

    /**
     * path of the form "C:\Foo\Bar\Folder"
     * 
     * @return <code>true</code> if the path already existed and <code>false</code> if it was created during the
     *         operation
     */
    public static boolean ensurePathExists(String path) throws IOException
        {
        String dirPath = path;
        // A trailing separator is dropped first, so "C:\Foo\" is handled as "C:\Foo".
        if (path.endsWith("\\") || path.endsWith("/"))
            dirPath = StringKit.chopTail(dirPath, 1);

        File file = new File(dirPath);

        // An existing plain file at this path also counts as existing.
        if (file.exists())
            return true;

        String parentPath = file.getParent();

        // This is reached only when even the top of the path is missing, since getParent() returns
        // null there.
        if (parentPath == null)
            throw new IOException("Cannot go beyond root of filesystem. Path has no parent: " + file);

        // Parents are created first, top down, because mkdir creates one level only. The parent's
        // own result is not needed here.
        ensurePathExists(parentPath);
        boolean createdNewDir = file.mkdir();

        if (!createdNewDir)
            throw new IOException("Could not create subdirectory: " + file);

        assert file.exists() : "Failed to create " + file;

        return false;
        }

    /**
     * Scan the given directory and invoke the client code for each directory entry (file or subdirectory) found. Does
     * not recurse into subdirectories (just 1 level).
     * 
     * @param directoryName
     *        the directory to scan
     * @param client
     *        the code to run for each directory entry
     * 
     * @see #scanDirUsing(String, DirectoryVisitor, boolean)
     */
    public static boolean scanDirUsing(String directoryName, DirectoryVisitor client)
        { return scanDirUsing(directoryName, client, false); }

    /**
     * Scan the given directory and invoke the client code for each directory entry passing the filter. Does not
     * recurse into subdirectories.
     * 
     * @param directoryName
     *        the directory to scan
     * @param client
     *        the code to run for each directory entry
     * 
     * @see #scanDirUsing(String, DirectoryVisitor, boolean)
     */
    public static boolean scanDirUsing(String directoryName, DirectoryVisitor client, FilenameFilter filter)
        { return scanDirUsing(directoryName, client, false, filter); }

    /**
     * Scan a directory and all its subdirectories and invoke the client code for each directory entry (file or
     * subdirectory) found.
     * 
     * @param directoryName
     *        the directory to scan
     * @param recurse
     *        if <code>true</code>, goes trough all subdirectories at any nesting levels
     * @param client
     *        the client object's callback methods will get notified for each file/subdirectory visited.
     * 
     * @see #scanDirUsing(File, DirectoryVisitor, boolean, FilenameFilter)
     */
    public static boolean scanDirUsing(String directoryName, DirectoryVisitor client, boolean recurse)
        { return scanDirUsing(directoryName, client, recurse, null); }

    /**
     * As above, but files and subdirectories whose names don't satisfy the filter won't be visited.
     * 
     * @see #scanDirUsing(String, DirectoryVisitor, boolean)
     */
    public static boolean scanDirUsing(String directoryName,
                                       DirectoryVisitor client,
                                       boolean recurse,
                                       FilenameFilter filter)
        { return scanDirUsing(directoryName, client, recurse, filter, null); }

    /**
     * As above, but with directory entries sorted according to the provided comparator.
     * 
     * @see #scanDirUsing(String, DirectoryVisitor, boolean)
     */
    public static boolean scanDirUsing(String directoryName, DirectoryVisitor client, boolean recurse,
                                        FilenameFilter filter, Comparator comparator)
        {
        File dir = new File(directoryName);
        boolean stop = scanDirUsing(dir, client, recurse, filter, comparator);

        return stop;
        }

    /**
     * Scan the given directory and invoke the client code for each directory entry (file or subdirectory) found. Does
     * not recurse into subdirectories (just 1 level).
     * 
     * @param dir
     *        the directory to scan
     * @param client
     *        the callback functions of the visitor interface will get notified for each file/subdirectory visited.
     * 
     * @see #scanDirUsing(File, DirectoryVisitor, boolean, FilenameFilter)
     */
    public static boolean scanDirUsing(File dir, DirectoryVisitor client)
        { return scanDirUsing(dir, client, false, null); } // recurse

    /**
     * As above, but files and subdirectories whose names don't satisfy the filter won't be visited.
     * 
     * @param dir
     *        the directory to scan
     * @param client
     *        the callback functions of the visitor interface will get notified for each file/subdirectory visited.
     * 
     * @see #scanDirUsing(File, DirectoryVisitor, boolean, FilenameFilter, Comparator)
     */
    public static boolean scanDirUsing(File dir, DirectoryVisitor client, boolean recurse, FilenameFilter filter)
        { return scanDirUsing(dir, client, recurse, filter, null); } // comparator

    /**
     * Scan a directory and all its subdirectories and invoke the client code for each directory entry (file or
     * subdirectory) found.
     * 
     * @param dir
     *        the directory to scan
     * @param visitor
     *        the object's code to run for each directory entry
     * @param recurse
     *        if <code>true</code>, goes trough all subdirectories at any nesting levels
     * @param filter
     *        if given (non-null), only directory entries passing the filter will be visited (presented to the visitor)
     * @param comparator
     *        if given (non-null), the entry names of each directory are sorted with it before being visited
     * 
     * @return <code>true</code> if scanning ended because the visitor explicitly requested the stopping of the
     *         operation. Return <code>false</code> if the scanning of the entire directory tree ran to completion.
     * @see DirectoryVisitor
     */
    public static boolean scanDirUsing(File dir, DirectoryVisitor visitor, boolean recurse,
                                        FilenameFilter filter, Comparator comparator)
        {
        ParamKit.checkNonNull(dir, "dir");
        ParamKit.checkNonNull(visitor, "visitor");
        assert dir != null : "FileKit.scanDirUsing() called with null directory";

        // The filter also applies to subdirectory names, so a rejected directory is neither
        // reported nor entered. list() gives null for a non-directory or an unreadable one, and
        // that is reported as a completed scan, not a stop.
        String[] dirContents = dir.list(filter);
        if (dirContents == null)
            return false; // not a directory or not readable

        int numDirs = dirContents.length;
        // This is only a console warning; the scan itself goes ahead unchanged.
        if (numDirs > 5000)
            {
            System.out.println();

            System.out.println("WARNING: FileKit.scanDir(" + dir + ") with huge directory of " + numDirs
                    + " entries.");
            System.out.println("This may take a long time ! (scanning now)");
            }

        boolean stop = false;

        // Sort the directory entries if a comparator is given
        if (comparator != null)
            Collections.sort(Arrays.asList(dirContents), comparator);

        // The sort above works in place: Arrays.asList is backed by dirContents, so the array
        // itself is reordered. The comparator therefore receives entry name Strings.
        StringBuffer stringBuffer = new StringBuffer();
        String dirPath = dir.getPath();

        // The !stop test ends the loop as soon as a file callback or a nested scan asks to stop.
        for (int i = 0; i < numDirs && !stop; i++)
            {
            stringBuffer.setLength(0);
            stringBuffer.append(dirPath);
            stringBuffer.append(File.separator);
            stringBuffer.append(dirContents[i]); // the entry name

            String path = stringBuffer.toString();
            File dirEntry = new File(path);

            // VISITOR ENTRY POINTS

            if (dirEntry.isDirectory())
                {
                // A subdirectory is reported before it is entered, so a visitor can end the whole
                // scan before any of its contents are visited.
                stop = visitor.processSubdirectory(dirEntry);
                if (stop)
                    return stop; // stop the whole thing, quite violent (used for searches)

                // The nested scan's result becomes stop, so a stop anywhere deep in the tree
                // unwinds through every level.
                if (recurse)
                    stop = scanDirUsing(dirEntry, visitor, recurse, filter, comparator);
                }
            else
                stop = visitor.processFile(dirEntry);
            }

        // This is true only if a callback or a nested scan asked to stop.
        return stop; // normal termination
        }

    /**
     * Ask the end-user to pick a directory and return it.
     * 
     * @param parentComponent
     *        the frame using this resource
     * @param openingDirectory
     *        the initial directory served to the end user. null if not important.
     * @param dialogTitle
     *        the title of the window that comes up to let the user pick a file/dir.
     * 
     * @return null if the user cancels the dialog
     */
    public static File pickDirectory(Component parentComponent, String openingDirectory, String dialogTitle)
        {
        final int DIRECTORY_PICKER_MODE = 1;
        File picked = FileKit.pickFile(parentComponent, openingDirectory, dialogTitle, null, DIRECTORY_PICKER_MODE);

        return picked; // null if the user hits cancel
        }

    /**
     * Note: Must call this method with directories only. If the source is a file but not a directory, the method
     * fails (actually it silently does nothing).
     */
    public static void copyDir(File sourceDirectory, File destinationDirectory) throws IOException
        { copyDir(sourceDirectory, destinationDirectory, null); }

    /**
     * Copies the directory tree, stopping at the first file that fails to be copied.
     * 
     * @param filenameFilter
     *        Only files which pass the filter will get copied
     */
    public static void copyDir(final File sourceDirectory,
                               final File destinationDirectory,
                               final FilenameFilter filenameFilter) throws IOException
        {
        // Ensure the target directory exists
        String destinationDirectoryPath = FileKit.pathOf(destinationDirectory.getAbsolutePath());
        // The destination, with any missing parents, exists before the first file is copied.
        ensurePathExists(destinationDirectoryPath);

        final String sourceDirPath = sourceDirectory.getAbsolutePath();
        // A one-element array lets the anonymous visitor pass its exception back out, because
        // captured locals must be final.
        final IOException[] failure = new IOException[1];

        DirectoryVisitor fileCopier = new DirectoryVisitor()
            {
            @Override
            public boolean processFile(File sourceFile)
                {
                String sourceFilename = sourceFile.getAbsolutePath();
                String relativeFilename = FileKit.turnIntoRelativeFilename(sourceFilename, sourceDirPath);

                // The destination file is built from the name relative to the source root, under
                // destinationDirectory.
                File destinationFile = new File(destinationDirectory, relativeFilename);

                String destinationFilename = destinationFile.getAbsolutePath();
                try
                    {
                    FileKit.copy(sourceFilename, destinationFilename);
                    }
                catch (IOException exception)
                    {
                    LOG.warning("Failed to copy " + sourceFilename + " because " + exception);
                    failure[0] = exception;
                    // Only the first failure is ever recorded, because returning true ends the
                    // scan.
                    return true; // stops the scan
                    }

                return false; // allows to visit the entire tree
                }

            @Override
            public boolean processSubdirectory(File dir)
                { return false; } // file visitor code
            };

        // Subdirectories are always entered; the filter applies to files only
        FilenameFilter scanFilter = filenameFilter == null ? null : new FilenameFilter()
            {
            // Without this wrapper, a filter that accepts only some file names would also reject
            // subdirectories, and the scan would never descend into them.
            @Override
            public boolean accept(File dir, String name)
                { return new File(dir, name).isDirectory() || filenameFilter.accept(dir, name); }
            };

        // doRecurse
        scanDirUsing(sourceDirectory, fileCopier, true, scanFilter);

        // The original IOException is rethrown after the scan. Files copied before the failure are
        // left in place.
        if (failure[0] != null)
            throw failure[0];
        }

    /**
     * @return <code>true</code> if correct dir. name and <code>false</code> if it doesn't exist or is just a file.
     */
    public static boolean dirExists(String directoryName)
        {
        ParamKit.checkNonNull(directoryName, "directoryName");

        File dir = new File(directoryName);
        // A plain file with this name gives false.
        if (dir.exists())
            return dir.isDirectory();

        return false;
        }

    /**
     * @return files found in the provided directory.
     * 
     * @see #dir(String,boolean) for a recursive variant.
     */
    public static List<String> dir(String directoryName)
    // recurse
        { return dir(directoryName, false); }

    /** Recursive version of the above */
    public static List<String> dir(String directoryName, final boolean recurse)
        {
        // Only files are collected; subdirectory paths are never added.
        final List<String> filesList = new ArrayList<String>(); // to hold results

        DirectoryVisitor directoryVisitor = new DirectoryVisitor()
            {
            @Override
            public boolean processFile(File file)
                {
                String filename = file.getAbsolutePath();
                filesList.add(filename);

                return false;
                }

            @Override
            public boolean processSubdirectory(File dir)
                { return false; } // file visitor code
            };

        // The scan's result is ignored here; this visitor never asks to stop, so the whole tree is
        // listed.
        scanDirUsing(directoryName, directoryVisitor, recurse);

        return filesList;
        }

    /**
     * This lists subdirectories only, as absolute paths. With recurse, each parent is listed
     * before its nested directories.
     */
    public static List<String> dirs(String directoryName, final boolean recurse)
        {
        final List<String> dirsList = new ArrayList<String>();

        DirectoryVisitor directoryVisitor = new DirectoryVisitor()
            {
            @Override
            public boolean processFile(File file)
                { return false; } // directory visitor code

            @Override
            public boolean processSubdirectory(File dir)
                {
                // Callers get lowercased paths, which can differ from the on-disk spelling on
                // case-sensitive file systems.
                String normalizedDirectoryName = dir.getAbsolutePath().toLowerCase(); // ignores case differences

                dirsList.add(normalizedDirectoryName);

                return false;
                }
            };

        scanDirUsing(directoryName, directoryVisitor, recurse);

        return dirsList;
        }

    }// class
