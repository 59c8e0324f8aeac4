package org.lv.lego.java.jvm.instructions.flow.returns;

/**
 * <code>XReturns<code> are instructions that finish the
 * control flow of the current method. These include
 * <code>IReturn</code>, <code>LReturn</code>, <code>FReturn</code>,
 * <code>DReturn</code>, <code>AReturn</code> and <code>Return</code>
 * and it does not matter whether it is a void method that is
 * being finished or it has return values.
 */
public interface XReturn {
}
