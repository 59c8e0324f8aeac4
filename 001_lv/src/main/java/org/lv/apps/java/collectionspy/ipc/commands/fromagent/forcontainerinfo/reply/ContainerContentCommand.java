package org.lv.apps.java.collectionspy.ipc.commands.fromagent.forcontainerinfo.reply;

import org.lv.apps.java.collectionspy.constants.enums.ConcreteContainerType;
import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.id.ContainerId;
import org.lv.apps.java.collectionspy.ipc.commands.fromagent.AbstractCommandFromAgent;
import org.lv.apps.java.collectionspy.ui.tabs.containerinfo.windows.ContainerContentWindows;

/**
 ** Command sent by the agent with the content of a container. Causes the
 ** tool to open up a popup with the container content.
 **/

public class ContainerContentCommand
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
   ** The content of the container.
   **/

  private final Object containerContent;
  /**
   * These are taken from the container when the command is built; the container object itself is
   * not stored.
   */
  private final ContainerId containerId;
  private final ContainerType containerType;
  private ConcreteContainerType concreteContainerType;
  private final String containerClassName;
  private final int containerIdentityHashCode;

  /* ------------------------------------------------------------------------ */
  /* Initialization.                                                          */
  /* ------------------------------------------------------------------------ */

  /**
   ** Sets up this command with the given container state.
   **
   ** @param	container		The container object we are sending back.
   ** @param	containerId		The container id.
   ** @param	containerContent	The extracted contents that we send over.
   **/

  public ContainerContentCommand(
    final Object container,
    final ContainerId containerId,
    final Object containerContent)
  {
    this.containerId = containerId;
    this.containerContent = containerContent;

    // Deduce some info about the container instance.

    this.containerClassName = container.getClass().getName();
    // container must not be null, because getClass() above throws NullPointerException.
    this.containerType = ContainerType.forContainer(container);

    this.concreteContainerType =
      ConcreteContainerType.forContainer(container);

    // This is identity-based and ignores any overridden hashCode(). It is not guaranteed unique
    // across instances.
    this.containerIdentityHashCode = System.identityHashCode(container);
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

    final ContainerContentWindows contentWindows =
      ContainerContentWindows.getInstance();

    contentWindows.add(
      containerType,
      concreteContainerType,
      containerClassName,
      containerId,
      containerIdentityHashCode,
      containerContent);
  }

  /**
   ** {@inheritDoc}
   **/

  @Override
  public String toString()
  {
    // The output is super's text, then the content's toString() ("null" when null), then a closing
    // ']'.
    final StringBuffer sb =
      new StringBuffer(super.toString());

    sb.append(containerContent);
    sb.append(']');

    return sb.toString();
  }
}
