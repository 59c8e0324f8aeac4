/*
 * One-argument boolean test whose implementations must also be Testable.
 */
package org.lv.lego.jgl;

import org.lv.lego.test.self.Testable;

public interface UnaryPredicate extends Testable
  {
public boolean execute(Object anObject);
}
