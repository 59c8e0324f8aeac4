package org.lv.apps.java.collectionspy.rules.framework.core;

import javax.swing.Icon;

import org.lv.apps.java.collectionspy.constants.enums.ConcreteContainerType;
import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;

/**
 * <span class=header>[Implementation of {@link AnalysisRule} responsibilities]</span>
 *
 * <p>
 * Abstract partial {@link AnalysisRule} implementation.
 * </p>
 *
 * <p>
 * This class extends {@link AbstractAnalysisRule} and implements behavior required for
 * the narrower type of {@link AnalysisRule}s that only apply to containers
 * whose concrete type has a capacity concept.
 * </p>
 */
public abstract class CapacityBasedContainerAnalysisRule<C extends ContainerInfo> extends AbstractAnalysisRule<C> {

  protected CapacityBasedContainerAnalysisRule(String ruleName, Icon icon) {

    super(ruleName, icon);
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public boolean canBeAppliedTo(C containerInfo) {

    ConcreteContainerType concreteContainerType = containerInfo.getConcreteContainerType();

    // Without a known concrete type the capacity concept cannot be checked, so the rule is not
    // applied.
    if (concreteContainerType == null) {
      return false;
    }
    return concreteContainerType.hasCapacityConcept();
  }
}
