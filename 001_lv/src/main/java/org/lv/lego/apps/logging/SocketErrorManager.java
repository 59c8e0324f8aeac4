/*
 * Handles errors from a channel's socket handler: close failures are ignored, and only the first
 * flush failure seen by this instance triggers a reaction. That reaction prints the failure to
 * stdout, disconnects the sockets of all channels, and logs the lost connection on the owning
 * channel. Any other error code is silently dropped.
 */
package org.lv.lego.apps.logging;

import java.util.logging.ErrorManager;
import java.util.logging.Level;

class SocketErrorManager
extends ErrorManager {

	private final LogChannel logChannel;

	/**
	 * Kept per instance, so each socket handler reacts to at most one flush failure.
	 */
	private boolean handledFlushFail;

	/**
	 * Shared by all instances to number the messages printed to stdout.
	 */
	private static int counter = 0;

	public SocketErrorManager(LogChannel logChannel) {
		super();
		this.logChannel = logChannel;
	}

	@Override
	public void error(String msg, Exception ex, int code) {
		if (code == ErrorManager.CLOSE_FAILURE)
			return;

		if (!handledFlushFail && code == ErrorManager.FLUSH_FAILURE) {

			handledFlushFail = true;

			// Indexed by the ErrorManager code constants 0–5; only FLUSH_FAILURE reaches this
			// point.
			String[] CODE_NAMES = new String[]{	"GENERIC_FAILURE",
												"WRITE_FAILURE",
												"FLUSH_FAILURE",
												"CLOSE_FAILURE",
												"OPEN_FAILURE",
												"FORMAT_FAILURE"};
			String codeMsg = CODE_NAMES[code];

			System.out.println(	(counter++) +
								": SocketErrorManager [code:" + codeMsg + "] : " + msg + " in " + logChannel);

			// Disconnecting first means the following log message is not sent into the failed
			// socket.
			LogChannel.disconnectFromAllSockets();
			logChannel.log(Level.INFO, "LogChannel connection ['" + logChannel.getChannelName() + "'] to RemoteController (GUI) lost due to " + ex);
		}
	}

}
