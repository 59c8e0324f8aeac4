/*
 * Converts a value into an instance of another class by calling the public constructor of that
 * class that takes exactly the source class, for example String into Button through
 * Button(String). The constructor is resolved once when the converter is created, and execute
 * reuses one single-slot argument array for every call.
 */
package org.lv.lego.jgl.functions.unary;

import java.awt.Button;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.lv.lego.jgl.UnaryFunction;

public class UFObjectConverter<F, T> implements UnaryFunction<F, T>
  {
  private Constructor<T> theConstructor;
  private final Object[] argList;
  private final String ERROR_SOURCE = "UFObjectConverter: ";

  public UFObjectConverter(Class<F> fromClass, Class<T> toClass)
    {
    super();
    argList = new Object[1];
    theConstructor = null;
    try
      {
      Class[] argListTypes =
      { fromClass };
      // getConstructor needs an exact parameter type match, so a constructor taking a supertype of
      // fromClass is not found and construction ends with IllegalArgumentException.
      theConstructor = toClass.getConstructor(argListTypes);
      }
    catch (NoSuchMethodException noMethod)
      {
      System.err.println(ERROR_SOURCE + noMethod);
      throw new IllegalArgumentException(ERROR_SOURCE + noMethod, noMethod);
      }
    catch (SecurityException noAccess)
      {
      System.err.println(ERROR_SOURCE + noAccess);
      }
    }

  @Override
  public T execute(F anObject)
    {
    // Stays null whenever reflection reports an error, which is only printed to standard error.
    T returnValue = null;

    try
      {
      argList[0] = anObject;
      returnValue = theConstructor.newInstance(argList);
      }
    catch (IllegalAccessException illegalAccessException)
      {
      System.err.println(ERROR_SOURCE + illegalAccessException);
      }
    catch (InvocationTargetException invocationTargetException)
      {
      System.err.println(ERROR_SOURCE + invocationTargetException);
      }
    catch (InstantiationException instantiationException)
      {
      System.err.println(ERROR_SOURCE + instantiationException);
      }

    return returnValue;
    }

  public static void main(String[] args)
    {
    UnaryFunction funcy = new UFObjectConverter(String.class, Button.class);
    Object x = funcy.execute("Press this");
    System.out.println(x);

    }
  }
