package org.lv.lego.gui.swing.components.textfields;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JTextField;
import javax.swing.Timer;

/**
 * A text field that can show a spinning "busy" mark at its right end while some work on its
 * contents (e.g. a validation in a background thread) runs. Start and stop may be called from any thread;
 * the mark shows while at least one start has no stop yet.
 */
public class BusyTextField extends JTextField {

    private static final int FRAME_DELAY = 100; // ms
    private static final int ARC_STEP = 30; // degrees per frame
    private static final int ARC_LENGTH = 270; // degrees
    private static final int MARK_MARGIN = 3; // pixels

    /**
     * Counts nested starts, and is atomic since start and stop may come from any thread.
     */
    private final AtomicInteger busyCount = new AtomicInteger();
    private final Timer animationTimer;
    private int arcStart;

    public BusyTextField(int columns) {
        super(columns);
        animationTimer = new Timer(FRAME_DELAY, new ActionListener() {
            public void actionPerformed(ActionEvent ignored) {
                // 30 degrees per 100 ms frame makes 12 frames, 1.2 s, per turn. The timer fires on
                // the event dispatch thread, so arcStart changes only there.
                arcStart = (arcStart + ARC_STEP) % 360;
                repaint();
            }
        });
    }

    public void startAnimation() {
        // Only the first outstanding start starts the timer.
        if (busyCount.incrementAndGet() == 1) {
            animationTimer.start();
        }
    }

    public void stopAnimation() {
        // Clamps surplus stops at 0, so a later start still starts the timer. The repaint clears
        // the mark.
        if (busyCount.decrementAndGet() <= 0) {
            busyCount.set(0);
            animationTimer.stop();
            repaint();
        }
    }

    @Override
    protected void paintComponent(Graphics g) {
        // Text first, then the mark on top of it.
        super.paintComponent(g);
        if (busyCount.get() > 0) {
            // A square mark inside the margins. A height of 20 gives size 12, at x = width - 16.
            int size = getHeight() - 2 * MARK_MARGIN - 2;
            int x = getWidth() - size - MARK_MARGIN - 1;
            // Drawn on a copy so the hint and color don't leak into later painting.
            Graphics2D g2d = (Graphics2D) g.create();
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.setColor(Color.GRAY);
            // Java angles run counterclockwise, so a negated, growing start makes the arc turn
            // clockwise.
            g2d.drawArc(x, MARK_MARGIN + 1, size, size, -arcStart, ARC_LENGTH);
            g2d.dispose();
        }
    }
}
