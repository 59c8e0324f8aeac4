package org.lv.lego.gui.java.visibles.bytecodescanner;

import java.awt.TextArea;
import java.util.List;

import org.lv.lego.gui.swing.window.CloseableFrame;
import org.lv.lego.gui.util.GUIKit;
import org.lv.lego.java.classfile.pool.ConstantPool;
import org.lv.lego.java.jvm.ByteCodeDisassembler;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;
import org.lv.lego.text.TextBlock;

/**
 * Introduction<br>
 * A Frame, devoted to the textual rendering of a Method's ByteCode.
 */
public class VisibleByteCodeScanner extends CloseableFrame implements Testable {
    // disassembler helpers
    private ConstantPool constantPool;
    private ByteCodeDisassembler disassembler;
    private List linesVector;
    // movement across
    private TextBlock disassemblyTextBlock;
    // the main text area
    private TextArea methodDisassemblyTextArea;

    /**
     * For internal use only
     */
    public VisibleByteCodeScanner() {
    }

    /**
     * The frame is shown before the disassembler exists, so setBytecode must only be called after
     * this constructor returns.
     */
    public VisibleByteCodeScanner(ConstantPool constantPool) {
        // cp needed for method access/invoke/new/etc
        this.constantPool = constantPool;
        // init gui
        methodDisassemblyTextArea = new TextArea(25, 70);
        add("Center", methodDisassemblyTextArea);
        pack();
        GUIKit.centerOnDesktop(this);
        setVisible(true);
        // cache creation
        disassembler = new ByteCodeDisassembler();
    }

    /**
     * Must run before advanceProgramCounterTo, which reads the lines and text block built here. A
     * null method name gets a placeholder title instead.
     */
    public void setBytecode(byte[] bytecode, String subjectMethodName) {
        if (subjectMethodName != null) {
            setTitle(subjectMethodName);
        } else {
            setTitle("VisibleByteCodeScanner.setBytecode() null subjectMethod !");
        }
        linesVector = disassembler.disassemble(bytecode, constantPool);
        disassemblyTextBlock = new TextBlock(linesVector);
        methodDisassemblyTextArea.setText(disassemblyTextBlock.getTextAsString());
    }

    /**
     * Highlights the disassembly line for pc; see mapPCtoLineNumber for how a pc between
     * instructions is resolved.
     */
    public void advanceProgramCounterTo(int pc) {
        int lineNumber = mapPCtoLineNumber(pc);
        int lineStart = disassemblyTextBlock.getLineStartOffset(lineNumber);
        int lineEnd = disassemblyTextBlock.getLineEndOffset(lineNumber);
        methodDisassemblyTextArea.select(lineStart, lineEnd);
    }

    private int mapPCtoLineNumber(int pc) {
        // traverse each line, read its leading PC, stop at the first one at or past pc
        for (int lineNumber = 0; lineNumber < linesVector.size(); lineNumber++) {
            String disassemblyLine = (String) linesVector.get(lineNumber);
            disassemblyLine = disassemblyLine.trim();
            // Each trimmed line must start with a decimal offset followed by a space; a line
            // without a space throws from substring.
            int spacePosition = disassemblyLine.indexOf(' ');
            String byteOffsetString = disassemblyLine.substring(0, spacePosition);
            // we catched the next PC
            int instructionPC = 0;
            // A leading token that isn't an integer prints the line and ends the JVM with status
            // 10.
            try {
                instructionPC = Integer.parseInt(byteOffsetString);
            } catch (NumberFormatException numberFormatException) {
                System.out.println(disassemblyLine);
                System.out.println("Bad input: '" + byteOffsetString + "'");
                System.out.println(numberFormatException);
                System.exit(10);
            }
            if (pc <= instructionPC) {
                return lineNumber;
            }
        }
        System.out.println("??? COULD NOT MAP " + pc);
        return -1;
    }

    /**
     * Self-test
     *
     * @param out             the <code> SelfTestPrintStream</code> where to redirect the
     *                        self-test results to.
     * @param interactiveTest true for human intervention (GUI/panels), false for automatic batch running.
     */
    public void z_generateSelfTestReport(SelfTestPrintStream out,
                                         boolean interactiveTest) {
    }

    public static void main(String[] args) {
        new VisibleByteCodeScanner().z_generateSelfTestReport(
                new SelfTestPrintStream(VisibleByteCodeScanner.class), true
        );
    }

}
