/*
 * Shows a container's load as a percentage bar drawn by a separate PercentageBarRenderer. It shows
 * "n/a" on this label instead when the container type is unknown or has no capacity concept.
 * configureRenderer, which the inherited rendering step calls, stores the chosen component in the
 * label field, and the overriding getTableCellRendererComponent returns that field.
 */
package org.lv.apps.java.collectionspy.ui.tables.cellrenderers.containerinfo;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.lv.apps.java.collectionspy.constants.enums.ConcreteContainerType;
import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.lego.gui.swing.table.cellrenderers.numeric.PercentageBarRenderer;

public final class ContainerLoadTableCellRenderer extends ContainerInfoTableCellRenderer
{
    private PercentageBarRenderer percentageBarRenderer = new PercentageBarRenderer();
    /**
     * This field is set only by configureRenderer, so it is null until the first cell has been
     * rendered.
     */
    private JLabel label;


    public ContainerLoadTableCellRenderer() {
        percentageBarRenderer.setBarWidth(10);
        setHorizontalAlignment(CENTER);
    }


    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        // The returned component is ignored. The call matters only because it runs
        // configureRenderer, which sets label.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        return label;
    }


    protected void configureRenderer(ContainerInfo containerInfo, JTable table,	Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        final ConcreteContainerType concreteContainerType = containerInfo.getConcreteContainerType();
        if (concreteContainerType == null  ||  !concreteContainerType.hasCapacityConcept()) {
            setText("n/a");
            label = this;
        }
        else {
            // The row passed here is already the model row, because the base class converts the
            // view row before it calls configureRenderer.
            label = (JLabel) percentageBarRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        }
    }
}
