package org.lv.lego.java.method;

import java.awt.Frame;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

/**
 * Resolves a public method by name and argument types. When no exact signature exists, it falls
 * back to an assignability match. Returns null when nothing fits.
 */
public class MethodCache implements Testable
  {
  
  //////////////////////////////////////////////////////////////////
  //
  // Most of the methods of this class are HERE.

  public static Method getMethod( Class  argComponentClass,
                                  String    methodName,
                                  Class[]              argTypes )
    throws SecurityException
    {
    Method method = null;

    try {
      // Exact lookup over public methods, inherited ones included. It succeeds only when argTypes
      // equals a declared parameter list exactly.
      method = argComponentClass . getMethod( methodName, argTypes );
      return method;
      }
    catch( NoSuchMethodException canHappen )
      {
      List        potentialMethodList = new ArrayList();
      Method[]      allMethods                = argComponentClass . getMethods();
      int       numPotentialMethods;

      // Candidates need only the same name and arity here; parameter types are checked further
      // down.
      for( Method potentialMethod : allMethods )
        {
        Class[] formalTypes = potentialMethod . getParameterTypes();

        if( potentialMethod . getName() . equals( methodName ) )
          {
          if( formalTypes . length == argTypes . length )
            potentialMethodList . add( potentialMethod );
          }
        }

      // now, fish the best method out of those which pass an initial test.

      numPotentialMethods = potentialMethodList . size();

      if( numPotentialMethods == 0 )
        return null;
      else
      if( numPotentialMethods == 1 )
        {
        // A lone candidate is returned without checking its parameter types.
        method = (Method) potentialMethodList . get(0);
        return method;
        }

      // getMethods returns methods in no particular order, so when several overloads accept the
      // arguments, which one wins is not fixed.
      Iterator    potentialMethodsEnum = potentialMethodList . iterator();

      while( potentialMethodsEnum . hasNext() )
        {
        // a 'matching' method is one where each client-supplied arg-type
        // is assignable to the formal type of that arg; the first match wins.
        // (class1 . isAssignableFrom( class2 ) is true if class1 is the same as,
        // or a supertype of, class2.)

        boolean     gotMatch;

        Method  potentialMethod = (Method) potentialMethodsEnum . next();
        Class[] formalTypes = potentialMethod . getParameterTypes();

        // we go 'gotMatch = true' and test arg-by-arg for VETO below...
        // if we really DON'T have a match, the veto will occur. 

        gotMatch   = true;

        for( int argNum=0; argNum < formalTypes . length; argNum++ )
          {
          Class declaredTypeHere = formalTypes[ argNum ];
          Class clientTypeHere   = argTypes   [ argNum ];

          // isAssignableFrom does no primitive widening or boxing: int.class matches only
          // int.class, not Integer.class or short.class.
          if( !   declaredTypeHere . isAssignableFrom( clientTypeHere )   )
            {
            gotMatch = false;
          
            break;
            }
          }

        // was this a matching method? EXIT asap if so.
        // else we've just erased gotMatch, and the loop continues.
          
        if( gotMatch )
          return potentialMethod;
        }
      }

    return null; // we have no valid argument match.
    }

  //////////////////////////////////////////////////////////////////
  //
  // implements Testable.

  public void z_generateSelfTestReport( SelfTestPrintStream  stpsOut,
                                        boolean           showNotes )
    { // fixture:
      // Each row is {class, method name, argument types}. String.indexOf(String) takes the exact
      // path. Frame.add with a TextArea falls back and picks among several two-argument add
      // overloads. Component.checkImage with a Frame falls back to its only two-argument
      // candidate.
      final Object[] testSequence = new Object[]
        {
        new Object[]{ String . class, "indexOf"    ,
                      new Class[]{ String   . class }
                      },
        new Object[]{ java . awt . Frame . class, "add"   ,
                      new Class[]{String . class, java . awt . Component . class}
                      },
        new Object[]{ java . awt . Frame . class, "add"   ,
                      new Class[]{String . class, java . awt . TextArea  . class}
                      },
        new Object[]{ java . awt . Component . class, "checkImage",
                      new Class[]{ java . awt . Image . class, Frame . class}
                      }
        };

      // case 1:
      
      final Class[] case1Signature = new Class[]{ Class.class, String.class, Class [] . class };

    // case1Signature mirrors getMethod's own parameter list.
    stpsOut . testStaticMethod( "getMethod", case1Signature, testSequence );
    }
  }
