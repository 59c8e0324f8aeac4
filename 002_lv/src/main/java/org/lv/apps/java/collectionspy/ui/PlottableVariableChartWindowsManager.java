/*
 * Keeps the list of chart windows: it creates, removes, indexes and disposes them, and starts or
 * stops every chart engine when the profiling state changes. The constructor registers the single
 * instance with ViewsResetManager and as a profiling-state listener.
 */
package org.lv.apps.java.collectionspy.ui;

import java.util.List;

import org.lv.apps.java.collectionspy.constants.enums.ProfilingState;
import org.lv.apps.java.collectionspy.ui.events.ProfilingStateEvent;
import org.lv.apps.java.collectionspy.ui.events.ProfilingStateEventListener;
import org.lv.lego.apps.Resetable;
import org.lv.lego.constants.UnknownEnumConstantException;
import org.lv.lego.graphics.charting.PlottableVariableChartEngine;
import org.lv.lego.graphics.charting.PlottableVariableChartPanel;
import org.lv.lego.graphics.charting.PlottableVariableChartWindow;
import org.lv.lego.java.Generics;

public final class PlottableVariableChartWindowsManager implements Resetable, ProfilingStateEventListener {
   
   /**
    * The list keeps insertion order, so index 0 in getChartWindow is the oldest window still held.
    */
   private List< PlottableVariableChartWindow > chartWindows = Generics.newArrayList();
   
   private PlottableVariableChartWindowsManager() {
      
      ViewsResetManager.getInstance().add( this );
      
      CollectionSpyUIState.getInstance().addProfilingStateListener( this );
   }
   
   public PlottableVariableChartWindow createChartWindow() {
      
      final PlottableVariableChartPanel plottableVariableChartPanel = new PlottableVariableChartPanel();
      
      // The number is one past the current count, so with two windows held the new one is number
      // 3. Numbers can repeat: remove window 1 of three, and the next window is number 3 again.
      final int nextWindowNumber = chartWindows.size() + 1;
      
      final PlottableVariableChartWindow chartWindow = new PlottableVariableChartWindow( nextWindowNumber, plottableVariableChartPanel );
      
      chartWindows.add( chartWindow );
      
      return chartWindow;
   }
   
   /**
    * Removes by equals; a window not in the list throws IllegalStateException rather than being
    * ignored.
    */
   public void removeChartWindow( final PlottableVariableChartWindow chartWindow ) {
      
      final boolean removed = chartWindows.remove( chartWindow );
      
      if( !removed ) {
         
         throw new IllegalStateException( "Don't know this winodw: " + chartWindow );
      }
   }
   
   /**
    * The index is zero-based, and List.get throws IndexOutOfBoundsException for an index outside 0
    * to getNumCharts() - 1.
    */
   public PlottableVariableChartWindow getChartWindow( final int index ) {
      
      return chartWindows.get( index );
   }
   
   public int getNumCharts() {
      
      return chartWindows.size();
   }
   
   @Override
   public void reset() {
      
      // Each window is hidden and disposed before the list is emptied, so none stays on screen
      // after a reset.
      for( PlottableVariableChartWindow chartWindow : chartWindows ) {
         
         chartWindow.setVisible( false );
         chartWindow.dispose();
      }
      
      chartWindows.clear();
   }
   
   @Override
   public void profilingStateChanged( ProfilingStateEvent profilingStateEvent ) {
      
      final ProfilingState profilingState = profilingStateEvent.getProfilingState();
      
      switch( profilingState ) {
         
         case PROFILING:
            PlottableVariableChartEngine.allGo();
            break;
         // PAUSED falls through to STOPPED, so both stop every chart engine; a constant with no
         // case throws UnknownEnumConstantException.
         case PAUSED:
         case STOPPED:
            PlottableVariableChartEngine.allStop();
            break;
         default: throw new UnknownEnumConstantException( profilingState );
      }
   }
   
   private static PlottableVariableChartWindowsManager instance;
   
   public static synchronized PlottableVariableChartWindowsManager getInstance() {
      
      if( instance == null ) instance = new PlottableVariableChartWindowsManager();
      
      return instance;
   }
}
