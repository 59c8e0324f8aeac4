/*
 * Wraps a chart panel in a titled program window with a toolbar button that wipes the chart's
 * data, and pairs the window with an engine that samples the panel until the window closes. The
 * constructor links the panel back to this window, lays out and shows the window, and only then
 * creates the engine, which starts sampling at once. Hiding the window disposes it, and disposing
 * stops the engine and unregisters the window from the chart windows manager.
 */
package org.lv.lego.graphics.charting;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JToolBar;

import org.lv.apps.java.collectionspy.ui.PlottableVariableChartWindowsManager;
import org.lv.apps.java.collectionspy.ui.windows.ProgramWindow;
import org.lv.lego.gui.swing.icons.GenericIcons;
import org.lv.lego.gui.util.GUIKit;

@SuppressWarnings("serial")
public class PlottableVariableChartWindow extends ProgramWindow
{
   private final PlottableVariableChartPanel chartPanel;
   private PlottableVariableChartEngine      plottableVariableChartEngine;

   public PlottableVariableChartWindow(int windowNumber, PlottableVariableChartPanel chartPanel)
   {
      super("Variables Chart #"+windowNumber);
      this.chartPanel = chartPanel;
      chartPanel.setOwningWindow(this);

      initUI();

      pack();
      GUIKit.centerOnDesktop(this);
      setVisible(true);
      // Created after the window is shown, so sampling starts with a visible chart; dispose()
      // relies on this field being set.
      plottableVariableChartEngine = new PlottableVariableChartEngine(chartPanel);
   }


   private void initUI()
   {
      Container contentPane = getContentPane();
      contentPane.setLayout(new BorderLayout());
      JToolBar toolBar = new JToolBar();
      toolBar.setFloatable(false);

      Action wipeDataAction = new AbstractAction()
      {
         public void actionPerformed(ActionEvent e)
         {
            // Wipes the points only; the variables stay registered and sampling goes on.
            chartPanel.reset();
         }
      };
      wipeDataAction.putValue(Action.SMALL_ICON, GenericIcons.getInstance().getTrashIcon());

      toolBar.add(wipeDataAction);
      contentPane.add(BorderLayout.NORTH, toolBar);
      contentPane.add(BorderLayout.CENTER, chartPanel);
   }

   public PlottableVariableChartPanel getChartPanel()
   {
      return chartPanel;
   }


   @Override
   public void setVisible(boolean visible)
   {
      super.setVisible(visible);
      // Any hide counts as closing, so the window is disposed rather than kept for reuse.
      boolean hide = !visible;
      if (hide)
         dispose();
   }


   @Override
   public void dispose()
   {
      // The engine's thread exits after its current delay and render, once it sees that it was
      // stopped.
      plottableVariableChartEngine.stop();
      plottableVariableChartEngine = null;
      super.dispose();

      PlottableVariableChartWindowsManager.getInstance().removeChartWindow(this);
   }
}
