/*
 * Opens a JAR and checks, while it is being built, that it can be run. It reads the manifest
 * through ZipKit.zipLocate and takes the Main-Class attribute. That dotted name becomes an entry
 * path, and the entry is parsed as a ClassFile that must have a main method. Each failed check
 * throws IllegalArgumentException, so a built instance holds a class name and its parsed class
 * file.
 */
package org.lv.lego.filesystem.files.zip;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import org.lv.lego.java.classfile.ClassFile;
import org.lv.lego.java.classfile.infos.MethodInfo;

/**
 * Holds the executable JAR details (manifest, present Main-Class, etc) in a single class
 *
 */

public final class ExecutableJar extends JarFile {
    /**
     * zipLocate matches this name ignoring case.
     */
    private static final String MANIFEST_FILE_PATH       = "META-INF/MANIFEST.MF";

    private final String        mainClassFullyQualifiedName;
    private final ClassFile     mainClassFile;

    public ExecutableJar(File file) throws IOException {
        super(file);
        String jarFilePath = file.getAbsolutePath();

        // zipLocate reads the file again with its own stream, apart from the JarFile opened by
        // super. It returns null when no entry matches.
        InputStream manifestStream = ZipKit.zipLocate(jarFilePath, MANIFEST_FILE_PATH);
        if (manifestStream == null) {
            throw new IllegalArgumentException("File isn't an executable JAR (no manifest.mf): "+file);
        }
        Manifest manifest = new Manifest(manifestStream);

        // Main-Class must specify fully-qualified name
        Attributes mainAttributes = manifest.getMainAttributes();
        // A manifest without a Main-Class attribute gives null here.
        mainClassFullyQualifiedName = (String)mainAttributes.get(Attributes.Name.MAIN_CLASS);
        if (mainClassFullyQualifiedName == null) {
            throw new IllegalArgumentException("File isn't an executable JAR (no Main-Class entry in manifest): "+file);
        }

        // Worked example: "org.lv.App" becomes "org/lv/App", then "org/lv/App.class" below.
        String mainClassFilePath =mainClassFullyQualifiedName.replace('.', '/');
        //Eg, to find org.lv.lego.java.lang.String, can't look just for 'lang/String.class' ...
        mainClassFilePath +=".class"; //Eg, String.class

        //Look for something like "org/whatever/lang/String.class" inside the Jar
        InputStream mainClassFileStream = ZipKit.zipLocate(jarFilePath, mainClassFilePath);
        mainClassFile = new ClassFile(mainClassFileStream);
        // A null result means the class has no main method.
        MethodInfo mainMethodInfo = mainClassFile.getMainMethodInfo();
        if (mainMethodInfo == null) {
            throw new IllegalArgumentException("File isn't an executable JAR (Main-Class has no main()): "+file);
        }
    }
    public ClassFile getMainClassFile() {
        return mainClassFile;
    }
    public String    getMainClassFullyQualifiedName() {
        return mainClassFullyQualifiedName;
    }


    @Override
    public String toString() {
        // Gives, for example, "ExecutableJar[Main-Class: org.lv.App]".
        StringBuffer sb = new StringBuffer("ExecutableJar[");
        sb.append("Main-Class: ");sb.append(mainClassFullyQualifiedName);
        sb.append(']');
        return sb.toString();
    }
}
