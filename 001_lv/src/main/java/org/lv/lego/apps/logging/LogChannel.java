/*
 * Provides named log channels, each wrapping the java.util.logging Logger "orglv.<name>" and kept
 * in a static registry filled lazily by getLogger. Each channel can send records to a daily log
 * file, a socket to a remote controller and a local console window, switched on and off at
 * runtime. log splits a message into lines and prefixes each with a message number and the thread
 * name padded to a width that adapts over time. Messages above INFO, and every exception, are also
 * forwarded to the "_ADMIN_NOTIFY" channel, tagged with the controllable and channel names. When
 * the last open socket handler in the JVM is closed, the RemoteControlPort given to
 * setRemoteControlPort is told to go back to listen/register.
 */
package org.lv.lego.apps.logging;

import java.awt.Color;
import java.awt.Dimension;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SocketHandler;
import java.util.logging.StreamHandler;

import org.lv.lego.apps.logging.formatters.LogRecordFormatter;
import org.lv.lego.apps.logging.handlers.DailyLogFileHandler;
import org.lv.lego.apps.remotecontrol.RemoteControlPort;
import org.lv.lego.debug.SimpleLog;
import org.lv.lego.gui.util.GUIKit;
import org.lv.lego.math.MaximumTracker;
import org.lv.lego.streams.ui.console.ConsoleOutputStream;
import org.xml.sax.SAXParseException;

public class LogChannel {

	private static final String ADMIN_NOTIFY_CHANNEL_NAME = "_ADMIN_NOTIFY";

	private static final Color COLOR_PROBLEM = Color.yellow;
	private static final Color COLOR_EXCEPTION = Color.red;


	/**
	 * The thread-label width tracker is reset whenever logMessageNumber is a multiple of 16.
	 */
	private static final int MAX_TRACKER_RESET_MASK = 0x0f;

	private static final String LOG_TO_FILE_SYSTEM_PROPERTY = "logToFile";
	/**
	 * Read once at class load; only the presence of the system property matters, not its value.
	 */
	private static final boolean  LOG_TO_FILE = System.getProperty(LOG_TO_FILE_SYSTEM_PROPERTY) != null;



	private final String channelName;
	private final Logger logger;

	private DailyLogFileHandler dailyLogFileHandler;

	private SocketHandler socketHandler;

	private Handler windowHandler;


	private boolean logToFile;
	private boolean logToSocket;
	private boolean logToLocalScreen;

	private String controllerHostName;
	private int controllerPortNumber;

	private ConsoleOutputStream consoleOutputStream;


	private final MaximumTracker maxThreadLabelLengthTracker;


	/**
	 * Counts calls to log, not lines, so all lines of one multi-line message share a number.
	 */
	private int logMessageNumber;


	private static String controllableName;


	private static boolean debug;

	private static int localLogWindowWidth;
	private static int localLogWindowHeight;

	/**
	 * Must stay textually before adminNotifyLogChannel: static fields initialize in order, and
	 * getLogger puts the new channel into this map.
	 */
	private static Map<String, LogChannel> channels = new HashMap<String, LogChannel>();

	/**
	 * Created during class init while debug is still false, so the admin channel starts without a
	 * window until setDebugging(true) is called.
	 */
	private static LogChannel adminNotifyLogChannel = LogChannel.getLogger(LogChannel.ADMIN_NOTIFY_CHANNEL_NAME);

	private static int numSocketHandlers;

	private static RemoteControlPort remoteControlPort;

	static {
		numSocketHandlers = 0;
	}


	private LogChannel(String channelName) {
		// New channels use no file and no socket, and open a window only if debugging is on.
		this(channelName, false, false, LogChannel.debug);
	}
	
	
	private LogChannel(String channelName, boolean logToFile, boolean logToSocket, boolean logToLocalScreen) {
		// Spaces are rejected; the name also becomes part of the Logger name.
		if (channelName.indexOf(' ') != -1) {
			throw new IllegalArgumentException("Channel name cannot contain spaces: '" + channelName + "'");
		}

		this.channelName = channelName;

		this.logToFile = logToFile;
		this.logToSocket = logToSocket;
		this.logToLocalScreen = logToLocalScreen;

		logger = Logger.getLogger("orglv." + channelName);
		// Stops records from also reaching the root logger's console handler.
		logger.setUseParentHandlers(false);


		// Applies the initial flags through the same methods used at runtime; with a false flag
		// these only record it, because no handler exists yet.
		logToFile(this.logToFile);
		logToSocket(this.logToSocket);
		logToLocalScreen(this.logToLocalScreen);



		maxThreadLabelLengthTracker = new MaximumTracker("ThreadLabelLength");
	}


	public final void log(Object statement) {
		log(Level.INFO, statement);
	}

	public final void log(Level loggingLevel, Object statement) {
		logMessageNumber++;

		String rawLogMessage = statement.toString();

		// Each line is logged separately under the same message number; "a\nb" becomes two
		// records, while trailing newlines are dropped by split.
		String[] singleLineMessages = rawLogMessage.split("\\n");
		for (String singleLine : singleLineMessages) {
			logSingleLine(loggingLevel, singleLine);
		}
	}

	private void logSingleLine(Level loggingLevel, String message) {
		String logMessage = format(message);
		logger.log(loggingLevel, logMessage);
		// Flushes straight away because StreamHandler buffers, and the window would otherwise lag.
		if (windowHandler != null) {
			windowHandler.flush();
		}

		logImportantEventsToAdminChannel(loggingLevel, message);
	}

	private void logImportantEventsToAdminChannel(Level loggingLevel, Object message) {
		int levelValue = loggingLevel.intValue();

		// Only levels above INFO (WARNING, SEVERE) count; the admin channel does not forward to
		// itself, which would recurse forever, and an open window gets a yellow background.
		if (levelValue > Level.INFO.intValue()) {
			if (this != adminNotifyLogChannel) {
				adminNotifyLogChannel.log(loggingLevel, problemSourceInfo() + message);
			}

			if (consoleOutputStream != null) {
				consoleOutputStream.setPaperColor(COLOR_PROBLEM);
			}
		}
	}

	private String format(String message) {
		String threadName = Thread.currentThread().getName();

		int maxThreadLabelLength = getMaxThreadLabelLength(threadName);
		// A negative maximum from the tracker falls back to a width of 5.
		if (maxThreadLabelLength < 0)
			maxThreadLabelLength = 5;

		// For example, message 3 from thread "main" with width 6 gives "#3 [main  ] text".
		String logEntryFormat = "#%d [%-" + maxThreadLabelLength + "s] %s";
		String logMessage = String.format(logEntryFormat, logMessageNumber, threadName, message);

		return logMessage;
	}

	private int getMaxThreadLabelLength(String threadName) {
		int threadNameLength = threadName.length();
		maxThreadLabelLengthTracker.track(threadNameLength);
		int maxThreadLabelLength = maxThreadLabelLengthTracker.getMaximum();

		// The reset happens every 16th message so the width can shrink again after a long-named
		// thread stops logging; the current message still uses the width read before the reset.
		if ((logMessageNumber & MAX_TRACKER_RESET_MASK) == 0) {
			maxThreadLabelLengthTracker.reset();
		}

		return maxThreadLabelLength;
	}


	/**
	 * Unlike log, the message is neither split into lines nor numbered, and it goes to the admin
	 * channel whatever the level is.
	 */
	public void exception(Throwable exception, Level loggingLevel, Object msg) {
		String message = msg.toString();

		// Runtime exceptions get their stack trace appended to the message and are also echoed to
		// stdout.
		if (exception instanceof RuntimeException) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			PrintStream ps = new PrintStream(baos);
			exception.printStackTrace(ps);
			ps.close();
			String traceText = new String(baos.toByteArray());
	
			message += "\n" + traceText;
			System.out.println("RUNTIME EXCEPTION: " + message);
		}

		// For XML parse errors the location details are appended to the message text.
		if (exception instanceof SAXParseException) {
			SAXParseException e = (SAXParseException) exception;

			StringBuffer sb = new StringBuffer();
			sb.append("Line     : " + e.getLineNumber());
			sb.append("\nColumn   : " + e.getColumnNumber());
			sb.append("\nPublic ID: " + e.getPublicId());
			sb.append("\nSystem ID: " + e.getSystemId());

			Exception embedded = e.getException();
			if (embedded != null) {
				sb.append("Embedded Exception: " + embedded);
			}

			message += "\n" + sb.toString();
		}


		logger.log(loggingLevel, message, exception);
		if (windowHandler != null) {
			windowHandler.flush();
		}


		// Forwarded at the same level, prefixed with the source tag.
		if (this != adminNotifyLogChannel) {
			adminNotifyLogChannel.exception(exception, loggingLevel, problemSourceInfo() + message);
		}


	}


	private String problemSourceInfo() {
		return "[Source: " + controllableName + " " + channelName + "] ";
	}


	public synchronized void logToFile(boolean useFile) {
		logToFile = useFile;
		if (useFile) {
			// The file handler is created once and reused each time file logging is switched back
			// on.
			if (dailyLogFileHandler == null) dailyLogFileHandler = new DailyLogFileHandler(channelName);
			logger.addHandler(dailyLogFileHandler);
		} else {
			if (dailyLogFileHandler != null) logger.removeHandler(dailyLogFileHandler);
		}
	}

	public synchronized void logToLocalScreen(boolean useWindow) {
		logToLocalScreen = useWindow;
		if (useWindow) {
			initWindowHandler();
			logger.addHandler(windowHandler);

		} else {
			// Hides and detaches only if a window was ever created for this channel.
			if (consoleOutputStream != null) {
				consoleOutputStream.getFrame().setVisible(false);
				logger.removeHandler(windowHandler);
			}
		}
	}

	private void initWindowHandler() {
		// The window size is worked out once per JVM, as one third of the screen's width and
		// height, and shared by all channels.
		if (LogChannel.localLogWindowWidth == 0) {
			Dimension screenDimensions = GUIKit.getScreenSize();
			LogChannel.localLogWindowWidth = screenDimensions.width / 3;
			LogChannel.localLogWindowHeight = screenDimensions.height / 3;
		}

		// The console and its handler are created once per channel; later calls only show the
		// frame again.
		if (consoleOutputStream == null) {
			consoleOutputStream = new ConsoleOutputStream(channelName, localLogWindowWidth, localLogWindowHeight);
			windowHandler = new StreamHandler(consoleOutputStream, new LogRecordFormatter());
		}
		consoleOutputStream.getFrame().setVisible(true);
	}

	/**
	 * Host and port are stored first because logToSocket(true) reads them.
	 */
	public void logToSocket(String controllerHostName, int controllerPortNumber) {
		this.controllerHostName = controllerHostName;
		this.controllerPortNumber = controllerPortNumber;
		logToSocket(true);
	}

	public synchronized void logToSocket(boolean useSocket) {
		if (useSocket) {
			// Already connected: nothing happens, so no second handler is added.
			if (logToSocket)
				return;

			try {
				socketHandler = new SocketHandler(controllerHostName, controllerPortNumber);
			} catch (IOException ioException) {
				logger.log(Level.WARNING, "Logger failed to connect to RemoteController running on " + controllerHostName + ":" + controllerPortNumber, ioException);
				return;
			}

			logToSocket = true;
			// A static count of open socket handlers across all channels, used to detect when the
			// last one closes.
			numSocketHandlers++;

			// The error manager reacts to a flush failure by disconnecting every channel's socket.
			SocketErrorManager socketErrorManager = new SocketErrorManager(this);
			socketHandler.setErrorManager(socketErrorManager);

			socketHandler.setFormatter(new LogRecordFormatter());

			logger.addHandler(socketHandler);

			// Logged after the handler is attached, so the notice also travels over the socket.
			log(Level.INFO, "<GUI> started logging to Socket(\"" + controllerHostName + "\", " + controllerPortNumber + ")");
		} else {
			switchSocketLoggingOff();
		}
	}

	private void switchSocketLoggingOff() {
		logToSocket = false;
		if (socketHandler != null) {
			// Logged before the handler is removed, so the remote side still receives it.
			log(Level.INFO, "<GUI> disconnecting from Socket(" + controllerHostName + ", " + controllerPortNumber + ")");
			logger.removeHandler(socketHandler);
			socketHandler.close();

			numSocketHandlers--;
			// Reaching zero calls remoteControlPort, which must have been set with
			// setRemoteControlPort first.
			if (numSocketHandlers <= 0) {
				numSocketHandlers = 0;
				System.out.println("# of SocketHandlers dropped to 0, reverting to listen/register..");

				remoteControlPort.goBackToListenAndRegister();
			}
		}
	}

	public boolean isSendingToSocket() {
		return logToSocket;
	}

	public String getChannelName() {
		return channelName;
	}

	public Level getLoggingLevel() {
		return logger.getLevel();
	}

	public void setLoggingLevel(Level level) {

		log(Level.INFO, "<CHANNEL CMD> setting logging level to " + level);
		logger.setLevel(level);
	}

	public String getHistoryFor(Date startDate, Date endDate) {
		log(Level.INFO, "<CHANNEL CMD> retrieving history from/to:  " + startDate + " --> " + endDate);
		if (dailyLogFileHandler == null) {
			// A channel that never logged to file has no history.
			return "";
		}
		String historyText = dailyLogFileHandler.getHistoryFor(startDate, endDate);
		return historyText;
	}


	/**
	 * Falls back to SimpleLog when no channel is given.
	 */
	public static void log(LogChannel logChannel, Object message) {
		if (logChannel != null)
			logChannel.log(message);
		else
			SimpleLog.log(message);
	}

	/**
	 * Switches every socket-connected channel off; called by SocketErrorManager when a flush
	 * fails.
	 */
	public static void disconnectFromAllSockets() {
		Iterator it = channels.values().iterator();
		while (it.hasNext()) {
			LogChannel logChannel = (LogChannel)it.next();
			if (logChannel.isSendingToSocket()) {
				logChannel.logToSocket(false);
			}
		}
	}

	/**
	 * Returns the one channel per name, creating and registering it on first request.
	 */
	public static LogChannel getLogger(String channelName) {
		LogChannel logChannel = channels.get(channelName);
		if (logChannel == null) {
			logChannel = new LogChannel(channelName);
			channels.put(channelName, logChannel);
		}
		return logChannel;
	}

	/**
	 * Sets the default for future channels and toggles the window on every existing one.
	 */
	public static void setDebugging(boolean debug) {
		LogChannel.debug = debug;

		Iterator it = channels.values().iterator();
		while (it.hasNext()) {
			LogChannel logChannel = (LogChannel)it.next();
			logChannel.logToLocalScreen(debug);
		}
	}

	public static void setControllableName(String name) {
		LogChannel.controllableName = name;
	}

	public static void setRemoteControlPort(RemoteControlPort remoteControlPort) {
		LogChannel.remoteControlPort = remoteControlPort;
	}


	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("LogChannel[\"");
		sb.append(channelName);
		sb.append("\"");
		sb.append(", Logging to file: "); sb.append(logToFile ? "YES" : "NO");
		sb.append(", to network: "); sb.append(logToSocket ? "YES" : "NO");
		sb.append(", to screen: "); sb.append(logToLocalScreen ? "YES" : "NO");
		sb.append(']');
		return sb.toString();
	}

	public static void main(String[] args) {
		LogChannel.setDebugging(true);
		LogChannel logChannel = LogChannel.getLogger("Global");
		logChannel.log(Level.INFO, "Hello");
		logChannel.log(Level.INFO, "Logging world..");

		System.out.println(logChannel);
	}

}
