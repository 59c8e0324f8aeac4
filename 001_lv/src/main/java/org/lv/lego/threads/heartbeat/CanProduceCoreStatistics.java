package org.lv.lego.threads.heartbeat;

/**
 * Something that can report statistics about itself.
 *
 */
public interface CanProduceCoreStatistics {

    /**
     * Generates a printable report on the statistics.
     */
    public String getReport();

}
