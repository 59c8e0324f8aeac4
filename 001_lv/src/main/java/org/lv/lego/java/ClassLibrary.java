package org.lv.lego.java;

import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.zip.ZipEntry;

import org.lv.lego.FatalException;
import org.lv.lego.filesystem.files.FileKit;
import org.lv.lego.filesystem.files.PatternFilenameFilter;
import org.lv.lego.filesystem.files.zip.ZipFileVisitor;
import org.lv.lego.filesystem.files.zip.ZipKit;
import org.lv.lego.java.util.JavaKit;
import org.lv.lego.text.StringKit;

/**
 * This class scans a collection of packages, typically for the purpose
 * of further reflecting about the classes, or simply account for them.
 * By default, the core api jar/zip archive will be scanned for its
 * classes.
 */
public
class ClassLibrary
implements ZipFileVisitor {


  /**
   * Store the name of the class library file.
   */
  protected String libraryName;

  /**
   * Store the names of all packages in that library.
   */
  protected String packageNames[];

  /**
   * Store the names of all classes in that library.
   */
  protected String classNames[];

  /**
   * Store the actual classes in the library.
   */
  protected Class classes[];

  /**
   * When this flag is true, scanning progress is reported to standard output.
   */
  protected boolean interactive = false;

  protected boolean dumpPackages = false;

  /**
   * This records the packages seen so far, so that each package is added to packageList only once.
   */
  protected Hashtable<String, String> packages = new Hashtable<String, String>();

  /**
   * These lists exist only while scanClassLibraryFile runs, and processZipEntry depends on them.
   */
  protected List<String> classList;
  protected List<String> packageList;

  /**
   * Cache for the filename of the core API classes zip/jar file.
   */
  protected static final String coreAPIfilename = JavaKit.getCoreApiZipFilename();




  public
  ClassLibrary() {
    // Index the core ApI classes zip file.
    this(coreAPIfilename);
  } // ctor




  /**
   * Scan the specified class library file (.zip/.jar file)
   * for its classes. The classes will be examined but not loaded
   * into the JVM.
   * @param classLibFilename - the filename of the classlibrary to load.
   *   The file must have been verified to exist.
   */
  public
  ClassLibrary (String classLibFilename) {
    // Use the non-interactive version for scanning.
    this(classLibFilename, false);
  } // ctor




  /**
   * Similar to ClassLibrary(String filename), but allows to specify
   * whether or not user interaction shall be included in the
   * scanning process of the class library file.
   * @param classLibFilename - the filename of the classlibrary to load.
   *   The file must have been verified to exist.
   * @param interactive - setting this to true has the effect that
   *   processing progress will be reported to the console output.
   */
  public
  ClassLibrary (String classLibFilename, boolean interactive) {
    this.interactive = interactive;

    // Only the file name is checked here; the file itself is not opened until the scan.
    FilenameFilter filter = new PatternFilenameFilter("*.zip", new String[] {"zip", "jar"});

    // The directory argument is null, so the filter is given only the name.
    if (!filter.accept(null, classLibFilename))
      throw new IllegalArgumentException("You did not specify a .zip or .jar file.");

    // Obtain the library name ('short' filename).
    libraryName = FileKit.baseFilename(classLibFilename);

    // Scan each zip entry of the class library.
    scanClassLibraryFile(classLibFilename);
  } // ctor(String classlibFilename, boolean interactive)






  public String
  getLibraryName() {
    return libraryName;
  }




  public String[]
  getPackageNames() {
    return packageNames;
  }




  public String[]
  getClassNames() {
    return classNames;
  }




  /**
   * Obtain the Class objects of all classes in the class library.
   * The result is computed on first call and cached afterwards.
   * @return array of class objects, in the same order as the
   *  class names returned by getClassNames().
   */
  public Class[]
  getClasses() {
    // The result is cached after the first call, so classes added or failing later are not
    // retried.
    if (classes != null)
      return classes;

    // Allocate local storage for the Classes.
    classes = new Class[getClassCount()];

    // Try to load each class. If unable, leave a null object in its
    // place.
    for (int i = 0; i < classNames.length; i++) {
      // Class.forName loads and initialises each class, which runs its static initialisers.
      String className = classNames[i];

      // Try to load that class of the class library.
      try
        { classes[i] = Class.forName(className);
        }
      catch (ClassNotFoundException cnfe)
        { System.err.println("Couldn't load class "+className+" !");
          // A null entry keeps the array index aligned with classNames. Only
          // ClassNotFoundException is caught here.
          classes[i] = null;
        } // catch
    } // for (all classes)

    return classes;
  }




  public int
  getClassCount() {
    return classNames.length;
  }




  public int
  getPackageCount() {
    return packageNames.length;
  }




  private void
  applicationMain (String[] args) {
    String zipFilename = null;

    // If the user provided no args, then this indicates "load J2SDKs"
    // version-specific core API class library.
    if (args.length == 0) {
      // With no arguments, the core API archive is scanned.
      zipFilename = JavaKit.getCoreApiZipFilename();
    } // if
    else
      zipFilename = args[0];

    // Check for any additional cmd line arg.
    if (args.length == 2) {
      String anArg = args[1];
      // This takes effect only when "-packages" is the second argument; it then prints package
      // names instead of class names.
      if (anArg.equals("-packages")) {
        dumpPackages = true;
        packages =  new java.util.Hashtable<String, String>();
      }
    }

    // Passing true makes this scan report its progress to the console.
    ClassLibrary classLib = new ClassLibrary(zipFilename, true);

    // Dump contents.
    String names[] = classLib.getClassNames();
    // Attention: If we dump packages, then we don't dump names any more!
    if (dumpPackages)
      names = classLib.getPackageNames();

    for (String aName : names)
      System.out.println(aName);
  } // applicationMain




  public void
  scanClassLibraryFile (String filename) {
    // Fresh lists are made for each scan.
    classList = new ArrayList<String>();
    packageList = new ArrayList<String>();

    if (interactive)
      System.out.println("Scanning "+StringKit.quoted(filename));

    // Access each class in the .zip file.
    try {
      // ZipKit calls processZipEntry once for each entry in the archive.
      ZipKit.scanZipUsing(filename, this);
    }
    catch (IOException ioe) {
      // The IOException is printed and then replaced by a FatalException, so callers never see an
      // IOException.
      System.out.println("ClassLibrary error: ZipKit.scanZipUsing() failed with "+ioe);
      throw new FatalException("<No Explanation>");
    }

    if (interactive)
      System.out.println("Sorting classes...");

    // Sort our array lists of strings.
    Collections.sort(classList);
    // Both arrays end up sorted, so getClassNames and getPackageNames return names in alphabetical
    // order.
    Collections.sort(packageList);

    // Convert lists into array.
    int numClasses  = classList.size();
    int numPackages = packageList.size();
    if (interactive) {
      System.out.println("Number of classes: " +numClasses);
      System.out.println("Number of packages: "+numPackages);
    } // if

    // Allocate memory for arrays.
    classNames = new String[numClasses];
    packageNames = new String[numPackages];
    // Copy arrays.
    for (int i = 0; i < numClasses; i++)
      classNames[i] = (String)classList.get(i);
    for (int i = 0; i < numPackages; i++)
      packageNames[i] = (String)packageList.get(i);

    // Clean up.
    packageList = null;
    // The lists are dropped after being copied, so calling processZipEntry outside a scan throws
    // NullPointerException.
    classList = null;
  } // scanClassLibraryFile




  /**
   * This method is called by the ZipKit class when an entry of the
   * zip file is accessed.
   * @param inputStream the stream to the contents of the
   *   zip file entry.
   * @return either true or false, ClassLibrary always returns false.
   */
  public boolean
  processZipEntry (ZipEntry entry, InputStream inputStream) {
    // Entries that are not class files are skipped; resources and directories contribute nothing.
    String entryName = entry.getName();
    // For example, "java/util/Map.class" loses its six-character suffix and becomes
    // "java.util.Map".
    if (!entryName.endsWith(".class"))
      return false;

    // Get the class name by stripping the ".class" suffix.
    String className = StringKit.leftString(entryName, -6);

    // Turn the path separators into package separators.
    className = className.replace('/', '.');

    // Handle package name. Extract package name (if any) from the
    // class name and filter out duplicates.
    String packageName = JavaKit.packageName(className);

    // Classes in the unnamed package are skipped.
    if (packageName.equals(""))
      return false;

    // If the package has not been encountered yet, register it.
    Object encountered = packages.put(packageName, packageName);
    // The package is registered before inner classes are filtered out, so a package holding only
    // inner classes is still listed.
    if (encountered == null) {
      packageList.add(packageName);
    }

    // Register the class.

    // Store the fully qualified class name.
    // Sort out any inner classes. They'll contain a "$".
    if (className.indexOf("$") != -1)
      return false;
    // Only top-level classes with a named package reach this list.
    classList.add(className);

    // Return request to NOT copy the entity to a file
    // on the disk.
    return false;
  } // processZipEntry




  /**
   * Method for direct execution of the class library scanning/dumping
   * version operation. If no parameter is specified, the J2SDK
   * 'core API' set will be scanned.
   */
  public static void
  main (String args[]) {
    // The no-argument constructor scans the core API before the arguments are looked at.
    ClassLibrary cl = new ClassLibrary();
    // applicationMain builds its own ClassLibrary, and that one is what it prints.
    cl.applicationMain(args);
  } // main


}
