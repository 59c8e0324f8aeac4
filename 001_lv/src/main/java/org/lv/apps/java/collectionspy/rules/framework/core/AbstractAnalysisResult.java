package org.lv.apps.java.collectionspy.rules.framework.core;

import java.awt.Color;

import org.lv.apps.java.collectionspy.constants.enums.ConcreteContainerType;
import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.apps.java.collectionspy.rules.framework.interfaces.AnalysisResult;
import org.lv.apps.java.collectionspy.rules.framework.interfaces.AnalysisRule;
import org.lv.apps.java.collectionspy.rules.framework.interfaces.ResultSeverity;
import org.lv.lego.java.util.JavaKit;

/**
 * Abstract implementation of {@link AnalysisResult}.
 *
 * This abstract implementation of the interface holds a
 * reference to the {@link AnalysisRule} that <i>generated</i>
 * this very {@link AnalysisResult} (method {@link #getRule()})
 * and to the {@link ContainerInfo} under analysis
 * (method {@link #getContainerInfo()}).
 */
public abstract class AbstractAnalysisResult<C extends ContainerInfo> implements AnalysisResult<C> {

  protected final AnalysisRule<C> generatingRule;

  protected final C containerInfo;

  /**
   * Copied once in the constructor and stays null when no container is given, so summaries built
   * from it print "null".
   */
  protected String containerClassName;


  /**
   * Sole constructor available. Sets {@link AnalysisResult#getRule()}
   * on behalf of the calling subtype {@link AnalysisRule}.
   */
  protected AbstractAnalysisResult(AnalysisRule<C> generatingRule, C containerInfo) {

    this.generatingRule = generatingRule;

    this.containerInfo = containerInfo;

    if (containerInfo != null) {
      containerClassName = containerInfo.getContainerClassName();
    }
  }


  /**
   * Requires a non-null container; otherwise this throws NullPointerException.
   */
  protected ConcreteContainerType getConcreteContainerType() {
    return getContainerInfo().getConcreteContainerType();
  }


  protected C getContainerInfo() {
    return containerInfo;
  }


  /**
   * {@inheritDoc}
   */
  public AnalysisRule<C> getRule() {
    return generatingRule;
  }


  /**
   * {@inheritDoc}
   */
  public final ResultSeverity getResultSeverity() {
    // Final and delegated to the rule, so changing the rule's severity also changes it for results
    // already produced.
    return generatingRule.getResultSeverity();
  }


  /**
   * {@inheritDoc}
   */
  public String getReport() {

    // The two leading newlines leave a blank line between the summary and this text when both are
    // printed, as toString does.
    StringBuilder sb = new StringBuilder();

    /*
     * Full-line separation from the summary.
     */
    sb.append('\n');

    /*
     * Newline for decent "justification" of the report,
     * rather than hang-on underneath the summary.
     */
    sb.append('\n');

    sb.append("From the rule description:\n");

    sb.append(getRule().getDescription());

    return sb.toString();
  }


  /**
   * {@inheritDoc}
   */
  public Color getColor() {
    return Color.PINK;
  }


  /**
   * {@inheritDoc}
   */
  public int hashCode() {
    // Matches equals, where any two results of the same concrete class are equal whatever their
    // rule instance or container. A hash set therefore keeps only one result per class.
    return getClass().hashCode();
  }


  /**
   * {@inheritDoc}
   */
  public boolean equals(Object obj) {

    // Generic equals() protocol contract compliance
    if (obj == null) {
      return false;
    } else if (getClass() == obj.getClass()) {

      // Two AnalysisResult objects of the same (concrete) class are equal.
      return true;
    }

    // All else is false.
    return false;
  }


  /**
   * {@inheritDoc}
   */
  public String toString() {

    // Calls both getSummary and getReport, so their text, and any resource loading the report
    // does, is rebuilt on every call.
    String shortClassName = JavaKit.shortClassName(getClass());
    StringBuilder sb = new StringBuilder();
    sb.append(shortClassName);

    sb.append('[');
    sb.append(getSummary());
    sb.append('\n');
    sb.append(getReport());
    sb.append(']');

    return sb.toString();
  }

}
