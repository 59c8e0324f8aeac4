/*
 * Checked exception carrying a reason; the no-argument form supplies a default message.
 */
package org.lv.lego.java.source;

public class InterpreterException extends Exception {

    public InterpreterException() {
        this("Unspecified InterpreterException!");
    }

    public InterpreterException(String reason) {
        super(reason);
    }
}
