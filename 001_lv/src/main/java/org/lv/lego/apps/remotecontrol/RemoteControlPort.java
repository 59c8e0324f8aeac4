package org.lv.lego.apps.remotecontrol;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.lv.apps.comms.net.ump.engine.ManagedThread;
import org.lv.lego.apps.logging.LogChannel;
import org.lv.lego.apps.remotecontrol.networkpackets.ControllableInfo;
import org.lv.lego.apps.remotecontrol.networkpackets.ControllerInfo;
import org.lv.lego.apps.remotecontrol.standardcommands.GetChannelReportingLevel;
import org.lv.lego.apps.remotecontrol.standardcommands.GetLogHistory;
import org.lv.lego.apps.remotecontrol.standardcommands.KillChannel;
import org.lv.lego.apps.remotecontrol.standardcommands.SetChannelReportingLevel;
import org.lv.lego.apps.remotecontrol.standardcommands.StartChannel;
import org.lv.lego.time.TimeAndDateKit;

/**
 * The RemoteControlPort listens on a multicast group for broadcasts from an
 * instance of Controller, registers with that Controller over TCP and then
 * serves the commands the Controller sends.
 */
public class RemoteControlPort implements Runnable
{
	/**
	 * A fixed set of standard commands common to all Controllables.
	 */
	private static final Command[] STANDARD_COMMANDS =
	{
			new StartChannel(),
			new KillChannel(),
			new GetChannelReportingLevel(),
			new SetChannelReportingLevel(),
			new GetLogHistory(),
	};


	/**
	 * The number of different Controllables running on a Machine we want to reports events from.
	 */
	private static final int MAX_SIMULTANEOUS_CONTROLLABLES_RUNNING_ON_ONE_MACHINE = 5;

	/**
	 *  Number of command ports tried.
	 */
	private static final int MAX_SERVER_SOCKET_CREATE_ATTEMPTS = MAX_SIMULTANEOUS_CONTROLLABLES_RUNNING_ON_ONE_MACHINE;

	/** This should be the last port number tried per user/machine */
	private static final int MAX_COMMAND_PORT_NUMBER = ProtocolConstants.DEFAULT_COMMAND_PORT_NUMBER + MAX_SERVER_SOCKET_CREATE_ATTEMPTS - 1;

	/** Size of the buffer receiving a ControllerInfo broadcast */
	private static final int MAX_CONTROLLER_INFO_PACKET_SIZE = 25000;

	private static final boolean RUNNING_WITHOUT_NETWORK = false;

	/** If not controllable, don't try to get ControllableInfo */
	private Controllable controllable;

	/** Unknown until received in listenForControllerBroadcasts() */
	private ControllerInfo controllerInfo;

	/** Group Internet Protocol Address to sniff */
	private String groupIPAddress;

	/** Group port number to sniff */
	private int groupPortNumber;

	/** Brief human-friendly descriptional string sent with the registration */
	private String generalDescription;

	/** And here is the receiving end for all the commands we process */
	private ServerSocket commandsServerSocket;

    private ManagedThread commandProcessorThread;

    /**
     * Bound once in run(): one of 61111..61115, or -1 if none could be opened. Re-registration
     * keeps announcing the same value.
     */
    private int commandPortNumber;

	/**
	 * A map of known Commands indexed by command names.
	 */
	private Map<String,Command> commandsMap;




	/**
	 * This constructor is the most common usage: application provides only
	 * the pre-existing instance of a <code>Controllable</code> (which could
	 * be null) and some handy documentation. Functionality is to sniff the
	 * pre-assigned UDP port 9999 at the usual Internet Protocol Address 229.9.9.9 to register with Controller.
	 *
	 * @param controllable -- The producer of log records (and commands to configure it) as required.
	 * @param generalDescription -- a brief string to help identify which Controllable is which if required.
	 */
	public RemoteControlPort(Controllable controllable,
			                 String generalDescription)
	{
		this(controllable,
			 ProtocolConstants.BROADCAST_IP_ADDRESS,
			 ProtocolConstants.BROADCAST_UDP_PORT,
			 generalDescription);

	}


	/**
	 * This constructor is the more advanced usage: application provides
	 * the pre-existing instance of a <code>Controllable</code> (which could
	 * be null), the Identity (port number and IP address) of the group into
	 * which to sniff for Controller registrations plus some handy documentation.
	 *
	 * @param controllable -- The Controllable instance to associate with this <RCP>
	 * @param groupIPAddress -- The class D Internet Protocol Address to join.
	 * @param groupPortNumber -- The port number to connect to.
	 * @param generalDescription -- A user-friendly description of this Controllable
	 *
	 */
	public RemoteControlPort(Controllable controllable,
			                 String groupIPAddress,
			                 int groupPortNumber,
						     String generalDescription)
	{
		this.controllable = controllable;
		this.groupIPAddress = groupIPAddress;
		this.groupPortNumber = groupPortNumber;
		this.generalDescription = generalDescription;


		// Initialize - create Command map
		this.commandsMap = new HashMap<String,Command>();

		// The Controllable's specific Commands
		if (controllable != null)
		{
			// Merge its Command set into Map
			Command[] commands = controllable.getCommands();
			// The Controllable's commands are registered first. Registering STANDARD_COMMANDS
			// afterwards replaces any Controllable command with the same name.
			registerCommandSet(commands, commandsMap);
		}

		// The common Command set, can be supplied by RCP itself to any Controllable
		registerCommandSet(RemoteControlPort.STANDARD_COMMANDS, commandsMap);

		// Register this as the remote control port used by LogChannel.
		LogChannel.setRemoteControlPort(this);

		// Now can start ourself...
		String controllableName = controllable == null ?
								  "no controllable" :
								  controllable.getName();

		String threadLabel = "RemoteControlPort for '" + controllableName + "'";

		(new ManagedThread(threadLabel,this)).start();
	}


	/**
	 * Put the given commands into the map, keyed by command name.
	 *
	 * @param commands
	 * @param commandsMap
	 */
	private void registerCommandSet(Command[] commands, Map commandsMap)
	{
		// getCommands() must return a non-null array with non-null elements; otherwise this throws
		// inside the constructor.
		for (Command command : commands)
		{
			String commandName = command.getName();
			commandsMap.put(commandName, command);
		}
	}


	/**
	 * As a Runnable, allocates the command ServerSocket, then loops forever:
	 * listens for a Controller broadcast, registers with that Controller,
	 * starts the command handler Thread once, and waits until
	 * goBackToListenAndRegister() is called.
	 */
	public void run()
	{
		// Lock-in a server socket number to Register...
		commandPortNumber = allocateCommandServerSocket();

		// Jump indefinitely between sniffing UDP Multicast User Datagrams and Registering via TCP...
		for (;;)
		{
			// Must run before registerWithController(), which reads the controllerInfo set here.
			listenForControllerBroadcasts();

			// Now register, announcing 'commandPortNumber' on which we take commands.
			registerWithController();

			// Start the command handler thread the first time around only.
			if (this.commandProcessorThread == null)
			{
		        // Started only once. Later rounds re-register the same port, and this thread keeps
		        // serving it through the same ServerSocket.
		        this.commandProcessorThread = new ManagedThread(
		        		"RCP Commands handler",
                         new Runnable()
                         {
                             public void run() { processControllerCommands(); }
		        });
		        this.commandProcessorThread.start();
			}

			// On the way out, go to sleep.
			synchronized (this)
			{
				// Woken by goBackToListenAndRegister(). An interrupt or a spurious wakeup also
				// starts a new listen-and-register round.
				try { wait(); } catch (InterruptedException e) {} //ignore
			}
		}

	}


	/**
	 * Wakes run() so that it listens for broadcasts and registers again.
	 */
	public void goBackToListenAndRegister()
	{
		synchronized (this)
		{
			// Takes effect only while run() is inside wait(). A call made during listening or
			// registration is not remembered.
			notify();
		}
	}


	/**
	 * Blocks on a 'receive()' of an UDP <code>DatagramPacket</code>
	 * on a <code>MulticastSocket</code> joined to the group, then reads the
	 * <code>ControllerInfo</code> sent by Controller.
	 */
	public void listenForControllerBroadcasts()
	{
		byte[] buf;

		try
		{
		   System.out.println("Listening for MCC on multicast socket " + groupIPAddress + "/" + groupPortNumber);

		   InetAddress group = InetAddress.getByName(groupIPAddress);
		   // A fresh socket is joined for each round and leaves the group after a single datagram.
		   MulticastSocket socket = new MulticastSocket(groupPortNumber);
		   socket.joinGroup(group);

		   // Datagrams longer than 25000 bytes are truncated. Deserialisation reads from the start
		   // of the whole buffer and stops after one object.
		   buf = new byte[MAX_CONTROLLER_INFO_PACKET_SIZE];
		   DatagramPacket controllerInfoPacket = new DatagramPacket(buf, buf.length);

		   // Triggered when someone broadcast something
		   socket.receive(controllerInfoPacket);
		   ByteArrayInputStream bais = new ByteArrayInputStream(controllerInfoPacket.getData());
		   ObjectInputStream ois = RemoteController.newFilteredObjectInputStream(bais);
		   // If receiving or reading fails, controllerInfo keeps its previous value, which is null
		   // in the first round.
		   this.controllerInfo = (ControllerInfo) ois.readObject();
		   System.out.println("RCP Received: " + controllerInfo);
		   socket.leaveGroup(group);
		}
		catch (IOException ex)
		{
			System.out.println("listenForControllerBroadcasts problem: " + ex);
		}
		catch (ClassNotFoundException noClass)
		{
			System.out.println("listenForControllerBroadcasts problem: " + noClass);
		}
   }


	/**
	 * Once broadcast is received, opens a socket to the Controller's
	 * registration port and transmits a <code>ControllableInfo</code>
	 * describing this Controllable.
	 */
	public void registerWithController()
	{
		String controllableName = "[none]";
		// With no Controllable, an empty channel list and "[none]" are registered.
		List<String> logChannelNames =  Arrays.asList(new String [] {});
		if (controllable != null)
		{
			controllableName = controllable.getName();
			logChannelNames  =  Arrays.asList(controllable.getLogChannelNames());
		}
		// The advertised command names are this fixed pair, independent of the keys of
		// commandsMap.
		List<String> commandNames = Arrays.asList(new String [] {"StartChannel", "Stop" });

		String hostName = null;
		try
		{
			// InetAddress.toString() has the form "hostname/literal-address", and that whole
			// string is sent as the host name.
			hostName = InetAddress.getLocalHost().toString();
		}
		catch (UnknownHostException unknownHostException)
		{
			hostName = "localHost";
		}

		// Ourself, as ControllableInfo
		ControllableInfo controllableInfo = new ControllableInfo(controllableName,
			   	                                                 logChannelNames,
			             									     commandNames,
			             									     hostName,
			             									     commandPortNumber,
			             									     this.generalDescription);

		System.out.println("Registering: " + controllableInfo);

		try
		{
			String controllerHostName = this.controllerInfo.getHostname();
			int    registrationPortNumber = this.controllerInfo.getRegistrationPortNumber();

			System.out.println("registerWithController() Opening Socket(" + controllerHostName + ", " + registrationPortNumber + ")");

            // The connection carries a single ControllableInfo object. No reply is read, and
            // closing oos closes the socket's stream.
            Socket socketToController = new Socket(controllerHostName,registrationPortNumber);

			OutputStream out = socketToController.getOutputStream();

			// Send the registration to Controller
			ObjectOutputStream oos = new ObjectOutputStream(out);

			oos.writeObject(controllableInfo);

			oos.close();
		}
		catch (IOException ex)
		{
			System.out.println("registerWithController problem: " + ex);
		}
    }


	/**
	 * Opens the ServerSocket on which commands are received, trying
	 * successive port numbers starting at the default command port.
	 *
	 * @return the port number used, or -1 if no port could be opened
	 */
	private int allocateCommandServerSocket()
	{
		// Tries 61111 up to 61115 (MAX_SERVER_SOCKET_CREATE_ATTEMPTS = 5), keeping the first port
		// that binds.
		int commandPortNumber = ProtocolConstants.DEFAULT_COMMAND_PORT_NUMBER;
		commandsServerSocket = null;

		for (int i = 0; i < MAX_SERVER_SOCKET_CREATE_ATTEMPTS; i++)
		{
			// Start a server socket for Controller commands
			try
			{
				commandsServerSocket  = new ServerSocket(commandPortNumber);
			}
			catch (IOException ioException)
			{
				// Warn people
				System.out.println("Failed to create RemoteControlPort's command ServerSocket on port " +
						commandPortNumber +
						", trying next port.");
			}

			// Stop once a socket was created
			if (commandsServerSocket != null)
			{
				break;
			}

			// Port unavailable. Try the next number up.
			commandPortNumber++;
		}

		if (commandsServerSocket == null)
		{
			System.out.println("FATAL: Failed to create RemoteControlPort's command ServerSocket on any port (" +
								ProtocolConstants.DEFAULT_COMMAND_PORT_NUMBER +
								"..." +
								MAX_COMMAND_PORT_NUMBER +
								")");

			return -1;
		}

    	return commandPortNumber;
    }


	/**
	 * Accepts connections on the command ServerSocket forever. Each connection
	 * carries one command String ("name args"); the named <code>Command</code>
	 * is looked up and executed, and its result (or an exception for an unknown
	 * command) is written back on the same connection.
	 */
	public void processControllerCommands()
	{
		for (;;)
		{
			Socket commandSocket = null;
			try
			{
				// Each connection carries exactly one serialized String command and receives
				// exactly one reply.
				commandSocket = commandsServerSocket.accept();

				// Controller connected; read the command
				InputStream commandInputStream = commandSocket.getInputStream();

				// Read Command's name (and arguments) as a String object.

				ObjectInputStream ois = RemoteController.newFilteredObjectInputStream(commandInputStream);
				String commandString = (String) ois.readObject();

				// Splits at the first space. "SetChannelReportingLevel Test_Channel_A FINE" gives
				// name "SetChannelReportingLevel" and args "Test_Channel_A FINE".
				int spaceIndex = commandString.indexOf(' ');
				String commandName;
				String args;
				if (spaceIndex == -1)
				{
					// No arguments given
					commandName = commandString;
					args = "";
				}
				else
				{
					commandName = commandString.substring(0, spaceIndex);
					args  = commandString.substring(spaceIndex + 1);
				}
                // Look up the command by name
				Command command = commandsMap.get(commandName);
				// Stays null when execute() returns null, and null is then written as the reply.
				Object commandResult = null;
				if (command != null)
				{
					command.setArgs(args);
					// Commands run one at a time on this thread, so a long-running command delays
					// every later request.
					commandResult = command.execute();
				}
				else
				{
					// An unknown name is not thrown; the exception object itself is sent back as
					// the reply.
					commandResult = new ClassNotFoundException("Unknown Command: " + commandString);
				}

				// Write the result back to Controller.
				OutputStream commandOutputStream = commandSocket.getOutputStream();

				ObjectOutputStream oos = new ObjectOutputStream(commandOutputStream);

				// The result must be Serializable, or writeObject() throws an IOException and no
				// reply is completed.
				oos.writeObject(commandResult);

				// Close streams and socket
				oos.close();
				commandInputStream.close();
				commandSocket.close();
			}
			catch (ClassNotFoundException classNotFoundException)
			{
				System.out.println("processControllerCommands Problem: " + classNotFoundException);
			}
			catch (IOException ioException)
			{
				System.out.println("processControllerCommands Problem: " + ioException);
			}
			catch (RuntimeException runtimeException)
			{
				// A RuntimeException before a connection was accepted, such as one caused by a
				// null ServerSocket, ends this handler thread. After accept() it is only logged
				// and the loop continues.
				if (commandSocket == null)
				{
					throw runtimeException;
				}
				System.out.println("processControllerCommands Problem: " + runtimeException);
			}
			finally
			{
				if (commandSocket != null)
				{
					// Runs after errors as well. Closing an already closed Socket has no effect.
					try { commandSocket.close(); } catch (IOException e) {} //ignore
				}
			}

		}
	}


	/**
	 * Short program serving up a Timestamp and a Counter Log channel.
	 *
	 * @param args
	 */
	public static void main(String[] args)
	{
		final String TEST_CHANNEL_NAME_A = "Test_Channel_A";
		final String TEST_CHANNEL_NAME_B = "Test_Channel_B";

		// Start the harmless "Demo Controllable"
		Controllable controllable = new Controllable()
		{
			// COMMANDS this Controllable understands
			public Command [] getCommands()
			{
				return new Command[] {};
			}

			// CHANNELS this Controllable recognizes to monitor
			public String [] getLogChannelNames()
			{
				return new String [] { TEST_CHANNEL_NAME_A, TEST_CHANNEL_NAME_B };
			}

			// DESCRIPTIVE NAME of this Controllable
			public String getName()
			{
				return "Test Controllable";
			}

			//COMMAND EXECUTION function
			public void execute(Command c)
			{
				throw new UnsupportedOperationException();
			}

		};

		// Start the RemoteControlPort
		new RemoteControlPort(controllable, "dummy descr");

		LogChannel logChannelA = LogChannel.getLogger(TEST_CHANNEL_NAME_A);

		LogChannel logChannelB = LogChannel.getLogger(TEST_CHANNEL_NAME_B);

		// Logs forever, every 750 ms: channel A gets the current time in milliseconds and channel
		// B a running counter.
		for (int i=0;;i++)
		{
			// Generate something that varies...
			logChannelA.log(System.currentTimeMillis());
			logChannelB.log(i);
			TimeAndDateKit.delay(750);
		}
	}
}
