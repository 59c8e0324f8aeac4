/*
 * An AWT panel that shows a method's local variables and its operand stack as two VisibleArray
 * views, placed west and east in a BorderLayout. Callers update them through the two setters, each
 * of which passes an array, a capacity and a filled size to its view so that it redraws. The
 * operand setter reads the array and size from an OperandStack, while the caller supplies the
 * capacity. main runs the self-test, which fills both views with sample data in a frame.
 */
package org.lv.lego.gui.java.visibles.bytecodescanner;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextArea;

import org.lv.lego.gui.java.visibles.VisibleArray;
import org.lv.lego.java.jvm.interpreter.OperandStack;
import org.lv.lego.java.jvm.interpreter.OperandType;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

/**
 * An awt Panel, which shows both local variables
 * as well as operand stack contents.
 */
public class MethodContextVisualizer extends Panel implements Testable {
    private final static int STACK_WIDTH = 400;
    private final static int STACK_HEIGHT = 300;
    private VisibleArray localVarsVisibleArray;
    private VisibleArray operandsVisibleArray;
    private TextArea methodDisassembly;

    public MethodContextVisualizer() {
        setLayout(new BorderLayout());
        localVarsVisibleArray = new VisibleArray(STACK_WIDTH, STACK_HEIGHT);
        operandsVisibleArray = new VisibleArray(STACK_WIDTH, STACK_HEIGHT);
        methodDisassembly = new TextArea(25, 20);
        add("West", localVarsVisibleArray);
        add("East", operandsVisibleArray);
    }

    public void setLocalVarArrayDetails(Object[] array, int capacity, int size) {
        localVarsVisibleArray.setArray(array, capacity, size);
    }

    /**
     * The view draws capacity slots and reads array[i] for each one, so the stack's values array
     * must hold at least capacity entries.
     */
    public void setOperandsStackDetails(OperandStack operandStack, int capacity) {
        Object[] array = operandStack.getValuesArray();
        // The size sets the highlighting: slots below it are drawn light gray with a red outline,
        // and the rest are drawn white with a gray outline.
        int size = operandStack.size();
        operandsVisibleArray.setArray(array, capacity, size);
    }

    public void z_generateSelfTestReport(SelfTestPrintStream out,
                                         boolean interactiveTest) {
        // on a Frame
        Frame window = out.newFrame(0, 0);
        // Adds this panel itself, the instance created by main.
        window.add(MethodContextVisualizer.this);
        methodDisassembly.setText("dup\niadd\nnop\ninvokespecial #23");
        OperandStack operandStack = new OperandStack();
        operandStack.push(new OperandType("operand " + 1));
        operandStack.push(new OperandType("operand " + 2));
        operandStack.push(new OperandType("operand " + 3));
        operandStack.push(new OperandType("operand " + 4));
        setOperandsStackDetails(operandStack, 4);
        // The array length, capacity and size are all 4, so every local slot is drawn as filled.
        setLocalVarArrayDetails(new Object[]{"this", "local 2", "local 3", "local 4"}, 4, 4);
        // In "dup\niadd...", offsets 3 to 8 cover the newline after dup and the word iadd.
        methodDisassembly.select(3, 8);
        // Packed after the data is set, so the frame is sized to the filled components.
        window.pack();
    }

    public static void main(String[] args) {
        new MethodContextVisualizer().z_generateSelfTestReport(
                new SelfTestPrintStream(MethodContextVisualizer.class),
                true
        );
    }

}
