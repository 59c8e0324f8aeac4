/*
 * Accepts a line that contains the stored substring anywhere; an empty substring accepts every
 * line.
 */
package org.lv.lego.text.filters;

public class ContainsLineFilter implements LineFilter {

  private String substring;

  public ContainsLineFilter(final String substring) {
    this.substring = substring;
  }

  @Override
  public boolean accepts(final String line) {
    if (line.indexOf(substring) != -1) {
      return true;
    }
    return false;
  }

}
