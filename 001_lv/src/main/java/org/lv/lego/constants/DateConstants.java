/*
 * Month and day names in English, as unmodifiable lists, indexed the way java.util.Calendar
 * numbers them.
 */
package org.lv.lego.constants;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Both lists are wrapped as unmodifiable, so calling set or add on them throws.
 */
public class DateConstants {

	/** January first (index 0 = Calendar.JANUARY). */
	public static final List<String> MONTH_NAMES = Collections.unmodifiableList(Arrays.asList(
		"January", "February", "March", "April", "May", "June",
		"July", "August", "September", "October", "November", "December"));

	/** Sunday first (index 0 = Calendar.SUNDAY - 1). */
	public static final List<String> DAY_NAMES = Collections.unmodifiableList(Arrays.asList(
		"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"));

} // end class
