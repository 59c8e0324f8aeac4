/*
 * Callback that RemoteController invokes once for each newly registered, non-duplicate
 * Controllable.
 */
package org.lv.lego.apps.remotecontrol.events;

public interface ControllerListener {

  /**
   * Called during the registration loop; the event carries the added ControllableInfo.
   */
  public void controllerChanged( ControllerEvent event );

}
