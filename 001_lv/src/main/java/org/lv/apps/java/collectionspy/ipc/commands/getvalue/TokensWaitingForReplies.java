/*
 * Keeps a process-wide list of tokens whose requests await replies, so an incoming reply can be
 * matched to the token object its requester waits on. Matching uses List.indexOf and remove, so it
 * depends on GetValueToken's equals. The registered instance, not the received copy, is handed
 * back.
 */
package org.lv.apps.java.collectionspy.ipc.commands.getvalue;

import java.util.List;

import org.lv.lego.java.Generics;

public class TokensWaitingForReplies {
	private final List<GetValueToken> waitingTokens;
	private static TokensWaitingForReplies instance;
	
	private TokensWaitingForReplies() {
		waitingTokens = Generics.newArrayList();
	}
	
	public void addTokenToWaitSet(GetValueToken getValueToken) {
		waitingTokens.add(getValueToken);
	}

	public void remove(GetValueToken token) {
		boolean removed = waitingTokens.remove(token);
		assert(removed) : "Could not remove " + token + " from wait set?";
	}
	
	/**
	 * With assertions disabled, a token that is not registered makes get(-1) throw
	 * IndexOutOfBoundsException.
	 */
	public GetValueToken getWaitingToken(GetValueToken deserializedToken) {
		int indexOfWaitingToken = waitingTokens.indexOf(deserializedToken);

		assert(indexOfWaitingToken != -1) : "Waiting token not found for " + deserializedToken; 
		
		GetValueToken waitingToken;
		waitingToken = waitingTokens.get(indexOfWaitingToken);
		return waitingToken;
	}

	/**
	 * Lazily creates the single instance; synchronized so two first callers cannot create two of
	 * them.
	 */
	public synchronized static TokensWaitingForReplies getInstance() {
		if (instance == null) {
			instance = new TokensWaitingForReplies();
		}
		
		return instance;
	}


	
}
