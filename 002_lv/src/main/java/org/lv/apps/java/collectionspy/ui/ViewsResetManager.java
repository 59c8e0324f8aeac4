/*
 * A singleton ResetablesManager, named "CollectionSpy", that Models and the chart window manager
 * join from their constructors.
 */
package org.lv.apps.java.collectionspy.ui;

import org.lv.lego.apps.Resetable;
import org.lv.lego.apps.ResetablesManager;

public class ViewsResetManager extends ResetablesManager {

   private ViewsResetManager() {
      
      super( "CollectionSpy" );
   }
   
   /**
    * Overrides only to pass the call to the inherited add.
    */
   @Override
   public void add( Resetable resetable ) {
      
      super.add( resetable );
   }
   
   private static ViewsResetManager instance;
   
   public static synchronized ViewsResetManager getInstance() {
      
      if( instance == null ) instance = new ViewsResetManager();
      
      return instance;
   }
}
