package org.lv.lego.jgl.functions.unary;

import org.lv.lego.java.method.MethodInvoker;
import org.lv.lego.jgl.UnaryFunction;

public class UFCallNoArgRoutine extends MethodInvoker
    implements UnaryFunction
  {
  public UFCallNoArgRoutine(String methodName, Class declaringClass,
      Class[] formalArgTypes)
    {
    super(methodName, declaringClass, formalArgTypes);
    // Checked only after the superclass constructor has run, so that constructor sees the array
    // first.
    if (formalArgTypes.length != 1)
      {
      throw new IllegalArgumentException(this.getClass().getName()
          + (": formal arg type array length <> 1"));
      }
    }

  @Override
  public Object execute(Object anObject)
    {
    // Each call overwrites the same inherited argument slot before invoking.
    argumentList[0] = anObject;
    // Note: target object (first argument to invokeMethod) is set to null
    // because this is a invocation of a static method. See method invocation
    // API for details.
    return invokeMethod(null, argumentList);
    }

  public static void main(String[] args)
    {
    }
  }
