/*
 * Edits the JVM arguments of a launch configuration. It has check boxes with size spinners for
 * -Xmx, -Xms and -Xss, a check box for -Xint, a verbose-mode combo, and a free text area for
 * everything else. setStandardVMArgs copies a StandardVMArguments into the widgets, and
 * getStandardVMArgs builds a new one from them. The free-form text travels separately through
 * setOtherVMArgs and getOtherVMArgs.
 */
package org.lv.apps.java.collectionspy.ui.launching.panels;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.SpinnerNumberModel;

import org.lv.apps.java.collectionspy.launching.LaunchConfiguration;
import org.lv.lego.gui.util.GUIKit;
import org.lv.lego.java.jvm.StandardVMArguments;
import org.lv.lego.java.jvm.StandardVMArguments.VerboseMode;

/**
 * Surfaces the tab in which a user maintains the VM arguments: the standard ones
 * (-Xmx, -Xms, -Xss, -Xint, -verbose) and any others, free-form.
 */
public class VMArgsTabPanel extends JPanel {

    private static final int TEXTAREA_MIN_ROWS = 7;
    private static final int TEXTAREA_MIN_COLUMNS = 60;
    /**
     * Spinner ceiling, 1024 * 1024 = 1048576, in the unit each check box names (MB for heap, KB
     * for stack).
     */
    private static final int MAXIMUM_SIZE_VALUE = 1024 * 1024;
    /**
     * Placeholder first combo entry standing for no verbose mode; it maps to and from a null
     * VerboseMode.
     */
    private static final String NO_VERBOSE_MODE = "(none)";

    private final JCheckBox xmxCheckBox = new JCheckBox("-Xmx (maximum heap, MB)");
    private final JCheckBox xmsCheckBox = new JCheckBox("-Xms (initial heap, MB)");
    private final JCheckBox xssCheckBox = new JCheckBox("-Xss (thread stack, KB)");
    /**
     * newSizeSpinner is static, so these field initializers can call it; they run before the
     * constructor body places the spinners.
     */
    private final JSpinner xmxSpinner = newSizeSpinner();
    private final JSpinner xmsSpinner = newSizeSpinner();
    private final JSpinner xssSpinner = newSizeSpinner();
    private final JCheckBox interpretedModeCheckBox = new JCheckBox("-Xint (interpreted mode only)");
    private final JComboBox verboseModeComboBox;

    /** The VM arguments other than the standard ones. */
    private final JTextArea otherVMArgsTextArea;

    public VMArgsTabPanel() {
        setLayout(new BorderLayout());

        // One slot more than there are verbose modes: "(none)" goes first, then the enum constants
        // in declaration order.
        final Object[] verboseModes = new Object[VerboseMode.values().length + 1];
        verboseModes[0] = NO_VERBOSE_MODE;
        System.arraycopy(VerboseMode.values(), 0, verboseModes, 1, VerboseMode.values().length);
        verboseModeComboBox = new JComboBox(verboseModes);

        final Box standardArgsBox = Box.createVerticalBox();
        standardArgsBox.add(row(xmxCheckBox, xmxSpinner));
        standardArgsBox.add(row(xmsCheckBox, xmsSpinner));
        standardArgsBox.add(row(xssCheckBox, xssSpinner));
        standardArgsBox.add(row(interpretedModeCheckBox));
        standardArgsBox.add(row(new JLabel("Verbose output:"), verboseModeComboBox));

        otherVMArgsTextArea = new JTextArea(TEXTAREA_MIN_ROWS, TEXTAREA_MIN_COLUMNS);

        final Box argsTabPanel = Box.createVerticalBox();
        argsTabPanel.add(GUIKit.wrapInTitledFlowLayoutPanel("Standard VM arguments:", FlowLayout.LEFT,
                new Component[] { standardArgsBox }));
        argsTabPanel.add(GUIKit.wrapInTitledFlowLayoutPanel("Other VM arguments:",
                new Component[] { new JScrollPane(otherVMArgsTextArea) }));
        add(BorderLayout.CENTER, argsTabPanel);

        // Runs last, once every widget exists, to fill them with the defaults of a new
        // LaunchConfiguration.
        resetStdVMArgs();
    }

    private static JSpinner newSizeSpinner() {
        // Starts at 0, allows 0 to 1048576, and steps by 16 per arrow click.
        return new JSpinner(new SpinnerNumberModel(0, 0, MAXIMUM_SIZE_VALUE, 16));
    }

    /**
     * Lays the given components out left to right in one left-aligned row.
     */
    private static JComponent row(final Component... components) {
        final JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT));
        for (final Component component : components) {
            row.add(component);
        }
        return row;
    }

    public void setOtherVMArgs(final String otherVMArgs) {
        otherVMArgsTextArea.setText(otherVMArgs);
    }

    public String getOtherVMArgs() {
        return otherVMArgsTextArea.getText();
    }

    public void setStandardVMArgs(final StandardVMArguments standardVMArgs) {
        xmxCheckBox.setSelected(standardVMArgs.isXmxSpecified());
        // Values are copied even when the matching box is unchecked, so a number stays ready if
        // the user ticks the box.
        xmxSpinner.setValue(standardVMArgs.getXmxValue());
        xmsCheckBox.setSelected(standardVMArgs.isXmsSpecified());
        xmsSpinner.setValue(standardVMArgs.getXmsValue());
        xssCheckBox.setSelected(standardVMArgs.isXssSpecified());
        xssSpinner.setValue(standardVMArgs.getXssValue());
        interpretedModeCheckBox.setSelected(standardVMArgs.isInterpretedMode());
        final VerboseMode verboseMode = standardVMArgs.getVerboseMode();
        // A null mode selects the "(none)" entry, since the combo holds no null item.
        verboseModeComboBox.setSelectedItem(verboseMode == null ? NO_VERBOSE_MODE : verboseMode);
    }

    public StandardVMArguments getStandardVMArgs() {
        final StandardVMArguments standardVMArgs = new StandardVMArguments();
        standardVMArgs.setXmxSpecified(xmxCheckBox.isSelected());
        // Each call returns a fresh object. Spinner values are read as Number and narrowed to int,
        // and each value is kept whether or not its box is ticked.
        standardVMArgs.setXmxValue(((Number) xmxSpinner.getValue()).intValue());
        standardVMArgs.setXmsSpecified(xmsCheckBox.isSelected());
        standardVMArgs.setXmsValue(((Number) xmsSpinner.getValue()).intValue());
        standardVMArgs.setXssSpecified(xssCheckBox.isSelected());
        standardVMArgs.setXssValue(((Number) xssSpinner.getValue()).intValue());
        standardVMArgs.setInterpretedMode(interpretedModeCheckBox.isSelected());
        final Object verboseMode = verboseModeComboBox.getSelectedItem();
        // Only a real VerboseMode passes the instanceof test; "(none)" becomes null.
        standardVMArgs.setVerboseMode(verboseMode instanceof VerboseMode ? (VerboseMode) verboseMode : null);
        return standardVMArgs;
    }

    /**
     * Shows the standard VM arguments a new launch configuration has.
     */
    public void resetStdVMArgs() {
        // Leaves the other-arguments text area as it is.
        setStandardVMArgs(new LaunchConfiguration().getStandardVMArgs());
    }
}
