/*
 * Builds a titled panel with one check box per given name, stacked in a single column, and lets
 * callers read or set each box by index or by name. The constructor keeps the name array and the
 * box array parallel, so index i in one matches index i in the other. Lookups by name find that
 * index with ArrayKit.indexOf and then use the index-based getter. A self-test shows a three-box
 * panel in a frame and reports on the getters and setter, including out-of-range and unknown
 * inputs.
 */
package org.lv.lego.gui.swing;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.Border;

import org.lv.lego.lowlevel.ArrayKit;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;
import org.lv.lego.text.StringKit;

/**
 * This class manages arrays of check boxes, which can
 * be used independently, or the full grid of them can
 * be used as a unit.
 */

public class JCheckBoxJPanel
    extends JPanel
    implements Testable
{
    /**
     * Labels in box order, stored as passed, so getCheckBoxNames hands back this same array.
     */
    protected String[] checkBoxNames;

    protected JCheckBox[] checkBoxes;

    /**
     * Stays zero under the default constructor, which builds no boxes, so every index given to
     * getState(int) is rejected there.
     */
    protected int numCheckBoxes;



    public JCheckBoxJPanel() {
        super();
    }//end default constructor



    public JCheckBoxJPanel(String[] checkBoxNames, boolean[] initialStates) {
        this(checkBoxNames, initialStates, "Options");
    }//end (String[]) constructor



    /**
     * initialStates needs at least as many entries as checkBoxNames or the loop throws
     * ArrayIndexOutOfBoundsException; extra entries are ignored.
     */
    public JCheckBoxJPanel(String[] checkBoxNames, boolean[] initialStates,
            String title) {
        Border panelTitle = BorderFactory.createTitledBorder(title);
        setBorder(panelTitle);

        this.checkBoxNames = checkBoxNames;
        numCheckBoxes = checkBoxNames.length;
        // One row per box and a single column, so the boxes stack vertically in name order.
        setLayout(new GridLayout(numCheckBoxes, 1));
        checkBoxes = new JCheckBox[numCheckBoxes];
        for(int i = 0; i < numCheckBoxes; ++i) {
            JCheckBox checkBox = new JCheckBox(checkBoxNames[i], initialStates[i]);
            checkBoxes[i] = checkBox;
            add(checkBox);
        }//end loop
    }//end (String[], (boolean[]), String) constructor



    public boolean getState(int checkBoxNumber) {
        // Valid indexes run from 0 to numCheckBoxes - 1; with three boxes, both 3 and -1 throw.
        if((checkBoxNumber >= numCheckBoxes) || (checkBoxNumber < 0))
            throw new IllegalArgumentException(
                    "This JCheckBoxJPanel does not have a CheckBox #"
                    + checkBoxNumber);

        return checkBoxes[checkBoxNumber].isSelected();
    }//end method getState (int)



    public boolean getState(String checkBoxName) {
        int checkBoxNumber = ArrayKit.indexOf(checkBoxName, checkBoxNames);
        // -1 means the name is not in the array.
        if(checkBoxNumber != -1)
            return getState(checkBoxNumber);

        throw new IllegalArgumentException(
                "This JCheckBoxJPanel does not have a CheckBox "
                + StringKit.quoted(checkBoxName));
    }//end method getState (String)



    /**
     * Returns the state held before the call and touches the box only when the state changes;
     * there is no range check here.
     */
    public boolean setState(int index, boolean newState) {
        boolean old = checkBoxes[index].isSelected();
        if(old != newState)
            checkBoxes[index].setSelected(newState);
        return old;
    }//end method setState (int, boolean)



    public void setStatesInBulk(boolean[] states) {
        // check boxes without a given state are assumed to be unchecked
        for(int i = 0; i < numCheckBoxes; ++i)
            try {
                this.setState(i, states[i]);
            }//end try
            catch(ArrayIndexOutOfBoundsException be) {
                // An index past the end of states unchecks the box: with states {true} and three
                // boxes, the result is checked, unchecked, unchecked.
                this.setState(i, false);
            }//end catch
    }//end method setStatesInBulk



    /** Getter for property checkBoxNames.
     * @return Value of property checkBoxNames.
     */
    public String[] getCheckBoxNames() {
        return checkBoxNames;
    }



    public void z_generateSelfTestReport(SelfTestPrintStream out,
            boolean interactiveTest) {
        String[] names = { "one", "two", "three" };
        // New boolean arrays start all false, so the initial states are true, false, true.
        boolean[] bools = new boolean[3];
        bools[0] = true;
        bools[2] = true;

        JCheckBoxJPanel cbp = new JCheckBoxJPanel(names, bools);

        JFrame f = out.newJFrame(200, 300);  // arbitrary
        f.getContentPane().add(cbp);
        f.pack();
        f.setVisible(true);

        out.testInstanceMethod(cbp, "getCheckBoxNames");
        int q = 0x00000000;
        // q increases after each use, giving 0, 1, 2 and 3, then -1; the last two test the range
        // check.
        Object[] argValues = { new Integer(q++), new Integer(q++),
                new Integer(q++), new Integer(q++), new Integer(-1), };
        Class[] argTypes = { Integer.TYPE, };
        out.testInstanceMethod(cbp, "getState", argTypes, argValues);
        // Each inner array holds the arguments for one setState call: (0, false), (1, false), (2,
        // true).
        argValues = new Object[] { new Object[] { new Integer(0), Boolean.FALSE },
                new Object[] { new Integer(1), Boolean.FALSE },
                new Object[] { new Integer(2), Boolean.TRUE },
        };
        argTypes = new Class[] { Integer.TYPE, Boolean.TYPE };

        out.testInstanceMethod(cbp, "setState", argTypes, argValues);
        // "four" has no box, so it tests the name-not-found path.
        argValues = new Object[] { "one", "two", "three", "four" };
        argTypes = new Class[] { String.class };

        out.testInstanceMethod(cbp, "getState", argTypes, argValues);
    }//end method z_generateSelfTestReport



    public static void main(String[] argv) {
        new JCheckBoxJPanel().z_generateSelfTestReport(new SelfTestPrintStream(
                JCheckBoxJPanel.class), true);
    }//end method main

}
