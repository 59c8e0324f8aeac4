/*
 * Yes-or-no test on one text line, used to select lines.
 */
package org.lv.lego.text.filters;

public interface LineFilter {

  public abstract boolean accepts(String line);

}
