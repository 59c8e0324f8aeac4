/*
 * Interprets a method's bytecode and tracks the deepest operand stack seen, measured in words,
 * after each instruction. Call analyse first; getMaxStackDepth then returns the tracked maximum.
 */
package org.lv.lego.java.jvm.bytecode.scanners;

import org.lv.lego.java.classfile.infos.MethodInfo;
import org.lv.lego.math.MaximumTracker;

/**
 *
 * A MethodAnalyser that calculates the maximum stack depth after each instruction is
 * executed.
 *
 *
 */
public class MaxStackMethodAnalyser
        extends MethodAnalyser
{

    private MaximumTracker maximumDepthTracker;


    public MaxStackMethodAnalyser(MethodInfo methodInfo)
    {
        super(methodInfo, false);

        maximumDepthTracker = new MaximumTracker();
    }


    @Override
    public void afterInstructionHook(int pc)
    {
        // Depth is read after the instruction has run, so a peak reached by a push is counted even
        // if the next instruction pops it again.
        int currentStackDepth = operandStack.wordDepth();

        maximumDepthTracker.track(currentStackDepth);
    }


    public int getMaxStackDepth()
    {
        return maximumDepthTracker.getMaximum();
    }

}
