/*
 * Carries a requested value back together with the token of its request. Executing it finds the
 * registered token equal to the received one, stores the value there and wakes a thread waiting on
 * that token.
 */
package org.lv.apps.java.collectionspy.ipc.commands.getvalue;

import org.lv.apps.java.collectionspy.ipc.commands.fromagent.AbstractCommandFromAgent;

public class ValueReplyCommand extends AbstractCommandFromAgent {
	private final Object value;
	private final GetValueToken replyToken;

    ValueReplyCommand(Object value, GetValueToken replyToken) {
    	this.value = value;
    	this.replyToken = replyToken;
    }
    
    @Override
	public void execute() {
    	TokensWaitingForReplies tokensWaitingForReplies;
    	tokensWaitingForReplies = TokensWaitingForReplies.getInstance();

    	GetValueToken deserializedToken = replyToken;
    	GetValueToken waitingToken;
    	
    	// The received token is a separate object from the one the requester waits on, so the
    	// waiting instance must be looked up.
    	waitingToken = tokensWaitingForReplies.getWaitingToken(deserializedToken);

    	waitingToken.setValue(value);
       	
    	// The value is stored first so the woken waiter finds it non-null; notify must be called
    	// while holding the token's monitor.
    	synchronized (waitingToken) {
    		waitingToken.notify();
        }
    }

}
