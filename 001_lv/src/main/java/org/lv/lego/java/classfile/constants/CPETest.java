package org.lv.lego.java.classfile.constants;

import java.io.Serializable;

/**
 * Gives the compiler a mix of values for the constant pool: final fields with float, double, long,
 * int and String constants, plus method calls on this in the constructor.
 */
class CPETest implements Serializable {
    private final float ff = 3.2f;
    private final float ff2 = 303.2f;
    private double dd = 4.4;
    private final double dd2 = 404.4;
    private final long llong = 5;
    private final long llong2 = -1L;
    private int ii = 10;

    /**
     * 6553600 is too large for a 16-bit push operand, so it needs an integer pool entry.
     */
    private final int iii = 100 * 64 * 1024;
    private final int iii2 = -100 * 64 * 1024;

    private final String ss = "aha";
    private final String ss2 = "hoho";

    CPETest() {
        dd = 3.141592653589793;
        try {
            Runnable o = (Runnable) this.clone(); //MethodRefCPE
            o.run();
        } catch (Exception e) {

        }
        this.toString(); //MethodRefCPE
        this.getClass(); //MethodRefCPE
        ii = this.hashCode(); //MethodRefCPE

    }
}
