/*
 * Stands in for gnu.java.util.WeakIdentityHashMap of GNU Classpath (not served by
 * any package registry): a map with weakly referenced keys compared by identity.
 * Hands the work on to commons-collections4's ReferenceIdentityMap with weak keys
 * and hard values; only the constructor, get and put are used by CollectionSpy.
 */
package gnu.java.util;

import org.apache.commons.collections4.map.AbstractReferenceMap.ReferenceStrength;
import org.apache.commons.collections4.map.ReferenceIdentityMap;

public class WeakIdentityHashMap<K, V> extends ReferenceIdentityMap<K, V> {
	private static final long serialVersionUID = 0L;

	public WeakIdentityHashMap() {
		super(ReferenceStrength.WEAK, ReferenceStrength.HARD);
	}
}
