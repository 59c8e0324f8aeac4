/*
 * Static helpers for inspecting and driving Java threads and thread groups. Group paths are built
 * by walking getParent() up from a thread and resolved by walking enumerate() down from the cached
 * root group, with THREAD_PATH_SEPARATOR between names. Counting, listing and stopping enumerate
 * into arrays sized from activeCount plus slack, then act on the filled prefix. Other helpers fork
 * started threads, wait for a group to drain, print or snapshot a group tree, and report an
 * uncaught exception to stderr, a crash.details file and a Swing dialog.
 */
package org.lv.lego.threads;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Date;
import java.util.List;

import org.lv.lego.filesystem.files.FileKit;
import org.lv.lego.gui.swing.util.SwingDialogKit;
import org.lv.lego.java.Generics;
import org.lv.lego.java.util.MethodKit;
import org.lv.lego.text.StringKit;
import org.lv.lego.threads.predicates.DaemonThreadPredicate;
import org.lv.lego.threads.predicates.PlainThreadPredicate;
import org.lv.lego.time.TimeAndDateKit;

@SuppressWarnings({"MethodMayBeStatic"})
public final class ThreadKit {
	// Joins group and thread names in paths: fullThreadName writes it, and threadForName and
	// threadGroupForName split on it.
	public static final char THREAD_PATH_SEPARATOR = '\u2192';
	// What's the maximum number of thread groups we're expecting to find in any one group?
	private static final int MAX_ENUMERATED_THREADGROUPS = 100;
	// What's the maximum number of threads we're expecting to find in any one group?
	private static final int MAX_ENUMERATED_THREADS = 1000;
	// Filled on the first getRootThreadGroup call and reused afterwards.
	private static ThreadGroup rootThreadGroup;
	// Recreated by getOrgLvThreadGroup whenever it is null or destroyed.
	private static ThreadGroup orgLvThreadGroup;


	public static ThreadGroup getRootThreadGroup() {
		if (rootThreadGroup != null) {
			return rootThreadGroup;
		}

		// Starts from the calling thread's group and climbs parents until getParent() returns
		// null; the topmost group is cached.
		rootThreadGroup = getCurrentThreadGroup();

		ThreadGroup parent = rootThreadGroup.getParent();
		while (parent != null) {
			rootThreadGroup = parent;
			parent = parent.getParent();
		}

		return rootThreadGroup;
	}


	public static StackTraceElement[] currentStackTrace() {
		Thread thread = Thread.currentThread();
		StackTraceElement[] stackFrames = thread.getStackTrace();
		return stackFrames;
	}

	public static ThreadGroup getCurrentThreadGroup() {
		return Thread.currentThread().getThreadGroup();
	}

	public static ThreadGroup getOrgLvThreadGroup() {
		// A daemon group is destroyed once it empties, so a destroyed cached group is replaced
		// instead of returned.
		if (orgLvThreadGroup == null || orgLvThreadGroup.isDestroyed()) {
			// The one-argument constructor makes the new group a child of the calling thread's
			// group.
			orgLvThreadGroup = new ThreadGroup("ORG-LV");
			orgLvThreadGroup.setDaemon(true);
		}
		return orgLvThreadGroup;
	}

	// Builds the path from the leaf upward by inserting each group name and a separator at the
	// front, e.g. thread "main" in group "main" under "system" gives system, separator, main,
	// separator, main.
	public static String fullThreadName(Thread thread) {
		String threadName = thread.getName();
		StringBuilder builder = new StringBuilder(threadName);
		ThreadGroup parentThreadGroup = thread.getThreadGroup();

		while (parentThreadGroup != null) {
			String threadGroupName = parentThreadGroup.getName();
			builder.insert(0, THREAD_PATH_SEPARATOR);
			builder.insert(0, threadGroupName);
			parentThreadGroup = parentThreadGroup.getParent();
		}

		return builder.toString();
	}

	// Counts only the direct threads of the group, since recurse is false.
	public static int countDaemonThreads(ThreadGroup aThreadGroup) {
		DaemonThreadPredicate daemonThreadPredicate = new DaemonThreadPredicate();
		return countThreads(aThreadGroup, daemonThreadPredicate, false);
	}

	public static int countPlainThreads(ThreadGroup aThreadGroup) {
		return countPlainThreads(aThreadGroup, false);
	}

	public static int countPlainThreads(ThreadGroup aThreadGroup, boolean recurse) {
		PlainThreadPredicate plainThreadPredicate = new PlainThreadPredicate();
		return countThreads(aThreadGroup, plainThreadPredicate, recurse);
	}

	// Thin wrapper over selectThreads; the count reflects a single enumeration and can be stale at
	// once.
	public static int countThreads(
		ThreadGroup aThreadGroup,
		ThreadPredicate threadPredicate,
		boolean recurse) {
		List<Thread> selectedThreads = selectThreads(aThreadGroup, threadPredicate, recurse);
		return selectedThreads.size();
	}

	public static void killThreadsInGroup(ThreadGroup aThreadGroup) {
		int numberOfThreads = aThreadGroup.activeCount();
		// activeCount is only an estimate and enumerate drops threads that don't fit, so 2000
		// spare slots absorb threads started in between.
		Thread threads[] = new Thread[numberOfThreads + 2000];
		numberOfThreads = aThreadGroup.enumerate(threads, false);
		for (int i = 0; i < numberOfThreads; i++) {
			Thread aThread = threads[i];
			// Skips the calling thread so it never stops itself.
			if (aThread != Thread.currentThread()) {
				// A Thread subclass that also implements StoppableRunnable is asked to stop
				// through its own stop().
				if (aThread instanceof StoppableRunnable) {
					StoppableRunnable stoppableRunnable = (StoppableRunnable)aThread;
					stoppableRunnable.stop();
				} else {
					// Other threads get their "stop" method called reflectively through MethodKit.
					MethodKit.invokeMethod(aThread, "stop");
				}
			}
		}
	}

	/*
	** Utility call to start a new Thread which will be a daemon that runs
	** the supplied Runnable.
	*/
	public static Thread fork(Runnable logic) {
		return fork(logic, true);
	}

	public static Thread fork(Runnable logic, boolean daemon) {
		return fork(logic, "forked", daemon);
	}

	public static Thread fork(Runnable logic, String threadName, boolean daemon) {
		return fork(logic, threadName, daemon, Thread.currentThread().getThreadGroup());
	}

	// The thread is already started when returned, so setDaemon must come before start().
	public static Thread fork(Runnable logic, String threadName, boolean daemon, ThreadGroup threadGroup) {
		Thread thread = new Thread(threadGroup, logic, threadName);
		thread.setDaemon(daemon);
		thread.start();
		return thread;
	}

	// Returns true only after five rounds in which the group, including subgroups, drained to zero
	// active threads, each round followed by TimeAndDateKit.delay(200); returns false once more
	// than timeout has passed since the call.
	public static boolean joinWithAllThreadsIn(ThreadGroup threadGroup, long timeout) {
		long startTime = System.currentTimeMillis();
		for (int stabilizationAttempt = 0; stabilizationAttempt < 5; stabilizationAttempt++) {
			while (threadGroup.activeCount() > 0) {
				Thread[] activeThreads = new Thread[10000];
				// Recursive enumeration, so threads in subgroups are waited on too.
				int numActive = threadGroup.enumerate(activeThreads, true);

				if (numActive > 0) {
					// Waits on one thread per pass, then rechecks activeCount, since threads may
					// end or start meanwhile.
					Thread aThread = activeThreads[0];

					try {
						// Each join is bounded to a tenth of the timeout, e.g. 1000 gives 100; a
						// timeout below 10 yields join(0), which waits until that thread ends.
						aThread.join(timeout / 10L);
					} catch(InterruptedException irq) {
						System.out.println("ThreadKit.joinWithAll(): " + irq);
					}
				}

				// Checked after each join, so the overall wait can exceed timeout by up to one
				// join slice.
				if (System.currentTimeMillis() > (startTime + timeout)) {
					return false;
				}
			}
			// The pause lets threads that are just starting show up before the next round
			// rechecks.
			TimeAndDateKit.delay(200);
		}
		return true;
	}

	// Captures what printStackTrace would print, including causes, as a String in the platform
	// default charset.
	public static String printableStackTraceFrom(Throwable thrown) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		PrintStream printStream = new PrintStream(baos);

		thrown.printStackTrace(printStream);

		String stackTrace = baos.toString();
		return stackTrace;
	}

	public static void printThreadGroupInfo(ThreadGroup group, PrintStream out) {
		printThreadGroupInfo(group, out, "");
	}

	// Prints the group line, then each direct thread one tab deeper, then recurses into each
	// direct subgroup with the deeper indent.
	private static void printThreadGroupInfo(ThreadGroup group, PrintStream out, String indent) {
		if (group == null) {
			out.println("ThreadGroup is null !");
			return;
		}

		// Holding the group's monitor keeps the counts and the two enumerations together for this
		// group.
		synchronized (group) {

			int numberOfThreads = group.activeCount();
			int numberOfThreadGroups = group.activeGroupCount();
			Thread threads[] = new Thread[numberOfThreads + 2000];
			ThreadGroup subgroups[] = new ThreadGroup[numberOfThreadGroups + 2000];

			// Non-recursive enumeration, so each thread is printed once, under its own group.
			numberOfThreads = group.enumerate(threads, false);
			numberOfThreadGroups = group.enumerate(subgroups, false);

			out.println(
				indent + "ThreadGroup: " + StringKit.quoted(group.getName())
				+"  Max Priority=" + group.getMaxPriority()
				+ (group.isDaemon()?", is Daemon":"")
			);
			indent += "\t";

			for(int i = 0; i < numberOfThreads; i++) {
				if (threads[i] != null) {
					out.println(indent + toString(threads[i]));
				}
			}

			for(int i = 0; i < numberOfThreadGroups; i++) {
				printThreadGroupInfo(subgroups[i], out, indent);
			}

		}
	}

	// Records one line per group ("TG name") and per thread ("T name"), each prefixed by one space
	// per nesting level, and wraps the list in a ThreadHierarchy.
	public static ThreadHierarchy takeHierarchySnapshot(ThreadGroup topThreadGroup, ThreadGroup threadGroupToIgnore) {
		List<String> hierarchy = Generics.newArrayList();
		takeHierarchySnapshot(topThreadGroup, hierarchy, new StringBuilder(), threadGroupToIgnore);
		return new ThreadHierarchy(hierarchy);
	}

	// The shared indent builder grows by one space on entry and is trimmed back on exit so
	// siblings share the same depth.
	private static void takeHierarchySnapshot(ThreadGroup group, List<String> hierarchy, StringBuilder indent, ThreadGroup threadGroupToIgnore) {
		synchronized (group) {
			int numberOfThreads = group.activeCount();
			int numberOfThreadGroups = group.activeGroupCount();
			Thread threads[] = new Thread[numberOfThreads + 2000];
			ThreadGroup subgroups[] = new ThreadGroup[numberOfThreadGroups + 2000];

			numberOfThreads = group.enumerate(threads, false);
			numberOfThreadGroups = group.enumerate(subgroups, false);

			// Record this group's name
			hierarchy.add(indent + "TG " + group.getName());
			// Advance indent
			indent.append(' ');

			for (int i = 0; i < numberOfThreads; i++) {
				if (threads[i] != null) {
					hierarchy.add(indent + "T " + threads[i].getName());
				}
			}

			for (int i = 0; i < numberOfThreadGroups; i++) {
				ThreadGroup subGroup = subgroups[i];
				// An ignored group is skipped with its whole subtree; the top group itself is
				// never compared.
				if (subGroup != threadGroupToIgnore) {
					takeHierarchySnapshot(subGroup, hierarchy, indent, threadGroupToIgnore);
				}
			}
			// Undoes the append above; without it every later sibling would be indented one level
			// too deep.
			indent.setLength(indent.length() - 1);
		}
	}

	public static List<Thread> selectThreads(ThreadGroup aThreadGroup, ThreadPredicate threadPredicate, boolean recurse) {
		List<Thread> selectedThreads = Generics.newArrayList();
		int numberOfThreads = aThreadGroup.activeCount();
		Thread threads[] = new Thread[numberOfThreads + 2000];
		// recurse decides whether threads of subgroups are included; the predicate is applied to
		// each enumerated thread.
		numberOfThreads = aThreadGroup.enumerate(threads, recurse);
		for (int i = 0; i < numberOfThreads; i++) {
			Thread thread = threads[i];
			if (threadPredicate.matches(thread)) {
				selectedThreads.add(thread);
			}
		}

		return selectedThreads;
	}

	public static void showThreadAndExceptionInDialog(String dialogTitle, Throwable throwable) {
		showThreadAndExceptionInDialog(dialogTitle, Thread.currentThread(), throwable);
	}

	public static void showThreadAndExceptionInDialog(String dialogTitle, Thread thread, Throwable throwable) {
		showThreadAndExceptionInDialog(dialogTitle, thread.toString(), throwable);
	}

	public static void showThreadAndExceptionInDialog(String dialogTitle, String threadName, Throwable throwable) {
		// The date is built into the format string, so only the two %s markers take arguments: the
		// thread name and the exception class.
		String format = "On " + new Date() + ": Thread: %s didn't catch %s";
		String dialogMessage = String.format(format, threadName, throwable.getClass());
		showThreadAndExceptionInDialog(dialogTitle, throwable, dialogMessage);
	}

	// Order: stack trace to stderr, then its text saved under the name crash.details, then a
	// dialog with no parent component.
	public static void showThreadAndExceptionInDialog(String dialogTitle, Throwable throwable, String dialogMessage) {
		throwable.printStackTrace();
		FileKit.saveFile("crash.details", printableStackTraceFrom(throwable).getBytes());
		SwingDialogKit.exception(null, dialogTitle, dialogMessage, throwable);
	}

	// Joins name, priority, a daemon flag, a not-alive flag and the Thread.State into one line.
	public static String toString(Thread thread) {
		String threadInfo =
			"Thread: " + StringKit.quoted(thread.getName())
				+ "  Priority=" + thread.getPriority()
				+ (thread.isDaemon()?", is Daemon":"")
				+ (thread.isAlive()?"":", is Not Alive")
				+ ", " + thread.getState()
			;
		return threadInfo;
	}

	// Part 0 of the path is taken to be the root group and isn't checked; matching starts at part
	// 1.
	public static Thread threadForName(String threadPath) {
		String[] threadNameParts = StringKit.splitOnChar(threadPath, THREAD_PATH_SEPARATOR);
		ThreadGroup rootThreadGroup = getRootThreadGroup();
		return findThread(rootThreadGroup, threadNameParts, 1);
	}

	// Path parts before the last name groups, each matched among the direct subgroups; the last
	// part names a thread in the group reached. The path needs at least two parts.
	private static Thread findThread(ThreadGroup threadGroupToSearch, String[] threadNamePath, int pathMatchIndex) {
		boolean findLeaf = (pathMatchIndex == (threadNamePath.length - 1));

		if (findLeaf) {
			String threadName = threadNamePath[pathMatchIndex];
			// Only the first MAX_ENUMERATED_THREADS direct threads are searched; the first with an
			// equal name wins.
			Thread threads[] = new Thread[MAX_ENUMERATED_THREADS];
			int numEnumerated = threadGroupToSearch.enumerate(threads, false);

			for (int i = 0; i < numEnumerated; i++) {
				Thread thread = threads[i];
				if (thread.getName().equals(threadName)) {
					return thread;
				}
			}
			return null;
		} else {
			// Not at the end yet... go deeper down the group hierarchy
			String threadGroupName = threadNamePath[pathMatchIndex];
			// Only the first MAX_ENUMERATED_THREADGROUPS direct subgroups are searched at each
			// level.
			ThreadGroup[] threadGroups = new ThreadGroup[MAX_ENUMERATED_THREADGROUPS];

			int numEnumeratedThreadGroups = threadGroupToSearch.enumerate(threadGroups, false);

			for (int i = 0; i < numEnumeratedThreadGroups; i++) {
				ThreadGroup candidateThreadGroup = threadGroups[i];
				// Descends into the first subgroup with this name; a later sibling with the same
				// name is never tried.
				if (candidateThreadGroup.getName().equals(threadGroupName)) {
					return findThread(candidateThreadGroup, threadNamePath, pathMatchIndex+1);
				}
			}
			return null;
		}
	}

	// E.g. a path of "system", separator, "main" splits to two parts and returns the root's direct
	// subgroup named "main", or null if none matches.
	public static ThreadGroup threadGroupForName(String threadGroupPath) {
		String[] threadGroupNameParts = StringKit.splitOnChar(threadGroupPath, THREAD_PATH_SEPARATOR);

		// Only the text of part 0 is checked; the root group's actual name isn't compared.
		if (!threadGroupNameParts[0].equals("system")) {
			throw new IllegalArgumentException("Path needs to be absolute and start with 'system' : " + threadGroupPath);
		}

		return findThreadGroup(getRootThreadGroup(), threadGroupNameParts, 1);
	}

	private static ThreadGroup findThreadGroup(ThreadGroup threadGroupToSearch, String[] threadGroupNamePath, int pathMatchIndex) {
		// Every part from pathMatchIndex on is a group name; the last part selects the group
		// returned.
		boolean findLeaf = (pathMatchIndex == (threadGroupNamePath.length - 1));
		String threadGroupName = threadGroupNamePath[pathMatchIndex];
		ThreadGroup[] threadGroups = new ThreadGroup[MAX_ENUMERATED_THREADGROUPS];

		int numEnumeratedThreadGroups = threadGroupToSearch.enumerate(threadGroups, false);

		for (int i = 0; i < numEnumeratedThreadGroups; i++) {
			ThreadGroup candidateThreadGroup = threadGroups[i];
			if (candidateThreadGroup.getName().equals(threadGroupName)) {
				if (findLeaf) {
					return candidateThreadGroup;
				}
				// Not at the end yet... go deeper down the group hierarchy
				return findThreadGroup(candidateThreadGroup, threadGroupNamePath, pathMatchIndex+1);
			}
		}
		return null;
	}

	// Keeps method, file and line but reports them under another declaring class name.
	public static StackTraceElement substituteClass(StackTraceElement stackTraceElement, String newDeclaringClass) {
		String methodName = stackTraceElement.getMethodName();
		String fileName = stackTraceElement.getFileName();
		int lineNumber = stackTraceElement.getLineNumber();
		return new StackTraceElement(newDeclaringClass, methodName, fileName, lineNumber);
	}

}
