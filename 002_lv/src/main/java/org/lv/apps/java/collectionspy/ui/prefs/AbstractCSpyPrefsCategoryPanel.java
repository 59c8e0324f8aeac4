package org.lv.apps.java.collectionspy.ui.prefs;

import org.lv.apps.java.collectionspy.config.CollectionSpyConfiguration;
import org.lv.lego.gui.swing.usermanaged.prefs.PrefsCategoryPanel;

/**
 * Base for the CollectionSpy preference pages. Every subclass reads and writes the one shared
 * configuration instance below.
 */
public abstract class AbstractCSpyPrefsCategoryPanel extends PrefsCategoryPanel
{
  /*=========================================================================*\
  ** C O N F I G U R A T I O N
  \*=========================================================================*/
  protected static CollectionSpyConfiguration configuration = CollectionSpyConfiguration.getInstance();

  protected AbstractCSpyPrefsCategoryPanel()
  {
  }

}
