/*
 * Holds a signed angle as degrees, minutes and seconds, and the sign is carried by degrees alone.
 * The constructor passes each part through its setter, so a new object gets the same checks as a
 * later change. Minutes must lie in 0–59 and seconds in [0, 60), while degrees beyond ±359 are
 * only reported on standard output and are still stored. normalize turns the three parts into one
 * count of seconds, asString and toString format them, and the self-test methods run the
 * constructor and normalize through a SelfTestPrintStream.
 */
package org.lv.lego.math.trig;

import java.text.NumberFormat;

import org.lv.lego.java.util.ParamKit;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

/**
 * save a degree's minute second.
 */
public class DegMinSec implements Testable {

    /**
     * Signed; a negative value makes normalize subtract the minutes and seconds as well as the
     * degrees.
     */
    private short degrees;
    private byte minutes;
    private double seconds;

    public DegMinSec() {
        this((short) 0, (byte) 0, 0.0);
    }

    public DegMinSec(short degrees, byte minutes, double seconds) {
        setDegrees(degrees);
        setMinutes(minutes);
        setSeconds(seconds);
    }

    public void setDegrees(short degrees) {
        // A warning only: for example, 400 is printed and then kept, unlike bad minutes or
        // seconds, which are refused.
        if (Math.abs(degrees) >= 360) {
            System.out.println("DegMinSec with out-of-range degrees: " + degrees);
        }
        this.degrees = degrees;
    }

    public void setMinutes(byte minutes) {
        ParamKit.checkWithinRange(minutes, "minutes", 0, 59);
        this.minutes = minutes;
    }

    public void setSeconds(double seconds) {
        // Written as two negated tests, so NaN passes both and is stored. 60.0 itself is rejected,
        // because a full minute belongs in minutes.
        if (!(seconds < 0.0) && !(seconds >= 60.0)) {
            this.seconds = seconds;
            return;
        }
        throw new IllegalArgumentException("DegMinSec, Invalid seconds: " + seconds);
    }

    public short getDegrees() {
        return degrees;
    }

    public short getMinutes() {
        return minutes;
    }

    public double getSeconds() {
        return seconds;
    }

    /**
     * Returns the total seconds, with the sign taken from degrees. 57°46'50 gives 205200 + 2760 +
     * 50 = 208010, and -10°30'0 gives -36000 - 1800 = -37800. With zero degrees the result is
     * never negative.
     */
    public double normalize() {
        if (degrees < 0) {
            return degrees * 3600 - minutes * 60 - seconds;
        }
        return degrees * 3600 + minutes * 60 + seconds;
    }

    public String asString() {
        // Uses the default locale, so the decimal separator can vary. Seconds always show exactly
        // two decimals, so 50.0 becomes 50.00.
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(2);
        nf.setMinimumFractionDigits(2);

        return degrees + "\u00b0 " + minutes + "\' " + nf.format(seconds);
    }

    /**
     * the string includes a double quote.
     */
    public String toString() {
        // For example, DegMinSec[57° 46' 50.00"].
        return "DegMinSec[" + asString() + "\"]";
    }

    public void z_generateSelfTestReport(SelfTestPrintStream out, boolean interactiveTest) {

        // constructors
        Object[] argValues = {
                new Object[]{new Short((short) 0), new Byte((byte) 0),   new Double(0.0)},
                new Object[]{new Short((short) 57), new Byte((byte) 46),  new Double(50)},
                new Object[]{new Short((short) 190), new Byte((byte) 59), new Double(59+5/8.0)},
        };
        Class[] argTypes = {short.class, byte.class, double.class};
        // Each row of argValues matches argTypes, which is the three-argument constructor. The
        // last row uses 59 + 5/8 = 59.625 seconds.
        out.testConstructor(argTypes, argValues);

        Object[] testObjects = {
                new DegMinSec(),
                new DegMinSec((short) 57, (byte) 46, 0.0),
                new DegMinSec((short) 57, (byte) 46, 50.0),
                new DegMinSec((short) 57, (byte) 46, 59.0),
                new DegMinSec((short) 57, (byte) 47, 0.0),
                new DegMinSec((short) 57, (byte) 47, 50.0),
                new DegMinSec((short) 57, (byte) 59, 59.9),
                new DegMinSec((short) 58, (byte) 0, 0.0),
        };
        argTypes = new Class[]{String.class};
        // The objects step across minute and degree boundaries, so 57°59'59.9 (208799.9) and
        // 58°0'0 (208800) come out 0.1 apart.
        out.testInstanceMethod(testObjects, "normalize");
    }

    public static void main(String[] args) {
        DegMinSec c = new DegMinSec();
        c.z_generateSelfTestReport(new SelfTestPrintStream(DegMinSec.class), true);
    }
}
