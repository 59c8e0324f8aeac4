/*
 * Edits the organization's root Java package and the handling of dead containers: whether they are
 * removed automatically, how often, and how long after they die. initComponents builds a text
 * field, a checkbox and two identical millisecond sliders. Each slider is paired with a readout
 * label that the slider's change listener refreshes. layoutComponents stacks the package row above
 * a titled panel that holds the checkbox and both slider rows. fillComponents copies configuration
 * values into the widgets, and apply writes the widget values back.
 */
package org.lv.apps.java.collectionspy.ui.prefs;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Dictionary;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultBoundedRangeModel;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.lv.lego.gui.swing.labels.FormattedLabel;
import org.lv.lego.gui.util.GUIKit;

// todo2 : validate on "Java" tab that "My Package Root" is not null/empty etc.
public final class JavaPrefsPanel
        extends AbstractCSpyPrefsCategoryPanel {
    private static final String ROOT_PACKAGE_LABEL = "Root Java package of your organization (eg. com.acme, org.apache) ";
    private static final String AUTO_REMOVE_CHECKBOX_TEXT = "Automatically remove";
    private static final String REMOVAL_FREQUENCY_LABEL = "Remove all dead containers every : ";
    private static final String DELAY_BEFORE_REMOVE_LABEL = "Only remove containers that have died x time ago : ";
    private static final int ROOT_PACKAGE_TEXTFIELD_WIDTH = 50;
    /**
     * Milliseconds per minute (60000). Slider values, and so the delay and frequency written to
     * the configuration, are in milliseconds.
     */
    private static final int MINUTE = 60 * 1000;

    private JLabel rootPackagelabel;
    private JTextField myPackageRootTextField;

    private JCheckBox automaticallyRemoveDeadContainersCheckBox;

    private JLabel deadContainersScrubFrequencyLabel;
    private JSlider deadContainersScrubFrequencySlider;
    private FormattedLabel deadContainersScrubFrequencyFormattedLabel;

    private JLabel deadContainersScrubDelayLabel;
    private JSlider deadContainersScrubDelaySlider;
    private FormattedLabel deadContainersScrubDelayFormattedLabel;

    JavaPrefsPanel() {
        setCategoryTitle("Java");
    }

    // 1st pass: init
    protected void initComponents() {
        myPackageRootTextField = new JTextField(ROOT_PACKAGE_TEXTFIELD_WIDTH);
        rootPackagelabel = new JLabel(ROOT_PACKAGE_LABEL);

        deadContainersScrubDelayLabel = new JLabel(DELAY_BEFORE_REMOVE_LABEL);
        deadContainersScrubDelaySlider = createSlider();
        // The readout starts with zero in both time fields of its pattern.
        deadContainersScrubDelayFormattedLabel = new FormattedLabel(
                "<html>[<font color=\"gray\">%tM:%tS</font>]", 0L, 0L
        );
        deadContainersScrubDelaySlider.addChangeListener(
                new ChangeListener() {
                    public void stateChanged(ChangeEvent ignored) {
                        long value = deadContainersScrubDelaySlider.getValue();
                        // The slider's millisecond value fills both placeholders, so a single
                        // number drives the minutes and the seconds shown.
                        deadContainersScrubDelayFormattedLabel.setParameters(value, value);
                    }
                }
        );


        automaticallyRemoveDeadContainersCheckBox = new JCheckBox(AUTO_REMOVE_CHECKBOX_TEXT);
        // Enables or disables the whole frequency row with the checkbox. The fields it touches are
        // assigned further down, which works because the listener reads them only when it fires,
        // after initComponents has finished.
        automaticallyRemoveDeadContainersCheckBox.addChangeListener(
                new ChangeListener() {
                    public void stateChanged(ChangeEvent ignored) {
                        boolean selected = automaticallyRemoveDeadContainersCheckBox.isSelected();
                        deadContainersScrubFrequencyLabel.setEnabled(selected);
                        deadContainersScrubFrequencyFormattedLabel.setEnabled(selected);
                        deadContainersScrubFrequencySlider.setEnabled(selected);
                    }
                }
        );
        deadContainersScrubFrequencyLabel = new JLabel(REMOVAL_FREQUENCY_LABEL);
        deadContainersScrubFrequencySlider = createSlider();
        deadContainersScrubFrequencyFormattedLabel = new FormattedLabel(
                "<html>[<font color=\"gray\">%tM:%tS</font>]", 0L, 0L
        );

        // Same refresh as the delay slider, applied to the frequency readout.
        deadContainersScrubFrequencySlider.addChangeListener(
                new ChangeListener() {
                    public void stateChanged(ChangeEvent ignored) {
                        long value = deadContainersScrubFrequencySlider.getValue();
                        deadContainersScrubFrequencyFormattedLabel.setParameters(value, value);
                    }
                }
        );
    }

    // 2nd pass: layout
    protected void layoutComponents() {
        // FlowLayout keeps the box at its preferred size, anchored top-left, instead of stretching
        // it to fill the panel.
        setLayout(new FlowLayout(FlowLayout.LEFT));
        Box box = Box.createVerticalBox();
        // Org's Root Java package
        JPanel rootPackagePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        rootPackagePanel.add(rootPackagelabel);
        rootPackagePanel.add(myPackageRootTextField);
        // Garbage Collected Containers
        JPanel garbageContainersPanel = new JPanel(new BorderLayout());
        garbageContainersPanel.setBorder(BorderFactory.createTitledBorder(
                "Garbage Collected Collection Handling (in UI)"
        ));
        automaticallyRemoveDeadContainersCheckBox.setAlignmentX(LEFT_ALIGNMENT);
        garbageContainersPanel.add(BorderLayout.NORTH, automaticallyRemoveDeadContainersCheckBox);
        // The label, its readout and the slider sit side by side across the middle band, and the
        // delay row goes below them as SOUTH.
        garbageContainersPanel.add(BorderLayout.WEST, deadContainersScrubFrequencyLabel);
        garbageContainersPanel.add(BorderLayout.CENTER, deadContainersScrubFrequencyFormattedLabel);
        garbageContainersPanel.add(BorderLayout.EAST, deadContainersScrubFrequencySlider);
        // GC remove delay
        JPanel gcRemoveDelayPanel = new JPanel(new BorderLayout());
        gcRemoveDelayPanel.add(BorderLayout.WEST, deadContainersScrubDelayLabel);
        gcRemoveDelayPanel.add(BorderLayout.CENTER, deadContainersScrubDelayFormattedLabel);
        gcRemoveDelayPanel.add(BorderLayout.EAST, deadContainersScrubDelaySlider);
        garbageContainersPanel.add(BorderLayout.SOUTH, gcRemoveDelayPanel);

        box.add(rootPackagePanel);
        box.add(garbageContainersPanel);
        add(box);
    }

    // 3rd pass: state
    public void fillComponents() {
        String rootPackageName = configuration.getOrganizationRootPackage();
        int deadContainerScrubbingDelay = configuration.getDeadContainerScrubbingDelay();
        int deadContainerScrubbingFrequency = configuration.getDeadContainerScrubbingFrequency();
        boolean automaticallyRemoveDeadContainers = configuration.getAutomaticallyRemoveDeadContainers();
        myPackageRootTextField.setText(rootPackageName);
        // The range model clamps setValue to 0..300000, so a stored delay above five minutes shows
        // as 300000 and is applied that way. The change also fires the listener that refreshes the
        // readout.
        deadContainersScrubDelaySlider.setValue(deadContainerScrubbingDelay);
        deadContainersScrubFrequencySlider.setValue(deadContainerScrubbingFrequency);
        // When this changes the checkbox state, its listener enables or disables the frequency row
        // to match.
        automaticallyRemoveDeadContainersCheckBox.setSelected(automaticallyRemoveDeadContainers);
    }

    public void apply() {
        String rootPackageName = myPackageRootTextField.getText();
        // Slider values come straight from the range model, so both lie within 0..300000
        // milliseconds.
        int deadContainerScrubbingDelay = deadContainersScrubDelaySlider.getValue();
        int deadContainerScrubbingFrequency = deadContainersScrubFrequencySlider.getValue();
        boolean automaticallyRemoveDeadContainers = automaticallyRemoveDeadContainersCheckBox.isSelected();
        configuration.setOrganizationRootPackage(rootPackageName);
        configuration.setDeadContainerScrubbingDelay(deadContainerScrubbingDelay);
        configuration.setDeadContainerScrubbingFrequency(deadContainerScrubbingFrequency);
        configuration.setAutomaticallyRemoveDeadContainers(automaticallyRemoveDeadContainers);
    }

    // Slider over 0..5 minutes, in milliseconds, labelled every minute
    private JSlider createSlider() {
        int maxMinutes = 5;
        // Arguments are value, extent, min and max: the slider starts at 0 with no extent and
        // spans 0 to 300000 ms.
        DefaultBoundedRangeModel rangeModel = new DefaultBoundedRangeModel(
                0, 0, 0, maxMinutes * MINUTE
        );
        JSlider slider = new JSlider(rangeModel);
        slider.setEnabled(true);
        slider.setPreferredSize(new Dimension(400, 50));
        slider.setPaintTicks(true);
        slider.setPaintTrack(true);
        // Major ticks fall every 120000 ms (two minutes) and minor ticks every 30000 ms (half a
        // minute).
        slider.setMajorTickSpacing(1 * 2 * MINUTE);
        slider.setMinorTickSpacing(30 * 1000);
        slider.setPaintLabels(true);
        // With labels painted and a major spacing set, the slider supplies a standard table at 0,
        // 120000 and 240000. The entries put below replace those and add the remaining whole
        // minutes.
        @SuppressWarnings("unchecked")
        Dictionary<Integer, JLabel> labels = slider.getLabelTable();
        int numDivisions = 5;
        // 5 / 5 gives 1, so each label shows its own minute count; for example, i = 3 puts "3 min"
        // at 180000.
        int scaleStepSize = maxMinutes / numDivisions;
        labels.put(0, new JLabel("0 min"));
        for (int i = 0; i < (numDivisions + 1); i++) {
            labels.put(i * MINUTE, new JLabel(new StringBuilder().append(i * scaleStepSize).append(" min").toString()));
        }
        // Setting the edited table back makes the slider paint these minute labels.
        slider.setLabelTable(labels);
        return slider;
    }

    /**
     * Displays this panel by itself in a centered frame through GUIKit, outside any preferences
     * dialog.
     */
    public static void main(String[] args) {
        GUIKit.showComponentInCenteredFrameFromNonEDT(new JavaPrefsPanel());
    }
}
