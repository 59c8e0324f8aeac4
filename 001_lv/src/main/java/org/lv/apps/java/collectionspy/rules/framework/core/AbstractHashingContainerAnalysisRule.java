package org.lv.apps.java.collectionspy.rules.framework.core;

import java.util.EnumSet;

import javax.swing.Icon;

import org.lv.apps.java.collectionspy.constants.enums.ConcreteContainerType;
import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.apps.java.collectionspy.rules.framework.interfaces.ResultSeverity;

/**
 * <span class=header>[Implementation of {@link AnalysisRule} responsibilities]</span>
 *
 * <p>
 * Abstract partial {@link AnalysisRule} implementation.
 * </p>
 *
 * <p>
 * This class extends {@link AbstractAnalysisRule} and implements behavior required for
 * the narrower type of {@link AnalysisRule}s that are capable of specifically
 * handling hashing maps and sets.
 * </p>
 */
public abstract class AbstractHashingContainerAnalysisRule extends AbstractAnalysisRule {

  protected AbstractHashingContainerAnalysisRule(String ruleName, Icon icon) {
    // Sets the severity to ERROR, the same default as the base class.
    this(ruleName, ResultSeverity.ERROR, icon);
  }


  protected AbstractHashingContainerAnalysisRule(String ruleName, ResultSeverity resultSeverity, Icon icon) {
    super(ruleName, resultSeverity, icon);
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public final EnumSet<ContainerType> appliesTo() {
    // Final, so subclasses cannot widen the scope beyond maps and sets.
    return EnumSet.of(ContainerType.MAP, ContainerType.SET);
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public final boolean canBeAppliedTo(ContainerInfo containerInfo) {

    ConcreteContainerType concreteContainerType = containerInfo.getConcreteContainerType();

    // Without a known concrete type the container cannot be judged a hasher, so the rule is not
    // applied.
    if (concreteContainerType == null) {
      return false;
    }
    return concreteContainerType.isHasher();
  }
}
