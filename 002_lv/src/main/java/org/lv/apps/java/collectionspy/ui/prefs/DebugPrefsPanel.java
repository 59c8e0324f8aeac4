/*
 * Edits four debug switches in the shared configuration: MultiThreadConsole logging, dumping of
 * patched classes, verbose UI logging and verbose agent logging. Each check box is created in
 * initComponents, stacked vertically in layoutComponents, loaded from its configuration getter in
 * fillComponents and written back through the matching setter in apply.
 */
package org.lv.apps.java.collectionspy.ui.prefs;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;

public class DebugPrefsPanel extends AbstractCSpyPrefsCategoryPanel
{

  /*===========================================================================
  *= CONSTANTS
  *==========================================================================*/
  private static final String ENABLE_MTC_LOGGING_CHECKBOX_TEXT = "Enable MultiThreadConsole Logging";
  private static final String DUMP_PATCHED_CLASSES_CHECKBOX_TEXT = "Dump patched classes";
  /**
   * Like the two constants above, these hold check box label texts only, even though their names
   * lack the _CHECKBOX_TEXT suffix.
   */
  private static final String VERBOSE_UI_LOGGING = "Verbose UI logging";
  private static final String VERBOSE_AGENT_LOGGING = "Verbose Agent logging";

  /*===========================================================================
  *= COMPONENTS
  *==========================================================================*/
  private JCheckBox enableMtcLoggingCheckBox;
  private JCheckBox dumpPatchedClassesCheckBox;
  private JCheckBox verboseUICheckBox;
  private JCheckBox verboseAgentLoggingCheckBox;

  /*===========================================================================
  *=  CONSTRUCTOR
  *==========================================================================*/
  DebugPrefsPanel()
  {
    super();
    setCategoryTitle("Debug");
  }

  /*===========================================================================
  *= ABSTRACT
  *==========================================================================*/
  @Override
  protected void initComponents()
  {
    // The creation order differs from the layout order; only the add sequence in layoutComponents
    // decides what the user sees.
    verboseUICheckBox         = new JCheckBox(VERBOSE_UI_LOGGING);
    enableMtcLoggingCheckBox     = new JCheckBox(ENABLE_MTC_LOGGING_CHECKBOX_TEXT);
    dumpPatchedClassesCheckBox   = new JCheckBox(DUMP_PATCHED_CLASSES_CHECKBOX_TEXT);
    verboseAgentLoggingCheckBox  = new JCheckBox(VERBOSE_AGENT_LOGGING);
  }

  @Override
  protected void layoutComponents()
  {
    BoxLayout layout = new BoxLayout(this, BoxLayout.Y_AXIS);
    setLayout(layout);
    // The four boxes sit directly on this panel, with no titled box, top to bottom in this order.
    add(enableMtcLoggingCheckBox);
    add(dumpPatchedClassesCheckBox);
    add(verboseUICheckBox);
    add(verboseAgentLoggingCheckBox);
  }

  @Override
  public void fillComponents()
  {
    // The UI box maps to isVerbose and the agent box to isVerboseAgent; keep these pairs matched
    // with the setters in apply.
    verboseUICheckBox.setSelected(configuration.isVerbose());
    enableMtcLoggingCheckBox.setSelected(configuration.isEnableMtcLogging());
    dumpPatchedClassesCheckBox.setSelected(configuration.isDumpPatchedClasses());
    verboseAgentLoggingCheckBox.setSelected(configuration.isVerboseAgent());
  }

  @Override
  public void apply()
  {
    // Each flag is written from its own box, so the order of these setter calls has no bearing on
    // the result.
    configuration.setVerbose(verboseUICheckBox.isSelected());
    configuration.setVerboseAgent(verboseAgentLoggingCheckBox.isSelected());
    configuration.setEnableMtcLogging(enableMtcLoggingCheckBox.isSelected());
    configuration.setDumpPatchedClasses(dumpPatchedClassesCheckBox.isSelected());
  }

}
