package org.lv.apps.java.collectionspy.engine.reflection.elementpeeking.peekers;

import java.lang.reflect.Field;

import org.lv.apps.java.collectionspy.engine.reflection.elementpeeking.ElementPeeker;
import org.lv.lego.java.reflection.ArrayFieldGetter;
import org.lv.lego.java.util.ParamKit;

/**
 * Peeks a key of a hashing map by reflection: the "key" field of the first entry in
 * the map's bucket table (HashMap.table, Hashtable.table).
 */
public final class MapEntryKeyElementPeeker implements ElementPeeker {

	private static final String KEY_FIELD_NAME = "key";

	private final Class mapClass;
	private final String tableFieldName;

	/** Made on first use, once the agent has opened the JDK package to itself. */
	private ArrayFieldGetter tableGetter;
	private Field keyField;

	public MapEntryKeyElementPeeker(Class mapClass, String tableFieldName) {
		this.mapClass = ParamKit.checkNonNull(mapClass, "mapClass");
		this.tableFieldName = ParamKit.checkNonNull(tableFieldName, "tableFieldName");
	}

	public Object peekElement(Object map) {
		if (tableGetter == null) {
			tableGetter = new ArrayFieldGetter(mapClass, tableFieldName);
		}
		// The table is an array of entries, null until the map allocates it.
		Object[] table = (Object[]) tableGetter.getArray(map);
		if (table == null) {
			return null;
		}
		// Takes the first non-null bucket; a null key there returns null, the same as an empty
		// map.
		for (Object entry : table) {
			if (entry != null) {
				return keyOf(entry);
			}
		}
		return null;
	}

	private Object keyOf(Object entry) {
		try {
			// Cached from the first entry seen; later entries of the map, of whatever entry class,
			// use the same Field.
			if (keyField == null) {
				keyField = findKeyField(entry.getClass());
				keyField.setAccessible(true);
			}
			return keyField.get(entry);
		} catch (ReflectiveOperationException exception) {
			// Reflective failures become unchecked, so peekElement keeps the interface's
			// signature.
			throw new IllegalStateException("Can't read the key of " + entry.getClass(), exception);
		}
	}

	/** The entry classes of one map share the field: HashMap's TreeNode extends its Node. */
	private static Field findKeyField(Class entryClass) throws NoSuchFieldException {
		for (Class clazz = entryClass; clazz != null; clazz = clazz.getSuperclass()) {
			try {
				return clazz.getDeclaredField(KEY_FIELD_NAME);
			} catch (NoSuchFieldException notHere) {
				// look in the superclass
			}
		}
		// Reached only when no class up to Object declares a "key" field.
		throw new NoSuchFieldException(entryClass + "." + KEY_FIELD_NAME);
	}
}
