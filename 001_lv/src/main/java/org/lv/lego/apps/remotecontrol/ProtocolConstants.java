package org.lv.lego.apps.remotecontrol;

/**
 * Define here network protocol-related constants
 * that need to be visible and not necessarily belong in any
 * one place.
 */
public class ProtocolConstants
{

	/** This should be the first port number tried per user/machine */
	public static final int DEFAULT_COMMAND_PORT_NUMBER = 61111;

	/**
	 * A class D multicast group. Controllers must broadcast to this address on BROADCAST_UDP_PORT
	 * for the default RemoteControlPort constructor to hear them.
	 */
	public static final String BROADCAST_IP_ADDRESS = "229.9.9.9";

	// TODO Replace this with a dynamic port search
	public static final int BROADCAST_UDP_PORT = 9999;
}
