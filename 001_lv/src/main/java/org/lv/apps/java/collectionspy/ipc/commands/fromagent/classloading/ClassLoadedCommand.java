/*
 * Command built on the agent with a ClassLoadedEvent and executed on the tool side. Execution
 * checks the destination side, hands the event to ClassLoadingPanel, and then adds the class name
 * to UserCodeBaseTreeModel only if UserCodeBaseCentricPanel.lock is free at that moment.
 */
package org.lv.apps.java.collectionspy.ipc.commands.fromagent.classloading;

import org.lv.apps.java.collectionspy.ipc.commands.fromagent.AbstractCommandFromAgent;
import org.lv.apps.java.collectionspy.ui.tabs.other.classloading.ClassLoadingPanel;
import org.lv.apps.java.collectionspy.ui.tabs.users.usageradar.UserCodeBaseCentricPanel;
import org.lv.apps.java.collectionspy.ui.trees.models.usageradar.UserCodeBaseTreeModel;

public class ClassLoadedCommand extends AbstractCommandFromAgent {
	private static final long serialVersionUID = 0L;
	private final ClassLoadedEvent classLoadedEvent;

	public ClassLoadedCommand(final ClassLoadedEvent classLoadedEvent) {
		this.classLoadedEvent = classLoadedEvent;
	}

	@Override
	public void execute() {
		super.execute();// sanity check.

		// Notify the ClassLoadingPanel of the class being loaded.
		final ClassLoadingPanel classLoadingPanel = ClassLoadingPanel.getInstance();
		classLoadingPanel.add(classLoadedEvent);

		// Notify the UserCodeRadar of the class being loaded, only if its lock is free.
		final boolean locked = UserCodeBaseCentricPanel.lock.tryLock();
		try {
			if (locked) {
				final UserCodeBaseTreeModel treeModel = UserCodeBaseTreeModel.getInstance();
				final String className = classLoadedEvent.getClassName();
				treeModel.addClass(className);
			}
		} finally {
			// Unlocks only when tryLock succeeded, because only then does this thread hold the
			// lock.
			if (locked) {
				UserCodeBaseCentricPanel.lock.unlock();// NOPMD
			}
		}

	}

}
