package org.lv.lego.debug;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTextArea;

import org.lv.lego.lowlevel.ArrayKit;

/**
 * Construct object to be used to step through a sequence of steps
 * presenting you with descriptions of the current step.
 */
public class StepByStep {

    /**
     * Name of the sequence.
     */
    private String sequenceName;

    /**
     * Flag to indicate whether this StepByStep is enabled or disabled.
     * If not enabled, the
     * {@link #step(String)} method returns an empty description.
     */
    private final boolean enabled;

    /**
     * Print only strings or intricately more graphical representations
     * (i.e. dialogs)?
     */
    private final boolean stringsOnly;

    /**
     * Number of current step in sequence, starting with 1.
     */
    private int stepNumber;

    /**
     * The list of step descriptions so far. When a new step is added,
     * it is appended at the end, and the list becomes one longer.
     */
    private List<String> stepDescriptions;



    public StepByStep(String sequenceName) {
        this(sequenceName, true);
    }

    public StepByStep(String sequenceName, boolean enabled) {
        this(sequenceName, enabled, false);
    }

    public StepByStep(String sequenceName,
                      boolean enabled,
                      boolean stringsOnly) {

        // The name is stored but appears in no message.
        this.sequenceName = sequenceName;
        this.enabled = enabled;
        this.stringsOnly = stringsOnly;

        reset();
    }


    public void reset() {
        // Numbering restarts at 1 and previously shown steps are forgotten.
        stepNumber = 0;
        stepDescriptions = new ArrayList<String>();
    }

    /**
     * Create a new numbered description for the next step. Unless only
     * strings are wanted, the step is remembered and all steps so far
     * are shown in a dialog.
     *
     * @param name       name of the next step
     *
     * @return           description of new step
     */
    public String step(String name) {

        // A disabled instance neither counts nor shows anything, so enabled numbering never skips.
        if (!enabled) return "";  // deliver empty result when not enabled

        stepNumber++;

        // The first call gives, for example, "Step #1, first".
        String description = "Step #" + stepNumber + ", " + name;

        // In strings-only mode the step is numbered but not stored, so the list stays empty.
        if (stringsOnly) return description;

        stepDescriptions.add(description);

        String[] strings = ArrayKit.toStringArray(stepDescriptions);
        String string = ArrayKit.printlnToString(strings, false);

        JTextArea descriptionTextArea = new JTextArea(20, 40);
        descriptionTextArea.append(string);

        // The modal dialog blocks the calling thread until the user dismisses it, and it lists
        // every stored step so far.
        JOptionPane.showMessageDialog(null, descriptionTextArea);

        return description;
    }


    public static void main(String[] args) {
        StepByStep stepByStep = new StepByStep("Self-test");
        stepByStep.step("first");
        stepByStep.step("second");
        stepByStep.step("third");

    }

}
