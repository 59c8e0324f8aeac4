/*
 * Stores two objects in a fixed order chosen by their hash codes, so that both argument orders
 * produce the same stored layout. The ordering helpers run before the Pair constructor and pick
 * the lower-hash element as first. Equality also accepts a swapped match, and the hash is
 * symmetric. A self-test builds reversed pairs and runs toString, hashCode and equals across them.
 */
package org.lv.lego.adt;

import org.lv.lego.adt.generic.Pair;
import org.lv.lego.test.self.SelfTestPrintStream;

/** An immutable pair that appears identical if constructed with reversed arguments.
 *  The elements are ordered by their hash codes.
 */

public class OrderlessPair extends Pair {
  /**
   * With no arguments both elements are null.
   */
  public OrderlessPair() { this(null,null); }
  public OrderlessPair(Object a, Object b) {
    super (orderLeft(a,b),orderRight(a,b));
  }

  /**
   * Picks the element with the smaller or equal hash, e.g. ("b","a") has hashes 98 and 97 and
   * yields "a". If either argument is null, both stored elements end up null.
   */
  private static Object orderLeft(Object left,Object right) {
    if (left==null || right==null) return null;//hashcode fails later anyway
    int hashA = left.hashCode();
    int hashB = right.hashCode();
    if (hashA <= hashB) return left;
    else return right;
  }

  /**
   * Mirrors orderLeft with the strict opposite test. On equal hashes orderLeft keeps left and this
   * keeps right, so the argument order survives and is never duplicated.
   */
  private static Object orderRight(Object left,Object right) {
    if (left==null || right==null) return null;//hashcode fails later anyway
    int hashA = left.hashCode();
    int hashB = right.hashCode();
    if (hashA > hashB) return left;
    else return right;
  }

  /**
   * The swapped comparison covers pairs whose hashes are equal, where construction order is kept.
   */
  public boolean equals(Object another) {
    if (another instanceof OrderlessPair == false) return false;
    OrderlessPair that = (OrderlessPair) another;
    if (this.first.equals(that.first) && this.second.equals(that.second)) return true;
    if (this.first.equals(that.second) && this.second.equals(that.first)) return true;
    return false;
  }

  /**
   * XOR is symmetric, so swapped pairs share a hash. Two equal elements give 0.
   */
  public int hashCode() {
    return first.hashCode() ^ second.hashCode();
  }


  public String toString() {
    StringBuffer sb = new StringBuffer("OrderlessPair{");
    sb.append(first.toString());
    sb.append(", ");
    sb.append(second.toString());
    sb.append("}");
    return sb.toString();
  }

  /**
   * The first four lines print to System.out, not to out. They show that ("a","b") and ("b","a")
   * order alike.
   */
  public void z_generateSelfTestReport(SelfTestPrintStream out, boolean interactiveTest) {
    System.out.println(orderLeft("a","b"));
    System.out.println(orderRight("a","b"));
    System.out.println(orderLeft("b","a"));
    System.out.println(orderRight("b","a"));

    // The seven argument rows include reversed twins such as ("abr","wer") and ("wer","abr"),
    // which should give equal pairs.
    Object[] argValues = new Object[] {
      new Object[]{"a","b"},
      new Object[]{"b","a"},
      new Object[]{"aa","bb"},
      new Object[]{"bb","aa"},
      new Object[]{"abr","wer"},
      new Object[]{"wer","abr"},
      new Object[]{"wer","abc"},
    };

    Class[] argTypes = new Class[] {Object.class,Object.class};
    out.testConstructor(argTypes,argValues);

    OrderlessPair op1 = new OrderlessPair("a","b");
    OrderlessPair op2 = new OrderlessPair("b","a");
    OrderlessPair op3 = new OrderlessPair("aa","bb");
    OrderlessPair op4 = new OrderlessPair("bb","aa");
    OrderlessPair op5 = new OrderlessPair("abr","wer");
    OrderlessPair op6 = new OrderlessPair("wer","abr");
    OrderlessPair op7 = new OrderlessPair("wer","abc");

    Object[] testObjects = new Object[] {op1,op2,op3,op4,op5,op6,op7};

    out.testInstanceMethod(testObjects,"toString");
    out.testInstanceMethod(testObjects,"hashCode");

    // Compares each of the seven pairs with all seven, so the matching twins show up as equal.
    testObjects = new Object[] {op1,op2,op3,op4,op5,op6,op7};
    argValues = new Object[] {op1,op2,op3,op4,op5,op6,op7};
    argTypes = new Class[] {Object.class};
    for (Object testObject : testObjects ) {
      out.testInstanceMethod(testObject,"equals",argTypes,argValues);
    }

  }



  /**
   * The no-argument instance only receives the call, because the test builds its own pairs.
   */
  public static void main(String[] args) {
    new OrderlessPair().z_generateSelfTestReport(new SelfTestPrintStream(OrderlessPair.class),true);
  }


}
