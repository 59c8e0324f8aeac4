/*
 * Shows one stack trace three ways in tabs: a tree, plain text with an invert toggle, and a table.
 * setStackTrace stores the trace and rebuilds all three views from it, giving the tree and table
 * new models and regenerating the text. In the tree and text views, pressing Enter resolves the
 * current frame to a StackTraceElement and passes it to NavigateToSourceAndLineAction with the
 * current SourceViewer. The default viewer only prints the requested type and line to standard
 * output, and setSourceViewer replaces it. Components are created before layout because
 * layoutComponents adds the scroll panes, toolbar and table panel that the init methods build.
 */
package org.lv.apps.java.collectionspy.ui.views;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyPaints;
import org.lv.apps.java.collectionspy.ui.actions.NavigateToSourceAndLineAction;
import org.lv.apps.java.collectionspy.ui.reusable.TableWithToolBarPanel;
import org.lv.apps.java.collectionspy.ui.tables.StandardTable;
import org.lv.lego.gui.swing.icons.GenericIcons;
import org.lv.lego.gui.swing.listeners.CurrentLineHighlighter;
import org.lv.lego.gui.swing.models.table.java.StackTraceTableModel;
import org.lv.lego.gui.swing.models.tree.StackTraceTreeModel;
import org.lv.lego.gui.swing.util.TreeKit;
import org.lv.lego.gui.util.GUIKit;
import org.lv.lego.java.source.viewing.AbstractSourceViewer;
import org.lv.lego.java.source.viewing.SourceViewer;
import org.lv.lego.text.TextBlock;
import org.lv.lego.threads.StackTrace;

public class StackTracePanel extends JTabbedPane {
    private StackTrace stackTrace;
    private JToolBar toolBar;
    private JTextComponent traceTextComponent;
    private JScrollPane textAreaScrollPane;
    /**
     * True while the text view shows the frames in reverse order; the toolbar action toggles it,
     * and it is read both when rendering the text and when mapping the caret back to a frame.
     */
    private boolean invertedTrace;
    private JTable table;
    private TableWithToolBarPanel tableWithToolBarPanel;
    private JTree tree;
    private JScrollPane treeView;
    private SourceViewer sourceViewer;

    public StackTracePanel() {
        this.buildUI();

        // Until setSourceViewer is called, Enter in either view reaches this printing viewer.
        this.sourceViewer = new AbstractSourceViewer() {
            public void gotoLine(int lineNumber) {
                System.out.println("SV Goto Line: " + lineNumber);
            }

            public boolean view(final String javaTypeName) {
                System.out.println("SV View Type: " + javaTypeName);
                return true;
            }
        };
    }

    public void setSourceViewer(SourceViewer sourceViewer) {
        this.sourceViewer = sourceViewer;
    }

    private void buildUI() {
        this.initComponents();
        this.layoutComponents();
    }

    private void initComponents() {
        this.initTreeView();
        this.initTextualView();
        this.initTableView();
    }

    private void initTreeView() {
        this.tree = new JTree();
        this.tree.setRootVisible(false);
        this.tree.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent keyEvent) {
                // keyTyped reports Enter as the '\n' character; with no selected node nothing
                // happens, otherwise the node's user object is used as the frame.
                if (keyEvent.getKeyChar() == '\n') {
                    // Navigate to the source of the selected stack frame
                    TreePath treePath = tree.getSelectionPath();
                    if (treePath == null) {
                        return;
                    }
                    DefaultMutableTreeNode lastPathComponent = (DefaultMutableTreeNode) treePath.getLastPathComponent();
                    StackTraceElement stackTraceElement = (StackTraceElement) lastPathComponent.getUserObject();
                    viewSourceFor(stackTraceElement);
                }
            }
        });
        this.treeView = new JScrollPane(this.tree);
    }

    private void viewSourceFor(StackTraceElement stackTraceElement) {
        // The action is invoked directly with a null event, so it has to work without an
        // ActionEvent.
        new NavigateToSourceAndLineAction(sourceViewer, stackTraceElement).actionPerformed(null);
    }

    private void initTableView() {
        this.tableWithToolBarPanel = new TableWithToolBarPanel() {
            @Override
            protected JTable initTable() {
                // Columns come from StackTraceTableModel's own factory, so they line up with the
                // data model that updateTable installs later.
                TableColumnModel tableColumnModel = StackTraceTableModel.createTableColumnModel();
                table = new StandardTable(new DefaultTableModel(), tableColumnModel);
                return table;
            }
        };
        // initTable also sets this field; reading it back from the panel makes it refer to the
        // table the panel actually holds.
        this.table = this.tableWithToolBarPanel.getTable();
    }

    private void initTextualView() {
        this.traceTextComponent = new JTextArea();
        this.traceTextComponent.setEditable(false);
        this.traceTextComponent.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent keyEvent) {
                if (keyEvent.getKeyChar() == '\n') {
                    int caretPosition = traceTextComponent.getCaretPosition();
                    String text = traceTextComponent.getText();
                    TextBlock textBlock = new TextBlock(text.getBytes());
                    int lineNumber = textBlock.getLineNumberForOffset(caretPosition);
                    if (invertedTrace && text.length() > 0) {
                        // Map the line of the inverted text back to the original frame order
                        int firstLine = textBlock.getLineNumberForOffset(0);
                        int lastLine = textBlock.getLineNumberForOffset(text.length() - 1);
                        lineNumber = firstLine + lastLine - lineNumber;
                    }
                    // The resulting line number is used as the frame index into the trace.
                    StackTraceElement stackTraceElement = stackTrace.getStackTraceElement(lineNumber);
                    viewSourceFor(stackTraceElement);
                }
            }
        });

        // Highlights the caret's line, which is the line Enter navigates from.
        new CurrentLineHighlighter(CollectionSpyPaints.CURRENT_LINE_HIGHLIGHT_COLOR).install(this.traceTextComponent);

        this.textAreaScrollPane = new JScrollPane(this.traceTextComponent);
        this.toolBar = new JToolBar();

        Action invertTraceAction = this.initInvertTraceAction();
        // toolBar.add returns the button it creates for the action, so the tooltip is set on that
        // button.
        JButton invertButton = this.toolBar.add(invertTraceAction);
        invertButton.setToolTipText("Invert Stack Trace");
    }

    private Action initInvertTraceAction() {
        Action invertTraceAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // Only the text view is re-rendered; the tree and table keep the original frame
                // order.
                invertedTrace = !invertedTrace;
                updateText();
            }
        };

        invertTraceAction.putValue(Action.SMALL_ICON, GenericIcons.getInstance().getUpDownFlipIcon());
        invertTraceAction.putValue(Action.SMALL_ICON, GenericIcons.getInstance().getUpDownFlipIcon());
        return invertTraceAction;
    }

    private void layoutComponents() {
        JPanel textView = new JPanel(new BorderLayout());
        textView.add("North", this.toolBar);
        textView.add("Center", this.textAreaScrollPane);

        this.addTab("Tree View", this.treeView);
        this.addTab("Plain View", textView);
        this.addTab("Table View", this.tableWithToolBarPanel);
    }

    public void setStackTrace(StackTrace stackTrace) {
        this.stackTrace = stackTrace;

        // All three views are rebuilt from the same trace, and the text follows whichever order
        // invertedTrace currently selects.
        this.updateTree();
        this.updateText();
        this.updateTable();
    }

    private void updateTree() {
        StackTraceTreeModel stackTraceTreeModel = new StackTraceTreeModel(this.stackTrace);
        this.tree.setModel(stackTraceTreeModel);

        // Selecting the deepest path is deferred to a later event so the tree has taken in its new
        // model first.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                TreeKit.selectDeepestPath(tree);
            }
        });
    }

    private void updateTable() {
        StackTraceTableModel stackTraceTableModel = new StackTraceTableModel(this.stackTrace);
        this.table.setModel(stackTraceTableModel);
    }

    private void updateText() {
        String traceText;

        if (this.invertedTrace) {
            traceText = this.stackTrace.asInvertedText();
        } else {
            traceText = this.stackTrace.asText();
        }

        this.traceTextComponent.setText(traceText);
    }

    public static void main(String[] args) {
        StackTracePanel stackTracePanel = new StackTracePanel();
        // Demo entry point: shows the panel filled with a newly constructed StackTrace.
        stackTracePanel.setStackTrace(new StackTrace());
        GUIKit.showComponentInCenteredFrameFromNonEDT(stackTracePanel);
    }

}
