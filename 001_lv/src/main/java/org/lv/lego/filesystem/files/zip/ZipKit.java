package org.lv.lego.filesystem.files.zip;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;
import java.util.jar.JarOutputStream;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import org.lv.lego.adt.generic.Pair;
import org.lv.lego.adt.generic.maps.Cache;
import org.lv.lego.filesystem.dirs.DirKit;
import org.lv.lego.filesystem.dirs.DirectoryVisitor;
import org.lv.lego.filesystem.files.FileKit;
import org.lv.lego.java.Generics;
import org.lv.lego.java.util.ParamKit;
import org.lv.lego.streams.StreamsKit;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

/**
 * Utility methods for extracting from Zip files
 *
 */
public final class ZipKit implements Testable {
    private static final Logger LOG =   Logger.getLogger(ZipKit.class.getName());
   private static final int CACHE_WARN_LEVEL_CONTAINSDIR    = 10;

    //zipFilename => { dirCache, dirList }
    private static Cache<String,Pair> zipContainsCache  = null;
    
    public static boolean isZipFile(String filename) {
        return isZipFile(new File(filename));
    }

    public static boolean isZipFile(File file) {
        String filename = file.getName().toLowerCase();
        if (!filename.endsWith(".zip") && !filename.endsWith(".jar")) {
            // No point checking if it isn't, if you know what I mean!
            return false;
        }
        try {
            ZipFile zipFile = new ZipFile(file);
            FileKit.closeQuietly(zipFile);
            return true;
        } catch (ZipException e1) {
            LOG.warning(file+" caused "+e1);
            return false;
            //invalid entry compressed size...
        } catch (IOException e1) {
            LOG.warning(file+" caused "+e1);
            return false;
        }
    }

    /**
     * Visit every entry in a Zip file, using a ZipFileVisitor object as callback
     *
     * @param zipFilename to visit
     * @param client which will be notified as when required until it returns true
     *               or until the input stream dries up
     * @return true if we terminated early
     * @throws IOException
     */
    public static boolean scanZipUsing(String zipFilename, ZipFileVisitor client) throws IOException {
        return scanZipUsing(new ZipFile(zipFilename), client);
    }

    /**
     * Visit every entry in a Zip file, using a ZipFileVisitor object as callback
     *
     * @param zipFile to visit ; automatically closed when scanning completes
     * @param client which will be notified as when required until it returns true
     *               or until the input stream dries up
     * @return true if we terminated early
     * @throws IOException
     */
    public static boolean scanZipUsing(ZipFile zipFile, ZipFileVisitor client) throws IOException {
        boolean stop = false;
        Enumeration zipEntries = zipFile.entries();
        while (zipEntries.hasMoreElements()) {
            ZipEntry entry = (ZipEntry) zipEntries.nextElement();
            InputStream entryInputStream = zipFile.getInputStream(entry);
            stop = client.processZipEntry(entry, entryInputStream);
            if (stop) {
                break;
            }
        }
        FileKit.closeQuietly(zipFile);
        return stop;
    }

    /**
     * Continually visit all ZipEntries in a zip file (or JAR file)
     * that sit beneath a given directory, one by one
     *
     * @param zipFilename
     * @param directoryName
     * @param client
     * @return true if we terminated early
     * @throws IOException
     */
    public static boolean scanZipDirUsing(String zipFilename, String directoryName, DirectoryVisitor client)
            throws IOException {
        return scanZipDirUsing(zipFilename, directoryName, client, false);
    }

    /**
     * Continually visit all ZipEntries in a zip file (or JAR file)
     * that sit beneath a given directory, one by one
     *
     * @param zipFilename
     * @param directoryName
     * @param client
     * @param recurse into sub-sub-...directories of the given one
     * @return true if we terminated early
     * @throws IOException
     */
    public static boolean scanZipDirUsing(String zipFilename, String directoryName, DirectoryVisitor client, boolean recurse)
            throws IOException {
        return scanZipDirUsing(new ZipFile(zipFilename), directoryName, client, recurse);
    }

    /**
     * Continually visit all ZipEntries in a zip file (or JAR file)
     * that sit beneath a given directory, one by one
     *
     * @param zipFile to visit ; automatically closed when scanning completes
     * @param directoryName
     * @param client
     * @return true if we terminated early
     * @throws IOException
     */
    public static boolean scanZipDirUsing(ZipFile zipFile, String directoryName, DirectoryVisitor client)
            throws IOException {
        return scanZipDirUsing(zipFile, directoryName, client, false);
    }

    /**
     * Continually visit all ZipEntries in a zip file (or JAR file)
     * that sit beneath a given directory, one by one
     *
     * @param zipFile to visit ; automatically closed when scanning completes
     * @param directoryName
     * @param client
     * @param recurse into sub-sub-...directories of the given one
     * @return true if we terminated early
     * @throws IOException
     */
    public static boolean scanZipDirUsing(ZipFile zipFile, final String directoryName, final DirectoryVisitor client, final boolean recurse)
            throws IOException {
        ZipFileVisitor zipFileVisitor = new ZipFileVisitor() {
            private final int dirNameLength = directoryName.length();
            public boolean processZipEntry(ZipEntry zipEntry, InputStream inputStream) {
                String path = zipEntry.getName();
                if (path.startsWith(directoryName)) {
                    if (!recurse) {
                        if (path.indexOf('/', dirNameLength) != -1) {
                            // There's another directory after the given one
                            return false;
                        }
                    }
                    File zipEntryAsFile = new File(path);
                    boolean stop = client.processFile(zipEntryAsFile);
                    return stop;
                }
                return false;
            }

        };
        return ZipKit.scanZipUsing(zipFile, zipFileVisitor);
    }


    /**
     * Locate a particular member of a Zip file
     *
     * @param zipFilename to scan
     * @param zipEntryName for which we're looking (case is ignored).
     *
     * @return InputStream for zipEntryName's contents ; null if passed zipEntryName is not present
     * in the Zip file.
     */
    public static DataInputStream zipLocate(String zipFilename, String zipEntryName) throws IOException {
        FileInputStream fin = new FileInputStream(zipFilename);
        ZipInputStream in = new ZipInputStream(fin);
        zipEntryName = zipEntryName.toLowerCase();
        ZipEntry entry = in.getNextEntry();
        while (entry != null) {
            String entryName = entry.getName().toLowerCase();
            if (entryName.equals(zipEntryName)) {
                break;
            }
            entry = in.getNextEntry();
        }
        if (entry != null) {
            if (entry.getName().equalsIgnoreCase(zipEntryName)) {
                //OK, it's what we were looking for
                return new DataInputStream(in);
            }
        }
        //Didn't find it; close the ZipInputStream
        in.close();
        return null;
    }

    /**
     * Answer if directoryName is one of the directories of a Zip file
     *
     * @param zipFilename
     * @param directoryName will usually end with '/'
     * @return true if directoryName (ignoring case) is among the Zip file's directories
     * @throws IOException
     */
    public static boolean zipFileContainsDir(String zipFilename, String directoryName) throws IOException {
        directoryName = directoryName.toLowerCase();
        if (zipContainsCache == null) zipContainsCache = new Cache<String,Pair>("ZipKit.zipFileContainsDir", CACHE_WARN_LEVEL_CONTAINSDIR);

        //1st level cache: get Pair containing:
        //  1st item = Cache of Boolean keyed by directory name
        //  2nd item = List of plain name strings for all directories in the ZIP
        Pair pairForZipFile = zipContainsCache.get(zipFilename);
        if (pairForZipFile == null) {
            //1st time through for this Zip filename
            pairForZipFile = new Pair( new Cache("2nd-level ZipKit.zipFileContainsDir [for "+zipFilename+"]"), listAllDirectoriesOf(zipFilename) );
            zipContainsCache.put(zipFilename, pairForZipFile);
        }

        Cache<String,Boolean>   directoryCache      = (Cache<String,Boolean>)pairForZipFile.getFirstObject();
        List<String>            dirListForZipFile   = (List<String>)pairForZipFile.getSecondObject();

        Boolean contained =  directoryCache.get(directoryName);
        if (contained != null) {
            return contained.booleanValue();
        }
        //Not in cache...need to determine if directoryName is in dirListForZipFile
        //Do it the slow way, make it the exception...
        int found = dirListForZipFile.indexOf(directoryName);
        boolean present = (found != -1); //we want to merely know the directoryName exists within ZIP file
                
        directoryCache.put(directoryName, present);

        return present;

    }

    /**
     * Unzip a zip file into a given directory, preserving its subdirectory structure
     *
     * <p>Any output files in the target directory will be overwritten.
     *
     * <p>The following files in zipFilename:
     *
     * <li>abc.txt
     * <li>d1\def.txt
     * <li>d1\ghi.txt
     * <li>d1\d2\jkl.txt
     *
     * ...would give the following files in destinationDirectoryName:
     *
     * <li>abc.txt
     * <li>d1\def.txt
     * <li>d1\ghi.txt
     * <li>d1\d2\jkl.txt
     *
     * @param zipFilename to unzip
     * @param destinationDirectoryName will be created if not present
     * @throws IOException
     */
    public static void unzip(String zipFilename, final String destinationDirectoryName) throws IOException {
        DirKit.ensurePathExists(destinationDirectoryName);

        final File destDir = new File(destinationDirectoryName);
        final IOException[] failure = new IOException[1];
        ZipFileVisitor unzipper = new ZipFileVisitor() {
            public boolean processZipEntry(ZipEntry zipEntry, InputStream inputStream) {
                if (zipEntry.isDirectory()) {
                    //Nothing to be done
                    return false;
                }
                String filename = zipEntry.getName();
                try {
                    // Skip entries whose names would place them outside the destination directory
                    String destDirPath = destDir.getCanonicalPath() + File.separator;
                    if (!new File(destDir, filename).getCanonicalPath().startsWith(destDirPath)) {
                        System.out.println("Skipping entry outside destination: "+filename);
                        return false;
                    }
                } catch (IOException e) {
                    System.out.println("Could not resolve path: "+e);
                    return false;
                }
                String subDirPath = FileKit.pathOf(filename, '/');
                String fullSubDirPath = destinationDirectoryName + File.separatorChar + subDirPath;
                File unZippedFile = null;
                try {
                    DirKit.ensurePathExists(fullSubDirPath);
                } catch (IOException e) {
                    System.out.println("Could not mkdir: "+e);
                    failure[0] = e;
                    return true;
                }

                unZippedFile = new File(destDir, filename);

                OutputStream outputStream = null;
                try {
                    outputStream = new FileOutputStream(unZippedFile);
                } catch (IOException e) {
                    System.out.println("Could not create file: "+e);
                    failure[0] = e;
                    return true;
                }

                try {
                    StreamsKit.copyStream(inputStream, outputStream);
                } catch (IOException e) {
                    System.out.println("Could not unzip: "+e);
                    failure[0] = e;
                    return true;
                }

                try {
                    outputStream.close();
                } catch (IOException e) {
                    System.out.println("Could not close: "+e);
                    failure[0] = e;
                    return true;
                }
                return false;
            }
        };
        ZipFile zipFile = new ZipFile(zipFilename);
        ZipKit.scanZipUsing(zipFile, unzipper);
        zipFile.close();
        if (failure[0] != null) {
            throw failure[0];
        }
    }


    /**
     * Make a Zip file containing all files and subdirectories of a given directory
     *
     * @param directoryToZip will be scanned recursively through
     * @param zipFilename to create ; if exists already, will be overwritten
     * @throws IOException
     */
    public static void zip(String directoryToZip, String zipFilename) throws IOException {
        if (!DirKit.dirExists(directoryToZip)) {
            throw new IllegalArgumentException("Directory doesn't exist: "+directoryToZip);
        }

        FileOutputStream fos = new FileOutputStream(zipFilename);
        final JarOutputStream jarOutputStream = new JarOutputStream(fos);
        final IOException[] failure = new IOException[1];
        
        DirectoryVisitor zipper = new DirectoryVisitor() {
            public boolean processFile(File file) {
                String filename = file.getPath();
                filename = FileKit.turnIntoRelativeFilename(filename, directoryToZip);
                ZipEntry zipEntryForFile = new ZipEntry(filename);

                long fileLength = file.length();
                zipEntryForFile.setSize(fileLength);
                try {
                    jarOutputStream.putNextEntry(zipEntryForFile);
                    FileInputStream fis = new FileInputStream(file);
                    StreamsKit.copyStream(fis, jarOutputStream);
                } catch (IOException e) {
                    e.printStackTrace();
                    failure[0] = e;
                    return true;
                }
                return false;
            }

            public boolean processSubdirectory(File dir) {
                String directoryName = dir.getPath();
                directoryName = FileKit.turnIntoRelativeFilename(directoryName, directoryToZip);
                ZipEntry zipEntryForDir = new ZipEntry(directoryName.endsWith("/") ? directoryName : directoryName + "/");
                try {
                    jarOutputStream.putNextEntry(zipEntryForDir);
                } catch (IOException e) {
                    e.printStackTrace();
                    failure[0] = e;
                    return true;
                }
                return false;
            }
        };
        DirKit.scanDirUsing(directoryToZip, zipper, true);
        jarOutputStream.close();
        if (failure[0] != null) {
            throw failure[0];
        }

    }

    /**
     * List all directories of a Zip file.
     *
     * @param zipFilename
     * @return list of adjacent dir entrys, eg...
     *  for a zip file containing:
     *  <ul>
     *  <tt>d1/a.txt</tt><br>
     *  <tt>d1/b.txt</tt><br>
     *  <tt>d1/d2/c.txt</tt><br>
     *  <tt>d1/d2/d3/u.txt</tt><br>
     *  <tt>base.file</tt><br>
     *  ...would give the result:
     *  <ul>
     *  <tt>d1/</tt><br>
     *  <tt>d1/d2/</tt><br>
     *  <tt>d1/d2/d3/</tt><br>
     *  <tt></tt><br>
     *  </ul>
     *
     * @throws IOException
     */
    public static List<String> listAllDirectoriesOf(String zipFilename) throws IOException {
        List<String> list = new ArrayList<String>();
        FileInputStream fin = new FileInputStream(zipFilename);
        ZipInputStream in = new ZipInputStream(fin);
        try {
            ZipEntry entry = in.getNextEntry();
            String lastDirName = null;
            while (entry != null) {
                String entryName = entry.getName().toLowerCase();
                String dirName = FileKit.pathOf(entryName, '/');
                if (!dirName.equals(lastDirName)) {
                    list.add(dirName);
                    lastDirName = dirName;
                }
                entry = in.getNextEntry();
            }
            return list;
        } finally {
            StreamsKit.closeQuietly(in);
        }

    }




    public static void extractFiles(String zipFilename, List<String> filesToExtract,  String destinationDirectoryName)
            throws IOException {
        ParamKit.checkNonEmpty(filesToExtract,  "filesToExtract");
        DirKit.ensurePathExists(destinationDirectoryName);
        File destinationDir = new File(destinationDirectoryName);
        final Set<String> filesLeftToExtract = Generics.newHashSet(filesToExtract);

        final ZipFile zipFile =  new ZipFile(zipFilename);
        try {
        final Enumeration<? extends ZipEntry> entries = zipFile.entries();
        while (entries.hasMoreElements()) {
            ZipEntry zipEntry = entries.nextElement();
            String zipEntryName = zipEntry.getName();
            if (filesLeftToExtract.remove(zipEntryName)) {
                final InputStream zipInputStream = zipFile.getInputStream(zipEntry);
                File hierarchicalFilePath = new File(zipEntryName);
                String flattenedFilePath = hierarchicalFilePath.getName();
                File copyFile = new File(destinationDir, flattenedFilePath);
                final FileOutputStream fileOutputStream = new FileOutputStream(copyFile);
                try {
                    StreamsKit.copyStream(zipInputStream, fileOutputStream);
                } finally {
                    fileOutputStream.close();
                    StreamsKit.closeQuietly(zipInputStream);
                }
            }
        }
        } finally {
            FileKit.closeQuietly(zipFile);
        }
        //Would have removed everything extracted above
        if (filesLeftToExtract.size() != 0) {
            throw new IOException("These files couldn't be extracted: "+filesLeftToExtract);
        }

    }

    public void z_generateSelfTestReport(SelfTestPrintStream out, boolean interactiveTest) {
        final String TEST_JAR = out.getTestDataFilename();
        final String TEST_NO_JAR = FileKit.getResourceFilename(ZipKit.class, "ZipKit.class");
        boolean OK = false;
        try {
            OK = zipLocate(TEST_JAR, "META-INF/MANIFEST.MF") != null;
        } catch (IOException zipProblem) {
            out.println(zipProblem);
        }
        out.println("ZipLocate test OK? "+OK);

        DirectoryVisitor directoryVisitor = new DirectoryVisitor() {
            public boolean processFile(File file) {
                System.out.println("processFile() seeing: "+file.getName());
                return false;
            }

            public boolean processSubdirectory(File dir) {
                return false;
            }
        };
        Object[] argumentValues = null;
        Class[] argumentTypes = null;

        argumentValues = new Object[]{
                new Object[] {TEST_JAR, "crunch/", directoryVisitor},
                new Object[] {TEST_JAR, "META-INF/", directoryVisitor}
        };
        argumentTypes = new Class[]{String.class, String.class, DirectoryVisitor.class};
        out.testStaticMethod("scanZipDirUsing", argumentTypes, argumentValues);

        argumentValues = new Object[]{
                TEST_JAR,
                TEST_NO_JAR
        };
        argumentTypes = new Class[]{String.class};
        out.testStaticMethod("isZipFile", argumentTypes, argumentValues);

        argumentValues = new Object[]{
                TEST_JAR
        };
        argumentTypes = new Class[]{String.class};
        out.testStaticMethod("listAllDirectoriesOf", argumentTypes, argumentValues);

        argumentValues = new Object[]{
                new Object[] {TEST_JAR, "crunch"},
                new Object[] {TEST_JAR, "crunch"},
                new Object[] {TEST_JAR, "crunch/"},
                new Object[] {TEST_JAR, "META-INF/"},
                new Object[] {TEST_JAR, "META-INF/"},
                new Object[] {TEST_JAR, "abracada"},
                new Object[] {TEST_JAR, "abracada"},
                new Object[] {TEST_JAR, ""},
                
        };
        argumentTypes = new Class[]{String.class, String.class};
        out.testStaticMethod("zipFileContainsDir", argumentTypes, argumentValues);

    }

    public static void main(String[] args) {
        final long then = System.currentTimeMillis();
        try {
            extractFiles("C:\\Program Files\\Java\\jdk1.6.0_05\\jre\\lib\\rt.jar",
                        Arrays.asList("java/util/Stack.class", "java/util/Vector.class", "java/util/Hashtable.class"),
                        "C:\\Documents and Settings\\jdoe\\xy");
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        final long now = System.currentTimeMillis();
        System.out.println("Done in "+(now-then)/1000.0+" s.");

    }

}
