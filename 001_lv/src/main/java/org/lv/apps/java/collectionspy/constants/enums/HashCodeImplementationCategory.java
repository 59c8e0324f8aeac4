/*
 * Ranks hashCode implementations from GOOD to FATALLY_FLAWED, plus two not-analysed states.
 */
package org.lv.apps.java.collectionspy.constants.enums;

public enum HashCodeImplementationCategory {

    GOOD,
    IMPERFECT,
    PROBLEMATIC,
    FATALLY_FLAWED,
    NOT_ANALYSED,
    NOT_YET_ANALYSED,

}
