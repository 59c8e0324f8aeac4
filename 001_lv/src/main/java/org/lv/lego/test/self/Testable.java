package org.lv.lego.test.self;

/**
 * Implemented by classes that can generate a self-test report.
 */

public interface Testable {

    /**
     * Produce a self-test report and store the output into a
     * SelfTestPrintStream.
     */
    public void z_generateSelfTestReport(SelfTestPrintStream out, boolean automatedTest);
 
}
