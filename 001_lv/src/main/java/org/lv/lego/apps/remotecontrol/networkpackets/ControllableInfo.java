package org.lv.lego.apps.remotecontrol.networkpackets;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/*****************************************************************
 *                                                               *
 * This information is sent in a network packet by a             *
 * Controllable when it registers with a RemoteController. It    *
 * tells the RemoteController how to reach the Controllable and  *
 * which log channels and commands it offers.                    *
 *                                                               *
 *****************************************************************/

public class ControllableInfo implements Serializable {

  /**
   * Must match on the Controllable and RemoteController sides, or registration packets fail to
   * deserialize.
   */
  static final long serialVersionUID = -2L;

  // Short name of the Controllable process/instance (not to be confused with hostName).
  private String name;

  /**
   * Part before the first '/'; the RemoteController opens its command socket to this host.
   */
  private String hostName;

  // Full hostname in format: _host_ [ _instanceName_ ]
  private String fullHostName;

  /**
   * The port the RemoteController contacts in order to send commands to the Controllable.
   */
  private int commandPortNumber;
  private String generalDescription;
  /**
   * Must be serializable. The RemoteController's filter accepts java.util list classes, such as
   * the lists from Arrays.asList.
   */
  private List<String> logChannelNames;
  private List<String> commandNames;


  public ControllableInfo( String name,
                           List logChannelNames,
                           List commandNames,
                           String fullHostNameWithInstanceName,
                           int commandPortNumber,
                           String generalDescription ) {

    this.name = name;
    this.logChannelNames = logChannelNames;
    this.commandNames = commandNames;
    this.commandPortNumber = commandPortNumber;
    this.generalDescription = generalDescription;

    // Splits at the first '/'. "Venus/inst2" gives hostName "Venus" and fullHostName "Venus
    // [inst2]"; "Venus" gives "Venus" for both. A null argument throws NullPointerException.
    int slashPos = fullHostNameWithInstanceName.indexOf('/');
    if (slashPos == -1) {
      // no instance part given
      hostName = fullHostNameWithInstanceName;
      fullHostName = hostName;
    } else {
      hostName = fullHostNameWithInstanceName.substring(0, slashPos);

      fullHostName = hostName + 
                     " [" +
                     fullHostNameWithInstanceName.substring(slashPos + 1, fullHostNameWithInstanceName.length()) +
                     "]";
    }

  }


  public String getControllableHostName() {
    return hostName;
  }

  public int getCommandPortNumber() {
    return commandPortNumber;
  }

  /**
   * Returns the stored list itself, so changes are visible in this object.
   */
  public List getLogChannelNames() {
    return logChannelNames;
  }

  public String getLogChannelName( int channelIndex ) {
    return (String) logChannelNames.get(channelIndex);
  }

  /**
   * Returns -1 when the channel is not offered.
   */
  public int getLogChannelIndexFor( String channeName ) {
    return logChannelNames.indexOf(channeName);
  }

  public String getName() {
    return name;
  }


  /**
   * Two entries are equal when name and hostName match; port, description, channels and commands
   * are ignored. The argument must be a non-null ControllableInfo, since it is cast without a
   * check.
   */
  public boolean equals( Object other ) {
    ControllableInfo o = (ControllableInfo) other;
    if (o.name.equals(name) && o.hostName.equals(hostName)) {
      return true;
    }
    return false;
  }


  /**
   * Returns the string representation for the tree. For instance, if the Controllable's instance name is _LogFileObsessed_ , and the
   * full hostName is _Domain12 [instance]_ , then this method would return: "LogFileObsessed" running on Domain12 [instance].
   */
  public String toTreeNodeString() {
    StringBuffer buf = new StringBuffer("\"");
    buf.append(name);
    buf.append("\" running on ");
    buf.append(fullHostName);
    return buf.toString();
  }


  @Override
  public String toString() {
    StringBuffer buf = new StringBuffer("ControllableInfo[ ");
    buf.append("Controllable: '");
    buf.append(name);
    buf.append("', on Host: '");
    buf.append(hostName);
    buf.append("', Description: \"");
    buf.append(generalDescription);
    buf.append("\"");
    buf.append("\n  Log Channels : ");
    buf.append(logChannelNames);  // uses Collection.toString()
    buf.append("\n  Commands     : ");
    buf.append(commandNames);
    buf.append("\n]");
    return buf.toString();
  }


  /**
   * "Venus" has no '/', so the host name and the full host name are the same.
   */
  public static void main( String args[] ) {
    ControllableInfo ci =
        new ControllableInfo("WebsiteConsumer",
                             Arrays.asList(new String[]{"NOTIFY", "Global", "FTP"}),
                             Arrays.asList(new String[]{"Start", "Stop"}),
                             "Venus",
                             6677,
                             "WebsiteConsumer running on Venus");
    System.out.println(ci);
  }

}
