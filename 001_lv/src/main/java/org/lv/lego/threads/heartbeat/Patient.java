package org.lv.lego.threads.heartbeat;

/**
 * One entry watched by a {@link PatientMonitor}: a name, and optionally a heart
 * (checked for a beat within the given timeout) and a source of statistics.
 */
public final class Patient {

  private final String name;
  private final BeatingHeart beatingHeart;
  private final CanProduceCoreStatistics coreStatistics;
  /**
   * Used only with a heart. It is 0 when the patient is built from statistics alone.
   */
  private final long heartbeatTimeout;



  public Patient(final String name, final BeatingHeart beatingHeart, final long heartbeatTimeout) {
    this(name, beatingHeart, null, heartbeatTimeout);
  }

  public Patient(final String name, final CanProduceCoreStatistics coreStatistics) {
    this(name, null, coreStatistics, 0);
  }

  /**
   * The heart and the statistics may each be null. No argument is checked.
   */
  public Patient(final String name, final BeatingHeart beatingHeart,
                 final CanProduceCoreStatistics coreStatistics, final long heartbeatTimeout) {
    this.name = name;
    this.beatingHeart = beatingHeart;
    this.coreStatistics = coreStatistics;
    this.heartbeatTimeout = heartbeatTimeout;
  }



  public String getName() {
    return name;
  }

  public BeatingHeart getBeatingHeart() {
    return beatingHeart;
  }

  public CanProduceCoreStatistics getCoreStatistics() {
    return coreStatistics;
  }

  /**
   * Answers 'true' if the heart beat within this patient's timeout.
   */
  public boolean hasHeartbeat() {
    // No heart counts as no heartbeat, so a statistics-only patient always answers false.
    return beatingHeart != null && beatingHeart.hasHeartbeatWithin(heartbeatTimeout);
  }

}
