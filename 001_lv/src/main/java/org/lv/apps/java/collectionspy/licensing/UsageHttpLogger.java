/*
 * Sends usage events to an HTTP endpoint from a background daemon thread that the constructor
 * starts. A call to log stores the event in shared fields and notifies the worker under the
 * instance's monitor. The worker waits on that same monitor. It then builds a UsageLogEntry from
 * the stored event, the licensee and the MAC addresses read once at construction, and issues a GET
 * request whose query is the entry's URL parameter.
 */
package org.lv.apps.java.collectionspy.licensing;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.List;

import org.lv.lego.hardware.networking.LANKit;
import org.lv.lego.hardware.networking.MACAddress;

/**
 * Asynchronous logger for logging usage information exclusively over HTTP.
 */
public final class UsageHttpLogger implements Runnable {
	
	//
	// Instance State
	//
	private final String licensee;
	private List<MACAddress> macAddresses;
	private UsageType usageType;
	private String extraInfo;
	/**
	 * Set by log and cleared by logAsynchronously. It separates a real request from a return of
	 * wait that no log call caused.
	 */
	private boolean logSignal;
	//
	// Static Configuration
	//
	private static final String THREAD_NAME = "AsyncLogger";
	

	//
	// Ctor
	//

	public UsageHttpLogger(String licensee) {
		this(licensee, Thread.currentThread().getThreadGroup());
	}
	
	public UsageHttpLogger(String licensee, ThreadGroup threadGroup) {
		this.licensee = licensee;
		try {
			macAddresses = LANKit.getMACAddresses();
		} catch (SocketException e) {
			e.printStackTrace();
		}
		Thread asyncThread = new Thread(threadGroup, this, THREAD_NAME);
		// As a daemon, the endless worker loop does not keep the JVM running once the other
		// threads end.
		asyncThread.setDaemon(true);
		asyncThread.start();
	}


	@Override
	public void run() {
		for(;;) {
			synchronized (this) {
				try { wait(); } catch(InterruptedException e) { }
				if (logSignal)
					logAsynchronously();
			}
		}
		
	}

	public synchronized void log(UsageType usageType) {
		log(usageType, "");
	}
	
	public synchronized void log(UsageType usageType, String extraInfo) {
		this.usageType = usageType;
		this.extraInfo = extraInfo;
		logSignal = true;
		notify();
	}
	
	private void logAsynchronously() {
		// Cleared first, while run still holds the monitor, so only a later log call sets it
		// again.
		logSignal = false;
		// create a log entry and url-encode it
		UsageLogEntry usageLogEntry = new UsageLogEntry(macAddresses, usageType, licensee, extraInfo);
		String query = usageLogEntry.toUrlParameter();
		
		URI serverLogUri = null;
		try {
			serverLogUri = new URI("http", null, "www.usage-log.example", 80, "/log", query, null);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		if (serverLogUri == null)
			return;
		
		URL serverLogUrl = null;
		try {
			serverLogUrl = serverLogUri.toURL();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		
		// A FileNotFoundException, which a not-found HTTP response produces, is ignored. Other I/O
		// errors are only printed to standard error.
		try {
			serverLogUrl.getContent();
		} catch (IOException e) {
			if (!(e instanceof FileNotFoundException)) {
				System.err.println(e);
			}
		}

	}
	
	public static void main(String[] args) {
		UsageHttpLogger usageHttpLogger = new UsageHttpLogger("Jane Roe, Example Works");
		usageHttpLogger.log(UsageType.START);
		usageHttpLogger.log(UsageType.START_PROFILING, "SwingSet2");
		usageHttpLogger.log(UsageType.STOP_PROFILING);
		usageHttpLogger.log(UsageType.STOP);
	}


}
