package org.lv.lego.event;

import java.util.EventObject;

/* An event object with a type parameter instead of just the basic object type to receive on the EventListener */
public class GenericEvent<T> extends EventObject {
	private T value;
	
	/**
	 * The value is also the event source, so getSource() returns the same object untyped.
	 * EventObject rejects a null value with IllegalArgumentException.
	 */
	public GenericEvent(T value) {
		super(value);
		this.value = value;
	}
	
	public T getValue() {
		return value;
	}
}
