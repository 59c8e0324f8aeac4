/*
 * Maps a Class to the name Class.getName reports, such as java.lang.String, through one lazily
 * created shared instance.
 */
package org.lv.lego.jgl.functions.unary;

import org.lv.lego.jgl.UnaryFunction;

public final class FromClassToFQN implements UnaryFunction<Class, String>
  {
  private static FromClassToFQN instance;

  private FromClassToFQN()
    {
    super();
    }

  @Override
  public String execute(Class aClass)
    {
    return aClass.getName();
    }

  /**
   * Synchronized so concurrent first calls create only one instance.
   */
  public synchronized static FromClassToFQN getInstance()
    {
    if (instance == null) instance = new FromClassToFQN();
    return instance;
    }
  }
