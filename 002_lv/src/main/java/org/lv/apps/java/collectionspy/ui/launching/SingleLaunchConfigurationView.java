/*
 * Swing panel that shows and edits a single LaunchConfiguration: a name field above a tabbed pane
 * whose tabs hold the profiling target, program arguments, VM arguments, classpath and a read-only
 * preview of the process launch command. setLaunchConfiguration copies a configuration into the
 * widgets, or clears them for null, and remembers it. apply copies the widgets back into that same
 * object, refreshes the command preview and calls okAction on the list view singleton. Which tabs
 * stay selected depends on the enabled tab set of the configuration's session type. main builds a
 * demo view on the Swing event thread.
 */
package org.lv.apps.java.collectionspy.ui.launching;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.Charset;
import java.util.Set;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.lv.apps.java.collectionspy.launching.ExternalProgramLauncher;
import org.lv.apps.java.collectionspy.launching.LaunchConfiguration;
import org.lv.apps.java.collectionspy.ui.dialogs.launchconfigurations.LaunchConfigurationDialog;
import org.lv.apps.java.collectionspy.ui.launching.panels.ClasspathTabPanel;
import org.lv.apps.java.collectionspy.ui.launching.panels.ProfilingTargetTabPanel;
import org.lv.apps.java.collectionspy.ui.launching.panels.ProgramArgsTabPanel;
import org.lv.apps.java.collectionspy.ui.launching.panels.VMArgsTabPanel;
import org.lv.lego.constants.UnknownEnumConstantException;
import org.lv.lego.gui.util.GUIKit;
import org.lv.lego.lowlevel.ArrayKit;

/**
* GUI to enter settings for running an external JVM program.
*/
public final class SingleLaunchConfigurationView
extends JPanel
{
    private static final int TEXTAREA_MIN_COLUMNS = 60;

	/**
	 * Size of the launch command preview, in rows and columns, passed to the JTextArea
	 * constructor.
	 */
	private static final int DEBUG_TEXTAREA_MIN_ROWS = 15;
	private static final int DEBUG_TEXTAREA_MIN_COLUMNS = 100;
	
    
	/**
	 * Holds the five detail tabs under LaunchConfigDetailTab constants, so setLaunchConfiguration
	 * can query and change the selected tab.
	 */
	private LaunchConfigDetailsTabbedPane tabbedPane;


	private Box viewPanel;

	private JPanel namePanel;
	private JTextField nameTextField; 

	private JTextArea launchCommandTextArea;
	
	

	/**
	 * Only forwarded to the profiling target panel; main passes null here.
	 */
	private final LaunchConfigurationDialog parentDialog;


	// Sub-panels for the tabs
	private ProfilingTargetTabPanel profilingTargetTabPanel;
	private ProgramArgsTabPanel programArgsTabPanel;
	private VMArgsTabPanel vmArgsTabPanel;
	private ClasspathTabPanel classpathTabPanel;
	

	/**
	 * Configuration last shown; apply writes into this same object, and when it is null apply
	 * skips all copying.
	 */
	private LaunchConfiguration launchConfiguration;



	public SingleLaunchConfigurationView(LaunchConfigurationDialog parentDialog)
	{
		this.parentDialog = parentDialog;
		// Widgets must exist before layoutComponents adds namePanel and tabbedPane to the box.
		initComponents();
		layoutComponents();
	}

	private void initComponents()
	{
		namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel nameLabel = new JLabel("Name:");
		nameTextField = new JTextField(40); 
		namePanel.add(nameLabel);
		namePanel.add(nameTextField);


		tabbedPane = new LaunchConfigDetailsTabbedPane();
		
		profilingTargetTabPanel = new ProfilingTargetTabPanel(parentDialog);
		programArgsTabPanel = new ProgramArgsTabPanel();
		vmArgsTabPanel = new VMArgsTabPanel();
		classpathTabPanel = new ClasspathTabPanel();
		JComponent debugTab = initDebugTab();
		
		
		// Tabs are matched to enum constants by position, so the five adds must follow the
		// declaration order of LaunchConfigDetailTab; reordering the enum would attach panels to
		// the wrong tabs, and fewer than five constants would throw
		// ArrayIndexOutOfBoundsException.
		int i = 0;
		LaunchConfigDetailTab[] launchConfigDetailTabs = LaunchConfigDetailTab.values();
		
		tabbedPane.add(launchConfigDetailTabs[i++], profilingTargetTabPanel);
		tabbedPane.add(launchConfigDetailTabs[i++], programArgsTabPanel);
		tabbedPane.add(launchConfigDetailTabs[i++], vmArgsTabPanel);
		tabbedPane.add(launchConfigDetailTabs[i++], classpathTabPanel);
		tabbedPane.add(launchConfigDetailTabs[i++], debugTab);
	}
	
	
	private JComponent initDebugTab()
	{
		JPanel debugTabPanel = new JPanel();
		
		launchCommandTextArea = new JTextArea(DEBUG_TEXTAREA_MIN_ROWS, DEBUG_TEXTAREA_MIN_COLUMNS);
		// Read-only because the text is regenerated from the configuration on every
		// setLaunchConfiguration and apply.
		launchCommandTextArea.setEditable(false);
		JScrollPane scrollPane = new JScrollPane(launchCommandTextArea);
		JComponent decorated = GUIKit.wrapInTitledFlowLayoutPanel("Process launch command:", new Component[] { scrollPane });
		
		debugTabPanel.add(decorated);
		
		return debugTabPanel;
	}	
	
	private void layoutComponents()
	{
		// A vertical box stacks the name row above the tabs, and placing it in CENTER of a
		// BorderLayout gives it all the space of this panel.
		viewPanel = Box.createVerticalBox();
		
		viewPanel.add(namePanel);
		viewPanel.add(tabbedPane);


		
		setLayout(new BorderLayout());
		add(BorderLayout.CENTER, viewPanel);
	}
	
	public void setLaunchConfiguration(LaunchConfiguration launchConfiguration)
	{
		this.launchConfiguration = launchConfiguration;
		
		// A null configuration empties every widget; the field is then null, so a later apply only
		// calls okAction.
		if (launchConfiguration == null)
		{
			clearView();
			return;
		}
			
		nameTextField.setText(launchConfiguration.getName());
		
		LaunchSessionType launchSessionType = launchConfiguration.getLaunchSessionType();
		Set<LaunchConfigDetailTab> enabledTabSet = launchSessionType.getEnabledTabSet();
	

		// do the tab management
		LaunchConfigDetailTab selectedTab = tabbedPane.getSelectedTab();

		// If the current tab is not enabled for the new session type, e.g. the classpath tab when
		// an executable JAR configuration is loaded, the selection falls back to the profiling
		// target tab.
		if (! enabledTabSet.contains(selectedTab))
			tabbedPane.selectTab(LaunchConfigDetailTab.PROFILING_TARGET);
		
		// The radio buttons mirror the stored type; the default branch throws for a constant with
		// no case here, so adding a session type requires a new case.
		switch (launchSessionType)
		{
			case LAUNCH_SESSION_TYPE_EXECUTABLE_JAR:
				profilingTargetTabPanel.selectExecutableJarJRadioButton();
				break;
				
			case LAUNCH_SESSION_TYPE_REMOTE:
				profilingTargetTabPanel.selectRemoteJRadioButton();
				break;
				
			case LAUNCH_SESSION_TYPE_PLAIN_CLASS:
				profilingTargetTabPanel.selectPlainClassJRadioButton();
				break;
				
			default:
				throw new UnknownEnumConstantException(launchSessionType);
		}
				
		// Shows the sub-panel for this session type, then fills it from the configuration.
		profilingTargetTabPanel.showPanel(launchSessionType);
		profilingTargetTabPanel.reflectLaunchConfiguration(launchConfiguration);

		// If there's a new vmArgs, other than all std VM args... get it.
		vmArgsTabPanel.setOtherVMArgs(launchConfiguration.getVmArgs());
		// Free-form VM arguments and the structured standard ones are set separately, matching the
		// separate vmArgs and standardVMArguments values a configuration holds.
		vmArgsTabPanel.setStandardVMArgs(launchConfiguration.getStandardVMArgs());
		
		programArgsTabPanel.reflectLaunchConfiguration(launchConfiguration);

		classpathTabPanel.setClasspath(launchConfiguration.getClasspath());
		
		// The preview is built from the configuration as stored, not from unsaved edits in the
		// widgets.
		fillProcessLaunchTextArea(launchConfiguration);
	}

	private void fillProcessLaunchTextArea(LaunchConfiguration launchConfiguration)
	{
		// Builds the command array from a launcher for this configuration and formats it with
		// ArrayKit.printlnToString for the preview.
		ExternalProgramLauncher externalProgramLauncher = new ExternalProgramLauncher(launchConfiguration);
		String[] processCommandStrings = externalProgramLauncher.constructProcessCommandArray();
		String commandText = ArrayKit.printlnToString(processCommandStrings, true);

		launchCommandTextArea.setText(commandText);
	}



	/**
	 * Resets each widget to empty or unchecked; the encoding selection goes to index 0 and the
	 * classpath panel receives null.
	 */
	private void clearView()
	{
		nameTextField.setText("");
		
		profilingTargetTabPanel.clear();
		programArgsTabPanel.setArgs("");
		
		vmArgsTabPanel.setOtherVMArgs("");
		vmArgsTabPanel.resetStdVMArgs();
		
		classpathTabPanel.setClasspath(null);

		programArgsTabPanel.selectCaptureConsoleStreamsCheckBox(false);
		programArgsTabPanel.selectRemotelyDebuggableCheckBox(false);
		programArgsTabPanel.selectJmxConsoleTrackableCheckBox(false);
		programArgsTabPanel.setSelectedEncodingIndex(0);
		
		launchCommandTextArea.setText("");
	}

	
	public void apply()
	{
		// With no configuration loaded there is nothing to copy, so only the list view's okAction
		// runs.
		if (launchConfiguration == null)
		{
			LaunchConfigurationsListView lcView = LaunchConfigurationsListView.getInstance();
		
			lcView.okAction();
			
			return;
		}
		
		launchConfiguration.setName(nameTextField.getText());
		// The session type is read from the profiling target panel first, and that panel then
		// copies its own fields into the configuration.
		LaunchSessionType sessionType = profilingTargetTabPanel.getSelectedLaunchSessionType();
		launchConfiguration.setLaunchSessionType(sessionType);
		
		
		profilingTargetTabPanel.copySettingsInto(launchConfiguration);
		
		launchConfiguration.setProgramArgs(programArgsTabPanel.getArgs());
		launchConfiguration.setShowStandardStreams(programArgsTabPanel.isSelectedCaptureConsoleStreamsCheckBox());
		launchConfiguration.setRemotelyDebuggable(programArgsTabPanel.isSelectedRemotelyDebuggableCheckBox());
		launchConfiguration.setJmxConsoleTrackable(programArgsTabPanel.isSelectedJmxConsoleTrackableCheckBox());

		launchConfiguration.setVmArgs(vmArgsTabPanel.getOtherVMArgs());
		launchConfiguration.setStandardVMArgs(vmArgsTabPanel.getStandardVMArgs());
	
		launchConfiguration.setClasspath(classpathTabPanel.getClasspath());
		
		// When no encoding is selected, an empty string is stored instead of null; otherwise the
		// charset's display name, e.g. "UTF-8", is stored.
		Charset selectedCharEncoding = programArgsTabPanel.getSelectedEncoding();
		String charEncodingName = (selectedCharEncoding == null)
								  ? ""
								  : selectedCharEncoding.displayName();
		launchConfiguration.setConsoleCharEncoding(charEncodingName);

		// The preview is refreshed from the updated configuration before the list view is told the
		// edit is finished.
		fillProcessLaunchTextArea(launchConfiguration);

		LaunchConfigurationsListView lcView = LaunchConfigurationsListView.getInstance();
		
		lcView.okAction();
	}

	/**
	* Checks whether the content of the profiling target tab is valid - that is, it
	* contains the info needed to be able to launch an external program.
	*/
	public boolean isContentValid()
	{
		// Validity depends only on the profiling target tab; the other tabs are not checked.
		boolean executableJarPathIsValid = profilingTargetTabPanel.isContentValid();
		return executableJarPathIsValid;
	}

	public JTabbedPane getTabbedPane()
	{
		return tabbedPane;
	}	

	/**
	 * Demo entry point: builds the view with no parent dialog on the event thread through
	 * invokeAndWait, shows it in a frame and loads a sample configuration whose VM arguments span
	 * several lines.
	 */
	public static void main(String[] args)
	throws InterruptedException, InvocationTargetException
	{
		SwingUtilities.invokeAndWait(new Runnable()
		{		
			public void run()
			{
				SingleLaunchConfigurationView singleLaunchConfigurationView = new SingleLaunchConfigurationView(null);
				GUIKit.showComponentInCenteredFrameFromEDT(singleLaunchConfigurationView);
				
				LaunchConfiguration launchConfiguration = new LaunchConfiguration("Test", "org.lv.demo.hashguard.Test");
				
				launchConfiguration.setProgramArgs("-f anArg -v");
				launchConfiguration.setVmArgs("-Xmx250m -ea:org.lv.lego.adt\n" +
									 "-Dapple.laf.useScreenMenuBar=true -Dapple.awt.brushMetalLook=true\n" +
									 "-Xdock:name=\"CollectionSpy\"\n" +
									 "-Xdock:icon=\"/Users/demo/Documents/Example Studio/Artwork/Icons/Program Icons/CollectionSpy.png\"\n");
									 
				launchConfiguration.setWorkingDirectory("/Users/demo/Documents/temp");
		
				
				singleLaunchConfigurationView.setLaunchConfiguration(launchConfiguration);

			}
		});
		
	}
	

}
