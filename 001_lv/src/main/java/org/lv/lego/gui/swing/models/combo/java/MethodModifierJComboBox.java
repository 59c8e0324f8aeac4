/*
 * Offers Java method modifier choices in a combo box. The items are the combinations of four
 * keywords built by ChoiceKit, with "abstract" appended as a last, separate entry. The list is
 * built once, in static initialization, and every instance shows it.
 */
package org.lv.lego.gui.swing.models.combo.java;

import java.util.Vector;

import javax.swing.JComboBox;

import org.lv.lego.gui.awt.util.ChoiceKit;
import org.lv.lego.lowlevel.ArrayKit;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

/**
 * JComboBox to hold combinations of method modifiers.
 *
 */
public class MethodModifierJComboBox extends JComboBox implements Testable {

    private static final String[] MODIFIER_KEYWORDS = {
            "static", "final", "synchronized", "native"};

    /**
     * Static initializers run in textual order, so this field is filled before the static block
     * below reads it; moving the block above it would break that.
     */
    private static String[] modifierCombinations = ChoiceKit
            .makeCombinationsList(MODIFIER_KEYWORDS);

    static {
        // Append the "abstract" modifier to the generated combinations.
        Vector tempVector = new Vector();
        ArrayKit.siphonElements(modifierCombinations, tempVector);
        tempVector.addElement("abstract");
        Object[] objArray = tempVector.toArray();

        // The cast needs a String[] here, and Vector.toArray only gives an Object[], so the array
        // is converted to the element type first.
        modifierCombinations = (String[]) ArrayKit.toTypedArray(objArray,
                String.class);
    }

    public MethodModifierJComboBox() {
        super(modifierCombinations);
    }

	public void z_generateSelfTestReport(
			SelfTestPrintStream stp, boolean verbose) {}
}
