/*
 * Declares two no-argument operations, persist and restore, for implementing classes to supply.
 */
package org.lv.lego.persistency;

public interface Persistable
{
  void persist();

  void restore();
}
