package org.lv.apps.java.collectionspy.config;

import java.io.File;

import org.lv.lego.apps.AppKit;
import org.lv.lego.persistency.PersistencyKit;

/**
 * Where persistent objects of the CollectionSpy will be stored/loaded.
 * 
 *
 */
public final class CollectionSpyFolders {
	/** Name of the agent's JRE class file cache directory. */
	private static final String JRE_CLASSES_CACHE_DIR = "Cache";

	public static final String XML_FILE_EXTENSION = ".xml";
	
	public static final String PROPERTY_FILE_EXTENSION = ".properties";

	
	/**
	 * Static-only holder; throwing here also blocks instantiation through reflection.
	 */
	private CollectionSpyFolders() {
		throw new AssertionError();
	}
	
	/**
	 * Resolves filename under the persistent objects location named after the running application.
	 */
	public static String getApplicationUserFolder(final String filename) {
		final String applicationName = AppKit.getApplicationName();
		return PersistencyKit.constructAbsolutePersistentObjectPath(applicationName, filename);
	}
	
	/**
	 * The JRE class file cache lives in a Cache subdirectory of the application's persistent
	 * objects directory.
	 */
	public static String getAgentJreClassFileCache() {
		return PersistencyKit.getPersistenApplicationObjectsDirectory() + File.separator + JRE_CLASSES_CACHE_DIR;
	}
	
}
