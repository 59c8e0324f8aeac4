/*
 * Keeps one ResourceBundle in a static field shared by all callers and looks up strings in it. A
 * lookup returns null, or the caller's fallback, when no bundle has been set or the key is absent,
 * so setLocalizationResourceBundle must run before lookups can succeed.
 */
package org.lv.lego.i18n;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class I18nKit
{
  private static ResourceBundle applicationResourceBundle;
  
  
  public static void setLocalizationResourceBundle(ResourceBundle applicationResourceBundle)
  {
    I18nKit.applicationResourceBundle = applicationResourceBundle;
  }

  
  public static ResourceBundle getLocalizationResourceBundle()
  {
    return applicationResourceBundle;
  }


  public static String getLocalized(String key, String fallback)
  {
    String localized = getLocalized(key);
    if (localized != null) return localized;

    return fallback;
  }

  
  public static String getLocalized(String key)
  {
    // With no bundle set every lookup gives null, and the two-argument getLocalized then returns
    // its fallback.
    if (applicationResourceBundle == null) return null;
    
    String localized = null;
    
    try
    {
      localized = applicationResourceBundle.getString(key);
    }
    catch (MissingResourceException mre)
    {
      return null;
    }

    return localized;
  }

}
