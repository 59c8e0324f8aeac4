/*
 * Component that holds a ByteFrequencies given at construction; main builds one with null and
 * shows it in a centered frame through GUIKit.
 */
package org.lv.lego.gui.swing.models.other.stats;

import javax.swing.JComponent;

import org.lv.lego.gui.util.GUIKit;
import org.lv.lego.math.stats.ByteFrequencies;

public final class ByteFrequenciesGrid extends JComponent {
    private ByteFrequencies byteFrequencies;

    public ByteFrequenciesGrid(final ByteFrequencies byteFrequencies) {
        this.byteFrequencies = byteFrequencies;
    }

    public static void main(String[] args) {
        ByteFrequenciesGrid byteFrequenciesGrid =
                new ByteFrequenciesGrid(null);

        GUIKit.showComponentInCenteredFrameFromNonEDT(byteFrequenciesGrid);
    }

}
