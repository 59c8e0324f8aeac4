/*
 * Implements a blocking request and reply over the command channel. getValue registers a fresh
 * token, sends this command, and waits on the token's monitor until a ValueReplyCommand fills in a
 * non-null value. On the executing side, execute computes getInformationToReturn and sends it back
 * paired with the same token.
 */
package org.lv.apps.java.collectionspy.ipc.commands.getvalue;

import javax.swing.SwingUtilities;

import org.lv.apps.java.collectionspy.ipc.commands.fromtool.AbstractCommandFromTool;

public abstract class AbstractGetValueCommand<V> extends AbstractCommandFromTool {
	/**
	 * Assigned in getValue before send, so the executing side can return it inside its
	 * ValueReplyCommand.
	 */
	private GetValueToken token;

	public final V getValue() {
		// getValue blocks until a reply arrives, which would stall the Swing event thread, so
		// calls from that thread are refused.
		if (SwingUtilities.isEventDispatchThread()) {
			throw new IllegalStateException("Cannot call " + this + " from EDT !");
		}

		token = GetValueToken.nextToken();
		TokensWaitingForReplies tokensWaitingForReplies; 
		tokensWaitingForReplies = TokensWaitingForReplies.getInstance();
		tokensWaitingForReplies.addTokenToWaitSet(token);
		
		send();
		
		V value;
		// A null value counts as "no reply yet", so the loop keeps waiting until the token holds a
		// non-null value.
		do {
			synchronized(token) {
				try {
					if (token.getValue() == null) {
						token.wait();
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			value = (V) token.getValue();
		} while (value == null);
		
		tokensWaitingForReplies.remove(token);
		
		return value;
	}



	@Override
	public void execute() {
		super.execute();
		
		Object someInformation;
		someInformation = getInformationToReturn();
		
		ValueReplyCommand valueFromAgent;
		valueFromAgent = new ValueReplyCommand(someInformation, token);

		valueFromAgent.send();
	}
	
	
	
	protected abstract V getInformationToReturn();

}
