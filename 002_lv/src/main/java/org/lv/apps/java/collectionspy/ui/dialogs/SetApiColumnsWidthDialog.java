/*
 * Shows a non-resizable dialog whose slider changes the preferred width of the "API" columns of a
 * given table while the slider moves. Each slider change walks every column of the table's column
 * model and resizes only the columns that isApiColumn accepts. The dialog holds no width of its
 * own; the table's column model is the only state it changes.
 */
package org.lv.apps.java.collectionspy.ui.dialogs;

import java.util.Dictionary;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyDimensions;
import org.lv.lego.text.StringKit;

public final class SetApiColumnsWidthDialog extends AbstractCollectionSpyDialog {
    private final JTable containerInfoJTable;

    public SetApiColumnsWidthDialog(final JTable containerInfoJTable) {
        super("Set API Columns Width");
        this.containerInfoJTable = containerInfoJTable;
        // The table is assigned before buildDialog so that initDialogPanel, if it runs during the
        // build, reads the table and not null.
        buildDialog();
        setResizable(false);
    }

    /**
     * @inheritDoc
     */
    @Override
    protected JPanel initDialogPanel() {
        final JPanel sliderPanel = new JPanel();
        final JSlider apiColumnsWidthSlider = createApiColumnsWidthSliderPanel(containerInfoJTable);
        sliderPanel.add(apiColumnsWidthSlider);
        return sliderPanel;
    }

    /**
     * @inheritDoc
     */
    @Override
    protected boolean cancelButtonNeeded() {
        // The dialog shows no cancel button, because slider moves are already applied to the table
        // and there is nothing to discard.
        return false;
    }

    /**
     * @inheritDoc
     */
    @Override
    protected void apply() {
    }

    private JSlider createApiColumnsWidthSliderPanel(final JTable containerInfoJTable) {
        final JSlider slider = new JSlider();
        // The range is 20 to 120 pixels, since the value goes straight to setPreferredWidth; major
        // ticks every 10 give 11 marks, and minor ticks fall every 2.
        slider.setMinimum(20);
        slider.setMaximum(120);
        slider.setMajorTickSpacing(10);
        slider.setMinorTickSpacing(2);
        slider.setPaintTicks(true);
        slider.setToolTipText("API columns width");
        slider.setPreferredSize(CollectionSpyDimensions.PREFERRED_SLIDER_SIZE);

        final Dictionary<Integer, JLabel> labels = new Hashtable<Integer, JLabel>();
        // Labels are placed only at the two ends, matching the minimum and maximum set above.
        labels.put(20, new JLabel("narrow"));
        labels.put(120, new JLabel("wide"));
        slider.setLabelTable(labels);

        slider.setPaintLabels(true);
        // Widths change only when the slider value changes, so the slider's starting value is
        // never pushed to the table until the user moves it.
        slider.addChangeListener(new ChangeListener() {
            public void stateChanged(final ChangeEvent changeEvent) {
                final int columnWidth = slider.getValue();
                setApiColumnWidths(containerInfoJTable, columnWidth);
            }
        });

        return slider;
    }

    /**
     * Sets the preferred width only, so the table's auto-resize mode can still stretch or shrink
     * columns; for example, a value of 60 gives every API column a preferred width of 60.
     */
    private static void setApiColumnWidths(final JTable containerInfoJTable, final int columnWidth) {
        final TableColumnModel columnModel = containerInfoJTable.getColumnModel();
        final int numColumns = columnModel.getColumnCount();
        for (int i = 0; i < numColumns; i++) {
            final TableColumn tableColumn = columnModel.getColumn(i);
            if (isApiColumn(tableColumn)) {
                tableColumn.setPreferredWidth(columnWidth);
            }
        }
    }

    private static boolean isApiColumn(final TableColumn tableColumn) {
        // The cast requires every column identifier to be a String; any other identifier type
        // throws ClassCastException.
        final String columnTitle = ((String) tableColumn.getIdentifier()).trim(); // API column names are padded: "get()    "
        // For example, "get()    " trims to "get()", which ends with ")" and so counts as an API
        // column unless StringKit.isCapitalized holds for it; a title without a closing ")" never
        // counts.
        if (columnTitle.endsWith(")") && !StringKit.isCapitalized(columnTitle)) {
            return true;
        }
        return false;
    }
}
