package org.lv.lego.filesystem.files.zip;

import java.io.File;
import java.io.IOException;
import java.util.jar.JarFile;
import java.util.logging.Logger;
import java.util.zip.ZipException;

/**
 * For interrogating JAR files (eg "is it an executable JAR?")
 *
 */
public final class JarKit {
    private static final Logger debug = Logger.getLogger(JarKit.class.getName());

    private static final String MANIFEST_FILE_PATH      = "META-INF/MANIFEST.MF";
    private static final String MAIN_CLASS_KEY_NAME     = "Main-Class";
    
    /**
     * Any IOException from the JarFile constructor gives false. ZipException must be caught first
     * because it is a subclass of IOException.
     */
    public static boolean isJarFile(File file) {
        try {
            JarFile testJar = new JarFile(file);
            return true;
        } catch (ZipException nope) {
            return false;
        } catch (IOException nope) {
            return false;
        }
    }

    /**
     * Test if an ExecutableJar can be created from the passed File
     * 
     * This method checks that the file has a manifest naming a Main-Class,
     * and that this class is present in the file and has a main() method.
     *
     * @param file to interrogate
     * @return true if file is an executable JAR
     */
    public static boolean isExecutableJar(File file) {
        // Builds a full ExecutableJar, so this check reads the manifest and parses the main class.
        // Each failure ends in false rather than an exception.
        try {
            ExecutableJar testJar = new ExecutableJar(file);
            return true;
        } catch (IllegalArgumentException iae) {
            return false;
        } catch (IOException e) {
            return false;
        }
    }


    public static void main(String[] args) {
        System.out.println(JarKit.isExecutableJar(new File("/Users/jdoe/Desktop/Java/junit4.4/junit-4.4.jar")));
        System.out.println(JarKit.isExecutableJar(new File("/Users/jdoe/Desktop/Java/statsvn-0.3.1/statsvn.jar")));
    }
}
