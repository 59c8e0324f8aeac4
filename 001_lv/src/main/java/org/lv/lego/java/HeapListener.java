package org.lv.lego.java;

/**
 * Listener interface for the HeapMonitor implementation.
 */
public interface HeapListener {


  /**
   * Called on the monitor's sampling thread. Both values are in bytes, and used memory is
   * totalMemory minus freeMemory.
   */
  public void heapMemoryChanged(long totalMemory, long freeMemory);

  
}
