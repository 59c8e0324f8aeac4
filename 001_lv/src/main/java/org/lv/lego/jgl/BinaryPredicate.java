/*
 * Two-operand boolean test whose implementations must also be Testable.
 */
package org.lv.lego.jgl;

import org.lv.lego.test.self.Testable;

public interface BinaryPredicate extends Testable
  {
  public boolean execute(Object anOperand1, Object anOperand2);
  }
