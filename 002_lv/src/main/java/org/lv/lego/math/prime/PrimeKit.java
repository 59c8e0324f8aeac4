/*
 * Tests, factors and enumerates primes by trial division and by a sieve over a BitSet.
 * findAllPrimesLessThan stores its largest sieve so far in primalityLUT, and isPrime reads that
 * table before it falls back on decomposeIntoPrimes. The results therefore depend on whether and
 * how large a sieve has run earlier. main and the self-test report print primality, factorisations
 * and next primes for fixed ranges.
 */
package org.lv.lego.math.prime;

import java.util.BitSet;

import org.lv.lego.adt.primitive.lists.IntVector;
import org.lv.lego.cli.CLIKit;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

public final class PrimeKit implements Testable {

   /**
    * Holds the largest sieve built so far; it stays null until findAllPrimesLessThan runs.
    */
   private static BitSet primalityLUT = null;



   /**
    * Factors n by trial division. Each divisor is divided out repeatedly, so factors come out in
    * ascending order with repeats. For 12: 2 gives 6, then 2 gives 3, then 3 gives 1, and since 3
    * > 1 the result is [2,2,3]. A prime p yields [p].
    */
   public static IntVector decomposeIntoPrimes(int n) {
      IntVector factors = new IntVector(10,10);
      // True only for 0 and 1, which are returned as their own single factor.
      if ((n & 0xfffffffe) == 0) {
         factors.add(n);
         return factors;
      } else {
         for (int div=2; div<=n; div++) {
            boolean hasNextInteger = true;
            while (hasNextInteger) {
               hasNextInteger = n % div == 0;
               if (hasNextInteger) {
                  factors.add(div);
                  n    = n / div;
                  // Returns once the divisor exceeds what remains of n; here that remainder is 1.
                  if (div > n) {
                     return factors;
                  }
               }
            }
         }
      }
      // A negative n skips the loop and reaches this throw.
      throw new IllegalStateException("Bug in PrimeKit.decomposeIntoPrimes(" + n + ") code. "
                                      + "Reached unreachable statement.");
   }


   /**
    * Covers 0 through maxNumber inclusive. For 10: odd bits 1,3,5,7,9; then 1 is cleared; then 9
    * is cleared as 3*3; then 2 is set, leaving {2,3,5,7}.
    */
   public static BitSet findAllPrimesLessThan(int maxNumber) {
      BitSet primes = new BitSet(maxNumber);
      for (int i= 0; i<=maxNumber; i++) {
         if ((i & 1) == 1) { // odd
            primes.set(i);
         }
      }
      primes.clear(1);
      for (int i=3; i<=maxNumber; i+=2) {
         for (int j=2; j<maxNumber; j++) {
            // Only odd i are used, because even multiples were never set.
            int imj = i*j;
            // Clearing before the bound check may touch one bit past maxNumber; that bit was never
            // set.
            primes.clear(imj);
            if (imj>maxNumber) {
               break;
            }
         }
      }
      primes.set(2);
      // Keeps whichever table reaches the higher prime.
      if (primalityLUT == null || primalityLUT.length() < primes.length()) {
         primalityLUT = primes;
      }
      return primes;
   }
   
   

   public static String factorsAsString(IntVector primeFactorsOfI) {
      StringBuffer stringbuffer = new StringBuffer();
      int numFactors = primeFactorsOfI.size();
      for (int factorIndx=0; factorIndx<numFactors; factorIndx++) {
         int thisFactor = primeFactorsOfI.get(factorIndx);
         stringbuffer.append(thisFactor);
         if (factorIndx < numFactors - 1) {
            stringbuffer.append(".");
         }
      }
      return stringbuffer.toString();
   }



   public static boolean isPrime(int n) {
      // the lookup table is only valid up to its highest prime
      if (primalityLUT != null && n < primalityLUT.length()) {
         return primalityLUT.get(n);
      }
      if (n == 1) {
         return false;
      }
      if (n == 2) {
         return true;
      }
      // Odd n that falls outside the table goes to factorisation.
      if ((n & 1) == 0) { // even integers are not prime
         return false;
      }
      // else test every odd integer
      IntVector factors = decomposeIntoPrimes(n);
      // A single factor means n divided only by itself.
      if (factors.size() == 1) {
         return true;
      }
      return false;
   }
   

   /**
    * the nth prime; not implemented yet
    */
   public static int prime(int n) {
      throw new UnsupportedOperationException("Not yet implemented");
   }
   

   /**
    * if ( isPrime(x) ) return x;
    * else return firstPrimeBiggerThan(x)
    */  
   public static int firstPrimeBiggerOrEqualThan(int i) {
      int maxAttempts = 100000;
      int ii = i;
      // The pre-decrement allows at most 99999 candidates, starting at i itself.
      while (--maxAttempts > 0) {
         if (isPrime(ii)) {
            return ii;
         }
         ii++;
      }
      throw new IllegalStateException("Could not find any prime within 100000 of " + i);
   }



   /**
    * uses the PrimeKit to compute prime numbers and run a self test
    */ 
   public static void main(String[] args) {

      // Without arguments the self-test runs, and then the usage line prints because the later
      // argument check fails.
      if (args.length == 0) {
         (new PrimeKit()).z_generateSelfTestReport(new SelfTestPrintStream(PrimeKit.class),
                                                   true);
      }
      for (int i=0; i<20; i++) {
         String primestatus = isPrime(i) ? "is   " : "isn't"; 
         System.out.print(i + " " + primestatus + " prime : ");
         System.out.println("isPrime(" + i + ") returns " + isPrime(i));
      }
      System.out.println();
      if (args.length >= 1 && args.length <= 2) {
         int n = Integer.parseInt(args[0]);
         if (args.length == 1) {
            // Factors the numbers n-10 through n+9, with the lower bound clamped to 0.
            for (int i=Math.max(0, n-10); i<n+10; i++) {
               IntVector factors = decomposeIntoPrimes(i);
               System.out.print(i + " = ");
               System.out.println(factorsAsString(factors));
            }
            CLIKit.inputString("Press ENTER to continue");
            BitSet primes = PrimeKit.findAllPrimesLessThan(n);
            System.out.println(primes);
         } else { // -b specified
            // The second argument is not inspected; any two arguments select this branch.
            for (int i=1; i<n; i++) {
               IntVector factors = decomposeIntoPrimes(i);
               System.out.print(i + " = ");
               System.out.println(factorsAsString(factors));
            }
         }
      } else {
         System.out.println("Usage: primes <maxnum> [-b]");
      }
   }



   public void z_generateSelfTestReport(SelfTestPrintStream out, boolean interactiveTest) {
      out.println("isPrime(n) for n = 0 to 9999, in chunks of 50");
      for (int i=0; i<9999; i++) {
         // Starts a new numbered row every 50 values, with '!' marking primes and '.' marking the
         // rest.
         if (i % 50 == 0) {
            out.print("\n" + i + ": ");
         }
         if (isPrime(i)) {
            out.print('!');
         } else {
            out.print('.');
         }
      }
      out.println();
      for (int i=0; i<9999; i++) {
         out.println("decomposeIntoPrimes(" + i + ") = " + factorsAsString(decomposeIntoPrimes(i)));
      }
      // Prints the next prime at or above each of 100000 through 100099.
      for (int i=100000; i<100100; i++) {
         out.println("firstPrimeBiggerOrEqualThan(" + i + ") = " + firstPrimeBiggerOrEqualThan(i));
      }

   }

}
