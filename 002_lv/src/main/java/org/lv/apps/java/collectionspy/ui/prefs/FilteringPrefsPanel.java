package org.lv.apps.java.collectionspy.ui.prefs;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;

/**
 * Preference page holding a single filter, which hides HashMaps owned by HashSets.
 */
public class FilteringPrefsPanel extends AbstractCSpyPrefsCategoryPanel
{
  /*=========================================================================*\
  ** C O N S T A N T S
  \*=========================================================================*/
  private static final String IGNORE_HASHMAP_CHECKBOX_TEXT =
    "<html>Ignore <code>java.util.HashMap</code>s belonging to <code>java.util.HashSet</code>s";

  /*=========================================================================*\
  ** C O M P O N E N T S
  \*=========================================================================*/
  private JCheckBox hideHashMapsBelongingToHashSetsCheckBox;


  /*=========================================================================*\
  ** C O N S T U C T O R
  \*=========================================================================*/
  FilteringPrefsPanel()
  {
    super();
    setCategoryTitle("Filtering");
  }

  /*=========================================================================*\
  ** S U P E R - A B S T R A C T
  \*=========================================================================*/
  @Override
  protected void initComponents()
  {
    hideHashMapsBelongingToHashSetsCheckBox = new JCheckBox(IGNORE_HASHMAP_CHECKBOX_TEXT);
  }

  @Override
  protected void layoutComponents()
  {
    BoxLayout layout = new BoxLayout(this, BoxLayout.Y_AXIS);
    setLayout(layout);
    Box lifeCycleBox = Box.createVerticalBox();
    lifeCycleBox.setBorder(BorderFactory.createTitledBorder("Collection lifecycle"));
    // Horizontal alignment used by the enclosing BoxLayout, where 0 is the left edge and 1 the
    // right.
    lifeCycleBox.setAlignmentX(0.1f);
    lifeCycleBox.add(hideHashMapsBelongingToHashSetsCheckBox);
    add(lifeCycleBox);
    // Fixed 20-pixel-high spacer below the box.
    add(Box.createRigidArea(new Dimension(2, 20)));
  }

  @Override
  public void fillComponents()
  {
    // Reads the same single flag that apply writes back. The getter has no "is" prefix.
    hideHashMapsBelongingToHashSetsCheckBox.setSelected(configuration
        .hideHashMapsBelongingToHashSets());
  }

  @Override
  public void apply()
  {
    configuration.setHideHashMapsBelongingToHashSets(hideHashMapsBelongingToHashSetsCheckBox
                                                     .isSelected());
  }
}
