package org.lv.lego.threads.heartbeat;

import java.util.ArrayList;
import java.util.List;

import org.lv.lego.time.TimeAndDateKit;

/**
 * Light monitor for a set of patients.  On a daemon thread, each heart is checked once per cycle for its heartbeat presence (or lack thereof), and each patient's statistics report is collected once per cycle.  The latest combined report is available through {@link #getPatientReport()}.
 */
public final class PatientMonitor implements Runnable {

  /**
   * Milliseconds slept before each cycle, so lastReport stays null until the first cycle has run,
   * about 2.25 seconds after start.
   */
  private static final long MONITORING_FREQUENCY = 2250;



  private final String monitorName;

  private final ThreadGroup threadGroupToJoin;
  private final List<Patient> patients;

  private String lastReport;



  public PatientMonitor(final String monitorName, final ThreadGroup threadGroupToJoin) {
    this.monitorName = monitorName;
    this.threadGroupToJoin = threadGroupToJoin;
    patients = new ArrayList<Patient>();
  }

  public void start() {
    Thread monitorThread = new Thread(threadGroupToJoin, this, monitorName);
    // Daemon, so this endless loop does not keep the JVM alive.
    monitorThread.setDaemon(true);
    monitorThread.start();
  }



  public void addPatient(final Patient p) {
      patients.add(p);
  }



  public void run() {

      // Reused for every cycle and emptied after each publish, so each report holds exactly one
      // cycle.
      final StringBuilder lastReportStringBuilder = new StringBuilder();

      while (true) {

          TimeAndDateKit.delay(MONITORING_FREQUENCY);

          for (final Patient patient : patients) {

              final String name = patient.getName();

              // ##############################################################

              final BeatingHeart heart = patient.getBeatingHeart();

              final boolean hasHeartBeat;

              // A patient without a heart is never asked for a heartbeat, and its line has no
              // status column.
              if (heart != null) {
                  hasHeartBeat = patient.hasHeartbeat();
              } else {
                  hasHeartBeat = false;
              }

              // ##############################################################

              final CanProduceCoreStatistics stats = patient.getCoreStatistics();

              final String report;
              // Missing statistics give an empty report column instead of failing the cycle.
              if (stats != null) {
                  report = stats.getReport();
              } else {
                  report = "";
              }

              // ##############################################################

              String string2;

              if (heart != null) {
                  // The name is left-aligned in 18 columns and the other values are right-aligned
                  // in at least 5, so longer values widen the line rather than being cut. For
                  // example, "[up]" becomes " [up]".
                  String format = " %-18s: %5s, %5s\n";
                  string2 = String.format(format, name, (hasHeartBeat? "[up]" : "!DOWN!"), report);
              }
              else {
                  string2 = String.format(" %-18s: %5s\n"
                                          , name
                                          , report
                  );
              }

              lastReportStringBuilder.append(string2);

          } // per monitored class.

          // Only the finished string is published under the lock, so getPatientReport never sees a
          // partly built cycle.
          synchronized (this) {
            // this critical section is held as short as possible.
            // All the patient checks are stored separately in a StringBuilder.
            this.lastReport = lastReportStringBuilder.toString();
          }

          // clear the string builder
          lastReportStringBuilder.setLength(0);

      } // main loop

  }

  public synchronized String getPatientReport() {
    return "Monitored by '" + this + "' :\n" + this.lastReport;
  }

  public String toString() {
    final StringBuffer sb = new StringBuffer();
    sb.append("PatientMonitor[").append(this.monitorName).append(']');
    return sb.toString();
  }

}
