package org.lv.lego.java.classfile.constants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds static final double, float, long and int constants, instance fields of several primitive
 * types, and a main that prints a line and sets the static list. Together these give its compiled
 * form varied constant pool entries.
 */
class CPETestClass implements Serializable {

    private static final double CONSTANT_1 = 3.141592653589793;

    private static final double CONSTANT_2 = 2.718281828459045;

    private static final float CONSTANT_1f = 3.14f;

    private static final float CONSTANT_2f = 2.79f;

    private static final long CONSTANT_3 = 0L;

    private static final long CONSTANT_4 = -1L;

    private static final int CONSTANT_5 = 65537;

    private static final int CONSTANT_6 = -256;
    private Serializable ah;

    private static List list;
    private int aField;
    private boolean aBoolField;
    private char aChar;
    private long aLong;

    public static void main(String[] args) {
        System.out.println("Hello");

        list = new ArrayList();
    }
}
