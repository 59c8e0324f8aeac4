/*
 * Maps a calendar date to one of four seasons using only its month and day of month, ignoring the
 * year. Each of the four boundary months switches to the next season on a fixed day, so the result
 * is a plain lookup.
 */
package org.lv.lego.constants.enums;

import java.util.Calendar;

/**
 * Seasons, switching on fixed days near the equinoxes and solstices.
 */
public enum Season {
    WINTER, SPRING, SUMMER, AUTUMN;

    /**
     * Boundary days are inclusive: 21 June gives SUMMER, while 20 June stays SPRING.
     */
    public static Season whichSeasonIs(Calendar someDate) {
        Season season = Season.WINTER;

        // Calendar.MONTH is zero-based, so it is matched only against the named month constants
        // and never against literal numbers.
        int month = someDate.get(Calendar.MONTH);
        int day = someDate.get(Calendar.DAY_OF_MONTH);
        switch (month) {

            case Calendar.JANUARY:
            case Calendar.FEBRUARY:
                season = Season.WINTER;
                break;

            case Calendar.MARCH:
                season = Season.WINTER;
                if (day >= 23) {
                    season = Season.SPRING;
                }
                break;


            case Calendar.APRIL:
            case Calendar.MAY:
                season = Season.SPRING;
                break;

            case Calendar.JUNE:
                season = Season.SPRING;
                if (day >= 21) {
                    season = Season.SUMMER;
                }
                break;

            case Calendar.JULY:
            case Calendar.AUGUST:
                season = Season.SUMMER;
                break;

            case Calendar.SEPTEMBER:
                season = Season.SUMMER;
                if (day >= 23) {
                    season = Season.AUTUMN;
                }
                break;

            case Calendar.OCTOBER:
            case Calendar.NOVEMBER:
                season = Season.AUTUMN;
                break;

            case Calendar.DECEMBER:
                season = Season.AUTUMN;
                if (day >= 22) {
                    season = Season.WINTER;
                }
                break;


            // Any other month index, which a calendar with more than twelve months could return,
            // is rejected rather than mapped.
            default:
                throw new IllegalArgumentException("Impossible month index: " + month);
        }

        return season;
    }


}
