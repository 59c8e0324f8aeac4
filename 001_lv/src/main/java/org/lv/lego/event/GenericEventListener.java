/*
 * A standard EventListener whose single callback receives a typed EventObject subclass.
 */
package org.lv.lego.event;

import java.util.EventListener;
import java.util.EventObject;

public interface GenericEventListener<E extends EventObject>
	extends EventListener {

	public void on(E e);
}
