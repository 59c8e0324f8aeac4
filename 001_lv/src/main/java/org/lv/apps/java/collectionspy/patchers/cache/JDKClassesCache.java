package org.lv.apps.java.collectionspy.patchers.cache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import org.lv.apps.java.collectionspy.config.CollectionSpyFolders;
import org.lv.lego.apps.AppKit;
import org.lv.lego.filesystem.dirs.DirKit;
import org.lv.lego.filesystem.files.FileKit;
import org.lv.lego.java.constants.versions.JreVersions;
import org.lv.lego.java.util.JavaKit;
import org.lv.lego.jgl.AlgorithmKit;
import org.lv.lego.jgl.UnaryFunction;
import org.lv.lego.jgl.functions.unary.FromClassToFQN;

/**
 * Cache to store bytecode representation of JDK classes manipulated by 
 * the agent.
 * The runtime jar (where <code>java.*</code> classes are dwelling) is assumed
 * not to change at runtime; if it is replaced, the cache dir must be deleted
 * manually.
 * <p>
 * Cache is organized with one subdir per JRE version under the agent's
 * class-file cache dir. Under each JRE-version subdir we keep JDK classes
 * extracted from the runtime jar, stored by their short class name
 * (for example <code>ArrayList.class</code>).
 * <p> 
 * All cached bytecode is used without further checking.
 */
public final class JDKClassesCache {

	/**
	 * Dir where class files for the current JRE version are cached.
	 */
	private File cachedClassFilesDir;

	/**
	 * Init'ed?
	 */
	private boolean initCacheDone;

	private JDKClassesCache() {
	}

	/**
	 * This must be called before "getClassBytes()" is getting used.
	 */
	public void ensureCacheContains(Collection<? extends Class> classesToPatch)
			throws IOException {
		// Set before the lookups below, because getClassBytes throws IllegalStateException while
		// this flag is false.
		initCacheDone = true;

		File agentJreClassFileCacheDir = new File(CollectionSpyFolders
				.getAgentJreClassFileCache());
		String currentJreVersionString = JreVersions.currentVersionString();
		// One subdir per JRE version string, so bytecode cached under one JRE is never served to
		// another.
		cachedClassFilesDir = new File(agentJreClassFileCacheDir,
				currentJreVersionString);
		DirKit.ensurePathExists(cachedClassFilesDir.getAbsolutePath());

		// Any JDK-types to process?
		UnaryFunction<Class, String> fromClassToClassName = FromClassToFQN
				.getInstance();
		List<String> fullyQualifiedClassNames = AlgorithmKit.transform(
				classesToPatch, fromClassToClassName);

		// Check bytecode for all above classes in the cache
		boolean needToExtractFromJar = false;
		// A single missing class is enough to re-extract the whole set, so the loop stops at the
		// first miss.
		for (String className : fullyQualifiedClassNames) {
			if (getClassBytes(className) == null) {
				needToExtractFromJar = true;
				break;
			}
		}

		if (!needToExtractFromJar) {
			return;
		}

		// Cache doesn't contain all JDK-classes to be patched - copy 'em from the
		// runtime image (no rt.jar since Java 9)
		for (Class classToPatch : classesToPatch) {
			// Stored under the short name, e.g. java.util.ArrayList becomes ArrayList.class,
			// matching the file name getClassBytes looks up.
			String classFileName = JavaKit.shortClassName(classToPatch.getName()) + ".class";
			// The resource path uses slashes, e.g. java/util/ArrayList.class; REPLACE_EXISTING
			// overwrites classes that were already cached.
			try (InputStream classStream = ClassLoader.getSystemResourceAsStream(classToPatch.getName().replace('.', '/') + ".class")) {
				Files.copy(classStream, new File(cachedClassFilesDir, classFileName).toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}

	/**
	 * Returns the cached bytecode of a java.* class, or null if it is not cached;
	 * ensureCacheContains must have run first.
	 */
	public byte[] getClassBytes(String fullyQualifiedClassName) {
		if (!initCacheDone) {
			throw new IllegalStateException("Forgot to init cache.");
		}
		// Only java.* names are accepted, since only those are meant to be extracted into this
		// dir.
		if (!fullyQualifiedClassName.startsWith("java.")) {
			throw new IllegalArgumentException(
					"Cache won't deal with non-JDK types: "
							+ fullyQualifiedClassName);
		}

		String shortClassName = JavaKit
				.shortClassName(fullyQualifiedClassName);
		File cachedClassFile = new File(cachedClassFilesDir, shortClassName
				+ ".class");
		// A missing file means the class is not cached yet and yields null rather than an
		// exception.
		if (cachedClassFile.exists() == false) {
			return null;
		}

		byte[] classBytes = FileKit.loadFile(cachedClassFile);
		return classBytes;
	}

	private static JDKClassesCache instance;

	/**
	 * Obtain singleton.
	 */
	synchronized public static JDKClassesCache getInstance() {
		if (instance == null) {
			instance = new JDKClassesCache();
		}
		return instance;
	}

	@SuppressWarnings("unused")
	public static void main(String[] args) throws IOException {
		AppKit.setApplicationName("TEST");

		JDKClassesCache classesCache = JDKClassesCache.getInstance();
		classesCache
				.ensureCacheContains(Arrays.asList(ArrayList.class,
						LinkedList.class));
		byte[] classBytes = classesCache.getClassBytes("java.util.ArrayList");
		classBytes = classesCache.getClassBytes("java.util.ArrayList");
	}

}
