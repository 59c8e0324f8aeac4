package org.lv.lego.threads;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Iterator;

/**
 * An immutable snapshot of the calling thread's stack, innermost call first
 * (element 0 is the code that created the StackTrace, unless levels are skipped).
 */
public final class StackTrace implements Iterable<StackTraceElement>, Serializable {

	private static final long serialVersionUID = 0L;

	/**
	 * Innermost first and never null, but it may be empty. The iterator wraps it read-only, and
	 * StackTraceElement is immutable, so callers cannot change the snapshot.
	 */
	private final StackTraceElement[] elements;

	/**
	 * Captures the stack of the current thread; element 0 is the caller of this constructor.
	 */
	public StackTrace() {
		// frames: Thread.getStackTrace, this constructor, caller...
		elements = skip(Thread.currentThread().getStackTrace(), 2);
	}

	/**
	 * Captures the stack of the current thread, dropping the given number of innermost
	 * levels (Thread.getStackTrace and this constructor count as the first two).
	 */
	public StackTrace(int levelsToIgnore) {
		elements = skip(Thread.currentThread().getStackTrace(), levelsToIgnore);
	}

	private static StackTraceElement[] skip(StackTraceElement[] all, int levels) {
		// Clamped to 0..length. A negative count skips nothing, and a count past the depth gives
		// an empty trace: depth 10 with levels 12 starts at 10.
		int from = Math.min(Math.max(levels, 0), all.length);
		return Arrays.copyOfRange(all, from, all.length);
	}

	public int getStackDepth() {
		return elements.length;
	}

	public StackTraceElement getStackTraceElement(int index) {
		// Throws ArrayIndexOutOfBoundsException outside 0..depth-1.
		return elements[index];
	}

	public Iterator<StackTraceElement> iterator() {
		return Arrays.asList(elements).iterator();
	}

	/**
	 * True if any call below the first numCallsToIgnore (innermost) levels is made from
	 * a class whose name starts with the given package (or class name) prefix.
	 */
	public boolean isCausedBy(String packagePrefix, int numCallsToIgnore) {
		// A negative count is treated as 0. The match is a prefix test on the full class name, so
		// "org.lv" also matches "org.lvx.Foo".
		for (int i = Math.max(numCallsToIgnore, 0); i < elements.length; i++) {
			if (elements[i].getClassName().startsWith(packagePrefix)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Index of the innermost element executing a method of the given class, or -1.
	 */
	public int getIndexOfFirstElementCallingMethodInClass(Class<?> aClass) {
		String className = aClass.getName();
		for (int i = 0; i < elements.length; i++) {
			// Exact match on the binary name, so a nested class Outer$Inner does not match Outer.
			if (elements[i].getClassName().equals(className)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * The innermost element in another class than element 0's, or null
	 * (e.g. the code that called a constructor, past the constructor chain of its class).
	 */
	public StackTraceElement getFirstOtherClassElement() {
		if (elements.length == 0) return null;
		String firstClassName = elements[0].getClassName();
		for (StackTraceElement element : elements) {
			if (!element.getClassName().equals(firstClassName)) {
				return element;
			}
		}
		return null;
	}

	/**
	 * The innermost element in a class of the given package (or its subpackages), or null.
	 */
	public StackTraceElement getFirstElementBelongingToPackage(String packageName) {
		// Null or empty gives null. An empty prefix would otherwise match the first element, since
		// every name starts with "".
		if (packageName == null || packageName.length() == 0) return null;
		for (StackTraceElement element : elements) {
			if (element.getClassName().startsWith(packageName)) {
				return element;
			}
		}
		return null;
	}

	/**
	 * One line per element, innermost call first.
	 */
	public String asText() {
		StringBuilder sb = new StringBuilder();
		for (StackTraceElement element : elements) {
			sb.append(toString(element)).append('\n');
		}
		return sb.toString();
	}

	/**
	 * One line per element, outermost call first.
	 */
	public String asInvertedText() {
		StringBuilder sb = new StringBuilder();
		for (int i = elements.length - 1; i >= 0; i--) {
			sb.append(toString(elements[i])).append('\n');
		}
		return sb.toString();
	}

	/**
	 * "package.Class.method(File.java:line)", read back by {@link #fromString(String)}.
	 */
	public static String toString(StackTraceElement element) {
		StringBuilder sb = new StringBuilder();
		sb.append(element.getClassName()).append('.').append(element.getMethodName()).append('(');
		// Native takes precedence over the file name. The line is shown only when it is not
		// negative, so line -1 gives "(Foo.java)".
		if (element.isNativeMethod()) {
			sb.append("Native Method");
		} else if (element.getFileName() == null) {
			sb.append("Unknown Source");
		} else {
			sb.append(element.getFileName());
			if (element.getLineNumber() >= 0) {
				sb.append(':').append(element.getLineNumber());
			}
		}
		return sb.append(')').toString();
	}

	/**
	 * Parses a stack trace line as written by {@link #toString(StackTraceElement)} or
	 * Throwable.printStackTrace ("at " prefix and "module/" prefix allowed).
	 */
	public static StackTraceElement fromString(String line) {
		String text = line.trim();
		if (text.startsWith("at ")) {
			text = text.substring(3).trim();
		}
		int open = text.indexOf('(');
		int close = text.lastIndexOf(')');
		String qualifiedMethod = (open < 0) ? text : text.substring(0, open);
		// No "(", or a ")" before it, leaves the location empty, which reads as no file and line
		// -1.
		String location = (open < 0 || close < open) ? "" : text.substring(open + 1, close);
		// Drops everything up to the last slash, such as a "module/" prefix. Class names contain
		// no slash.
		int slash = qualifiedMethod.lastIndexOf('/');
		if (slash >= 0) {
			qualifiedMethod = qualifiedMethod.substring(slash + 1);
		}
		int dot = qualifiedMethod.lastIndexOf('.');
		// With no dot, the whole text is the method name and the class is empty. Neither is ever
		// null, which the StackTraceElement constructor requires.
		String className = (dot < 0) ? "" : qualifiedMethod.substring(0, dot);
		String methodName = qualifiedMethod.substring(dot + 1);

		String fileName = null;
		int lineNumber = -1;
		if (location.equals("Native Method")) {
			// -2 is the line number StackTraceElement uses to mark a native method, so the
			// result's isNativeMethod() is true.
			lineNumber = -2;
		} else if (location.length() > 0 && !location.equals("Unknown Source")) {
			int colon = location.lastIndexOf(':');
			if (colon < 0) {
				fileName = location;
			} else {
				fileName = location.substring(0, colon);
				try {
					lineNumber = Integer.parseInt(location.substring(colon + 1));
				} catch (NumberFormatException notANumber) {
					// A non-numeric part after the colon, as in "Foo.java:abc", keeps the whole
					// text as the file name, with line -1.
					fileName = location;
				}
			}
		}
		return new StackTraceElement(className, methodName, fileName, lineNumber);
	}

	@Override
	public boolean equals(Object other) {
		// StackTraceElement equality also covers the file and line, so the same calls made from
		// different lines are not equal.
		return other instanceof StackTrace && Arrays.equals(elements, ((StackTrace) other).elements);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(elements);
	}

	@Override
	public String toString() {
		return asText();
	}

} // end class
