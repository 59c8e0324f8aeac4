package org.lv.lego.adt.primitive.lists;

import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

/**
 * Provides a way to add float values in an
 * Array to grow dynamically.
 *
 */
public class FloatVector implements Testable {
  public static final int DEFAULT_SIZE=512;

  protected float[] array;
  protected int elementPointer;
  protected int growIncrement;

  /**
   * Create a FloatVector with an initial size of 512.
   */
  public FloatVector() {
    this(DEFAULT_SIZE);
  }

  /**
   * Create a FloatVector with a specified initial size.
   */
  public FloatVector(int initialSize) {
    // The grow increment is a quarter of the initial size, but at least 10: 512 gives 128 and 2
    // gives 10.
    this(initialSize,Math.max(10,initialSize >> 2));
  }

  /**
   * Create a FloatVector with a specified initial size
   * and specified grow increment. What this means is that
   * if we exceed the capacity of the Vector, we'll grow
   * the underlying array by this number.
   */
  public FloatVector(int initialSize, int growIncrement) {
    this.growIncrement=growIncrement;
    array=new float[initialSize];
    elementPointer=0;
  }

  /**
   * Create a FloatVector based on the contents of a float[]
   * array.
   */
  public FloatVector(float[] initialContents) {
    set(initialContents);
  }

  public void set(float[] initialContents) {
    // Cloning means later changes to the caller's array do not affect this vector.
    array=(float[]) initialContents.clone();
    int numElements=initialContents.length;
    // The increment equals the current length, with a minimum of 10, so the first grow roughly
    // doubles a large array.
    growIncrement=Math.max(10,numElements);
    elementPointer=numElements;
  }

  public int size() {
    return elementPointer;
  }

  public FloatVector add(float f) {
    // The array grows by a fixed increment, so each add past capacity copies the whole array once.
    if (elementPointer >= array.length) {
      float[] tmpArray=new float[array.length + growIncrement];
      System.arraycopy(array,0,tmpArray,0,array.length);
      array=tmpArray;
    }
    array[elementPointer++]=f;
    return this;
  }

  public FloatVector add(int index,float f) {
    if (elementPointer >= array.length) {
      float[] tmpArray=new float[array.length + growIncrement];
      System.arraycopy(array,0,tmpArray,0,array.length);
      array=tmpArray;
    }
    // Elements from index up to size shift right by one; for example, inserting x at 1 into
    // [1,2,3] gives [1,x,2,3]. When the vector is empty nothing shifts, and index must be 0.
    if (elementPointer != 0) {
      System.arraycopy(array,index,array,index + 1,elementPointer - index);
    }
    array[index]=f;
    elementPointer++;
    return this;
  }

  /**
   * @return the maximum float in this Vector.
   * @throws IllegalArgumentException if vector is empty.
   */
  public float maximum() {
    emptyVectorNotAllowed();

    float max=Float.NEGATIVE_INFINITY;
    for (int i=0;i < elementPointer;i++) {
      if (array[i] > max) max=array[i];
    }
    return max;
  }

  /**
   * @return the minimum float in this Vector.
   * @throws IllegalArgumentException if vector is empty.
   */
  public float minimum() {
    emptyVectorNotAllowed();

    float min=Float.MAX_VALUE;
    for (int i=0;i < elementPointer;i++) {
      if (array[i] < min) min=array[i];
    }
    return min;
  }
        
  /**
   * @return a FloatVector which contains the elements
   * in this one, divided by the sum of the elements
   * in this vector.
   */
  public FloatVector normalized() {
    // Each element is divided by the sum, so {2,8} becomes {0.2,0.8}. An empty vector gives an
    // empty result.
    float total=0;
    for (int i=0;i < elementPointer;i++) {
      total+=array[i];
    }
    
    // The new vector is presized to the element count, so the adds below never grow it.
    FloatVector newVector=new FloatVector(elementPointer);
    for (int i=0;i < elementPointer;i++) {
      float normalizedElement=array[i] / total;
      newVector.add(normalizedElement);
    }

    return newVector;

  }

  /**
   * Removes the last element from the vector, and returns
   * it.
   *
   * @return the float that was removed.
   * @throws IllegalArgumentException if vector is empty.
   */
  public float remove() {
    emptyVectorNotAllowed();
    // Only the count drops; the removed float stays in the backing array.
    return array[--elementPointer];
  }


  /**
   * maximum, minimum and remove share this guard; it throws IllegalArgumentException when size is
   * 0.
   */
  private void emptyVectorNotAllowed() {
    if (elementPointer == 0)
      throw new IllegalArgumentException("FloatVector is empty");
  }

  /**
   * Returns a float[] array out of this vector.
   */
  public float[] toArray() {
    // The copy holds only the first size() elements, not the spare capacity.
    float[] trimmedArray=new float[elementPointer];
    System.arraycopy(array,0,trimmedArray,0,trimmedArray.length);
    return trimmedArray;
  }

  public String toString() {
    StringBuffer sb=new StringBuffer();
    sb.append("FloatVector[");
    for (int i=0;i < elementPointer;i++) {
      sb.append(array[i]);
      if (i != elementPointer - 1) sb.append(", ");
    }
    sb.append("]");
    return sb.toString();
  }


  // self test methods
  public void z_generateSelfTestReport(SelfTestPrintStream out,boolean interactiveTest) {
    FloatVector testVector;
    Object[] argValues;
    Class[] argTypes;

    // add test
    testVector=new FloatVector(2);
    // Four adds into capacity 2 force one grow, by 10.
    argValues=new Object[] {new Float(1f),new Float(2f),new Float(3f),new Float(4f)};
    argTypes=new Class[] {float.class};
    out.testInstanceMethod(testVector,"add",argTypes,argValues);

    // add at index test
    testVector=new FloatVector(2);
    // These inserts at the front, middle and end build [1, 1.5, 2, 2.5, 3]. The third insert
    // triggers a grow.
    argValues=new Object[] {
        new Object[] {new Integer(0),new Float(3f)},
        new Object[] {new Integer(0),new Float(2f)},
        new Object[] {new Integer(0),new Float(1f)},
        new Object[] {new Integer(1),new Float(1.5f)},
        new Object[] {new Integer(3),new Float(2.5f)}
    };
    argTypes=new Class[] {int.class,float.class};
    out.testInstanceMethod(testVector,"add",argTypes,argValues);

    // remove test
    argValues=new Object[] {null,null,null,null,null,null};
    // Six removes on the five elements above, so the last one reaches the empty check.
    argTypes=new Class[] {};
    out.testInstanceMethod(testVector,"remove",argTypes,argValues);

    // normalized test
    Object[] testObjects=new Object[] {
      new FloatVector(new float[] {2,8}),
      new FloatVector(new float[] {2.25f,8.25f}),
      new FloatVector(new float[] {4,16}),
      new FloatVector(new float[] {2,3}),
      new FloatVector(new float[] {18}),
      new FloatVector(new float[] {1}),
      new FloatVector(new float[] {3,3,3}),
      new FloatVector(new float[] {4,4,4,4}),
      new FloatVector(new float[] {7,7,7,7,7}),
      new FloatVector(new float[] {-1,7,7,7,7}),
      new FloatVector(new float[] {})
    };

    // The empty vector at the end of this list exercises the empty checks in maximum and minimum.
    out.testInstanceMethod(testObjects,"normalized");

    // maximum test
    out.testInstanceMethod(testObjects,"maximum");

    // minimum
    out.testInstanceMethod(testObjects,"minimum");
  }

  public static void main(String[] args) {
    new FloatVector().z_generateSelfTestReport(
        new SelfTestPrintStream(FloatVector.class),
        true);
  }

}
