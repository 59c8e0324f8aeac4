package org.lv.lego.math;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import org.lv.lego.java.util.ParamKit;
import org.lv.lego.lowlevel.ArrayKit;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

/**
 * Kit for Combinatorics
 */
public final class CombinatoricsKit implements Testable {
    /**
     * Calculate P(n,p)
     *
     * @return number of p-permuations of n elements, P(n,p)
     */
    public static long numberOfPermutations(int n, int p) {

        // Prereq: legal numbers 
        if (p > n) {
            // p larger than n is rejected here, before factorial(n - p) would be asked for a
            // negative argument.
            throw new IllegalArgumentException("P(" + n + "," + p + "):\n"
                    + "p can not be bigger than n in P(n,p)");
        }
        // A zero n or p is rejected too, so the smallest accepted call is P(1,1).
        if (
            (n == 0)
                    || (p == 0)
            ) {
            throw new IllegalArgumentException("P(" + n + "," + p + "):\n"
                    + "n or p cannot be 0 in P(n,p)");
        }

        // P(n,p)=Fac(n)/Fac(n-p)
        BigInteger factorialN = MathKit.factorial(n);
        // (n - p)! always divides n! exactly. For example, P(5,2) = 120 / 6 = 20.
        BigInteger factorialNMinusP = MathKit.factorial(n - p);
        BigInteger bigPerms = factorialN.divide(factorialNMinusP);
        // longValue keeps only the low 64 bits, so a count above Long.MAX_VALUE does not come back
        // as its true value.
        long permutations = bigPerms.longValue();
        return permutations;
    }

    /**
     * Calculate C(n,p)
     *
     * @return number of p-combinations of n elements, C(n,p)
     */
    public static long numberOfCombinations(int n, int p) {
        // Prereq: legal numbers 
        if (p > n) {
            // Same preconditions as numberOfPermutations: p must not exceed n, and neither may be
            // 0.
            throw new IllegalArgumentException(
                    "Error in numberOfCombinations(" + n
                            + "," + p + "):\n"
                            + "p can not be bigger than n in C(n,p)");
        }
        if (
            (n == 0)
                    || (p == 0)
            ) {
            throw new IllegalArgumentException(
                    "Error in numberOfCombinations(" + n
                            + "," + p + "):\n"
                            + "n or p cannot be 0 in C(n,p)");
        }

        // C(n,p)=Fac(n)/(Fac(p)*Fac(n-p))
        BigInteger factorialN = MathKit.factorial(n);
        // For example, C(5,2) = 120 / (2 * 6) = 10.
        BigInteger factorialP = MathKit.factorial(p);
        BigInteger factorialNMinusP = MathKit.factorial(n - p);
        BigInteger bigCombis = factorialN.divide(factorialNMinusP.multiply(factorialP));
        // As in numberOfPermutations, only the low 64 bits of the BigInteger are kept.
        return bigCombis.longValue();
    }

    /**
     * Random Permutation
     */
    public static List randomPermutationOf(List prmOriginalSet, int prmP) {
        // get number of elements in original set
        int numberOfElements = prmOriginalSet.size();

        // get max. random index range (number of possible permutations)
        long indexRange = numberOfPermutations(numberOfElements, prmP);

        // Calc. random permutation index
        int permutationIndex = (int) (Math.random() * indexRange);

        // Return N-th p-permutation
        return permutationN(prmOriginalSet, prmP, permutationIndex);
    }

    /**
     * Get the prmN-th full permutation of a list.
     *
     * @return the prmN-th full permutation
     * @see #randomPermutationOf
     * @see #permutationN(List, int, int)
     */
    public static <E> List<E> permutationN(List<E> prmBase, int prmN) {
        // Return N Permutation
        return permutationN(prmBase, prmBase.size(), prmN);
    }

    /**
     * Get the first prmP elements of the prmN-th full permutation of a list.
     */
    public static <E> List<E> permutationN(
            List<E> prmBase,
            int prmP,
            int prmN
    ) {
        // Prereqs
        // - n must be positive
        ParamKit.checkPositive(prmN, "n");

        // Check: is p <= number of elements in base
        int numElements = prmBase.size();
        // Picking more elements than the base holds is rejected; p equal to the size gives a full
        // permutation.
        if (prmP > numElements) {
            throw new IllegalArgumentException("Can't pick more elements for permutation than there are in set ("
                    + prmP + " > " + numElements + ")");
        }

        // Calculate the N-th permutation by removing an
        // element from the base set every time
        List<E> permutation = new ArrayList<E>();
        // The picks are removed from this copy, so prmBase itself is never changed.
        List<E> sourceElements = new LinkedList<E>(prmBase); // copy source elements
        // Each round reads one mixed-radix digit of prmN and removes the chosen element. For base
        // [Ape, Nut, Mies], p = 2, n = 3: the first index is (3 / 2) % 3 = 1, which picks Nut. The
        // second index is (3 / 1) % 2 = 1, which picks Mies from [Ape, Mies].
        for (int i = 0; i < prmP; i++) {
            // Base set is getting smaller with every element taken.
            int remainingSetSize = sourceElements.size();

            E picked;

            // The divisor is (remaining - 1)! / (size - p)!, which becomes 1 at the last pick. The
            // modulo makes prmN wrap around: with p = 2 of 3 elements, n = 6 gives the same result
            // as n = 0.
            if (remainingSetSize > 1) {
                // Index of the element to pick, from the falling factorial number system digit of prmN
                int elementIndex =
                        (int) (prmN / MathKit.factorial(remainingSetSize - 1)
                                .divide(MathKit.factorial(numElements - prmP)).longValue())
                                % remainingSetSize;

                // Get the item for permuation from base set
                picked = sourceElements.get(elementIndex);

                // Item has been picked, remove it from source set
                sourceElements.remove(elementIndex);
            } else {
                // Only one element left: take it
                picked = sourceElements.get(0);
            }

            // Push back element for permutation
            permutation.add(picked);
        } /* for i */

        return permutation;
    } /* permutationN */

    /**
     * Get random p of n combination for p and set M
     */
    public static List randomCombinationOf(List prmSet, int prmP) {
        // get number of elements in original set
        int numberOfElements = prmSet.size();

        // Get number of possible combinations
        long indexRange = numberOfCombinations(numberOfElements, prmP);

        // Calc. random combination index
        int combinationIndex = (int) (Math.random() * indexRange);

        // Return N-th p-combination
        return combinationN(prmSet, prmP, combinationIndex);
    }

    /**
     * Get combination n for p and set M
     */
    public static List combinationN(List prmSet, int prmP, int prmN) {
        // TODO: Implement combinationN; currently returns an empty list
        List combination = new Vector();
        return combination;
    }

    // Test
    public void z_generateSelfTestReport(SelfTestPrintStream out, boolean interactiveTest) {
        // Define base set to work on
        List sourceElements = Arrays.asList(new Object[]{"Ape", "Nut", "Mies",});

        // permutationN
        Object[] argValues = {
                new Object[]{sourceElements, new Integer(2), new Integer(0)},
                new Object[]{sourceElements, new Integer(2), new Integer(1)},
                new Object[]{sourceElements, new Integer(2), new Integer(2)},
                new Object[]{sourceElements, new Integer(2), new Integer(3)},
                new Object[]{sourceElements, new Integer(2), new Integer(4)},
                new Object[]{sourceElements, new Integer(2), new Integer(4)},
                new Object[]{sourceElements, new Integer(2), new Integer(5)},
                new Object[]{sourceElements, new Integer(2), new Integer(6)},
                new Object[]{sourceElements, new Integer(2), new Integer(7)},
                new Object[]{sourceElements, new Integer(2), new Integer(-1)},

                new Object[]{sourceElements, new Integer(3), new Integer(0)},
                new Object[]{sourceElements, new Integer(3), new Integer(1)},
                new Object[]{sourceElements, new Integer(3), new Integer(2)},
                new Object[]{sourceElements, new Integer(3), new Integer(3)},
                new Object[]{sourceElements, new Integer(3), new Integer(4)},
                new Object[]{sourceElements, new Integer(3), new Integer(5)},
                new Object[]{sourceElements, new Integer(3), new Integer(6)},
                new Object[]{sourceElements, new Integer(3), new Integer(7)},

                new Object[]{sourceElements, new Integer(1), new Integer(0)},
                new Object[]{sourceElements, new Integer(1), new Integer(1)},

                new Object[]{sourceElements, new Integer(4), new Integer(0)},
        };
        // Mirrors the parameter list of the three-argument permutationN overload.
        Class[] argTypes = {List.class, int.class, int.class};

        out.testStaticMethod(
                "permutationN",
                argTypes,
                argValues);

        // numberOfPermutations
        argValues = new Object[] {
                new Object[] {new Integer(1),  new Integer(1) },
                new Object[] {  new Integer(2),  new Integer(1) },
                new Object[] {  new Integer(2),  new Integer(2) },
                new Object[] {  new Integer(3),  new Integer(2) },
                new Object[] {  new Integer(3),  new Integer(3) },
                new Object[] {  new Integer(4),  new Integer(2) },
                new Object[] {  new Integer(4),  new Integer(3) },
                new Object[] {  new Integer(4),  new Integer(4) },
                new Object[] { new Integer(10),  new Integer(5) },
                new Object[] { new Integer(20),  new Integer(5) },
                new Object[] { new Integer(49),  new Integer(5) },
                new Object[] { new Integer(49),  new Integer(6) },

                // p bigger than n
                new Object[] { new Integer(2), new Integer(3)},
                new Object[] { new Integer(3), new Integer(4)},
                new Object[] { new Integer(3), new Integer(5)},

                // n or p is 0
                new Object[] {   new Integer(0),  new Integer(0) },
                new Object[] {   new Integer(1),  new Integer(0) },
                new Object[] {   new Integer(2),  new Integer(0) },
                };
        // numberOfPermutations and numberOfCombinations share the same (int, int) types and the
        // same argument rows, including the rows that are meant to throw.
        argTypes = new Class[]{int.class, int.class};

        out.testStaticMethod(
                "numberOfPermutations",
                argTypes,
                argValues);
        // numberOfCombinations
        out.testStaticMethod(
                "numberOfCombinations",
                argTypes,
                argValues);

        // Print permutations
        out.println();
        Object[] source = {"A", "B", "C", "D", "E"};
        // P(5,5) = 120 rounds, one for each full permutation of A to E.
        int permutations = (int) numberOfPermutations(source.length, source.length);

        for (int i = 0; i < permutations; i++) {
            // Add index
            out.print("Calculating permutation " + i + " : ");

            // Vectorize
            List elements = new Vector();
            ArrayKit.siphonElements(source, elements);

            // Permute
            List p = permutationN(elements, elements.size(), i);

            // Print
            for (int el = 0; el < p.size(); el++) {
                out.print(p.get(el));
            }

            // Add newline
            out.println();
        }
    } /* z_GenerateSelfTestReport */

    /**
     * Main Entry
     */
    public static void main(String[] prmArgs) {
        CombinatoricsKit kit = new CombinatoricsKit();
        kit.z_generateSelfTestReport(new SelfTestPrintStream(CombinatoricsKit.class), true);
    }
} /* CombinatoricsKit */
