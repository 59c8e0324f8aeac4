package org.lv.lego.gui.swing.actions.component.jtree;

import javax.swing.JTree;

import org.lv.lego.gui.swing.actions.baseclasses.AbstractMethodCallingAction;

/**
 * Base class for {@link AbstractMethodCallingAction} actions that call a method on a {@link JTree} instance.
 */
public abstract class AbstractJTreeAction extends AbstractMethodCallingAction {
    protected JTree tree;

    public AbstractJTreeAction(String methodToCall, Class[] formalArgs) {
        super(methodToCall, JTree.class, formalArgs);
    }

    /**
     * The field and the reflective call target are set from the same tree, so subclasses reading
     * the field see the instance the method is invoked on. Call this before the action fires.
     */
    public void setJTree(JTree tree) {
        this.tree = tree;
        setTargetObject(tree);
    }
}
