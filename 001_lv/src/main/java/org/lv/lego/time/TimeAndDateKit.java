package org.lv.lego.time;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.logging.Logger;

import org.lv.lego.constants.DateConstants;
import org.lv.lego.java.util.ParamKit;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;
import org.lv.lego.text.StringKit;

/**+
 * Library for working with time and dates.
 */
public final class TimeAndDateKit implements Testable
	{
		private static final Logger LOG = Logger.getLogger( TimeAndDateKit.class.getName() );
		
		
		/**+
		 * Pause the current thread for the given milliseconds,
		 * but allow possible interruptions (will be reported).
		 */
		public static void delay(long millis)
			{
				// The sleep ends early on interruption, and the caller only learns of it through
				// the log.
				try { Thread.sleep(millis); } catch (InterruptedException ignored) { LOG.warning("sleep(" + millis + ") interrupted!"); }
			}
		
		/**+
		 * @return the current year, e.g. 2018
		 */
		public static int currentYear()
			{
				Calendar now = Calendar.getInstance();
				return now.get(Calendar.YEAR);
			}
		
		/**+
		 * @return the name of the current month, e.g. "January"
		 */
		public static String currentMonth()
			{
				Calendar now = Calendar.getInstance();
				int month = now.get(Calendar.MONTH); // 0-based index!
				return DateConstants.MONTH_NAMES.get(month);
			}
		
		/**+
		 * @return the current day number within the current month, e.g. 23
		 */
		public static int currentDay()
			{
				Calendar now = Calendar.getInstance();
				return now.get(Calendar.DAY_OF_MONTH);
			}
		
		/**+
		 * @return the current day name, e.g. "Friday"
		 */
		public static String currentDayName()
			{
				Calendar now = Calendar.getInstance();
				int day = now.get(Calendar.DAY_OF_WEEK);
				// Calendar's index starts with 1, but DateConstants.DAY_NAMES starts with 0
				return DateConstants.DAY_NAMES.get(day - 1);
			}
		
		/**+
		 * @return the current time based on the system clock, e.g. "10:10:42"
		 */
		public static String currentTime()
			{
				Calendar cal = Calendar.getInstance();
				// The epoch millis count from UTC midnight, so the zone and DST offsets are added
				// to get local wall-clock time; without them the result would be UTC.
				long now = cal.getTimeInMillis() + cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
				return toHoursMinutesSecondsString(now);
			}
		
		/** Same as toHoursMinutesSecondsMillis(long). */
		public static int[] toHoursMinutesSeconds(long time)
			{
				return toHoursMinutesSecondsMillis(time);
			}
		
		/**+
		 * Return the time in the format: [hours, minutes, seconds, millis].
		 * 
		 * @throws ParamCheckException if {@code time} is negative
		 */
		public static int[] toHoursMinutesSecondsMillis(long time)
			{
				ParamKit.checkPositive(time, "time");
				
				// E.g. 3661548 would become [1, 1, 1, 548]
				int millis = (int) (time % 1000);
				// Example: 98044266659 gives 98044266 seconds, 1634071 minutes and 27234 hours,
				// which reduce to [18, 31, 6, 659].
				int seconds =   (int) (time / 1000);
				int minutes = seconds / 60;
				int hours   = minutes / 60;
				
				// Reduce only after all divisions, because minutes and hours are derived from the
				// unreduced totals. Whole days are dropped, so 24 hours gives [0, 0, 0, 0].
				hours %= 24;// a day has no more than 24 hours
				minutes %= 60;// an hour has no more than 60 minutes
				seconds %= 60;// a minute has no more than 60 seconds
				
				return new int[]{hours, minutes, seconds, millis};
			}
		
		/**+
		 * @throws ParamCheckException if {@code time} is negative
		 * @return the time in the format "HH:MM:SS"
		 */
		public static String toHoursMinutesSecondsString(long time)
			{
				ParamKit.checkPositive(time, "time");
				
				// Only the first three fields are used here; millis are dropped, not rounded.
				int[] hms = toHoursMinutesSeconds(time);
				
				StringBuilder hmsString = new StringBuilder();
				hmsString.append( StringKit.inMinimumOfNDigits(hms[0], 2) );
				hmsString.append(':');
				hmsString.append( StringKit.inMinimumOfNDigits(hms[1], 2) );
				hmsString.append(':');
				hmsString.append( StringKit.inMinimumOfNDigits(hms[2], 2) );
				
				return hmsString.toString();
			}
		
		/**+
		 * @throws ParamCheckException if {@code time} is negative
		 * @return the time in the format "HH:MM:SS,mmm"
		 */
		public static String toHMSAndMillisString(long time)
			{
				ParamKit.checkPositive(time, "time");
				
				int[] hms = toHoursMinutesSeconds(time);
				
				StringBuilder hmsString = new StringBuilder();
				hmsString.append( StringKit.inMinimumOfNDigits(hms[0], 2) );
				hmsString.append(':');
				hmsString.append( StringKit.inMinimumOfNDigits(hms[1], 2) );
				hmsString.append(':');
				hmsString.append( StringKit.inMinimumOfNDigits(hms[2], 2) );
				hmsString.append(',');
				// Millis are padded to three digits, e.g. 5 becomes "005".
				hmsString.append( StringKit.inMinimumOfNDigits(hms[3], 3) );
				
				return hmsString.toString();
			}
		
		/**+
		 * Return a {@link Date} in relation to the current time,
		 * counting {@code 'amount'} units of {@code 'field'},
		 * where the unit of 'field' is defined by one of the
		 * constants of {@link Calendar}, e.g. Calendar.MINUTE,
		 * Calendar.DAY_OF_MONTH etc.
		 * <br>
		 * Example: to get a Date which is 3 weeks from now, you
		 * can call {@code dateRelativeToNow(Calendar.DAY_OF_MONTH, 21)}.
		 * <br>
		 * Each call counts from the current time of that call.
		 */
		public static Date dateRelativeToNow(int field, int amount)
			{
				Calendar date = new GregorianCalendar();
				// A negative amount moves back in time, and overflow carries into larger fields,
				// e.g. adding 21 to DAY_OF_MONTH can change the month.
				date.add(field, amount);
				return date.getTime();
			}
		
		/**+
		 * Return how long it will take until {@code futureDate}.
		 * 
		 * @throws ParamCheckException if {@code futureDate} is {@code null}
		 * @return a long value as milliseconds
		 */
		public static long millisToDate(Date futureDate)
			{
				ParamKit.checkNonNull(futureDate, "futureDate");
				
				long now = System.currentTimeMillis();
				
				// This is negative if futureDate is already in the past.
				return futureDate.getTime() - now;
			}
		
		public void z_generateSelfTestReport(SelfTestPrintStream out, boolean interactiveTest)
			{
				out.println(currentMonth() + " " + currentYear());
				
				// The values cover a negative input, zero, each unit boundary, just under and
				// exactly one day, and a span of many days.
				Object[] testArgs = {
						                new Long(-100),
						                new Long(0),
						                new Long(10),
						                new Long(1000),
						                new Long(60000),
						                new Long(3600000),
						                new Long(23 * 60 * 60 * 1000),
						                new Long(24 * 60 * 60 * 1000),
						                new Long(98044266659L)
						            };
				
				// Long.TYPE is used so the methods are matched by their primitive long parameter.
				Class[] argumentTypes = { Long.TYPE };
				
				out.testStaticMethod("toHoursMinutesSeconds",       argumentTypes, testArgs);
				out.testStaticMethod("toHoursMinutesSecondsString", argumentTypes, testArgs);
			}
		
		public static void main(String[] args)
			{
				new TimeAndDateKit().z_generateSelfTestReport(new SelfTestPrintStream(TimeAndDateKit.class), true);
			}
	}
