/*
 * Lets the user choose which charts to produce with two check boxes in a titled box, one for
 * collection population and one for class loading, each tied to a boolean in the shared
 * configuration. initComponents creates the boxes, layoutComponents stacks them, fillComponents
 * copies the configuration flags into them and apply copies the check states back.
 */
package org.lv.apps.java.collectionspy.ui.prefs;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;

public class ChartsPrefsPanel extends AbstractCSpyPrefsCategoryPanel
{
  /*=========================================================================*\
  ** C O N S T A N T S
  \*=========================================================================*/
  private static final String WHAT_TO_CHART_TITLE = "What to Chart";
  /**
   * These texts are display only; which configuration flag each box maps to is decided in
   * fillComponents and apply.
   */
  private static final String CHART_COLLECTION_POPULATION_CHECKBOX_TEXT = "Collection population";
  private static final String CHART_CLASS_LOADING_CHECKBOX_TEXT = "Class loading";

  /*=========================================================================*\
  ** C O M P O N E N T S
  \*=========================================================================*/
  private JCheckBox chartCollectionPopulationCheckBox;
  private JCheckBox chartClassLoadingCheckBox;

  /*=========================================================================*\
  ** C O N S T U C T O R
  \*=========================================================================*/
  ChartsPrefsPanel()
  {
    super();
    setCategoryTitle("Charts");
  }

  /*=========================================================================*\
  ** S U P E R - A B S T R A C T
  \*=========================================================================*/
  @Override
  protected void initComponents()
  {
    // layoutComponents, fillComponents and apply all use these fields, so this method must have
    // run before any of them.
    chartCollectionPopulationCheckBox = new JCheckBox(CHART_COLLECTION_POPULATION_CHECKBOX_TEXT);
    chartClassLoadingCheckBox         = new JCheckBox(CHART_CLASS_LOADING_CHECKBOX_TEXT);
  }

  @Override
  protected void layoutComponents()
  {
    BoxLayout layout = new BoxLayout(this, BoxLayout.Y_AXIS);
    setLayout(layout);
    Box chartWhatBox = Box.createVerticalBox();
    chartWhatBox.setBorder(BorderFactory.createTitledBorder(WHAT_TO_CHART_TITLE));
    // The order of the add calls sets the display order inside the titled box.
    chartWhatBox.add(chartCollectionPopulationCheckBox);
    chartWhatBox.add(chartClassLoadingCheckBox);
    add(chartWhatBox);
  }

  @Override
  public void fillComponents()
  {
    // Each box reflects one flag, and its getter here must pair with the setter in apply for the
    // setting to round-trip.
    chartCollectionPopulationCheckBox.setSelected(configuration.isChartCollectionPopulation());
    chartClassLoadingCheckBox.setSelected(configuration.isChartClassLoading());
  }

  @Override
  public void apply()
  {
    configuration.setChartCollectionPopulation(chartCollectionPopulationCheckBox.isSelected());
    configuration.setChartClassLoading(chartClassLoadingCheckBox.isSelected());
  }
}
