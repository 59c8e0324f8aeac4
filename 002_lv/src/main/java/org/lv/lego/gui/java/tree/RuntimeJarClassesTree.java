package org.lv.lego.gui.java.tree;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;

import org.lv.lego.gui.java.models.tree.JarClassesTreeModel;

/**
 * Tree-like display of all classes in the runtime JAR file.
 */
public final class RuntimeJarClassesTree extends JTree {

    public RuntimeJarClassesTree() {
        TreeModel jarClassesTreeModel = new JarClassesTreeModel();
        setModel(jarClassesTreeModel);
        setShowsRootHandles(true);
        // The root is hidden, and root handles let top-level nodes still be expanded and
        // collapsed.
        setRootVisible(false);
    }

}
