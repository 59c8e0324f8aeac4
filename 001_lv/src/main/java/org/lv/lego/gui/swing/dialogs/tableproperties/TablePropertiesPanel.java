/*
 * Builds a panel of controls for one JTable's font, row height, cell spacing, grid lines and five
 * colours, each starting from the table's current value. Every listener writes its control's value
 * straight to the table as the value changes, so edits take effect at once and there is no
 * separate apply step. The constructor must build the components before binding listeners, because
 * bindActionsToComponents dereferences the fields that buildGUI sets.
 */
package org.lv.lego.gui.swing.dialogs.tableproperties;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.lv.lego.gui.events.ColorEvent;
import org.lv.lego.gui.events.FontEvent;
import org.lv.lego.gui.events.listeners.ColorEventListener;
import org.lv.lego.gui.events.listeners.FontEventListener;
import org.lv.lego.gui.swing.components.buttons.ColorPickingButton;
import org.lv.lego.gui.swing.components.buttons.FontPickingButton;
import org.lv.lego.gui.util.GUIKit;

public class TablePropertiesPanel extends JPanel {
    /**
     * Supplies the initial values and is changed by every listener; the panel keeps no copy of the
     * original settings.
     */
    private final JTable table;
    private JSpinner rowHeightSpinner;
    private JSpinner cellHorizontalPaddingSpinner;
    private JSpinner cellVerticalPaddingSpinner;
    private JCheckBox showHorizontalLinesCheckBox;
    private JCheckBox showVerticalLinesCheckBox;
    private FontPickingButton fontPickingButton;
    
    /**
     * One picker per colour property; each listener passes the chosen colour to the matching
     * JTable setter.
     */
    private ColorPickingButton foregroundColorPicker;
    private ColorPickingButton backgroundColorPicker;
    private ColorPickingButton gridColorColorPicker;
    private ColorPickingButton selectionBackgroundColorPicker;
    private ColorPickingButton selectionForegroundColorPicker;

    public TablePropertiesPanel(JTable table) {
        this.table = table;
        buildGUI();
        bindActionsToComponents();
    }

    private void buildGUI() {
        Box verticalBox = Box.createVerticalBox();
        JPanel fontPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        // Starts from the table's current font; a font picked later reaches the table through the
        // font listener.
        fontPickingButton = new FontPickingButton(table.getFont());
        fontPanel.add(fontPickingButton);

        JPanel rowHeightSpinnerPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        int currentRowHeight = table.getRowHeight();
        // Row height ranges from 8 to 40 in steps of 1. SpinnerNumberModel throws
        // IllegalArgumentException if the table's current height lies outside this range, for
        // example 50.
        SpinnerNumberModel spinnerModel = new SpinnerNumberModel(currentRowHeight, 8, 40, 1);
        rowHeightSpinner = new JSpinner(spinnerModel);
        rowHeightSpinnerPanel.add(rowHeightSpinner);
        rowHeightSpinnerPanel.add(new JLabel("Row Height"));

        // Width is the horizontal gap and height the vertical gap between cells. Each seeds a
        // spinner limited to 0..20, which throws the same exception for a value outside that
        // range.
        Dimension interCellSpacing = table.getIntercellSpacing();

        JPanel horizontalCellPaddingPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        spinnerModel = new SpinnerNumberModel(interCellSpacing.width, 0, 20, 1);
        cellHorizontalPaddingSpinner = new JSpinner(spinnerModel);
        horizontalCellPaddingPanel.add(cellHorizontalPaddingSpinner);
        horizontalCellPaddingPanel.add(new JLabel("Horizontal Cell Padding"));

        JPanel verticalCellPaddingPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        spinnerModel = new SpinnerNumberModel(interCellSpacing.height, 0, 20, 1);
        cellVerticalPaddingSpinner = new JSpinner(spinnerModel);
        verticalCellPaddingPanel.add(cellVerticalPaddingSpinner);
        verticalCellPaddingPanel.add(new JLabel("Vertical Cell Padding"));

        JPanel checkBoxPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JPanel checkBoxPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        // Each checkbox starts from whether the table currently draws that set of grid lines.
        showHorizontalLinesCheckBox = new JCheckBox("Show Horizontal Lines", table.getShowHorizontalLines());
        showVerticalLinesCheckBox = new JCheckBox("Show Vertical Lines", table.getShowVerticalLines());
        checkBoxPanel1.add(showHorizontalLinesCheckBox);
        checkBoxPanel2.add(showVerticalLinesCheckBox);

        JPanel colorButtonPanelForeground = new JPanel(new FlowLayout(FlowLayout.LEFT));
        foregroundColorPicker = new ColorPickingButton(table.getForeground());
        colorButtonPanelForeground.add(foregroundColorPicker);
        colorButtonPanelForeground.add(new JLabel("Foreground Color"));

        JPanel colorButtonPanelBackground = new JPanel(new FlowLayout(FlowLayout.LEFT));
        backgroundColorPicker = new ColorPickingButton(table.getBackground());
        colorButtonPanelBackground.add(backgroundColorPicker);
        colorButtonPanelBackground.add(new JLabel("Background Color"));

        JPanel colorButtonPanelGrid = new JPanel(new FlowLayout(FlowLayout.LEFT));
        gridColorColorPicker = new ColorPickingButton(table.getGridColor());
        colorButtonPanelGrid.add(gridColorColorPicker);
        colorButtonPanelGrid.add(new JLabel("Grid Color"));

        JPanel colorButtonPanelSelectionForeground = new JPanel(new FlowLayout(FlowLayout.LEFT));
        selectionForegroundColorPicker = new ColorPickingButton(table.getSelectionForeground());
        colorButtonPanelSelectionForeground.add(selectionForegroundColorPicker);
        colorButtonPanelSelectionForeground.add(new JLabel("Selection Foreground Color"));

        JPanel colorButtonPanelSelectionBackground = new JPanel(new FlowLayout(FlowLayout.LEFT));
        selectionBackgroundColorPicker = new ColorPickingButton(table.getSelectionBackground());
        colorButtonPanelSelectionBackground.add(selectionBackgroundColorPicker);
        colorButtonPanelSelectionBackground.add(new JLabel("Selection Background Color"));

        // Adds rows from top to bottom in this order, which puts the grid colour last even though
        // it is built before the selection colours.
        verticalBox.add(fontPanel);
        verticalBox.add(rowHeightSpinnerPanel);
        verticalBox.add(horizontalCellPaddingPanel);
        verticalBox.add(verticalCellPaddingPanel);
        verticalBox.add(checkBoxPanel1);
        verticalBox.add(checkBoxPanel2);

        verticalBox.add(colorButtonPanelForeground);
        verticalBox.add(colorButtonPanelBackground);

        verticalBox.add(colorButtonPanelSelectionForeground);
        verticalBox.add(colorButtonPanelSelectionBackground);

        verticalBox.add(colorButtonPanelGrid);

        add(verticalBox);
    }


    private void bindActionsToComponents() {
        fontPickingButton.addFontListener(new FontEventListener() {
            public void on(FontEvent fontEvent) {
                Font font = fontEvent.getValue();
                table.setFont(font);
            }
        });
        rowHeightSpinner.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                // The cast holds because the model was created with int arguments, so its values
                // are Integer objects.
                int height = (Integer) rowHeightSpinner.getValue();
                table.setRowHeight(height);
            }
        });
        // One listener serves both padding spinners, because setIntercellSpacing takes width and
        // height together.
        ChangeListener cellPaddingListener = new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                changeInterCellSpacing();
            }
        };
        cellHorizontalPaddingSpinner.addChangeListener(cellPaddingListener);
        cellVerticalPaddingSpinner.addChangeListener(cellPaddingListener);
        showHorizontalLinesCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The checkbox has already toggled when the action event fires, so isSelected
                // gives the new state.
                boolean selected = showHorizontalLinesCheckBox.isSelected();
                table.setShowHorizontalLines(selected);
            }
        });
        showVerticalLinesCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                boolean selected = showVerticalLinesCheckBox.isSelected();
                table.setShowVerticalLines(selected);
            }
        });
        foregroundColorPicker.addColorListener(new ColorEventListener() {
            public void on(ColorEvent colorEvent) {
                table.setForeground(colorEvent.getValue());
            }
        });

        backgroundColorPicker.addColorListener(new ColorEventListener() {
            public void on(ColorEvent colorEvent) {
                table.setBackground(colorEvent.getValue());
            }
        });

        gridColorColorPicker.addColorListener(new ColorEventListener() {
            public void on(ColorEvent colorEvent) {
                table.setGridColor(colorEvent.getValue());
            }
        });

        selectionBackgroundColorPicker.addColorListener(new ColorEventListener() {
            public void on(ColorEvent colorEvent) {
                table.setSelectionBackground(colorEvent.getValue());
            }
        });
        selectionForegroundColorPicker.addColorListener(new ColorEventListener() {
            public void on(ColorEvent colorEvent) {
                table.setSelectionForeground(colorEvent.getValue());
            }
        });
    }

    /**
     * Reads both spinners on every change, so changing one keeps the other's current value. For
     * example, horizontal 3 with vertical 1 gives Dimension(3, 1).
     */
    private void changeInterCellSpacing() {
        int width = (Integer) cellHorizontalPaddingSpinner.getValue();
        int height = (Integer) cellVerticalPaddingSpinner.getValue();
        table.setIntercellSpacing(new Dimension(width, height));
    }


    /**
     * Shows the panel bound to a new, empty JTable with its default settings.
     */
    public static void main(String[] args) {
        Component component = new TablePropertiesPanel(new JTable());
        GUIKit.showComponentInCenteredFrameFromNonEDT(component);
    }

}
