/*
 * Shows a license text in a read-only text area with Accept and Decline buttons and reports which
 * one the user clicked. The static accepted methods create a viewer, which makes itself visible at
 * the end of its constructor, then block the calling thread on a RendezVous until actionPerformed
 * records the choice and kicks it; after that the frame is hidden and disposed. The choice lives
 * in one field shared by the button handler and the waiting thread, so the handler writes it
 * before the kick.
 */
package org.lv.lego.gui;

import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.lv.lego.gui.awt.PanelOfButtons;
import org.lv.lego.gui.util.GUIKit;
import org.lv.lego.java.util.ParamKit;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;
import org.lv.lego.threads.RendezVous;
import org.lv.lego.time.TimeAndDateKit;

/**
<P>
<p>
class LicenseViewer
</p>

<p>
Displays a ... software license.
</p>

<P>
Contains a text area for viewing a license, and Accept and Decline
buttons. Return value indicates whether the users accepted the
license for the software.
</P>
*/

public class LicenseViewer extends Frame
	implements ActionListener, Testable
{

////////////////////////////////////////////////////////////////////////////
// Constants
////////////////////////////////////////////////////////////////////////////

private static final String DEFAULT_LICENSE_WINDOW_TITLE =
	"Software License Acceptance Window";
private static final String DECLINE_BUTTON_LABEL = "Decline";
private static final String ACCEPT_BUTTON_LABEL = "Accept";
/**
 * Public defaults for the frame size and for the text area's colours and fixed-width font, applied
 * by the constructor.
 */
public static final int DEFAULT_WIDTH = 640;
public static final int DEFAULT_HEIGHT = 480;
public static final Color DEFAULT_PAPER_COLOR = Color.white;
public static final Color DEFAULT_PEN_COLOR = Color.black;
public static final Font DEFAULT_FONT = new Font("Courier", Font.PLAIN, 12);


////////////////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////////////////

private final TextArea textArea;
private final RendezVous rendezVous;
/**
 * True only when the last clicked button's label equals the Accept label; Decline or any other
 * label makes it false.
 */
private boolean usersChoice;


////////////////////////////////////////////////////////////////////////////
// Constructors, initializers
////////////////////////////////////////////////////////////////////////////


	public LicenseViewer()
	{
		this("NO LICENSE");
	}

	public LicenseViewer(String license)
	{
		this(license, DEFAULT_LICENSE_WINDOW_TITLE);
	}

	public LicenseViewer(
		String license,
		String windowTitle
		)
	{
		super(windowTitle);

		// Throw exception if license text is not defined
		ParamKit.checkNonNull(license, "license");

		// Initialize GUI
		setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
		GUIKit.centerOnDesktop(this);

		textArea = new TextArea();
		textArea.setFont(DEFAULT_FONT);
		textArea.setEditable(false); // default is true
		textArea.setBackground(DEFAULT_PAPER_COLOR);
		textArea.setForeground(DEFAULT_PEN_COLOR);

		add("Center", textArea);

		setLicense(license);

		// Created before the button panel, since a click on either button calls kick on it.
		rendezVous = new RendezVous();

		PanelOfButtons acceptDeclineButtons = new PanelOfButtons(
			this,
			ACCEPT_BUTTON_LABEL,
			DECLINE_BUTTON_LABEL
			);

		add("South", acceptDeclineButtons);

		// The frame shows itself as the last step of construction, after the text and buttons are
		// in place.
		setVisible(true);
	}


////////////////////////////////////////////////////////////////////////////
// Public methods
////////////////////////////////////////////////////////////////////////////

public void setLicense(String license)
{
	textArea.setText(license);
}

public void actionPerformed(ActionEvent actionEvent)
{
	// event is from button, so no need to use 'ok == event.getSource()'
	Object source = actionEvent.getSource();
	// The source is cast to Button, so the choice is read from the clicked button's label rather
	// than by comparing sources.
	Button button = (Button) source;
	String label = button.getLabel(); // button label
	// Stored before the kick so the thread released from waitForKick reads the choice made by this
	// click.
	usersChoice = label.equals(ACCEPT_BUTTON_LABEL);
	rendezVous.kick();
}

private boolean waitForAccepted()
{
	// Blocks the caller until a button click kicks the rendezvous; the click itself is delivered
	// on the AWT event thread.
	rendezVous.waitForKick(); // wait for accept or decline
	return usersChoice;
}

public static boolean accepted(String license)
{
	return accepted(license, DEFAULT_LICENSE_WINDOW_TITLE);
}

public static boolean accepted(String license, String windowTitle)
{
	LicenseViewer licenseViewer = new LicenseViewer(license, windowTitle);
	boolean accepted = licenseViewer.waitForAccepted();
	// Once a choice is made the frame is hidden and disposed, so each call to accepted uses a
	// fresh viewer that cannot be reused.
	licenseViewer.setVisible(false);
	licenseViewer.dispose();
	return accepted;
}


////////////////////////////////////////////////////////////////////////////
// Self test stuff
////////////////////////////////////////////////////////////////////////////


  public void z_generateSelfTestReport(SelfTestPrintStream out,
                                       boolean interactiveTest)
  {
    String license =
	    "/*************************************************************************\n" +
			" * LicenseViewer Test\n" +
			" *************************************************************************/\n" +
			"You shall accept this and that, bla, bla.\n";
  	setLicense(license);
	  // An interactive run blocks until a button is clicked; otherwise the window only stays up
	  // for about a second before being disposed without a choice.
	  if (interactiveTest)
    {
      // Use the static methods in real apps!
      boolean accepted = waitForAccepted(); 
      System.out.println("Accepted = " + accepted);
    }
    else
    {
      TimeAndDateKit.delay(1000);
    }
  	dispose();
  }
  
  public static void main(String[] args)
  {
		new LicenseViewer().z_generateSelfTestReport(new SelfTestPrintStream(
			LicenseViewer.class), true);
  }
}
