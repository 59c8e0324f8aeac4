/*
 * Label showing filtered over raw container update counts; setNumUpdates stores both and repaints
 * at once, so 12 filtered of 345 raw reads "Container Updates:     12/   345".
 */
package org.lv.apps.java.collectionspy.ui.status;

import javax.swing.JLabel;

public class ContainerTableStatusDisplay extends JLabel {

  private int numFilteredUpdates;

  private int numRawContainerUpdates;

  public ContainerTableStatusDisplay() {
  }

  public void setNumUpdates(int numFilteredUpdates, int rawUpdateCount) {
    this.numFilteredUpdates = numFilteredUpdates;
    this.numRawContainerUpdates = rawUpdateCount;
    repaintWithNewValues();
  }

  public void repaintWithNewValues() {
    setText(String.format("Container Updates: %6d/%6d", numFilteredUpdates, numRawContainerUpdates));
  }
}
