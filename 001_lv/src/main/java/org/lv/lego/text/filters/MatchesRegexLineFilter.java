/*
 * Accepts a line only when the whole line matches the pattern, as Matcher.matches requires, not
 * just some part of it.
 */
package org.lv.lego.text.filters;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MatchesRegexLineFilter implements LineFilter {

  private Pattern pattern;

  public MatchesRegexLineFilter(final Pattern pattern) {
    this.pattern = pattern;
  }

  @Override
  public boolean accepts(final String line) {
    final Matcher matcher = pattern.matcher(line);
    return matcher.matches();
  }

}
