/*
 * Calls a one-parameter method reflectively, using a fixed target object as receiver and the
 * execute argument as its only parameter, and returns what the invocation yields. The constructor
 * rejects a formal type array whose length is not one. Before each call, execute writes the
 * argument into slot 0 of the inherited argumentList, so that array is reused across calls. The
 * self-test fixes the target as Joan and checks equalsIgnoreCase.
 */
package org.lv.lego.jgl.functions.unary;

import org.lv.lego.java.method.MethodInvoker;
import org.lv.lego.jgl.UnaryFunction;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

public class UFInvokeOneArgMethod extends MethodInvoker
    implements UnaryFunction, Testable
  {
private Object target;

public UFInvokeOneArgMethod() 
  {
  this("equals", Object.class, new Class[]{Object.class}, null);
  }
public UFInvokeOneArgMethod(String methodName, Class declaringClass,
                            Class[] formalArgTypes, Object target)
  {
  super(methodName, declaringClass, formalArgTypes);
  if (formalArgTypes.length != 1)
    throw new IllegalArgumentException(
        this.getClass().getName() + (": formal arg type array length <> 1 ")
        + "(" + formalArgTypes.length + ")");
  this.target = target;
  }

@Override
public Object execute(Object anObject)
  {
  argumentList[0] = anObject;
  return invokeMethod(target, argumentList);
  }

  public void z_generateSelfTestReport(SelfTestPrintStream out,
      boolean interactiveTest)
    {
    UnaryFunction testFunction;
    testFunction = new UFInvokeOneArgMethod("equalsIgnoreCase", String.class,
        new Class[]
        {
          String.class
        }, "Joan");
    // Test with matching ("Joan"), unequal case ("JOAN", "joan") and
    // empty ("") arguments, respectively.
    Object[] testArgs = new Object[]
    {
      "Joan", "JOAN", "joan", ""
    };
    Class[] methodArgTypes = new Class[]
    {
      Object.class
    };
    // Expected results: true for Joan, JOAN and joan, and false for the empty string.
    out.testInstanceMethod(testFunction, "execute", methodArgTypes, testArgs);
    }
  }
