package org.lv.apps.java.collectionspy.ipc.commands.fromagent.forcontainerinfo;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.constants.enums.FastCommandType;
import org.lv.apps.java.collectionspy.engine.containerinfo.BlockingDequeInfo;
import org.lv.apps.java.collectionspy.engine.containerinfo.BlockingQueueInfo;
import org.lv.apps.java.collectionspy.engine.containerinfo.CollectionInfo;
import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.apps.java.collectionspy.engine.containerinfo.DequeInfo;
import org.lv.apps.java.collectionspy.engine.containerinfo.ListInfo;
import org.lv.apps.java.collectionspy.engine.containerinfo.MapInfo;
import org.lv.apps.java.collectionspy.engine.containerinfo.NavigableMapInfo;
import org.lv.apps.java.collectionspy.engine.containerinfo.NavigableSetInfo;
import org.lv.apps.java.collectionspy.engine.containerinfo.QueueInfo;
import org.lv.apps.java.collectionspy.engine.containerinfo.SetInfo;
import org.lv.apps.java.collectionspy.engine.containerinfo.SortedMapInfo;
import org.lv.apps.java.collectionspy.engine.containerinfo.SortedSetInfo;
import org.lv.apps.java.collectionspy.engine.containerinfo.StackInfo;
import org.lv.apps.java.collectionspy.ipc.commands.fromagent.AbstractCommandFromAgent;
import org.lv.apps.java.collectionspy.ui.Models;
import org.lv.apps.java.collectionspy.ui.audit.ContainerAuditManager;
import org.lv.lego.annotations.reflection.ReflectionTarget;

/**
 ** A command sent by the agent containing updated {@link ContainerInfo} data.
 **/

@ReflectionTarget(targets="constructor")  // Only the constructor.
public class UpdateContainerInfoCommand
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
   ** The one and only container info.
   **/

  private final ContainerInfo containerInfo;

  /* ------------------------------------------------------------------------ */
  /* Initialization.                                                          */
  /* ------------------------------------------------------------------------ */

  /**
   ** Sets up a command object with the given container info. Used by the
   ** <em>agent</em>.
   **
   ** @param	containerInfo	The container info to be sent.
   **/

  public UpdateContainerInfoCommand(final ContainerInfo containerInfo)
  {
    this.containerInfo = containerInfo;
  }

  /**
   ** Sets up a command object from binary data. This constructor is used by
   ** the tool. Notice interesting "state asymmetry" between the agent and
   ** the tool.
   **
   ** @param	commandState	The binary serialized command state.
   **
   ** @throws	IOException	If something doesn't work.
   **/

  public UpdateContainerInfoCommand(byte[] commandState)
    throws IOException
  {
    // Byte 0 is the command type and byte 1 the container type, both written by buildPacket(). The
    // byte is read signed, so the container type ordinal must stay within 0..127.
    final int containerInfoTypeByte = commandState[1];  // Byte stored by buildPacket().

    // The ordinal is the wire value, so the ContainerType constant order must match on agent and
    // tool. An ordinal past the end throws ArrayIndexOutOfBoundsException before the switch is
    // reached.
    final ContainerType containerType =
      ContainerType.values()[containerInfoTypeByte];

    // Each case passes the whole packet, header bytes included, to the matching info constructor.
    switch (containerType)
    {
      case MAP:
        containerInfo = new MapInfo(commandState);
        break;
      case SET:
        containerInfo = new SetInfo(commandState);
        break;
      case LIST:
        containerInfo = new ListInfo(commandState);
        break;
      case STACK:
        containerInfo = new StackInfo(commandState);
        break;
      case QUEUE:
        containerInfo = new QueueInfo(commandState);
        break;
      case DEQUE:
        containerInfo = new DequeInfo(commandState);
        break;
      case SORTED_MAP:
        containerInfo = new SortedMapInfo(commandState);
        break;
      case SORTED_SET:
        containerInfo = new SortedSetInfo(commandState);
        break;
      case NAVIGABLE_MAP:
        containerInfo = new NavigableMapInfo(commandState);
        break;
      case NAVIGABLE_SET:
        containerInfo = new NavigableSetInfo(commandState);
        break;
      case BLOCKING_QUEUE:
        containerInfo = new BlockingQueueInfo(commandState);
        break;
      case BLOCKING_DEQUE:
        containerInfo = new BlockingDequeInfo(commandState);
        break;
      case PLAIN_COLLECTION:
        containerInfo = new CollectionInfo(commandState);
        break;
      // Reached only by a ContainerType constant with no case here, so every new constant needs
      // its own case.
      default:
        throw new IllegalStateException(
          "Weird ContainerInfo type byte: " + containerInfoTypeByte);
    }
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

    // The model requires this update.

    Models.getInstance().updateContainerInfo(containerInfo);

    // But so does the auditor.

    ContainerAuditManager.getInstance().trackContainer(containerInfo);
  }

  /**
   ** {@inheritDoc}
   **/

  @Override
  public byte[] asBytes()
  {
    // Only containerInfo.write can fail here, since everything else goes to memory. Its
    // IOException is rethrown unchecked because asBytes() declares none.
    try
    {
      final byte[] commandBytes = buildPacket();
      return commandBytes;
    }
    catch (IOException exception)
    {
      // Would be really serious.

      throw new IllegalStateException(exception);
    }
  }

  /**
   ** Serializes the command type, the container type and the container info.
   **/

  private byte[] buildPacket()
    throws IOException
  {
    final ByteArrayOutputStream baos = new ByteArrayOutputStream();

    // Layout: [command type ordinal][container type ordinal][container info]. write(int) keeps the
    // low 8 bits, so an ordinal of 130 would be read back as -126.
    final int firstByte = FastCommandType.UPDATE_CONTAINER_INFO.ordinal();
    final int secondByte = containerInfo.getContainerType().ordinal();

    // Would be really weird if the container type exceeds 127 entries...

    baos.write(firstByte);
    // Both header bytes go straight to baos before dos wraps it, so they always come first in the
    // array.
    baos.write(secondByte);

    final DataOutputStream dos = new DataOutputStream(baos);

    // The container info follows the two header bytes.

    containerInfo.write(dos);

    // Pipe to byte array.

    dos.flush();
    // The flush comes before toByteArray so that everything written through dos is in baos.
    return baos.toByteArray();
  }
}
