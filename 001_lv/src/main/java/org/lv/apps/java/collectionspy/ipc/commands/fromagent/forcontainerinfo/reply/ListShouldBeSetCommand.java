package org.lv.apps.java.collectionspy.ipc.commands.fromagent.forcontainerinfo.reply;

import org.lv.apps.java.collectionspy.engine.ToolDialogs;
import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.apps.java.collectionspy.id.ContainerId;
import org.lv.apps.java.collectionspy.ipc.commands.fromagent.AbstractCommandFromAgent;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.list.ListInfoTableModel;

/**
 ** Command sent by the agent telling whether a list could be a set. Causes
 ** the result to be recorded and shown to the user.
 **/

public class ListShouldBeSetCommand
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
   ** Whether the list can be converted to a set or not.
   **/

  private final boolean listCouldBeASet;
  /**
   * Holds the containerId passed to the constructor; the container object itself is not kept.
   */
  private final ContainerId containerIdentityHashCode;

  /* ------------------------------------------------------------------------ */
  /* Initialization.                                                          */
  /* ------------------------------------------------------------------------ */

  /**
   ** Sets up this command with the given List state.
   **
   ** @param	container		The positively identified list.
   ** @param	containerId		The container id for the list.
   ** @param	listCouldBeASet		Whether the list can be converted to a set
   **				or not.
   **/

  public ListShouldBeSetCommand(
    final Object container,
    final ContainerId containerId,
    final boolean listCouldBeASet)
  {
    this.containerIdentityHashCode = containerId;
    this.listCouldBeASet = listCouldBeASet;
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

    // This info is read only when the list could be a set, and must not be null then.
    ContainerInfo containerInfo =
      ListInfoTableModel.getInstance().getContainerInfoForId(containerIdentityHashCode);

      // The result is recorded in the model before either dialog, so the table reflects it
      // whichever message is shown.
      ListInfoTableModel.getInstance().setListCanBeSet(
        containerIdentityHashCode,
        listCouldBeASet);

      // What message box to use?

      if (listCouldBeASet)
      {
        int numElements = containerInfo.getContainerSize();
        // e.g. 12 gives "This List could be a Set since all 12 elements are unique."
        String report = "This List could be a Set since all " + numElements +
          " elements are unique.";

        ToolDialogs.message(
          "Refactoring opportunity due to questionable choice of data structure.",
          report);
      }
      else
      {
        // A false flag means the agent found at least one duplicate.
        ToolDialogs.message(
          "No refactoring opportunity.",
          "List cannot be turned into Set since it contains duplicates.");
      }
  }
}
