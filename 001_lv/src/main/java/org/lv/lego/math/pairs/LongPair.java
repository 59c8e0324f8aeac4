/*
 * Holds two public, mutable long bounds that can be ordered, tested as an inclusive range and
 * printed in hex.
 */
package org.lv.lego.math.pairs;

import java.io.Serializable;

import org.lv.lego.lowlevel.BinHexKit;

// -----------------------------------------------------------------------------------------------
public class LongPair implements Comparable<LongPair>, Serializable
{
  private static final long serialVersionUID = 0L;

  public long a;
  public long b;

  // =============================================================================================
  public LongPair()
  {
    this(0, 0);
  }

  public LongPair(long a, long b)
  {
    this.a = a;
    this.b = b;
  }
  // =============================================================================================

  // =============================================================================================
  public int compareTo(LongPair otherPair)
  {
    // Orders by a alone; Long.compare avoids the overflow that subtracting the values could give,
    // e.g. for Long.MIN_VALUE against 1.
    return Long.compare(a, otherPair.a);
  }

  // =============================================================================================
  public boolean contains(long n)
  {
    // Inclusive at both ends: LongPair(10, 20) contains 10 and 20 but not 21, and nothing at all
    // when a exceeds b.
    return n >= a && n <= b;
  }

  // =============================================================================================
  @Override
  public String toString()
  {
    // Both bounds go through BinHexKit.longToHex, so they are shown in hex rather than in decimal.
    return new StringBuilder("LongPair(")
      .append(BinHexKit.longToHex(a))
      .append(", ")
      .append(BinHexKit.longToHex(b))
      .append(")")
      .toString();
  }

}
