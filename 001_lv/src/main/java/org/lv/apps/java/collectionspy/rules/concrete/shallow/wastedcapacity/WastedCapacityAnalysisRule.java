package org.lv.apps.java.collectionspy.rules.concrete.shallow.wastedcapacity;

import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyIcons;
import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.apps.java.collectionspy.rules.framework.core.CapacityBasedContainerAnalysisRule;
import org.lv.apps.java.collectionspy.rules.framework.interfaces.AnalysisResult;

/**
 * Performance rule that checks for <b>wasted {@link Collection} capacity</b>,
 * above the minimum value yet displaying a load {@link ContainerInfo#getContainerLoad()} under a given
 * threshold.
 *
 * Looking at {@link ContainerInfo#getContainerSize()} and {@link ContainerInfo#getContainerCapacity()},
 * if the capacity has a sensible size for a typical data structure, but its load is at most 80%,
 * it means capacity is being wasted for no good use.
 */
public final class WastedCapacityAnalysisRule extends CapacityBasedContainerAnalysisRule {

  /**
   * Determines if a de-serialized file is compatible with this class.
   */
  private static final long serialVersionUID = 0;

  private static final String RULE_NAME = "Wasted capacity";

  private static WastedCapacityAnalysisRule instance;

  /*
   * Do not consider capacities below this value (elements).
   */
  private static final int MINIMUM_CAPACITY = 32;

  /*
   * Do not consider loads over this value (percentage).
   */
  private static final float MINIMUM_LOAD = 80;


  /*
   * Block external instantiation.
   */
  private WastedCapacityAnalysisRule() {

    super(
        RULE_NAME,
        CollectionSpyIcons.WASTED_CAPACITY_ICON
        );
  }



  /**
   * {@inheritDoc}
   */
  public AnalysisResult analyse(ContainerInfo containerInfo) {

    int containerCapacity = containerInfo.getContainerCapacity();

    // A capacity of exactly 32 is still analysed; 31 or less gives no result.
    if (containerCapacity < MINIMUM_CAPACITY) {
      return null;
    }

    float containerLoad = containerInfo.getContainerLoad();

    // MINIMUM_LOAD acts as a ceiling here: loads above 80 give no result, and a load of exactly 80
    // is still reported.
    if (containerLoad > MINIMUM_LOAD) {
      return null;
    }

    // Example: a capacity of 64 holding 20 elements gives 44 wasted slots. Capacity is read again
    // here rather than reusing containerCapacity.
    int wastedCapacity = containerInfo.getContainerCapacity() - containerInfo.getContainerSize();

    WastedCapacityAnalysisResult analysisResult = new WastedCapacityAnalysisResult(this,  containerInfo, wastedCapacity);

    return analysisResult;
  }


  /**
   * Synchronized so that concurrent first calls still create only one instance.
   */
  public static synchronized WastedCapacityAnalysisRule getInstance() {

    if (instance == null) {

      /*
       * Direct use of the (private) constructor by class code
       * is by design the responsibility/prerogative of the Singleton
       * itself.
       */
      instance = new WastedCapacityAnalysisRule();
    }

    return instance;
  }

  public static void main(String[] args) {

    WastedCapacityAnalysisRule analysisRule = new WastedCapacityAnalysisRule();

    System.out.println(analysisRule);
  }


}
