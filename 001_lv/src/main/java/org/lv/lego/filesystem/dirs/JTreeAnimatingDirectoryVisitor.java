package org.lv.lego.filesystem.dirs;

import java.io.File;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;

import org.lv.lego.gui.swing.models.tree.FileSystemTreeModel;
import org.lv.lego.gui.swing.util.TreeKit;

/**
 * Scan a directory tree and simultaneously show in a tree which directory is being processed, allowing the user to
 * "see" what is going on.
 */
public class JTreeAnimatingDirectoryVisitor
    implements DirectoryVisitor
    {
    //################################################################################################### Construction
    private JTree              fileSystemTree;
    private FileSystemTreeModel treeModel;

    // ---------------------------------------------------------------------------------------------------------------
    public JTreeAnimatingDirectoryVisitor()
        { this(null); }

    public JTreeAnimatingDirectoryVisitor(JTree fileSystemTree)
        { setTree(fileSystemTree); }

    public void setTree(JTree fileSystemTree)
        {
        this.fileSystemTree = fileSystemTree;

        // no tree yet: it can be given later through this method
        if (fileSystemTree == null)
            {
            treeModel = null;
            return;
            }

        TreeModel model = fileSystemTree.getModel();
        // The model must be a FileSystemTreeModel, because processSubdirectory calls loadPath on
        // it.
        if (!(model instanceof FileSystemTreeModel))
            throw new IllegalArgumentException("JTreeAnimatingDirectoryVisitor.setTree() "
                    + "given a JTree that doesn't use FileSystemTreeModel.");

        treeModel = (FileSystemTreeModel) model;
        }

    //##################################################################################### Public API : visitor methods
    public boolean processFile(File file)
        {
        return false;
        }

    public boolean processSubdirectory(File dir)
        {
        // A non-null tree must have been set first; until then treeModel is null.
        treeModel.loadPath(dir);
        TreeKit.selectFilePath(fileSystemTree, dir);

        return false;
        }

    }
