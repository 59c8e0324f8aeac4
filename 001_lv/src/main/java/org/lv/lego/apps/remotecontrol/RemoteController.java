package org.lv.lego.apps.remotecontrol;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.channels.IllegalBlockingModeException;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JOptionPane;

import org.lv.apps.java.multichannelconsole.MTC;
import org.lv.lego.apps.remotecontrol.events.ControllerEvent;
import org.lv.lego.apps.remotecontrol.events.ControllerListener;
import org.lv.lego.apps.remotecontrol.networkpackets.ControllableInfo;
import org.lv.lego.apps.remotecontrol.networkpackets.ControllerInfo;
import org.lv.lego.comms.net.NetKit;
import org.lv.lego.java.util.ParamKit;

/*********************************************
 *                                           *
 *  Remote for Distributed Java Application  *
 *                                           *
 *********************************************/

public class RemoteController {

  // how long to wait before giving up registration server socket waiting for data
  private static final int REGISTRATION_SERVER_SOCKET_TIMEOUT = 500;
  // how long to leave the registration server socket open (let at least two socket timeouts elapse)
  private static final int MAX_REGISTRATION_TIME_WINDOW = REGISTRATION_SERVER_SOCKET_TIMEOUT * 6;
  /**
   * When true, broadcastPresenceToControllables still serializes the ControllerInfo but sends no
   * multicast packet.
   */
  private static final boolean RUNNING_WITHOUT_NETWORK = false;


  /**
   * Holds ControllableInfo entries in order of arrival and is never cleared. The BitSet indices
   * from refreshControllablesList point into this list, and duplicates are detected through
   * ControllableInfo.equals.
   */
  private LinkedList controllableInfos;
  private List<LogChannelListener> logChannelListeners;
  private String controllerHostName;
  private String groupIPAddress;
  private int groupPortNumber;
  private int registerPortNumber;
  private int controllablePortNumber;
  /**
   * Only one listener is held. fireControllableAdded calls it without a null check, so one must be
   * set before any registration arrives.
   */
  private ControllerListener controllerListener;


  public RemoteController(String controllerHostName,
                          String groupIPAddress,
                          int groupPortNumber,
                          int registerPortNumber,
                          int controllablePortNumber) {

    // Only the group address is checked; the host name and port numbers are stored as given.
    ParamKit.checkNonEmpty(groupIPAddress, "groupIPAddress");

    this.controllerHostName = controllerHostName;
    this.groupIPAddress = groupIPAddress;
    this.groupPortNumber = groupPortNumber;
    this.registerPortNumber = registerPortNumber;
    this.controllablePortNumber = controllablePortNumber;

    System.out.println("RemoteController created" +
                       " with registration port: " +
                       registerPortNumber);

    // start with a clean list
    (new File("ControllerInfo.ser")).delete();

    controllableInfos = new LinkedList();  // show all registrations
    logChannelListeners = new ArrayList<LogChannelListener>();
  }


  /**
   * Start a LogChannelListener which will listen to and display the output that the Controllable publishes on the
   * specified log channel.
   */
  public LogChannelListener startLogChannelListener(ControllableInfo controllableInfo,
                                                    String channelName,
                                                    PrintStream out) {

    // Start a local LogChannelListener which will display the output of the specified channel as soon as the
    // remote Controllable starts sending it to this listener's server socket port.
    LogChannelListener logChannelListener = new LogChannelListener(channelName, out);
    logChannelListeners.add(logChannelListener);
    System.out.println("Started @ " + (System.currentTimeMillis()) + ": " + logChannelListener);


    // The remote Controllable connects back to this host name and port to deliver the channel
    // output.
    int serverSocketPortNumber = logChannelListener.getServerSocketPortNumber();
    String localMachineName = NetKit.getLocalhostMachineName();
    // Fields are space-separated, e.g. "StartChannel Global myhost 4711".
    String commandText = "StartChannel " + channelName + " " + localMachineName + " " + serverSocketPortNumber;
    // Send a command to the remote Controllable to tell it about the new LogChannel
    this.commandControllable (controllableInfo, commandText);

    // The listener is returned even if the command could not be delivered; the command result is
    // ignored.
    return logChannelListener;

  }


  /**
   * Broadcast network packets containing this Controller's information indicating it is ready for a Controllable to
   * register with it. Then, listen on network socket port for any incoming Controllables.
   *
   * The return value is a BitSet to indicate which of the Controllables are new. The actual new ones
   * are added to the end of the controllableInfos List in their order of arrival.
   */
  public BitSet refreshControllablesList() {

    BitSet addedControllableList;

    // need to tell all potential Controllables that a RemoteController is out there
    this.broadcastPresenceToControllables();
    // now just listen and register all of them
    addedControllableList = this.listenForControllableRegistrations();

    return addedControllableList;

  }


  /**
   * Broadcast a ControllerInfo object over the network on multicast address: _groupIPAddress_ and
   * groupPortNumber_.
   * <P>
   * Note: the address space with the 4 high order bits set to '1110' is reserved for multicast
   * (224.0.0.0 to 239.255.255.255).
   */
  public void broadcastPresenceToControllables() {

    // Counts completed steps so a failure can be located from the printed value: 0 means the
    // stream could not be created, 1 writeObject, 2 name resolution, 3 socket creation, 4
    // joinGroup, 5 send, 6 leaveGroup.
    int stageReached = 0;

    // SERIALIZE FIRST TO A BYTE ARRAY
    // so that sending the broadcast over the Internet is in one fell swoop
    ControllerInfo controllerInfo =
        new ControllerInfo(controllerHostName, registerPortNumber, controllablePortNumber);

    // Serializing once into a byte array lets the whole ControllerInfo go out as a single
    // datagram.
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
    byte[] byteArray;
    try {
      // Serialize to a byte array
      ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
      stageReached++;
      objectOutputStream.writeObject(controllerInfo);
      stageReached++;
      byteArray = byteArrayOutputStream.toByteArray();
      if (RUNNING_WITHOUT_NETWORK == false) {
        // Cast the serialized object byte array into a DatagramPacket and send it out over the Internet
        System.out.println("Listening on multicast socket " +
                           groupIPAddress +
                           "/" +
                           groupPortNumber);
        InetAddress group = InetAddress.getByName(groupIPAddress);  // does name resolution
        stageReached++;
        // Bound to the group port, the same port the Controllables listen on.
        MulticastSocket socket = new MulticastSocket(groupPortNumber);
        stageReached++;
        socket.joinGroup(group);
        stageReached++;
        DatagramPacket controllerInfoPacket =
            new DatagramPacket(byteArray, byteArray.length, group, groupPortNumber);
        socket.send(controllerInfoPacket);
        stageReached++;
        socket.leaveGroup(group);
      }
    } catch (IOException ioException) {
      System.out.println("Controller broadcast problem: "+ioException+
                         ", got to step "+stageReached);
    }

  }


  /**
   * Accepts registrations on registerPortNumber for a window of MAX_REGISTRATION_TIME_WINDOW (3000
   * ms). Returns the list indices of the Controllables added in this round. A failure to open the
   * port, or a class or security error, ends the whole process with System.exit(0).
   */
  public BitSet listenForControllableRegistrations() {

    BitSet addedControllableList = new BitSet();  // indices of added controllables (0-based)

    // THE LISTEN ON REGISTER SOCKET LOOP
    // Open a ServerSocket to which all Controllables who have just been
    // broadcasted-to should wish to connect and register themselves with
    // this controller. This loop will terminate after some manageably low
    // overhead which we do calculate.
    int numberOfControllablesFound = 0;
    ServerSocket serverSocket = null;
    try {
      // Open up a ServerSocket at the registration port so the Java Testee's,
      // that get the multicast objects, can immediately connect and add themselves to the
      // ControllableInfos List.
      try {
        // The port must be free. The finally below closes it, so the next refresh can bind it
        // again.
        serverSocket = new ServerSocket(registerPortNumber);
        // TIMEOUT AFTER 500ms BLOCKING ON INVOCATION OF Socket.accept
        serverSocket.setSoTimeout(REGISTRATION_SERVER_SOCKET_TIMEOUT);
      } catch (IOException ioException) {
        System.out.println("Failed to create RemoteController's registration ServerSocket on port " +
                           registerPortNumber + ". FATAL error: " + ioException);
        System.exit(0);
      }

      long registrationStartOfTimeWindow = System.currentTimeMillis();
      long elapsedMillis = 0;
      // The window is checked only between attempts. The loop can therefore run past 3000 ms by up
      // to one 500 ms accept timeout, plus the time spent reading an accepted registration.
      while (elapsedMillis < MAX_REGISTRATION_TIME_WINDOW) {
        // Fatal errors exit only after the finally has closed the client socket.
        boolean fatal = false;
        Socket controllableSocket = null;
        try {
          controllableSocket = serverSocket.accept();
          InputStream controllableInputStream = controllableSocket.getInputStream();
          // The filtered stream rejects classes outside java.lang, java.util and org.lv before
          // they are instantiated.
          ObjectInputStream objectInputStream = newFilteredObjectInputStream(controllableInputStream);
          ControllableInfo controllableInfo = (ControllableInfo) objectInputStream.readObject();
          controllableInputStream.close();
          controllableSocket.close();

          // avoid duplicate registrations
          if (controllableInfos.indexOf(controllableInfo) == -1) {
            controllableInfos.add(controllableInfo);
            // This is a position in the full list, not in this round. With two earlier entries,
            // the first new one is index 2.
            int index = controllableInfos.size() - 1;
            addedControllableList.set(index);
            numberOfControllablesFound++;
            // Throws if no ControllerListener is set. The exception leaves the loop, and the
            // server socket is still closed by the outer finally.
            fireControllableAdded(controllableInfo);
            System.out.println("Registered: " + controllableInfo);
          }
        } catch (ClassNotFoundException classNotFoundException) {
          System.out.println("Object deserialization problem during RemoteController registration accept loop: " +
                             classNotFoundException);
          fatal = true;
        } catch (SocketTimeoutException timeoutException) {
          // no registration within the socket timeout; keep waiting until the time window closes
        } catch (IOException ioException) {
          // Plain I/O errors, including a rejected class, drop only this connection; the loop
          // keeps accepting.
          System.out.println("I/O problem during RemoteController registration accept loop: " + ioException);
        } catch (SecurityException securityException) {
          System.out.println("Security problem during RemoteController registration accept loop: " +
                             securityException);
          fatal = true;
        } catch (IllegalBlockingModeException blockModeException) {
          System.out.println("Unexpected block mode I/O problem during RemoteController registration accept loop: " +
                             blockModeException);
          fatal = true;
        } finally {
          // Covers the paths that skip the close above. Closing an already closed Socket has no
          // effect.
          if (controllableSocket != null) {
            try {
              controllableSocket.close();
            } catch (IOException ioException) {}
          }
        }
        if (fatal) {
          System.exit(0);
        }
        elapsedMillis = System.currentTimeMillis() - registrationStartOfTimeWindow;
      } // while more registrations possible
      return addedControllableList;
    } finally {
      if (serverSocket != null) {
        try {
          serverSocket.close();
        } catch (IOException ioException) {}
      }
    }
  }


  /**
   * The RemoteController asks a Controllable to do something. The command String is sent over a Socket to the
   * Controllable's command port and the deserialized reply is returned, or null if the command could not be
   * delivered or the reply could not be read.
   */
  public Object commandControllable( ControllableInfo controllableInfo, String commandString ) {

    // Stays null on every failure path, so callers cannot tell a failed delivery from a null
    // reply.
    Object commandResult = null;

    String commandHostname = controllableInfo.getControllableHostName();
    int commandPort = controllableInfo.getCommandPortNumber();

    Socket socketToControllable = null;
    try {
      System.out.print("Opening Socket("+commandHostname+", "+commandPort+"); ");
      // No connect or read timeout is set, so an unresponsive Controllable blocks this call.
      socketToControllable = new Socket(commandHostname, commandPort);
    } catch (IOException ex) {
      System.out.println("SEVERE: Couldn't create Socket to Controllable on port : " + commandPort + "(" + ex + ")");
      return commandResult;
    }

    // Send command as String and wait for a reply
    System.out.print("Sending command: '" + commandString + "'; ");
    OutputStream outputStream = null;
    InputStream inputStream = null;
    try {
      outputStream = socketToControllable.getOutputStream();
      inputStream = socketToControllable.getInputStream();
      // Records a reply-read failure so it is logged once below instead of returning early.
      Throwable thrownTarget;

      try {
        // The command travels as a serialized String object, so the Controllable must read it with
        // an ObjectInputStream.
        ObjectOutputStream oos = new ObjectOutputStream(outputStream);
        oos.writeObject(commandString);
        thrownTarget = null;
      } catch (IOException ioException) {
        System.out.println("commandControllable() problem while sending command: " + ioException);
        return commandResult;
      }
      try {
        // Reply classes pass the same filter. A rejected class arrives as InvalidClassException,
        // is logged, and leaves the result null.
        ObjectInputStream ois = newFilteredObjectInputStream(inputStream);
        commandResult = ois.readObject();
        ois.close();
      } catch (ClassNotFoundException cnfe) {
        thrownTarget = cnfe;
      } catch (IOException iox) {
        thrownTarget = iox;
      }

      if (thrownTarget != null) {
        System.out.println("commandControllable() problem while reading command reply: " + thrownTarget);
      }

    } catch (IOException ioException) {
      System.out.println("commandControllable() problem while opening streams to Controllable: " + ioException);
      return commandResult;
    }
    finally {
      try {
        if (outputStream != null) {
          outputStream.close();
        }
        if (inputStream != null) {
          inputStream.close();
        }
        System.out.println ("Closing Socket.");
        // Runs even on the early returns above, so the socket is closed on every path after it was
        // opened.
        socketToControllable.close();
      } catch (IOException ex) {
        System.out.println("SEVERE: Couldn't close Socket");
      }
    }

    // A ClassNotFoundException sent back as the reply object, rather than thrown, is shown in a
    // dialog and turned into null.
    if (commandResult instanceof ClassNotFoundException) {
      ClassNotFoundException cnfe = (ClassNotFoundException) commandResult;
      JOptionPane.showMessageDialog(MTC.getSingleton(), cnfe.getMessage(), "Problem...", JOptionPane.ERROR_MESSAGE);
      commandResult = null;
    }

    return commandResult;
  }


  /**
   * Array prefixes are stripped before the check, e.g. "[Ljava.lang.String;" becomes
   * "java.lang.String;". One-letter results are primitive array codes, e.g. "[[I" becomes "I", and
   * are allowed.
   */
  static ObjectInputStream newFilteredObjectInputStream(InputStream in) throws IOException {
    return new ObjectInputStream(in) {
      @Override
      protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
        String name = desc.getName().replaceFirst("^\\[+L?", "");
        if (name.length() > 1 && !name.startsWith("java.lang.") && !name.startsWith("java.util.")
            && !name.startsWith("org.lv.")) {
          throw new InvalidClassException(desc.getName(), "class not allowed");
        }
        return super.resolveClass(desc);
      }
    };
  }


  /**
   * Returns the live list, not a copy. Changes made by callers affect duplicate checks and the
   * indices reported by later refreshes.
   */
  public List getControllableInfos() {
    return controllableInfos;
  }

  public ControllableInfo getControllableInfo( int index ) {
    return (ControllableInfo) controllableInfos.get(index);
  }

  public ControllableInfo getLastControllableInfo() {
    // Throws NoSuchElementException while no Controllable has registered.
    return (ControllableInfo) controllableInfos.getLast();
  }

  public void addControllerListener( ControllerListener listener ) {
    // Replaces any previously set listener.
    this.controllerListener = listener;
  }

  public void removeControllerListener( ControllerListener listener ) {
    // Clears the listener whatever argument is passed.
    this.controllerListener = null;
  }

  public void fireControllableAdded( ControllableInfo newControllableInfo ) {
    System.out.println (">>> Controllable added to RemoteController..");
    ControllerEvent event = new ControllerEvent(newControllableInfo);
    controllerListener.controllerChanged(event);
  }

  @Override
  public String toString() {
    StringBuffer buf = new StringBuffer("RemoteController[");
    buf.append("Controllables: ");
    buf.append(controllableInfos);  // uses Collection.toString()
    buf.append("LoghannelListeners: ");
    buf.append(logChannelListeners);
    buf.append(']');
    return buf.toString();
  }


  // TEST DRIVER
  public static void main ( String[] args ) {

    // Nothing is registered at construction, so this driver always prints the message below and
    // returns.
    RemoteController controller = new RemoteController("localhost", "229.9.9.9", 9999, 33333, 5000);

    // Get test target object
    if (controller.controllableInfos.isEmpty()) {
      System.out.println("No Controllable registered.");
      return;
    }
    ControllableInfo controllableInfo = (ControllableInfo)controller.controllableInfos.get(0);


    controller.commandControllable(controllableInfo, "StartChannel Test localhost 2003");

  }


}
