package org.lv.apps.java.collectionspy.ipc;

import java.io.Serializable;

/**
 * A Command is sent between CollectionSPy's Tool and the Agent.
 */
public interface Command extends Serializable {

	/**
	 * Parameter types of a constructor taking a single byte array.
	 */
	Class[] CONSTRUCTOR_ARGS_SIGNATURE = new Class[] { byte[].class };

	/**
	 * Performs the action of this Command on the side that
	 * received it.
	 */
	void execute ();



	/**
	 * Transmits this Command to the other side.
	 */
	void send ();

	/**
	 * Serializes this Command for transport.
	 */
	byte[] asBytes ();
}
