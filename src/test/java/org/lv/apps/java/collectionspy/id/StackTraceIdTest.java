package org.lv.apps.java.collectionspy.id;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.BeforeClass;
import org.junit.Test;
import org.lv.apps.java.collectionspy.constants.enums.ToolSide;

/** The tool's stack trace ids, as container updates bring them in any order (and a new session's agent counts from 0 again). */
public class StackTraceIdTest {

	@BeforeClass
	public static void onTheTool() {
		ToolSide.setToolSide(ToolSide.TOOL);
	}

	@Test
	public void anIdArrivingAfterAHigherOneIsKnownAndKept() {
		// Seeing 20005 first must not leave 20003 unknown when it arrives later.
		StackTraceId.forSerializedInt(20005);
		final StackTraceId lower = StackTraceId.forSerializedInt(20003);
		assertEquals(20003, lower.getInt());
		// The same int must yield the same instance again.
		assertSame(lower, StackTraceId.forSerializedInt(20003));
	}
}
