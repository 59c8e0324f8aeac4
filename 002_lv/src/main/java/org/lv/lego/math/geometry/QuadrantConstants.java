package org.lv.lego.math.geometry;

/** Standard symbolic constants representing quadrant directions:
 *  NW (NorthWest), NE (NorthEast),
 *  SW (SouthWest), SE (SouthEast).
 */
public interface QuadrantConstants {
    /**
     * These values index QPPTree's four-entry quadrants array, so they must stay distinct and
     * within 0..3.
     */
    static final int NW = 0, NE = 1,  SW = 2, SE = 3;
    // directions are indexed:
    // 0 1
    // 2 3
}
