package org.lv.lego.debug;

import java.awt.Dimension;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;

import org.lv.lego.adt.generic.maps.ObjectCounter;
import org.lv.lego.apps.AppKit;
import org.lv.lego.gui.swing.util.SwingDialogKit;
import org.lv.lego.gui.util.GUIKit;
import org.lv.lego.streams.ui.console.ConsolePrintStream;

/**
 * Supports output debugging.
 *
 * Debugging output of a particular unit or module can be turned on or off.
 * You can also run in "step" mode, which waits for the return key after each
 * logged message.
 * Unit identifiers are made unique by appending a sequential suffix number
 * for each identifier.
 *
 * Debugging output is sent to a log window.
 */
@Deprecated
public class DebugSupport {

    /**
     * The screen is divided into a 3 by 4 grid of log window cells.
     */
    private static final int
            WINDOWS_PER_ROW = 3,
            WINDOWS_PER_COLUMN = 4;
    private static int LOG_WINDOW_DX;
    private static int LOG_WINDOW_DY;
    private static Dimension LOG_WINDOW_SIZE;

    static {
        // This runs when the class loads, so loading DebugSupport queries the screen size through
        // GUIKit.
        initLogWindowManagement();
    }


    /**
     * A class whose instance we reference.
     */
    private Object target;

    /**
     * A mode flag for when debugging support is on or off.
     */
    private boolean debugging;

    /**
     * A mode flag for stepping.
     */
    private boolean stepping;

    /**
     * A mode flag for beeping on every logging output.
     */
    private boolean beepOnLog;

    /**
     * A name identifying something we're debugging, be it a class, a unit of an
     * application, or a certain feature (such as 'Layout', etc).
     */
    private String unitIdentifier;

    /**
     * The log window from which all logging output is sent.
     */
    private ConsolePrintStream logWindow;

    /** Whether line ends take two characters (on Windows). */
    private static boolean pcEOL = (File.separatorChar == '\\') ? true : false;

    /**
     * For automatic numbering of log windows, we count
     * each distinct unit identifier.
     */
    private static ObjectCounter
        identifierCounters = new ObjectCounter<String>();



    // Placeholders for log window manager's current position.
    private static int nextLogWindowX, nextLogWindowY;


    // Prepare log window management.
    private static void initLogWindowManagement() {

        // Initialize console window position.
        nextLogWindowX = 0;
        nextLogWindowY = 0;

        // Determine proper size of new log windows.
        Dimension screenDims = GUIKit.getScreenSize();
        int screenWidth = screenDims.width;
        int screenHeight = screenDims.height;
        // Integer division gives the cell size: a 1920x1080 screen gives 640x270 windows.
        LOG_WINDOW_DX = screenWidth / WINDOWS_PER_ROW;
        LOG_WINDOW_DY = screenHeight / WINDOWS_PER_COLUMN;
        LOG_WINDOW_SIZE = new Dimension(LOG_WINDOW_DX, LOG_WINDOW_DY);
    }



    /**
     * Create a default instance.
     */
    public DebugSupport() {
        // The placeholder id is non-null, so it also receives a numeric suffix and is counted.
        this(null, "ERROR - DebugSupport with no class/unit/module identifier");
    }

    /**
     * Create an instance for a class/unit/module.
     */
    public DebugSupport(Object tgt, String id) {
        this(tgt, id, false); // debugging defaults to off
    }

    /**
     * Create an instance for a class/unit/module and optionally
     * turn debugging on.
     */
    public DebugSupport(Object tgt, String id, boolean onOff) {
        target = tgt;

        debugging = onOff;

        // Keep track of how many logs we have had for each unit/module identifier,
        // so each logging destination has a unique sequential identifier.
        if (id != null) { int count = identifierCounters.count(id);
        StringBuffer sb =  new StringBuffer(id);
        sb.append("-");
        sb.append(count);
        id = sb.toString();
        }
        unitIdentifier = id;

        stepping = false;
        beepOnLog = false;

        // With no log window, output goes to System.out.
        logWindow = null;
    }


    /**
     * Set the target object for which later logging is done.
     */
    public void setTarget(Object tgt) {
        target = tgt;
    }

    /**
     * Turn debugging on or off.
     *
     * @param onOff true means turn debugging on.
     */
    public void setDebugging(boolean onOff) {

        // Setting the current value again changes nothing.
        if (onOff == debugging) return;

        debugging = onOff;
    }

    /**
     * Is ths instance presently debugging?
     */
    public boolean getDebugging() {
        return (debugging);
    }


    /**
     * Turn stepping on or off.
     *
     * Turning stepping on implicitly turns on debugging
     * (since if you are step debugging you must be debugging...)
     * but turning it off leaves debugging on
     * (since you might want to actually go through the new
     * code to make sure it all works).
     *
     * @param onOff true means turn step debugging on.
     */
    public void setStepping(boolean onOff) {
        stepping = onOff;
        // Turning stepping on forces debugging on. Turning it off leaves debugging as it is.
        if (stepping) setDebugging(true);
    }

    /**
     * Log a message by printing it if a specified condition is true.
     */
    public void logIf(boolean condition, String msg) {
        if (condition) log(msg);
    }

    /**
     * Log a message by printing it.
     */
    private void log(String msg) {

        // The beep comes before the debugging check, so it sounds even while debugging is off.
        if (beepOnLog) {
            AppKit.beep();
        }

        if (!debugging) {
            // DebugSupport not turned on, so don't print.
            return;
        }

        if (logWindow != null) logWindow.print(msg); else System.out.print(msg);
        // The prompt always goes to System.out, even when a log window is set, and the read blocks
        // the calling thread until input arrives.
        if (stepping) {
            try {
                System.out.print("<STEPPING> hit return to step to next control point.");
                System.out.flush();
                System.in.read();
                // Consume the second char for the end of line, since that takes two chars
                // on Windows but we've only consumed one char by this time.
                if (pcEOL) System.in.read();
            } catch (IOException ioe) {
                System.err.print(ioe);
            }
        }
    }

    /**
     * Convenience method to concisely log an object's toString().
     */
    public void print(Object obj) { log(obj.toString()); }

    /**
     * Convenience method to concisely log a newline alone.
     */
    public void println() { log("\n"); }

    /**
     * Convenience method to concisely log an object's toString()
     * (or "&lt;null&gt;" if null), followed by a newline.
     */
    public void println(Object obj) {

        if (obj != null) {
            log(obj.toString() + "\n");
        } else {
            log("<null>" + "\n");
        }
    }


    /**
     * Show the current stack trace in an error dialog.
     * This is used for causing the DebugSupport mechanism to help you
     * find out how you got to an unanticipated failure case.
     *
     * @param descr is a description added to the stack trace.
     */
    private static void dumpAndTerminate(String descr) {
        String traceString;
        // This shows the trace in an error dialog and returns; nothing here ends the program.
        traceString = getTraceAsString();
        SwingDialogKit.error(
            descr + "\n\nHere is the program's stack trace:\n" + traceString);
    }

    /**
     * Determine current stack trace.
     *
     * @return the stack trace as a String.
     */
    private static String getTraceAsString() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(baos, true);
        // The exception is only created to capture the stack and is never thrown. The trace's top
        // frame is this method.
        new IllegalArgumentException().printStackTrace(ps);
        // Bytes are decoded with the platform default charset.
        return (baos.toString());
    }


}
