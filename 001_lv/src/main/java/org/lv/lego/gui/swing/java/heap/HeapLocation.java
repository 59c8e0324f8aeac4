package org.lv.lego.gui.swing.java.heap;

/**
 * Only LOCAL makes HeapStatusIndicator seed from Runtime and subscribe to HeapMonitor.
 */
public enum HeapLocation {
    LOCAL,  // The application's own heap (monitoring own memory usage)
    REMOTE  // Another application's heap
}
