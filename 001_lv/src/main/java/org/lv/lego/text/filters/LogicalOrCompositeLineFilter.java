/*
 * Accepts a line as soon as any wrapped filter accepts it, and rejects it only when all of them
 * reject it. Its self-test pairs a prefix filter with a substring filter.
 */
package org.lv.lego.text.filters;

import org.lv.lego.test.self.SelfTestPrintStream;

public final class LogicalOrCompositeLineFilter extends AbstractLogicalCompositeLineFilter {

  /**
   * Used only by main to reach the self-test; linePredicates stays unset, so accepts must not be
   * called on such an instance.
   */
  private LogicalOrCompositeLineFilter() {
  }

  public LogicalOrCompositeLineFilter(final LineFilter... linePredicates) {
    super(linePredicates);
  }

  @Override
  public boolean accepts(final String line) {
    for (final LineFilter linePredicate : linePredicates) {
      if (linePredicate.accepts(line)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void z_generateSelfTestReport(final SelfTestPrintStream out, final boolean interaction) {
    final LineFilter linePredicate = new LogicalOrCompositeLineFilter( //
        new StartsWithLineFilter("sp"), //
        new ContainsLineFilter("pa") //
    );
    // good fails both tests, spring passes on its prefix, and spam passes both.
    final Object[] argValues = { "good", "spring", "spam" };
    final Class<?>[] argTypes = { String.class };
    out.testInstanceMethod(linePredicate, "accepts", argTypes, argValues);
  }

  public static void main(final String[] args) {
    new LogicalOrCompositeLineFilter().z_generateSelfTestReport(
        new SelfTestPrintStream(LogicalOrCompositeLineFilter.class), true);
  }

}
