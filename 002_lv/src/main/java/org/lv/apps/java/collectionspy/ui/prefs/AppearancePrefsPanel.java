/*
 * Shows and edits the appearance settings held in the shared configuration: how long the API
 * counter color fade lasts, set with a slider, and two class-to-color maps edited in tree panels.
 * initComponents builds the widgets, layoutComponents puts the tree panels in a titled box above a
 * row holding the slider and its readout, fillComponents loads the current values and apply writes
 * them back. A change listener on the slider keeps the readout label in step with the slider
 * value. The slider's tick labels give 1000 units per second, so its range of 0 to 30000 covers 0
 * to 30 seconds.
 */
package org.lv.apps.java.collectionspy.ui.prefs;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Arrays;
import java.util.Dictionary;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultBoundedRangeModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.lv.apps.java.collectionspy.ui.prefs.appearance.ColoredClassesTreePanel;
import org.lv.apps.java.collectionspy.ui.prefs.appearance.ColoredContainerClassesTreePanel;
import org.lv.apps.java.collectionspy.ui.prefs.appearance.ColoredElementClassesTreePanel;
import org.lv.lego.constants.enums.gui.Plaf;
import org.lv.lego.gui.swing.labels.FormattedLabel;

public class AppearancePrefsPanel extends AbstractCSpyPrefsCategoryPanel
{
  /*=========================================================================*\
  ** C O M P O N E N T S
  \*=========================================================================*/
  private JLabel                     apiCounterColorFadeTimeLabel;
  private JSlider                    apiCounterColorFadeTimeSlider;
  /**
   * Readout shown beside the slider; its parameters are reset from the slider value on every
   * slider change.
   */
  private FormattedLabel  apiCounterColorFadeTimeFormattedLabel;
  private ColoredClassesTreePanel    coloredContainerClassesTreePanel;
  private ColoredElementClassesTreePanel coloredJDKClassesTreePanel;

  /*=========================================================================*\
  ** C O N S T U C T O R
  \*=========================================================================*/
  AppearancePrefsPanel()
  {
    super();
    setCategoryTitle("Appearance");
  }

  /*=========================================================================*\
  ** S U P E R - A B S T R A C T
  \*=========================================================================*/
  @Override
  protected void initComponents()
  {
    // Every field used by layoutComponents, fillComponents and apply is created here, so this must
    // run before any of them.
    apiCounterColorFadeTimeLabel    = new JLabel("API Counter color fade time:");
    apiCounterColorFadeTimeSlider   = createSlider();
    // Both initial parameters are 0 because the format has two %t conversions, and each one takes
    // its own argument.
    apiCounterColorFadeTimeFormattedLabel    = new FormattedLabel("<html>[<font color=\"gray\">%tM:%tS</font>]", 0L, 0L);
    apiCounterColorFadeTimeSlider.addChangeListener(new ChangeListener()
  {
    @Override
    public void stateChanged(ChangeEvent ignored)
    {
      // %tM and %tS both read this long as milliseconds since the epoch, which is why the same
      // value is passed for each.
      long value = apiCounterColorFadeTimeSlider.getValue();
      apiCounterColorFadeTimeFormattedLabel.setParameters(value, value);
    }
  });
    @SuppressWarnings("unused")
    java.util.List<Plaf> ignoredPlafs = Arrays.asList(Plaf.METAL,
                                                      Plaf.WINDOZE
                                                      );
    coloredContainerClassesTreePanel = new ColoredContainerClassesTreePanel();
    coloredJDKClassesTreePanel       = new ColoredElementClassesTreePanel();
  }

  private JSlider createSlider()
  {
    // Slider values run from 0 to 30000, and the tick labels below mark 5000 units as 5 seconds,
    // so one unit is one millisecond.
    int scaleMax = 30000;
    // Arguments are value, extent, minimum and maximum, so the slider starts at 0 with no extent.
    DefaultBoundedRangeModel rangeModel = new DefaultBoundedRangeModel(0,
                                                                       0,
                                                                       0,
                                                                       scaleMax);
    JSlider slider = new JSlider(rangeModel);
    slider.setEnabled(true);
    slider.setPreferredSize(new Dimension(400, 50));
    slider.setPaintTicks(true);
    slider.setPaintTrack(true);
    int numDivisions = 6;
    // 30000 / 6 = 5000, giving six intervals and seven major ticks from 0 to 30000.
    int majorDivision = scaleMax / numDivisions;
    slider.setMajorTickSpacing(majorDivision);
    // 5000 / 4 = 1250, so each major interval holds four minor steps.
    int minorDivision = majorDivision / 4;
    slider.setMinorTickSpacing(minorDivision);
    // Turning labels on after the major spacing is set makes Swing build a standard label table
    // keyed at each major tick, so getLabelTable below returns a filled table whose entries are
    // then replaced.
    slider.setPaintLabels(true);
    Dictionary<Integer, JLabel> labels = slider.getLabelTable();
    int scaleStepSize = 5;
    labels.put(0, new JLabel("0 sec"));
    // Runs numDivisions + 1 times to cover both ends: i = 0..6 puts keys 0, 5000, ..., 30000 with
    // the texts "0 sec" up to "30 sec"; the i = 0 entry replaces the one just put at key 0.
    for (int i = 0; i < numDivisions + 1; i++)
    {
      String tickLabel = Integer.toString(i * scaleStepSize) + " sec";
      labels.put(i * majorDivision, new JLabel(tickLabel));
    }
    slider.setLabelTable(labels);
    return slider;
  }

  @Override
  protected void layoutComponents()
  {
    // BoxLayout is bound to the container it lays out, so it must be built for this panel itself.
    BoxLayout layout = new BoxLayout(this, BoxLayout.Y_AXIS);
    setLayout(layout);
    // The order of the add calls sets the top-to-bottom order: the colors box first, then the
    // fade-time row under it.
    Box highlightColorsBox = layoutHighlightColorsSubPanel();
    add(highlightColorsBox);
    JPanel colorFadeTimeSliderPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    colorFadeTimeSliderPanel.add(apiCounterColorFadeTimeLabel);
    colorFadeTimeSliderPanel.add(apiCounterColorFadeTimeFormattedLabel);
    // FlowLayout.LEFT keeps the label, the readout and the slider on one left-aligned row while
    // they fit, and wraps them when they do not.
    colorFadeTimeSliderPanel.add(apiCounterColorFadeTimeSlider);
    add(colorFadeTimeSliderPanel);
  }

  private Box layoutHighlightColorsSubPanel()
  {
    Box highlightColorsBox = Box.createVerticalBox();
    highlightColorsBox.setBorder(BorderFactory.createTitledBorder("Code And Type Highlighting"));
    // One row with two equal columns: container class colors on the left, element class colors on
    // the right.
    JPanel coloredTreesPanel = new JPanel(new GridLayout(1, 2));
    coloredTreesPanel.add(coloredContainerClassesTreePanel);
    coloredTreesPanel.add(coloredJDKClassesTreePanel);
    highlightColorsBox.add(coloredTreesPanel);
    return highlightColorsBox;
  }


  @Override
  public void fillComponents()
  {
    // When this changes the slider value, the change listener also refreshes the readout.
    apiCounterColorFadeTimeSlider.setValue(configuration.getApiCounterColorFadeTime());
    // Passes fresh copies of the configuration maps, so edits made in the tree panels reach the
    // configuration only when apply runs.
    coloredContainerClassesTreePanel.setColors(new HashMap<>(configuration.getContainerClassColors()));
    coloredJDKClassesTreePanel.setColors(new HashMap<>(configuration.getElementClassColors()));
  }

  @Override
  public void apply()
  {
    // Stores whatever the controls hold, with no range or content checks: the slider value in
    // milliseconds and each panel's current map.
    configuration.setApiCounterColorFadeTime(apiCounterColorFadeTimeSlider.getValue());
    configuration.setContainerClassColors(coloredContainerClassesTreePanel.getColors());
    configuration.setElementClassColors(coloredJDKClassesTreePanel.getColors());
  }
}
