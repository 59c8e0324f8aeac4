package org.lv.apps.java.collectionspy;

import java.io.IOException;
import java.lang.instrument.Instrumentation;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.lv.apps.java.collectionspy.config.AgentArguments;
import org.lv.apps.java.collectionspy.config.AgentConfiguration;
import org.lv.apps.java.collectionspy.constants.enums.ToolSide;
import org.lv.apps.java.collectionspy.engine.UserClassFileTransformer;
import org.lv.apps.java.collectionspy.ipc.agent.AgentCommandServer;
import org.lv.apps.java.collectionspy.patchers.ClassPatcher;
import org.lv.apps.java.collectionspy.patchers.PatchManager;
import org.lv.apps.java.collectionspy.patchers.cache.JDKClassesCache;
import org.lv.apps.java.collectionspy.patchers.jdk.JDKClassPatchers;
import org.lv.apps.java.collectionspy.shutdown.AgentShutdownHookThread;
import org.lv.apps.java.collectionspy.shutdown.AgentSuicideCommitter;
import org.lv.apps.java.collectionspy.threading.AgentHeapStateBroadcaster;
import org.lv.apps.java.collectionspy.threading.CollectionSpyThreadGroup;
import org.lv.apps.java.collectionspy.threading.ElementClassStatsBroadcaster;
import org.lv.apps.java.collectionspy.threading.filtering.ThreadHierarchyChangeNotifier;
import org.lv.lego.apps.AppKit;
import org.lv.lego.java.ThreadLocalReentryGuard;
import org.lv.lego.threads.ThreadKit;

/**
 * The agent's start (the jar's Premain-Class), run in the profiled JVM before its main
 * class, as in <code>-javaagent:collectionspy.jar="&lt;mainClass&gt; &lt;port&gt; &lt;rendezVousTimeout&gt;"</code>.
 * <p>
 * It waits for the tool to connect and send its configuration, patches the JDK's
 * container classes and installs the class-file transformer, which switches the
 * subsystems on when the main class loads. Without a tool the program runs unprofiled.
 */
public final class CollectionSpyAgent {

	/** Keeps a thread from re-entering the class-file transformer (through its own class loading). */
	public static final ThreadLocalReentryGuard sameThreadReentryGuard = new ThreadLocalReentryGuard();

	private static final String APPLICATION_NAME = "CollectionSpy";

	/**
	 * Set once by premain and never replaced; getInstance() returns null before that.
	 */
	private static CollectionSpyAgent instance;

	private final AgentArguments agentArguments;

	private final Instrumentation instrumentation;

	/**
	 * Volatile because sending threads read it while togglePause() writes it from another thread.
	 */
	private volatile boolean paused;

	private CollectionSpyAgent(AgentArguments agentArguments, Instrumentation instrumentation) {
		this.agentArguments = agentArguments;
		this.instrumentation = instrumentation;
	}

	public static void premain(String agentArgs, Instrumentation instrumentation) throws IOException {
		// Set first, so that shared code run during the rest of the start knows it runs on the
		// agent side.
		ToolSide.setToolSide(ToolSide.AGENT);
		AppKit.setApplicationName(APPLICATION_NAME);

		instance = new CollectionSpyAgent(new AgentArguments(agentArgs), instrumentation);
		instance.start();
	}

	private void start() throws IOException {
		int rendezVousTimeout = agentArguments.getRendezVousTimeout();

		// The tool tries to connect for a few seconds only: listen before anything slow.
		AgentCommandServer agentCommandServer = AgentCommandServer.getInstance();
		if (!agentCommandServer.isClientConnected(rendezVousTimeout)) {
			System.err.println("CollectionSpy: no tool connected to port " + agentArguments.getAgentTcpPort()
					+ " within " + rendezVousTimeout + "s, the program runs unprofiled.");
			// Nothing is patched and no transformer is added, so the program runs exactly as
			// without the agent.
			agentCommandServer.stopServer();
			return;
		}
		// Must come before patching: which JDK classes get patched depends on the configuration
		// the tool sends.
		AgentConfiguration.waitForNewConfig(rendezVousTimeout);

		Runtime.getRuntime().addShutdownHook(new AgentShutdownHookThread());

		// The gateway takes a stack trace at each container call: the JDK must have set up its
		// stack trace machinery (StackTraceElement$HashedModules fills a HashSet) before.
		new Throwable().getStackTrace();

		// The order matters: java.util is opened before any peeker reflects on it, and
		// PatchManager gets the instrumentation before it patches.
		openJavaUtilToAgent();
		PatchManager.setInstrumentation(instrumentation);
		patchJdkClasses();

		// Added only after the JDK classes are patched, so the subsystems it switches on find the
		// gateway in place.
		instrumentation.addTransformer(UserClassFileTransformer.getInstance());

		// Called for their side effect: the singletons are created here, on the premain thread,
		// before the main class runs.
		ElementClassStatsBroadcaster.getInstance();
		ThreadHierarchyChangeNotifier.getInstance();
		startHeapBroadcasterInAgentThreadGroup();
	}

	/**
	 * The reflection peekers read java.util's private fields: java.util must be open to the
	 * agent's module (the boot loader's unnamed module, the agent being on the boot class path).
	 * The patched classes' modules are made to read it as they are patched (PatchManager).
	 */
	private void openJavaUtilToAgent() {
		Set<Module> agentModuleOnly = Collections.singleton(CollectionSpyAgent.class.getModule());
		instrumentation.redefineModule(Object.class.getModule(), Collections.emptySet(), Collections.emptyMap(),
				Collections.singletonMap("java.util", agentModuleOnly), Collections.emptySet(), Collections.emptyMap());
	}

	/**
	 * Patches the JDK classes the configuration asks for; a class that can't be patched is
	 * reported and left as it is.
	 */
	private void patchJdkClasses() throws IOException {
		Set<ClassPatcher> jdkClassPatchers = JDKClassPatchers.getJdkClassPatchers();

		List<Class> classesToPatch = new ArrayList<>();
		for (ClassPatcher classPatcher : jdkClassPatchers) {
			classesToPatch.add(classPatcher.getClassToPatch());
		}
		JDKClassesCache.getInstance().ensureCacheContains(classesToPatch);

		PatchManager patchManager = PatchManager.getInstance();
		for (ClassPatcher classPatcher : jdkClassPatchers) {
			patchManager.instrumentClassUsing(classPatcher); // reports a class it can't patch
		}
	}

	/**
	 * The heap monitor's thread is made by the thread that first asks for it: it must be one
	 * of the agent's, whose container calls the gateway ignores.
	 */
	private void startHeapBroadcasterInAgentThreadGroup() {
		Thread starter = ThreadKit.fork(new Runnable() {
			public void run() {
				AgentHeapStateBroadcaster.getInstance();
			}
		}, "CS-HeapBroadcasterStarter", true, CollectionSpyThreadGroup.getInstance());

		try {
			// Waits so that the broadcaster exists before premain returns and the main class
			// starts.
			starter.join();
		} catch (InterruptedException interrupted) {
			// The interrupt flag is restored and the start goes on without waiting for the
			// starter.
			Thread.currentThread().interrupt();
		}
	}

	public AgentArguments getAgentArguments() {
		return agentArguments;
	}

	public String getMainClassName() {
		return agentArguments.getMainClassName();
	}

	/**
	 * @return whether the tool asked to pause: no commands are sent to it meanwhile.
	 */
	public boolean isPaused() {
		return paused;
	}

	/**
	 * Pauses or unpauses. While paused the agent sends nothing, so the watchdog that halts an
	 * agent without traffic is told to wait.
	 */
	public synchronized void togglePause() {
		// Synchronized so that the flag and the watchdog's paused state change together, even with
		// concurrent toggles.
		paused = !paused;
		AgentSuicideCommitter.getInstance().setAgentPaused(paused);
	}

	/**
	 * Switches the class-file transformer off, for good.
	 */
	public void stopInstrumentation() {
		// Disabled first, then removed; this class never adds the transformer back.
		UserClassFileTransformer.setEnabled(false);
		instrumentation.removeTransformer(UserClassFileTransformer.getInstance());
	}

	public static CollectionSpyAgent getInstance() {
		return instance;
	}
}
