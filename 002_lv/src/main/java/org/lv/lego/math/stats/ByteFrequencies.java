/*
 * Tallies how often each unsigned byte value 0 to 255 occurs, in a 256-slot array indexed by the
 * value itself, and offers the counts as the raw array, a map of the nonzero entries or an
 * ObjectCounter.
 */
package org.lv.lego.math.stats;

import java.util.Map;

import org.lv.lego.adt.generic.maps.ObjectCounter;
import org.lv.lego.java.Generics;
import org.lv.lego.java.util.ParamKit;

public class ByteFrequencies {

    private int[] frequencies = new int[256];

    public void count(int b) {
        ParamKit.checkInUnsignedByteRange(b, "b");
        frequencies[b]++;
    }

    public int getCountFor(int b) {
        ParamKit.checkInUnsignedByteRange(b, "b");
        return frequencies[b];
    }

    public int getCountFor(int lowNibble, int highNibble) {
        ParamKit.checkWithinRange(lowNibble, "lowNibble", 0, 15);
        ParamKit.checkWithinRange(highNibble, "highNibble", 0, 15);
        // The two nibbles rebuild the byte value as high times 16 plus low, so low 3 and high 10
        // read slot 163 (0xA3).
        return frequencies[highNibble * 16 + lowNibble];
    }

    public int[] getFrequencies() {
        // Returns the live field array, so a caller's writes change the stored counts.
        return frequencies;
    }

    public Map<Integer, Integer> asMap() {
        final Map<Integer, Integer> nonZeroCountsMap = Generics.newHashMap();

        for (int i = 0; i < 256; i++) {
            int count = frequencies[i];
            // Zero counts are skipped, so the map is empty if nothing was counted.
            if (count != 0) {
                nonZeroCountsMap.put(i, count);
            }
        }

        return nonZeroCountsMap;
    }

    public ObjectCounter toObjectCounter() {
        final ObjectCounter objectCounter = new ObjectCounter();

        // Unlike asMap, every slot is set, zeros included.
        for (int i = 0; i < frequencies.length; i++)
            objectCounter.setCount(i, frequencies[i]);

        return objectCounter;
    }

}
