package org.lv.apps.java.collectionspy.patchers.jdk;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;

import org.lv.apps.java.collectionspy.patchers.AbstractClassFileClassPatcher;
import org.lv.apps.java.collectionspy.patchers.PatchManager;
import org.lv.apps.java.collectionspy.patchers.cache.JDKClassesCache;
import org.lv.lego.apps.AppKit;
import org.lv.lego.java.classfile.ClassFile;

/**
 * Patcher for JDK types whose bytecode comes from the patch manager's last image or from
 * JDKClassesCache rather than from the superclass's loading.
 */
public abstract class JDKClassPatcher extends AbstractClassFileClassPatcher {

	private boolean useNormalClassFileLoading;

	protected JDKClassPatcher(Class classToPatch) {
		super(classToPatch);
	}

	/**
	 * Don't attempt to load .class file - patch manager may have already loaded a
	 * version for this type; otherwise the bytecode comes from the JDK classes cache.
	 */
	@Override
	protected boolean loadClassFile() {
		if (useNormalClassFileLoading) {
			return super.loadClassFile();
		}

		// Patch manager may already hold an image of this type
		byte[] classBytes = PatchManager.getInstance().getLastClassImageFor(
				classToPatch);

		// The cache is consulted only when the patch manager holds no image for this type.
		if (classBytes == null) {
			// Load .class file from cache
			JDKClassesCache classesCache = JDKClassesCache.getInstance();
			String fullyQualifiedClassName = classToPatch.getName();
			classBytes = classesCache.getClassBytes(fullyQualifiedClassName);
		}

		if (classBytes == null) {
			System.err.println("Where's the .class file for " + classToPatch
					+ " ?");
			return false;
		}

		classFile = ClassFile.fromBytes(classBytes);
		if (classFile != null) {
			return true;
		}

		return false;
	}

	/**
	 * Switches this patcher to the superclass's loading; there is no way to switch back.
	 */
	protected void useNormalClassFileLoading() {
		this.useNormalClassFileLoading = true;
	}

	/**
	 * Sets the application name to UNIT_TESTS before using the cache, then caches only the given
	 * class.
	 */
	protected static void initCollectionsClassesCache(Class clazz)
			throws IOException {
		AppKit.setApplicationName("UNIT_TESTS");

		JDKClassesCache collectionsClassesCache = JDKClassesCache.getInstance();
		collectionsClassesCache.ensureCacheContains(Arrays.asList(clazz));
	}

}
