package org.lv.lego.math.stats;

import static org.junit.Assert.assertEquals;

import org.jfree.data.statistics.HistogramDataset;
import org.junit.Test;
import org.lv.apps.java.collectionspy.engine.hashables.HashMapBucketIndexFunction;

/**
 * The rules behind the hash code histogram's collisions chart (one bar per bucket) and the
 * integer-set density (elements / (max - min + 1)).
 */
public class StatsKitTest {

	@Test
	public void collidingKeysPileUpInTheirBucketsBar() {
		int tableSize = 16;
		// Under HashMap's spreading, 0x10000 ^ (0x10000 >>> 16) = 0x10001, and 0x10001 & 15 = 1.
		int[] hashCodes = { 1, 17, 0x10000, 2 }; // the first three land in bucket 1 of a 16-slot HashMap
		int[] buckets = new int[hashCodes.length];
		for (int i = 0; i < hashCodes.length; i++) {
			buckets[i] = HashMapBucketIndexFunction.INSTANCE.bucketIndexOf(hashCodes[i], tableSize);
		}
		// One bin per bucket index 0..15, so the count of items equals the table size.
		HistogramDataset dataset = StatsKit.toHistogramDataset(buckets, tableSize, 0, tableSize - 1);
		assertEquals(tableSize, dataset.getItemCount(0));
		assertEquals(3, dataset.getYValue(0, 1), 0);
		assertEquals(1, dataset.getYValue(0, 2), 0);
		// Empty buckets still get a bar, of height 0.
		assertEquals(0, dataset.getYValue(0, 0), 0);
	}

	@Test
	public void densityIsTheShareOfTheRangeTheSetFills() {
		assertEquals(1.0, StatsKit.densityOf(new int[] { 107, 100, 101, 102, 103, 104, 105, 106 }), 0);
		// 4 elements over 0..6, a range of 7 values.
		assertEquals(4 / 7.0, StatsKit.densityOf(new int[] { 6, 0, 4, 2 }), 1e-12);
		// A single element fills its range of one.
		assertEquals(1.0, StatsKit.densityOf(new int[] { 5 }), 0);
		// Values beyond the int range: 2 elements over 1001 values.
		assertEquals(2 / 1001.0, StatsKit.densityOf(new long[] { 5_000_001_000L, 5_000_000_000L }), 1e-12);
	}

	@Test(expected = IllegalArgumentException.class)
	public void densityRefusesNegativeNumbers() {
		StatsKit.densityOf(new int[] { -1, 3 });
	}
}
