/*
 * Prints each argument on its own line to a chosen PrintStream, System.out by default, and returns
 * null, so transform with this function yields only nulls.
 */
package org.lv.lego.jgl.functions.unary;

import java.io.PrintStream;

import org.lv.lego.jgl.UnaryFunction;

public class UFPrint implements UnaryFunction
  {
  private PrintStream out;

  public UFPrint()
    {
    this(System.out);
    }

  public UFPrint(PrintStream out)
    {
    this.out = out;
    }

  @Override
  public Object execute(Object argument)
    {
    out.println(argument);
    return null;
    }
  }
