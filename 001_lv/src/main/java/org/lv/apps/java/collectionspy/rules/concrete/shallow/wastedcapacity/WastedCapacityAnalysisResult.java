/*
 * Builds the wasted-capacity finding for one container: the rule passes in the count of unused
 * capacity slots, getSummary states that count, and getReport turns it into bytes at 4 per slot,
 * rendered through a MemoryFormat.
 */
package org.lv.apps.java.collectionspy.rules.concrete.shallow.wastedcapacity;

import java.text.Format;

import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.apps.java.collectionspy.rules.framework.core.AbstractAnalysisResult;
import org.lv.apps.java.collectionspy.rules.framework.interfaces.AnalysisRule;
import org.lv.lego.text.format.MemoryFormat;

public class WastedCapacityAnalysisResult extends AbstractAnalysisResult {

  /**
   * Capacity minus size as computed by WastedCapacityAnalysisRule, e.g. capacity 64 with size 10
   * gives 54.
   */
  private final int wastedCapacity;

  private final Format memoryFormat;

  public WastedCapacityAnalysisResult(AnalysisRule<ContainerInfo> rule, ContainerInfo containerInfo, int wastedCapacity) {

    super(rule, containerInfo);

    this.wastedCapacity = wastedCapacity;

    this.memoryFormat =new MemoryFormat();
  }


  /**
   * {@inheritDoc}
   */
  public String getSummary() {
    return new StringBuilder()
        .append(containerClassName)
        .append(" wastes ")
        .append(wastedCapacity)
        .append(" capacity slots.")
        .toString();
  }


  /**
   * {@inheritDoc}
   */
  public String getReport() {

    /*
     * Because a Java object reference is 4 bytes long in
     * a 32-bit architecture, linear capacity multiplied by 4
     * makes for the wasted memory cost.
     */
    int memoryCost = wastedCapacity * 4;

    // Replaces the inherited rule-description report; 54 slots give memoryCost 216 for formatting.
    return new StringBuilder()
        .append("The wasted capacity consumes ")
        .append(memoryFormat.format(memoryCost))
        .append(".")
        .toString();
  }
}
