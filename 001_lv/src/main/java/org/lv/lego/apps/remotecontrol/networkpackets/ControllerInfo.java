package org.lv.lego.apps.remotecontrol.networkpackets;

import java.io.Serializable;

/**
 * This is the object that is broadcasted to all the Controllables on the network. A ControllableInfo object will be
 * returned as a reply if the Controllable is interested in catering to this RemoteController.
 */
public class ControllerInfo implements Serializable {

  /**
   * Must match the class the Controllables deserialize with, or the broadcast cannot be read.
   */
  private static final long serialVersionUID = -3L;

  private String hostName;
  private int registrationPortNumber;
  /**
   * Has no getter; outside this class it only shows up in toString.
   */
  private int controllablePortNumber;

  /**
   * @param hostName
   * @param registrationPortNumber
   * @param controllablePortNumber
   */
  public ControllerInfo( String hostName, int registrationPortNumber, int controllablePortNumber ) {
    this.hostName = hostName;
    this.registrationPortNumber = registrationPortNumber;
    this.controllablePortNumber = controllablePortNumber;
  }


  public String getHostname() {
    return hostName;
  }

  public int getRegistrationPortNumber() {
    return registrationPortNumber;
  }


  public String toString() {
    StringBuffer buf = new StringBuffer("ControllerInfo[");
    buf.append("Host='");
    buf.append(hostName);
    buf.append("', registration port="); buf.append(registrationPortNumber);
    buf.append("', Controllable port="); buf.append(controllablePortNumber);
    buf.append(']');
    return buf.toString();
  }


}
