/*
 * Stores ints in a backing array that add enlarges by a fixed growIncrement whenever it is full,
 * while elementPointer counts the slots in use. Searches, extremes, toArray and toString all stop
 * at elementPointer, but get indexes the backing array directly. normalized turns the contents
 * into a FloatVector of each element's share of their sum.
 */
package org.lv.lego.adt.primitive.lists;

import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

/**
 * Provides a way to add int values in an
 * Array to grow dynamically.
 */
public class IntVector implements Testable {
  private static final int DEFAULT_INITIAL_SIZE=256;

  protected int[] array;
  protected int elementPointer;
  /**
   * Number of slots added on each growth; it is a fixed step, so capacity grows linearly.
   */
  protected int growIncrement;

  public IntVector() {
    this(DEFAULT_INITIAL_SIZE);
  }

  public IntVector(int initialSize) {
    // The default increment is a quarter of the initial size but at least 10: 256 gives 64, and 8
    // gives 10.
    this(initialSize,Math.max(10,initialSize >> 2));
  }

  public IntVector(int initialSize, int growIncrement) {
    this.growIncrement=growIncrement;
    array=new int[initialSize];
    elementPointer=0;
  }

  public IntVector(int[] initialContents) {
    set(initialContents);
  }

  public void set(int[] initialContents) {
    array=(int[]) initialContents.clone();
    int numElements=initialContents.length;
    // The increment equals the length, so the first growth doubles the array; for example {2,3,4}
    // grows from 3 to 6 slots, and an empty array grows by 1.
    growIncrement=Math.max(1,numElements);
    elementPointer=numElements;
  }

  public int size() {
    return elementPointer;
  }

  /**
   * Adds int value, growing if necessary.
   */
  public void add(int i) {
    try {
      // The write comes before the increment, so a full array throws before elementPointer moves;
      // the catch then enlarges the array and repeats the same add.
      array[elementPointer]=i;
      elementPointer++;
    }
    catch (ArrayIndexOutOfBoundsException needToGrow) {
      int[] tmpArray=new int[array.length + growIncrement];
      System.arraycopy(array,0,tmpArray,0,array.length);
      array=tmpArray;
      add(i);
    }
  }

  public int indexOf(int someInt) {
    for (int i=0;i < elementPointer;i++) {
      if (array[i] == someInt) return i;
    }
    return -1;
  }

  public int maximum() {
    // On an empty vector the loop never runs, so Integer.MIN_VALUE is returned; minimum likewise
    // returns Integer.MAX_VALUE.
    int max=Integer.MIN_VALUE;
    for (int i=0;i < elementPointer;i++) {
      if (array[i] > max) max=array[i];
    }
    return max;
  }

  public int minimum() {
    int min=Integer.MAX_VALUE;
    for (int i=0;i < elementPointer;i++) {
      if (array[i] < min) min=array[i];
    }
    return min;
  }

  /**
   * @return a FloatVector which contains the same
   * elements as this array, except that they are normalized
   * to sum to 1.0.
   */
  public FloatVector normalized() {
    // For {2,8} the total is 10, giving 0.2 and 0.8; for {-1,7,7,7,7} the total is 27. A zero
    // total makes the float division yield Infinity or NaN.
    int total=0;
    for (int i=0;i < elementPointer;i++) {
      total+=array[i];
    }
    // make the floatVector
    FloatVector newVector=new FloatVector();
    // divide by total.
    for (int i=0;i < elementPointer;i++) {
      float normalizedElement=(float)array[i] / (float) total;
      newVector.add(normalizedElement);
    }

    return newVector;
  }
       
  public int get(int index) {
    // Only the bounds of the backing array apply: an index at or past size but below capacity
    // returns that slot's leftover content, and a negative or larger index throws
    // ArrayIndexOutOfBoundsException.
    return array[index];
  }

  public int remove() {
    // Takes from the end and shrinks the count; the array keeps its capacity.
    return array[--elementPointer];
  }

  /**
   * Returns a int[] array out of this vector.
   */
  public int[] toArray() {
    // The copy is exactly size long, so spare capacity is never exposed.
    int[] trimmedArray=new int[elementPointer];
    System.arraycopy(array,0,trimmedArray,0,trimmedArray.length);
    return trimmedArray;
  }

  public String toString() {
    StringBuffer sb=new StringBuffer();
    sb.append("IntVector[");
    for (int i=0;i < elementPointer;i++) {
      sb.append(array[i]);
      if (i != elementPointer - 1) sb.append(",");
    }
    sb.append("]");
    return sb.toString();
  }

  // self test methods
  public void z_generateSelfTestReport(SelfTestPrintStream out,boolean interactiveTest) {
    IntVector v=new IntVector();
    out.println(v);
    // Ten adds of 5 through 14, then removes until empty, which print 14 down to 5 because remove
    // takes from the end.
    for (int i=0;i < 10;i++) {
      v.add(5 + i);
    }
    out.println(v);
    while (v.size() > 0) {
      int i=v.remove();
      out.println(i);
    }
    out.println(v);

    v=new IntVector(new int[] {2,3,4});
    Object[] argValues=new Object[]{
      new int[] {2,3},
      new int[] {2,3,4},
      new int[] {2,3,4,1}};
    Class[] argTypes={int[].class};
    out.testConstructor(argTypes,argValues);

    // test look up
    argValues=new Object[]{
      new Integer(2),new Integer(3),new Integer(4),new Integer(0)
    };
    argTypes=new Class[]{int.class};
    out.testInstanceMethod(v,"indexOf",argTypes,argValues);

    // test get by index
    argValues=new Object[]{
      new Integer(-1),new Integer(0),new Integer(1),new Integer(2),new Integer(5)
    };
    argTypes=new Class[]{int.class};
    // v holds three elements in a three-slot array, so -1 and 5 fall outside the backing array.
    out.testInstanceMethod(v,"get",argTypes,argValues);

    // normalized test
    Object[] testObjects=new Object[] {
      new IntVector(new int[] {2,8}),
      new IntVector(new int[] {4,16}),
      new IntVector(new int[] {2,3}),
      new IntVector(new int[] {18}),
      new IntVector(new int[] {1}),
      new IntVector(new int[] {3,3,3}),
      new IntVector(new int[] {4,4,4,4}),
      new IntVector(new int[] {7,7,7,7,7}),
      new IntVector(new int[] {-1,7,7,7,7})
    };

    out.testInstanceMethod(testObjects,"normalized");

    // maximum test
    out.testInstanceMethod(testObjects,"maximum");

    // minimum
    out.testInstanceMethod(testObjects,"minimum");

  }

  public static void main(String[] args) {
    new IntVector().z_generateSelfTestReport(new SelfTestPrintStream(
      IntVector.class),true);
  }

  
}
