/*
 * Runs a daemon thread that, every broadcastFrequency milliseconds, logs one report to the
 * "_HEALTH" channel. The report holds the free heap memory, its change since the previous tick and
 * the running min/max, followed by the report of each registered PatientMonitor. On tick 0 and
 * every 25th tick after it, a dump of all threads under the root thread group and the uptime are
 * logged as well. The constructor starts the thread itself, so callers only construct the object
 * and then add monitors with addPatientMonitor; monitors appear in reports from the next tick on.
 */
package org.lv.lego.apps.logging;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.lv.lego.apps.remotecontrol.Command;
import org.lv.lego.apps.remotecontrol.Controllable;
import org.lv.lego.apps.remotecontrol.RemoteControlPort;
import org.lv.lego.text.format.MemoryFormat;
import org.lv.lego.text.format.TimeFormat;
import org.lv.lego.threads.ThreadKit;
import org.lv.lego.threads.heartbeat.PatientMonitor;
import org.lv.lego.time.TimeAndDateKit;

public class HealthStatusBroadcaster
implements Runnable {

	public static final String HEALTH_CHANNEL_NAME = "_HEALTH";

	/**
	 * Default gap between reports: 2000 ms.
	 */
	private static final int DEFAULT_HEALTH_BROADCAST_FREQUENCY = 2 * 1000;

	/**
	 * A full thread dump is logged on ticks where tickCount is a multiple of this.
	 */
	private static final int EVERY_SO_OFTEN_DUMP_COMPLETE_THREADS_PICTURE_INFO = 25;

	private final int broadcastFrequency;

	private final LogChannel healthLog;

	private final Thread self;

	private final ThreadGroup rootThreadGroup;

	private final List<PatientMonitor> patientMonitors;
	
	public HealthStatusBroadcaster(String jvmName) {
		// Reports from a thread placed in the caller's own thread group.
		this(jvmName, DEFAULT_HEALTH_BROADCAST_FREQUENCY, Thread.currentThread().getThreadGroup());
	}

	public HealthStatusBroadcaster(String jvmName, int broadcastFrequency, ThreadGroup threadGroup) {
		this.broadcastFrequency = broadcastFrequency;

		patientMonitors = new ArrayList<PatientMonitor>();

		healthLog = LogChannel.getLogger(HEALTH_CHANNEL_NAME);
		rootThreadGroup = ThreadKit.getRootThreadGroup();

		// Created and started only after every field is assigned, because run reads
		// broadcastFrequency, healthLog, rootThreadGroup and patientMonitors; as a daemon it does
		// not keep the JVM alive.
		self = new Thread(threadGroup, this, jvmName);
		self.setDaemon(true);
		self.start();
	}

	public void run() {
		Runtime runtime = Runtime.getRuntime();
		MemoryFormat memoryFormat = new MemoryFormat();
		TimeFormat timeFormat = new TimeFormat();

		int tickCount = 0;

		// Min and max are seeded with the first sample, so the first report shows a delta of 0 and
		// min = max = that sample.
		long lastFreeRAM = runtime.freeMemory();
		long maxFreeRAM = lastFreeRAM;
		long minFreeRAM = lastFreeRAM;

		Date startDate = new Date();
		while (true) {
			long freeRAM = runtime.freeMemory();

			String memoryUsageReport =
				new StringBuilder()
					.append("[").append(tickCount).append("] Free RAM: ")
					.append(memoryFormat.format(freeRAM)).append(" (delta: ").append(memoryFormat.format(freeRAM - lastFreeRAM)).append(")")
					.append("\tmin/max: ").append(memoryFormat.format(minFreeRAM)).append("/").append(memoryFormat.format(maxFreeRAM))
					.append("\n")
				.toString();

			StringBuilder s = new StringBuilder(memoryUsageReport);
			for (PatientMonitor patientMonitor : patientMonitors) {
				String patientReport = patientMonitor.getPatientReport();
				s.append(patientReport);
			}
				
			String combinedHealthReport = s.toString();

			healthLog.log(combinedHealthReport);

			// Min/max are updated after the report is built, so the figures printed on a tick
			// cover only the earlier samples (plus the seed), not the current one.
			if (freeRAM > maxFreeRAM)
				maxFreeRAM = freeRAM;
			if (freeRAM < minFreeRAM)
				minFreeRAM = freeRAM;

			// True on tick 0, so the first thread dump comes right away, then on ticks 25, 50 and
			// so on.
			if (tickCount % EVERY_SO_OFTEN_DUMP_COMPLETE_THREADS_PICTURE_INFO == 0) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				PrintStream printStream = new PrintStream(baos);
				printStream.println("");
				ThreadKit.printThreadGroupInfo(rootThreadGroup, printStream);
				// Decodes with the platform default charset, the same one the PrintStream used to
				// encode.
				String completeThreadsInfo = new String(baos.toByteArray());
				healthLog.log(completeThreadsInfo);

				// Uptime counts from when run started, not from JVM start.
				long upTime = System.currentTimeMillis() - startDate.getTime();
				healthLog.log("Up for " + timeFormat.format(upTime));
			}

			lastFreeRAM = freeRAM;

			tickCount++;

			// The delay comes after the work, so the real period is broadcastFrequency plus the
			// time spent building and logging the report.
			TimeAndDateKit.delay(broadcastFrequency);
		}
	}

	public void addPatientMonitor(PatientMonitor patientMonitor) {
		patientMonitors.add(patientMonitor);
	}

	/**
	 * Demo: exposes a Controllable whose only log channel is the health channel through a
	 * RemoteControlPort, then starts a broadcaster that writes to that channel.
	 */
	public static void main(String[] args) {
		Controllable healthyControllable = new Controllable() {
			public void execute(Command command) {
				throw new UnsupportedOperationException();
			}
			public Command[] getCommands() {
				return new Command[0];
			}
			public String[] getLogChannelNames() {
				return new String[]{HealthStatusBroadcaster.HEALTH_CHANNEL_NAME};
			}
			public String getName() {
				return "irrelevant";
			}
		};

		new RemoteControlPort(healthyControllable, "Test HealthStatus controllable");
		new HealthStatusBroadcaster("Hello!");
	}

}
