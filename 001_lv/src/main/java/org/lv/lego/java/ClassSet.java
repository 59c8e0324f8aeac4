package org.lv.lego.java;

import java.awt.Button;
import java.awt.Label;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Stack;
import java.util.Vector;

import org.lv.lego.comparators.GenericComparator;
import org.lv.lego.java.util.TypeKit;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

/**
 * This is a set of Class objects, held in a HashSet, so element order is unspecified.
 */
public class ClassSet
implements Testable {


  /**
   * The set is raw-typed, so the casts to Class elsewhere rely on only Class objects being added.
   */
  private Set set;


  public
  ClassSet()
    {set = new HashSet();
    }




  public
  ClassSet(Class[] classes) {
    this();
    // The cast to Object[] lets Arrays.asList treat the array as a list of elements rather than as
    // one element.
    set.addAll((Collection) Arrays.asList((Object[])classes));
  } // ctor




  /**
   * Add the class and return this set to allow chaining.
   */
  public ClassSet
  add (Class aClass)
    { set.add(aClass);
      return this;
    }




  public ClassSet
  addAll (Class[] classArray) {
    set.addAll((Collection) Arrays.asList((Object[])classArray));
    return this;
  } // addAll




  /**
   * This returns the live backing set, so changes made through it change this ClassSet.
   */
  public Set
  asSet()
    { return set;
    }




  public boolean
  contains (Class aClass)
    { return set.contains(aClass);
    }




  /**
   * Find the class with the "deepest" inheritance/hierarchy level.
   */
  public Class
  deepestClass() {
    // Compare the inheritance level of each entry against
    // the deepest level found so far.

    Class deepestClass = null;
    // -1: object has 0 levels
    int deepestLevel = -1;

    // An empty set returns null. Since the comparison is strict, a tie keeps whichever class the
    // hash iteration met first.
    for (Iterator setIterator = set.iterator(); setIterator.hasNext();) {
      Class aClass = (Class)setIterator.next();
      int level = TypeKit.inheritanceLevel(aClass);
      // Is current inheritance level deeper?
      if (level > deepestLevel) {
        deepestLevel = level;
        deepestClass = aClass;
      }
    } // for
    return deepestClass;
  }




  /**
   * Returns the nearest common superclass found by walking the superclass chain; interfaces are
   * never returned as the answer.
   */
  public Class
  commonClass() {
    if (set.isEmpty())
      return null; // ###

    int numClasses = set.size();
    // classes[0] is whichever element the HashSet yields first, so the start point is arbitrary.
    // For {Stack, Vector} both orders give Vector, and {Button, Label} gives Component.
    Class[] classes = (Class[])set.toArray(new Class[numClasses]);

    // 1. Grab the first class in the ClassSet object.
    // We will now compare it against subsequently added classes.
    Class commonClass = classes[0];
    if (numClasses == 1)
      return commonClass; // ###

    // 2. Unroll the set items.
    // Starting with item #1, we'll check against all
    // subsequently added classes.
    for (int i = 1; i < numClasses; i++) {
      Class aClass = classes[i];

      // Is the currently examined commonClass the parent
      // of the next item?
      if (!commonClass.isAssignableFrom(aClass)) {
        // No, obtain the next ancestor of commonClass.
        commonClass = commonClass.getSuperclass();
        // Repeat the inner loop until parent of
        // commonclass is parent of class at hand
        // or we come to the conclusion, that
        // nothing in our portion of the class
        // hierarchy graph is related to the
        // next classes in our list.
        while ((commonClass != null) && !commonClass.isAssignableFrom(aClass)) {
          // Interfaces and primitives have no superclass, so this loop ends at null for them.
          commonClass = commonClass.getSuperclass();
        } // while a parent of commonClass is not parent of class at hand
        if (commonClass == null)
          commonClass = Object.class;
        // Nothing is more general than Object, so the remaining classes need not be checked.
        if (commonClass == Object.class) {
          return commonClass; // ###
        } // if
      } // if (!commonClass.isParentOf(aClass))
    } // for (inspect all subsequently added classes)

    return commonClass;
  } // commonClass




  public void
  clear()
    { set.clear();
    }




  public int
  size()
    { return set.size();
    }




  /**
   * Neither input is modified; the result is a new ClassSet.
   */
  public ClassSet
  intersection(ClassSet otherSet) {
    ClassSet intersection = new ClassSet();

    // Optimize the searches by having 'this' be
    // the smaller of the two.

    ClassSet smallestSet;
    // Does the rough optimization for "smallest set".
    if (this.set.size() < otherSet.size()) {
      smallestSet = this;
    } // if
    else {
      smallestSet = otherSet;
      // Only the local references are swapped; when the sizes are equal, otherSet is the one
      // iterated.
      otherSet   = this;
    } // else

    // Collect each class of the smaller set that is also in the other set.
    for (Iterator setIterator = smallestSet.asSet().iterator(); setIterator.hasNext();) {
      Class aClass = (Class)setIterator.next();
      if (otherSet.contains(aClass))
        intersection.add(aClass);
    } // for (each class of the set of smallest size)

    return intersection;
  } // intersect




  /**
   * Unlike intersection, this changes this set and returns it.
   */
  public ClassSet
  union (ClassSet anotherSet)
    { set.addAll(anotherSet.asSet());
      return this;
    }




  public String
  toString()
    { List sorted = new ArrayList(set);
      // Sorting a copy leaves the backing set untouched.
      Collections.sort(sorted, GenericComparator.SINGLETON);
      return ("ClassSet"+sorted.toString());
    }




  public void
  z_generateSelfTestReport (SelfTestPrintStream out, boolean interactiveTest) {
    Object[] argValues = new Object[] {Object.class, BitSet.class,
                                       Number.class, Boolean.class, Vector.class};
    Class[] argTypes = new Class[] {Class.class};
    out.testInstanceMethod(this, "add", argTypes, argValues);

    out.testInstanceMethod(this, "toString");
    out.testInstanceMethod(this, "size");
    out.testInstanceMethod(this, "asSet");
    argValues = new Object[] {Object.class, BitSet.class,
                              Number.class, Boolean.class, Vector.class, Character.class};
    argTypes = new Class[] {Class.class};
    out.testInstanceMethod(this, "contains", argTypes, argValues);

    ClassSet cs1 = new ClassSet();
    ClassSet cs2 = new ClassSet();
    ClassSet cs3 = new ClassSet();
    ClassSet cs4 = new ClassSet();
    ClassSet cs5 = new ClassSet();
    cs2.add(BitSet.class);
    cs3.add(Vector.class);
    cs4.add(Stack.class);
    cs4.add(Vector.class);
    cs5.add(Button.class);
    cs5.add(Label.class);
    argValues = new Object[] {this, cs1, cs2, cs3, cs4, cs5};
    argTypes = new Class[] {ClassSet.class};
    out.testInstanceMethod(this, "intersection", argTypes, argValues);
    out.testInstanceMethod(this, "union", argTypes, argValues);
    out.testInstanceMethod(argValues, "commonClass");
    out.testInstanceMethod(this, "deepestClass");
  } // z_generateSelfTestReport




  public static void
  main(String[] argv) {
    (new ClassSet()).z_generateSelfTestReport(new SelfTestPrintStream(ClassSet.class), true);
  } // main


} // class ClassSet
