/*
 * Shows a container's capacity right-aligned through the inherited integer formatting. It shows a
 * centered "n/a" instead when the container type is unknown, has no capacity concept, or the value
 * is negative.
 */
package org.lv.apps.java.collectionspy.ui.tables.cellrenderers.containerinfo;

import javax.swing.JTable;

import org.lv.apps.java.collectionspy.constants.enums.ConcreteContainerType;
import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;

public final class ContainerCapacityTableCellRenderer extends FormattedIntegerTableCellRenderer
{
    public ContainerCapacityTableCellRenderer() {
        setHorizontalAlignment(RIGHT);
    }


    protected void configureRenderer(ContainerInfo containerInfo, JTable table,
            Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        final ConcreteContainerType concreteContainerType = containerInfo.getConcreteContainerType();
        // For example, a value of -1 gives "n/a". A non-Number value passes this test and reaches
        // the superclass cast to Number.
        if (concreteContainerType == null  ||  !concreteContainerType.hasCapacityConcept()    ||    isLessThenZero(value)
                ) {
            setHorizontalAlignment(CENTER);
            setText("n/a");
        }
        else {
            // The alignment has to be restored here because the shared label may have been
            // centered for an earlier "n/a" cell.
            setHorizontalAlignment(RIGHT);
            super.configureRenderer(containerInfo, table, value, isSelected, hasFocus, row,
                    column);
        }
    }


    /**
     * The value is truncated by intValue, so -0.5 becomes 0 and does not count as negative.
     */
    private boolean isLessThenZero(Object object) {
        if (object instanceof Number) {
            Number number = (Number) object;
            if (number.intValue() < 0) return true;
        }
        return false;
    }
}
