package org.lv.apps.java.collectionspy.ui.launching.panels;

import java.awt.BorderLayout;
import java.awt.Component;
import java.nio.charset.Charset;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.lv.apps.java.collectionspy.launching.LaunchConfiguration;
import org.lv.lego.gui.swing.components.comboboxes.MapComboBox;
import org.lv.lego.gui.util.GUIKit;

/**
 * Surfaces the tabbed pane in which a user maintains program
 * arguments.
 */
public class ProgramArgsTabPanel extends JPanel {

    /** The minimal number of rows - this component's size. */
    private static final int TEXTAREA_MIN_ROWS = 7;

    /** The minimal number of columns - this component's size. */
    private static final int TEXTAREA_MIN_COLUMNS = 60;


    /** The text area that surfaces the program arguments. */
    private final JTextArea programArgsTextArea;


    /** The checkbox a user can toggle, determining whether stdout and
     * stderr get captured and logged in the resulting profiling log. */
    private final JCheckBox captureConsoleStreamsCheckBox;

    /**
     * The console encoding choice. Keys are charset names, and the "(Platform Default)" key maps
     * to null.
     */
    private final MapComboBox<String,Charset> consoleCharEncodingComboBox;


    /** The checkbox a user can toggle, determining whether a remote
     * debugger can attach via JPDA. */
    private final JCheckBox remotelyDebuggableCheckBox;


    /** The checkbox a user can toggle, determining whether this
     * program can be tracked using a JMX console such as JConsole. */
    private final JCheckBox jmxConsoleTrackableCheckBox;


    /**
     * Constructor.
     */
    public ProgramArgsTabPanel() {
        // The panel itself
        setLayout( new BorderLayout() );

        // A box with vertically arranged groups
        Box argsTabPanel = Box.createVerticalBox();

        // The text area for program arguments ===========================================
        this.programArgsTextArea = new JTextArea( TEXTAREA_MIN_ROWS,
                                                  TEXTAREA_MIN_COLUMNS );
        // The scroll pane keeps arguments beyond the minimal rows and columns reachable.
        JComponent decorated = GUIKit.wrapInTitledFlowLayoutPanel( "Program arguments:",
                                                                   new Component[]{
                                                                       new JScrollPane( this.programArgsTextArea ),
                                                                   } );
        argsTabPanel.add( decorated );


        // Stacks the console and remote-debugging groups so both sit under one "Miscellaneous:"
        // border.
        JComponent miscellaneousCheckboxes = Box.createVerticalBox();

        // The console options panel ===========================================
        JPanel consoleOptionsPanel = new JPanel();
        consoleOptionsPanel.setBorder( BorderFactory.createTitledBorder( "Console Options" ));
        this.captureConsoleStreamsCheckBox = new JCheckBox( "Capture stdout/stderr", false );
        consoleOptionsPanel.add( this.captureConsoleStreamsCheckBox );
        JLabel encodingLabel = new JLabel("Character encoding:");
        consoleOptionsPanel.add( encodingLabel );
        final SortedMap<String, Charset> availableCharsetsReadOnly = Charset.availableCharsets();

        // The available charsets map is read-only, so work on a copy
        final TreeMap<String,Charset> availableCharsets = new TreeMap<String, Charset>( availableCharsetsReadOnly );

        // null -> no encoding set
        availableCharsets.put("(Platform Default)", null );
        // TreeMap orders keys with String.compareTo. '(' sorts before the letters and digits that
        // charset names start with, so "(Platform Default)" is the first key. setSelectedEncoding
        // selects index 0 for "no encoding", which relies on the combo box keeping this order.
        this.consoleCharEncodingComboBox = new MapComboBox<String,Charset>( availableCharsets );
        consoleOptionsPanel.add( this.consoleCharEncodingComboBox );
        JPanel remoteDebuggingPanel = new JPanel();
        remoteDebuggingPanel.setBorder( BorderFactory.createTitledBorder( "Remote Debugging" ) );
        this.remotelyDebuggableCheckBox = new JCheckBox( "Remotely debuggable (via JPDA)", false );
        remoteDebuggingPanel.add( this.remotelyDebuggableCheckBox );
        this.jmxConsoleTrackableCheckBox = new JCheckBox( "JMX (eg JConsole) trackable", false );
        remoteDebuggingPanel.add( this.jmxConsoleTrackableCheckBox );
        miscellaneousCheckboxes.add( consoleOptionsPanel );
        miscellaneousCheckboxes.add( remoteDebuggingPanel );

        // ... wrap a second time, and add ===============================================
        decorated = GUIKit.wrapInTitledFlowLayoutPanel( "Miscellaneous:",
                                                        new Component[]{
                                                            miscellaneousCheckboxes,
                                                        } );
        argsTabPanel.add( decorated );
        // Add to main panel
        add( BorderLayout.CENTER, argsTabPanel );
    }


    public void setArgs( final String programArgs ) {
        this.programArgsTextArea.setText( programArgs );
    }


    public void selectCaptureConsoleStreamsCheckBox( final boolean on ) {
        this.captureConsoleStreamsCheckBox.setSelected( on );
    }


    public void selectRemotelyDebuggableCheckBox( final boolean on ) {
        this.remotelyDebuggableCheckBox.setSelected( on );
    }


    public void selectJmxConsoleTrackableCheckBox( final boolean on ) {
        this.jmxConsoleTrackableCheckBox.setSelected( on );
    }


    public boolean isSelectedCaptureConsoleStreamsCheckBox() {
        return this.captureConsoleStreamsCheckBox.isSelected();
    }


    public boolean isSelectedRemotelyDebuggableCheckBox() {
        return this.remotelyDebuggableCheckBox.isSelected();
    }


    public boolean isSelectedJmxConsoleTrackableCheckBox() {
        return this.jmxConsoleTrackableCheckBox.isSelected();
    }


    public void setSelectedEncoding( final String selectedEncoding ) {
        if( selectedEncoding == null || selectedEncoding.equals("")) {
            // Null and empty both mean no encoding, which is the "(Platform Default)" entry.
            this.consoleCharEncodingComboBox.setSelectedIndex( 0 );
            return;
        }

        // Charset.forName throws for an illegal or unsupported name. A stored encoding this JVM
        // lacks therefore fails here instead of falling back to the platform default.
        final Charset charSet = Charset.forName( selectedEncoding );
        this.consoleCharEncodingComboBox.setSelectedValue( charSet );
    }


    public void setSelectedEncodingIndex( final int encodingIndex ) {
        this.consoleCharEncodingComboBox.setSelectedIndex( encodingIndex );
    }


    public String getArgs() {
        return this.programArgsTextArea.getText();
    }


    public Charset getSelectedEncoding() {
        // Null stands for the platform default, since that entry maps to null.
        return this.consoleCharEncodingComboBox.getSelectedValue();
    }


    public void reflectLaunchConfiguration( final LaunchConfiguration launchConfiguration ) {
        setArgs( launchConfiguration.getProgramArgs() );
        selectCaptureConsoleStreamsCheckBox( launchConfiguration.captureStandardStreams() );
        selectRemotelyDebuggableCheckBox( launchConfiguration.isRemotelyDebuggable() );
        selectJmxConsoleTrackableCheckBox( launchConfiguration.isJmxConsoleTrackable() );
        // The configuration stores the encoding as a name, which setSelectedEncoding maps back to
        // a Charset.
        setSelectedEncoding( launchConfiguration.getConsoleCharEncoding() );
    }
}
