/*
 * Keeps a live log of API calls made on one container. Each call to logApiCallEvent turns the
 * container's latest change data into an audit event and appends it to the log panel. Hiding the
 * window removes the container from the audit manager.
 */
package org.lv.apps.java.collectionspy.ui.windows;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyDimensions;
import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.apps.java.collectionspy.id.ContainerId;
import org.lv.apps.java.collectionspy.ui.audit.ContainerAuditEvent;
import org.lv.apps.java.collectionspy.ui.audit.ContainerAuditManager;
import org.lv.apps.java.collectionspy.ui.tabs.containerinfo.windows.AbstractContainerSpecificWindow;
import org.lv.apps.java.collectionspy.ui.views.ContainerAuditLogPanel;

public class ContainerAuditWindow extends AbstractContainerSpecificWindow {
  
  /**
   * Captured at construction so that setVisible can deregister this same id later.
   */
  private final ContainerId containerId;
  
  private ContainerAuditLogPanel containerAuditLogPanel;

  public ContainerAuditWindow(final ContainerInfo ci) {
    super(ci);
    
    containerId = ci.getContainerId();

    setTitle("Container API Audit for " + getContainerIdentificationString());

    containerAuditLogPanel = new ContainerAuditLogPanel();
    
    getContentPane().add(containerAuditLogPanel);

    setSize(CollectionSpyDimensions.CONTAINER_AUDIT_WINDOW_DIMENSION);
  }

  public void logApiCallEvent(final ContainerInfo ci) {
    // The counter index of the last change is turned into an API method name through the container
    // type, so both values must come from the same ContainerInfo.
    int changedCounterIndex = ci.getChangedCounterIndex();
    ContainerType containerType = ci.getContainerType();
    String apiMethodName = containerType.getApiColumnNameForCounterIndex(changedCounterIndex);
    
    String threadName = ci.getLastAccessingThread();
    
    ContainerAuditEvent containerAuditEvent = new ContainerAuditEvent(ci.getLastTime(), apiMethodName, threadName);
    
    containerAuditLogPanel.add(containerAuditEvent);
  }

  @Override
  public void setVisible(final boolean visible) {
    super.setVisible(visible);
    
    // if window hidden, deregister the container
    // from the audit manager
    if (visible == false) {
      // Runs on every hide, including repeated ones. Showing the window again does not register
      // the container here.
      ContainerAuditManager.getInstance().deregisterContainer(containerId);
    }
  }
}
