/*
 * Builds the application's right-aligned status bar as a lazily created singleton. It holds labels
 * for table update counts and agent load, heap gauges for the local UI and the remote target, a
 * relative clock, IDE presence indicators and a free-text message. Most widgets are created and
 * started in the constructor. Afterwards refresh takes fresh container counts from the table
 * models and passes them to ContainerInfoPanels; in debug mode it also updates the update-count,
 * agent-load and string-cache labels. Remote heap figures arrive through heapMemoryChanged from
 * the HeapListener interface.
 */
package org.lv.apps.java.collectionspy.ui.status;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.text.DecimalFormat;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.lv.apps.java.collectionspy.config.CollectionSpyConfiguration;
import org.lv.apps.java.collectionspy.threading.CollectionSpyThreadGroup;
import org.lv.apps.java.collectionspy.ui.ide.SVSSourceViewer;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableModel;
import org.lv.apps.java.collectionspy.ui.tabs.containerinfo.ContainerInfoPanels;
import org.lv.lego.constants.enums.RelativeOrAbsolute;
import org.lv.lego.constants.enums.TrafficLightState;
import org.lv.lego.gui.swing.components.active.TimeDisplay;
import org.lv.lego.gui.swing.java.heap.HeapLocation;
import org.lv.lego.gui.swing.java.heap.HeapStatusIndicator;
import org.lv.lego.gui.swing.java.ide.IdePresenceIndicator;
import org.lv.lego.gui.swing.java.ide.SVSPluginTrafficLight;
import org.lv.lego.gui.util.GUIKit;
import org.lv.lego.java.HeapListener;
import org.lv.lego.text.UniqueStringsManager;
import org.lv.lego.text.format.MemoryFormat;

public class StatusPanel extends JPanel implements HeapListener {

  /**
   * Used-heap fill colours: light blue for the remote target gauge, light pink for the local UI
   * gauge. Both gauges use the panel background for the free part.
   */
  private static final Color USED_HEAP_COLOR_TARGET = new Color(0.8f, 0.8f, 1.0f);

  private static final Color USED_HEAP_COLOR_TOOL = new Color(1.0f, 0.8f, 1.0f);

  private final JLabel statusMessageLabel;

  private HeapStatusIndicator agentHeapStatusIndicator;

  private HeapStatusIndicator toolHeapStatusIndicator;

  private IdePresenceIndicator idePresenceStatus;

  private SVSPluginTrafficLight pluginTrafficLight;

  private TimeDisplay timeDisplay;

  private AgentLoadDisplay agentLoadDisplay;

  private ContainerTableStatusDisplay tableStatus;

  private final JLabel stringCacheLabel;

  /**
   * The heap indicators and clock are built first because the add calls below need them non-null;
   * getBackground inside those helpers reads the background set when the JPanel was constructed.
   */
  private StatusPanel() {
    initUIHeapStatusIndicator();
    initAgentHeapStatusIndicator();

    createTimeDisplay();

    statusMessageLabel = new JLabel();
    statusMessageLabel.setHorizontalTextPosition(SwingConstants.CENTER);

    // With a right-aligned FlowLayout, the components below sit in one row in add order, packed
    // against the right edge.
    setLayout(new FlowLayout(FlowLayout.RIGHT));

    agentLoadDisplay = new AgentLoadDisplay();
    tableStatus = new ContainerTableStatusDisplay();
    stringCacheLabel = new JLabel();

    final CollectionSpyThreadGroup threadGroup = CollectionSpyThreadGroup.getInstance();
    idePresenceStatus = new IdePresenceIndicator(threadGroup);

    pluginTrafficLight = new SVSPluginTrafficLight(SVSSourceViewer.getInstance(), threadGroup);

    // These two labels are always shown, but only refreshDebugInfo sets their text, so outside
    // debug mode they stay empty.
    add(tableStatus);
    add(agentLoadDisplay);

    if (CollectionSpyConfiguration.getInstance().isDebug()) {
      add(new JLabel("String cache:"));
      add(stringCacheLabel);
      add(new JLabel("|"));
    }

    add(new JLabel("UI:"));
    add(toolHeapStatusIndicator);
    add(new JLabel("|"));
    add(new JLabel("Target:"));
    add(agentHeapStatusIndicator);
    add(new JLabel("|"));
    add(timeDisplay);
    add(new JLabel("|"));
    add(idePresenceStatus);
    add(pluginTrafficLight);
    add(new JLabel("|"));
    add(statusMessageLabel);

    // A fixed 12-pixel strut leaves a blank margin after the status message at the right edge.
    final Component macRigidSpaceSoWeDontBumpIntoResizeHandle = Box.createHorizontalStrut(12);
    add(macRigidSpaceSoWeDontBumpIntoResizeHandle);
  }

  /**
   * Creates and starts the remote heap gauge; the "0.0" pattern shows one decimal, so a value of
   * 1.26 in the formatter's unit prints as 1.3.
   */
  private void initAgentHeapStatusIndicator() {
    agentHeapStatusIndicator = new HeapStatusIndicator(HeapLocation.REMOTE);
    agentHeapStatusIndicator.start();
    final MemoryFormat memoryFormat = new MemoryFormat();
    memoryFormat.setDecimalFormat(new DecimalFormat("0.0"));
    agentHeapStatusIndicator.setMemoryFormat(memoryFormat);
    agentHeapStatusIndicator.setColors(USED_HEAP_COLOR_TARGET, getBackground());
  }

  private void initUIHeapStatusIndicator() {
    toolHeapStatusIndicator = new HeapStatusIndicator(HeapLocation.LOCAL);
    toolHeapStatusIndicator.start();
    final MemoryFormat memoryFormat = new MemoryFormat();
    memoryFormat.setDecimalFormat(new DecimalFormat("0.0"));
    toolHeapStatusIndicator.setMemoryFormat(memoryFormat);
    toolHeapStatusIndicator.setColors(USED_HEAP_COLOR_TOOL, getBackground());
  }

  /**
   * Create time display in the status bar.
   */
  private void createTimeDisplay() {
    timeDisplay = new TimeDisplay(
        TimeDisplay.LongOrShortFormat.HHMMSS,
        CollectionSpyThreadGroup.getInstance());
    timeDisplay.setRelativeOrAbsoluteTime(RelativeOrAbsolute.RELATIVE);
    timeDisplay.toggleFreeze();
    timeDisplay.start();
  }

  public void setStatusMessage(String statusMessage) {
    statusMessageLabel.setText(statusMessage);
  }

  public void setGlobalContainerStats(GlobalContainerStats globalContainerStats) {
    ContainerInfoPanels.getInstance().setGlobalContainerStats(globalContainerStats);
  }

  public void toggleTimer() {
    timeDisplay.toggleFreeze();
  }

  /**
   * Reads global container stats "on the fly" and sets them on the stats panel.
   */
  public void refresh() {
    // A new sample is taken on each call, so the panels get the row counts as they are at this
    // moment.
    final GlobalContainerStats globalContainerStats = GlobalContainerStats.sampleGlobalContainerStats();
    setGlobalContainerStats(globalContainerStats);
    if (CollectionSpyConfiguration.getInstance().isDebug()) {
      refreshDebugInfo();
    }
  }

  private void refreshDebugInfo() {
    // When no model is showing, getShowingModel returns null and the update-count label keeps its
    // last text, while agent load and string cache still refresh.
    ContainerInfoTableModel containerInfoTableModel = ContainerInfoTableModel.getShowingModel();
    if (containerInfoTableModel != null) {
      final int rawUpdateCount = containerInfoTableModel.getRawUpdateCount();
      final int filteredUpdateCount = containerInfoTableModel.getFilteredUpdateCount();
      tableStatus.setNumUpdates(filteredUpdateCount, rawUpdateCount);
    }
    refreshAgentLoadingStatus();
    stringCacheLabel.setText(UniqueStringsManager.getDebugInfo());
  }

  private void refreshAgentLoadingStatus() {
    final int gatewayQueueLoad = ContainerInfoTableModel.getGatewayQueueLoad();
    final int numStackTraceIds = ContainerInfoTableModel.getNumStackTraceIds();
    agentLoadDisplay.setGatewayQueueLoad(gatewayQueueLoad);
    agentLoadDisplay.setNumStackTraceIds(numStackTraceIds);
    // The setters only store values, so this call is what makes the new numbers visible.
    agentLoadDisplay.repaintWithNewValues();
  }

  /**
   * Only the remote target gauge is fed here; the local gauge receives no values from this method.
   */
  public void heapMemoryChanged(long totalHeapMemory, long freeHeapMemory) {
    agentHeapStatusIndicator.heapMemoryChanged(totalHeapMemory, freeHeapMemory);
  }

  public boolean isIDEPresent() {
    // Only GREEN counts as present; every other traffic-light state returns false.
    if (pluginTrafficLight.getTrafficLightState() == TrafficLightState.GREEN) {
      return true;
    }
    return false;
  }

  private static StatusPanel instance;

  /**
   * Lazily builds the single shared panel on the first call; synchronized so concurrent first
   * calls cannot create two.
   */
  public static synchronized StatusPanel getInstance() {
    if (instance == null) {
      instance = new StatusPanel();
    }
    return instance;
  }

  public static void main(String[] args) {
    // Builds its own instance rather than using getInstance, and shows it alone in a centred frame
    // started off the event thread.
    final Component statusPanel = new StatusPanel();
    GUIKit.showComponentInCenteredFrameFromNonEDT(statusPanel);
  }
}
