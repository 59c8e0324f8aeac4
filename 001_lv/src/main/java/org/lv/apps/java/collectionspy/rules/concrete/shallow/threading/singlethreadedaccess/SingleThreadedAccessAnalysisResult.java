package org.lv.apps.java.collectionspy.rules.concrete.shallow.threading.singlethreadedaccess;

import java.awt.Color;

import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyPaints;
import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.apps.java.collectionspy.rules.framework.core.AbstractAnalysisResult;
import org.lv.apps.java.collectionspy.rules.framework.interfaces.AnalysisRule;

/**
 * Analysis result for {@link SingleThreadedAccessAnalysisRule}.
 *
 * This rule must negatively report when the number of
 * concurrent accesses to a container is only one, which challenges
 * the invariant of using a thread-safe container type, as thread-safety
 * is justified in face of multiple Threads accessing the container, needed
 * to guarantee integrity of the containers contents in the first place.
 */
public class SingleThreadedAccessAnalysisResult extends AbstractAnalysisResult {

  /**
   * A null container leaves containerClassName null, and the summary then prints it as "null".
   */
  public SingleThreadedAccessAnalysisResult(AnalysisRule<ContainerInfo> rule, ContainerInfo containerInfo) {
    super(rule, containerInfo);
  }


  /**
   * {@inheritDoc}
   */
  public String getSummary() {
    return new StringBuilder()
        .append(containerClassName)
        .append(" is threadsafe, ")
        .append("yet it is only being accessed by a single Thread.")
        .toString();
  }


  /**
   * {@inheritDoc}
   */
  public String getReport() {
    // Replaces the base report, so the rule description text is not appended; the report repeats
    // the summary word for word.
    return getSummary();
  }


  /**
   * {@inheritDoc}
   */
  public Color getColor() {
    return CollectionSpyPaints.EXCESSIVE_RESIZES_RULE_COLOR;
  }

}
