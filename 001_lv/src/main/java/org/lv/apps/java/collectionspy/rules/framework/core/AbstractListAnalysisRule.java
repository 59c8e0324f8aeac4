package org.lv.apps.java.collectionspy.rules.framework.core;

import java.util.EnumSet;

import javax.swing.Icon;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.engine.containerinfo.ListInfo;

/**
 * Facilitating abstract base {@link AnalysisRule}
 * base class to all {@link ListInfo} analyzers.
 */
public abstract class AbstractListAnalysisRule extends AbstractAnalysisRule<ListInfo> {

  protected AbstractListAnalysisRule(String ruleName, Icon icon) {

    super(ruleName, icon);
  }


  /**
   * {@inheritDoc}
   */
  public EnumSet<ContainerType> appliesTo() {
    // Limits the rule to lists; the severity stays at the base default, ERROR.
    return EnumSet.of(ContainerType.LIST);
  }

}
