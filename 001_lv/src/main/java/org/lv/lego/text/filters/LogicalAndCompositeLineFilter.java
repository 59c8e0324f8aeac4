/*
 * Accepts a line only if every wrapped filter accepts it, stopping at the first rejection. Its
 * self-test builds a filter for lines that start with sp and contain pa, then checks it against
 * three sample words.
 */
package org.lv.lego.text.filters;

import org.lv.lego.test.self.SelfTestPrintStream;

public final class LogicalAndCompositeLineFilter extends AbstractLogicalCompositeLineFilter {

  /**
   * Used only by main to reach the self-test; it leaves linePredicates unset, so accepts must not
   * be called on such an instance.
   */
  private LogicalAndCompositeLineFilter() {
    super();
  }

  public LogicalAndCompositeLineFilter(final LineFilter... linePredicates) {
    super(linePredicates);
  }

  @Override
  public boolean accepts(final String line) {
    for (final LineFilter linePredicate : linePredicates) {
      if (!linePredicate.accepts(line)) {
        return false;
      }
    }
    return true;
  }

  @Override
  public void z_generateSelfTestReport(final SelfTestPrintStream out, final boolean interaction) {
    final LineFilter linePredicate = new LogicalAndCompositeLineFilter( //
        new StartsWithLineFilter("sp"), //
        new ContainsLineFilter("pa"));

    // Of these, only spam both starts with sp and contains pa.
    final Object[] argValues = { "good", "clean", "spam" };
    final Class<?>[] argTypes = { String.class };
    out.testInstanceMethod(linePredicate, "accepts", argTypes, argValues);
  }

  public static void main(final String[] args) {
    new LogicalAndCompositeLineFilter().z_generateSelfTestReport(
        new SelfTestPrintStream(LogicalAndCompositeLineFilter.class),
        true);
  }

}
