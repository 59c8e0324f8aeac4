package org.lv.lego.java.method;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

/** 
 * Wraps TreeSet so that method signature comparisons compare without regard
 * to modifiers. To test membership of a MethodSignature, use
 * containsIgnoringModifiers(). To intersect two sets, use
 * intersectionIgnoringModifiers(). To get the wrapped TreeSet, use asSet().
 *
 */
public class MethodSignatureSet
    implements Testable
{
    /**
     * Ordering and duplicate removal in the TreeSet use MethodSignature's own comparison. The
     * modifier-insensitive checks below do not rely on it; they scan the elements instead.
     */
    private Set<MethodSignature> set = new TreeSet<>();
    


    public MethodSignatureSet()
    {
        super();
    }



    /**
     * Convenience constructor.
     */
    public MethodSignatureSet(MethodSignature[] methodSignatures)
    {
        this();
        // A null array makes Arrays.asList throw NullPointerException. Entries the TreeSet counts
        // as equal collapse to one.
        set.addAll(Arrays.asList(methodSignatures));
    }




    /**
     * Returns this so that calls can be chained.
     */
    public MethodSignatureSet add(MethodSignature aMethodSignature)
    {
        set.add(aMethodSignature);
        return this;
    }




    /**
     * @return true if the set holds a signature equal to aMethodSignature
     * when modifiers are ignored. Iterates through the set comparing
     * signatures without regard to modifiers.
     */
    public boolean containsIgnoringModifiers(MethodSignature aMethodSignature)
    {
        // This is a linear scan with one equalsIgnoringModifiers call per element, so an empty set
        // always gives false.
        Iterator<MethodSignature> itr = set.iterator();
        while (itr.hasNext()) {
            MethodSignature inSetSignature = itr.next();
            if (aMethodSignature.equalsIgnoringModifiers(inSetSignature)) {
                return true;
            }
        }
        return false;
    }




    /**
     * This is the live backing set, not a copy. Adding to or removing from it changes this object.
     */
    public Set<MethodSignature> asSet()
    {
        return set;
    }



    public int size()
    {
        return set.size();
    }




    /**
     * Intersects this method signature set with otherSet, ignoring method
     * signature modifiers such as static. Iterates over the smaller set.
     */
    public MethodSignatureSet intersectionIgnoringModifiers(
                                                 MethodSignatureSet otherSet)
    {
        // A fresh result set; neither input is modified.
        MethodSignatureSet intersection = new MethodSignatureSet();
        // Find the smaller of the two sets, then iterate through it to
        // find members of the other set.
        MethodSignatureSet smallestSet, largerSet;
        // On equal sizes otherSet is iterated. The result keeps the iterated set's elements, so
        // their modifiers win. For example, with {public void test()} against {static void test(),
        // void x()}, the result is {public void test()}.
        if (set.size() < otherSet.size()) {
            smallestSet = this;
            largerSet = otherSet;
        }
        else {
            smallestSet = otherSet;
            largerSet = this;
        }
        Iterator<MethodSignature> itr = smallestSet.asSet().iterator();
        while (itr.hasNext()) {
            MethodSignature aMethodSignature = itr.next();
            // Each check scans the larger set, so the total cost is the product of the two sizes.
            if (largerSet.containsIgnoringModifiers(aMethodSignature)) {
                intersection.add(aMethodSignature);
            }
        }
        return intersection;
    }




    public String toString()
    {
        return set.toString();
    }




    // ************************************************************************
    // Testable
    // ************************************************************************

    public void z_generateSelfTestReport(SelfTestPrintStream out, 
                                         boolean interactiveTest)
    {
        // Test data for add() method.
        Object[] argValues = new Object [] {
            new MethodSignature("public void test()"),
            new MethodSignature("private int test2(String s)"),
            new MethodSignature(
                "public synchronized java.lang.Object put(java.lang.Object, java.lang.Object)"),
        };
        Class[] argTypes = new Class [] { MethodSignature.class };
        out.testInstanceMethod(this, "add", argTypes, argValues);

        out.testInstanceMethod(this, "size");
        out.testInstanceMethod(this, "asSet");

        // Test data for containsIgnoringModifiers() method.
        argValues = new Object [] {
            new MethodSignature("public void test()"),
            new MethodSignature("private int test2(String s)"),
            new MethodSignature("protected static void test()"),
            new MethodSignature("public void testing()"),
        };
        argTypes = new Class [] { MethodSignature.class };
        out.testInstanceMethod(this, "containsIgnoringModifiers", argTypes, argValues);

        // test data for intersectionIgnoringModifiers() method.
        MethodSignatureSet ms1 = new MethodSignatureSet();
        MethodSignatureSet ms2 = new MethodSignatureSet();
        MethodSignatureSet ms3 = new MethodSignatureSet();
        ms2.add(new MethodSignature("public abstract java.lang.Object put(java.lang.Object, java.lang.Object)"));
        ms3.add(new MethodSignature("private int test2(String s)"));
        // Covers intersecting with itself, an empty set, a set whose put differs only by
        // modifiers, and a set sharing test2.
        argValues = new Object [] { this, ms1, ms2, ms3 };
        argTypes = new Class [] { MethodSignatureSet.class };
        out.testInstanceMethod(this, "intersectionIgnoringModifiers", argTypes, argValues);
    }




    public static void main(String[] args)
    {
        new MethodSignatureSet().z_generateSelfTestReport(new SelfTestPrintStream(MethodSignatureSet.class), true);
    }

}
