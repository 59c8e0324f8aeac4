package org.lv.apps.comms.net.ump.engine;

/**
 * Stand-in for the thread class of the author's UMP messaging engine (org.lv.apps.comms.net.ump,
 * another program of his, not available), used by the library's RemoteControlPort: a named
 * daemon thread running the given Runnable (RemoteControlPort's loops run forever and must
 * not keep the program alive).
 */
public class ManagedThread extends Thread {

	public ManagedThread(String name, Runnable logic) {
		super(logic, name);
		setDaemon(true);
	}

}
