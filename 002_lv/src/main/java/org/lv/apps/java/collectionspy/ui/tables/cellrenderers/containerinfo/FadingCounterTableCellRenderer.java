/*
 * Shows an integer counter whose background fades from a given color to white after the counter
 * changes. For each counterIndex, ContainerInfo supplies the time the fade started. calcFadeIndex
 * turns the elapsed time and the configured fade duration into an index into a gradient that the
 * constructor builds once. Zero counts are drawn in a reduced-visibility foreground color.
 */
package org.lv.apps.java.collectionspy.ui.tables.cellrenderers.containerinfo;

import java.awt.Color;
import java.text.NumberFormat;

import javax.swing.JTable;

import org.lv.apps.java.collectionspy.config.CollectionSpyConfiguration;
import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyPaints;
import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.lego.graphics.ColorKit;

public final class FadingCounterTableCellRenderer extends ContainerInfoTableCellRenderer
{
    /**
     * This gradient runs from the fade color to white in 100 steps, and calcFadeIndex picks the
     * step to show.
     */
    private final Color[] fadeGradientColors;
    /**
     * This index selects which of ContainerInfo's fade start times this column reads.
     */
    private final int counterIndex;
    private final NumberFormat numberFormat = NumberFormat.getIntegerInstance();


    public FadingCounterTableCellRenderer(Color fadeColor, int counterIndex) {
        this.counterIndex = counterIndex;
        // A too-bright color only produces a warning on standard error, and construction continues
        // either way.
        checkFadeColorIsNotTooBright(fadeColor);
        this.fadeGradientColors = ColorKit.makeGradient(fadeColor, Color.WHITE, 100);
        setHorizontalAlignment(RIGHT);
    }


    private void checkFadeColorIsNotTooBright(Color fadeColor) {
        float brightness = ColorKit.brightness(fadeColor);

        if (brightness > 0.80) {
            // Counting from getStackTrace itself at index 0, index 4 lies above this method, the
            // constructor and the constructor's caller.
            StackTraceElement colorDeclaringStackTraceElement =
                    Thread.currentThread().getStackTrace()[4];
            System.err.println("Starting fade Color is bright: " + fadeColor + " for " +
                    colorDeclaringStackTraceElement);
        }
    }


    protected void configureRenderer(ContainerInfo containerInfo, JTable table,
            Object value, boolean isSelected, boolean hasFocus,
            int rowModelIndex, int columnModelIndex) {

        // Set the whole number
        final Number number = (Number) value;
        // The value must be a Number, and it is truncated to int before formatting.
        final int intValue = number.intValue();
        final String intAsString = numberFormat.format(intValue);
        setText(intAsString);

        // Set the color for showing recently-changed values
        if (!isSelected) {
            // A start time of 0 means no fade has been recorded, so the cell stays white. Selected
            // cells skip this block and keep the selection background.
            long fadeStartTime = containerInfo.getColorFadeStartTime(counterIndex);
            if (fadeStartTime != 0) {
                int fadeIndex = calcFadeIndex(fadeStartTime);
                if (fadeIndex != -1) {
                    setBackground(fadeGradientColors[fadeIndex]);
                }
                else {
                    setBackground(Color.WHITE);
                }
            }
            else {
                setBackground(Color.WHITE);
            }
        }

        // Set the foreground color to reduced visibility if zero
        if (intValue == 0) {
            // The foreground is set in both branches because the reused label would otherwise
            // carry the previous cell's color.
            setForeground(CollectionSpyPaints.REDUCED_VISIBILITY_COLOR);
        }
        else {
            setForeground(Color.BLACK);
        }
    }


    /**
     * For example, with a fade time of 2000 ms and a fade that started 500 ms ago, the fraction is
     * 0.25 and the index is (int)(0.25*99) = 24. At exactly 2000 ms it gives 99, the last step.
     * After that the time left is negative, the method returns -1, and the caller paints white.
     */
    private static int calcFadeIndex(long fadeStartTime) {
        final long apiCounterColorFadeTime =
                CollectionSpyConfiguration.getInstance().getApiCounterColorFadeTime();
        final long fadeEndTime = fadeStartTime + apiCounterColorFadeTime;
        final long now = System.currentTimeMillis();
        final long fadingTimeLeft = fadeEndTime - now;
        if (fadingTimeLeft < 0) return -1;

        double fadeCompletedPercentage =
                (double) (now - fadeStartTime) / (double) apiCounterColorFadeTime;
        int fadeColorIndex = (int) (fadeCompletedPercentage * (100 - 1));

        return fadeColorIndex;
    }
}
