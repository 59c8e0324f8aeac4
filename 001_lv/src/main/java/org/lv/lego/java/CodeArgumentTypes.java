package org.lv.lego.java;

import java.util.List;

import org.lv.lego.java.jvm.bytecode.CodeBlockType;

/**
 * Container for the argument type names of a code
 * block together with the type of that code block.
 */
public class CodeArgumentTypes {


  /**
   * The code type of the code that is associated
   * with the argument type information.
   */
  private CodeBlockType codeBlockType;


  /**
   * Store the names of the argument types 
   * of the code block.
   */
  private final List<String> argTypeNames;


  public 
  CodeArgumentTypes (List<String> argTypeNames, 
                     CodeBlockType codeBlockType) {
    // The list is kept as given, not copied, so later changes by the caller are visible here.
    this.argTypeNames = argTypeNames;
    this.codeBlockType = codeBlockType;
  }


  public List<String>
  getParameterTypeNames() {
    return argTypeNames;
  }


  
  /**
   * Determines whether or not the code block this
   * object is assigned to is used in an instance
   * context.
   * @return true if the code block does have an 'this'
   * definition and may thus access instance (field/method)
   * members.
   */
  public boolean
  isForInstanceCode() {
    // A null codeBlockType throws NullPointerException here.
    switch (codeBlockType) {
      // Constructors count as instance code because they run with a 'this' reference.
      case INSTANCE_METHOD:
      case CONSTRUCTOR:
        return true;
      default:
        return false;
    } // switch (code block type)
  } // isForInstanceCode()


  
}
