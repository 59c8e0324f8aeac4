/*
 * Holds two public, mutable float bounds that can be ordered and tested as an inclusive range.
 */
package org.lv.lego.math.pairs;

import java.io.Serializable;

// -----------------------------------------------------------------------------------------------
public class FloatPair implements Comparable<FloatPair>, Serializable
{
  private static final long serialVersionUID = 0L;

  public float a;
  public float b;

  // =============================================================================================
  public FloatPair()
  {
    this(0, 0);
  }

  public FloatPair(float a, float b)
  {
    this.a = a;
    this.b = b;
  }
  // =============================================================================================

  // =============================================================================================
  public int compareTo(FloatPair otherPair)
  {
    // Orders by a alone, so FloatPair(1, 2) and FloatPair(1, 9) compare as equal; Float.compare
    // puts NaN above all other values.
    return Float.compare(a, otherPair.a);
  }

  // =============================================================================================
  public boolean contains(float n)
  {
    // Inclusive at both ends, so contains(2) is true for FloatPair(0, 2); when a exceeds b, or n
    // is NaN, nothing is contained.
    return n >= a && n <= b;
  }

  // =============================================================================================
  @Override
  public String toString()
  {
    return "FloatPair(" + a + ", " + b + ")";
  }

}
