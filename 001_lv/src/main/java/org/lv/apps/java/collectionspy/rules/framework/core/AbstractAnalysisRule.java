package org.lv.apps.java.collectionspy.rules.framework.core;

import java.io.Serializable;
import java.util.EnumSet;

import javax.swing.Icon;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.apps.java.collectionspy.rules.framework.interfaces.AnalysisResult;
import org.lv.apps.java.collectionspy.rules.framework.interfaces.AnalysisRule;
import org.lv.apps.java.collectionspy.rules.framework.interfaces.ResultSeverity;
import org.lv.lego.filesystem.files.FileKit;
import org.lv.lego.java.util.JavaKit;

/**
 * <span class=header>[Implementation of {@link AnalysisRule} responsibilities]</span>
 *
 * <p>
 * Abstract partial {@link AnalysisRule} implementation.
 * </p>
 *
 * <p>
 * Implements a basic set of accessor methods to AnalysisRule properties,
 * is {@link Serializable}, and provides an appropriate {@link #toString()} method.
 * </p>
 *
 * <p>
 * Extend this class whenever your {@link AnalysisRule} (presumably Singleton)
 * implementation provides its own {@link #analyse(ContainerInfo)} method.
 * </p>
 */
public abstract class AbstractAnalysisRule<C extends ContainerInfo> implements AnalysisRule<C>, Serializable {

  /**
   * Determines if a de-serialized file is compatible with this class.
   */
  private static final long serialVersionUID = 0;

  /*
   * Default is an ERROR result severity.
   */
  protected ResultSeverity resultSeverity;

  private final Icon icon;

  // Immutable
  private final String ruleName;


  protected AbstractAnalysisRule(String ruleName, Icon icon) {
    // The two-argument form sets the severity to ERROR.
    this(ruleName, ResultSeverity.ERROR, icon);
  }


  protected AbstractAnalysisRule(String ruleName, ResultSeverity resultSeverity, Icon icon) {
    this.ruleName = ruleName;
    // There is no check here, so a null severity is stored as is and returned by
    // getResultSeverity.
    this.resultSeverity = resultSeverity;
    this.icon = icon;
  }


  /**
   * {@inheritDoc}
   */
  public EnumSet<ContainerType> appliesTo() {
    // By default every container type is claimed; subclasses narrow this.
    return EnumSet.allOf(ContainerType.class);
  }


  /**
   * {@inheritDoc}
   */
  public boolean canBeAppliedTo(C containerInfo) {
    // By default every container is accepted, including ones with no known concrete type.
    return true;
  }


  /**
   * {@inheritDoc}// can there possibly be content?
   * // is it worth fetching it?
   */
  public boolean requiresContainerContent() {

    return false;
  }


  /**
   * {@inheritDoc}// can we possibly have access to the inspected object?
   * // is it worth loading the corresponding Class object?
   */
  public boolean requiresAgentAccess() {

    return false;
  }


  /**
   * {@inheritDoc}
   */
  public AnalysisResult analyse(C containerInfo) {

    // Default: no result
    return null;
  }


  /**
   * {@inheritDoc}
   */
  public ResultSeverity getResultSeverity() {
    return resultSeverity;
  }


  /**
   * {@inheritDoc}
   */
  public void setResultSeverity(ResultSeverity resultSeverity) {
    this.resultSeverity = resultSeverity;
  }


  /**
   * {@inheritDoc}
   */
  public String getDescription() {
    Class currentClass = getClass();
    // Loads a resource named "description" relative to the concrete subclass, so each rule needs
    // its own. The bytes are decoded with the platform default charset.
    byte[] descriptionText = FileKit.loadResource(currentClass, "description");
    return new String(descriptionText);
  }


  /**
   * {@inheritDoc}
   */
  public final Icon getIcon() {
    return icon;
  }


  /**
   * {@inheritDoc}
   */
  public final String getName() {
    return ruleName;
  }


  /**
   * {@inheritDoc}
   */
  @SuppressWarnings("unchecked")
  public AnalysisRule<C> clone() {

    try {
      // Object.clone makes a shallow copy, so the name, icon and severity references are shared
      // with the original.
      return (AnalysisRule<C>) super.clone();
    } catch (CloneNotSupportedException ex) {
      // only reached if the runtime class is not Cloneable
      throw new AssertionError(new StringBuilder().append("clone() failure, yet Cloneable? ").append(this instanceof Cloneable).toString());
    }
  }


  /**
   * {@inheritDoc}
   */
  public String toString() {

    String shortClassName = JavaKit.shortClassName(getClass());
    StringBuilder sb = new StringBuilder();
    sb.append(shortClassName);

    sb.append('[');
    sb.append(getName());
    sb.append('\n');
    // The description resource is loaded again each time toString is called.
    sb.append(getDescription());
    sb.append(']');

    return sb.toString();
  }

}
