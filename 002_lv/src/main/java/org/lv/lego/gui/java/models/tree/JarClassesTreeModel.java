/*
 * Builds a tree of the classes in a JAR file by installing a JarClassesTableModel of that file as
 * the underlying table and then rebuilding the tree from its rows. The no-argument constructor
 * uses the current runtime JAR, and main shows that tree in a 500 by 500 window.
 */
package org.lv.lego.gui.java.models.tree;

import java.awt.Dimension;
import java.io.File;

import javax.swing.table.TableModel;
import javax.swing.tree.TreeModel;

import org.lv.lego.gui.java.models.table.JarClassesTableModel;
import org.lv.lego.gui.swing.models.tree.TreeModelFromTableModel;
import org.lv.lego.gui.swing.util.TreeKit;
import org.lv.lego.java.constants.versions.JreVersions;

/**
 * Tree model of all classes in a JAR file, built from a table model of its contents.
 */
public final class JarClassesTreeModel extends TreeModelFromTableModel {

    public JarClassesTreeModel() {
        this(JreVersions.currentRuntimeJarFile());
    }

    public JarClassesTreeModel(File classesJarFile) {
        // Checked before any table model is built, so a missing file fails at once with
        // IllegalArgumentException.
        if (!classesJarFile.exists()) {
            throw new IllegalArgumentException("Cannot locate this JAR file: " + classesJarFile);
        }
        TableModel jarTableModel = new JarClassesTableModel(classesJarFile);
        setUnderlyingTableModel(jarTableModel);
        // Set before the rebuild on the next line so the tree is built with this setting already
        // in effect.
        treatNullTableCellsAsEndOfRow = true;
        rebuildTreeFromTable();
    }

    public static void main(String[] args) {
        TreeModel classesTreeModel = new JarClassesTreeModel();
        TreeKit.showTree("All classes in JAR", new Dimension(500, 500), classesTreeModel);
    }

}
