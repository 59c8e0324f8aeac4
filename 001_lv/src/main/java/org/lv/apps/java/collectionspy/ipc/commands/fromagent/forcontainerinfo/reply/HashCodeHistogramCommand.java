package org.lv.apps.java.collectionspy.ipc.commands.fromagent.forcontainerinfo.reply;

import javax.swing.SwingUtilities;

import org.lv.apps.java.collectionspy.id.ContainerId;
import org.lv.apps.java.collectionspy.ipc.commands.fromagent.AbstractCommandFromAgent;
import org.lv.apps.java.collectionspy.ui.windows.HashCodeHistogramWindow;

/**
 ** Command sent by the agent with hash code histogram data. Causes
 ** a histogram to pop open.
 **/

public class HashCodeHistogramCommand
	extends AbstractCommandFromAgent
{
  /**
   ** The SUID.
   **/

  private static final long serialVersionUID = 0L;

  /* ------------------------------------------------------------------------ */
  /* Instance state.                                                          */
  /* ------------------------------------------------------------------------ */

  /**
   ** The hash code values shown in the histogram.
   **/

  private final int[] hashCodeValues;
  /**
   * The arrays and id are stored as given, so later changes to the passed array show in the
   * window.
   */
  private final int hashTableSize;
  private final ContainerId containerId;

  /* ------------------------------------------------------------------------ */
  /* Initialization.                                                          */
  /* ------------------------------------------------------------------------ */

  /**
   ** Sets up this command with the given hash code histogram state.
   **
   ** @param	hashCodeValues		The hash code histogram values.
   ** @param	hashTableSize		The size of the hash table.
   ** @param	containerId		The container ID to which the histogram
   **				belongs.
   **/

  public HashCodeHistogramCommand(
    final int[] hashCodeValues,
    final int hashTableSize,
    final ContainerId containerId)
  {
    this.hashCodeValues = hashCodeValues;
    this.containerId = containerId;
    this.hashTableSize = hashTableSize;
  }

  /* ------------------------------------------------------------------------ */
  /* Command contract implementation.                                         */
  /* ------------------------------------------------------------------------ */

  /**
   ** {@inheritDoc}
   **/

  @Override
  public void execute()
  {
    // Overriding for debugging.

    super.execute();

    // This will pop up a histogram, broken down by hash values.

    final HashCodeHistogramWindow hashCodeHistogramWindow =
      new HashCodeHistogramWindow(
        hashCodeValues,
        hashTableSize,
        containerId);

    // The window is constructed on the calling thread. Only its run() is deferred to the Swing
    // event dispatch thread.
    SwingUtilities.invokeLater(hashCodeHistogramWindow);
  }
}
