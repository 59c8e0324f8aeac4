/*
 * Specializes the value request for one tracked container. execute looks the container up by its
 * ContainerId, and the base execute then asks getInformationToReturn, which hands that object to
 * the subclass's getInformationFrom.
 */
package org.lv.apps.java.collectionspy.ipc.commands.getvalue;

import org.lv.apps.java.collectionspy.engine.staticfacades.ContainerTracker;
import org.lv.apps.java.collectionspy.id.ContainerId;

public abstract class AbstractGetValueFromContainerCommand<V> extends AbstractGetValueCommand<V> {
	private static final long serialVersionUID = 0L;
	
	private ContainerId containerId;
	private Object container;
	
	protected AbstractGetValueFromContainerCommand(ContainerId containerId) {
		this.containerId = containerId;
	}
	
	@Override
	public final void execute() {
		// Must come before super.execute, because that call reaches getInformationToReturn, which
		// reads container.
		container = ContainerTracker.getInstance().getContainer(containerId);

		super.execute();
	}
	
	@Override
	protected V getInformationToReturn() {
    	return getInformationFrom(container);
	}

	protected abstract V getInformationFrom(Object container);
}
