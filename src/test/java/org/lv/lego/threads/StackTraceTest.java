package org.lv.lego.threads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * PatchGateway captures the stack with 3 levels ignored (Thread.getStackTrace, the StackTrace
 * constructor, the gate itself) so that element 0 is the patched collection method and element 1
 * its caller, and drops the calls that CollectionSpy's own code caused (isCausedBy).
 */
public class StackTraceTest {

	private static StackTrace gate() {
		// Plays PatchGateway's gate, so the method calling gate() becomes element 0.
		return new StackTrace(3);
	}

	private static StackTrace patchedCollectionMethod() {
		return gate();
	}

	@Test
	public void levelsToIgnoreLeaveThePatchedMethodThenItsCallerOnTop() {
		StackTrace stackTrace = patchedCollectionMethod();
		assertEquals("patchedCollectionMethod", stackTrace.getStackTraceElement(0).getMethodName());
		assertEquals("levelsToIgnoreLeaveThePatchedMethodThenItsCallerOnTop", stackTrace.getStackTraceElement(1).getMethodName());
		assertEquals(StackTraceTest.class.getName(), stackTrace.getStackTraceElement(1).getClassName());
	}

	@Test
	public void isCausedByLooksBelowTheIgnoredCallsForThePackage() {
		// With no argument, the test method itself is element 0.
		StackTrace stackTrace = new StackTrace();
		assertEquals("isCausedByLooksBelowTheIgnoredCallsForThePackage", stackTrace.getStackTraceElement(0).getMethodName());
		assertTrue(stackTrace.isCausedBy("org.lv.lego.threads", 0));
		assertFalse(stackTrace.isCausedBy("org.lv.lego.threads", 1)); // only element 0 is in that package
		// Element 1 need not be JUnit's own frame; any element from the given index down may match
		// the package.
		assertTrue(stackTrace.isCausedBy("org.junit", 1));
		assertFalse(stackTrace.isCausedBy("org.lv.apps.java.collectionspy", 0));
	}

	@Test
	public void toStringAndFromStringRoundTrip() {
		StackTraceElement element = new StackTraceElement("a.b.C$D", "run", "C.java", 42);
		// The format a stack trace prints: class.method(file:line).
		assertEquals("a.b.C$D.run(C.java:42)", StackTrace.toString(element));
		assertEquals(element, StackTrace.fromString(StackTrace.toString(element)));
		// Also reads a printed trace line: the tab, "at " and a class loader prefix such as
		// "app//" are skipped.
		assertEquals(element, StackTrace.fromString("\tat app//a.b.C$D.run(C.java:42)"));
	}
}
