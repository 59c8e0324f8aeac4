/*
 * Turns a stack trace into a tree that is a single chain under an unnamed root. The constructor
 * walks the elements from the last index down to 0 and hangs each new node under the one made just
 * before it. An empty trace leaves only the root.
 */
package org.lv.lego.gui.swing.models.tree;

import java.awt.Dimension;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.lv.lego.gui.swing.util.TreeKit;
import org.lv.lego.threads.StackTrace;

public final class StackTraceTreeModel extends DefaultTreeModel {

    public StackTraceTreeModel( StackTrace stackTrace ) {
        super( new DefaultMutableTreeNode() );
        int stackDepth = stackTrace.getStackDepth();
        int lastIndex = stackDepth-1;
        DefaultMutableTreeNode lastNode = (DefaultMutableTreeNode) this.getRoot();
        // With a depth of 3, the chain is root, then element 2, then element 1, then element 0, so
        // element 0 ends up as the deepest leaf.
        for( int i=lastIndex; i>=0; i-- ) {
            StackTraceElement stackTraceElement = stackTrace.getStackTraceElement( i );
            DefaultMutableTreeNode treeNode = new DefaultMutableTreeNode( stackTraceElement );
            lastNode.add( treeNode );
            lastNode = treeNode;
        }
    }

    public static void main( String[] args ) {
        StackTrace stackTrace = new StackTrace();
        StackTraceTreeModel treeModel = new StackTraceTreeModel( stackTrace );
        TreeKit.showTree( "Test", new Dimension(400,400), treeModel );

    }
}
