package org.lv.apps.java.collectionspy.ipc.commands.fromagent.classloading;

import java.io.Serializable;

/**
 * Every time a class is loaded the Agent sends one of these instances to CollectionSpy.
 */
public final class ClassLoadedEvent implements Serializable {
	/**
	 * Prefix match: subpackages like java.util.concurrent count too, array names like
	 * "[Ljava.util.List;" do not.
	 */
	private static final String JAVA_UTIL = "java.util";

	/** Used in place of the class loader's description when the class loader is null. */
	private static final String BOOT_LOADER = "[Boot loader]";

	private static final long serialVersionUID = 0L;

	private final String className;

	private String classLoaderToString;

	private final long whenLoaded;

	/**
	 * Creates an instance of this class by capturing the <code>classLoader</code>'s toString, and <code>className</code>.
	 * 
	 * @param className Name of the class.
	 * @param classLoader Used to obtain the location that the class is loaded from.
	 */
	public ClassLoadedEvent(final String className, final ClassLoader classLoader) {
		this.className = className;
		// The loader's text is captured here, so only a String travels with the event. A null
		// loader means the boot loader.
		classLoaderToString = classLoader == null ? BOOT_LOADER : classLoader.toString();

		// Agent clock at creation, not when the tool receives the event.
		whenLoaded = System.currentTimeMillis();
	}

	/**
	 * Obtains the ClassName. This could be a array class as well.
	 * 
	 * @return name of the class.
	 */
	public String getClassName() {
		return className;
	}

	/**
	 * @return the classLoaderToString
	 */
	public String getClassLoaderToString() {
		return classLoaderToString;
	}

	public boolean isForContainerClass() {
		return className.startsWith(JAVA_UTIL);
	}

	/**
	 * Number of milliseconds (since January 1, 1970, 00:00:00 GMT ) when this event was created.
	 */
	public long getWhenLoaded() {
		return whenLoaded;
	}

}
