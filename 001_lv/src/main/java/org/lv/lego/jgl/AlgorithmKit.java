/*
 * Applies UnaryFunction objects across collections. forEach runs a function on each element only
 * for its side effects. The two transform overloads gather one result per element into a new list
 * or into a caller-supplied collection. uniqueCopy copies a list while dropping runs of repeated
 * elements. Every method walks its source once with an iterator, in iteration order, and none
 * keeps state between calls; the self-test passes argument tuples and their parameter types to
 * SelfTestPrintStream, and main runs that report.
 */
package org.lv.lego.jgl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.lv.lego.jgl.functions.unary.UFInvokeNoArgMethod;
import org.lv.lego.jgl.functions.unary.UFNop;
import org.lv.lego.jgl.functions.unary.UFPrint;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

// ALGORITHM: a collection of static methods and objects designed for use
// with UnaryFunction objects

public final class AlgorithmKit implements Testable
  {
  /**
   * Results returned by the function are discarded, so only its side effects matter; an empty
   * collection runs it zero times.
   */
  public static <I, O> void forEach(Collection<I> collection, UnaryFunction<I, O> function)
    {
    Iterator<I> it = collection.iterator();
    while (it.hasNext())
      {
      I argument = it.next();
      function.execute(argument);
      }
    }

  /**
   * Returns a fresh ArrayList holding one result per source element in iteration order, so the
   * output size equals the source size even when results are null or repeated.
   */
  public static <S, T> List<T> transform(Collection<? extends S> source,
      UnaryFunction<S, T> function)
    {
    List<T> dst = new ArrayList<>();
    Iterator<? extends S> it = source.iterator();
    while (it.hasNext())
      {
      S sourceElement = it.next();
      T result = function.execute(sourceElement);
      dst.add(result);
      }
    return dst;
    }

  /**
   * Appends results to dst rather than replacing its content and returns that same dst object, so
   * one collection can be filled from several sources.
   */
  public static <S, T> Collection<T> transform(Collection<S> src,
      Collection<T> dst, UnaryFunction<S, T> function)
    {
    Iterator<S> it = src.iterator();
    while (it.hasNext())
      {
      S sourceElement = it.next();
      T result = function.execute(sourceElement);
      dst.add(result);
      }
    return dst;
    }

  /**
   * Drops only consecutive repeats, because each element is compared just with the last one
   * copied: A,A,A,D,A yields A,D,A, not A,D. An empty list leaves destCollection unchanged.
   */
  public static Collection uniqueCopy(List sourceList, Collection destCollection)
    {
    Iterator it = sourceList.iterator();
    Object lastElement = new Object(); // Will never match the first element
    while (it.hasNext())
      {
      Object element = it.next();
      // Objects.equals tolerates null elements, so a first null is copied and two adjacent nulls
      // collapse into one.
      if (!Objects.equals(element, lastElement))
        {
        destCollection.add(element);
        lastElement = element;
        }
      }
    return destCollection;
    }

  /**
   * Each argValues entry is the argument tuple for one call, and argTypes mirrors the parameter
   * types declared by the method under test.
   */
  public void z_generateSelfTestReport(SelfTestPrintStream out,
      boolean interactiveTest)
    {
        Set<String> set1;
        set1 = new HashSet<>();
        set1.add("Hello");
        set1.add("There");
        set1.add("You'all");
        List<String> list1;
        list1 = new ArrayList<>();
        list1.add("Hello");
        list1.add("There");
        list1.add("You'all");
        // The HashSet case prints the three words in hash iteration order, which may differ from
        // the insertion order printed by the list case.
        Object[] argValues = new Object[]
        {
        new Object[]
        {
        set1,
        new UFPrint()
        },
        new Object[]
        {
        list1,
        new UFPrint()
        }
        };
        Class[] argTypes = new Class[]
        {
        Collection.class, UnaryFunction.class
        };
        out.testStaticMethod("forEach", argTypes, argValues);
        // Expected copies: A,B,C,D,E unchanged; A,B,B,D,D to A,B,D; A,A,A,D,A to A,D,A; A,B,C,C,C
        // to A,B,C; five A's to one A; the single A kept; the empty list giving an empty result.
        argValues = new Object[]
        {
        new Object[]
        {
        Arrays.asList(new String[]
          {
          "A", "B", "C", "D", "E"
          }), new ArrayList() // no duplicates
        },
        new Object[]
            {
        Arrays.asList(new String[]
          {
          "A", "B", "B", "D", "D"
          }), new ArrayList() // 2 pairs of duplicates
      },
        new Object[]
            {
        Arrays.asList(new String[]
          {
          "A", "A", "A", "D", "A"
          }), new ArrayList()
      },
        new Object[]
            {
        Arrays.asList(new String[]
          {
          "A", "B", "C", "C", "C"
          }), new ArrayList() // 1 set of duplicates
      },
        new Object[]
            {
        Arrays.asList(new String[]
          {
          "A", "A", "A", "A", "A"
          }), new ArrayList() // 1 set of duplicates
      },
        new Object[]
            {
        Arrays.asList(new String[]
          {
          "A"
          }), new ArrayList()
      },
        new Object[]
            {
        new ArrayList(), new ArrayList()
      }
        };
        argTypes = new Class[]
            {
        List.class, /* Can't use Collection.class here */ Collection.class
      };
        out.testStaticMethod("uniqueCopy", argTypes, argValues);
        UnaryFunction funcNop = new UFNop();
        // Both functions call a no-argument String method reflectively on each element.
        UnaryFunction funcToLower = new
        UFInvokeNoArgMethod("toLowerCase", String.class);
        UnaryFunction funcToLength = new
        UFInvokeNoArgMethod("length", String.class);
        // With the Collection, Collection, UnaryFunction types this exercises the three-argument
        // transform; expected outputs are A,B,C,D unchanged, then a,b,c,d, then the lengths
        // 1,2,1,4.
        argValues = new Object[]
        {
        new Object[]
            {
        Arrays.asList(new String[]
          {
          "A", "B", "C", "D"
          }), new ArrayList(), funcNop
      },
        new Object[]
            {
        Arrays.asList(new String[]
          {
          "A", "B", "C", "D"
          }), new ArrayList(), funcToLower
      },
        new Object[]
            {
        Arrays.asList(new String[]
          {
          "A", "BB", "C", "DDDD"
          }), new ArrayList(), funcToLength
      }
        };
        argTypes = new Class[]
            {
        Collection.class, Collection.class, UnaryFunction.class
      };
        out.testStaticMethod("transform", argTypes, argValues);
    }

  /**
   * Runs the self-test report in interactive mode for this class.
   */
  public static void main(String[] args)
    {
    AlgorithmKit selfTester = new AlgorithmKit();
    selfTester.z_generateSelfTestReport(
        new SelfTestPrintStream(AlgorithmKit.class), true);
    }
  }
