package org.lv.apps.java.collectionspy.ui.threads;

/**
 * Repaintable - that repaints itself automatically
 */
public interface AutoRepaintable {
  /**
   * Called from the manager's repainter thread, about every 300 ms, while registered.
   */
  void autoRepaint();
}
