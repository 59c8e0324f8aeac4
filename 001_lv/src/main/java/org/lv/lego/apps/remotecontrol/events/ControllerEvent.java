package org.lv.lego.apps.remotecontrol.events;

import java.util.EventObject;

import org.lv.lego.apps.remotecontrol.networkpackets.ControllableInfo;

/**
 * Carries the ControllableInfo that was just registered with a RemoteController.
 */
public class ControllerEvent extends EventObject {

  private ControllableInfo controllableInfo;


  /**
   * Constructs a prototypical Event.
   *
   * @param newControllableInfo The object on which the Event initially occurred.
   * @throws IllegalArgumentException if newControllableInfo is null.
   */
  public ControllerEvent( ControllableInfo newControllableInfo ) {
    // EventObject rejects a null source, so the new ControllableInfo must not be null.
    super (newControllableInfo);
    this.controllableInfo = newControllableInfo;
  }

  public ControllableInfo getNewControllableInfo () {
    return this.controllableInfo;
  }

  @Override
  public String toString() {
    StringBuffer buf = new StringBuffer("ControllerEvent[caused by new ");
    buf.append(controllableInfo);
    buf.append(']');
    return buf.toString();
  }

}
