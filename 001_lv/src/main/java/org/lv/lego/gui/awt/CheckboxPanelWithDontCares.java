package org.lv.lego.gui.awt;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.GridLayout;
import java.awt.Panel;

/**
 * A panel of labelled checkboxes (mutually exclusive, or not), each with a second "don't care" checkbox
 * below it, for criteria where a choice may also not matter.
 */
public class CheckboxPanelWithDontCares extends Panel {

    private static final String DONT_CARE_LABEL = "don't care";

    private final String[] labels;
    private final Checkbox[] checkboxes;
    private final Checkbox[] dontCareCheckboxes;

    /**
     * @param labels the labels of the checkboxes
     * @param mutex  true if at most one checkbox may be checked at a time
     */
    public CheckboxPanelWithDontCares(String[] labels, boolean mutex) {
        // GridLayout fills row by row. All checkboxes go in before any "don't care" box, so each
        // "don't care" box lands below its own checkbox.
        super(new GridLayout(2, labels.length));
        // Copied so later changes to the caller's array don't affect getState lookups.
        this.labels = labels.clone();
        checkboxes = new Checkbox[labels.length];
        dontCareCheckboxes = new Checkbox[labels.length];

        // With a group, checking one box unchecks the others. With a null group the boxes are
        // independent.
        CheckboxGroup group = mutex ? new CheckboxGroup() : null;
        for (int i = 0; i < labels.length; i++) {
            checkboxes[i] = new Checkbox(labels[i], group, false);
            add(checkboxes[i]);
        }
        for (int i = 0; i < labels.length; i++) {
            // These boxes are independent even in mutex mode and aren't linked to the checkbox
            // above them.
            dontCareCheckboxes[i] = new Checkbox(DONT_CARE_LABEL, false);
            add(dontCareCheckboxes[i]);
        }
    }

    /**
     * @return whether the checkbox with this label is checked
     * @throws IllegalArgumentException if no checkbox has the label
     */
    public boolean getState(String label) {
        // If labels repeat, the first match wins.
        for (int i = 0; i < labels.length; i++) {
            if (labels[i].equals(label)) {
                return checkboxes[i].getState();
            }
        }
        throw new IllegalArgumentException("No checkbox labelled " + label);
    }

    /**
     * @return whether the "don't care" checkbox of the index-th checkbox is checked
     */
    public boolean getDontCareState(int index) {
        // index is the label's position in the constructor's array. An index out of range throws
        // ArrayIndexOutOfBoundsException.
        return dontCareCheckboxes[index].getState();
    }
}
