/*
 * Stores named application objects in binary form and restores them by name, delegating both steps
 * to PersistencyKit; restore passes no format, so FORMAT affects only store.
 */
package org.lv.apps.java.collectionspy.config;

import org.lv.lego.persistency.PersistencyFormat;
import org.lv.lego.persistency.PersistencyKit;

public final class Persistency {
	private static final PersistencyFormat FORMAT = PersistencyFormat.BINARY;
	
	
	public static void store(final Object object, final String objectName) {
		PersistencyKit.storeApplicationObject(object, objectName, FORMAT);
	}
	
	public static Object restore(final String objectName) {
		return PersistencyKit.restoreApplicationObject(objectName);
	}
	
}
