package org.lv.lego.adt;

import java.io.PrintStream;
import java.lang.reflect.Array;
import java.util.Arrays;

import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

/** N-dimensional (hyperdimensional) array.
 */
public class NDimensionalArray implements Testable {

  /**
   * Nested arrays built by reflection; every level is an Object[] except possibly the innermost
   * one.
   */
  protected Object array;    // hybernated N-dimensional array
  protected int[] dimensions;
  protected int lastDimIndex;

  public NDimensionalArray() { }

  /** Creates N-dimensional (array within array within array etc)
   *  array and optionally fills with blank components as many as
   *  asked in each directions.
   * @param dimensions list with sizes of array's components in each direction
   *        In 3-dimensional space think of Excel's spreadsheet, but in 3D:
   *        (column, row, page-level).
   */

  public NDimensionalArray(Class elementType, int[] dimensions,boolean fill) {
    // Allocates all levels at once, e.g. dimensions {2,3} give a 2-element array of 3-element
    // arrays.
    array = Array.newInstance(elementType, dimensions);
    // Primitive arrays already hold zeros, and fillArray casts each level to Object[], so filling
    // is skipped for them.
    if (fill && !elementType.isPrimitive()) fillArray(array,dimensions.length,elementType);
    this.dimensions = dimensions;
    this.lastDimIndex = dimensions.length-1;
  }

  /** Fills arrays with new instances of the given type
   *  (null where instantiation fails).
   */

  protected Object fillArray (Object anArray,int dim,Class type) {
    // dim counts the remaining levels; at 1 the cells are leaves and each gets its own instance
    // from the no-arg constructor. A failed instantiation only prints and leaves null in that
    // cell.
    if (dim == 1) {
      for (int i=0; i<((Object[])anArray).length; i++) {
        Object blank = null;
        try {
          blank = type.newInstance();
        } catch (InstantiationException instantiationException) {
          System.out.println("NDimensionalArray fill error: "+instantiationException);
        } catch (IllegalAccessException illegalAccessException) {
          System.out.println("NDimensionalArray fill error: "+illegalAccessException);
        }
        Array.set(anArray,i,blank);
      }//for each array cell
      return anArray;
    }//lowest level
    //middle or highest level
    for (int i=0; i<((Object[])anArray).length; i++) {
      Object subArray = Array.get(anArray,i);
      subArray = fillArray(subArray,dim-1,type);
      Array.set(anArray,i,subArray);
    }//for each array cell
    return anArray;
  }


  /* @return an N-1 dimensional array1 that contains the array element
   *  described by the cordinates list.
   */

  public Object getLowestDimensionArray (int[] coordinates) {
    // Walks every coordinate except the last and returns the innermost array holding the target,
    // e.g. {1,2,3} yields array[1][2].
    Object subArray = array;
    for (int i=0; i<coordinates.length-1; i++) {//pay attention to the -1!
       subArray = Array.get(subArray,coordinates[i]);
    }
    return subArray;
  }

  /** Returns object at coordinates see setter of this.
   * @throws ArrayIndexOutOfBoundsException (of the JRE)
   */

  public Object get(int[] coordinates) {
    Object lowestDimArray = getLowestDimensionArray(coordinates);
    // Expects exactly one coordinate per dimension; lastDimIndex picks the final one.
    return Array.get(lowestDimArray,coordinates[lastDimIndex]);
  }

  /**
   * Sets element to new value. Destination is speciefied by list of coordinates.
   * The n-th coordinate selects index value in the (n-th) dimension.
   * E.g. "[...][2][2]" refers an element deep in the hybrid-nested array.
   * @throws ArrayIndexOutOfBoundsException (of the JRE)
   */

  public void set(int[] coordinates,Object newValue) {
    Object lowestDimArray = getLowestDimensionArray(coordinates);
    Array.set(lowestDimArray,coordinates[lastDimIndex],newValue);
  }

  public int[]   getDimensions()     { return dimensions; }

  public int dimensionality() { return dimensions.length; }

  /** @return the total cell count. */

  public int size() {
    int size = 1;
    // Product of all sizes, e.g. {2,5,30,2,10} gives 6000; the result must fit in an int.
    for (int dimension : dimensions) size *= dimension;
    return size;
  }

  protected static int[] randomLocation(int[] space) {
    int[] coords = (int[])space.clone();
    for (int i=0; i<space.length; i++) {
      // Each coordinate falls in 0..space[i]-1.
      coords[i] = ((int)(space[i]*Math.random()))%space[i];
    }
    return coords;
  }

  protected static int[] nextLocation(int[] current,int[] space) {
    int[] coords = (int[])current.clone();
    // Odometer step: the last coordinate moves fastest and carries left on wraparound, e.g. {0,4}
    // in {2,5} becomes {1,0}; the final cell wraps to all zeros.
    for (int i=space.length-1; i>=0; i--) {// from back to front
      coords[i] = (coords[i]+1)%space[i];
      if (coords[i]!=0) break;// 7,8,9,0,1,2 ...
    }
    return coords;
  }

  public static String coords2Str(int[] coords) {
    StringBuffer sb = new StringBuffer("(");
    for (int i=0; i<coords.length; i++) {
      sb.append(coords[i]);
      if (i!=coords.length-1) sb.append(",");
    }
    sb.append(")");
    return sb.toString();
  }


  /**
   * Hides one string in filled 1-, 2- and 5-dimensional arrays and checks that a full scan meets
   * it only at the hidden spot.
   */
  public void z_generateSelfTestReport(SelfTestPrintStream out, boolean interactiveTest) {

    int[] hyperDims = {1000};
    NDimensionalArray hyperSpace = new NDimensionalArray(String.class,hyperDims,true);
    testArray(hyperSpace,out);

    hyperDims = new int[]{50,50};
    hyperSpace = new NDimensionalArray(String.class,hyperDims,true);
    testArray(hyperSpace,out);

    hyperDims= new int[]{2,5,30,2,10};
    hyperSpace = new NDimensionalArray(String.class,hyperDims,true);
    testArray(hyperSpace,out);

  }



  private static void testArray(NDimensionalArray theArray,PrintStream out) {

    String arrayElement = null;
    String magic = "Magic";

    int[] arrayDims = theArray.getDimensions();

    int[] hiddenCoords = randomLocation(arrayDims);
    theArray.set(hiddenCoords,magic);

    int dimensionality = theArray.dimensionality();
    // The scan starts at the origin and visits every cell once in nextLocation order.
    int[] foundCoords = new int[dimensionality];//initally 0,0,0,0,...

    for (int i=0; i<theArray.size(); i++) {
      arrayElement = (String) theArray.get(foundCoords);
      if (arrayElement.equals(magic)) {
        if (Arrays.equals(foundCoords,hiddenCoords)) {
          out.println("Found randomly hidden element");
          return;
        }
        else {
          out.println("ERROR: magic element found in wrong location! "+Math.random());
          return;
        }
      }
      foundCoords = nextLocation(foundCoords,arrayDims);
    }
    if (arrayElement.equals(magic)==false) {
      out.println(Math.random());
    }
  }



}
