/*
 * Holds two public ints, a and b, that callers read and write directly; pairs order by a alone,
 * contains tests whether a number lies in the closed range from a to b, and toString shows both
 * values as hex through BinHexKit.
 */
package org.lv.lego.math.pairs;

import java.io.Serializable;

import org.lv.lego.lowlevel.BinHexKit;

// -----------------------------------------------------------------------------------------------
public class IntPair implements Comparable<IntPair>, Serializable
{
  private static final long serialVersionUID = 0L;

  public int a;
  public int b;

  private static final boolean showAsHex = true;

  // =============================================================================================
  public IntPair()
  {
    this(0, 0);
  }

  public IntPair(int a, int b)
  {
    this.a = a;
    this.b = b;
  }
  // =============================================================================================

  // =============================================================================================
  public int compareTo(IntPair otherPair)
  {
    // Only a is compared, so pairs with equal a and different b rank as equal when sorted.
    return Integer.compare(a, otherPair.a);
  }

  // =============================================================================================
  public boolean contains(int n)
  {
    // Both ends are inclusive: IntPair(3, 5) contains 3, 4 and 5; when a > b no number lies in the
    // range.
    if (n >= a && n <= b) return true;
    else return false;
  }

  // =============================================================================================
  @Override
  public String toString()
  {
    return new StringBuilder("IntPair(")
      .append(BinHexKit.intToHex(a))
      .append(", ")
      .append(BinHexKit.intToHex(b))
      .append(")")
      .toString();
  }

}
