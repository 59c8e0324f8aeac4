/*
 * Holds the type name, formal name and final flag of one declared method parameter, exposing them
 * through getters and a bracketed toString. The values are set once in the constructors and never
 * changed; the self-test runs the getters over a fixed set of samples.
 */
package org.lv.lego.java.source;

import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

/**
 * Primitive data holder representing a formal argument in a method
 * declaration.
 *
 */
public class Argument implements Testable {
    private String typeName;
    private String formalName;
    private boolean isFinal;


    /**
     * main uses this constructor to get an instance for the self-test; its placeholder type and
     * name are not read there.
     */
    public Argument() {
        this("<Argument>", "bad");
    }

    /**
     * Arguments built this way are not final.
     */
    public Argument(String typeName, String formalName) {
        this(typeName, formalName, false);
    }

    public Argument(String typeName, String formalName, boolean isFinal) {
        this.typeName = typeName;
        this.formalName = formalName;
        this.isFinal = isFinal;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getFormalName() {
        return formalName;
    }

    public boolean isFinal() {
        return isFinal;
    }

    /**
     * Example: a final boolean[] named flags prints as Argument[final boolean[] flags].
     */
    public String toString() {
        StringBuffer sb = new StringBuffer("Argument[");
        if (isFinal) {
            sb.append("final ");
        }
        sb.append(typeName);
        sb.append(' ');
        sb.append(formalName);
        sb.append(']');
        return sb.toString();
    }

    public void z_generateSelfTestReport(SelfTestPrintStream out,
                                         boolean interactiveTest) {
        // The samples cover a primitive, a one- and a two-dimensional array type, and the same
        // array argument with and without final.
        Object[] testObjects =
            new Argument[] {
            new Argument("int", "x"),
            new Argument("boolean[]", "flags"),
            new Argument("boolean[]", "flags", true),
            new Argument("String[][]", "tableNames")
        };

        out.testInstanceMethod(testObjects, "getTypeName");
        out.testInstanceMethod(testObjects, "getFormalName");
        out.testInstanceMethod(testObjects, "isFinal");
    }

    public static void main(String[] args) {
        new Argument().z_generateSelfTestReport(new SelfTestPrintStream(Argument.class),
                                                true);
    }
}
