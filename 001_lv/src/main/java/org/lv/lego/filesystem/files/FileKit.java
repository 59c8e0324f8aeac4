package org.lv.lego.filesystem.files;

import java.awt.Component;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.logging.Logger;
import java.util.zip.ZipFile;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import org.lv.apps.dirs.slave.engine.Slave;
import org.lv.lego.constants.enums.filetypes.ImageFileType;
import org.lv.lego.filesystem.dirs.DirKit;
import org.lv.lego.java.util.ParamKit;
import org.lv.lego.lowlevel.ArrayKit;
import org.lv.lego.math.EncryptKit;
import org.lv.lego.math.pairs.IntPair;
import org.lv.lego.math.random.RandomKit;
import org.lv.lego.math.stats.StatsKit;
import org.lv.lego.streams.StreamsKit;
import org.lv.lego.streams.filters.EOLNormalizerOutputStream;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;
import org.lv.lego.text.StringKit;
import org.lv.lego.text.TextKit;

/**
 * Compendium of file utility functions.
 */
public final class FileKit
    implements Testable {
    /**
     * Most loaders report I/O failure by returning null or printing a message rather than
     * throwing. Argument checks go through ParamKit instead.
     */
    private static final Logger LOG = Logger.getLogger(FileKit.class.getName());

    /**
     * Compared against fileExtension's lower-cased result, so these entries must stay lower case.
     * "hello.JPG" then matches "jpg".
     */
    private static final String IMAGE_FILE_EXTENSIONS[] = {"gif", "jpg", "png"};
    private static final int IMAGE_HEADER_SNOOP_SIZE = 4; // they all use 4 byte headers

    /**
     * Strip off the extension of the given filename. If no extension is present, the function
     * returns the given filename.
     * 
     * <PRE>
     * furhat =&gt; furhat
     * furhat.lisp =&gt; furhat
     * foo.tgz =&gt; foo
     * /usr/bin/foo =&gt; /usr/bin/foo
     * g:\README =&gt; g:\README
     * g:/README =&gt; g:/README
     * </PRE>
     * 
     * @param filename
     *            path to file being stripped, or filename alone
     * @return file base, stripped of extension.
     */
    public static String baseFilename( /* const */String filename) {
        ParamKit.checkNonNull(filename, "filename");
        // Only the last dot counts: "foo.tar.gz" gives "foo.tar", and ".txt" gives the empty
        // string.
        int dotPos = filename.lastIndexOf(".");
        if (dotPos == -1) return filename;
        return filename.substring(0, dotPos);
    }

    /**
     * Extract the file extension from given file.
     * 
     * @param file
     *            file from which to extract file extension.
     * @return the file extension in lower case, without the dot. An empty string if there is no
     *         extension (note that the null string is not used here!).
     */
    public static String fileExtension(File file) {
        ParamKit.checkNonNull(file, "file");
        String filename = file.getName();
        return fileExtension(filename);
    }

    public static String fileExtension( /* const */String filename) {
        ParamKit.checkNonNull(filename, "filename");
        int extensionIndex = filename.lastIndexOf('.');
        // Only the platform separator is checked. On a system that uses '/', a backslash in the
        // name is treated as an ordinary character.
        int lastSlashIndex = filename.lastIndexOf(File.separatorChar);
        if (extensionIndex == -1) {
            return "";
        }
        // a dot before the last separator belongs to a directory name, not to the file
        if (lastSlashIndex != -1 && extensionIndex < lastSlashIndex) {
            return "";
        }
        // A trailing dot gives an empty extension. ".txt" gives "txt" and "Hello.tXt" gives "txt".
        String extension = filename.substring(extensionIndex + 1);
        return extension.toLowerCase();
    }

    // search for a specific extension
    public static boolean hasExtension(String filename, String extension) {
        if (hasExtension(filename, new String[] {extension}) != -1) return true;
        return false;
    }

    /**
     * @param filename
     *            complete filename (with path)
     * @param extensions
     *            possible extensions
     * @return index of which extension in the array was matched, -1 if none
     */
    public static int hasExtension(String filename, String... extensions) {
        ParamKit.checkNonNull(filename, "filename");
        String extension = fileExtension(filename);
        for (int i = 0; i < extensions.length; ++i) {
            // Matching is exact against the lower-cased extension, so an entry such as "JPG" never
            // matches. An empty array gives -1, and with duplicates the first index wins.
            if (extension.equals(extensions[i])) return i;
        }
        return -1;
    }

    /**
     * Return the length of the specified file, as per the File class's .length()
     */
    public static long fileLength(String filename) {
        ParamKit.checkNonNull(filename, "filename");
        File file = new File(filename);
        return file.length();
    }

    /**
     * Test to see if file/entity exists and is a file.
     * 
     * @param filename
     *            entity (file) to test for existence
     * @return true if the entity, file, exist (and is not a directory!).
     * @see fileExists(File)
     */
    public static boolean fileExists(String filename) {
        ParamKit.checkNonNull(filename, "filename");
        File file = new File(filename);
        return fileExists(file);
    }

    /**
     * @return true if the specified file (not directory) exists.
     */
    public static boolean fileExists(File file) {
        // Directories are excluded, so a true result means a regular file can be opened at this
        // path.
        if (!file.exists()) return false;
        return !file.isDirectory();
    }

    public static String fileExists( /* const */String filename, /* const */String[] fileExtensions) {
        ParamKit.checkNonEmptyArray(fileExtensions, "fileExtensions");
        File file = null;
        String realFilename = null;
        // A name that contains a dot anywhere, even in a directory part, is checked exactly as
        // given, with no extensions tried.
        if (filename.indexOf(".") == -1) {
            for (String fileExtension : fileExtensions) {
                realFilename = filename + "." + fileExtension;
                file = new File(realFilename);
                // The first extension, in array order, whose file exists wins. "readme" with
                // {"txt", "md"} tries "readme.txt" and then "readme.md".
                if (file.exists()) break;
                // Resetting the name marks the attempt as failed, so the check after the loop can
                // tell "nothing found" from a hit.
                realFilename = null;
            }
            if (realFilename == null) return null;
            // file still refers to the candidate that matched, because the loop broke on it. A
            // directory hit returns null without trying the remaining extensions.
            if (file.isDirectory()) return null;
            return realFilename;
        }
        return fileExists(filename) ? filename : null;
    }

    public static String nextFilenameInSequence( /* const */String filename, int maxSequenceNumber)
            throws IOException {
        String baseName = baseFilename(filename);
        String extension = fileExtension(filename);
        // The un-numbered name itself is never checked. "report.txt" with a maximum of 3 tries
        // "report-1.txt" through "report-3.txt" and returns the first missing one. A maximum below
        // 1 throws at once.
        for (int seqNr = 1; seqNr <= maxSequenceNumber; ++seqNr) {
            String candidateFilename = baseName + "-" + seqNr + "." + extension;
            boolean fileExists = fileExists(candidateFilename);
            if (!fileExists) {
                return candidateFilename;
            }
        }
        throw new IOException("Filename has more than " + maxSequenceNumber + " files: " + filename);
    }

    /**
     * Attempts to load the specified file completely into memory and returns its contents as a
     * byte []. If the file is non-existant or can't be read, this function returns null.
     * 
     * @param file
     *            File to load
     * @return Byte array filled with file's contents, or null if file could not be read
     */
    public static byte[] loadFile(File file) {
        ParamKit.checkNonNull(file, "file");
        String filename = file.getAbsolutePath();
        return loadFile(filename);
    }

    public static byte[] loadFile( /* const */String filename) {
        ParamKit.checkNonNull(filename, "filename");
        // File.length() is 0 for a missing file, so the size requested below is then 0.
        long fileLength = fileLength(filename);
        // Arrays are int-indexed, so files larger than Integer.MAX_VALUE bytes are refused. After
        // this check, the cast below cannot lose bits.
        if (fileLength > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("Cannot load " + filename + ", size too big:"
                    + fileLength);
        }
        return loadFile(filename, (int) fileLength);
    }

    /**
     * Load the first 'length' bytes of the specified file into a byte buffer.
     * 
     * @param filename
     *            Path to file from which to load its beginning contents
     * @param length
     *            Number of bytes to peek from the file's beginning, must be positive
     * @return A new byte buffer which has been filled with the first 'length' byts of the file
     */
    public static byte[] loadFile(String filename, int length) {
        ParamKit.checkNonNull(filename, "filename");
        ParamKit.checkPositive(length, "length");
        byte[] inputBuffer = new byte[length];
        return loadFile(filename, inputBuffer);
    }

    /**
     * @param filename
     *            Path to file to load into the supplied buffer
     * @param inputBuffer
     *            Buffer to fill
     * @return the inputBuffer, filled with file's contents. If there's an exception reading the
     *         file, or the buffer couldn't be filled, returns null.
     */
    public static byte[] loadFile(String filename, byte[] inputBuffer) {
        ParamKit.checkNonNull(filename, "filename");
        ParamKit.checkNonNull(inputBuffer, "inputBuffer");
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(filename);
            int read = fis.read(inputBuffer, 0, inputBuffer.length);
            // Only one read call is made, and anything short of a full buffer returns null rather
            // than a partial buffer. Asking for 10 bytes of a 4-byte file returns null, as does
            // asking for the 4-byte image header of a 3-byte file.
            if (read != inputBuffer.length) {
                System.out.println("FileKit.loadFile(" + filename + "): Only read " + read
                        + " instead of filling buffer[" + inputBuffer.length + "]");
                return null;
            }
        } catch (IOException ioException) {
            LOG.warning("Couldn't load file. " + ioException);
            return null;
        } finally {
            // Runs on every path, including the early null returns.
            StreamsKit.closeQuietly(fis);
        }
        return inputBuffer;
    }

    /**
     * Load a resource relative to the given class.
     * 
     * @param classHandle
     *            The class handle against which the resource is resolved
     * @param filename
     *            The local resource to find
     * @return the resource contents, or null if it can't be found or read
     */
    public static byte[] loadFile(Class classHandle, String filename) {
        ParamKit.checkNonNull(classHandle, "classHandle");
        ParamKit.checkNonNull(filename, "filename");
        // A name without a leading "/" resolves against the class's package; one with it resolves
        // from the classpath root.
        URL fileURL = classHandle.getResource(filename);
        if (fileURL == null)
            return null;
        try {
            InputStream inputStream = fileURL.openStream();
            try {
                return StreamsKit.loadInputStream(inputStream);
            } finally {
                // The inner finally closes the stream even when reading fails, before the outer
                // catch turns the failure into null.
                StreamsKit.closeQuietly(inputStream);
            }
        } catch (IOException ioe) {
            System.out.println("FileKit.loadFile(" + classHandle + ", " + filename + "): " + ioe);
            return null;
        }
    }

    /**
     * Load all lines from a particular file into a list container.
     * 
     * @param filename
     *            Path to file to read lines from
     * @param linesContainer
     *            List to which the loaded lines are added.
     */
    public static void loadLines( /* const */String filename, List linesContainer) {
        ParamKit.checkNonNull(filename, "filename");
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(filename);
        } catch (IOException cantFind) {
            System.out.println(cantFind);
            return;
        }
        // Lines are added to the caller's list without clearing it. A file that cannot be opened
        // prints the exception and leaves the list unchanged.
        StreamsKit.loadLinesFromStream(fis, linesContainer);
    }

    /** Appends the specified String + "\n" to the specified filename */
    public static void appendLineToFile( /* const */String line, /* const */String filename)
            throws IOException {
        ParamKit.checkNonNull(line, "line");
        ParamKit.checkNonNull(filename, "filename");
        RandomAccessFile file = new RandomAccessFile(filename, "rw");
        try {
            // Seeking to the current length turns the "rw" open into an append. "rw" also creates
            // the file when it is missing.
            file.seek(file.length());
            // writeBytes keeps only the low 8 bits of each char, so characters outside ISO-8859-1
            // are not written as they appear in the String.
            file.writeBytes(line + "\n");
        } finally {
            file.close();
        }
    }

    public static void saveFile(String filename, int[] intBuffer) {
        ParamKit.checkNonNull(filename, "filename");
        byte[] buffer = ArrayKit.toByteArray(intBuffer);
        saveFile(new File(filename), buffer, 0, buffer.length);
    }

    public static void saveFile(String filename, byte[] buffer) {
        // All saveFile overloads funnel into the five-argument version, so the checks live in one
        // place.
        saveFile(new File(filename), buffer, 0, buffer.length);
    }

    public static void saveFile(File file, byte[] buffer) {
        saveFile(file, buffer, 0, buffer.length);
    }

    public static void saveFile(File file, byte[] buffer, boolean normalize) {
        saveFile(file, buffer, 0, buffer.length, normalize);
    }

    public static void saveFile(String filename, byte[] buffer, int off, int len) {
        saveFile(new File(filename), buffer, off, len);
    }

    public static void saveFile(File file, byte[] buffer, int off, int len) {
        saveFile(file, buffer, off, len, false);
    }

    public static void saveFile(File file, byte[] buffer, int offset, int length, boolean normalize) {
        ParamKit.checkNonNull(file, "file");
        ParamKit.checkNonNull(buffer, "buffer");
        ParamKit.checkPositive(offset, "offset");
        ParamKit.checkPositive(length, "length");
        // The range must fit the buffer: offset 2 with length 8 fits a 10-byte buffer, while
        // length 9 is rejected.
        int offsetPlusLength = offset + length;
        if (offsetPlusLength > buffer.length) {
            throw new IllegalArgumentException("offset + length exceeds buffer size: " + offsetPlusLength
                    + " => " + buffer.length);
        }
        OutputStream outputStream = null;
        try {
            // FileOutputStream truncates an existing file, so this always replaces rather than
            // appends.
            outputStream = new FileOutputStream(file);
            // The normalizer wraps the file stream, so every byte passes through it before
            // reaching the file.
            if (normalize) {
                outputStream = new EOLNormalizerOutputStream(outputStream);
            }
            outputStream.write(buffer, offset, length);
            outputStream.close();
        } catch (IOException ioException) {
            System.out.println("FileKit.saveFile(" + file + ",<buffer>," + offset + "," + length + ")"
                    + " Error: " + ioException);
        }
    }

    /**
     * Read the byte at position 0 of the file and immediately write that same byte back, so the
     * file's modified timestamp is updated. Zero-length files are left alone; I/O errors are
     * ignored.
     * 
     * @param filename
     *            Path to file from which to locate and read the first byte
     */
    public static void touchFile( /* const */String filename) {
        // A zero-length or missing file (File.length() reports 0 for both) returns here, because
        // readByte would hit end of file.
        if (fileLength(filename) == 0) return; // can't read from zero-length files
        try {
            RandomAccessFile file = new RandomAccessFile(filename, "rw");
            // readByte advances the file pointer to 1, so the seek back to 0 is what makes the
            // write land on the byte just read. Without it, the byte at position 1 would be
            // overwritten.
            byte b = file.readByte(); // consume pos.0 byte
            file.seek(0);
            file.writeByte(b); // write the same byte back
            file.close();
        } catch (IOException e) {
        }
    }

    /**
     * @param filename
     *            Path to file whose byte histogram is to be returned
     * @return the byte frequency array
     */
    public static int[] byteFrequencies( /* const */String filename) {
        ParamKit.checkNonNull(filename, "filename");
        byte[] buffer = loadFile(filename);
        int[] frequencies = StatsKit.frequenciesOf(buffer);
        return frequencies;
    }

    public static boolean isBinaryFile(String filename) {
        // The whole file is used as the snoop window.
        return isBinaryFile(filename, (int)fileLength(filename)); // snoop the whole file
    }

    public static boolean isBinaryFile( /* const */String filename, int snoopSize) {
        ParamKit.checkNonNull(filename, "filename");
        ParamKit.checkPositive(snoopSize, "snoopSize");
        // Reads exactly snoopSize bytes. A file shorter than that makes loadFile return null.
        byte[] fileContents = loadFile(filename, snoopSize);
        return TextKit.containsBinary(fileContents);
    }

    /**
     * Check to see if the supplied file has an image-ish header. Currently looks for only known
     * good image headers.
     * 
     * @param filename
     *            filename under test for image-ness
     * @return true if file is an image, false if not
     */
    public static boolean isImage( /* const */String filename) {
        ParamKit.checkNonNull(filename, "filename");
        byte[] fileHeader = loadFile(filename, IMAGE_HEADER_SNOOP_SIZE);
        // Only the first IMAGE_HEADER_SNOOP_SIZE bytes are examined; the extension plays no part.
        if (ImageFileType.forHeader(fileHeader) != ImageFileType.UNKNOWN) {
            return true;
        }
        return false;
    }

    public static ImageFileType imageType( /* const */String filename) {
        ParamKit.checkNonNull(filename, "filename");
        byte[] fileHeader = loadFile(filename, IMAGE_HEADER_SNOOP_SIZE);
        return ImageFileType.forHeader(fileHeader);
    }

    /**
     * Test a filename to see if it has an image file extension. The file's header is not examined,
     * meaning a .txt file with image data will be considered a text file, and vice versa.
     * 
     * @param filename
     *            Path to file under test for having an image-format extension or not
     * @return true if file ends with jpg, png, or gif.
     */
    public static boolean isImageFilename( /* const */String filename) {
        ParamKit.checkNonNull(filename, "filename");
        if (hasExtension(filename, IMAGE_FILE_EXTENSIONS) != -1) {
            return true;
        }
        return false;
    }

    /**
     * @param filename
     *            Path to file to modify
     * @param header
     *            Plain-text file header to prepend
     */
    public static void prependHeader( /* const */String filename, /* const */String header) {
        ParamKit.checkNonNull(filename, "filename");
        // getBytes uses the platform default charset, so the header bytes depend on the platform.
        insertData(filename, header.getBytes(), 0);
    }

    public static void prependHeader(String filename, File headerFile) {
        ParamKit.checkNonNull(filename, "filename");
        byte[] header = loadFile(headerFile.getAbsolutePath());
        insertData(filename, header, 0);
    }

    /**
     * @param filename
     *            Path to file in which to inject the supplied byte[]
     * @param data
     *            Data to insert into the file
     * @param insertionPoint
     *            Position in file at which to insert the specified data
     */
    public static void insertData( /* const */String filename, byte[] data, int insertionPoint) {
        ParamKit.checkNonNull(filename, "filename");
        ParamKit.checkNonNull(data, "data");
        // The whole original is read into memory before the FileOutputStream below truncates the
        // file. Opening the output first would empty the file before it was read. Example:
        // inserting 3 bytes at position 4 of a 10-byte file writes bytes 0-3, then the 3 new
        // bytes, then the 6 bytes from index 4, for 13 bytes in total. insertionPoint must lie
        // between 0 and the file length.
        byte[] originalFile = loadFile(filename);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(filename);
            fos.write(originalFile, 0, insertionPoint);
            fos.write(data, 0, data.length);
            fos.write(originalFile, insertionPoint, originalFile.length - insertionPoint);
            fos.close();
        } catch (IOException ioe) {
            System.out.println("FileKit.insertData(" + filename + ",<data>," + insertionPoint + ")"
                    + " Error: " + ioe);
        }
    }

    public static boolean swapFilenames( /* const */String filename1, /* const */String filename2) {
        // Both names must be existing regular files. Otherwise false is returned before anything
        // is renamed.
        if (!fileExists(filename1)) return false;
        if (!fileExists(filename2)) return false;
        String tempFilename = RandomKit.randomWord();
        // Order matters: the first file moves to the temporary name, the second takes the first's
        // name, and the temporary file takes the second's name. The temporary name is relative, so
        // it lands in the current directory.
        boolean ok = new File(filename1).renameTo(new File(tempFilename));
        ok |= new File(filename2).renameTo(new File(filename1));
        ok |= new File(tempFilename).renameTo(new File(filename2));
        return ok;
    }

    public static String turnIntoRelativeFilename(String filename, String pathRootToRemove) {
        if (!filename.startsWith(pathRootToRemove)) {
            throw new IllegalArgumentException("Doesn't start with path: " + filename + ", PATH = "
                    + pathRootToRemove);
        }
        // The extra 1 skips the separator that follows the root. For example, "/a/b/c.txt" with
        // root "/a" gives "b/c.txt". The root must therefore be given without a trailing
        // separator: with "/a/" the same call gives "/c.txt".
        int rootLength = pathRootToRemove.length();
        return filename.substring(rootLength + 1); // skip leading slash
    }

    public static int fileDifference(String filename1, String filename2) {
        return fileDifference(new File(filename1), new File(filename2));
    }

    public static int fileDifference(File file1, File file2) {
        byte[] file1Buffer = loadFile(file1);
        byte[] file2Buffer = loadFile(file2);
        if (file1Buffer.length != file2Buffer.length) {
            // Differing lengths return the negated size difference: 10 and 7 bytes give -3. Equal
            // lengths go on to compare contents, and 0 comes back when findBufferDiff reports no
            // difference.
            return -Math.abs(file1Buffer.length - file2Buffer.length);
        }
        IntPair differenceIndices = ArrayKit.findBufferDiff(file1Buffer, file2Buffer, 0, 0, 0);
        if (differenceIndices == null) return 0;
        return differenceIndices.a;
    }

    /**
     * Resolve the given class, resource name combo like Java would, and if the resource can be
     * found, return its path. If the resource is not found, an IllegalArgumentException is thrown.
     * 
     * @param aClass
     *            Class handle against which the resource is resolved
     * @param classResourceName
     *            Resource name, like could be fed into a class loader
     * @throws IllegalArgumentException
     *             if the resource can't be located
     * @return the unescaped path of the resource's URL
     */
    public static String getResourceFilename(Class aClass, String classResourceName) {
        URL resourceURL = aClass.getResource(classResourceName);
        if (resourceURL == null) {
            throw new IllegalArgumentException("couldn't locate class-relative resource. " + aClass
                    + ", \"" + classResourceName + "\")");
        } else {
            try {
                URI uri = new URI(resourceURL.toString());
                // getPath decodes escapes, so "file:/x/My%20Dir/a.gif" gives "/x/My Dir/a.gif". A
                // resource inside a jar yields an opaque "jar:" URI, whose getPath is null, so
                // only resources on the file system produce a usable path.
                return uri.getPath(); // decodes escaped characters
            } catch (URISyntaxException syntaxException) {
                throw new IllegalStateException(syntaxException);
            }
        }
    }

    public static byte[] loadResource(Class aClass, String classResourceName) {
        InputStream resourceStream = aClass.getResourceAsStream(classResourceName);
        if (resourceStream == null) {
            // A missing resource is logged and gives null. A read failure also gives null, without
            // logging.
            LOG.warning("Failed to load resource: '" + classResourceName
                    + "' relative to " + aClass);
            return null;
        }
        byte[] resourceData = null;
        try {
            resourceData = StreamsKit.loadInputStream(resourceStream);
        } catch (IOException e) {
            // ignored, null is returned
        }
        return resourceData;
    }

    /** Return a File for the path that {@link #getResourceFilename} returns */
    public static File getResourceFile(Class aClass, String classResourceFilename) {
        // Throws the same IllegalArgumentException as getResourceFilename when the resource is
        // missing.
        return new File(FileKit.getResourceFilename(aClass, classResourceFilename));
    }

    public static File generateRandomFile(int size, String eol) {
        return generateRandomFile(size, true, eol);
    }

    public static File generateRandomFile(int size, boolean text, String eol) {
        File randomFile = null;
        do {
            // Names are retried until none exists in the current directory, since the file is
            // created relative to it.
            String randomBaseFilename = RandomKit.randomWord(5);
            String randomFilename = "9" + randomBaseFilename + ".TMP";
            randomFile = new File(randomFilename);
        } while (fileExists(randomFile));
        ByteArrayOutputStream baos = new ByteArrayOutputStream(size + 100);
        try {
            if (text) {
                PrintStream out = new PrintStream(baos);
                // Whole lines are added until the size is reached, so the text can exceed size by
                // up to one line plus the EOL. The extra 100 bytes of capacity leave room for
                // that.
                while (baos.size() < size) {
                    String randomLineOfText = RandomKit.randomLineOfText();
                    out.print(randomLineOfText);
                    out.print(eol);
                }
                out.close();
            } else {
                Random randomNumberGenerator = new Random(System.currentTimeMillis());
                OutputStream out = baos;
                while (baos.size() < size) {
                    // write(int) stores only the low 8 bits, so each pass adds exactly one byte
                    // and the binary output is exactly size bytes long.
                    out.write(randomNumberGenerator.nextInt());
                }
                out.close();
            }
        } catch (IOException ioe) {
            System.out.println("FileKit.generateRandomFile() couldn't close baos.");
            return null;
        }
        byte[] buffer = baos.toByteArray();
        if (text) {
            // make sure the file ends with the EOL sequence
            for (int i = 0; i < eol.length(); ++i) {
                char eolChar = eol.charAt(i);
                try {
                    // Overwrites the last eol.length() bytes with the EOL chars, each cast to its
                    // low 8 bits. With "\r\n" and a 50-byte buffer, this writes indices 48 and 49.
                    // A buffer shorter than the EOL throws here, and the loop stops.
                    buffer[buffer.length - eol.length() + i] = (byte) eolChar;
                } catch (ArrayIndexOutOfBoundsException verySmallFile) {
                    break;
                }
            }
        }
        saveFile(randomFile, buffer);
        return randomFile;
    }

    /**
     * Counts the files named baseFilename + n + "." + extension, for n = 1, 2, ..., stopping at
     * the first missing number.
     * 
     * @param baseFilename
     *            base filename, excluding numerals
     * @param extension
     *            file extension for the group, excluding a dot
     * @return the number of consecutive files found
     */
    public static int countFileXXFiles( /* const */String baseFilename, /* const */String extension) {
        boolean fileExists = true;
        // Starting at -1 makes the first pass test number 1. With "tile" and "png", and tile1.png,
        // tile2.png and tile4.png present, the count is 2. With no tile1.png, it is 0.
        int numTile = -1;
        do {
            ++numTile;
            fileExists = FileKit.fileExists(baseFilename + (numTile + 1) + "." + extension);
        } while (fileExists);
        return numTile;
    }

    /**
     * Opens a file-picker dialog in the current directory, returning the picked file, or null
     * if the dialog was cancelled.
     */
    public static File pickFile() {
        return pickFile(".");
    }

    public static File pickFile(String openingDirectory) {
        return pickFile(openingDirectory, "Pick a file..");
    }

    public static File pickFile(String openingDirectory, String dialogTitle) {
        return pickFile(openingDirectory, dialogTitle, null);
    }

    public static File pickFile(String openingDirectory, String dialogTitle, FileFilter fileFilter) {
        // Without an explicit mode, both files and directories can be picked.
        return pickFile(null, openingDirectory, dialogTitle, fileFilter,
                JFileChooser.FILES_AND_DIRECTORIES);
    }

    public static File pickFile( /* const */Component parent, String openingDirectory,
            String dialogTitle, FileFilter fileFilter, int fileSelectionMode) {
        // Possible values are JFileChooser.FILES_ONLY, JFileChooser.DIRECTORIES_ONLY, and
        // JFileChooser.FILES_AND_DIRECTORIES
        JFileChooser fileChooser = new JFileChooser(openingDirectory);
        fileChooser.setDialogTitle(dialogTitle);
        fileChooser.setMultiSelectionEnabled(false);
        fileChooser.setFileSelectionMode(fileSelectionMode);
        if (fileFilter != null) {
            fileChooser.setFileFilter(fileFilter);
        }
        int returnVal = fileChooser.showDialog(parent, "OK, found it");
        // Only the cancel result is mapped to null. The dialog is modal, so this line runs after
        // the user closes it.
        if (returnVal == JFileChooser.CANCEL_OPTION) return null;
        File file = fileChooser.getSelectedFile();
        return file;
    }

    public static File pickDirectory( /* const */Component parent, String openingDirectory,
            String dialogTitle) {
        return pickFile(parent, openingDirectory, dialogTitle, null, JFileChooser.DIRECTORIES_ONLY);
    }

    /** Copy the contents of one file onto another. */
    public static long copy(File srcFile, File dstFile) throws IOException {
        return copy(srcFile.getAbsolutePath(), dstFile.getAbsolutePath());
    }

    /** Copy the contents of one file onto another, creating the destination path if needed. */
    public static long copy(String srcFile, String dstFile) throws IOException {
        String path = pathOf(dstFile);
        // The destination's parent directories are created before the streams open, and
        // FileOutputStream replaces any existing destination.
        DirKit.ensurePathExists(path);
        FileInputStream inFile = new FileInputStream(srcFile);
        FileOutputStream outFile = new FileOutputStream(dstFile);
        long bytesCopied = StreamsKit.copyStream(inFile, outFile);
        outFile.close();
        return bytesCopied;
    }

    /**
     * Tests to make sure that a file can be renamed to something else and back. This is only a
     * partial test.
     * 
     * @param filePath
     *            full path to file to be tested
     */
    public static boolean canBeRenamed(String filePath) {
        File originalfile = new File(filePath);
        File directory = originalfile.getParentFile();
        File file = new File(directory, originalfile.getName());

        String randomString = RandomKit.randomAlphaNumericWord(10);
        File randomlyRenamed = new File(directory, randomString);

        // If the file is missing or cannot be renamed, this returns false with nothing changed. If
        // only the second rename fails, the file stays under the random 10-character name in the
        // same directory.
        boolean firstRenameOK = file.renameTo(randomlyRenamed);

        if (!firstRenameOK) { return false; }

        boolean secondRenameOK = randomlyRenamed.renameTo(originalfile);

        if (!secondRenameOK) { return false; }
        return true;
    }

    /** Close the supplied random access file without raising any exceptions. */
    public static void closeQuietly( /* const */RandomAccessFile randomAccessFile) {
        try {
            randomAccessFile.close();
        } catch (IOException ioException) {
            LOG.warning("while trying to quietly close " + randomAccessFile + ": " + ioException);
        }
    }

    /** Close the zip file silenty catching any errors. */
    public static void closeQuietly( /* const */ZipFile zipFile) {
        try {
            zipFile.close();
        } catch (IOException ioException) {
            LOG.warning("while trying to quietly close " + zipFile + ": " + ioException);
        }
    }

    /**
     * Strip off the file end of the path, leaving the relative or absolute path that the file
     * resides underneath, including the last separator. Function returns ""
     * (string len 0) if there is no path. <PRE>
     *  ..\ant\ANT-Stripper.java =&gt; ..\ant\
     *  ../ant/ANT-Stripper.java =&gt; ../ant/
     *                 HEY.java =&gt; ""
     *                        / =&gt; /
     * </PRE>
     * 
     * @param filename
     *            Path to file for which to strip off the filename
     * @return the path portion remaining from the given filename
     */
    public static String pathOf(String filename) {
        return pathOf(filename, File.separatorChar);
    }

    public static String pathOf(String filename, char separatorChar) {
        int lastSeparatorIndex = filename.lastIndexOf(separatorChar);
        if (lastSeparatorIndex == -1) return "";
        // The trailing separator is kept: "a/b/c.txt" with '/' gives "a/b/". Only the given
        // separator counts, so "c:\AUTOEXEC.BAT" with '/' gives "".
        return filename.substring(0, lastSeparatorIndex + 1);
    }

    /** Removes the leading "X:\" from the filename if it contains a colon. */
    public static String stripDriveLetter(String filename) {
        int colonPos = filename.indexOf(':');
        if (colonPos == -1) return filename; // no drive letter
        // The first three characters are dropped: "C:\WINDOWS" gives "WINDOWS".
        return filename.substring(3);
    }

    /**
     * Read the last byte from the specified file.
     * 
     * @param filename
     *            Path to file to read last byte from
     * @throws IOException
     *             On errors
     * @return Last byte read from the given file, or -1 if file zero length
     */
    public static int peekEOFByte(String filename) throws IOException {
        byte[] lastByteBuffer = FileKit.peekEOFBytes(filename, 1);
        if (lastByteBuffer == null) return -1;
        // The byte is sign-extended, so last bytes from 0x80 to 0xFF come back negative.
        return lastByteBuffer[0];
    }

    /**
     * Skip to the end of the specified file and read the last 'numBytes' bytes from it.
     * 
     * @param filename
     *            Path to file to read last bytes from
     * @param numBytes
     *            how many bytes to look at (fails if bigger than the file)
     * @return last 'numBytes' bytes from the given file, byte[0] will contain the first byte in the
     *         series of ones looked at. If file is smaller than 'numBytes' this function returns
     *         null
     */
    public static byte[] peekEOFBytes(String filename, int numBytes) throws IOException {
        if (numBytes < 1) throw new IllegalArgumentException(
                "Number of EOF peek bytes has to be >= 1");
        File file = new File(filename);
        long fileLength = file.length();
        if (fileLength < numBytes) return null;
        byte[] buffer = new byte[numBytes];
        FileInputStream fis = new FileInputStream(file);
        // A 100-byte file with numBytes 3 skips 97 bytes and reads bytes 97 to 99, in file order.
        // A file shorter than numBytes returns null before any stream is opened.
        long bytesToSkip = fileLength - numBytes;
        // FIXME FileInputStream.skip() may skip fewer bytes than requested
        long actuallySkipped = fis.skip(bytesToSkip);
        assert bytesToSkip == actuallySkipped;
        fis.read(buffer, 0, numBytes);
        fis.close();
        return buffer;
    }

    /**
     * Read in a filename, returning its MD5 digest (128-bit).
     * 
     * @param filename
     *            Path to file for which to create an MD5 digest
     * @return 128bit MD5 digest of the specified file's contents
     */
    public static byte[] calcMD5Digest(String filename) throws FileNotFoundException {
        InputStream input = null;
        input = new FileInputStream(filename);
        byte[] digest = EncryptKit.calcDigest(input, "MD5");
        return digest;
    }

    /**
     * @param string
     *            String whose contents should be written to the specified file. The file is created
     *            if it doesn't exist, and the file is overwritten if existing.
     * @throws IOException
     *             on write errors
     */
    public static void writeStringToFile(String string, String filename) throws IOException {
        ParamKit.checkNonNull(string, "string");
        ParamKit.checkNonNull(filename, "filename");
        BufferedWriter bufferedWriter = null;
        try {
            // FileWriter truncates an existing file and encodes with the platform default charset.
            bufferedWriter = new BufferedWriter(new FileWriter(filename));
            bufferedWriter.write(string);
        } finally {
            if (bufferedWriter != null) bufferedWriter.close();
        }
    }

    /**
     * Copy a class-relative resource into a new temp file. The temp file is marked as
     * deleteOnExit.
     * 
     * @param resourceBaseClass
     *            Class against which the resource is resolved
     * @param resourcePath
     *            The path of the resource to copy to a temp file
     * @return a File object for the temp file copy, or null on I/O errors
     */
    public static File copyResourceToTempFile(Class resourceBaseClass, String resourcePath) {
        File resourceFile = new File(resourcePath);
        try {
            // The "_" keeps the prefix at the three characters File.createTempFile requires, even
            // for a two-letter base name: "ab.gif" gives "ab_". The extension is kept as the
            // suffix, so "logo.gif" becomes a temporary "logo_...gif".
            String baseFilename = baseFilename(resourceFile.getName()) + "_";
            File copiedFile = File.createTempFile(baseFilename, "." + fileExtension(resourcePath));
            byte[] resouceBytes = loadResource(resourceBaseClass, resourcePath);
            saveFile(copiedFile, resouceBytes);
            // deleteOnExit removes the copy only when the JVM exits normally.
            copiedFile.deleteOnExit();
            return copiedFile;
        } catch (IOException ioException) {
            ioException.printStackTrace();
            return null;
        }
    }

    /**
     * Detect if the supplied filename is a Windows UNC reference.
     * 
     * @param path
     *            either portable or real path
     * @return true if path is a windows-UNC-esque path with the leading double slashes
     */
    public static boolean isWindowsUNCPath(String path) {
        // Only two leading backslashes count; "//server/share" gives false.
        if (path.startsWith("\\\\")) return true;
        return false;
    }

    /* org.lv.lego.test.Testable section follows.. */

    public void z_generateSelfTestReport(SelfTestPrintStream out, boolean interactiveTest) {
        // test filename based methods
        Object[] argumentValues = {"Hello.txt", "Hello.TXT", "Hello.tXt",
                "some/long/path/File.java", "some\\long\\path\\File.java",
                "..\\some\\long\\path\\File.java", "Hello", ".txt", "",};
        // Each argumentTypes array names the parameter types of the method under test, and each
        // argumentValues entry supplies one call's arguments.
        Class[] argumentTypes = {String.class};
        out.testStaticMethod("baseFilename", argumentTypes, argumentValues);
        out.testStaticMethod("fileExtension", argumentTypes, argumentValues);
        // test "dir" based methods
        argumentValues = new Object[] {"C:\\WINDOWS", "C:\\WINDOZE", ".", "\\", "",};
        argumentTypes = new Class[] {String.class};
        out.testStaticMethod("dirExists", argumentTypes, argumentValues);
        // test "file" based methods
        argumentValues = new Object[] {"C:\\AUTOEXEC.BAT", "C:\\CONFIG.SYS", "C:\\config.sys",
                "C:\\CONFIG.SOS", ".", "\\", "",};
        argumentTypes = new Class[] {String.class};
        out.testStaticMethod("fileExists", argumentTypes, argumentValues);
        //----------------------------------------------------------------------
        // test image filename based functions
        argumentValues = new Object[] {"hello.jpg", "hello.gif", "hello.JPG", "hello.GIF",
                "hello.Gif", "hello.Jpg", "hello.PNG", "hello.img", "hello.mov", "hello.tiff",};
        argumentTypes = new Class[] {String.class};
        out.testStaticMethod("isImageFilename", argumentTypes, argumentValues);
        //----------------------------------------------------------------------
        // test hasExtension methods
        Object[] hasExtensionArgs = {new Object[] {"hello.jpg", new String[] {"jpg"}},
                new Object[] {"hello.jpg", new String[] {"gif"}},
                new Object[] {"hello.jpg", new String[] {"JPG"}},
                new Object[] {"hello.jpg", new String[] {"gif", "jpg"}},
                new Object[] {"hello.txt", new String[] {"gif", "jpg"}},
                new Object[] {"hello.txt", new String[] {"gif", "jpg", "txt"}},
                new Object[] {"hello.txt", new String[] {"gif", "txt", "jpg"}},
                new Object[] {"hello.txt", new String[] {"txt", "gif", "jpg"}},
                new Object[] {"hello", new String[] {"gif", "jpg"}},
                new Object[] {"hello.jpg", new String[] {}}, new Object[] {"hello", new String[] {}},};
        Class[] hasExtensionArgTypes = {String.class, String[].class};
        out.testStaticMethod("hasExtension", hasExtensionArgTypes, hasExtensionArgs);
        //----------------------------------------------------------------------
        // test file loading
        argumentValues = new Object[] {new Object[] {"C:\\CONFIG.SYS", new Integer(0)},
                new Object[] {"C:\\CONFIG.SYS", new Integer(1)},
                new Object[] {"C:\\CONFIG.SYS", new Integer(2)},
                new Object[] {"C:\\CONFIG.SYS", new Integer(10)},
                new Object[] {"C:\\CONFIG.SYS", new Integer(9)}, new Object[] {".", new Integer(9)},};
        argumentTypes = new Class[] {String.class, int.class};
        out.testStaticMethod("loadFile", argumentTypes, argumentValues);
        //----------------------------------------------------------------------
        // class-relative resource filename resolver
        argumentValues = new Object[] {new Object[] {Slave.class, "SlaveLogo.gif"},
        };
        argumentTypes = new Class[] {Class.class, String.class};
        out.testStaticMethod("getResourceFilename", argumentTypes, argumentValues);
        argumentValues = new Object[] {new Object[] {"J:\\classes\\org\\lv\\lego\\jgl", Boolean.FALSE},
                new Object[] {"J:\\classes\\org\\lv\\lego\\jgl", Boolean.TRUE},
                new Object[] {"J:\\classes\\org\\lv\\lego\\graphics", Boolean.TRUE},};
        argumentTypes = new Class[] {String.class, boolean.class};
        out.testStaticMethod("dirs", argumentTypes, argumentValues);
        List fileLines = new ArrayList();
        argumentValues = new Object[] {new Object[] {"C:\\CONFIG.SYS", fileLines},};
        argumentTypes = new Class[] {String.class, List.class};
        out.testStaticMethod("loadLines", argumentTypes, argumentValues);
        out.println(fileLines);
        argumentValues = new Object[] {"c:\\AUTOEXEC.BAT", "c:/AUTOEXEC.BAT",
                "java\\classes\\org\\lv\\lego\\Kit.class", "java\\classes\\org\\lv\\lego\\Kit",
                "Kit.class", ""};
        argumentTypes = new Class[] {String.class};
        out.testStaticMethod("pathOf", argumentTypes, argumentValues);
        argumentValues = new Object[] {new Object[] {"c:\\AUTOEXEC.BAT", new Character('/')},
                new Object[] {"c:/AUTOEXEC.BAT", new Character('/')},
                new Object[] {"java\\classes\\org\\lv\\lego\\Kit.class", new Character('/')},
                new Object[] {"java\\classes\\org\\lv\\lego\\Kit", new Character('/')},
                new Object[] {"Kit.class", new Character('/')}, new Object[] {"", new Character('/')},
                new Object[] {"c:\\AUTOEXEC.BAT", new Character('\\')},
                new Object[] {"c:/AUTOEXEC.BAT", new Character('\\')},
                new Object[] {"java\\classes\\org\\lv\\lego\\Kit.class", new Character('\\')},
                new Object[] {"java\\classes\\org\\lv\\lego\\Kit", new Character('\\')},
                new Object[] {"Kit.class", new Character('\\')},
                new Object[] {"", new Character('\\')},};
        argumentTypes = new Class[] {String.class, char.class};
        out.testStaticMethod("pathOf", argumentTypes, argumentValues);
        //----------------------------------------------------------------------
        // count the numbered test data files next to this class
        String testFilename = getResourceFilename(FileKit.class, "FK1.testdata");
        argumentValues = new Object[] {new Object[] {
                baseFilename(StringKit.chopTail(testFilename, 10)), "testdata"}, // cuts "1.testdata"
        };
        argumentTypes = new Class[] {String.class, String.class};
        out.testStaticMethod("countFileXXFiles", argumentTypes, argumentValues);
        //----------------------------------------------------------------------
        // check drive-letter stripping code
        argumentValues = new Object[] {
                "simple.txt",
                "C:\\WINDOWS",
                "D:\\Java\\bkup\\test",
                "ZZ:\\Strange drive", ""};
        argumentTypes = new Class[] {String.class,};
        out.testStaticMethod("stripDriveLetter", argumentTypes, argumentValues);
        //----------------------------------------------------------------------
        argumentValues = new Object[] {
                new Object[] {"C:\\CONFIG.SYS", new Integer(0)},
                new Object[] {"C:\\CONFIG.SYS", new Integer(1)},
                new Object[] {"C:\\CONFIG.SYS", new Integer(2)},
                new Object[] {"C:\\CONFIG.SYS", new Integer(3)},};
        argumentTypes = new Class[] {String.class, int.class,};
        out.testStaticMethod("peekEOFBytes", argumentTypes, argumentValues);
    }

    public static void main(String[] args) {
        // Runs the self-test report in interactive mode.
        new FileKit().z_generateSelfTestReport(new SelfTestPrintStream(FileKit.class), true);
    }
}
