package org.lv.apps.java.collectionspy.ui.audit;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.apps.java.collectionspy.id.ContainerId;
import org.lv.apps.java.collectionspy.ui.ViewsResetManager;
import org.lv.apps.java.collectionspy.ui.windows.ContainerAuditWindow;
import org.lv.lego.apps.Resetable;
import org.lv.lego.java.Generics;

/** In charge of managing both the recording and display of
  * container API calls. 
  * 
  */
public final class ContainerAuditManager implements Resetable
{
    // Properties
    // ==========
    
    /** Audit windows keyed by the id of the container they track. */
    private Map<ContainerId, ContainerAuditWindow> windowsRegistry = 
        Generics.newHashMap();
    
    /** Caching here the number of audit windows avoids calling the
     * <code>size()</code> method on the HashMap above: if there
     * are no windows, there is no work to do.
     */
    private int numWindows = 0;

    // Constructors
    // ============

    private ContainerAuditManager()
    {
        // Register for view resets
        
        ViewsResetManager.getInstance().add(this);
    }

    // Commands
    // ========

    public ContainerAuditWindow registerContainer(ContainerInfo containerInfo)
    {
        ContainerId containerId = containerInfo.getContainerId();
        // A second registration for the same container id throws instead of replacing the existing
        // window.
        if (windowsRegistry.containsKey(containerId))
        {
            throw new IllegalStateException(
                "Already registered: " + containerId);
        }
        
        ContainerAuditWindow containerAuditWindow = 
            new ContainerAuditWindow(containerInfo);
        windowsRegistry.put(containerId, containerAuditWindow);
        
        // numWindows must move in step with the registry, since trackContainer returns early when
        // it is zero.
        numWindows++;
        return containerAuditWindow;
    }
    
    public void deregisterContainer(ContainerId containerId)
    {
        // Deregistering an unknown id throws, so the count is only decremented for an id that is
        // present.
        if (!windowsRegistry.containsKey(containerId))
        {
            throw new IllegalStateException(
                "Never registered: " + containerId);
        }        
        windowsRegistry.remove(containerId);
        
        numWindows--;
    }
    
    // Audit Recording
    // ===============

    public void trackContainer(ContainerInfo containerInfo)
    {
        // Ignore if no windows
        
        if (numWindows == 0)
            return;
        
        // Ignore if too few manipulations
        
        final int MIN_MANIPULATIONS_BEFORE_RECORDING = 3;
        int changedCounterIndex = containerInfo.getChangedCounterIndex();
        // Example: at counter index 2 nothing is logged; from index 3 on, each tracked call is
        // logged.
        if (changedCounterIndex < MIN_MANIPULATIONS_BEFORE_RECORDING)
            return;
        
        ContainerId containerId = containerInfo.getContainerId();
        ContainerAuditWindow containerAuditWindow = 
            windowsRegistry.get(containerId);
        // A container without its own window is skipped, even while other windows are open.
        if (containerAuditWindow == null)
            return;        
        
        containerAuditWindow.logApiCallEvent(containerInfo);
    }

    // Resetable implementation
    // ========================

    public void reset()
    {
        // Iterates over a copy of the values, so the registry can change while windows are hidden
        // without disturbing the loop.
        Set<ContainerAuditWindow> windows = 
            new HashSet<ContainerAuditWindow>(windowsRegistry.values());
        for (ContainerAuditWindow containerAuditWindow : windows)
        {
            containerAuditWindow.setVisible(false);
        }
        
        // With the count at zero, trackContainer logs nothing until a window is registered again.
        numWindows = 0;
    }
    
    // Instance Access
    // ===============

    private static ContainerAuditManager instance;
    /**
     * Synchronized, so concurrent first calls share one instance. The constructor therefore
     * registers with ViewsResetManager only once.
     */
    public static synchronized ContainerAuditManager getInstance()
    {
        if (instance == null)
            instance = new ContainerAuditManager();
        return instance;
    }
}
