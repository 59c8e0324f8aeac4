package org.lv.lego.java.util;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Collections;
import java.util.Comparator;
import java.util.EventListener;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;
import java.util.jar.JarOutputStream;
import java.util.logging.Logger;
import java.util.zip.ZipFile;

import org.lv.applets.Qix;
import org.lv.lego.adt.generic.maps.Cache;
import org.lv.lego.adt.generic.maps.TwoWayLUT;
import org.lv.lego.adt.jdk.maps.MapKit;
import org.lv.lego.comparators.GenericComparator;
import org.lv.lego.filesystem.dirs.DirKit;
import org.lv.lego.filesystem.dirs.DirectoryVisitor;
import org.lv.lego.filesystem.files.zip.ZipKit;
import org.lv.lego.java.constants.JavaClasses;
import org.lv.lego.java.exceptions.RuntimeClassNotFoundException;
import org.lv.lego.java.jvm.JVMKit;
import org.lv.lego.lowlevel.ArrayKit;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;
import org.lv.lego.text.StringKit;

/**
 * Utility methods for working with the Java language (as opposed to its use to
 * solve generic problems, especially "meta"-utilities tied to the language).
 */
public final class JavaKit implements Testable {
	static private final Logger LOG = Logger.getLogger(JavaKit.class.getName());
	
	/** Warning level of the package classes cache. */
	private static final int CACHE_WARN_LEVEL_PACKAGECLASSES = 200;
	
	private static Cache<String, TwoWayLUT<String, String>> packageClassesCache;
	
	private static final String[] NO_IMPORTS = new String[0];

	private static final boolean DEBUGGING = false;
	
	static Map<String, String> classes; // short and full names -> full name
	static {
		classes = new Hashtable<String, String>();
		
		for (String fullClassName : JavaClasses.javaClasses) {
			String shortClassName = shortClassName(fullClassName);
			
			classes.put(fullClassName, fullClassName);
			classes.put(shortClassName, fullClassName);
		}
	}
	
	/**
	 * Get the Java Class object for the name, if possible. Delegates to
	 * classForName(String, String[]), with only an empty array as the second
	 * argument, inferring nothing from imports. Useful for "explicit"
	 * class qualification, e.g., "java.util.Vector".
	 */
	static public Class classForName(String typeName) {
		return classForName(typeName, NO_IMPORTS);
	}
	
	/**
	 * Get the Java Class object for the name, if possible. Delegates to
	 * classForName(String, String[], ClassLoader), with only an empty array as
	 * the second argument, inferring nothing from imports. Useful for "explicit"
	 * class qualification, e.g., "java.util.Vector".
	 */
	static public Class classForName(String typeName, ClassLoader classLoader) {
		return classForName(typeName, NO_IMPORTS, classLoader);
	}
	
	/**
	 * Get the Java Class object for the name, if possible. Useful for non-explicit
	 * class qualification, e.g., "Vector".
	 * 
	 * <br>
	 * Also handles short names, long names and array notation
	 * (<code>int[]</code>). The one case that won't be handled is when two or
	 * more of the packages in <code>imports</code> provide a class with the same
	 * classname as <code>typeName</code>.
	 * <p>
	 * Handles primitives -- passing in <code>"double"</code> will cause
	 * <code>double.class</code> to be returned.
	 * 
	 * @param token   A short or long name.
	 * @param imports An array of "import" identifiers; each either ends with
	 *                <code>.*</code> or is an explicit classname.
	 */
	static public Class<?> classForName(final String token, String[] imports) {
		return classForName(token, imports, JavaKit.class.getClassLoader());
	}

	/**
	 * Get the Java Class object for the name, if possible. Useful for non-explicit
	 * class qualification, e.g., "Vector".
	 * 
	 * <br>
	 * Also handles short names, long names and array notation
	 * (<code>int[]</code>). The one case that won't be handled is when two or
	 * more of the packages in <code>imports</code> provide a class with the same
	 * classname as <code>typeName</code>.
	 * <p>
	 * Handles primitives -- passing in <code>"double"</code> will cause
	 * <code>double.class</code> to be returned.
	 * 
	 * @param typeName    A short or long name.
	 * @param imports     An array of "import" identifiers; each either ends with
	 *                    <code>.*</code> or is an explicit classname.
	 * @param classLoader the loader to use, or null for the bootstrap loader
	 */
	static public Class<?> classForName(String typeName, String[] imports, ClassLoader classLoader) {
		ParamKit.checkNonNull(typeName, "typeName");
		ParamKit.checkNonEmpty(typeName, "typeName");

		if (typeName.equals("void"))
			return void.class;
		
		Class<?> primitiveType = JavaLanguageKit.primitives.get(typeName);
		if (primitiveType != null)
			return primitiveType;
		
		String fullyQualifiedClassName = JavaLanguageKit.fullyQualifiedClassName(typeName, imports);
		if (fullyQualifiedClassName != null)
			typeName = fullyQualifiedClassName;
		
		if (typeName.endsWith("[]"))
			typeName = JVMKit.mapJavaTypeNameToJVMTypeName(typeName);
		
		try {
			return Class.forName(typeName, false, classLoader);
		} catch (ClassNotFoundException noSuchClass) {
			throw new RuntimeClassNotFoundException(noSuchClass);
		}
	}

	/**
	 * Return the long name that the argument possibly represents, inferring
	 * nothing from imports. See
	 * {@link JavaLanguageKit#fullyQualifiedClassName(String, String[])} for more
	 * details.
	 */
	static public String fullyQualifiedClassName(String className) {
		return JavaLanguageKit.fullyQualifiedClassName(className, NO_IMPORTS);
	}

	/** Number of dot-separated levels in the package name. */
	static public int packageDepth(String packageName) {
		int levels = StringKit.countOccurrencesOfCharIn(packageName, '.');
		return levels + 1;
	}

	/**
	 * Return the package name only, via Class object.
	 * 
	 * @see #packageName(String, boolean)
	 * @see #packageName(String)
	 */
	static public String packageName(final Class<?> aClass) {
		return packageName(aClass.getName());
	}

	/**
	 * Return the package name, even if given a short name.
	 * 
	 * @param className a fully qualified classname, which may be an array
	 * @see #packageName(String, boolean)
	 */
	static public String packageName(final String className) {
		return packageName(className, true);
	}

	/**
	 * Return the package name only. For example, for the String
	 * <code>java.lang.reflect.Array</code>, return <code>java.lang.reflect</code>.
	 * 
	 * @param className         a fully qualified classname, which may be an array
	 * @param handleShortNames  true if the name may be a short name
	 */
	static public String packageName(final String className, boolean handleShortNames) {
		String name = className.startsWith("[") ? normalizedClassName(className) : className;
		int lastDotPos = name.lastIndexOf(".");
		if (lastDotPos != -1) { // FQ name found
			String packageName = name.substring(0, lastDotPos);
			return packageName;
		}

		if (JavaLanguageKit.isPrimitive(className)) {
			return "<primitive>";
		}

		String fullName = className;
		if (handleShortNames) {
			fullName = fullyQualifiedClassName(className);
			if (fullName != null) {
				return packageName(fullName);
			}
		}

		return "?? UNKNOWN PACKAGE ?? :" + className;
	}

	/**
	 * Get a user-friendly String of the classname using this format:
	 * "<code>ActionEvent (java.awt.event.ActionEvent)</code>".
	 */
	static public String friendlyClassName(Class<?> aClass) {
		return friendlyClassName(aClass.getName());
	}

	/**
	 * Get a user-friendly String of the classname using this format:
	 * "<code>ActionEvent (java.awt.event.ActionEvent)</code>".
	 * 
	 * @param fullClassName Must be fully qualified.
	 */
	static public String friendlyClassName(String fullClassName) {
		if (fullClassName.indexOf('.') == -1) // Unqualified; probably primitive
			return fullClassName;
		return shortClassName(fullClassName) + " (" + fullClassName + ")";
	}

	/** Similar to shortClassName, but takes a Class object instead. */
	static public String shortClassName(Class<?> aClass) {
		return shortClassName(aClass.getName());
	}

	/** Handles array JVM type descriptors. */
	static public String shortClassName(String fullyQualifiedClassName) {
		fullyQualifiedClassName = normalizedClassName(fullyQualifiedClassName);

		int dotPos = fullyQualifiedClassName.lastIndexOf('.');
		if (dotPos == -1)
			return fullyQualifiedClassName;

		String remainder = fullyQualifiedClassName.substring(dotPos + 1);
		if (!remainder.endsWith(";"))
			return remainder;

		return StringKit.chopTail(remainder, 1);
	}

	/** Handles array JVM type descriptors. */
	static public String normalizedClassName(Class<?> aClass) {
		return normalizedClassName(aClass.getName());
	}

	/** Handles array JVM type descriptors. */
	static public String normalizedClassName(String className) {
		if (className.charAt(0) == '[') {
			className = JVMKit.mapJVMTypeDescriptorToJavaTypeName(className);
		}
		return className;
	}

	/**
	 * Return true if the method name corresponds to one that understands adding or
	 * removing a Listener of some kind.
	 */
	static public boolean isLegalListenerManagementMethodName(String methodName) {
		if (!methodName.endsWith("Listener"))
			return false;

		if (methodName.startsWith("add")) {
			if (methodName.length() <= "add".length() + "Listener".length())
				return false;
		} else if (methodName.startsWith("remove")) {
			if (methodName.length() <= "remove".length() + "Listener".length())
				return false;
		} else {
			return false;
		}

		return true;
	}
	
	/**
	 * Key to the zip file containing Java's core API .class files. For Mac, this
	 * returns "[java.home]/../Classes/classes.jar". For everybody else, it
	 * returns "[java.home]/lib/rt.jar".
	 */
	static public String getCoreApiZipFilename() {
		String javaHome = System.getProperty("java.home", "/java");
		String coreAPIfilename;

		if (RuntimeKit.isRunningOnMac()) {
			coreAPIfilename = javaHome + "/../Classes/classes.jar";
		} else {
			coreAPIfilename = javaHome + "/lib/rt.jar";
		}
		return new File(coreAPIfilename).exists() ? coreAPIfilename : org.lv.lego.java.jre.JrtKit.runtimeJar().getPath(); // Java 9+: no rt.jar
	}
	
	/** Return a list of the jar file names in $JAVA_HOME/lib/ext, or null if there is no such directory. */
	static public List<String> getExtensionJars() {
		String javaHome = System.getProperty("java.home", "/java");
		String extDirName = javaHome + "/lib/ext";
		if (!DirKit.dirExists(extDirName))
			return null;

		List<String> jarsFilenames = DirKit.dir(extDirName);
		return jarsFilenames;
	}
	
	/**
	 * Invokes System.getProperty("java.class.path"). Raises IllegalStateException if
	 * the CLASSPATH isn't defined.
	 * <p>
	 * Note: Doesn't discover JARs that are referenced from other JARs that are in
	 * the CLASSPATH.
	 */
	static public String[] getClassPath() {
		String classPath = System.getProperty("java.class.path");
		if (classPath == null)
			throw new IllegalStateException("CLASSPATH not defined in System properties!");

		String[] paths = StringKit.wordsOf(classPath, File.pathSeparator);
		return paths;
	}

	/** Returns getClassPath() & checks for identical element equality. */
	static public boolean isInClassPath(String pathname) {
		return isInClassPath(pathname, false);
	}

	/**
	 * Returns getClassPath() & checks for equality of elements or subdirectories of
	 * elements if <code>deep==true</code>. The check is non-case-sensitive.
	 * <p>
	 * Note: Doesn't discover JARs that are referenced from other JARs that are in
	 * the CLASSPATH.
	 * 
	 * @see DirKit#dirs(String, boolean)
	 */
	static public boolean isInClassPath(String pathName, boolean deep) {
		pathName = pathName.toLowerCase();

		String[] paths = getClassPath();
		for (String element : paths) {
			String classPathLocation = element.toLowerCase();

			if (classPathLocation.equals(pathName)) {
				return true;
			}

			if ((deep) && (!classPathLocation.endsWith(".jar"))) {
				List<String> subDirs = DirKit.dirs(classPathLocation, true);
				if (subDirs.contains(pathName))
					return true;
			}
		}

		return false;
	}

	/**
	 * packageName := "java.lang.reflect" Looks in lib/rt.jar first, then
	 * CLASSPATH.<br>
	 * Returns instanceof <code>java.util.zip.ZipFile</code> or
	 * <code>java.io.File</code>, or null if not found.
	 * 
	 * @throws IOException
	 */
	static public Object getPathToPackage(final String packageName) throws IOException {
		Object pathToPackage = null;
		String packagePathInFileSystem = packageName.replace('.', File.separatorChar);

		List<String> paths = getFullClassPath();
		String archiveDirectory = packageName.replace('.', '/') + "/";

		for (String classPathItem : paths) {
			if (ZipKit.isZipFile(classPathItem)) {
				boolean containsDir;
				String jarArchive = classPathItem;

				containsDir = ZipKit.zipFileContainsDir(jarArchive, archiveDirectory);
				if (containsDir) {
					pathToPackage = new ZipFile(classPathItem);
					break;
				}
				continue;
			}

			if (classPathItem.equals(".")) {
				classPathItem = new File(".").getCanonicalPath();
			}

			String directoryName = classPathItem + File.separator + packagePathInFileSystem;
			if (DirKit.dirExists(directoryName)) {
				pathToPackage = new File(directoryName);
				break;
			}
		}

		return pathToPackage;
	}

	/**
	 * Returns every CLASSPATH item plus the following:
	 * 
	 * <ol>
	 * <li>one more, first, for the core API class files
	 * <li>every jar file in the extension directory lib/ext
	 * </ol>
	 * <p>
	 * Note: Doesn't discover JARs that are referenced from other JARs that are in
	 * the CLASSPATH.
	 */
	static public List<String> getFullClassPath() {
		List<String> paths = new ArrayList<String>();
		List<String> pathStrings;

		pathStrings = Arrays.asList(getClassPath());
		paths.addAll(pathStrings);
		paths.add(0, getCoreApiZipFilename());

		List<String> extensionJars = getExtensionJars();
		if (extensionJars != null)
			paths.addAll(extensionJars);

		return paths;
	}

	/**
	 * Maps short names to fully qualified names of all classes in the package.<br>
	 * Looks in lib/rt.jar first, then CLASSPATH. Results are cached.
	 */
	static public TwoWayLUT<String, String> getPackageClasses(String packageName) {
		if (packageClassesCache != null) {
			TwoWayLUT packageClasses = packageClassesCache.get(packageName);
			if (packageClasses != null) {
				return packageClasses;
			}
		} else {
			packageClassesCache = new Cache<String, TwoWayLUT<String, String>>("JavaKit.getPackageClasses",
					CACHE_WARN_LEVEL_PACKAGECLASSES);
		}

		Object pathToPackage = null;
		try {
			pathToPackage = getPathToPackage(packageName);
		} catch (IOException exception) {
			exception.printStackTrace();
			return null;
		}

		TwoWayLUT<String, String> classList = new TwoWayLUT<String, String>();
		DirectoryVisitor directoryVisitor = new ClassFinder(classList, packageName);

		if (pathToPackage instanceof File) {
			DirKit.scanDirUsing((File) pathToPackage, directoryVisitor);
		} else if (pathToPackage instanceof ZipFile) {
			try {
				ZipKit.scanZipDirUsing((ZipFile) pathToPackage, packageName.replace('.', '/') + "/", directoryVisitor);
			} catch (IOException exception) {
				exception.printStackTrace();
			}
		}

		packageClassesCache.put(packageName, classList);
		return classList;
	}

	static class ClassFinder implements DirectoryVisitor {
		private final TwoWayLUT classList;
		private final String packageName;

		ClassFinder(TwoWayLUT classList, String packageName) {
			this.classList = classList;
			this.packageName = packageName;
		}

		/**
		 * @see org.lv.lego.filesystem.dirs.DirectoryVisitor#processFile(File)
		 */
		public boolean processFile(File file) {
			String className = file.getName();

			if (!className.endsWith(".class")) {
				return false;
			}

			String classPath = file.getPath();
			classPath = StringKit.chopTail(classPath, ".class");
			classPath = classPath.replace('\\', '.');
			classPath = classPath.replace('/', '.');

			/* trim off possible prefix */
			String fullyQualifiedClassName = classPath;
			int packageIndex = fullyQualifiedClassName.indexOf(packageName);
			fullyQualifiedClassName = fullyQualifiedClassName.substring(packageIndex);

			className = JavaKit.shortClassName(fullyQualifiedClassName);

			/* skip anonymous classes, use the nested part of named nested classes */
			if (className.indexOf('$') != -1) {
				int dollarIndex = className.indexOf('$');
				char charAfterDollar = className.charAt(dollarIndex + 1);
				if (Character.isDigit(charAfterDollar)) {
					return false;
				}

				className = className.substring(dollarIndex + 1);
			}
			classList.put(className, fullyQualifiedClassName);

			return false;
		}

		/**
		 * @see org.lv.lego.filesystem.dirs.DirectoryVisitor#processSubdirectory(File)
		 */
		public boolean processSubdirectory(File dir) {
			return false; // Don't bother looking in subdirectories
		}

	}

	/**
	 * For given long class name, return a stream to specific bytes. Handles
	 * "nested" classes. For example,
	 * <code>tests.Testable$TestStyleTest</code>.
	 */
	@Deprecated
	static public InputStream getClassAsInputStream_old(String fullyQualifiedClassName) throws IOException {
		InputStream inputStream = null;
		String packageName = packageName(fullyQualifiedClassName);
		String className = shortClassName(fullyQualifiedClassName);

		Object pathToPackage = getPathToPackage(packageName);

		try {
			if (pathToPackage instanceof File) {
				File packageDir = (File) pathToPackage;
				File classFile = new File(packageDir, className + ".class");
				inputStream = new FileInputStream(classFile);
			} else if (pathToPackage instanceof ZipFile) {
				ZipFile zipFile = (ZipFile) pathToPackage;
				String jarEntryName = fullyQualifiedClassName.replace('.', '/');
				jarEntryName += ".class";
				inputStream = ZipKit.zipLocate(zipFile.getName(), jarEntryName);
			}
		} catch (IOException ioException) {
			LOG.warning("for " + className + ", threw:\n" + ioException);
			throw ioException;
		}

		if (inputStream == null) {
			LOG.warning("Couldn't find .class InputStream for " + fullyQualifiedClassName);
			return null;
		}

		return inputStream;
	}

	/**
	 * Returns a stream to specific bytes, via the system class loader. Handles
	 * "nested" classes. For example, <tt>tests.Testable$TestStyleTest</tt>.
	 * <p>
	 * The caller is responsible for closing the stream.
	 * 
	 * @see #getClassAsInputStream_old(String)
	 */
	static public InputStream getClassAsInputStream(String fullyQualifiedClassName) throws IOException {
		String classAsResourceName = fullyQualifiedClassName.replace('.', '/');
		classAsResourceName += ".class";
		InputStream inputStream = ClassLoader.getSystemResourceAsStream(classAsResourceName);

		if (inputStream == null) {
			throw new IOException(".class image not found for " + fullyQualifiedClassName);
		}
		return inputStream;
	}

	/**
	 * Strips package prefixes from every dotted word, keeping each such word from
	 * its first capital letter on. The delimiters are kept untouched.
	 */
	static public String stripAllPackageNames(String methodSignature) {
		StringTokenizer st;
		st = new StringTokenizer(methodSignature, " (),", true);

		StringBuffer buffer = new StringBuffer();
		while (st.hasMoreTokens()) {
			String word = st.nextToken();

			if (word.indexOf('.') != -1) {
				int capitalPos = StringKit.indexOfCapital(word);
				if (capitalPos != -1) {
					word = word.substring(capitalPos);
				}
			}
			buffer.append(word);
		}

		return buffer.toString();
	}

	/**
	 * Given a filename to a ".class" or ".java" file, return a String with a fully
	 * qualified dot-delimited class name. For instance,
	 * <code>J:\classes\org\lv\Test.class</code> will return
	 * <code>org.lv.Test</code>.
	 * <p>
	 * This method starts at the rightmost node and moves left, looking for the
	 * leftmost base of "com", "org", "edu" or "net" (in any case). Otherwise, null is
	 * returned, so that the classname doesn't pick up an arbitrary directory of
	 * the pathname.
	 * 
	 * @param filename the path to the file.
	 */
	static public String filenameToFullyQualifiedClassName(String filename) {
		/* drop "./" segments */
		filename = StringKit.chopSubstring(filename, "." + File.separatorChar);

		if (filename.endsWith(".class")) {
			filename = StringKit.chopTail(filename, ".class");
		}

		if (filename.endsWith(".java")) {
			filename = StringKit.chopTail(filename, ".java");
		}

		/* slashes to dots */
		filename = filename.replace(File.separatorChar, '.');

		int subDirPos = filename.lastIndexOf('.');
		String fullyQualifiedClassName = null;

		while (subDirPos != -1) {
			int nextDotPos;
			String packageBranchName;

			nextDotPos = filename.lastIndexOf('.', subDirPos - 1);
			if (nextDotPos != -1) {
				packageBranchName = filename.substring(nextDotPos + 1, subDirPos);
			} else {
				packageBranchName = filename.substring(0, subDirPos);
			}

			if (packageBranchName.equalsIgnoreCase("com") || packageBranchName.equalsIgnoreCase("org")
					|| packageBranchName.equalsIgnoreCase("edu") || packageBranchName.equalsIgnoreCase("net")) {
				// keep going: a package may hold a "net" (org.apache.commons.net), the base is the leftmost
				fullyQualifiedClassName = filename.substring(nextDotPos + 1);
			}

			subDirPos = nextDotPos;
		}

		return fullyQualifiedClassName;
	}
	
	/**
	 * Formats a value for display: quotes characters and strings, and lists maps,
	 * hash sets and arrays.
	 */
	static public String prettifyValue(Object value) {
		if (value == null)
			return "null";

		Class<?> valueType = value.getClass();

		if (valueType == Character.class)
			return "'" + value + "'";

		if (value instanceof String) {
			String aString = (String) value;
			if (aString.indexOf('\t') != -1) {
				aString = StringKit.replaceAllOf(aString, "\t", "\\t");
			}
			return "\"" + aString + "\"";
		}

		if (value instanceof Map && !(value instanceof TreeMap)) {
			Map map = (Map) value;
			return toString(map);
		}

		if (value instanceof HashSet) {
			Set set = (Set) value;
			return toString(set);
		}

		if (value.getClass().isArray())
			return ArrayKit.arrayToString(value);
		
		String prettyString = null;
		if (TypeKit.classHasPublicMethod(valueType, "toString", ReflectionKit.NOARG_TYPE_LIST))
			prettyString = value.toString();
		else
			prettyString = valueType.getName();

		if (prettyString.indexOf('@') != -1) // drop identity hash
			prettyString = StringKit.chopTailAt(prettyString, '@');

		return prettyString;
	}
	
	/**
	 * Search byte array for declared package. Only a "package " at the start of a
	 * line counts.
	 */
	static public String getDeclaredPackageForSource(byte[] source) {
		String packageName = "<BUG in JavaKit.getDeclaredPackageForSource()>";
		int filePtr = 0;

		while (true) {
			boolean stillTryingToFindPackageDeclaration = false;
			int packageDeclarationPos = StringKit.indexOf("package ", source, filePtr);

			if (packageDeclarationPos == -1) { // no package decl

				return "<default package>";
			}

			if ((packageDeclarationPos > 0) && (source[packageDeclarationPos - 1] != '\n')) {
				/*
				 * Not at the start of a line, so not a package declaration
				 */

				filePtr = packageDeclarationPos + 1;
				stillTryingToFindPackageDeclaration = true;
			} else {
				int statementEnd = StringKit.indexOf(";", source, packageDeclarationPos);
				int packageNamePos = packageDeclarationPos + 8; // "package " is 8 chars
				int packageNameLen = statementEnd - packageNamePos;
				packageName = new String(source, packageNamePos, packageNameLen);

				if (packageName.indexOf("\n") != -1) {
					filePtr = statementEnd;
					stillTryingToFindPackageDeclaration = true;
				} else {
					break;
				}
			}

			if (!stillTryingToFindPackageDeclaration) {
				break;
			}
		}

		return packageName;
	}
	
	/**
	 * Convert a camel case variable name into an upper case constant name, with
	 * an underscore before each inner capital.
	 * @param varName
	 */
	static public String convertVariableNameToConstantName(String varName) {
		StringBuilder sb = new StringBuilder();
		int from=0;
		int previousFrom = 0;

		while ((from = StringKit.indexOfCapital(varName, previousFrom+1)) != -1) {
			String word = varName.substring(previousFrom, from);
			word = word.toUpperCase();

			sb.append(word);
			sb.append('_');

			previousFrom = from;
		}

		{
			String word = varName.substring(previousFrom);
			word = word.toUpperCase();

			sb.append(word);
		}
		
		return sb.toString();
	}

	/**
	 * One-line listing of the map's entries, sorted by key.
	 */
	static public String toString(Map<?,?> map) {
		return toString(map, false, false);
	}

	/**
	 * Listing of the map's entries as "key=value", sorted by key, optionally
	 * numbered and one per line.
	 */
	static public String toString(Map<?,?> map, boolean newLine, boolean numbered) {
		List<?> sortedKeys = MapKit.sortedKeys(map);
		StringBuffer sb = new StringBuffer();

		Iterator<?> inOrderKeys = sortedKeys.iterator();
		int keyIndex = 1;

		while (inOrderKeys.hasNext()) {
			Object someKey = inOrderKeys.next();
			Object someVal = map.get(someKey);

			if (numbered) {
				sb.append(keyIndex);
				sb.append(": ");
			}

			sb.append(someKey.toString());
			sb.append("=");

			if (someVal != null) {
				sb.append(someVal.toString());
			} else {
				sb.append("<null>");
			}

			if (inOrderKeys.hasNext()) {
				if (newLine) {
					sb.append('\n');
				} else {
					sb.append(", ");
				}
			}
			keyIndex++;
		}

		return sb.toString();
	}

	/**
	 * One-line listing of the set's elements, sorted.
	 * @param set
	 */
	static public String toString(Set<?> set) {
		return toString(set, false);
	}

	/**
	 * Listing of the set's elements, sorted naturally if comparable, otherwise by
	 * a generic comparator.
	 * @param set
	 * @param newLine true to put each element on its own line
	 */
	static public String toString(Set<?> set, boolean newLine) {
		List sortedElements = new ArrayList(set);

		if (set.size() > 0) {
			Object setElement = sortedElements.get(0);
			if (setElement instanceof Comparable) {
				Collections.sort(sortedElements);
			} else {
				Comparator genericComparator = GenericComparator.SINGLETON;
				Collections.sort(sortedElements, genericComparator);
			}
		}

		StringBuffer sb = new StringBuffer();
		sb.append("{");

		Iterator<?> orderedSetIterator = sortedElements.iterator();

		while (orderedSetIterator.hasNext()) {
			Object anObject = orderedSetIterator.next();

			sb.append(anObject.toString());

			if (orderedSetIterator.hasNext()) {
				if (newLine) {
					sb.append('\n');
				} else {
					sb.append(", ");
				}
			}
		}
		sb.append("}");

		return sb.toString();
	}

	/**
	 * Check that classes are declared in the same package hierarchy:
	 * <ul>
	 * <li>Both names must have at least two dots.</li>
	 * <li>Both must have same first two identifiers.</li> </ul>
	 * @param classA
	 * @param classB 
	 */
	static public boolean declaredInSamePackageHierarchy(final Class<?> classA, final Class<?> classB) {
		String classAName = classA.getName();
		String classBName = classB.getName();
		return declaredInSamePackageHierarchy(classAName, classBName);
	}

	/**
	 * Check that classes are declared in the same package hierarchy:
	 * <ul>
	 * <li>Both names must have at least two dots.</li>
	 * <li>Both must have same first two identifiers.</li> </ul>
	 * @param classAName 
	 * @param classBName 
	 */
	static public boolean declaredInSamePackageHierarchy(String classAName, String classBName) {
		if (StringKit.countOccurrencesOfCharIn(classAName, '.') < 2) {
			throw new IllegalArgumentException("Package name doesn't indicate at least two levels: " + classAName);
		}
		if (StringKit.countOccurrencesOfCharIn(classBName, '.') < 2) {
			throw new IllegalArgumentException("Package name doesn't indicate at least two levels: " + classBName);
		}
		String[] partsA = StringKit.wordsOf(classAName, ".");
		String[] partsB = StringKit.wordsOf(classBName, ".");

		for (int i = 0; i < 2; i++) {
			if (!partsA[i].equals(partsB[i])) {
				return false;
			}
		}

		return true;
	}
	
	/**
	 * Use the calling class to imply the scope distance to a target [callee] class.
	 * @param usingType       is the caller's class. 
	 * @param declaringType   is the target being called.
	 * @return 2 for the same class, 4 for a subclass, 0 for the same package, 1 otherwise
	 */
	static public int impliedScopeDistance(Class<?> usingType, Class<?> declaringType) {
		if (usingType == null || declaringType == null) {
			throw new IllegalArgumentException("Type parameter cannot be null.");
		}
		
		if (usingType == declaringType) {
			return 2;
		}
		
		if (declaringType.isAssignableFrom(usingType)) {
			return 4;
		}
		
		String usingTypePackageName = packageName(usingType);
		String declaringTypePackageName = packageName(declaringType);
		
		if (usingTypePackageName.equals(declaringTypePackageName)) {
			return 0;
		}
		
		return 1;
	}
	
	/**
	 * @param typeName
	 * @return <code>true</code> if the type name is "long" or "double", <code>false</code> otherwise.
	 */
	static public boolean isPrimitiveLongOrDouble(String typeName) {
		if (!(typeName.equals("long") || typeName.equals("double"))) {
				return false;
		}
		return true;
	}
	
	/**
	 * Returns the enum constant's name without the prefix derived from its
	 * class's name (in constant naming convention) and the following separator.
	 */
	static public String shortEnumName(Enum constant) 
	{
		Class enumClass = constant.getClass();
		String enumClassName = shortClassName(enumClass.getName());
		
		String asConstantName = JavaKit.convertVariableNameToConstantName(enumClassName);
		String constantName = constant.name();

		if (!constantName.startsWith(asConstantName)) {
			throw new IllegalArgumentException(
					"Constant " + constant + " does not start with " + asConstantName);
		}

		int prefixLength = asConstantName.length();
		return constantName.substring(prefixLength + 1);
	}

	/** main test suite */
	public static void main(String[] args) {
		JavaKit testInstance = new JavaKit();
		testInstance.z_generateSelfTestReport(new SelfTestPrintStream(JavaKit.class), true);
	}
	
	/** @see Testable#z_generateSelfTestReport(SelfTestPrintStream, boolean) */
	public void z_generateSelfTestReport(SelfTestPrintStream out, boolean interactiveTest) {
		Object[] argumentValues;
		Class[] argumentTypes;
		Object[] classArgumentValues;
		
		argumentValues = new Object[] {
				"void",
						
				"java.lang.String", 
				  	"java.awt.Panel", 
				  	"java.awt.geom.Point2D.Double", 
				/* partially qualified */
				"ZipInputStream", "Kit", "org.lv.lego.text.TextBlock",
				"Sorting",
				"com.objectspace.jgl.algorithms.Sorting",
				"com.objectspace.jgl.DList.DNode",
				/* no such class */
				"abracada", "public", "private", "final", "static", "synchronized",
				"transient", "volatile", "void", "if", "for", "while", "throws",
				/* array notation */
				"int", "int[]", "int[][]", "[I", "[[I", "[Ljava.lang.Object;",
				/* primitives */
				"byte", "short", "long", "double", "Integer", "Color",
				"String", "String[]",
				/* package names */
				"java.lang", "java.lang.reflect", "javax.swing", "java.beans.beancontext",
				"java.lang.Object", "java.lang.Object[]",
				"javax.swing.JButton",
				"org.lv.lego.Kit",
				"abracada", 
				/* illegal identifiers */
				"$aha", "@aha", "0aha", "#aha",
				
				/* operators */
				"==", ">>>", "*^", "+",
				/* degenerate cases */
				"[]", ".", 
				"", 
		};
		
		argumentTypes = new Class[] { String.class };
		out.testStaticMethod("classForName", argumentTypes, argumentValues);
		out.testStaticMethod("fullyQualifiedClassName", argumentTypes, argumentValues);
		out.testStaticMethod("packageName", argumentTypes, argumentValues);
		out.testStaticMethod("shortClassName", argumentTypes, argumentValues);
		out.testStaticMethod("friendlyClassName", argumentTypes, argumentValues);
		
		argumentValues = new Object[] {
				new Object[]{ "int", new String[0] },
				new Object[]{ "int[]", new String[0] },
				new Object[]{ "void", new String[] { "org.lv.lego.*" } },
				new Object[]{ "Color", new String[0] },
				new Object[]{ "String[]", new String[] { "org.lv.lego.*" } },
				new Object[]{ "ZipInputStream", new String[0] },
				new Object[]{ "Package", new String[0] },
				new Object[]{ "Robot", new String[0] },
				new Object[]{ "Kit", new String[0] },
				
				/* "Kit" class using imports */
				new Object[]{ "Kit", new String[] { "org.lv.lego.*" } },
				new Object[]{ "Kit", new String[] { "java.awt.*", "org.lv.lego.*" } },
				new Object[]{ "Kit", new String[] {"java.awt.*" } },
				
				/* No import specified... */
				new Object[]{ "Container", new String[0] },
				
				/* wildcarded imports */
				new Object[]{ "Container", new String[] { "org.lv.lego.*" } },
				new Object[]{ "Container", new String[] { "java.awt.*" } },
				new Object[]{ "Container", new String[] { "com.objectspace.jgl.*" } },
				new Object[]{ "Container", new String[] { "java.awt.*", "com.objectspace.jgl.*" } },
				new Object[]{ "Container", new String[] { "com.objectspace.jgl.*", "java.awt.*" } },
				
				/* add single non-wildcarded import */
				new Object[]{ "Container", new String[] { "com.objectspace.jgl.Container", "java.awt.*" } },
				
				/* add single, different non-wildcarded import */
				new Object[]{ "Container", new String[] { "com.objectspace.jgl.*", "java.awt.Container" } },
				
	            /* using an illegal name, but with legal imports */
	            new Object[]{ "abracada", new String[] { "java.awt.*", "org.lv.lego.*" }}
	    };
		
		argumentTypes = new Class[] { String.class, String[].class };
		out.testStaticMethod("classForName", argumentTypes, argumentValues);
		
		classArgumentValues = new Object[] {
				/* primitives */
				boolean.class, char.class, byte.class, short.class,
				        
				int.class, long.class, float.class, double.class,
				/* main interfaces */
				Object.class, Runnable.class,
				/* primitive wrappers */
				Boolean.class, Character.class, Byte.class, Short.class, Integer.class,
				        
				Long.class, Float.class, Double.class,
				// misc core
				String.class, Array.class, Locale.class, Vector.class,
				Stack.class,
				        
				Stack.class,
				Component.class, Color.class, Graphics.class,
				        
				FlowLayout.class, CardLayout.class,
				CardLayout.class,
				MouseListener.class,
				        
				EventListener.class, JarOutputStream.class,
				Qix.class, JavaKit.class,
				        
				/* 1-, 2-, and 3-dimensional arrays */
				Object[].class, Object[][].class, Object[][][].class
		};
		
		argumentTypes = new Class[] { Class.class };
		out.testStaticMethod("packageName", argumentTypes, classArgumentValues);
		out.testStaticMethod("shortClassName", argumentTypes, classArgumentValues);
		out.testStaticMethod("normalizedClassName", argumentTypes, classArgumentValues);
		
		
		argumentValues = new Object[] {
				/* Proper named methods */
				"addFocusListener",
				"removeFocusListener",
				        
				/* Improper case of suffix */
				"add" + "Focuslistener",
				        
				/* missing "suffix" */
				"addFocusList",
				        
				"addTheFocus" + "Listener",
				        
				/* degenerate case */
				"add" + "Listener",
				
				""
		};
		
		argumentTypes = new Class[] { String.class };
		out.testStaticMethod("isLegalListenerManagementMethodName", argumentTypes, argumentValues);
		
		argumentValues = new Object[1];
		argumentTypes = new Class[0];
		out.testStaticMethod("getCoreApiZipFilename", argumentTypes, argumentValues);
		
		out.testStaticMethod("getClassPath");

		argumentValues = new Object[] {
				".",
				 "J:\\classes",
				"J:\\classes\\org",
				"J:\\classes\\org\\lv\\lego\\java\\classfile",
				"X:\\zoop", /* comparison made fully lower case */
				"J:/classes",
				"J:/classes/org/lv/lego/gui/diagram/uml",
				"X:/zoop"				
		};
		
		argumentTypes = new Class[] { String.class };
		out.testStaticMethod("isInClassPath", argumentTypes, argumentValues);
		
		argumentValues = new Object[] {
			new Object[]{ ".", Boolean.TRUE },
			new Object[]{ "J:\\classes", Boolean.TRUE },
			new Object[]{ "J:\\classes\\org", Boolean.TRUE },
			new Object[]{ "J:\\classes\\org\\lv\\lego\\java\\classfile", Boolean.TRUE },
			new Object[]{ "X:\\zoop", Boolean.TRUE },		// comparison made fully lower case
			new Object[]{ "J:/classes", Boolean.TRUE },
			new Object[]{ "J:/classes/org/lv/lego/gui/diagram/uml", Boolean.TRUE },
			new Object[]{ "X:/zoop", Boolean.TRUE },
		};
	
		argumentTypes = new Class[] { String.class, boolean.class };
		out.testStaticMethod("isInClassPath", argumentTypes, argumentValues);
		
		argumentValues = new Object[] {
				"org.lv.lego",
				"org.lv.lego.java",
				
				"java.util",
				
				"jas",
				
				"com.objectspace.jgl",
				
				/* no such package */
				"abracada"
		};

		argumentTypes = new Class[] { String.class };
		out.testStaticMethod("getPathToPackage", argumentTypes, argumentValues);
		
		argumentValues = new Object[] {
				"org.lv.lego.comms.net.NetAddressAndPort",
				"org.lv.lego.Kit",
				"java.util.Vector",
				"com.objectspace.jgl.Container",
				"javax.comm.SerialPort",
				// missing classes
				"org.lv.lego.Kitx",
				"java.util.Vectorx",
				"com.objectspace.jgl.Containerx",
				"javax.comm.SerialPortx"
		};
		
		argumentTypes = new Class[] { String.class };
		out.testStaticMethod("getClassAsInputStream", argumentTypes, argumentValues);
		
		argumentValues = new Object[] {
				"java.applet",
				"java.lang.reflect",
				"org.lv.lego.adt",
				"org.lv.lego.beans",
				"com.objectspace.jgl.util",
		};
				
		argumentTypes = new Class[] { String.class };
		out.testStaticMethod("getPackageClasses", argumentTypes, argumentValues, true);
		argumentTypes = new Class[] { String.class };
		out.testStaticMethod("packageDepth", argumentTypes, argumentValues);
		
		argumentValues = new Object[]{
				/* test return type */
				"public java.lang.String processString(java.lang.Object, java.lang.String)",
				/* test array return */
				"public byte[] org.lv.lego.text.ByteString.getBytes()",
				/* multi-dimensions */
				"public java.lang.String[][] org.lv.lego.text.ByteString.equals(java.lang.Object[])"
		};
		argumentTypes = new Class[] { String.class };
		out.testStaticMethod("stripAllPackageNames", argumentTypes, argumentValues, true);
		
		argumentValues = new Object[] {
				"J:\\.\\org\\lv\\Test.java",
				"J:\\classes\\org\\lv\\Test.class",
				"J:\\.\\com\\objectspace\\jgl\\Set.java",
				"J:\\.\\COM\\objectspace\\jgl\\Set.java",
				"J:\\edu\\harv\\cs\\Test.java", // "edu"
				"J:\\.\\lv\\Test.java" /* no known top-level, rejected */
		};
		argumentTypes = new Class[] { String.class };
		out.testStaticMethod("filenameToFullyQualifiedClassName", argumentTypes, argumentValues);
		
		/* tests presence of quotes */
		Map testMap = new Hashtable();
		testMap.put("color", "green");
		testMap.put("vehicle", "car");
		
		argumentValues = new Object[] {
				/* wrapped primitives */
				Boolean.TRUE, new Character('a'), Character.valueOf('\t'), new Integer(1999),
				/* longer strings */
				"Hello",
				"Hel\tlo",
				/* collection */
				testMap,
				/* arrays */
				new int[]{ 1, 2, 3 },
				new char[]{ 'a', 'b', '\t' },
				new String[] { "yes", "no" },
				new Object(), /* no toString() over-ride */
				new BitSet(),
				"World"
		};
		argumentTypes = new Class[] { Object.class };
		out.testStaticMethod("prettifyValue", argumentTypes, argumentValues);
		
		/* simple map */
		Hashtable<String,String> map1 = new Hashtable<String,String>();
		map1.put("ab", "11");
		map1.put("cd", "22");
		map1.put("ef", "33");
		
		HashMap<String,String> map2 = new HashMap<String,String>();
		map2.put("xx", "1000");
		map2.put("yy", "2000");
		map2.put("zz", "3000");
		
		/* keys inserted in reverse order */
		TreeMap<String,String> map3 = new TreeMap<String,String>();
		map3.put("cat", "-2");
		map3.put("bat", "-3");
		map3.put("ape", "-4");
		
		argumentValues = new Object[] {
				map1,
				map2,
				map3
		};
		argumentTypes = new Class[] { Map.class };
		out.testStaticMethod("toString", argumentTypes, argumentValues);
		
		// "newline"/"numbered" variations
		argumentValues = new Object[] {
				new Object[]{ map1, Boolean.TRUE, Boolean.FALSE },
				new Object[]{ map2, Boolean.TRUE, Boolean.FALSE },
				
				new Object[]{ map1, Boolean.FALSE, Boolean.TRUE },
				new Object[]{ map2, Boolean.FALSE, Boolean.TRUE },
				
				new Object[]{ map1, Boolean.TRUE, Boolean.TRUE },
				new Object[]{ map2, Boolean.TRUE, Boolean.TRUE }
		};
		argumentTypes = new Class[] { Map.class, boolean.class, boolean.class	};
		out.testStaticMethod("toString", argumentTypes, argumentValues);

		
		/* non-comparable elements */
		Set<Color> set1 = new HashSet<Color>();
		set1.add(Color.red);
		set1.add(Color.blue);
		
		
		/* "Comparable" "elements" */
		Set<Integer> set2 = new TreeSet<Integer>();
		set2.add(new Integer(7));
		set2.add(new Integer(3));
		
		
		/* Sortable "toString" */
		Set<String> set3 = new HashSet<String>();
		set3.add("Ah");
		set3.add("Zy");
		set3.add("Mo");
		
		Set<String> set4 = new TreeSet<String>();
		set4.add("Ah");
		set4.add("Zy");
		set4.add("Mo");
		
		argumentValues = new Object[] {
				set1,
				set2,
				set3,
				set4
		};
		argumentTypes = new Class[] { Set.class };
		out.testStaticMethod("toString", argumentTypes, argumentValues);
		
		argumentValues = new Object[] {
				/* simple case */
				"checkPublicFields",
				/* leading cap case */
				"CheckPublicFields",
				
				/* already a constant name */
				"CHECK_PUBLIC_FIELDS",
				
				/* with digits */
				"warnOver8",
				"warnOver16",
				"warnOver128",
				
				/* short names */
				"x", "X",
				/* degenerate cases */
				""
		};
		
		argumentTypes = new Class[] { String.class };
		out.testStaticMethod("convertVariableNameToConstantName", argumentTypes, argumentValues, true);
		
		argumentValues = new Object[] {
				/* completely separate names */
				new Object[]{ "org.lv.lego.Kit", "org.lv.apps.dirs.slave.Slave" },
				/* reversed */
				new Object[]{ "org.lv.apps.dirs.slave.Slave", "org.lv.lego.Kit" },
				
				new Object[]{ "java.lang.String", "org.lv.apps.dirs.slave.Slave" },
				/* reversed */
				new Object[]{ "org.lv.apps.dirs.slave.Slave", "java.lang.String" },
				/* only one level */
				new Object[]{ "uk.Test", "uk.Test2" },
				
				new Object[]{ "java.lang.Integer", "java.lang.Number" },
				
				new Object[]{ "org.fsf.commons.Blah", "java.lang.Integer" },
				
				/* degenerate cases */
				new Object[]{ "" , null },
				new Object[]{ null, null }
		};
		
		argumentTypes = new Class[] { String.class, String.class };
		out.testStaticMethod("declaredInSamePackageHierarchy", argumentTypes, argumentValues, true);
		

		argumentValues = new Object[] {
				/* The "obvious ones" */
				new Object[]{ Object.class, Object.class },
				new Object[]{ Number.class, Object.class },
				new Object[]{ Object.class, Number.class },
				/* inheritance */
				new Object[]{ Integer.class, Number.class },
				/* outside of java.lang */
				new Object[]{ BigDecimal.class, Number.class },
				
				/* no relationship */
				new Object[]{ String.class, BigDecimal.class },
				
				/* degenerate cases */
				new Object[]{ null, Object.class },
				new Object[]{ Object.class, null },
				new Object[]{ null, null }
		};
		
		        
		argumentTypes = new Class[] { Class.class, Class.class };
		out.testStaticMethod("impliedScopeDistance", argumentTypes, argumentValues);		
	}
}
