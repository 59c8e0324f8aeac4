/*
 * Collects preference category panels and an application name, and hands one PrefsDialog to every
 * panel registered so far.
 */
package org.lv.lego.apps.prefs;

import java.util.ArrayList;
import java.util.List;

import org.lv.lego.gui.swing.usermanaged.prefs.PrefsCategoryPanel;
import org.lv.lego.gui.swing.usermanaged.prefs.PrefsDialog;

public class ApplicationPreferences
{
	private final List<PrefsCategoryPanel> prefsPanels = new ArrayList<PrefsCategoryPanel>();
	private String applicationName;

  	public void addPrefsPanel(PrefsCategoryPanel prefsCategoryPanel)
  	{
  		prefsPanels.add(prefsCategoryPanel);
  	}
  	
  	public List<PrefsCategoryPanel> getPrefsCategoryPanels()
  	{
  		// Returns the live list, so changes made by the caller alter the registered panels.
  		return prefsPanels;
  	}

  	public void setApplicationName(String applicationName)
  	{
		this.applicationName = applicationName;
	}
  	
  	public String getApplicationName()
  	{
  		return applicationName;
  	}

	/**
	 * Panels added after this call do not receive the dialog, so they must be registered before it
	 * runs.
	 */
	public void setPrefsDialog(PrefsDialog prefsDialog)
	{
		for(PrefsCategoryPanel prefsCategoryPanel : prefsPanels)
		{
			prefsCategoryPanel.setPrefsDialog(prefsDialog);
		}
	}
}
