package org.lv.lego.gui.swing.models.tree;

import java.util.List;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

import org.lv.lego.gui.swing.models.tree.nodes.StringTreeNode;
import org.lv.lego.text.StringKit;

/**
 * For displaying multiple paths in a file which are roughly written
 * like <a href="http://www.google.com">http://www.google.com</a> or
 * like /home/user/files.  Instead of displaying them like vanilla
 * strings, break them apart into cascading names, and display them in
 * tree form.
 * <p>
 * This uses StringTreeNode nodes, a simple tree where each non-leaf
 * node is a string and the depth of the tree determines the
 * attributes of the string. The tree is built dynamically as more
 * strings are added.
 * </p>
 */

public class StringPathsTreeModel extends DefaultTreeModel {

    /**
     * The character to use for breaking paths into nodes. For
     * instance, consider the string "java.lang.String". If this
     * model is to handle this as a Java package path, pass in
     * '.'. Likewise if this model is to handle this as a file
     * system path, pass in '/'.
     *
     * You might pass in '/' for
     * http://apache.com/tomcat/answers.
     */

    private final char separatorChar;

    /**
     * Constructor.
     *
     * @param separatorChar The character to use for splitting paths into tree nodes.
     */
    public StringPathsTreeModel( char separatorChar ) {
        // The root holds the empty string and is kept across clear().
        super( new StringTreeNode( "" ) );
        this.separatorChar = separatorChar;
    }

    /**
     * Adds a path to the tree.
     *
     * @param path The string path to add.
     * @return True if new nodes were added, false if the path was already in the tree.
     */

    public boolean addPath( String path ) {

        String[] pathParts = splitIntoPathParts( path );

        StringTreeNode treeRoot = (StringTreeNode) getRoot();

        // Returns the node the new branch hangs from, or null when every part was already present.
        TreeNode modifiedNode = merge( pathParts, 0, treeRoot );

        // Reloads only the subtree that changed, so expansion state elsewhere is kept.
        reload( modifiedNode );

        if( modifiedNode != null ) {
            return true;
        }
        return false;
    }

    /**
     * Split a path into parts, usign the separator char.
     * @param path The path to split, such as /home/user/files
     * @return An array of parts, such as { "home", "user", "files" }
     */

    protected String[] splitIntoPathParts( String path ) {
        return StringKit.splitOnChar( path, separatorChar );
    }

    /**
     * Add a list of Strings to the tree model.
     *
     * @param paths The list of Strings to add.
     */

    public void addPaths( List<String> paths ) {
        for( String path : paths ) {
            addPath( path );
        }
    }

    /**
     * Merging algorithm, which adds the remaining parts of the path to the first
     * place in the tree where they can't be found.  That first place they can't
     * be found at is returned, or null is returned if the whole path was
     * already in the tree.
     * <p>
     * You only need the currently visited node, the path you're looking for,
     * and the location you're at on the path.  Once you don't find the currently
     * visited node to be equal to the next part on the target path, you can add the rest
     * of that path to the tree.
     *
     * @param pathParts   The path to the class, such as { "java", "lang", "String" }.
     * @param pathIndex   The current index on the path.
     * @param currentNode The current node, which probably represents a package
     *                    such as "java.lang", "java.io".
     */

    private TreeNode merge( String[] pathParts, int pathIndex, StringTreeNode currentNode ) {

        // All parts matched existing nodes, so nothing is added. A path that splits into no parts
        // also ends here.
        if( pathIndex == pathParts.length ) {
            return null;
        }

        String pathPart = pathParts[pathIndex];

        // Matching is done on one level only, by the part's string, so equal names under different
        // parents stay separate nodes.
        StringTreeNode nextNodeOnPath = currentNode.getChildForString( pathPart );

        if( nextNodeOnPath == null ) {

            // The current node is no longer on the path.


            addBranchToNode( pathParts, pathIndex, currentNode );
            // Example: with java/lang/String already present, adding java/io/File matches "java",
            // misses "io", hangs io/File under "java" and returns the "java" node.
            return currentNode;
        }

        // The current node is part of the path, so go ahead and
        // advance the path index, and check the new current node.

        return merge( pathParts, pathIndex + 1, nextNodeOnPath );

    }

    /**
     * Add that part of the path ( starting at pathIndex ) up to the end of the path.
     *
     * @param path               The path. Something like { "java", "lang", "String" }
     * @param pathIndex          The index of what to add.
     * @param nodeToAttachBranchTo The node to attach the new branch to.
     */

    private StringTreeNode addBranchToNode( String[] path, int pathIndex, StringTreeNode nodeToAttachBranchTo ) {
        StringTreeNode currentNode = nodeToAttachBranchTo;
        // Adds the remaining parts as a chain, each new node the parent of the next.
        while( pathIndex < path.length ) {
            String packagePathPart = path[pathIndex++];
            StringTreeNode newNode = new StringTreeNode( packagePathPart );
            currentNode.add( newNode );
            currentNode = newNode;
        }

        // Returns the deepest new node; addPath does not use it.
        return currentNode;
    }


    /**
     * Clear the entire tree, which basically causes this model to get
     * back to where it was at construction.
     */
    public void clear() {
        StringTreeNode rootNode = (StringTreeNode) getRoot();
        // Only children are removed, so the root and separatorChar stay as they were at
        // construction.
        rootNode.removeAllChildren();
        reload();
    }

    /**
     * Get the character this uses for splitting paths.
     * @return The split char.
     */

    public char getSeparatorChar() {
        return separatorChar;
    }
}
