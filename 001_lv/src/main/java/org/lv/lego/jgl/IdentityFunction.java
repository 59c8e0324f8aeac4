/*
 * Returns its argument unchanged, null included, so transforms with it copy elements.
 */
package org.lv.lego.jgl;

public class IdentityFunction implements UnaryFunction
  {
  public Object execute(Object anObject)
    {
    return anObject;
    }
  }
