/*
 * A small clock component that shows either the wall-clock time or the time elapsed since a base
 * instant, in HH:mm or HH:mm:ss. A daemon thread, started by start(), wakes every second, flips a
 * colon-blink flag and repaints unless frozen. paintComponent computes the time fresh on each
 * paint from the current mode and baseTime. toggleFreeze() pauses those periodic repaints, and
 * unfreezing restarts the elapsed count from zero.
 */
package org.lv.lego.gui.swing.components.active;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JComponent;
import javax.swing.JFrame;

import org.lv.lego.constants.enums.RelativeOrAbsolute;
import org.lv.lego.gui.util.GUIKit;
import org.lv.lego.threads.AtomicKit;
import org.lv.lego.threads.ThreadKit;
import org.lv.lego.time.TimeAndDateKit;

public class TimeDisplay extends JComponent
        implements Runnable
{
    private static final int PREFERRED_HEIGHT=20;
    private static final int PREFERRED_WIDTH=40;
    private static final Dimension PREFERRED_SIZE=new Dimension(PREFERRED_WIDTH, PREFERRED_HEIGHT);
    public static enum LongOrShortFormat
    {
        HHMM,
        HHMMSS
    }
    private static final int PREFERRED_WIDTH_HMS=60;
    private static final Dimension PREFERRED_SIZE_HMS=new Dimension(PREFERRED_WIDTH_HMS, PREFERRED_HEIGHT);
    private static final String SIMPLE_DATE_FORMAT_STRING="HH:mm";
    private static final String SIMPLE_DATE_FORMAT_STRING_HMS="HH:mm:ss";
    /**
     * Created in the constructor but only started by start(). As a java.lang.Thread, it cannot be
     * started a second time.
     */
    private final Thread updateKicker;
    /**
     * Start instant in milliseconds for relative mode. It is set by reset() and ignored in
     * absolute mode.
     */
    private long baseTime;
    private DateFormat timeFormat;
    /**
     * Blink state flipped by the update thread each second. It only affects HHMM output.
     */
    private boolean showColon;
    private final LongOrShortFormat format;
    private RelativeOrAbsolute relativeOrAbsolute;
    private AtomicBoolean freeze;

    public TimeDisplay()
    {
        this(LongOrShortFormat.HHMM);
    }

    @Deprecated
    public TimeDisplay(LongOrShortFormat format)
    {
        this(format, ThreadKit.getOrgLvThreadGroup());
    }

    /**
     * The format choice fixes both the preferred size (40 or 60 px wide, 20 high) and the pattern.
     * Any value other than HHMM gets the seconds layout.
     */
    public TimeDisplay(LongOrShortFormat format, ThreadGroup threadGroup)
    {
        this.format=format;
        relativeOrAbsolute=RelativeOrAbsolute.ABSOLUTE;
        if (format==LongOrShortFormat.HHMM)
        {
            setMinimumSize(PREFERRED_SIZE);
            setPreferredSize(PREFERRED_SIZE);
            timeFormat=new SimpleDateFormat(SIMPLE_DATE_FORMAT_STRING);
        }
        else
        {
            setMinimumSize(PREFERRED_SIZE_HMS);
            setPreferredSize(PREFERRED_SIZE_HMS);
            timeFormat=new SimpleDateFormat(SIMPLE_DATE_FORMAT_STRING_HMS);
        }
        freeze=new AtomicBoolean();
        reset();
        updateKicker=new Thread(threadGroup, this, "TimeDisplay");
        // Daemon, so the endless update loop does not keep the JVM alive after the frames close.
        updateKicker.setDaemon(true);
    }

    public void setRelativeOrAbsoluteTime(RelativeOrAbsolute relativeOrAbsolute)
    {
        this.relativeOrAbsolute=relativeOrAbsolute;
    }

    /**
     * reset timer to zero
     */
    public void reset()
    {
        baseTime=System.currentTimeMillis();
    }

    public void start()
    {
        updateKicker.start();
    }

    /**
     * On unfreeze, baseTime is reset, so a relative display resumes from 00:00 rather than jumping
     * ahead by the frozen period.
     */
    public void toggleFreeze()
    {
        AtomicKit.toggle(freeze);
        if (!freeze.get())
        {
            reset();
        }
    }

    /**
     * Paints once immediately, then ticks every 1000 ms forever. While frozen, the colon flag
     * still flips, but no repaint is requested.
     */
    public void run()
    {
        repaint();
        while (true)
        {
            TimeAndDateKit.delay(1000L);
            showColon=!showColon;
            if (freeze.get())
            {
                continue;
            }
            repaint();
        }
    }

    protected void paintComponent(Graphics g)
    {
        Date date;
        if (relativeOrAbsolute==RelativeOrAbsolute.ABSOLUTE)
        {
            date=new Date();
        }
        else
        {
            long now=System.currentTimeMillis();
            // Treats the elapsed milliseconds as an epoch instant. For example, 90,500 ms elapsed
            // formats as 00:01:30 under HH:mm:ss with UTC.
            date=new Date(now-baseTime);
        }
        DateFormat dateFormat=timeFormat;
        // show elapsed time without a time zone offset in relative mode
        if (relativeOrAbsolute==RelativeOrAbsolute.RELATIVE)
        {
            // Clones so that the shared timeFormat keeps the default zone for absolute mode.
            // Without UTC, the local offset would be added to the elapsed time.
            dateFormat=(DateFormat)timeFormat.clone();
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        String formattedTimeString=dateFormat.format(date);
        StringBuilder sb=new StringBuilder(formattedTimeString);
        if (!showColon&&format==LongOrShortFormat.HHMM)
        {
            // Index 2 is the colon in "HH:mm", so "14:05" blinks to "14 05" on alternate seconds.
            sb.setCharAt(2, ' ');
        }
        String flashingTime = sb.toString();
        int x = 2;
        // Baseline 15 keeps the text inside the 20-pixel preferred height.
        int y = 15;
        g.drawString(flashingTime,x,y);
    }

    /**
     * Demo showing a blinking HH:mm clock, a wall-clock HH:mm:ss, and a relative HH:mm:ss counter.
     */
    public static void main(final String[] unused)
    {
        JFrame frame = new JFrame("TimeDisplay");
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        Container contentPane = frame.getContentPane();
        contentPane.setLayout(new GridLayout(5, 1));
        TimeDisplay timeDisplay = new TimeDisplay();
        contentPane.add(timeDisplay);
        timeDisplay.start();

        timeDisplay = new TimeDisplay(LongOrShortFormat.HHMMSS);
        contentPane.add(timeDisplay);
        timeDisplay.start();

        timeDisplay = new TimeDisplay(LongOrShortFormat.HHMMSS);
        timeDisplay.setRelativeOrAbsoluteTime(RelativeOrAbsolute.RELATIVE);
        contentPane.add(timeDisplay);
        timeDisplay.start();

        frame.pack();
        GUIKit.centerOnDesktop(frame);
        frame.setVisible(true);
    }
}
