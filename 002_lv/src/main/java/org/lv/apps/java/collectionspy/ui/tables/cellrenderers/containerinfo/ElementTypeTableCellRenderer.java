/*
 * Colors element-type cells from configuration. Each element class name maps to a foreground and
 * background pair, and rows whose container was instantiated by own code can get a single
 * highlight background instead. Instances come only from newRenderer, which records each one in a
 * static list so that adoptChangedConfiguration can push new highlight settings to all of them.
 * The class color map, by contrast, is read again from configuration on every render, so it needs
 * no push.
 */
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
 * Specialized renderer for  JTable  cells with element types. Each element type
 * has its own colors, taken from the configuration.
 */
public final class ElementTypeTableCellRenderer extends ContainerInfoTableCellRenderer
{
    static {
        // This runs once when the class is initialized, before any instance can be created.
        ToolSide.ensureRunningOn(ToolSide.TOOL);
    }

    /**
     * These two fields copy the configuration at construction time and change afterwards only
     * through adoptChangedConfiguration.
     */
    private boolean highlightContainersAllocatedByOwnCode;
    private Color highlightOwnCodeContainersColor;

    /**
     * Holds ElementTypeTableCellRenderer instances created by this class. 
     */
    private static List<ElementTypeTableCellRenderer> instances;

    static {
        // Entries are only ever added and never removed, so every renderer made by newRenderer
        // stays referenced by this class.
        instances = new ArrayList<ElementTypeTableCellRenderer>();
    }


    private ElementTypeTableCellRenderer() {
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
     * colors according to what type of element is being represented
     * in the respective table cell.
     */
    protected void configureRenderer(ContainerInfo containerInfo, JTable table,
            Object value, boolean isSelected, boolean hasFocus,
            int rowIndex, int columnIndex) {

        // The value must be a String class name; any other type throws ClassCastException.
        final String elementTypeClassName = (String) value;

        // Every setBackground call also sets the base class flag read by changedBackgroundColor(),
        // which FoundContainerTableCellRenderer uses to derive its highlight. Setting white resets
        // a highlight left on the reused label by an earlier row.
        if (highlightContainersAllocatedByOwnCode  &&  !isSelected) {
            if (containerInfo.wasInstantiatedByOwnCode()) {
                setBackground(highlightOwnCodeContainersColor);
            }
            else {
                setBackground(Color.WHITE);
            }
        }

        final Map<String, ForegroundAndBackground> elementClassColors =
                CollectionSpyConfiguration.getInstance().getElementClassColors();
        // When a class name has no entry, a freshly constructed ForegroundAndBackground is used
        // for its colors.
        ForegroundAndBackground foregroundAndBackground = elementClassColors.get(elementTypeClassName);

        if (foregroundAndBackground == null) {
            foregroundAndBackground = new ForegroundAndBackground();
        }
        // The cases work out as follows. If the cell is selected, the background is left
        // untouched. If highlighting is on and the container came from own code, the highlight
        // color set above is kept. In every other case the class background overwrites it,
        // including the white set above. The foreground is always taken from the class colors,
        // even in selected rows.
        if (!isSelected  &&  !(highlightContainersAllocatedByOwnCode  &&  containerInfo.wasInstantiatedByOwnCode())) {
            setBackground(foregroundAndBackground.getBackground());
        }
        setForeground(foregroundAndBackground.getForeground());
    }


    public static ElementTypeTableCellRenderer newRenderer() {
        final ElementTypeTableCellRenderer newElementTypeTableCellRenderer =
                new ElementTypeTableCellRenderer();
        // Registering the renderer in this list is what lets adoptChangedConfiguration reach it
        // later.
        instances.add(newElementTypeTableCellRenderer);
        return newElementTypeTableCellRenderer;
    }


    /**
     * The two settings are read once and copied into every renderer in the list.
     */
    public static void adoptChangedConfiguration() {
        final CollectionSpyConfiguration collectionSpyConfiguration =
                CollectionSpyConfiguration.getInstance();
        boolean highlightContainersAllocatedByOwnCode =
                collectionSpyConfiguration.shouldHighlightContainersInstantiatedByOwnCode();
        Color highlightOwnCodeContainersColor =
                collectionSpyConfiguration.getHighlightColorForContainersInstantiatedByOwnCode();

        for (ElementTypeTableCellRenderer elementTypeTableCellRenderer : instances) {
            elementTypeTableCellRenderer.highlightContainersAllocatedByOwnCode =
                    highlightContainersAllocatedByOwnCode;
            elementTypeTableCellRenderer.highlightOwnCodeContainersColor =
                    highlightOwnCodeContainersColor;
        }
    }
}
