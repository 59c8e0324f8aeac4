/*
 * Describes a user-facing language by its display name, two-letter code, Locale and its words for
 * yes and no, and provides seven shared instances. ALL_LANGUAGES lists them in index order, so
 * languageForID finds one by position, while languageForCode searches by code. The class can also
 * run its own self test by passing ALL_LANGUAGES and five getter names to a SelfTestPrintStream.
 */
package org.lv.lego.i18n;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

public class Language implements Serializable, Testable
{
  private static final long serialVersionUID = 0L;

  
  private String name;
  
  private String nameCode;
  
  private Locale locale;
  
  private String yes;
  
  private String no;
  
  /**
   * Stored as a short, so the int given to the constructor is cut to 16 bits; getIndex widens it
   * back to int.
   */
  private short index;

  
  public static final Language ENGLISH = new Language(0, "English", "en", Locale.UK, "Yes", "No");
  public static final Language DUTCH = new Language(1, "Nederlands", "nl", new Locale("nl","nl"), "Ja", "Nee");
  public static final Language FRENCH = new Language(2, "Fran\ufffdais", "fr", Locale.FRENCH, "Oui", "Non");
  public static final Language GERMAN = new Language(3, "Deutsch", "de", Locale.GERMAN, "Ja", "Nein");
  public static final Language ITALIAN = new Language(4, "Italiano", "it", Locale.ITALIAN, "Si", "No");
  public static final Language JAPANESE = new Language(5, "Nihon", "jp", Locale.JAPANESE, "Hai", "Ko");
  public static final Language GAELIC = new Language(6, "Gaidhligh", "gd", new Locale("gd","gb"), "ai", "bugger off!");
  

  /**
   * Each constant's index equals its position here (ENGLISH 0 through GAELIC 6), which
   * languageForID relies on; Arrays.asList gives a fixed-size list, so add and remove throw.
   */
  public static final List<Language> ALL_LANGUAGES = Arrays.asList(  
      ENGLISH,
      DUTCH,
      FRENCH,
      GERMAN,
      ITALIAN,
      JAPANESE,
      GAELIC
  );
  
  public static final int NUM_LANGUAGES = ALL_LANGUAGES.size();
  
  
  /**
   * Returns the entry at that list position; any index outside 0 to NUM_LANGUAGES-1 throws
   * IndexOutOfBoundsException.
   */
  public static Language languageForID(int index)
  {
    return ALL_LANGUAGES.get(index);
  }
  
  
  /**
   * Linear search with exact, case-sensitive matching, e.g. "de" finds GERMAN but "DE" does not;
   * an unknown or null code returns null.
   */
  public static Language languageForCode(String code)
  {
    for (int i=0; i<NUM_LANGUAGES; i++)
    {
      Language language = ALL_LANGUAGES.get(i);

      if (language.nameCode.equals(code))
      {
        return language;
      }
    }
    
    return null;
  }

  
  /**
   * Leaves every field null and the index 0; main uses it only to reach the self-test method.
   */
  public Language()
  {
  }
  
  
  public Language(int index, String name, String nameCode, Locale locale, 
      String yes, String no)
  {
    this.name = name;
    this.nameCode = nameCode;
    this.locale = locale;
    this.yes = yes;
    this.no = no;
    
    this.index = (short)index;
  }
  

  public int getIndex()
  {
    return index;
  }
  
  
  public Locale getLocale()
  {
    return locale;
  }
  
  
  public String getName()
  {
    return name;
  }

  public String getNameCode()
  {
    return nameCode;
  }

  
  public String getYes()
  {
    return yes;
  }
  

  public String getNo()
  {
    return no;
  }
  

  @Override
  public String toString()
  {
    final StringBuffer sb = new StringBuffer("Language[");
    sb.append(name);
    sb.append(',');
    sb.append(nameCode);
    sb.append(',');
    sb.append(yes);
    sb.append(',');
    sb.append(no);
    sb.append(',');
    sb.append(locale);
    sb.append(']');

    return sb.toString();
  }
  
  public void z_generateSelfTestReport(SelfTestPrintStream out, boolean interactiveTest)
  {
    out.testInstanceMethod(ALL_LANGUAGES, "getName");
    out.testInstanceMethod(ALL_LANGUAGES, "getNameCode");
    out.testInstanceMethod(ALL_LANGUAGES, "getLocale");
    out.testInstanceMethod(ALL_LANGUAGES, "getYes");
    out.testInstanceMethod(ALL_LANGUAGES, "getNo");
  }
  
  public static void main(String[] args)
  {
    new Language().z_generateSelfTestReport
    (
        new SelfTestPrintStream(Language.class), true
    );
  }


}
