/*
 * Offers a per-table action that draws a pie chart from the table model's pie data set and opens
 * it in a new program window each time it fires.
 */
package org.lv.apps.java.collectionspy.ui.actions.containerinfo;

import java.awt.event.ActionEvent;

import javax.swing.JTable;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyIcons;
import org.lv.apps.java.collectionspy.ui.windows.ProgramWindow;
import org.lv.lego.gui.swing.charting.FreeChartKit;

/**
 * Shows a pie chart of the container classes of the table (how many HashMaps, TreeMaps...).
 */
public final class ShowContainerTypeDistributionAction extends AbstractContainerInfoTableAction {

    private static final String ACTION_NAME = "Show Container Type Distribution";
    private static final double PERCENTAGE_OF_SCREEN = 0.5;

    public ShowContainerTypeDistributionAction(final JTable containerInfoTable) {
        super(containerInfoTable, ACTION_NAME, CollectionSpyIcons.PIE_CHART_ICON, null);
    }

    @Override
    public void action(final ActionEvent ignored) {
        // The title is built from the model's short container class name, e.g. "Map" gives "Map
        // Type Distribution", and is used for both the chart and its window.
        final String containerTypeName = containerInfoTableModel.getContainerType().getShortContainerClassName();
        final String title = containerTypeName + " Type Distribution";
        // Legend and tooltips on, URLs off.
        final JFreeChart pieChart = ChartFactory.createPieChart(title, containerInfoTableModel.getPieDataSet(), true, true, false);
        // 0.5 is handed to showChart together with the chart and its window.
        FreeChartKit.showChart(pieChart, new ProgramWindow(title), PERCENTAGE_OF_SCREEN);
    }
}
