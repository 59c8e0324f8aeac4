package org.lv.lego.gui.swing.actions.baseclasses;

import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.AbstractAction;

/**
 * An action that calls a named method on a target object (set with {@link #setTargetObject(Object)}),
 * with the arguments {@link #getArguments()} returns.
 */
public abstract class AbstractMethodCallingAction extends AbstractAction {
    private final Method methodToCall;
    private Object targetObject;

    /**
     * @param methodName  the name of the public method to call
     * @param targetClass the class declaring (or inheriting) it
     * @param formalArgs  its parameter types
     * @throws IllegalArgumentException if the class has no such public method
     */
    public AbstractMethodCallingAction(String methodName, Class targetClass, Class[] formalArgs) {
        // The method name becomes the action's NAME, the text of its button or menu item.
        super(methodName);
        try {
            // getMethod finds only public methods, inherited ones included.
            methodToCall = targetClass.getMethod(methodName, formalArgs);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("No public method " + methodName + " in " + targetClass.getName(), e);
        }
    }

    public void setTargetObject(Object targetObject) {
        // A null target works only for a static method; otherwise invoke throws
        // NullPointerException.
        this.targetObject = targetObject;
    }

    /**
     * @return the arguments of the call; none unless overridden
     */
    protected Object[] getArguments() {
        // Must match formalArgs in number and types, or invoke throws IllegalArgumentException.
        return new Object[0];
    }

    public void actionPerformed(ActionEvent ignored) {
        try {
            methodToCall.invoke(targetObject, getArguments());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            // Unwrapped so the thrown exception's cause is the called method's own exception.
            throw new RuntimeException(e.getCause());
        }
    }
}
