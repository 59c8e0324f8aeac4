package org.lv.apps.java.collectionspy.ui.audit;

/** Represents a single helper API method call.
  * 
  */
public final class ContainerAuditEvent
{
    // Properties
    // ==========
    
    /** Event timestamp. */
    private final long timestamp; 
    
    /** The event represents the call of this API method on the associated collection. */
    private final String callDetails;
    
    /** Name of the thread that made the call. */
    private final String callingThreadName;

    // Constructors
    // ============

    public ContainerAuditEvent(
        long timestamp,
        String callDetails,
        String callingThreadName)
    {
        // All fields are final and set only here, so an event never changes after construction. No
        // value is checked, so nulls are kept as given.
        this.timestamp = timestamp;
        this.callDetails = callDetails;
        this.callingThreadName = callingThreadName;
    }

    // Queries
    // =======

    public String getCallDetails()
    {
        return callDetails;
    }

    public String getCallingThreadName()
    {
        return callingThreadName;
    }

    /**
     * Returned exactly as supplied to the constructor; no unit conversion happens here.
     */
    public long getTimestamp()
    {
        return timestamp;
    }
}
