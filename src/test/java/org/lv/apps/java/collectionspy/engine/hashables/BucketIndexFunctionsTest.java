package org.lv.apps.java.collectionspy.engine.hashables;

import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * A HashMap iterates its bucket table from index 0 up: the bucket indices the function
 * gives its keys, in iteration order, must never go down.
 */
public class HashMapBucketIndexFunctionTest {

	/** Hash codes whose high half moves them to another bucket than their low bits alone would. */
	private static final int[] HASH_CODES = { 0x00030000, 0x2, 0x7FFF0005, 0x00100001, 0xF, 0x12345678, 0xFFFF0000, 0x9 };

	@Test
	public void bucketIndicesFollowAHashMapsIterationOrder() {
		for (int tableSize : new int[] { 16, 64 }) {
			Map<Key, Integer> map = new HashMap<>(tableSize); // 8 keys: no resize
			for (int hashCode : HASH_CODES) {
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
