/*
 * Base for filters that combine several LineFilters; the public constructor requires a non-empty
 * array and keeps it as given for subclasses to loop over in accepts.
 */
package org.lv.lego.text.filters;

import org.lv.lego.java.util.ParamKit;
import org.lv.lego.test.self.Testable;

public abstract class AbstractLogicalCompositeLineFilter //
    implements LineFilter, Testable {

  protected LineFilter[] linePredicates;

  protected AbstractLogicalCompositeLineFilter() { }

  public AbstractLogicalCompositeLineFilter(final LineFilter... linePredicates) {
    ParamKit.checkNonEmptyArray(linePredicates, "linePredicates");
    this.linePredicates = linePredicates;
  }

}
