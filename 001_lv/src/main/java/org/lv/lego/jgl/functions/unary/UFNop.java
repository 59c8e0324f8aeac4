/*
 * Identity function under another name: execute returns its argument as given.
 */
package org.lv.lego.jgl.functions.unary;

import org.lv.lego.jgl.IdentityFunction;

public class UFNop extends IdentityFunction
  {
  }
