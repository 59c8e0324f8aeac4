/*
 * Receives each scanned line, null at end; returns true to stop.
 */
package org.lv.lego.text;

public interface TextLinesVisitor {
  public abstract boolean processTextLine(String line);
}
