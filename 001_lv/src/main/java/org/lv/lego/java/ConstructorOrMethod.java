package org.lv.lego.java;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import org.lv.lego.java.util.MethodKit;

/**
 * A 'merged' union type of a Constructor or a Method entity. 
 */
public class ConstructorOrMethod {

  
  /**
   * The constructor, if the method is of that category.
   */
  private Constructor constructor;
  
  
  /**
   * The method, if this ConstructorOrMethod represents
   * a method.
   */
  private Method method;
  
  
  /**
   * Cache value which discriminates between the 
   * different union type cases.
   */
  private boolean isConstructor;
  
  
  
  /**
   * Exactly one of constructor and method is non-null, and isConstructor tells which.
   */
  public
  ConstructorOrMethod (Constructor constructor) {
    this.constructor = constructor;
    isConstructor    = true;
  }

  
  public 
  ConstructorOrMethod (Method method) {
    this.method = method;
    isConstructor = false;
  }


  
  /**
   * Return the parameter types for either of the wrapped
   * Java Core API types.
   * @return the parameter types of the wrapped constructor
   * or method.
   */
  public Class<?>[]
  getParameterTypes() {
    // If null was passed to the chosen constructor, this throws NullPointerException.
    if (isConstructor)
      return constructor.getParameterTypes();
    else
      return method.getParameterTypes();
  }
  
  
  
  /**
   * Determine whether the method is available only to 
   * instances of the class, or whether it is static, 
   * i.e. available by 'direct name' from within a 
   * class.
   * Constructors are always recognized as instance methods
   * by this method.
   * @return true if the method of the method entity of the
   * ConstructorOrMethod object is an instance method. 
   */
  public boolean
  isInstanceMethod() {
    // Constructors return true because they always act on a new instance.
    if (isConstructor)
      return true;
    else
      return MethodKit.isInstanceMethod(method);
  }      
  
  
}
