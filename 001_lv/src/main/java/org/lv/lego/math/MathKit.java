/*
 * Groups static numeric helpers: exact factorials served from a lazily built BigInteger table,
 * range clamping, sign and tolerance tests, rounding to a power of a base, perfect-square and
 * digit-count checks, and a test for runs of consecutive integers. The only shared state is the
 * factorial table, which the first factorial call fills and later calls reuse. The Testable method
 * drives a self-test report by handing argument lists and parameter types to
 * SelfTestPrintStream.testStaticMethod, and main runs that report.
 */
package org.lv.lego.math;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.lv.lego.java.util.ParamKit;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

/**
 * Every calculation is static, so the instance created in main carries no state and exists only to
 * produce the self-test report.
 */
public final class MathKit implements Testable
{
  // ======== factorial ==========================================================================

  public static BigInteger factorial(int n)
  {
    // The table holds entries for 0 through 50 only, so valid indices for n run from 0 to 50.
    ParamKit.checkPositive(n,"n");
    // Only the first call builds the table; later calls return at once because the array is
    // already set.
    initFactorialLookupTable();
    // BigInteger values are immutable, so handing out the shared table entry lets callers change
    // nothing in the table.
    return FACTORIAL_LUT[n];
  }

  // ---- helpers ------------------------------------------------------------

  private static final int FACTORIAL_LUT_SIZE = 51;
  /**
   * Stays null until initFactorialLookupTable runs; the null check there is what keeps the build
   * to a single pass.
   */
  private static BigInteger[] FACTORIAL_LUT;

  /**
   * Fills every slot in ascending order, because each entry is derived from the one before it.
   */
  private static void initFactorialLookupTable()
  {
    if (FACTORIAL_LUT != null)
      return;

    FACTORIAL_LUT = new BigInteger[FACTORIAL_LUT_SIZE];
    // 0! is 1 and seeds the recurrence for all later entries.
    FACTORIAL_LUT[0] = BigInteger.ONE;
    for (int i = 1; i < FACTORIAL_LUT_SIZE; i++)
    {
      BigInteger factorial;
      String index = Integer.toString(i);
      // Each entry is i times the previous one, e.g. i = 4 gives 4 * 6 = 24; BigInteger keeps 50!
      // exact, where a long would overflow from 21! on.
      factorial = new BigInteger(index).multiply(FACTORIAL_LUT[i - 1]);
      FACTORIAL_LUT[i] = factorial;
    }
  }


  // ======== clamp ==============================================================================

  public static double clamp(double doubleValue, double min, double max)
  {
    // Equal bounds are allowed and pin every input to that one value; only reversed bounds throw.
    if (min > max)
    {
      throw new IllegalArgumentException("MathKit.clamp(" + doubleValue + ", " + min + ", " + max + ") : minimum is bigger than maximum");
    }
    // Example: clamp(10.0, 3.0, 5.0) returns 5.0 and clamp(2.2, 3.0, 5.0) returns 3.0; a NaN value
    // fails both comparisons and comes back unchanged.
    if (doubleValue < min)
      return min;
    if (doubleValue > max)
      return max;
    return doubleValue;
  }

  public static int clamp(int intValue, int min, int max)
  {
    // Same rules as the double overload: clamp(-10, -5, -2) returns -5, while clamp(-1, -2, -5)
    // throws because -2 > -5.
    if (min > max)
    {
      throw new IllegalArgumentException("MathKit.clamp(" + intValue + ", " + min + ", " + max + ") : minimum is bigger than maximum");
    }
    if (intValue < min)
      return min;
    if (intValue > max)
      return max;
    return intValue;
  }


  // ======== sign ===============================================================================

  public static int sign(int value)
  {
    if (value > 0) return 1;
    else if (value < 0) return -1;
    else return 0;
  }


  // ======== isNearly ===========================================================================

  public static boolean isNearly(double d1, double d2, double tolerance)
  {
    // The bound is inclusive: -1.0 and 5.0 differ by exactly 6.0, so tolerance 6.0 gives true and
    // 5.0 gives false; a negative tolerance is never met.
    if (Math.abs(d1 - d2) <= tolerance)
      return true;
    else
      return false;
  }

  /**
   * Convert the input number into the nearest power of 10. The calculation precision is only double.
   */
  public static double nearestPowerOf10(double number)
  {
    return nearestPowerOf(number, 10);
  }
  /**
   * Picks an exponent by rounding the logarithm, then steps down one power when the number lies
   * below half of that power.
   */
  public static double nearestPowerOf(double number, double base)
  {
    // Change-of-base rule; zero yields negative infinity, a power of 0.0 and a result of 0.0,
    // while a negative number yields NaN throughout.
    double log = Math.log(number)/Math.log(base);
    // Math.rint sends exact .5 ties to the even integer.
    log = Math.rint(log);  // round the current log to an integer
    double power = (double) Math.pow(base, log); // power of base with the rounded exponent

    // Example with base 10: 4.5 has a log of about 0.65, which rounds to 1, giving 10, and since
    // 4.5 < 5 the result is 1; 8 keeps 10 because 8 is not below 5; 40 (log about 1.6, power 100)
    // drops to 10.
    if (number < power/2)
      return power/base;
    else
      return power;

  }

  // ======== pureSquare =========================================================================

  public static boolean pureSquare(int num)
  {
    // The product is taken as a long so the loop test cannot overflow when num is near
    // Integer.MAX_VALUE; for a negative num the test fails at once and the result is false.
    for(int i=0; (long)i*i<=num; i++)
    {
      // Inside the loop i*i never exceeds num, so the int product fits; 16 matches at i = 4, while
      // 15 ends the loop at i = 4 because 16 > 15.
      if(num==i*i) return true;
    }
    return false;
  }


  // ======== numberOfDigits =====================================================================

  /** Calculate the number of decimal digits of a passed non-negative number. */
  public static int numberOfDigits(int value)
  {
    // Zero needs its own case because log10(0) is negative infinity.
    if (value == 0)
      return 1;

    // The cast truncates: 999 has a log10 of about 2.9996, so 1 + 2 = 3 digits, and 1000 gives
    // exactly 3, so 4 digits.
    int numDigits = 1 + (int)Math.log10(value);

    return numDigits;
  }


  // ======== isConsecutiveSequence ===============================================================

  /**
   * Check whether a passed list of integer numbers, once sorted ascending, forms a consecutive sequence where every number is
   * exactly one greater than the previous one. The passed list is sorted in place.<br/>
   * <br/>
   * Example 1:  [2, 3, 4, 5, 6]  is a consecutive sequence<br/>
   * Example 2:  [2, 1, 3, 4]  is a consecutive sequence, the numbers may appear in any order<br/>
   * Example 3:  [1, 3, 4, 5]  is NOT a consecutive sequence, because it misses the 2<br/>
   * Example 4:  [1, 1, 2]  is NOT a consecutive sequence, because it contains a duplicate<br/>
   *
   * @param numberSequence A non-null list of integer numbers that need to be at least two of them.
   * @return true if the passed list is a consecutive sequence.
   */
  public static boolean isConsecutiveSequence(List<Integer> numberSequence)
  {
    int numNumbers = numberSequence.size();
    if (numNumbers < 2)
    {
      throw new IllegalArgumentException("Sequence has to contain at least 2 numbers.");
    }

    // Sorting in place changes the caller's list and needs a list that allows element replacement;
    // afterwards the smallest value comes first and becomes the starting expectation.
    Collections.sort(numberSequence);
    Integer firstNumber = numberSequence.get(0);
    int expectedInteger = firstNumber.intValue();

    // walk over all values, skipping null entries; each value must be one greater than the previous one
    for (int i = 0; i < numNumbers; i++)
    {
      Integer number = numberSequence.get(i);
      if (number != null)
      {
        int unboxed = number;
        // Example: [2, 1, 4] sorts to [1, 2, 4]; 1 and 2 match, then 3 is expected but 4 is found,
        // so the result is false. A duplicate fails the same way: [1, 1, 2] expects 2 in the
        // second slot but finds 1.
        if (unboxed != expectedInteger)
        {
          return false;
        }
        expectedInteger++;
      }
    }
    return true;
  }


  // ======== Testable IF ========================================================================

  public void z_generateSelfTestReport(SelfTestPrintStream out, boolean interactiveTest)
  {
    // =========================================================================================
    //                                   factorial()

    Object[] argValues =
      {
        0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 20, 30, 40, 50, -1
      };
    // Single-argument cases list bare values; the multi-argument cases below wrap each call's
    // arguments in an inner Object array.
    Class[] argTypes = {int.class};
    out.testStaticMethod("factorial", argTypes, argValues);

    // =========================================================================================
    //                                   clamp() - int

    argValues = new Object[]{
      new Object[]{0, 3, 5},
      new Object[]{3, 3, 5},
      new Object[]{4, 3, 5},
      new Object[]{5, 3, 5},
      new Object[]{10, 3, 5},
      new Object[]{-1, -2, -5},
      new Object[]{-1, -5, -2},
      new Object[]{-2, -5, -2},
      new Object[]{-4, -5, -2},
      new Object[]{-5, -5, -2},
      new Object[]{-10, -5, -2},
      new Object[]{-2, 0, 10},
      new Object[]{0, 0, 10},
      new Object[]{1, 0, 10},
      new Object[]{9, 0, 10},
      new Object[]{10, 0, 10},
      new Object[]{11, 0, 10}
    };

    // The int and double clamp runs share one method name and differ only in the type array;
    // inputs such as (-1, -2, -5) have reversed bounds, which clamp rejects with an exception.
    argTypes = new Class[] {int.class, int.class, int.class};
    out.testStaticMethod("clamp", argTypes, argValues);

    // =========================================================================================
    //                               clamp() - double

    argValues = new Object[]{
      new Object[]{2.2, 3.0, 5.0},
      new Object[]{3.0, 3.0, 5.0},
      new Object[]{3.2, 3.0, 5.0},
      new Object[]{5.0, 3.0, 5.0},
      new Object[]{5.2, 3.0, 5.0},
      new Object[]{-1.1, -2.0, -5.0},
      new Object[]{-1.1, -5.0, -2.0},
      new Object[]{-2.0, -5.0, -2.0},
      new Object[]{-2.1, -5.0, -2.0},
      new Object[]{-5.0, -5.0, -2.0},
      new Object[]{-5.1, -5.0, -2.0}
    };

    argTypes = new Class[] {double.class, double.class, double.class};
    out.testStaticMethod("clamp", argTypes, argValues);

    // =========================================================================================
    //                                   isNearly()

    argValues = new Object[]{
      new Object[]{2.2, 2.5, 0.1},
      new Object[]{2.2, 2.5, 0.3},
      new Object[]{2.2, 2.5, 0.5},

      new Object[]{-1.0, 5.0, 5.0},
      new Object[]{-1.0, 5.0, 6.0},
      new Object[]{-1.0, 5.0, 10.0}
    };

    argTypes = new Class[] {double.class, double.class, double.class};
    out.testStaticMethod("isNearly", argTypes, argValues);

    // =========================================================================================
    //                       indexOfMin(), indexOfMax(), min(), max(), minAndMax()

    argValues = new Object[]{
      new int[]{-10, 10},
      new int[]{10, -10},
      new int[]{10},
      new int[]{10, 10},
      new int[]{0, 1, 2},
      new int[]{2, 1, 0},
      new int[]{-5, -4, -3},
      new int[]{-3, -4, -5},
      new int[]{0, -2, -20, -100, 500, 200, 100, 50},
      new int[]{},
      null
    };

    // One set of arrays, including an empty array and null, feeds all five method names.
    argTypes = new Class[] {int[].class};
    out.testStaticMethod("indexOfMin", argTypes, argValues);
    out.testStaticMethod("indexOfMax", argTypes, argValues);
    out.testStaticMethod("min", argTypes, argValues);
    out.testStaticMethod("max", argTypes, argValues);
    out.testStaticMethod("minAndMax", argTypes, argValues);

    // =========================================================================================
    //                         sign()

    argValues = new Object[]{
      0,
      1,
      2,
      -3,
      -1
    };

    argTypes = new Class[] {int.class};
    out.testStaticMethod("sign", argTypes, argValues);

    // =========================================================================================
    //                                   nearestPowerOf10()

    argValues = new Object[]{
      new Float(0.0F),
      new Float(1.0F),
      new Float(2.0F),
      new Float(4.5F),
      new Float(5.0F),
      new Float(5.5F),
      new Float(8.0F),
      new Float(10.0F),
      new Float(12.0F),
      new Float(19.0F),
      new Float(49.0F),
      new Float(50.0F),
      new Float(51.0F),
      new Float(90.0F),
      new Float(100.0F),
      new Float(750.0F),
      new Float(1000.0F),
      new Float(150E33F),
      new Float(490E33F),
      new Float(510E33F),
      new Float(0.1),
      new Float(0.49),
      new Float(0.5),
      new Float(0.51),
      new Float(0.99)
    };

    argTypes = new Class[] {double.class};
    out.testStaticMethod("nearestPowerOf10", argTypes, argValues);

    // =========================================================================================
    //                                   pureSquare()

    argValues = new Object[]{
      0,
      1,
      2,
      3,
      4,
      5,
      8,
      9,
      15,
      16,
      25,
      36,
      49,
      64
    };
    argTypes = new Class[] {int.class};
    out.testStaticMethod("pureSquare", argTypes, argValues);

    // =========================================================================================
    //                                   isConsecutiveSequence()

    argValues = new Object[]{
      Arrays.asList(new Integer[]{1, 2, 3, 4}),
      Arrays.asList(new Integer[]{10, 20, 30, 40}),
      Arrays.asList(new Integer[]{2, 1, 3, 4}),
      Arrays.asList(new Integer[]{2, 1, 4}),
    };
    // Arrays.asList returns lists that allow the in-place sort isConsecutiveSequence performs.
    argTypes = new Class[]{List.class};
    out.testStaticMethod("isConsecutiveSequence", argTypes, argValues);

  }

  public static void main(String[] args)
  {
    // Runs the report with interactiveTest set to true, labelled with MathKit's class.
    new MathKit().z_generateSelfTestReport(new SelfTestPrintStream(MathKit.class), true);
  }
}
