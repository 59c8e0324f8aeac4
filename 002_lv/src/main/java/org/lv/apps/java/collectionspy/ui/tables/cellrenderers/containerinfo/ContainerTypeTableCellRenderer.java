package org.lv.apps.java.collectionspy.ui.tables.cellrenderers.containerinfo;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;

import org.lv.apps.java.collectionspy.config.CollectionSpyConfiguration;
import org.lv.apps.java.collectionspy.constants.enums.ToolSide;
import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.lego.graphics.color.ForegroundAndBackground;

/**
 * Specialized renderer for <code>JTable</code> cells which display a type. Each class
 * is reflected by it's own color.
 */
public final class ContainerTypeTableCellRenderer extends ContainerInfoTableCellRenderer
{
    static {
        // Checked once, when the class is loaded.
        ToolSide.ensureRunningOn(ToolSide.TOOL);
    }

    /* Implementation notes:
     * 
     * There are lots of JTable cell renderer classes in CollectionSpy's code, and some
     * (unlike to most other ones) are  very specific to particular kinds of data .
     * 
     * To help keep related aspects together, some operations are done via public static
     * methods of these classes.
     */

    private boolean highlightContainersAllocatedByOwnCode;
    private Color highlightOwnCodeContainersColor;
    /**
     * Every instance made by newRenderer is kept here, so adoptChangedConfiguration can reach all
     * of them.
     */
    private static List<ContainerTypeTableCellRenderer> instances;

    static {
        instances = new ArrayList<ContainerTypeTableCellRenderer>();
    }


    /**
     * Private, so instances can only come from newRenderer and are always registered.
     */
    private ContainerTypeTableCellRenderer() {
        final CollectionSpyConfiguration collectionSpyConfiguration =
                CollectionSpyConfiguration.getInstance();
        highlightContainersAllocatedByOwnCode =
                collectionSpyConfiguration.shouldHighlightContainersInstantiatedByOwnCode();
        highlightOwnCodeContainersColor =
                collectionSpyConfiguration.getHighlightColorForContainersInstantiatedByOwnCode();

        setHorizontalAlignment(CENTER);
    }


    /**
     * Internally called from 
     * ContainerInfoTableCellRenderer.getTableCellRendererComponent() , and sets the 
     * colors according to what type of container is being represented
     * in the respective table cell.
     */
    protected void configureRenderer(ContainerInfo containerInfo, JTable table,
            Object value, boolean isSelected, boolean hasFocus,
            int rowIndex, int columnIndex) {

        // The cell value must be a String class name; any other type throws here.
        final String containerTypeClassName = (String) value;

        // Selected cells keep the selection background set by DefaultTableCellRenderer.
        if (highlightContainersAllocatedByOwnCode  &&  !isSelected) {
            if (containerInfo.wasInstantiatedByOwnCode()) {
                setBackground(highlightOwnCodeContainersColor);
            }
            else {
                setBackground(Color.WHITE);
            }
        }

        final Map<String, ForegroundAndBackground> containerClassColors =
                CollectionSpyConfiguration.getInstance().getContainerClassColors();
        // Class names with no configured colors fall back to a default ForegroundAndBackground.
        ForegroundAndBackground foregroundAndBackground = containerClassColors.get(containerTypeClassName);

        if (foregroundAndBackground == null) {
            foregroundAndBackground = new ForegroundAndBackground();
        }
        // The class background applies only to unselected cells, and never over the own-code
        // highlight, so the highlight color takes priority.
        if (!isSelected  &&  !(highlightContainersAllocatedByOwnCode  &&  containerInfo.wasInstantiatedByOwnCode())) {
            setBackground(foregroundAndBackground.getBackground());
        }
        // The foreground always comes from the class colors, even in selected cells.
        setForeground(foregroundAndBackground.getForeground());
    }


    public static ContainerTypeTableCellRenderer newRenderer() {
        final ContainerTypeTableCellRenderer containerTypeTableCellRenderer =
                new ContainerTypeTableCellRenderer();
        instances.add(containerTypeTableCellRenderer);
        return containerTypeTableCellRenderer;
    }


    /**
     * Reads the configuration once and copies it into every registered renderer. Cells pick up the
     * change only when they are next rendered.
     */
    public static void adoptChangedConfiguration() {
        final CollectionSpyConfiguration collectionSpyConfiguration =
                CollectionSpyConfiguration.getInstance();
        boolean highlightContainersAllocatedByOwnCode =
                collectionSpyConfiguration.shouldHighlightContainersInstantiatedByOwnCode();
        Color highlightOwnCodeContainersColor =
                collectionSpyConfiguration.getHighlightColorForContainersInstantiatedByOwnCode();

        for (ContainerTypeTableCellRenderer containerTypeTableCellRenderer : instances) {
            containerTypeTableCellRenderer.highlightContainersAllocatedByOwnCode =
                    highlightContainersAllocatedByOwnCode;
            containerTypeTableCellRenderer.highlightOwnCodeContainersColor =
                    highlightOwnCodeContainersColor;
        }
    }
}
