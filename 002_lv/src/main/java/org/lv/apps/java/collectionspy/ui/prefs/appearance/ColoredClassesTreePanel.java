/*
 * Abstract panel that shows a class tree, supplied by a subclass through createTreeModel, and lets
 * the user set foreground and background highlight colors on its leaves. The colors are kept in a
 * ColouredLeafTreeCellRenderer, keyed by a string: the leaf's user object in LEAF mode, or its
 * dotted user-object path in PATH mode. Selecting a leaf enables the Foreground, Background and
 * Reset buttons. ENTER, Shift+ENTER and SPACE run the same actions from the keyboard. setColors
 * and getColors exchange the color map with the caller, and the static colorMapToString and
 * stringToColorMap turn that map into text of the form key,colors; and back.
 */
package org.lv.apps.java.collectionspy.ui.prefs.appearance;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.lv.apps.java.collectionspy.engine.ToolDialogs;
import org.lv.lego.constants.UnknownEnumConstantException;
import org.lv.lego.graphics.color.ForegroundAndBackground;
import org.lv.lego.gui.swing.tree.cellrenderers.ColouredLeafTreeCellRenderer;
import org.lv.lego.gui.swing.tree.cellrenderers.LeafOrPathMode;
import org.lv.lego.gui.swing.util.TreeKit;
import org.lv.lego.java.Generics;

public abstract class ColoredClassesTreePanel extends JPanel
{
    /**
     * Returned as-is by getPreferredSize, so the height stays 220 whatever the tree holds.
     */
    private static final Dimension PREFERRED_SIZE = new Dimension(-1, 220);

    protected final JTree tree;
    private final ColouredLeafTreeCellRenderer colouredLeafTreeCellRenderer;
    private final LeafOrPathMode leafOrPathMode;

    private JButton foregroundButton;
    private JButton backgroundButton;
    private JButton resetColorsButton;
    public ColoredClassesTreePanel(String borderTitle, LeafOrPathMode leafOrPathMode)
    {
        this.leafOrPathMode = leafOrPathMode;

        setBorder(BorderFactory.createTitledBorder(borderTitle));

        setLayout(new BorderLayout());

        // createTreeModel is called from this constructor, so a subclass override runs before the
        // subclass's own fields are initialised and must not depend on them.
        final TreeModel containerClassesTreeModel = createTreeModel();

        tree = new JTree(containerClassesTreeModel);
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        tree.addTreeSelectionListener(new TreeSelectionListener()
        {
            public void valueChanged(TreeSelectionEvent treeSelectionEvent)
            {
                // A cleared selection leaves the buttons as they were.
                TreePath selectionPath = tree.getSelectionPath();
                if (selectionPath == null)
                {
                    System.out.println("No Selection path..");
                    return;
                }
                final DefaultMutableTreeNode selectedTreeNode = (DefaultMutableTreeNode) selectionPath.getLastPathComponent();
                // Only leaves can be colored, so selecting a folder node disables all three
                // per-node buttons. These button fields are assigned later in this constructor by
                // makeButtonPanel, so the listener relies on no selection change happening before
                // then.
                final boolean enableButtons = selectedTreeNode.isLeaf();
                foregroundButton.setEnabled(enableButtons);
                backgroundButton.setEnabled(enableButtons);
                resetColorsButton.setEnabled(enableButtons);
            }
        });

        colouredLeafTreeCellRenderer = new ColouredLeafTreeCellRenderer(leafOrPathMode);
        tree.setCellRenderer(colouredLeafTreeCellRenderer);
        bindNodeActions();

        final JScrollPane scrollPane = new JScrollPane(tree);
        final JPanel resetButtonPanel = makeButtonPanel();

        add("Center", scrollPane);
        add("South", resetButtonPanel);
    }

    private void bindNodeActions()
    {
        tree.addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyReleased(KeyEvent keyEvent)
            {
                // the actions below work on the selected node
                if (tree.getSelectionPath() == null)
                {
                    return;
                }
                final int keyCode = keyEvent.getKeyCode();
                // ENTER picks a foreground color and Shift+ENTER a background color; SPACE below
                // resets the node.
                if (keyCode == KeyEvent.VK_ENTER)
                {
                    setColorAction(!keyEvent.isShiftDown());
                }
                if (keyCode == KeyEvent.VK_SPACE)
                {
                    resetToDefaultsAction();
                }
            }
        });
    }

    /**
     * Precondition: a node must be selected, since the key comes from the selection path; the key
     * handler checks this, and the buttons are enabled only after a leaf is selected. The chooser
     * opens on black, and a null result means the user cancelled, so nothing changes.
     */
    private void setColorAction(final boolean foregroundOrBackground)
    {
    	String adjective = foregroundOrBackground ? "Foreground" : "Background";
        String title = "Pick a " + adjective + " color...";
        final Color userColor = JColorChooser.showDialog(ColoredClassesTreePanel.this, title, Color.BLACK);
        if (userColor != null)
        {
            final DefaultMutableTreeNode selectedTreeNode = (DefaultMutableTreeNode) tree.getSelectionPath().getLastPathComponent();
            final String colorKeyString = getColorKeyString(selectedTreeNode);
            if(foregroundOrBackground)
            {
                colouredLeafTreeCellRenderer.setLeafForegroundColor(colorKeyString, userColor);
            }
            else
            {
                colouredLeafTreeCellRenderer.setLeafBackgroundColor(colorKeyString, userColor);
            }
        }
    }
    /**
     * Clears the node's entry by passing null for both its foreground and its background, under
     * the same key that setColorAction uses.
     */
    private void resetToDefaultsAction()
    {
        final DefaultMutableTreeNode selectedTreeNode = (DefaultMutableTreeNode) tree.getSelectionPath().getLastPathComponent();
        final String colorKeyString = getColorKeyString(selectedTreeNode);
        colouredLeafTreeCellRenderer.setLeafForegroundColor(colorKeyString, null);
        colouredLeafTreeCellRenderer.setLeafBackgroundColor(colorKeyString, null);
    }

    /**
     * Builds the renderer key for a node. LEAF mode casts the user object to String, so trees used
     * in that mode must hold String user objects. PATH mode joins the user objects along the
     * node's path with '.'.
     */
    private String getColorKeyString(DefaultMutableTreeNode selectedTreeNode)
    {
        switch (leafOrPathMode)
        {
            case LEAF:
                return (String) selectedTreeNode.getUserObject();
            case PATH:
                return TreeKit.userObjectPath(selectedTreeNode, '.', false);
            default:
                throw new UnknownEnumConstantException(leafOrPathMode);
        }
    }

    protected abstract TreeModel createTreeModel();

    /**
     * setColors and getColors are how callers load and read the color assignments; the map keys
     * must follow getColorKeyString for the chosen mode.
     */
    public void setColors(Map<String, ForegroundAndBackground> containerClassColors)
    {
        final Map<String, ForegroundAndBackground> copyOfContainerClassColors = Generics.newHashMap(containerClassColors);
        colouredLeafTreeCellRenderer.setColors(copyOfContainerClassColors);
    }

    public Map<String, ForegroundAndBackground> getColors()
    {
        return colouredLeafTreeCellRenderer.getColors();
    }

    /**
     * The three per-node buttons are kept in fields so the selection listener can toggle them;
     * Reset All is not kept and is always enabled.
     */
    private JPanel makeButtonPanel()
    {
        final JPanel resetButtonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        foregroundButton = makeForegroundButton();
        resetButtonPanel.add(foregroundButton);
        backgroundButton = makeBackgroundButton();
        resetButtonPanel.add(backgroundButton);
        resetColorsButton = makeResetButton();
        resetButtonPanel.add(resetColorsButton);

        final JButton resetAllColorsButton = makeResetAllButton();
        resetButtonPanel.add(resetAllColorsButton);
        return resetButtonPanel;
    }

    private JButton makeForegroundButton()
    {
    	return makeSetColorButton("Foreground...", true);
    }

    private JButton makeBackgroundButton()
    {
    	return makeSetColorButton("Background...", false);
    }

    private JButton makeSetColorButton(String buttonLabel, final boolean foregroundOrBackground)
    {
        final JButton button = new JButton(buttonLabel);
        // Starts disabled until a leaf is selected.
        button.setEnabled(false);
        button.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
            	setColorAction(foregroundOrBackground);
                // Repaints so the tree redraws with the new color.
                repaint();
            }
        });
        return button;
    }

    private JButton makeResetButton()
    {
        final JButton resetColorsButton = new JButton("Reset");
        resetColorsButton.setEnabled(false);
        resetColorsButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
            	resetToDefaultsAction();
                repaint();
            }
        });
        return resetColorsButton;
    }

    private JButton makeResetAllButton()
    {
        final JButton resetColorsButton = new JButton("Reset All");
        resetColorsButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                final String answer = ToolDialogs.yesNo("Are you sure?");
                // Any answer except the exact string "no" clears all colors.
                final boolean resetAllColors = !answer.equals("no");
                if (resetAllColors)
                {
                    colouredLeafTreeCellRenderer.resetColors();
                    repaint();
                }

            }
        });
        return resetColorsButton;
    }

    @Override
    public Dimension getPreferredSize()
    {
        return PREFERRED_SIZE;
    }

    /**
     * Writes each entry as key,colors; where colors is ForegroundAndBackground.toString(), in the
     * map's iteration order; for example, a single key HashMap gives "HashMap,<its colors text>;".
     * stringToColorMap reads this back by splitting on ';' and then on the first ',', so keys must
     * contain neither character and the colors text must not contain ';'.
     */
    public static String colorMapToString(Map<String, ForegroundAndBackground> colorsMap)
    {
        Set<String> keySet = colorsMap.keySet();
        final StringBuilder stringBuilder = new StringBuilder();
        for (final String key : keySet)
        {
            stringBuilder.append(key);
            stringBuilder.append(",");
            ForegroundAndBackground foregroundAndBackground = colorsMap.get(key);
            stringBuilder.append(foregroundAndBackground.toString());
            stringBuilder.append(";");
        }
        return stringBuilder.toString();
    }

    public static void stringToColorMap(String colorsString, Map<String, ForegroundAndBackground> colorsMap)
    {
        // Text with no ';', or whose first ';' is at index 0 (such as "" or ";x"), leaves the map
        // untouched; "A,c;" has its first ';' at 3 and is parsed.
        if ((colorsString.indexOf(";") < 1))
        {
            return;
        }
        final String[] entries = colorsString.split(";");
        for (final String entry : entries)
        {
            // Entries without a comma are skipped. Only the first comma separates key from colors,
            // so the colors text may contain further commas.
            final int firstSeparatorPos = entry.indexOf(",");
            if(firstSeparatorPos == -1)
            {
                continue;
            }
            final String colorKeyString = entry.substring(0, firstSeparatorPos);
            final String colors = entry.substring(firstSeparatorPos + 1);
            ForegroundAndBackground foregroundAndBackground = ForegroundAndBackground.valueOf(colors);

			// A ClassCastException from put is printed and that entry is skipped; the remaining
			// entries are still read.
			try
			{
				colorsMap.put(colorKeyString, foregroundAndBackground);
			}
			catch(ClassCastException classCastException)
			{
				classCastException.printStackTrace();
			}
        }
    }
}
