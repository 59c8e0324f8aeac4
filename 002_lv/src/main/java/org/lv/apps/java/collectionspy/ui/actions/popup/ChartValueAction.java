/*
 * Popup action that plots one variable in a chart window. It reuses the window at index 0 from the
 * shared PlottableVariableChartWindowsManager when one exists, or creates one otherwise, then adds
 * the variable to that window's chart panel.
 */
package org.lv.apps.java.collectionspy.ui.actions.popup;

import java.awt.event.ActionEvent;

import org.lv.apps.java.collectionspy.ui.PlottableVariableChartWindowsManager;
import org.lv.apps.java.collectionspy.ui.actions.AbstractUIAction;
import org.lv.lego.graphics.charting.PlottableVariable;
import org.lv.lego.graphics.charting.PlottableVariableChartPanel;
import org.lv.lego.graphics.charting.PlottableVariableChartWindow;
import org.lv.lego.gui.swing.icons.GenericIcons;

public final class ChartValueAction extends AbstractUIAction
{
    /**
     * The variable added to the chart each time the action runs.
     */
    private final PlottableVariable plottableVariable;


    public ChartValueAction(final String actionName, final PlottableVariable plottableVariable)
    {
        super(actionName, GenericIcons.getInstance().getLineChartIcon());

        this.plottableVariable = plottableVariable;
    }


    @Override
    public void action(final ActionEvent ignored)
    {
        PlottableVariableChartWindowsManager plottableVariableChartManager = PlottableVariableChartWindowsManager.getInstance();

        int numCharts = plottableVariableChartManager.getNumCharts();

        PlottableVariableChartWindow chartWindow;

        // The first window is reused whenever any exist, so every variable charted through this
        // action goes into that one window instead of a new one each time.
        if (numCharts == 0)
        {
            chartWindow = plottableVariableChartManager.createChartWindow();
        }
        else
        {
            chartWindow = plottableVariableChartManager.getChartWindow(0);
        }

        PlottableVariableChartPanel chartPanel = chartWindow.getChartPanel();

        chartPanel.addPlottableVariable(plottableVariable);
    }
}
