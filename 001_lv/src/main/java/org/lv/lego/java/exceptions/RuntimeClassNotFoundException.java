package org.lv.lego.java.exceptions;

/**
 * Runtime version of ClassNotFoundException, wrapping the checked exception
 * in a RuntimeException.
 */
public class RuntimeClassNotFoundException extends RuntimeException
{
    public RuntimeClassNotFoundException(ClassNotFoundException classNotFoundException)
    {
        // The checked exception is kept as the cause, so its message and stack trace are
        // preserved.
        super(classNotFoundException);
    }
    
}
