package org.lv.lego.gui.swing.list;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Gives every item of a JList a check box, toggled by a click on it or by the space key on the
 * selected item. The checked items are the selected indices of {@link #getSelectionModel()},
 * a selection model of its own, apart from the list's selection.
 */
public class CheckListManager extends MouseAdapter implements ListSelectionListener, ActionListener {

    private final ListSelectionModel checkedModel = new DefaultListSelectionModel();
    private final JList list;
    /**
     * The width of a default check box is the clickable strip at the left edge of every cell.
     */
    private final int checkBoxWidth = new JCheckBox().getPreferredSize().width;

    public CheckListManager(JList list) {
        this.list = list;
        list.setCellRenderer(new CheckListCellRenderer(list.getCellRenderer()));
        // Space toggles the selected item, but only while the list has the focus.
        list.registerKeyboardAction(this, KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0), JComponent.WHEN_FOCUSED);
        list.addMouseListener(this);
        checkedModel.addListSelectionListener(this);
    }

    /**
     * @return the model whose selected indices are the checked items
     */
    public ListSelectionModel getSelectionModel() {
        return checkedModel;
    }

    /**
     * Checks the item at the index if it's unchecked, unchecks it otherwise.
     */
    public void toggleSelection(int index) {
        // getSelectedIndex gives -1 when no item is selected, and that index is ignored.
        if (index < 0) {
            return;
        }
        if (checkedModel.isSelectedIndex(index)) {
            checkedModel.removeSelectionInterval(index, index);
        } else {
            checkedModel.addSelectionInterval(index, index);
        }
    }

    @Override
    public void mouseClicked(MouseEvent mouseEvent) {
        int index = list.locationToIndex(mouseEvent.getPoint());
        if (index < 0) {
            return;
        }
        // locationToIndex returns the nearest cell even for a click below the last item. The
        // bounds check stops such a click from toggling that item.
        Rectangle cellBounds = list.getCellBounds(index, index);
        // Only a click within the check box strip toggles the item. A click elsewhere in the cell
        // just selects it in the list.
        if (cellBounds.contains(mouseEvent.getPoint()) && mouseEvent.getX() <= cellBounds.x + checkBoxWidth) {
            toggleSelection(index);
        }
    }

    public void valueChanged(ListSelectionEvent listSelectionEvent) {
        // The list doesn't listen to checkedModel, so every change of the checks needs a repaint.
        list.repaint();
    }

    public void actionPerformed(ActionEvent ignored) {
        toggleSelection(list.getSelectedIndex());
    }

    /** Puts a check box before what the list's own renderer renders. */
    private final class CheckListCellRenderer extends JPanel implements ListCellRenderer {
        private final ListCellRenderer delegate;
        private final JCheckBox checkBox = new JCheckBox();

        CheckListCellRenderer(ListCellRenderer delegate) {
            super(new BorderLayout());
            this.delegate = delegate;
            // The panel and the check box paint no background of their own.
            setOpaque(false);
            checkBox.setOpaque(false);
        }

        public Component getListCellRendererComponent(JList jList, Object value, int index,
                boolean isSelected, boolean cellHasFocus) {
            Component rendered = delegate.getListCellRendererComponent(jList, value, index, isSelected, cellHasFocus);
            // The check comes from checkedModel by index, not from the list's selection.
            checkBox.setSelected(checkedModel.isSelectedIndex(index));
            // Children are rebuilt on every call because the delegate may return another component
            // each time.
            removeAll();
            add(checkBox, BorderLayout.WEST);
            add(rendered, BorderLayout.CENTER);
            return this;
        }
    }
}
