package org.lv.apps.java.collectionspy.ipc.commands.getvalue;

import java.io.Serializable;

/**
 * Ties a value the tool asks the agent for to the agent's reply: the token travels
 * with the request and comes back with the value; the asking thread waits on the
 * token it kept, found again by id.
 */
public final class GetValueToken implements Serializable {
	private static final long serialVersionUID = 0L;

	/**
	 * Per-JVM counter, so ids are unique only among the tokens made on one side.
	 */
	private static int nextId;

	private final int id;

	/** Set on the tool side, when the reply arrives. */
	private transient volatile Object value;

	private GetValueToken(int id) {
		this.id = id;
	}

	public static synchronized GetValueToken nextToken() {
		return new GetValueToken(nextId++);
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	@Override
	public boolean equals(Object other) {
		// Equality by id only, so a token that comes back with a reply matches the copy the
		// waiting thread kept.
		return other instanceof GetValueToken && ((GetValueToken) other).id == id;
	}

	@Override
	public int hashCode() {
		return id;
	}

	@Override
	public String toString() {
		return "GetValueToken[" + id + "]";
	}
}
