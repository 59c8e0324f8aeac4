package org.lv.lego.threads;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The agent sends the tool its thread hierarchy, for the thread filter: each group's threads and
 * subgroups stand one level below it, siblings at the same level.
 */
public class ThreadKitTest {

	@Test
	public void siblingGroupsStandAtTheSameLevel() {
		final ThreadGroup top = new ThreadGroup("top");
		// The groups hold no threads, so only group lines appear.
		new ThreadGroup(top, "first");
		new ThreadGroup(top, "second");

		final String arrow = String.valueOf(ThreadKit.THREAD_PATH_SEPARATOR);
		// A group line is "TG " and the group's path from top, joined by the separator; subgroups
		// follow their parent.
		assertEquals("TG top\nTG top" + arrow + "first\nTG top" + arrow + "second\n",
				ThreadKit.takeHierarchySnapshot(top, null).toString());
	}
}
