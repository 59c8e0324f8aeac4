package org.lv.lego.apps;

import java.io.IOException;
import java.net.ServerSocket;

/**
 * Using a magic port number, this singleton determines if another application
 * instance is currently active.
 * <p>
 * This is done by trying to bind a server socket on the port; if binding
 * fails, the port is assumed to be held by another instance.
 * 
 */
public class ProgramRunning {

	/**
	 * Fixed port shared by every instance; any other process holding it also counts as a running
	 * instance.
	 */
	private final static int PORT_NUMBER = 29979;
	private boolean portInUse;
	private ServerSocket serverSocket;

	private static ProgramRunning instance;

	private ProgramRunning() {
		try {
			// The socket is kept in a field so the port stays bound while this process runs; it is
			// never closed here.
			serverSocket = new ServerSocket(PORT_NUMBER);
			portInUse = false;
		} catch (IOException ioException) {
			// Any IOException counts as "in use", not only a port already bound.
			portInUse = true;
		}
	}

	/**
	 * Is application currently active, running? This information can be used to
	 * determine if another instance of this class can be launched safely at
	 * this time.
	 */
	public boolean isActive() {
		return portInUse;
	}

	/**
	 * Lazily construct the singleton.
	 */
	public static ProgramRunning getInstance() {
		// The probe runs only on the first call; later calls return the first result.
		if (instance == null) {
			instance = new ProgramRunning();
		}
		return instance;
	}

}
