package org.lv.apps.java.collectionspy.engine.hashables;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Enumeration;
import java.util.Hashtable;

import org.junit.Test;
import org.lv.apps.java.collectionspy.constants.enums.ConcreteContainerType;

/**
 * A Hashtable enumerates its bucket table from the last index down: the bucket indices the
 * function gives its keys, in enumeration order, must never go up (negative hash codes too).
 */
public class HashtableBucketIndexFunctionTest {

	private static final int[] HASH_CODES = { -1, 23, 0x80000005, 4, -12345, 0x7FFFFFFF, 10, 0x12345678 };

	@Test
	public void bucketIndicesFollowAHashtablesEnumerationOrder() {
		assertSame(HashtableBucketIndexFunction.INSTANCE, ConcreteContainerType.HASHTABLE.getBucketIndexFunction());
		for (int tableSize : new int[] { 11, 37 }) {
			Hashtable<Key, Integer> table = new Hashtable<>(tableSize); // 8 keys: no rehash
			for (int hashCode : HASH_CODES) {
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
