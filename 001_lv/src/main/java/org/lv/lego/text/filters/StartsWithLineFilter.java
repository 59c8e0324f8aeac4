/*
 * Accepts lines beginning with the stored prefix; an empty prefix accepts every line.
 */
package org.lv.lego.text.filters;

public class StartsWithLineFilter implements LineFilter {

  private String prefix;

  public StartsWithLineFilter(final String prefix) {
    this.prefix = prefix;
  }

  @Override
  public boolean accepts(final String line) {
    return line.startsWith(prefix);
  }

}
