/*
 * Builds the HTML report text shown when a map's integer keys or a set's integer elements are
 * densely packed beyond a configured threshold. Both public builders follow the same layout:
 * container and element type, count, min..max spread, density against the threshold, and a
 * refactoring suggestion. Only above 100 entries do they add an estimated byte saving and a row of
 * smileys scaled by that saving. User values are wrapped in shared highlight tags, and the
 * per-entry byte cost is chosen from the declared boxed type name.
 */
package org.lv.apps.java.collectionspy.ui.dialogs;

import java.text.NumberFormat;

import org.lv.apps.java.collectionspy.engine.containerinfo.MapInfo;
import org.lv.apps.java.collectionspy.engine.containerinfo.SetInfo;
import org.lv.lego.java.util.JavaKit;
import org.lv.lego.math.pairs.LongPair;
import org.lv.lego.text.format.MemoryFormat;

/** Contains canned report messages for high integer set density
  * findings on maps and sets.
  * 
  */
public final class Messages
{
    // Constants
    // =========
    
    private static final int LONG_KEY_SIZE = 20;
    /**
     * These are the per-entry byte costs that keySizeFor returns, 16 for Byte, Short and Integer
     * and 20 for Long. They feed the estimated saving.
     */
    private static final int INT_KEY_SIZE = 16;

    /** Color used to hightlight integer set min/max value spread. */
    private static final String HIGHLIGHT_COLOR_NAME = "blue";
    
    /** HTML tags surrounding highlighted values. */
    private static final String HIGHLIGHT_ON = "<font color=\"" + HIGHLIGHT_COLOR_NAME + "\">";
    /**
     * Every HIGHLIGHT_ON must be closed by this tag, both inside highlightedUserValue and where
     * the min..max range is wrapped directly.
     */
    private static final String HIGHLIGHT_OFF = "</font>";
    
    /** Map footprint gain on refactoring will be mentioned when large enough. */
    private static final int MIN_NUMBER_OF_KEYS_BEFORE_FOOTPRINT_GAIN_IS_REPORTED = 100; 
    
    /** A megabyte for all practical purposes. */
    private static final int MEGABYTE = 1024 * 1024;
    
    // Canned Report For Maps
    // ======================
    
    public static String buildHighIntegerSetDensityReportForMap(
        MapInfo mapInfo,
        double density,
        double densityThreshold,
        int numKeys,
        LongPair minMax)
    {
        // Only the short class name is shown, while the key and value type names below stay fully
        // qualified.
        String containerTypeName = mapInfo.getContainerClassName();
        containerTypeName = JavaKit.shortClassName(containerTypeName);
        
        String keyTypeName = mapInfo.getElementsTypeName();
        String valueTypeName = mapInfo.getValueTypeName();
        
        // This is exact equality, so only a density of exactly 1.0 is reported as perfect; for
        // example, 0.999 gets the plain wording.
        boolean perfectDensity = density == 1.0d;
        
        // The formatter groups digits by the default locale, so 1234567 prints as 1,234,567 in an
        // English locale.
        NumberFormat decimalFormat = NumberFormat.getIntegerInstance();
        StringBuilder report = new StringBuilder("<html>");
        report.append("This <code>"); 
        report.append(highlightedUserValue(containerTypeName));
        report.append("</code> uses keys of type <code>");
        report.append(highlightedUserValue(keyTypeName));
        report.append("</code>.");
        
        report.append("<BR><BR>");
        
        report.append("The Map's ");
        report.append(highlightedUserValue(decimalFormat.format(numKeys)));
        report.append(" integer keys have a value spread of ");
        report.append(HIGHLIGHT_ON);
        report.append("[");
        report.append(decimalFormat.format(minMax.a));
        report.append(" .. ");
        report.append(decimalFormat.format(minMax.b));
        report.append("]");
        report.append(HIGHLIGHT_OFF);
        report.append(" and ");
        if (perfectDensity)
            report.append("a <u>perfect</u> ");
        else
            report.append("an ");
        report.append("integer set density of ");
        // The "%1.2f" pattern rounds to two decimals, so 0.956 is shown as 0.96.
        report.append(highlightedUserValue(String.format("%1.2f", density)));
        report.append(", which exceeds your configured threshold of ");
        report.append(highlightedUserValue(String.format("%1.2f", densityThreshold)));
        report.append('.');
        
        report.append("<BR><BR>");
        report.append(
            "Maps with such high density integer key sets can be refactored to use a much more efficient ");
        report.append("<code>java.util.ArrayList</code> of <code>");
        report.append(highlightedUserValue(valueTypeName));
        report.append("</code>.");
        report.append("<br>");
        report.append(
            "Such refactoring would greatly speed up this container's use and reduce your application's memory footprint.");
        
        // The footprint section needs keySizeFor, which throws for any type other than Byte,
        // Short, Integer or Long. With 100 keys or fewer it is never called.
        report.append("<BR><BR>");
        
        // Show footprint gain if large enough
        
        if (numKeys > MIN_NUMBER_OF_KEYS_BEFORE_FOOTPRINT_GAIN_IS_REPORTED)
            appendMapFootprintGainDetails(report, numKeys, keySizeFor(keyTypeName));
         
        report.append("</html>");
        return report.toString();
    }

    private static void appendMapFootprintGainDetails(
        StringBuilder report,
        int numKeys,
        int keySizeInBytes)
    {
        NumberFormat decimalFormat = NumberFormat.getIntegerInstance();
        MemoryFormat memoryFormat = new MemoryFormat();
        
        report.append(
            "Implementing this refactoring would eliminate the unnecessary storage of the keys, turning them into (implicit) array indices,<br>");
        report.append("which require no storage.");
        
        report.append("<br><br>");
        
        report.append("You can save ");
        report.append(highlightedUserValue(decimalFormat.format(numKeys)));
        report.append(' ');
        report.append((char)215);
        report.append(' ');
        report.append(highlightedUserValue(memoryFormat.format(keySizeInBytes)));
        report.append(' ');
        report.append('=');
        report.append(' ');
        // For example, 200,000 Integer keys give 200,000 × 16 = 3,200,000 bytes, and that total
        // sets the number of smileys.
        int possibleBytesSaved = numKeys * keySizeInBytes;
        report.append(highlightedUserValue(memoryFormat.format(possibleBytesSaved)));
        report.append('.');
        report.append("  ");
        appendSmileys(report, possibleBytesSaved);
    }

    // Canned Report For Sets
    // ======================
    
    public static String buildHighIntegerSetDensityReportForSet(
        SetInfo setInfo,
        double density,
        double densityThreshold,
        int numElements,
        LongPair minMax)
    {
        String containerTypeName = setInfo.getContainerClassName();
        containerTypeName = JavaKit.shortClassName(containerTypeName);
        
        String keyTypeName = setInfo.getElementsTypeName();
        
        boolean perfectDensity = density == 1.0d;
        
        NumberFormat decimalFormat = NumberFormat.getIntegerInstance();
        StringBuilder report = new StringBuilder("<html>");
        
        report.append("This <code>"); 
        report.append(highlightedUserValue(containerTypeName));
        report.append("</code> uses elements of type <code>");
        report.append(highlightedUserValue(keyTypeName));
        report.append("</code>.");
        
        report.append("<BR><BR>");
        
        report.append("The Set's ");
        report.append(highlightedUserValue(decimalFormat.format(numElements)));
        report.append(" integers have a value spread of ");
        report.append(HIGHLIGHT_ON);
        report.append("[");
        report.append(decimalFormat.format(minMax.a));
        report.append(" .. ");
        report.append(decimalFormat.format(minMax.b));
        report.append("]");
        report.append(HIGHLIGHT_OFF);
        report.append(" and ");
        if (perfectDensity)
            report.append("a <u>perfect</u> ");
        else
            report.append("an ");
        report.append("integer set density of ");
        report.append(highlightedUserValue(String.format("%1.2f", density)));
        report.append(", which exceeds your configured threshold of ");
        report.append(highlightedUserValue(String.format("%1.2f", densityThreshold)));
        report.append('.');
        
        report.append("<BR><BR>");
        report.append(
            "Sets with such high density integers can be refactored to use a much more efficient <code>java.util.BitSet</code>");
        // A spread that starts at 0 maps directly onto bit indices, so plain BitSet is suggested;
        // any other minimum gets the "-like" wording.
        if (minMax.a != 0)
            report.append("-like ");
        report.append(" container.<br>");
        report.append(
            "Such refactoring would greatly speed up this container's use and reduce your application's memory footprint.");
        
        report.append("<BR><BR>");
        
        // Show footprint gain if large enough
        
        if (numElements > MIN_NUMBER_OF_KEYS_BEFORE_FOOTPRINT_GAIN_IS_REPORTED)
            appendSetFootprintGainDetails(report, numElements, keySizeFor(keyTypeName));
         
        report.append("</html>");
        return report.toString();
    }

    private static void appendSetFootprintGainDetails(
        StringBuilder report,
        int numElements,
        int elementSizeInBytes)
    {
        NumberFormat decimalFormat = NumberFormat.getIntegerInstance();
        MemoryFormat memoryFormat = new MemoryFormat();
        
        report.append(
            "Implementing this refactoring would compress your <code>Set</code> elements into single bits,<br>");
        report.append("and eliminate the backing hashtable used by the <code>HashSet</code>.");
        
        report.append("<br><br>");
        
        report.append("You can save ");
        report.append(highlightedUserValue(decimalFormat.format(numElements)));
        report.append(' ');
        report.append((char)215);
        report.append(' ');
        report.append(highlightedUserValue(memoryFormat.format(elementSizeInBytes)));
        report.append(' ');
        report.append('=');
        report.append(' ');
        // This is the same product as for maps, with each element priced by its declared type.
        int possibleBytesSaved = numElements * elementSizeInBytes;
        report.append(highlightedUserValue(memoryFormat.format(possibleBytesSaved)));
        report.append('.');
        report.append("  ");
        appendSmileys(report, possibleBytesSaved);
    }


    // Helpers For Reports
    // ===================
    
    /** Returns the input value highlighted. */ 
    private static StringBuilder highlightedUserValue(Object userValue)
    {
        StringBuilder fragment = new StringBuilder();
        fragment.append(HIGHLIGHT_ON);
        fragment.append(userValue);
        fragment.append(HIGHLIGHT_OFF);
        return fragment;
    }
    
    /** Will append a row of smileys whose number depicts how good this possible saving is. */
    private static void appendSmileys(StringBuilder report, int possibleBytesSaved)
    {
        report.append("<font size=+2>");
        // The saving is measured as the natural log of its size in megabytes. For 3,200,000 bytes
        // the ratio is about 3.05 and the log about 1.12.
        double happiness = Math.log(possibleBytesSaved / (double)MEGABYTE);
        // Continuing the example, 1 + 1.12 truncates to 2 smileys. Savings under about 0.37 MB
        // give a log below -1, so the count is zero or negative and the loop appends nothing.
        int numSmileys = (int) (1+happiness);
        for (int i=0; i<numSmileys; i++)
        {
            report.append((char)9786);
        }
        report.append("</font>");
    }

    /** Helper function that returns the byte size of actual keys depending on their declared type. */
    private static int keySizeFor(String keyTypeName)
    {
        // Byte and Short keys are priced the same as Integer keys.
        if (keyTypeName.equals("java.lang.Byte") ||
            keyTypeName.equals("java.lang.Short") ||
            keyTypeName.equals("java.lang.Integer"))
        {
            return INT_KEY_SIZE;
        } 
        if (keyTypeName.equals("java.lang.Long"))
        {
            return LONG_KEY_SIZE;
        }        
        // Any non-integral or unlisted type, such as java.lang.String, ends the report build with
        // this exception.
        throw new IllegalArgumentException("What kind of integer type is this ? " + keyTypeName);
    }
}
