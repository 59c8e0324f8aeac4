package org.lv.lego.persistency;

import static org.lv.lego.java.util.ParamKit.checkNonNull;
import static org.lv.lego.text.StringKit.quoted;

import java.awt.Color;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.logging.Logger;

import org.lv.lego.FatalException;
import org.lv.lego.apps.AppKit;
import org.lv.lego.constants.UnknownEnumConstantException;
import org.lv.lego.filesystem.dirs.DirKit;
import org.lv.lego.filesystem.files.FileKit;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

/**
 * Static members used for persistency of objects. User can acquire the
 * persistency directory for his/her own application root directory, to put
 * there his own files.
 */
public class PersistencyKit
implements Testable
{

private static final Logger LOGGER =
    Logger.getLogger( PersistencyKit.class.getName() );

/* the first byte of all serialized stream is -84 */
public static final byte FIRST_BYTE_OF_SERIALIZED_STREAM = (byte) 0xAC;

private static final String SER_FILE_EXTENSION = ".ser";

private static final String XML_FILE_EXTENSION = ".xml";

/** under $HOME */
private static final String PERSISTENCY_STORE_ROOT_DIR = "JAVA.OBJECTS";

/** The root directory for all persistent objects. $HOME/JAVA.OBJECTS */
private static String persistentObjectsDirName;

private static final Logger LOG =
    Logger.getLogger( PersistencyKit.class.getName() );

/**
 * Store for the given object. This differs from
 * {@link #storePersistentObject(Serializable, String, String)} by omitting the
 * second parameter. Three parameters method allows any, {@link AppKit}
 * independent application and object names.
 * 
 * @param object The object to be persisted
 * @param objectName to identify the object
 * 
 * @throws IllegalStateException
 *             when current application name is not available.
 * @see #restoreApplicationObject(String)
 * @see #getPersistenApplicationObjectsDirectory()
 */
public static void storeApplicationObject(Object object, String objectName)
{
    storeApplicationObject(object, objectName, PersistencyFormat.BINARY);
}

/**
 * Store for the given object, in given format. This differs from
 * {@link #storePersistentObject(Serializable, String, String)} by omitting
 * the second parameter. Three parameters method allows any, {@link AppKit} independent
 * application and object names.
 * 
 * @param object The object to be persisted
 * @param objectName to identify the object
 * @param persistencyFormat format to use (binary or XML)
 * 
 * @throws IllegalStateException
 *             when current application name is not available.
 * @see #restoreApplicationObject(String)
 * @see #getPersistenApplicationObjectsDirectory()
 */
public static void storeApplicationObject(Object object, String objectName, PersistencyFormat persistencyFormat)
{
    String applicationName = neededApplicationName();
    // The cast applies to both formats, so the object must implement Serializable even when XML is
    // chosen, or a ClassCastException is thrown here.
    storePersistentObject((Serializable) object, applicationName, objectName, persistencyFormat);
}

/**
 * Two parameters, instead three.
 * @param objectName to identify the object
 * @return persisted application object
 * 
 * @throws IllegalStateException
 *             when current application name is not available.
 * @see #storeApplicationObject(Object, String)
 * @see #getPersistenApplicationObjectsDirectory()
 */
public static Object restoreApplicationObject(String objectName)
{
    String applicationName = neededApplicationName();
    return restorePersistentObject(applicationName, objectName);
}


/** Returns the current application name, or throws when it is not set. */
private static String neededApplicationName()
{
    String applicationName = org.lv.lego.apps.AppKit.getApplicationName();
    if (applicationName == null)
        throw new IllegalStateException("Required application name not set.");
    return applicationName;
}

/**
 * Store a persistent object for the application. Uses the BINARY format.
 * 
 * @param object to be persisted
 * @param applicationName
 * @param objectName
 */
public static void storePersistentObject(Serializable object, String applicationName, String objectName)
{
    storePersistentObject(object, applicationName, objectName, PersistencyFormat.BINARY);
}


/**
 * @param object
 * @param applicationName
 * @param objectName
 * @param persistencyFormat binary or XML
 */
public static void storePersistentObject(Serializable object, String applicationName, String objectName, 
    PersistencyFormat persistencyFormat)
{
    ensurePersistentStoreExists(applicationName);

    // The path has no extension yet; saveObject appends ".ser" or ".xml" according to the format.
    String filename = constructAbsolutePersistentObjectPath(applicationName, objectName);

    /* the adequate format extension will be automatically added to filename */
    saveObject(object, filename, persistencyFormat);
}

/** Looks for the XML file first, then for the binary one; null if neither exists. */
public static Object restorePersistentObject(String applicationName, String objectName)
{
    ensurePersistentStoreExists(applicationName);

    String filename = constructAbsolutePersistentObjectPath(applicationName, objectName);

    // When both files exist, the XML one wins and the binary one is never read.
    String xmlFilename = filename + XML_FILE_EXTENSION;
    if (FileKit.fileExists(xmlFilename))
    {
        return loadObjectFromFile(xmlFilename, PersistencyFormat.XML);
    }

    String serFilename = filename + SER_FILE_EXTENSION;
    if (FileKit.fileExists(serFilename))
    {
        return loadObjectFromFile(serFilename, PersistencyFormat.BINARY);
    }

    // Null means neither file exists or reading failed; a stored null is impossible because
    // saveObject rejects null objects.
    return null;
}


/**
 * User don't need to worry about directory existence, since this method
 * ensures persistency store existence.
 * 
 * @param applicationName
 * @param objectName
 * @return for example {$HOME}/JAVA.OBJECTS/$applicationName/$objectName
 */
public static String constructAbsolutePersistentObjectPath(String applicationName, String objectName)
{
    String persistentApplicationObjectsDirName = getPersistenApplicationObjectsDirectory(applicationName);
    // The directory always ends with a separator, so "/home/u/JAVA.OBJECTS/App/" + "prefs" gives
    // ".../App/prefs".
    String filename = persistentApplicationObjectsDirName + objectName;
    return filename;
}

/**
 * Get application specific location {$HOME}/JAVA.OBJECTS/${APPNAME}. The parameter is
 * obtained through {@link AppKit#getApplicationName()}.
 * 
 * @return application objects directory
 */
public static String getPersistenApplicationObjectsDirectory()
{
    String applicationName = org.lv.lego.apps.AppKit.getApplicationName();
    return getPersistenApplicationObjectsDirectory(applicationName);
}

/**
 * @param applicationName
 * @return application specific location {$HOME}/JAVA.OBJECTS/${APPNAME}
 */
public static String getPersistenApplicationObjectsDirectory(String applicationName)
{
    ensurePersistentStoreExists(applicationName);

    // The trailing separator lets callers append an object name directly.
    return persistentObjectsDirName + File.separator + applicationName + File.separator;
}

/**
 * Ensures persistency store existence. Creates it if necessary, under current user's home directory.
 * @param applicationName
 */
private static void ensurePersistentStoreExists(String applicationName)
{
    // Rejecting the text "null" catches a null name that was already turned into a string. These
    // asserts run only when assertions are enabled.
    assert applicationName != null && !applicationName.equals("null") :
        "null argument !!";
    
    // The root is worked out once per class load, so a later change of "user.home" is not seen.
    if (persistentObjectsDirName == null)
    {
        String userHomeDirectory = System.getProperty("user.home");
        assert userHomeDirectory != null :
            "in PersistencyKit.ensurePersistentStoreExists(" +
            applicationName + "): \n" +
            "System.getProperty(\"user.home\") returned null !";
            
        persistentObjectsDirName = userHomeDirectory + File.separator + PERSISTENCY_STORE_ROOT_DIR;
    }
    
    String applicationDirName = persistentObjectsDirName + File.separator + applicationName;
    if( !DirKit.dirExists( applicationDirName ) )
    {
        /* create it */
    
        File persistentObjectsDir = new File(applicationDirName);
        // mkdirs returns false if it cannot create the directory, which is treated as fatal.
        boolean storeCreated = persistentObjectsDir.mkdirs(); // will create all non-existing dirs: e.g.
            // JAVA.OBJECTS directory will be forced to create (when needed)
        
        if (!storeCreated)
            throw new FatalException("PersistencyKit failed to create persistent objects repository " +
                quoted(applicationDirName));
    }
} // ensurePersistentStoreExists


/* ------------ deserialization - from persistency store to memory ---- */

/** Assumes the default BINARY persistency format */
public static Object loadObjectFromFile( String filename )
{
    return loadObjectFromFile(filename, PersistencyFormat.BINARY);
}

public static Object loadObjectFromFile( String filename, PersistencyFormat persistencyFormat )
{
    checkNonNull(filename, "filename");

    FileInputStream fileInputStream = null;
    try
    {
        // The opened stream is handed to the reader, which closes it only on the success paths.
        fileInputStream = new FileInputStream( filename );
    }
    catch( java.io.IOException ioException )
    {
        LOG.warning(filename + ": IO error occurred: " + ioException);
        return null;
    }

    return readObjectFromStream(fileInputStream, persistencyFormat);
}

/** Assumes the default BINARY persistency format */
public static Object readObjectFromStream(InputStream inputStream)
{
    return readObjectFromStream(inputStream, PersistencyFormat.BINARY);
}

public static Object readObjectFromStream(InputStream inputStream, PersistencyFormat persistencyFormat)
{
    // An unknown format yields null here, whereas writeObject throws for one.
    switch (persistencyFormat) {
    case BINARY: 
        return readBinarySerializedObject(inputStream);
    case XML:
        return readXMLSerializedObject(inputStream);
    default: 
        return null;
    }
}


public static Object readBinarySerializedObject(InputStream inputStream)
{
    checkNonNull(inputStream, "inputStream");

    Object theObject = null;
    ObjectInputStream defreezer;
    try
    {
        // The constructor reads the stream header at once, so a stream not starting with the
        // serialization magic fails here rather than in readObject.
        defreezer = new ObjectInputStream( inputStream );
    }
    catch( IOException exception )
    {
        /* the stream header is missing or corrupted */
        exception.printStackTrace();
        return null;
    }
    
    try
    {
        // InvalidClassException is an IOException, so its handler must stay before the IOException
        // one.
        theObject = defreezer.readObject();
    }
    catch( InvalidClassException  exception )
    {
    	// the most likely reason: a serialVersionUID conflict
        System.err.println("Cannot restore serialized object: " + exception);
        return null;
    }
    catch( IOException exception )
    {
        exception.printStackTrace();
        return null;
    }
    catch( ClassNotFoundException exception )
    {
        exception.printStackTrace();
        return null;
    }

    try
    {
        // Closing also closes the underlying stream; if closing fails, the object already read is
        // discarded and null is returned.
        defreezer.close();
    }
    catch( IOException exception )
    {
        exception.printStackTrace();
        return null;
    }
    return theObject;
}

public static Object readXMLSerializedObject(InputStream inputStream)
{
    checkNonNull(inputStream, "inputStream");

    XMLDecoder defreezer = new XMLDecoder(inputStream);
    Object theObject = defreezer.readObject();
    defreezer.close();
    return theObject;
}

/* ----------------------- serialization - from memory to persistency store ---------- */

/** Assumes the default BINARY persistency format */
public static void saveObject(Object theObject, String filename)
{
    saveObject(theObject, filename, PersistencyFormat.BINARY);
}

public static void saveObject(Object theObject, String filename, PersistencyFormat persistencyFormat)
{
    checkNonNull(theObject, "theObject");
    checkNonNull(filename, "filename");

    FileOutputStream fileOutputStream;
    try
    {
        // The extension comes from the format, so callers pass the name without one.
        fileOutputStream = new FileOutputStream(filename  + persistencyFormat.getFileExtension());
    }
    catch( IOException ioException )
    {
        LOG.warning(filename + ": IO error occurred: " + ioException);
        return;
    }

    // The write closes the file stream, so nothing is left open after a successful save.
    writeObject(theObject, fileOutputStream, persistencyFormat);
}

public static void writeObject(Object theObject, OutputStream outputStream)
{
    writeObject(theObject, outputStream, PersistencyFormat.BINARY);
}

public static void writeObject(Object theObject, OutputStream outputStream, PersistencyFormat persistencyFormat)
{
    switch (persistencyFormat) {
    case BINARY:
        writeBinarySerializedObject(theObject, outputStream);
        break;
    
    case XML:
        writeXMLSerializedObject(theObject, outputStream);
        break;
    
    default: 
        throw new UnknownEnumConstantException(persistencyFormat);
    }
}

public static void writeBinarySerializedObject(Object theObject, OutputStream outputStream)
{
    checkNonNull(theObject, "theObject");
    checkNonNull(outputStream, "outputStream");

    ObjectOutputStream freezer;
    try
    {
        freezer = new ObjectOutputStream( outputStream );
        freezer.writeObject(theObject);
        // Closing flushes the buffered data and closes the given stream too.
        freezer.close();
    }
    catch( IOException ioException )
    {
        // Write failures surface as an unchecked exception, while read failures return null.
        throw new IllegalStateException("Cannot write serialized object: " + ioException, ioException);
    }
}

public static void writeXMLSerializedObject(Object theObject, OutputStream outputStream)
{
    checkNonNull(theObject, "theObject");
    checkNonNull(outputStream, "outputStream");

    XMLEncoder freezer = new XMLEncoder( outputStream );
    freezer.writeObject(theObject);
    // XMLEncoder writes the closing document tag on close; its write errors go to its exception
    // listener instead of being thrown.
    freezer.close();
}

public static byte[] serialize(Object theObject)
{
    checkNonNull(theObject, "theObject");
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

    writeObject(theObject, byteArrayOutputStream);
    byte[] byteArray = byteArrayOutputStream.toByteArray();
    // A binary stream always carries a header, so even a trivial object gives a non-empty array.
    assert byteArray.length > 0;
    return byteArray;
}

public static Object deserialize(byte[] bytes)
{
    checkNonNull(bytes, "bytes");

    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
    // Only the binary format is read, matching serialize.
    return readObjectFromStream(byteArrayInputStream);

}

/* ------------- self test -------- */

@Override
public void z_generateSelfTestReport(SelfTestPrintStream out, boolean interactiveTest)
{
    String[] testObject1 = { "Hello", "Mama!" };
    Color[] testObject2 = { Color.red, Color.green, Color.blue };
    // Each inner array is one call's arguments, in the order given by argTypes. The third entry
    // uses a second application directory.
    Object[] argValues = { new Object[]   { testObject1, "PersistencyKit", "testObj1" },
                           new Object[]   { testObject2, "PersistencyKit", "testObj2" },
                           new Object[]   { Color.red,   "PersistencyKit2", "testObj"  }
                          };
    Class[] argTypes = { Serializable.class, String.class, String.class };

    out.testStaticMethod("storePersistentObject", argTypes, argValues);

    // The restores use the same application and object names as the stores above, so each should
    // read back what was just written.
    argValues = new Object[] { new Object[]   { "PersistencyKit", "testObj1" },
                               new Object[]   { "PersistencyKit", "testObj2" },
                               new Object[]   { "PersistencyKit2", "testObj" },
                             };
    argTypes = new Class[] { String.class, String.class };
    out.testStaticMethod("restorePersistentObject", argTypes, argValues);
}

public static void main(String[] args)
{
    new PersistencyKit().z_generateSelfTestReport(new SelfTestPrintStream(PersistencyKit.class)
        , true);
}

} // class PersistencyKit
