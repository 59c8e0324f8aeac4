package org.lv.lego.gui.swing.panels;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.tree.TreeModel;

/**
 * A panel with a toolbar on top and two titled trees side by side below it.
 * <p/>
 * Note that in this implementation you have to call {@link #setLeftTreeModel(javax.swing.tree.TreeModel)} or
 * {@link #setRightTreeModel(javax.swing.tree.TreeModel)} after each such respective tree has been
 * (re-)constructed.
 */
public class DualTreeWithToolbarPanel extends AbstractPanel {
    protected JToolBar toolBar;
    protected JTree leftTree;
    protected JTree rightTree;
    private JSplitPane splitPane;
    private JScrollPane leftTreeScrollPane;
    private JScrollPane rightTreeScrollPane;

    private final String rightTitle;
    private final String leftTitle;


    /**
     * The constructor does not call init(). Until init() has run, the tree fields are null and the
     * model setters throw NullPointerException.
     */
    public DualTreeWithToolbarPanel(String leftTitle, String rightTitle) {
        this.leftTitle = leftTitle;
        this.rightTitle = rightTitle;
    }

    // Building --------------------------------------------------------------------------------------------------


    public void setLeftTreeModel(TreeModel leftTreeModel) {
        leftTree.setModel(leftTreeModel);
    }

    public void setRightTreeModel(TreeModel rightTreeModel) {
        rightTree.setModel(rightTreeModel);
    }

    // Panel committing -------------------------------------------------------------------------------------------

    @Override
    protected void initComponents() {
        toolBar = new JToolBar();
        toolBar.setFloatable(false);
        splitPane = new JSplitPane();
        // A JTree built without a model shows the Swing sample data until setLeftTreeModel or
        // setRightTreeModel replaces it.
        leftTree = new JTree();
        rightTree = new JTree();
        // Now add the trees to JScrollPanes.
        leftTreeScrollPane = new JScrollPane(leftTree);
        rightTreeScrollPane = new JScrollPane(rightTree);
        // Give the scroll areas titled borders that describe their content.
        leftTreeScrollPane.setBorder(BorderFactory.createTitledBorder(leftTitle));
        // The titles come from the constructor, which is one reason init() has to run after it.
        rightTreeScrollPane.setBorder(BorderFactory.createTitledBorder(rightTitle));
    }

    @Override
    protected void layoutComponents() {
        setLayout(new BorderLayout());
        // "North" and "Center" are the BorderLayout constraint names.
        add("North", toolBar);
        add("Center", splitPane);
        splitPane.setLeftComponent(leftTreeScrollPane);
        splitPane.setRightComponent(rightTreeScrollPane);
        // 0.5 splits any extra or lost width equally between the two trees on resize.
        splitPane.setResizeWeight(0.5);
    }

    @Override
    public void fillComponents() {
    }
}
