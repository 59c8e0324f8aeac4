package org.lv.lego.debug;

import java.util.Calendar;

import org.lv.lego.java.util.JavaKit;
import org.lv.lego.time.TimeAndDateKit;

/**
 * Minimal logger printing a timestamp, the thread name, the calling class
 * and method, and the message to standard output.
 */
public final class SimpleLog {

    public static void log(Object message) {

        // Skip this wrapper's frame as well, so the caller of log(Object) is reported.
        log(message, 2);
    }


    /**
     * Index 0 is this method. Index 1 is its direct caller, or log(Object) when called through
     * that wrapper. A value past the stack depth throws ArrayIndexOutOfBoundsException.
     */
    public static void log(Object message, int callersToSkip) {
        Throwable throwable = new Throwable();
        StackTraceElement stackTrace[] = throwable.getStackTrace();

        StackTraceElement callerElement = stackTrace[callersToSkip];

        String logEntryFormat = "%s [%s] %s.%s(): %s";

        Calendar cal = Calendar.getInstance();
        // Adds the zone and DST offsets to the epoch millis so the value carries the local
        // wall-clock time.
        long now = cal.getTimeInMillis() + cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
        String threadName = Thread.currentThread().getName();
        String method = callerElement.getMethodName();
        String currentClass = callerElement.getClassName();
        // Only the short class name is printed, and the method name comes from the same stack
        // frame.
        String declaringClass = JavaKit.shortClassName(currentClass);
        String timestamp = TimeAndDateKit.toHMSAndMillisString(now);

        String logEntry =
            String.format(logEntryFormat, timestamp, threadName, declaringClass, method,
                    message);

        System.out.println(logEntry);
    }


    public static void main(String[] args) {
        SimpleLog.log("hello");
    }
}
