/*
 * Holds two values of independent types and supplies value-based equality, hashing, ordering and a
 * readable string form; only swap() changes a pair after construction. compareTo orders pairs by
 * the hash code of their first elements alone, so it does not agree with equals. The self-test
 * entry point drives a SelfTestPrintStream through the constructor, getters, compareTo, equals and
 * hashCode using fixed sample pairs.
 */
package org.lv.lego.adt.generic;

import java.io.Serializable;
import java.util.Objects;

import org.lv.lego.java.util.JavaKit;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

/**
 * {@link Pair} is a low-level container (data structure) joining two objects (often of equal type).
 * Usage example: getting the longest word from a list of words as well as its
 * length at the same time (getting 2 return values at the same time).
 */

public class Pair<A, B> implements Serializable, Comparable, Testable {

  protected A first;

  protected B second;


  public Pair() {

    this(null, null);
  }


  public Pair(A first, B second) {

    this.first = first;
    this.second = second;
  }


  public A getFirstObject() {

    return first;
  }


  public B getSecondObject() {

    return second;
  }


  /**
   * Compares the hashcode of the first object only.
   */
  public int compareTo(Object another) {

    // The cast throws ClassCastException for an argument that is not a Pair. A null first element
    // in either pair throws NullPointerException at hashCode().
    Pair that = (Pair) another;
    Object keyA = this.first;
    Object keyB = that.first;
    return Integer.compare(keyA.hashCode(), keyB.hashCode());
  }


  /**
   * Swaps first object with second object.
   */

  public void swap() {

    Object temp = first;
    // The casts are unchecked, so swapping is type-consistent only when A and B are the same type.
    this.first = (A) second;
    this.second = (B) temp;
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public boolean equals(Object other) {

    if (other == this) return true;
    if (other == null) return false;
    // An object can be equal only if its runtime class is exactly Pair, or if it is this same
    // instance.
    if (other.getClass() != Pair.class) return false;
    Pair otherPair = (Pair) other;
    if (Objects.equals(this.first, otherPair.first) &&
      Objects.equals(this.second, otherPair.second)) {
      return true;
    }
    return false;
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public int hashCode() {

    // Null halves contribute nothing, so a pair with one null hashes the same as its non-null
    // element.
    if ((first == null) && (second == null)) return 0;
    if ((first == null) && (second != null)) return second.hashCode();
    if ((second == null) && (first != null)) return first.hashCode();
    // The first hash is shifted left by 8 bits before the second is added. For example, hashes 1
    // and 2 give 256 + 2 = 258, while the swapped pair gives 512 + 1 = 513, so order matters.
    return (first.hashCode() << 8) + second.hashCode();
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public String toString() {

    StringBuffer sb = new StringBuffer("Pair{");
    sb.append(JavaKit.prettifyValue(first));
    sb.append(", ");
    sb.append(JavaKit.prettifyValue(second));
    sb.append("}");
    return sb.toString();
  }


  public void z_generateSelfTestReport(SelfTestPrintStream out, boolean interactiveTest) {

    // Each inner array is one argument list for the two-argument constructor, matched by the two
    // Object types below.
    Object[] argValues = new Object[]{
      new Object[]{ "A", "Z"},
      new Object[]{ new Integer(0), "X"},
      new Object[]{ "B", true },
      new Object[]{ new String[]{"one", "two"}, new int[]{1, 2, 3} }
    };

    Class[] argTypes = new Class[]{
      Object.class,
      Object.class
    };

    out.testConstructor(argTypes, argValues);

    Object[] testObjects = new Object[]{
      new Pair("A", "Z"),
      new Pair("A", "B"),
      new Pair(new Integer(0), "X"),
      new Pair("B", true)
    };

    out.testInstanceMethod(testObjects, "getFirstObject");

    out.testInstanceMethod(testObjects, "getSecondObject");

    // Test compareTo():
    argValues = new Object[]{
      new Pair("A", "Z"),
      new Pair("A", "X"),
      new Pair("B", false),
      new Pair("B", true)
    };


    argTypes = new Class[]{Object.class};

    // The same four testObjects act as receivers, with the new argValues supplied as arguments.
    out.testInstanceMethod(testObjects, "compareTo", argTypes, argValues);

    argValues = new Object[]{
      new Pair("A", "Z"),
      new Pair("A", "Z"),
      new Pair("C", true),
      new Pair("B", true)
    };

    argTypes = new Class[]{Object.class};

    out.testInstanceMethod(testObjects, "equals", argTypes, argValues);

    out.testInstanceMethod(testObjects, "hashCode");


  }

  public static void main(String[] args) {

    new Pair().z_generateSelfTestReport(new SelfTestPrintStream(Pair.class), true);
  }

}
