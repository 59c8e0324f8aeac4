package org.lv.lego.gui.java.models.tree;

import java.util.List;

import org.lv.lego.gui.swing.models.tree.StringPathsTreeModel;
import org.lv.lego.text.StringKit;

/**
 * Introduction<br>
 * Tree model, based upon a list of fully qualified class names.<br>
 * Classes without a package are placed under a "(default)" node.
 */
public final class ClassListTreeModel extends StringPathsTreeModel {
    /**
     * Separator used by the superclass to join path parts and here to split them; names without
     * one never reach the split.
     */
    private final static char FULLY_QUALIFIED_CLASS_NAME_SEPARATOR = '.';

    public ClassListTreeModel() {
        super(FULLY_QUALIFIED_CLASS_NAME_SEPARATOR);
    }

    public void addClass(String className) {
        super.addPath(className);
    }

    /**
     * A name without a dot gets a "(default)" first part, so "Foo" becomes ["(default)", "Foo"]
     * and "java.util.List" becomes ["java", "util", "List"].
     */
    @Override
    protected String[] splitIntoPathParts(String className) {
        String[] classPath;
        if (className.indexOf('.') == -1) {
            classPath = new String[]{"(default)", className};
        } else {
            classPath = StringKit.splitOnChar(className, FULLY_QUALIFIED_CLASS_NAME_SEPARATOR);
        }
        return classPath;
    }

    /**
     * Add a list of class names to the tree model
     *
     * @param classNames The Java classes names
     */
    public void addClasses(List<String> classNames) {
        for (final String className : classNames) {
            addClass(className);
        }
    }

}
