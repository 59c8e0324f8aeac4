/*
 * Orders reflected Method objects for sorting, and runs a self-test over a fixed set of JDK
 * methods. compare walks a chain of keys and stops at the first one that differs: declaring-class
 * name, method name, return-type name, modifier bits, parameter count, then each parameter-type
 * name in turn. Methods that are the same object or equal return 0 before any key is read. A
 * shared singleton is offered because the comparator keeps no state.
 */
package org.lv.lego.java.method;

import java.lang.reflect.Method;
import java.util.BitSet;
import java.util.Comparator;

import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

public class MethodComparator implements Comparator, Testable
  {

  /**
   * One shared instance is enough because compare reads only its arguments and the class has no
   * fields.
   */
  private static final MethodComparator   singleton = new MethodComparator();
  public static MethodComparator getSingleton(){ return singleton; }


  public int compare( Object object1, Object object2 ) 
    {
    // Both arguments must be Method objects, and anything else fails here with ClassCastException;
    // two nulls pass the cast and then return 0 through the identity test below.
    Method method1 = (Method) object1;
    Method method2 = (Method) object2;


    if( method1 == method2 || method1 . equals( method2 ) )
      return 0;

    Class   class1 = method1 . getDeclaringClass();
    Class   class2 = method2 . getDeclaringClass();

    String class1Name = class1 . getName();
    String class2Name = class2 . getName();
  
    // Names compare as plain strings, so a method declared on java.lang.Object sorts before one
    // declared on java.lang.String, since 'O' precedes 'S'.
    int relation = class1Name . compareTo( class2Name );

    if( relation != 0 )
      return relation;

    // ============================================================================

    String methodName1 = method1 . getName();
    String methodName2 = method2 . getName();

    // compare alphabetic order, methodName1 to methodName2 ...

    relation = methodName1 . compareTo( methodName2 );

    if( relation != 0 )
      return relation;

    // ============================================================================

    Class  returnType1 = method1 . getReturnType();
    Class  returnType2 = method2 . getReturnType();

    class1Name = returnType1 . getName();
    class2Name = returnType2 . getName();

    // Return types compare by their getName text, so a primitive reads as "int" and an array type
    // uses the JVM form such as "[Ljava.lang.String;".
    relation = class1Name . compareTo( class2Name );

    if( relation != 0 )
      return relation;

    // ============================================================================

    int method1Modifiers = method1 . getModifiers();
    int method2Modifiers = method2 . getModifiers();

    // Modifier sets are small non-negative ints, so the subtraction cannot overflow; a public
    // method (1) against a public static one (9) gives -8, which puts the public one first.
    relation = method1Modifiers - method2Modifiers;

    if( relation != 0 )
      return relation;

    // ============================================================================

    Class[] argTypes1 = method1 . getParameterTypes();
    Class[] argTypes2 = method2 . getParameterTypes();

    int method1ArgListLength = argTypes1 . length;
    int method2ArgListLength = argTypes2 . length;

    // Shorter parameter lists sort first, and once this is 0 the loop below can index both arrays
    // with one bound.
    relation = method1ArgListLength - method2ArgListLength;

    if( relation != 0 )
      return relation;

    // ============================================================================

    for( int i=0; i < method1ArgListLength; i++ ) // which, it's now clear, is also == method2ArgListLength.
      {
      Class argType1 = argTypes1[i];
      Class argType2 = argTypes2[i];

      class1Name = argType1 . getName();
      class2Name = argType2 . getName();

      // The first position whose type names differ decides the order; if every position matches,
      // the two methods count as equal even when they are distinct objects.
      relation = class1Name . compareTo( class2Name );

      if( relation != 0 )
        return relation;
      }

    // ============================================================================

    return 0; // the methods are equal for all practical purposes.
    }
    
  /**
   * Returns the same fixed label for every instance.
   */
  public String toString()
    { return "MethodComparator<SINGLETON>"; }
    
  public void z_generateSelfTestReport( SelfTestPrintStream stpsOut,
                                        boolean          notesOn )
    {
    // Each fixture comes from getDeclaredMethod, so it must be declared directly on the named
    // class and not merely inherited.
    Method toString     = null,         clone        = null,         length = null,
           compare      = null,         compareTo    = null,         htmlRep = null;

    try {
      toString = Object   . class . getDeclaredMethod( "toString" );

      clone    = java . util . BitSet
                         . class . getDeclaredMethod( "clone"    );

      length   = java . lang . String 
                         .class  . getDeclaredMethod( "length"   );

      compare  = java . lang . String
                         . class . getDeclaredMethod( "compareTo", Object . class );

      compareTo= java . lang . String
                         . class . getDeclaredMethod( "compareTo", String . class );

      htmlRep= java . lang . String
                         . class . getDeclaredMethod( "toString"   );
      }
    catch( NoSuchMethodException ignoredCatch_shouldBePrecluded )
      {
      System.out.println("MethodComparator: impossible self-test error." );

      // Ends the JVM with status 10 instead of running the comparisons with null fixtures.
      System.exit(10);
      }

    // Each row is one (first, second) argument pair for compare: identical pairs, each mixed pair
    // in both orders so the sign can be seen to flip, null combinations, and a plain Object that
    // the cast in compare rejects.
    Object[] comparisonSet = new Object[]
      {
      new Object[]{ toString, toString },
      new Object[]{ clone   , clone    },
      new Object[]{ length  , length   },
      new Object[]{ compare , compare  },
      new Object[]{ compareTo , compareTo  },
      new Object[]{ htmlRep , htmlRep  },

      // this doesn't COVER all cases but at least does enough to show the comparator does something.
        
      new Object[]{ toString, clone    },
      new Object[]{ clone, toString    },

      new Object[]{ toString, length   },
      new Object[]{ length, toString   },

      new Object[]{ toString, compare  },
      new Object[]{ compare, toString  },

      new Object[]{ toString, compareTo  },
      new Object[]{ compareTo, toString  },

      new Object[]{ toString, htmlRep  },
      new Object[]{ htmlRep, toString  },

      new Object[]{ clone, length   },
      new Object[]{ length, clone   },

      new Object[]{ clone, compare  },
      new Object[]{ compare, clone  },

      new Object[]{ clone, compareTo  },
      new Object[]{ compareTo, clone  },

      new Object[]{ clone, htmlRep  },
      new Object[]{ htmlRep, clone  },

      new Object[]{ null, null      },
      new Object[]{ toString, null  },
      new Object[]{ null, toString  },

      // and this is a very weird test, kind of silly ...
      
      new Object[]{ new Object(), toString },
      };

    // These are compare's declared parameter types, Object and Object, as the raw Comparator
    // interface defines them.
    Class[] argTypes = new Class[]
      {
      Object   . class,
      Object   . class
      };

    stpsOut . testInstanceMethod( this, "compare", argTypes, comparisonSet );
    }

    public static void main(String[] args)
      {
      MethodComparator methodComparator = new MethodComparator();

      // Runs the report with notes turned on, using a fresh instance rather than the singleton.
      methodComparator . z_generateSelfTestReport( new SelfTestPrintStream(MethodComparator . class), true );
      }
  }
