package org.lv.lego.adt.jdk;

import java.util.BitSet;

import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

//--------------------------------------------------------------------------
/** This class is an improved version of the java.util.BitSet class. 
    Some of the new functions are setTo(), countOneBits(), etc.
 */
public class BetterBitSet extends BitSet implements Testable
//--------------------------------------------------------------------------
{
  //--------------------------------------------------
  //  C O N S T R U C T O R S                         
  //--------------------------------------------------

  public BetterBitSet() {}
  
  /** Construct a BetterBitSet based on a predetermined mask
   */
  public BetterBitSet(int mask)
  {
    // The int is widened to long, so a negative mask also sets bits 32 to 63. For example, -1 sets
    // bits 0 to 63.
    setTo(mask);
  }
  
  /** Construct a BetterBitSet based on an existing one
   */
  public BetterBitSet(BitSet oldSet)
  {
    // size() is the allocated capacity, not length(), so every bit of the source is visited. Only
    // set bits are copied.
    int n = oldSet.size();
    for(int i = 0; i < n; i++)
    {
      if(oldSet.get(i))
      {
        set(i);
      }
    }
  }

  /** Construct a BetterBitSet from a string of ones and zeros
   */
  public BetterBitSet(String onesAndZerosString)
  {
    // The rightmost character is bit 0; every character other than '0' sets its bit.
    int n = onesAndZerosString.length();
    // Example: "1010" sets bits 1 and 3. An empty string gives an empty set.
    for(int i = 0; i < n; i++)
    {
      char current = onesAndZerosString.charAt(n - i - 1);
      if(current != '0')
      {
        set(i);
      }
    }
  }

  //--------------------------------------------------
  //  C O R E   M E T H O D S                         
  //--------------------------------------------------

  /** Sets the bits that are 1 in the given mask; other bits are left unchanged.
   * Only the first 64 bits are considered. 
   */
  public void setTo(long mask)
  {
    int bitNumber = 0;
    // The unsigned shift below clears the sign bit, so a negative mask still reaches zero after at
    // most 64 steps.
    while(mask != 0)
    {
      if((mask & 1) == 1)
      {
        set(bitNumber, true);
      }
      // With >> instead, a negative mask would keep its sign bit and never become zero.
      mask = mask >>> 1;
      bitNumber++;
    }
  }


  /** Return the number of bits that are currently 1. (This is different 
      from the length() of the set.)
   */
  public int countOneBits()
  {
    int counter = 0;
    // length() is one past the highest set bit, so this scan sees every set bit. For bits {1,3},
    // length is 4 and the count is 2.
    int n = length();
    for(int i = 0; i < n; i++)
    {
      if(get(i))
      {
        counter++;
      }
    }
    return counter;
  }


  /** Inverts all the bits of this BitSet below its length()
   */
  public BetterBitSet invert()
  {
    // Only bits below length() flip, so the highest set bit always ends up clear and length()
    // shrinks. Example: {0,2} becomes {1}. An empty set stays empty.
    int n = length();
    for(int i = 0; i < n; i++)
    {
      set(i, ! get(i));
    }
    // Returns this rather than a copy.
    return this;
  }


  /** Return an int[] of bit positions, which are all set. The array will have 
      as many elements as there are set bits in the set.
   */
  public int[] oneBitPositions()
  {
    // The loop runs exactly cardinality() times, so nextSetBit never returns -1 inside it.
    // Positions come out ascending; {1,3} gives [1,3].
    int n = cardinality();
    int[] lut = new int[n];
    int fromIndex = 0;
    for(int i = 0; i < n; i++)
    {
      int j = nextSetBit(fromIndex);
      lut[i] = j;
      fromIndex = j + 1;
    }
    return lut;
  }
   
  /** Print the BitSet, starting with bit 0 at the left.
  */
  public String toString()
  {
    StringBuilder sb = new StringBuilder("BetterBitSet[");
    // Bit 0 is printed first, the reverse of the String constructor. new BetterBitSet("1010")
    // prints BetterBitSet[0101].
    int n = length();
    for(int i = 0; i < n; i++)
    {
      if(get(i))
      {
        sb.append('1');
      }
      else
      {
        sb.append('0');
      }
    }
    sb.append(']');
    return sb.toString();
  }
 

  //--------------------------------------------------
  //  T E S T S                                       
  //--------------------------------------------------
                   
  /** Self test method for testing BetterBitSet and generating a report.
   */
  public void z_generateSelfTestReport
  (
    SelfTestPrintStream out, 
    boolean interactiveTest
  )
  //--------------------------------------------------
  {
    Object[] testObjects = 
    {
      new BetterBitSet("11010011"),
      new BetterBitSet("11111111"),
      new BetterBitSet("00000000"),
      new BetterBitSet("10000000"),  
      new BetterBitSet("00000001"),
      new BetterBitSet("0"),
      new BetterBitSet("0"),
      new BetterBitSet("")           // Should it throw an error? Maybe use it 
                                     // for length checks?  
    };
    out.testInstanceMethod(testObjects, "countOneBits");  
    Object testObject = new BetterBitSet();
    Object[] argValues = 
    {
      new Object[] {new Integer(0), Boolean.TRUE},
      new Object[] {new Integer(2), Boolean.TRUE},
      new Object[] {new Integer(1), Boolean.TRUE},  // unsorted intentionally
      new Object[] {new Integer(3), Boolean.TRUE},
      new Object[] {new Integer(4), Boolean.TRUE},
      new Object[] {new Integer(5), Boolean.TRUE},
      new Object[] {new Integer(5), Boolean.FALSE},   // de-set some bits...
      new Object[] {new Integer(4), Boolean.FALSE},
      new Object[] {new Integer(3), Boolean.FALSE},
      new Object[] {new Integer(2), Boolean.FALSE},   // .. again de-set...
      new Object[] {new Integer(1), Boolean.FALSE},
      new Object[] {new Integer(0), Boolean.FALSE}  // unsorted (again) ... 
    };
    Class[] argTypes = new Class[] {int.class, boolean.class};
    out.testInstanceMethod(testObject, "set", argTypes, argValues);
    
    out.testInstanceMethod(testObjects, "invert");
  }

    
  public static void main(String[] args)
  {
    System.out.println(new BetterBitSet("1010"));
  }

}
//----------------------------------------------------------------------------
// End of class BetterBitSet 
//----------------------------------------------------------------------------
