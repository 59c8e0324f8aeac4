/*
 * Maps a Class to its class-file resource path by turning package dots into slashes and appending
 * .class, so java.lang.String becomes java/lang/String.class.
 */
package org.lv.lego.jgl.functions.unary;

import org.lv.lego.jgl.UnaryFunction;

public final class FromClassToDotClassFilename
    implements UnaryFunction<Class, String>
  {
  private static FromClassToDotClassFilename instance;

  private FromClassToDotClassFilename()
    {
    super();
    }

  @Override
  public String execute(Class aClass)
    {
    return aClass.getName().replace('.','/') + (".class");
    }

  /**
   * Creates the single shared instance lazily; synchronized so concurrent first calls build only
   * one.
   */
  public synchronized static FromClassToDotClassFilename getInstance()
    {
    if (instance == null) instance = new FromClassToDotClassFilename();
    return instance;
    }
  }
