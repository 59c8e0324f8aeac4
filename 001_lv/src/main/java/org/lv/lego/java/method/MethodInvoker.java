/*
 * Wraps one public method, which is resolved once by name and exact parameter types, and calls it
 * reflectively, reporting failures to standard error. The constructor does the lookup and turns a
 * missing or inaccessible method into IllegalArgumentException, so every constructed instance
 * holds a resolved Method. invokeMethod then calls that method on a target with an argument array
 * and keeps the result in returnValue. On any reflective failure it prints a report through
 * printError before rethrowing.
 */
package org.lv.lego.java.method;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.lv.lego.java.util.ParamKit;
import org.lv.lego.threads.ThreadKit;

public class MethodInvoker
  {
  protected Method    theMethod;
  protected String    methodName;
  protected Class     declaringClass;
  protected Class[]   formalArgTypes;
  protected Object[]  argumentList;
  /**
   * Holds the result of the latest invokeMethod call and is overwritten on each call.
   */
  protected Object    returnValue;

  
  public MethodInvoker( String  methodName_,
                        Class   declaringClass_,
                        Class[] formalArgTypes_ )
    {
    this.methodName     = ParamKit . checkNonNull( methodName_    , "methodName"     );
    this.declaringClass = ParamKit . checkNonNull( declaringClass_, "declaringClass" );
    this.formalArgTypes = ParamKit . checkNonNull( formalArgTypes_, "formalArgTypes" );

    theMethod = null;
    
    try {
      // Class.getMethod finds only public methods, inherited ones included, and the parameter
      // types must match exactly, with no widening or boxing.
      theMethod = declaringClass_ . getMethod( methodName_, formalArgTypes_ );
      }
    catch( NoSuchMethodException noMethod )
      {
      throw new IllegalArgumentException( noMethod );
      }
    catch( SecurityException noAccess )
      {
      throw new IllegalArgumentException( noAccess );
      }

    argumentList        = new Object[ formalArgTypes_ . length ];
    }

  public Object invokeMethod( Object   this2test,
                              Object[] argumentList  )
    {
    try {
      // For a static method the target is ignored and may be null; the array length and element
      // types must fit the resolved parameters, or invoke throws IllegalArgumentException.
      returnValue = theMethod . invoke( this2test, argumentList );
      }
    catch( IllegalAccessException illegalAccessException )
      {
      printError( illegalAccessException, argumentList ); 
      throw new IllegalStateException( illegalAccessException );
      }
    catch( IllegalArgumentException illegalArgumentException )
      {
      printError( illegalArgumentException, argumentList ); 
      throw illegalArgumentException;
      }
    catch( InvocationTargetException invocationTargetException )
      {
      printError( invocationTargetException, argumentList ); 
      // Unwraps the exception that the called method itself threw, so callers see that cause
      // inside a RuntimeException instead of the reflective wrapper.
      throw new RuntimeException( invocationTargetException.getCause() );
      }

    return returnValue;
    }

    protected void printError( Exception  exception,
                               Object[] argumentList )
      {
      StringBuffer      stringBuffer = new StringBuffer();

      stringBuffer . append( "An exception occurred in " );
      stringBuffer . append( this . getClass().getName() );
      stringBuffer . append( ":" );
      stringBuffer . append( "\n" );
      stringBuffer . append( "\n" );
      stringBuffer . append( exception );
      stringBuffer . append( "\n" );
      stringBuffer . append( "\n" );
      stringBuffer . append( "Error details follow:" );
      stringBuffer . append( "\n" );
      stringBuffer . append( "Target Class  : " + declaringClass + "\n" );

      // Prefers the resolved Method's full signature and falls back to the bare name only when no
      // Method is held.
      if( theMethod != null )
        stringBuffer . append( "Target Method : " + theMethod + "\n" );
      else
        stringBuffer . append( "Target Method : " + methodName + "\n" );

      if( argumentList != null )
        {
        stringBuffer . append( "\n" );
        stringBuffer . append( "Method Argument list:" );
        stringBuffer . append( "\n" );

        for( int i=0; i < argumentList . length; i++ )
          {
          // Each argument is shown by position between quotes, and a null argument prints as null.
          stringBuffer . append(  "Arg[" + i + "] = '" + unknownToString( argumentList[ i ] ) + "'\n" );
          }
        }

      stringBuffer . append( ThreadKit . printableStackTraceFrom( exception ) );

      System . err . println( stringBuffer );
      }

    /**
     * Expands a String array element by element, so {"a","b"} becomes String[] {a, b, } with a
     * trailing separator; any other value, other array types included, goes through
     * String.valueOf.
     */
    private String unknownToString( Object unknown )
      {
      StringBuffer    returnString = new StringBuffer();
      
      if( unknown instanceof String[] )
        {
        returnString . append("String[] {");

        String[]  args = (String[]) unknown;

        for( int i=0; i < args . length; i++ )
          returnString . append( "" + args[i] + ", " );

        returnString . append("}");
        }
      else
        returnString . append( String . valueOf( unknown ) );

      return returnString . toString();
      }
      
  }
