/*
 * Calls a named no-argument instance method reflectively on whatever object execute receives. Each
 * call passes the shared empty argument array to the inherited invokeMethod and returns the result
 * of that call.
 */
package org.lv.lego.jgl.functions.unary;

import org.lv.lego.java.method.MethodInvoker;
import org.lv.lego.jgl.UnaryFunction;

public class UFInvokeNoArgMethod extends MethodInvoker
    implements UnaryFunction
  {
  // Preallocate some constants to get rid of unneeded object creation
  private static final Class[] formalArgTypes = new Class[0];
  private static final Object[] noArguments = new Object[0];

  public UFInvokeNoArgMethod(String methodName, Class targetObjectClass)
    {
    super(methodName, targetObjectClass, formalArgTypes);
    }

  @Override
  public Object execute(Object anObject)
    {
    return invokeMethod(anObject, noArguments);
    }

  public static void main(String[] args)
    {
    // The method is looked up on Number but applied to a Float, so this prints 3.14.
    UnaryFunction funcy = new UFInvokeNoArgMethod("toString", Number.class);
    Object x = funcy.execute(new Float(3.14f));
    System.out.println(x);
    }
  }
