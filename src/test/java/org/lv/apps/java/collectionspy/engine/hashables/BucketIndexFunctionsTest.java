package org.lv.apps.java.collectionspy.engine.hashables;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.IdentityHashMap;
import java.util.Map;

import org.junit.Test;
import org.lv.apps.java.collectionspy.constants.enums.ConcreteContainerType;

/**
 * The bucket index functions against the real tables: a HashMap iterates its bucket table from
 * index 0 up, a Hashtable enumerates it from the last index down, so the indices the function gives
 * the keys, in that order, must never go down (HashMap) or up (Hashtable).
 */
public class BucketIndexFunctionsTest {

	/** Hash codes whose high half moves them to another bucket than their low bits alone would. */
	private static final int[] HASH_MAP_HASH_CODES = { 0x00030000, 0x2, 0x7FFF0005, 0x00100001, 0xF, 0x12345678, 0xFFFF0000, 0x9 };

	@Test
	public void bucketIndicesFollowAHashMapsIterationOrder() {
		for (int tableSize : new int[] { 16, 64 }) {
			Map<Key, Integer> map = new HashMap<>(tableSize); // 8 keys: no resize
			for (int hashCode : HASH_MAP_HASH_CODES) {
				map.put(new Key(hashCode), hashCode);
			}

			int previousIndex = -1;
			for (Key key : map.keySet()) {
				int index = HashMapBucketIndexFunction.INSTANCE.bucketIndexOf(key.hashCode(), tableSize);
				assertTrue(index >= previousIndex && index < tableSize);
				previousIndex = index;
			}
		}
	}

	/** Negative hash codes too. */
	private static final int[] HASHTABLE_HASH_CODES = { -1, 23, 0x80000005, 4, -12345, 0x7FFFFFFF, 10, 0x12345678 };

	@Test
	public void bucketIndicesFollowAHashtablesEnumerationOrder() {
		assertSame(HashtableBucketIndexFunction.INSTANCE, ConcreteContainerType.HASHTABLE.getBucketIndexFunction());
		for (int tableSize : new int[] { 11, 37 }) {
			Hashtable<Key, Integer> table = new Hashtable<>(tableSize); // 8 keys: no rehash
			for (int hashCode : HASHTABLE_HASH_CODES) {
				table.put(new Key(hashCode), hashCode);
			}

			int previousIndex = tableSize;
			for (Enumeration<Key> keys = table.keys(); keys.hasMoreElements();) {
				int index = HashtableBucketIndexFunction.INSTANCE.bucketIndexOf(keys.nextElement().hashCode(), tableSize);
				assertTrue(index <= previousIndex && index >= 0);
				previousIndex = index;
			}
		}
	}

	/** An IdentityHashMap's first key stands in the slot its identity hash code gives it. */
	@Test
	public void anIdentityHashMapsKeyStandsAtItsSlotIndex() throws Exception {
		final Field tableField = IdentityHashMap.class.getDeclaredField("table");
		tableField.setAccessible(true);
		for (int i = 0; i < 8; i++) {
			final Key key = new Key(i);
			final Map<Key, Integer> map = new IdentityHashMap<>();
			map.put(key, i);
			final Object[] table = (Object[]) tableField.get(map);
			int index = ConcreteContainerType.IDENTITYHASHMAP.getBucketIndexFunction().bucketIndexOf(System.identityHashCode(key), table.length);
			assertSame(key, table[index]);
		}
	}

	private static final class Key {
		private final int hashCode;

		Key(int hashCode) {
			this.hashCode = hashCode;
		}

		@Override
		public int hashCode() {
			return hashCode;
		}
	}
}
