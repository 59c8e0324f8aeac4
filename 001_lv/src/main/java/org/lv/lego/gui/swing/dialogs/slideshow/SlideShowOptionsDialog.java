/*
 * Shows a modal dialog that loads a ConfigurableSlideShow's repeat count, random order, advance
 * mode and slide delay into controls. It writes them back only when OK is pressed with a valid
 * count. Without a slide show, the controls start at 5 cycles, automatic advance and a 5 second
 * delay, and OK writes nothing. All labels come from one static resource bundle, which is loaded
 * at class initialisation for the default locale and can be replaced through
 * setInternationalizationLocale. The constructor builds the panels, packs, centres and then shows
 * the dialog, so it returns only after OK or Cancel hides the dialog.
 */
package org.lv.lego.gui.swing.dialogs.slideshow;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.JTextComponent;

import org.lv.lego.gui.util.GUIKit;
import org.lv.lego.gui.util.TextComponentKit;
import org.lv.lego.image.ConfigurableSlideShow;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.time.TimeAndDateKit;

/**
 * This dialog allows users to externally configure a SlideShow using the
 * interface of the ConfigurableSlideShow class.
 */
public class SlideShowOptionsDialog extends JDialog
	implements ActionListener, ChangeListener
{
	  /**
	   * Slider bounds in seconds; the slide show holds milliseconds, so the bottom panel divides
	   * by 1000 and OK multiplies by 1000.
	   */
	  private static final int MIN_DELAY = 1;
	  private static final int MAX_DELAY = 30;
	  /*
	   * Internationalization support
	   */

	  private static final String I18N_BUNDLE_NAME =
	    "org.lv.lego.gui.swing.dialogs.slideshow.resources.SlideShowOptionsDialog";
	  /**
	   * Keys looked up through localize; each must exist in the bundle, or getString throws
	   * MissingResourceException while the label is being built.
	   */
	  private static final String DIALOG_TITLE = "dialogTitle";
	  private static final String RANDOMIZE_SEQUENCE = "randomizeSequence";
	  private static final String SHOW_SLIDE_SEQUENCE = "showSlideSequence";
	  private static final String TIMES = "times";
	  private static final String SLIDE_ADVANCE_MODE = "slideAdvanceMode";
	  private static final String MANUAL = "manual";
	  private static final String AUTOMATIC = "automatic";
	  private static final String SLIDE_DELAY = "slideDelay";
	  private static final String SECONDS = "seconds";
	  private static final String PLEASE_ENTER = "pleaseEnter";
	  private static final String OK = "ok";
	  private static final String CANCEL = "cancel";
	  /**
	   * May be null, in which case the panels use defaults and OK only hides the dialog.
	   */
	  private ConfigurableSlideShow slideShow;
	  private JCheckBox randomizeSeqCheckBox,
	    manualCheckBox, automaticCheckBox;
	  /**
	   * Makes the two mode checkboxes exclusive, so selecting one clears the other; OK asks it for
	   * the selected model to choose the mode.
	   */
	  private ButtonGroup buttonGroup;
	  private JTextField numberOfCyclesTextField;
	  private JSlider intervalSlider;
	  private JLabel delayLabel;
	  private JButton okButton, cancelButton;
	  /**
	   * Shared by every instance; labels are read only while a dialog is built, so a locale change
	   * affects only dialogs created afterwards.
	   */
	  private static ResourceBundle localizationResourceBundle;

	  static {
	    // Must run before any constructor, because the constructor's super call already needs
	    // localize for the title.
	    setInternationalizationLocale(Locale.getDefault());
	  }

	  /**
	   * Construct a SlideShowOptionsDialog without an external slide show.
	   */
	  public SlideShowOptionsDialog() {
	    this(null, null);
	  }

	  /**
	   * Construct a SlideShowOptionsDialog that allows to configure
	   * an external ConfigurableSlideShow.
	   * @param  owner
	   * @param  slideShowInstance
	   */
	  public SlideShowOptionsDialog(Frame owner, ConfigurableSlideShow slideShowInstance) {
	    // The final true makes the dialog modal.
	    super(owner, localize(DIALOG_TITLE), true);
	    slideShow = slideShowInstance;
	    JPanel gui = new JPanel();
	    gui.setLayout(new BorderLayout());
	    JPanel mainPanel = new JPanel();
	    mainPanel.setLayout(new BorderLayout());
	    JPanel topPanel = buildTopPanel();
	    JPanel bottomPanel = buildBottomPanel();
	    mainPanel.add(topPanel, BorderLayout.NORTH);
	    mainPanel.add(bottomPanel, BorderLayout.CENTER);
	    JPanel okCancelPanel = buildOKCancelPanel();
	    gui.add(mainPanel, BorderLayout.CENTER);
	    gui.add(okCancelPanel, BorderLayout.SOUTH);
	    getContentPane().add(gui);
	    // pack sizes the dialog to its panels and must come before centring, which needs the final
	    // size.
	    pack();
	    GUIKit.centerOnDesktop(this);
	    // Because the dialog is modal, this call blocks until OK or Cancel hides it.
	    setVisible(true);
	  }

	  /**
	   * Set the internationalization locale to use for this class,
	   * affecting all future instances of this class.
	   * The built in labels in this component
	   * will be displayed in the language defined by the resources file
	   * corresponding to this locale.
	   * @param  locale
	   */
	  public static void setInternationalizationLocale(Locale locale) {
	    // Throws MissingResourceException if no bundle with this base name is found for the locale
	    // or its fallbacks.
	    localizationResourceBundle =
	      ResourceBundle.getBundle(I18N_BUNDLE_NAME, locale);
	  }

	  private JPanel buildTopPanel() {
	    JPanel panel = new JPanel();
	    
	    Border border = BorderFactory.createTitledBorder("");
	    panel.setBorder(border);
	    // Zero rows and one column stack the panels vertically, one per cell.
	    panel.setLayout(new GridLayout(0, 1));
	    JPanel randPanel = new JPanel();
	    randomizeSeqCheckBox = new JCheckBox();
	    if(slideShow != null){
	    	randomizeSeqCheckBox.setSelected(slideShow.getRandomPlay());
	    }
	    JLabel randomizeSeqLabel = new JLabel(localize(RANDOMIZE_SEQUENCE));
	    randPanel.add(randomizeSeqCheckBox);
	    randPanel.add(randomizeSeqLabel);
	    JPanel timesPanel = new JPanel();
	    JLabel showAllSlidesLabelLeft = new JLabel(localize(SHOW_SLIDE_SEQUENCE));
	    JLabel showAllSlidesLabelRight = new JLabel(localize(TIMES));
	    int numCycles = 5;
	    if(slideShow != null){
	    	numCycles = slideShow.getNumberOfCycles();
	    }
	    String numCyclesString = Integer.toString(numCycles);
	    numberOfCyclesTextField = new JTextField(numCyclesString, 3);
	    // Pressing Enter in the field validates it at once; OK validates it again, since the user
	    // may never press Enter.
	    numberOfCyclesTextField.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent actionEvent) {
	        validateNumericField(numberOfCyclesTextField);
	      }
	    });
	    timesPanel.add(showAllSlidesLabelLeft);
	    timesPanel.add(numberOfCyclesTextField);
	    timesPanel.add(showAllSlidesLabelRight);
	    panel.add(randPanel);
	    panel.add(timesPanel);
	    return panel;
	  }

	  private JPanel buildBottomPanel() {
	    JPanel panel = new JPanel();
	    Border border =
	      BorderFactory.createTitledBorder(localize(SLIDE_ADVANCE_MODE));
	    panel.setBorder(border);
	    panel.setLayout(new GridLayout(0, 1));
	    buttonGroup = new ButtonGroup();
	    // With no slide show the automatic box ends up selected, because it receives the negation
	    // of this flag.
	    boolean manualMode = false;
	    if(slideShow != null){
	    	manualMode = slideShow.getManualAdvanceMode();
	    }
	    manualCheckBox = new JCheckBox(localize(MANUAL), manualMode);
	    manualCheckBox.addActionListener(this);
	    panel.add(manualCheckBox);
	    buttonGroup.add(manualCheckBox);
	    automaticCheckBox = new JCheckBox(localize(AUTOMATIC), ! manualMode);
	    automaticCheckBox.addActionListener(this);
	    panel.add(automaticCheckBox);
	    buttonGroup.add(automaticCheckBox);
	    int delay = 5;
	    if(slideShow != null){
	    	// Converts milliseconds to whole seconds by integer division, so 2500 becomes 2. The
	    	// result must lie in 1..30, or the JSlider constructor throws
	    	// IllegalArgumentException; a stored delay below 1000 or at 31000 and above fails
	    	// here.
	    	delay = slideShow.getInterSlideDelay() / 1000;
	    }
	    intervalSlider = new JSlider(SwingConstants.HORIZONTAL,
	      MIN_DELAY, MAX_DELAY, delay);
	    // Keeps delayLabel in step with the slider through stateChanged.
	    intervalSlider.addChangeListener(this);
	    panel.add(intervalSlider);
	    delayLabel = new JLabel(delayLabel(delay), SwingConstants.CENTER);
	    panel.add(delayLabel);
	    return panel;
	  }

	  private String delayLabel(int delay) {
	    return localize(SLIDE_DELAY) + ": " + delay + " " + localize(SECONDS);
	  }

	  private JPanel buildOKCancelPanel() {
	    JPanel panel = new JPanel();
	    ((FlowLayout) panel.getLayout()).setAlignment(FlowLayout.CENTER);
	    String okString = localize(OK);
	    String cancelString = localize(CANCEL);
	    okButton = new JButton(okString);
	    cancelButton = new JButton(cancelString);
	    okButton.addActionListener(this);
	    cancelButton.addActionListener(this);
	    panel.add(okButton);
	    panel.add(cancelButton);
	    return panel;
	  }

	  /**
	   * Handles OK, Cancel and both mode checkboxes, which all register this dialog as their
	   * listener.
	   */
	  public void actionPerformed(ActionEvent actionEvent) {
	    Object o = actionEvent.getSource();
	    if (o instanceof JButton) {
	      JButton button = (JButton) o;
	      if (button == okButton) { 
	        // A negative result marks the text as invalid. The dialog then stays open after a
	        // half-second pause so the user can correct the value.
	        int cycles = validateNumericField(numberOfCyclesTextField);
	        if(cycles < 0){
	          // try again
	          TimeAndDateKit.delay(500L);
	          return;
	        }
	        if(slideShow != null){
	        	slideShow.setNumberOfCycles(cycles);
	        	boolean random = randomizeSeqCheckBox.isSelected();
	        	slideShow.setRandomPlay(random);
	        	ButtonModel bm = buttonGroup.getSelection();
	        	// Compares button models, because ButtonGroup tracks its selection by model rather
	        	// than by button.
	        	if(automaticCheckBox.getModel().equals(bm)){
	        		slideShow.setAutomaticSlideAdvance();
	        	}
	        	else{
	        		slideShow.setManualSlideAdvance();
	        	}
	        	int delay = intervalSlider.getValue();
	        	// Converts seconds back to milliseconds, so a slider value of 7 stores 7000.
	        	slideShow.setInterSlideDelay(delay * 1000);
	        }
	      }
	      // Reached for OK with a valid count and for Cancel, so Cancel discards every edit by
	      // hiding the dialog without writing to the slide show.
	      setVisible(false);
	    } else if (o instanceof JCheckBox) {
	      JCheckBox cb = (JCheckBox) o;
	      String buttonName = cb.getText();
	      // Identifies the box by its localized label; the other registered checkbox, the manual
	      // one, disables the slider and its label.
	      if (buttonName.equals(localize(AUTOMATIC))) {
	        intervalSlider.setEnabled(true);
	        delayLabel.setEnabled(true);
	      } else {
	        intervalSlider.setEnabled(false);
	        delayLabel.setEnabled(false);
	      }
	    }
	  }

	  /**
	   * Also fires while the slider is dragged, so the label follows the value continuously.
	   */
	  public void stateChanged(ChangeEvent changeEvent) {
	    int delay = intervalSlider.getValue();
	    delayLabel.setText(delayLabel(delay));
	  }

	  /**
	   * Passes the localized prompt to TextComponentKit; callers treat a negative return as
	   * invalid input.
	   */
	  private int validateNumericField(JTextComponent aTextField) {
	    return TextComponentKit.
	      validateNumericField(aTextField, localize(PLEASE_ENTER));
	  }

	  private static String localize(String key) {
	    return localizationResourceBundle.getString(key);
	  }

	  /**
	   * Builds dialogs in French, Dutch and English in turn, and each constructor blocks until its
	   * dialog is closed. The locale then stays English for any later dialog.
	   */
	  public void z_generateSelfTestReport(SelfTestPrintStream out,
		      boolean interactiveTest) {
		    // check internationalization: create a dialog in a few different languages
		    System.out.println(Locale.FRENCH);
		    setInternationalizationLocale(Locale.FRENCH);
		    new SlideShowOptionsDialog();
		    Locale nl_locale = new Locale("nl", "nl");
		    System.out.println(nl_locale);
		    setInternationalizationLocale(nl_locale);
		    new SlideShowOptionsDialog();
		    System.out.println(Locale.ENGLISH);
		    setInternationalizationLocale(Locale.ENGLISH);
		    new SlideShowOptionsDialog();
		  }

		  /**
		   * The first dialog, built under the default locale, must be closed before the self-test
		   * runs.
		   */
		  public static void main(String[] args) {
			new SlideShowOptionsDialog().z_generateSelfTestReport(new SelfTestPrintStream(
					SlideShowOptionsDialog.class), true);
		  }
}
