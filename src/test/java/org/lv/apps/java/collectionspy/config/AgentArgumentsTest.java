package org.lv.apps.java.collectionspy.config;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The agent argument string that the tool builds is the one the agent parses back. */
public class AgentArgumentsTest {

	@Test
	public void agentArgStringParsesBackToTheSameArguments() {
		// The port and timeout differ from each other, so a swap of the two fields would fail the
		// test.
		final AgentArguments sent = new AgentArguments("com.acme.Main", 29999, 20);
		final AgentArguments parsed = new AgentArguments(sent.toAgentArgString());
		assertEquals("com.acme.Main", parsed.getMainClassName());
		assertEquals(29999, parsed.getAgentTcpPort());
		assertEquals(20, parsed.getRendezVousTimeout());
	}

	@Test(expected = NumberFormatException.class)
	public void aPortThatIsNotANumberIsRefused() {
		// "port" is in the port position of the space-separated argument string.
		new AgentArguments("com.acme.Main port 20");
	}
}
