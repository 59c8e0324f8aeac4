/*
 * Contract for a two-operand operation returning an arbitrary result object.
 */
package org.lv.lego.jgl;

public interface BinaryFunction
  {
  public Object execute(Object anOperand1, Object anOperand2);
  }
