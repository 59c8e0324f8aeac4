/*
 * Holds the three launch arguments (main class name, TCP port, rendezvous timeout) and converts
 * them to and from one space-separated string. The string constructor reads the same order that
 * toAgentArgString writes, so the two round-trip.
 */
package org.lv.apps.java.collectionspy.config;

/**
 * A struct containing arguments sent to the CollectionSpy agent by the CollectionSpy
 * GUI on agent startup.
 *
 */
public final class AgentArguments {
	private static final String ARGS_SEPARATOR = " ";

	
	private final String mainClassName;
	
	/** TCP port of eventual CollectionSpy GUI instance. */
	private final int agentTcpPort;
	
	private final int rendezVousTimeout;
	
	
	public AgentArguments(final String mainClassName, final int agentTcpPort, final int rendezVousTimeout) {
		this.mainClassName = mainClassName;
		this.agentTcpPort = agentTcpPort;
		this.rendezVousTimeout = rendezVousTimeout;
	}
	
	/**
	 * Reads tokens by position, so "com.acme.Main 4567 10" gives main class "com.acme.Main", port
	 * 4567 and timeout 10. Fewer than three tokens throws ArrayIndexOutOfBoundsException. A
	 * doubled space yields an empty token, which makes Integer.parseInt throw
	 * NumberFormatException. A main class name containing a space shifts every later field.
	 */
	public AgentArguments(final String args) throws NumberFormatException {
		final String[] splitArgs = args.split(ARGS_SEPARATOR);
		
		int argIndex = 0;
		mainClassName = splitArgs[argIndex++];		
		agentTcpPort = Integer.parseInt(splitArgs[argIndex++]);
		rendezVousTimeout = Integer.parseInt(splitArgs[argIndex++]);		
	}

	public String getMainClassName() {
		return mainClassName;
	}
	
	public int getAgentTcpPort() {
		return agentTcpPort;
	}

	public int getRendezVousTimeout() {
		return rendezVousTimeout;
	}
	
	
	/**
	 * Writes the fields in the order the string constructor reads them back.
	 */
	public String toAgentArgString() {
		return mainClassName + ARGS_SEPARATOR + agentTcpPort + ARGS_SEPARATOR + rendezVousTimeout;
	}
	
}
