/*
 * Swing panel that shows two lists side by side, a source on the left and a destination on the
 * right, with a column of four buttons between them. The buttons move either the selected entries
 * or all entries across. Clicks reach actionPerformed, which identifies the button by comparing
 * its text with buttonLabels, so that array's order (move right, move all right, move left, move
 * all left) decides each button's job. Every move, whether from a button or a public method, ends
 * in moveElements, which appends to the target model and then removes from the source. Other
 * public methods fill, replace, read and clear either list directly.
 */
package org.lv.lego.gui.swing.usermanaged.parallel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;

import org.lv.lego.java.jvm.JVMConstants;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

public class ParallelLists extends JPanel implements ActionListener, Testable
{
    /**
     * A vertical Box stretches buttons toward their maximum size, so the maximum bounds how wide
     * they grow.
     */
    private static final Dimension BUTTON_PREFERRED_DIMENSION = new Dimension(130, 20);
    private static final Dimension BUTTON_MAXIMUM_DIMENSION = new Dimension(150, 30);

    private static final String BUTTON_ADD = "     Move \u2192";
    private static final String BUTTON_ADD_ALL = "     Move All \u21c9";
    private static final String BUTTON_REMOVE = "\u2190 Move     ";
    private static final String BUTTON_REMOVE_ALL = "\u21c7 Move All     ";

    /**
     * Order matters: index 0 moves the selection right, 1 moves everything right, 2 moves the
     * selection left and 3 moves everything left.
     */
    private static final String[] DEFAULT_BUTTON_LABELS =
            {BUTTON_ADD, BUTTON_ADD_ALL, BUTTON_REMOVE, BUTTON_REMOVE_ALL};

    private static final String LABEL_SRC = "Source:";
    private static final String LABEL_DST = "Destination:";
    /**
     * Index 0 titles the left list and index 1 titles the right list.
     */
    private static final String[] DEFAULT_SRC_DST_LABELS = {LABEL_SRC, LABEL_DST};

    private JList leftJList;
    private JList rightJList;

    private DefaultListModel leftListModel;
    private DefaultListModel rightListModel;

    private JButton addButton;
    private JButton addAllButton;
    private JButton removeButton;
    private JButton removeAllButton;

    private JLabel leftLabel;
    private JLabel rightLabel;

    /**
     * The arrays are kept by reference. handleButtonClick compares against their current contents,
     * while each button keeps the text it was given at build time.
     */
    private final String[] buttonLabels;
    private final String[] labelLabels;

    public ParallelLists()
    {
        this(DEFAULT_BUTTON_LABELS, DEFAULT_SRC_DST_LABELS);
    }

    /**
     * buttonLabels needs at least 4 entries and labelLabels at least 2. The button labels should
     * be distinct, because clicks are matched by text.
     */
    public ParallelLists(String[] buttonLabels, String[] labelLabels)
    {
        this.buttonLabels = buttonLabels;
        this.labelLabels = labelLabels;
        buildGUI();
    }

    /**
     * Positions come from the constraints that the builders register on the layout (gridx 0, 1,
     * 2), not from the add order. buildLists must run first because the panel builders use its
     * lists and labels.
     */
    private void buildGUI()
    {
        GridBagLayout gridBagLayout = new GridBagLayout();
        this.setLayout(gridBagLayout);

        buildLists();

        JPanel leftPanel = buildListPanel(leftJList, leftLabel, gridBagLayout, 0);
        JPanel rightPanel = buildListPanel(rightJList, rightLabel, gridBagLayout, 2);
        JComponent centerPanel = buildCenterPanel(gridBagLayout);

        add(leftPanel);
        add(centerPanel);
        add(rightPanel);
    }

    private void buildLists()
    {
        leftListModel = new DefaultListModel();
        rightListModel = new DefaultListModel();

        leftJList = new JList(leftListModel);
        rightJList = new JList(rightListModel);

        leftLabel = new JLabel(labelLabels[0]);
        rightLabel = new JLabel(labelLabels[1]);
    }

    private JPanel buildListPanel(JList list, JLabel label, GridBagLayout gridBagLayout, int gridX)
    {
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        JComponent scrollableList = new JScrollPane(list, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        panel.add(label, BorderLayout.NORTH);
        panel.add(scrollableList, BorderLayout.CENTER);

        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = gridX;
        constraints.gridy = 0;
        constraints.fill = GridBagConstraints.BOTH;
        // Extra width is shared 2.5 : 1 : 2.5 with the center column. For example, 60 spare pixels
        // give each list 25 and the center 10.
        constraints.weightx = 2.5;
        constraints.weighty = 1;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        gridBagLayout.setConstraints(panel, constraints);
        return panel;
    }

    private JComponent buildCenterPanel(GridBagLayout gridBagLayout)
    {
        JPanel outerPanel = new JPanel(new BorderLayout());
        outerPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        Box panel = Box.createVerticalBox();
        addButton = new JButton(buttonLabels[0]);
        addAllButton = new JButton(buttonLabels[1]);
        removeButton = new JButton(buttonLabels[2]);
        removeAllButton = new JButton(buttonLabels[3]);

        // Buttons are stacked top to bottom as move right, move left, move all right, move all
        // left, which differs from the label array order.
        addPanelButton(addButton, panel);
        addPanelButton(removeButton, panel);
        addPanelButton(addAllButton, panel);
        addPanelButton(removeAllButton, panel);
        outerPanel.add(BorderLayout.SOUTH, panel);

        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 0;
        constraints.anchor = GridBagConstraints.CENTER;
        // With no fill, the button column keeps its preferred size and is centred in its cell
        // rather than stretched.
        constraints.fill = GridBagConstraints.NONE;
        constraints.weightx = 1;
        constraints.weighty = 1;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        gridBagLayout.setConstraints(outerPanel, constraints);
        return outerPanel;
    }

    private void addPanelButton(JButton button, Box panel)
    {
        button.setPreferredSize(BUTTON_PREFERRED_DIMENSION);
        button.setMaximumSize(BUTTON_MAXIMUM_DIMENSION);
        // Every button reports to this panel's actionPerformed.
        button.addActionListener(this);
        panel.add(button);
        // A strut follows every button, including the last, so a 10-pixel gap also sits below the
        // final button.
        panel.add(Box.createVerticalStrut(10));
    }


    public void addElementToLeftList(Object obj)
    {
        leftListModel.addElement(obj);
    }

    public void addElementsToLeftList(Object[] objects)
    {
        for (Object obj : objects)
            leftListModel.addElement(obj);
    }

    /**
     * Replaces the contents rather than appending; an empty array leaves the list empty.
     */
    public void setLeftListElements(Object[] objects)
    {
        leftListModel.clear();
        for (Object obj : objects)
            leftListModel.addElement(obj);
    }

    public void addElementToRightList(Object obj)
    {
        rightListModel.addElement(obj);
    }

    public void addElementsToRightList(Object[] objects)
    {
        for (Object obj : objects)
            rightListModel.addElement(obj);
    }

    public void setRightListElements(Object[] objects)
    {
        rightListModel.clear();
        for (Object obj : objects)
            rightListModel.addElement(obj);
    }

    public int clearRightList()
    {
        return clearList(rightListModel);
    }

    public int clearLeftList()
    {
        return clearList(leftListModel);
    }

    /**
     * Returns how many entries were removed. For example, a list of 3 returns 3 and ends empty.
     */
    private int clearList(DefaultListModel list)
    {
        int numElements = list.getSize();
        list.clear();
        return numElements;
    }

    /**
     * DefaultListModel.toArray builds a new array, so editing the result does not change the list.
     */
    public Object[] getElementsOfRightList()
    {
        return rightListModel.toArray();
    }

    public Object[] getElementsOfLeftList()
    {
        return leftListModel.toArray();
    }

    /**
     * The index must lie within the left list's current size.
     */
    public void moveElementFromLeftToRight(int index)
    {
        moveElementsFromLeftToRight(new int[]{index});
    }

    public void moveElementFromRightToLeft(int index)
    {
        moveElementsFromRightToLeft(new int[]{index});
    }

    public void moveElementsFromLeftToRight(int[] indices)
    {
        moveElements(leftListModel, rightListModel, indices);
    }

    public void moveElementsFromRightToLeft(int[] indices)
    {
        moveElements(rightListModel, leftListModel, indices);
    }

    public void moveAllToLeft()
    {
        moveAllElements(rightListModel, leftListModel);
    }

    public void moveAllToRight()
    {
        moveAllElements(leftListModel, rightListModel);
    }

    /**
     * Builds the indices 0 to n-1, so an empty source gives an empty array and nothing moves.
     */
    private void moveAllElements(DefaultListModel src, DefaultListModel dst)
    {
        int numElements = src.getSize();
        int[] indices = new int[numElements];
        for (int i = 0; i < numElements; i++)
            indices[i] = i;
        moveElements(src, dst, indices);
    }

    private void moveElements(DefaultListModel src, DefaultListModel dst, int[] indices)
    {
        Object obj;

        for (int index : indices)
        {
            // All copying happens before any removal, so every index still refers to its original
            // position. For example, {3, 1} appends item 3 and then item 1 to dst.
            obj = src.getElementAt(index);
            dst.addElement(obj);
        }

        // remove from the highest index down so earlier removals don't shift later ones
        Arrays.sort(indices);
        // Arrays.sort reorders the caller's array in place. With {1, 3}, item 3 is removed first,
        // so index 1 stays valid for the second removal.
        for (int i = indices.length - 1; i >= 0; i--) src.removeElementAt(indices[i]);
    }

    public void setLeftListLabelText(String text)
    {
        leftLabel.setText(text);
    }

    public void setRightListLabelText(String text)
    {
        rightLabel.setText(text);
    }

    public void setLeftListCellRenderer(ListCellRenderer listCellRenderer)
    {
        leftJList.setCellRenderer(listCellRenderer);
    }

    public void setRightListCellRenderer(ListCellRenderer listCellRenderer)
    {
        rightJList.setCellRenderer(listCellRenderer);
    }

    /**
     * Only JButton sources are handled, and the button is identified by its current text.
     */
    public void actionPerformed(ActionEvent actionEvent)
    {
        Object eventSource = actionEvent.getSource();

        if (eventSource instanceof JButton)
        {
            JButton button = (JButton) eventSource;
            String buttonName = button.getText();
            handleButtonClick(buttonName);
        }
    }

    /**
     * The checks are separate ifs, not else-ifs, so every label equal to the text runs its branch.
     * With the default labels, exactly one matches. An empty selection gives an empty index array,
     * and nothing moves.
     */
    private void handleButtonClick(String buttonName)
    {
        int[] indices;

        if (buttonName.equals(buttonLabels[0]))
        {
            indices = leftJList.getSelectedIndices();
            moveElementsFromLeftToRight(indices);
        }
        if (buttonName.equals(buttonLabels[2]))
        {
            indices = rightJList.getSelectedIndices();
            moveElementsFromRightToLeft(indices);
        }
        if (buttonName.equals(buttonLabels[1]))
        {
            moveAllToRight();
        }
        if (buttonName.equals(buttonLabels[3]))
        {
            moveAllToLeft();
        }
    }

    /**
     * Appends the first 20 names from JVMConstants.OPCODE_NAMES (200 / 10) to the left list and
     * shows this panel in a frame from the stream. pack then sizes the frame to the panel's
     * preferred size. Each call appends another 20 entries.
     */
    public void z_generateSelfTestReport(SelfTestPrintStream out, boolean interactiveTest)
    {
        for (int i = 0; i < 200 / 10; i++)
            this.addElementToLeftList(JVMConstants.OPCODE_NAMES.get(i));

        JFrame frame = out.newJFrame(400, 400);
        frame.getContentPane().add(this);
        frame.pack();
        frame.setVisible(true);
    }

    /**
     * Runs the self-test on a fresh panel with interactiveTest set to true.
     */
    public static void main(String[] args)
    {
        new ParallelLists().z_generateSelfTestReport(new SelfTestPrintStream(ParallelLists.class), true);
    }
}
