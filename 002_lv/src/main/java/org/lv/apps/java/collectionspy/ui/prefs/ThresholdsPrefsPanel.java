/*
 * Preference page with two sliders for the integer density thresholds at which Maps (by keySet)
 * and Sets (by elements) are reported. initComponents builds the labels and sliders, and
 * layoutComponents stacks them in a titled vertical box. fillComponents copies the stored
 * thresholds from configuration into the sliders, and apply writes the slider values back. Both
 * values are whole percents from 25 to 100, shown to the user as fractions 0.25 to 1.00.
 * initComponents must run before fillComponents or apply, because those two read the slider fields
 * it assigns.
 */
package org.lv.apps.java.collectionspy.ui.prefs;

import java.awt.Component;
import java.awt.FlowLayout;
import java.util.Dictionary;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultBoundedRangeModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;

import org.lv.lego.gui.util.GUIKit;

public class ThresholdsPrefsPanel extends AbstractCSpyPrefsCategoryPanel
{
	private final static String MAP_INT_DENSITY_LABEL_TEXT = "Map keySet integer density threshold:";
	private final static String SET_INT_DENSITY_LABEL_TEXT = "Set integer element density threshold:";

	private final static String MAP_INT_DENSITY_TOOLTIP_TEXT =
	"<html>The integer set <i>density threshold</i> above which Maps<br>"
		+ "with keySet elements of type <CODE>Integer</CODE>, <CODE>Short</CODE> or <CODE>Byte</CODE> will be reported<br>"
		+ "as candidates for refactoring into much faster/smaller <CODE>List</CODE>s";
	private final static String SET_INT_DENSITY_TOOLTIP_TEXT =
	"<html>The integer set <i>density threshold</i> above which Sets<br>"
		+ "with elements of type <CODE>Integer</CODE>, <CODE>Short</CODE> or <CODE>Byte</CODE> will be reported<br>"
		+ "as candidates for refactoring into much faster/smaller <CODE>List</CODE>s";

	private JLabel mapDensityThresholdlabel;
	private JLabel setDensityThresholdlabel;

	private JSlider mapDensityThressholdSlider;
	private JSlider setDensityThressholdSlider;

	/**
	 * Only sets the category title; the labels and sliders are built in initComponents, not here.
	 */
	ThresholdsPrefsPanel()
	{
		setCategoryTitle("Thresholds");
	}

	@Override
	protected void initComponents()
	{
		mapDensityThresholdlabel = new JLabel(MAP_INT_DENSITY_LABEL_TEXT);
		mapDensityThressholdSlider = createSlider(MAP_INT_DENSITY_TOOLTIP_TEXT);
		setDensityThresholdlabel = new JLabel(SET_INT_DENSITY_LABEL_TEXT);
		setDensityThressholdSlider = createSlider(SET_INT_DENSITY_TOOLTIP_TEXT);
	}

	/**
	 * Both sliders are built here, so they share one range and look: values 25 to 100, starting at
	 * 75, and extent 0 so the knob can reach 100 itself.
	 */
	private JSlider createSlider(final String tooltip)
	{
		final int initialPercent = 75;
		final int extent = 0;
		final int low = 25;
		final int high = 100;

		final DefaultBoundedRangeModel rangeModel = new DefaultBoundedRangeModel(
			initialPercent, extent, low, high);

		final JSlider slider = new JSlider(rangeModel);

		slider.setToolTipText(tooltip);
		slider.setEnabled(true);
		slider.setPaintTicks(true);
		slider.setPaintTrack(true);
		// Major ticks every 25 fall on 25, 50, 75 and 100, the same four values that get
		// fractional labels below; minor ticks mark every 5.
		slider.setMajorTickSpacing(25);
		slider.setMinorTickSpacing(5);

		// setPaintLabels comes after setMajorTickSpacing so that Swing builds a standard label
		// table here; without that, getLabelTable on the next line could return null.
		slider.setPaintLabels(true);
		final Dictionary<Integer, JLabel> labels = slider.getLabelTable();

		// Replaces the standard integer labels, so a value of 75 is displayed as 0.75.
		labels.put(25, new JLabel("0.25"));
		labels.put(50, new JLabel("0.50"));
		labels.put(75, new JLabel("0.75"));
		labels.put(100, new JLabel("1.00"));
		// Sets the edited table again so the slider takes up the replaced labels.
		slider.setLabelTable(labels);

		return slider;
	}

	@Override
	protected void layoutComponents()
	{
		setLayout(new FlowLayout(FlowLayout.LEFT));

		Box box = Box.createVerticalBox();
		box.setBorder(BorderFactory.createTitledBorder(
			"Integer Density Thresholds Before Suggesting Refactoring"));

		JPanel mapThresholdPanel = new JPanel();

		mapThresholdPanel.add(mapDensityThresholdlabel);
		mapThresholdPanel.add(mapDensityThressholdSlider);

		JPanel setThresholdPanel = new JPanel();

		setThresholdPanel.add(setDensityThresholdlabel);
		setThresholdPanel.add(setDensityThressholdSlider);

		box.add(mapThresholdPanel);
		box.add(setThresholdPanel);

		add(box);
	}

	@Override
	public void fillComponents()
	{
		// Stored values go straight to the sliders; the range model clamps anything outside
		// 25..100, so 10 would show as 25.
		final int mapDensityThreshold = configuration.getMapDensityThreshold();
		final int setDensityThreshold = configuration.getSetDensityThreshold();

		mapDensityThressholdSlider.setValue(mapDensityThreshold);
		setDensityThressholdSlider.setValue(setDensityThreshold);
	}

	@Override
	public void apply()
	{
		// Writes the slider positions back as percent ints, for example 0.75 on screen is stored
		// as 75.
		final int mapDensityThreshold = mapDensityThressholdSlider.getValue();
		final int setDensityThreshold = setDensityThressholdSlider.getValue();

		configuration.setMapDensityThreshold(mapDensityThreshold);
		configuration.setSetDensityThreshold(setDensityThreshold);
	}

	/**
	 * Shows the panel alone in a frame, without calling fillComponents, so the sliders keep their
	 * starting value of 75.
	 */
	public static void main(String[] args)
	{
		Component component = new ThresholdsPrefsPanel();
		GUIKit.showComponentInCenteredFrameFromNonEDT(component);
	}
}// end class ThresholdsPrefsPanel
