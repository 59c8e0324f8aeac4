package org.lv.lego.gui.swing.java;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.lv.lego.gui.swing.models.combo.EnumComboBoxModel;
import org.lv.lego.gui.util.GUIKit;
import org.lv.lego.java.jvm.StandardVMArguments;
import org.lv.lego.java.util.ParamKit;

/**
 * GUI control for displaying and editing StandardVMArguments JavaBean; displays
 * all available options; uses JSlider for tuning -Xmx, -Xms and -Xss settings
 * and JComboBox listing available VerboseMode enum values for editing
 * StandardVMArguments.verboseMode.
 * 
 * Uses JCheckBoxes to lock each of the three sliders.
 * 
 * @see StandardVMArguments
 * @see org.lv.lego.gui.swing.models.combo.EnumComboBoxModel
 */
public class StandardVMCommandLineArgumentsPanel extends JPanel {

  /**
   * The -Xmx and -Xms sliders share this 0 to 2048 MB range.
   */
  private static final int MIN_HEAP_SIZE = 0;
  private static final int MAX_HEAP_SIZE = 2048;
  private static final int MIN_STACK_SIZE = 0;
  private static final int MAX_STACK_SIZE = 2048;

  private static final int HEAP_MAJOR_TICK = 256;
  private static final int HEAP_MINOR_TICK = 64;

  private static final int STACK_MAJOR_TICK = 256; // this tunes the stack size
  private static final int STACK_MINOR_TICK = 64; // slider 

  private static final int MINIMUM_CHECKBOX_WIDTH = 110;

  /**
   * The constant order must match the order addSliderPanel is called in initUI, because each
   * ordinal is used as the index into sliders and checkBoxes.
   */
  private enum SliderRole {

    MAX_HEAP, MIN_HEAP, STACK_SIZE
  };
  private static final Dimension MINIMUM_CHECKBOX_DIMENSION =
      new Dimension(MINIMUM_CHECKBOX_WIDTH, 18);
  private final List<JSlider> sliders;
  private final List<JCheckBox> checkBoxes;
  private JCheckBox interpretedModeCheckBox;
  private JCheckBox verboseCheckBox;
  private JComboBox verboseModeComboBox;
  private final int numSliders;

  /**
   * Creates new GUI component for displaying and editing java command-line 
   * arguments listed in StandardVMArguments POJO.
   * 
   * @see StandardVMArguments
   */
  public StandardVMCommandLineArgumentsPanel() {
    super();

    ParamKit.checkInEDT();
    // initUI must add exactly one slider and one checkbox per SliderRole, or ordinal lookups go
    // out of range.
    numSliders = SliderRole.values().length;
    sliders = new ArrayList<>(numSliders);
    checkBoxes = new ArrayList<>(numSliders);

    // initUI has to fill both lists before initEventHandlers pairs them up by index.
    initUI();
    initEventHandlers();
    // reset runs last, after the listeners are attached.
    reset();
  }

  private void initUI() {
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

    addSliderPanel("-Xmx", "Maximum heap in megabytes", MIN_HEAP_SIZE,
        MAX_HEAP_SIZE, "MB", HEAP_MAJOR_TICK, HEAP_MINOR_TICK);

    addSliderPanel("-Xms", "Initial heap in megabytes", MIN_HEAP_SIZE,
        MAX_HEAP_SIZE, "MB", HEAP_MAJOR_TICK, HEAP_MINOR_TICK);

    addSliderPanel("-Xss", "Thread stack size in kilobytes",
        MIN_STACK_SIZE, MAX_STACK_SIZE, "KB", STACK_MAJOR_TICK,
        STACK_MINOR_TICK);

    addInterpretedModeCheckBoxPanel();
    addVerbosePanel();
  }

  private void addVerbosePanel() {
    JPanel verboseBox = new JPanel();
    verboseBox.setLayout(new FlowLayout(FlowLayout.LEFT));
    verboseCheckBox = new JCheckBox("-verbose:");
    ComboBoxModel comboBoxModel = 
        new EnumComboBoxModel<>(StandardVMArguments.VerboseMode.class);
    verboseModeComboBox = new JComboBox(comboBoxModel);
    verboseModeComboBox.setMaximumSize(new Dimension(80, 18));
    verboseBox.add(verboseCheckBox);
    verboseBox.add(verboseModeComboBox);
    add(verboseBox);
  }

  private void addSliderPanel(String label, String tooltip,
      int minimum, int maximum, String unit,
      int majorTick, int minorTick) {

    JPanel sliderBox = new JPanel(new BorderLayout());
    sliderBox.setBorder(BorderFactory.createEmptyBorder(6, 5, 0, 0));
    // Initial text is label, value 0 and the lowercase unit letter, e.g. "-Xmx0m". The slider
    // listener later reads that last letter back, so the suffix must stay a single character.
    final JCheckBox checkBox = new JCheckBox(label + String.valueOf(0)
        + megaOrKiloChar(unit));
    // The bare label is stored as the name so the text can be rebuilt as name plus value plus
    // suffix.
    checkBox.setName(label);
    checkBox.setPreferredSize(MINIMUM_CHECKBOX_DIMENSION);
    checkBoxes.add(checkBox);
    checkBox.setMaximumSize(new Dimension(55, 20));

    final JSlider slider = createSlider(tooltip, minimum, maximum,
        unit, majorTick, minorTick);
    sliders.add(slider);

    sliderBox.add(BorderLayout.CENTER, slider);
    sliderBox.add(BorderLayout.WEST, checkBox);
    add(sliderBox);
  }

  private JSlider createSlider(String tooltip, int minimum, int maximum,
      String unit, int majorTick, int minorTick) {
    JSlider slider = new JSlider(JSlider.HORIZONTAL, minimum, maximum,
        minimum);
    slider.setToolTipText(tooltip);
    // Each slider starts disabled and is enabled only while its checkbox is selected.
    slider.setEnabled(false);
    slider.setPaintTicks(true);
    slider.setPaintTrack(true);
    slider.setMajorTickSpacing(majorTick);
    slider.setMinorTickSpacing(minorTick);
    slider.setPaintLabels(true);
    // Calling setMajorTickSpacing and then setPaintLabels(true) gives the slider a standard
    // numeric label table. The puts below replace the labels at the minimum, middle and maximum
    // ticks with labels that show the unit.
    Dictionary labels = slider.getLabelTable();
    // For 0 to 2048 the middle is 1024, which also falls on a 256 major tick.
    int middle = (minimum + maximum) / 2;
    labels.put(minimum,
        new JLabel("<html>" + String.valueOf(minimum)
        + "&nbsp;<b>" + unit + "</b></html>"));
    labels.put(middle,
        new JLabel("<html>" + String.valueOf(middle)
        + "&nbsp;<b>" + unit + "</b></html>"));
    labels.put(maximum,
        new JLabel("<html>" + String.valueOf(maximum)
        + "&nbsp;<b>" + unit + "</b></html>"));
    slider.setLabelTable(labels);
    return slider;
  }

  private void addInterpretedModeCheckBoxPanel() {
    JPanel checkBoxPanel = new JPanel();
    checkBoxPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    interpretedModeCheckBox = new JCheckBox("-Xint");
    checkBoxPanel.add(interpretedModeCheckBox);
    add(checkBoxPanel);
  }

  private void initEventHandlers() {
    for (int i = 0; i < numSliders; i++) {
      final JSlider slider = sliders.get(i);
      final JCheckBox checkBox = checkBoxes.get(i);
      letComponentsListenToEachOther(slider, checkBox);
    }
  }

  private void letComponentsListenToEachOther(final JSlider slider,
      final JCheckBox checkBox) {


    ChangeListener sliderChangeListener = new ChangeListener() {
      @Override
      public void stateChanged(ChangeEvent changeEvent) {
        int sliderValue = slider.getValue();
        String checkBoxName = checkBox.getName();
        // keep the unit suffix the checkbox was created with
        String currentText = checkBox.getText();
        // The last character is the unit suffix, e.g. 'm' in "-Xmx512m", so the rebuilt text keeps
        // it.
        char megaOrKiloChar = currentText.charAt(currentText.length() - 1);
        String checkBoxText = checkBoxName + sliderValue + megaOrKiloChar;
        checkBox.setText(checkBoxText);
      }
    };

    ChangeListener checkBoxChangeListener = new ChangeListener() {
      @Override
      public void stateChanged(ChangeEvent changeEvent) {
        boolean enabled = checkBox.isSelected();
        // Unchecking only disables the slider; its value is kept and shows again when rechecked.
        slider.setEnabled(enabled);
      }
    };

    slider.addChangeListener(sliderChangeListener);
    checkBox.addChangeListener(checkBoxChangeListener);
  }

  private static char megaOrKiloChar(String unit) {
    // "MB" gives 'm' and "KB" gives 'k'. unit must not be empty.
    char megaOrKiloChar = Character.toLowerCase(unit.charAt(0));
    return megaOrKiloChar;
  }

  /**
   * Acquires the <code>StandardVMArguments</code> POJO setup on the panel GUI.
   * 
   * @return acquired StandardVMArguments
   * @see StandardVMArguments
   */
  public StandardVMArguments getStandardVMArguments() {
    StandardVMArguments arguments = new StandardVMArguments();
    // Only selected checkboxes are copied. Sliders whose checkbox is clear leave the fresh
    // object's fields untouched.
    if (isMaxHeapSpecified()) {
      arguments.setXmxSpecified(true);
      arguments.setXmxValue(getMaxHeapSize());
    }
    if (isMinHeapSpecified()) {
      arguments.setXmsSpecified(true);
      arguments.setXmsValue(getMinHeapSize());
    }
    if (isThreadStackSizeSpecified()) {
      arguments.setXssSpecified(true);
      arguments.setXssValue(getThreadStackSize());
    }
    arguments.setInterpretedMode(interpretedModeCheckBox.isSelected());
    // With -verbose unchecked, no verbose mode is set, whatever the combo box shows.
    if (verboseCheckBox.isSelected()) {
      arguments.setVerboseMode((StandardVMArguments.VerboseMode) verboseModeComboBox.getSelectedItem());
    }
    return arguments;
  }

  /**
   * Applies settings stored in the <code>StandardVMArguments</code> POJO to 
   * the panel GUI.
   * 
   * @param arguments the StandardVMArguments POJO
   * @see StandardVMArguments
   */
  public void setStandardVMArguments(StandardVMArguments arguments) {
    ParamKit.checkNonNull(arguments, "arguments");

    // The flags are applied first. Selecting a checkbox enables its slider through the checkbox
    // listener.
    setMaxHeapSpecified(arguments.isXmxSpecified());
    setMinHeapSpecified(arguments.isXmsSpecified());
    setThreadStackSizeSpecified(arguments.isXssSpecified());

    // JSlider clamps values into its range, so anything outside 0 to 2048 ends up at a bound.
    setMaxHeapSize(arguments.getXmxValue());
    setMinHeapSize(arguments.getXmsValue());
    setThreadStackSize(arguments.getXssValue());

    interpretedModeCheckBox.setSelected(arguments.isInterpretedMode());
    StandardVMArguments.VerboseMode verboseMode = arguments.getVerboseMode();
    // A null mode maps to an unchecked box with no selection, which getStandardVMArguments reads
    // back as no verbose mode.
    if (verboseMode != null) {
      verboseCheckBox.setSelected(true);
      verboseModeComboBox.setSelectedItem(verboseMode);
    } else {
      verboseCheckBox.setSelected(false);
      verboseModeComboBox.setSelectedItem(null);
    }
  }

  private int getMaxHeapSize() {
    return getSliderValue(SliderRole.MAX_HEAP);
  }

  private int getMinHeapSize() {
    return getSliderValue(SliderRole.MIN_HEAP);
  }

  private int getThreadStackSize() {
    return getSliderValue(SliderRole.STACK_SIZE);
  }

  private void setMaxHeapSize(int maxHeapSize) {
    setSliderValue(SliderRole.MAX_HEAP, maxHeapSize);
  }

  private void setMinHeapSize(int minHeapSize) {
    setSliderValue(SliderRole.MIN_HEAP, minHeapSize);
  }

  private void setThreadStackSize(int threadStackSize) {
    setSliderValue(SliderRole.STACK_SIZE, threadStackSize);
  }

  private int getSliderValue(SliderRole sliderRole) {
    // Relies on SliderRole order matching the order sliders were added.
    JSlider slider = sliders.get(sliderRole.ordinal());
    return slider.getValue();
  }

  private void setSliderValue(SliderRole sliderRole, int value) {
    JSlider slider = sliders.get(sliderRole.ordinal());
    slider.setValue(value);
  }

  /**
   * Queries state of -Xmx parameter checkbox from the panel GUI. 
   * It is true if value of -Xmx is given on the command-line.
   * 
   * @return true if maximum heap argument is given
   * @see #setMaxHeapSpecified(boolean) 
   */
  public boolean isMaxHeapSpecified() {
    return getChecBoxState(SliderRole.MAX_HEAP);
  }

  /**
   * Queries state of -Xms parameter checkbox from the panel GUI.
   * It is true if value of -Xms is given on the command-line.
   * 
   * @return true if initial heap argument is given
   * @see #setMinHeapSpecified(boolean) 
   */
  public boolean isMinHeapSpecified() {
    return getChecBoxState(SliderRole.MIN_HEAP);
  }

  /**
   * Queries state of -Xss parameter checkbox from the panel GUI.
   * It is true if value of -Xss is given on the command-line.
   * 
   * @return true of thread stack size is specified
   * @see #setThreadStackSizeSpecified(boolean) 
   */
  public boolean isThreadStackSizeSpecified() {
    return getChecBoxState(SliderRole.STACK_SIZE);
  }

  /**
   * Sets state of -Xmx parameter checkbox GUI.
   * 
   * @param maxHeapSpecified if max heap should be specified
   * @see #isMaxHeapSpecified() 
   */
  public void setMaxHeapSpecified(boolean maxHeapSpecified) {
    setCheckBoxState(SliderRole.MAX_HEAP, maxHeapSpecified);
  }

  /**
   * Sets state of -Xms parameter checkbox GUI.
   * 
   * @param minHeapSpecified if min heap should be specified
   * @see #isMinHeapSpecified() 
   */
  public void setMinHeapSpecified(boolean minHeapSpecified) {
    setCheckBoxState(SliderRole.MIN_HEAP, minHeapSpecified);
  }

  /**
   * Sets state of -Xss parameter checkbox GUI.
   * 
   * @param threadStackSizeSpecified if thread stack size should be specified
   * @see #isThreadStackSizeSpecified() 
   */
  public void setThreadStackSizeSpecified(boolean threadStackSizeSpecified) {
    setCheckBoxState(SliderRole.STACK_SIZE, threadStackSizeSpecified);
  }

  private boolean getChecBoxState(SliderRole sliderRole) {
    JCheckBox checkBox = checkBoxes.get(sliderRole.ordinal());
    return checkBox.isSelected();
  }

  private void setCheckBoxState(SliderRole sliderRole, boolean onOff) {
    JCheckBox checkBox = checkBoxes.get(sliderRole.ordinal());
    checkBox.setSelected(onOff);
  }

  /**
   * Resets this panel into initial state of StandardVMArguments POJO.
   * 
   * @see StandardVMArguments
   */
  public void reset() {
    // Only the three slider rows are reset; -Xint and the verbose controls keep their state.
    setCheckBoxState(SliderRole.MAX_HEAP, false);
    setCheckBoxState(SliderRole.MIN_HEAP, false);
    setCheckBoxState(SliderRole.STACK_SIZE, false);

    setSliderValue(SliderRole.MAX_HEAP, 0);
    setSliderValue(SliderRole.MIN_HEAP, 0);
    setSliderValue(SliderRole.STACK_SIZE, 0);
  }

  /**
   * Test the panel GUI.
   * 
   * @param args command-line arguments
   * @throws InterruptedException if interrupted while waiting for the EDT
   * @throws InvocationTargetException if building the panel on the EDT fails
   */
  public static void main(String[] args) throws InterruptedException,
      InvocationTargetException {
    // The constructor checks that it runs on the EDT, so the panel is built inside invokeAndWait.
    SwingUtilities.invokeAndWait(new Runnable() {
      @Override
      public void run() {
        StandardVMCommandLineArgumentsPanel panel =
            new StandardVMCommandLineArgumentsPanel();
        GUIKit.showComponentInCenteredFrameFromEDT(panel);
        // This is read right after construction, so it prints the arguments for the reset state.
        StandardVMArguments standardVMArguments =
            panel.getStandardVMArguments();
        System.out.println(standardVMArguments);
      }
    });
  }
}
