/*
 * Reads a saved XML file of launch settings with a SAX parser and turns it into a list of
 * LaunchConfiguration objects, which getLaunchConfigurations returns once the constructor has
 * finished. The constructor runs the whole parse through loadConfigurationFile, with this object
 * as the event handler. characters collects an element's text, and endElement sends each closing
 * tag to one of three setter groups chosen by a small state machine. The top-level group fills the
 * current configuration, while the standardVMArguments and classpath groups fill the sub-objects
 * that startElement created. A name element starts a new configuration and a closing
 * launchConfiguration element adds it to the list, so name must come before the other fields of
 * each entry.
 */
package org.lv.apps.java.collectionspy.ui.launching;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.lv.apps.java.collectionspy.launching.LaunchConfiguration;
import org.lv.lego.java.classpath.Classpath;
import org.lv.lego.java.classpath.ClasspathEntry;
import org.lv.lego.java.jre.JrePath;
import org.lv.lego.java.jvm.StandardVMArguments;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
* Parses LaunchConfiguration settings saved in an XML file.
*/
public final class LaunchConfigurationsSAXParser
extends DefaultHandler
{
	/**
	 * Selects which setter group endElement uses; startElement enters the two nested states, and
	 * the closing tag of that section returns to READ_STATE.
	 */
	private static enum ReadXmlState
	{
		READ_STATE,
		STANDARD_VM_ARGS_STATE,
		CLASSPATH_STATE
	}

	
	private ReadXmlState currentState = ReadXmlState.READ_STATE;
	/**
	 * Text gathered for the element being read; null means no text has arrived since the last
	 * start tag, and trimTagValue turns that into an empty string.
	 */
	private String tagValue;
	/**
	 * Configuration being built; it is replaced when a name element closes and is added to the
	 * list only when its launchConfiguration end tag arrives.
	 */
	private LaunchConfiguration launchConfiguration;

	// When the entire XML file is read and parsed, it is stored; adding elements to this member
	// during the SAX parsing.
	private List<LaunchConfiguration> launchConfigurations = new ArrayList<LaunchConfiguration>();


	/**
	* Loads and parses (SAX-wise) the XML file containing stored launch settings.
	*
	* @param configurationsFile		the file with the Launch setting persistence
	*/
	public LaunchConfigurationsSAXParser(File configurationsFile)
	throws IOException
	{


		// The parse failures are gathered into one variable so they can be wrapped the same way
		// below; an IOException from reading the file is not caught and passes through unchanged.
		Throwable exception = null;
		try
		{
			loadConfigurationFile(configurationsFile);
		}
		catch (ParserConfigurationException e)
		{
			exception = e;
		}
		catch (SAXException e)
		{
			exception = e;
		}
		catch (NumberFormatException e)
		{
			exception = e;
		}
		catch (IllegalArgumentException e)
		{
			exception = e;
		}
		
		if (exception != null)
		{
			// The failure is kept as the cause, e.g. remotePortNumber text "abc" surfaces as an
			// IOException whose cause is the NumberFormatException.
			IOException ex = new IOException("Couldn't load/parse " + configurationsFile.getAbsolutePath());
			ex.initCause(exception);
			throw ex;
		}
	}

	private void loadConfigurationFile(File configurationsFile)
	throws ParserConfigurationException, SAXException, IOException, IllegalArgumentException
	{
		SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
		// external entities are never resolved
		saxParserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		saxParserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

		SAXParser saxParser = saxParserFactory.newSAXParser();
		// Parsing is synchronous, so every handler callback below has run and the list is complete
		// when parse returns.
		saxParser.parse(configurationsFile, this);
	}


	public void startElement(String uri, String localName, String qName, Attributes atts)
	throws SAXException
	{
		// Clearing here drops text seen before this element, such as whitespace between sibling
		// tags, so each end tag sees only the text that followed the latest start tag.
		tagValue = null;

		// These two tags switch the state and give the current configuration a fresh, empty
		// sub-object, which relies on a name element having already created launchConfiguration.
		if (qName.equals("standardVMArguments"))
		{
			currentState = ReadXmlState.STANDARD_VM_ARGS_STATE;
			launchConfiguration.setStandardVMArgs(new StandardVMArguments());
		}
		else if (qName.equals("classpath"))
		{
			currentState = ReadXmlState.CLASSPATH_STATE;
			launchConfiguration.setClasspath(new Classpath());
		}
	}

	public void endElement(String uri, String localName, String qName)
	throws SAXException, NumberFormatException
	{
		// Each closing tag goes to the setter group for the current state; tags that group does
		// not know are ignored.
		switch (currentState)
		{
			case READ_STATE:
				setLaunchConfigurationFromXmlTagValue(qName);
				break;
				
			case STANDARD_VM_ARGS_STATE:
				setStandardVMArgsFromXmlTagValue(qName);
				break;
				
			case CLASSPATH_STATE:
				setClasspathFromXmlTagValue(qName);
				break;
		}

	}

	public void characters(char[] ch, int start, int length)
	throws SAXException
	{
		// the parser may deliver an element's text in several chunks
		String chunk = new String(ch, start, length);
		tagValue = (tagValue == null) ? chunk : tagValue + chunk;
	}

	private void setLaunchConfigurationFromXmlTagValue(String qName)
	{
		// Missing text becomes "", e.g. an empty programArgs element sets the arguments to an
		// empty string rather than null.
		tagValue = trimTagValue();
		
		if (qName.equals("name"))
		{
			// A new configuration starts at each name tag, so fields that appear before name in an
			// entry are applied to the previous configuration.
			launchConfiguration = new LaunchConfiguration();
			launchConfiguration.setName(tagValue);
		}
		else if (qName.equals("mainClassName"))
			launchConfiguration.setMainClassName(tagValue);				
		else if (qName.equals("launchSessionType"))
			launchConfiguration.setLaunchSessionType(parseLaunchSessionType(tagValue));				
		else if (qName.equals("remoteHostname"))
			launchConfiguration.setRemoteHostname(tagValue);
		else if (qName.equals("remotePortNumber"))
			launchConfiguration.setRemotePortNumber(Integer.valueOf(tagValue));
		else if (qName.equals("programArgs"))
			launchConfiguration.setProgramArgs(tagValue);
		else if (qName.equals("vmArgs"))
			launchConfiguration.setVmArgs(tagValue);				
		else if (qName.equals("workingDirectory"))
			launchConfiguration.setWorkingDirectory(tagValue);
		else if (qName.equals("jreHome"))
		{
			// The JRE title is the folder's last path component, e.g. "/opt/jdk" gives the title
			// "jdk".
			File folder = new File(tagValue);
			JrePath jreHome = new JrePath(folder, folder.getName());

			launchConfiguration.setJreHome(jreHome);
		}
		else if (qName.equals("executableJarFile"))
		{
			// An empty element leaves the executable JAR unset instead of giving it a file with an
			// empty path.
			if (tagValue.length() > 0)
				launchConfiguration.setExecutableJarFile(new File(tagValue));
		}
		else if (qName.equals("remotelyDebuggable"))
			launchConfiguration.setRemotelyDebuggable(Boolean.valueOf(tagValue));
		else if (qName.equals("jmxConsoleTrackable"))
			launchConfiguration.setJmxConsoleTrackable(Boolean.valueOf(tagValue));				
		else if (qName.equals("captureStandardStreams"))
			launchConfiguration.setShowStandardStreams(Boolean.valueOf(tagValue));
		else if (qName.equals("consoleCharEncoding"))
			launchConfiguration.setConsoleCharEncoding(tagValue);
		else if (qName.equals("launchConfiguration"))
			launchConfigurations.add(launchConfiguration);
	}

	/**
	 * Maps a stored title back to its constant, e.g. "Plain class" gives
	 * LAUNCH_SESSION_TYPE_PLAIN_CLASS; fromString looks titles up in a map, so an unknown or empty
	 * string yields null.
	 */
	private LaunchSessionType parseLaunchSessionType(String typeString)
	{
		LaunchSessionType launchSessionType;
		
		// Unknown values fall back to LAUNCH_SESSION_TYPE_EXECUTABLE_JAR.
		try
		{
			launchSessionType = LaunchSessionType.fromString(typeString);

			if (launchSessionType == null)
				launchSessionType = LaunchSessionType.LAUNCH_SESSION_TYPE_EXECUTABLE_JAR;
		}
		catch (IllegalArgumentException ex)
		{
			launchSessionType = LaunchSessionType.LAUNCH_SESSION_TYPE_EXECUTABLE_JAR;
		}

		return launchSessionType;
	}

	private void setStandardVMArgsFromXmlTagValue(String qName)
	throws NumberFormatException
	{
		// This is the object that startElement installed when the standardVMArguments section
		// opened.
		StandardVMArguments standardVMArguments = launchConfiguration.getStandardVMArgs();
		
		tagValue = trimTagValue();
		
		// Flags use Boolean.valueOf, so any text other than "true" (in any case) gives false,
		// while the sizes use Integer.parseInt and throw NumberFormatException on non-numeric
		// text, which the constructor wraps.
		if (qName.equals("xmxSpecified"))
			standardVMArguments.setXmxSpecified(Boolean.valueOf(tagValue));
		else if (qName.equals("xmsSpecified"))
			standardVMArguments.setXmsSpecified(Boolean.valueOf(tagValue));
		else if (qName.equals("xssSpecified"))
			standardVMArguments.setXssSpecified(Boolean.valueOf(tagValue));
		else if (qName.equals("xmxValue"))
			standardVMArguments.setXmxValue(Integer.parseInt(tagValue));
		else if (qName.equals("xmsValue"))
			standardVMArguments.setXmsValue(Integer.parseInt(tagValue));
		else if (qName.equals("xssValue"))
			standardVMArguments.setXssValue(Integer.parseInt(tagValue));
		else if (qName.equals("interpretedMode"))
			standardVMArguments.setInterpretedMode(Boolean.valueOf(tagValue));
		else if (qName.equals("standardVMArguments"))
			currentState = ReadXmlState.READ_STATE;
	
	}

	private void setClasspathFromXmlTagValue(String qName)
	{
		Classpath classpath = launchConfiguration.getClasspath();
		
		// Only classpathEntry text is trimmed and used, and blank entries are skipped; the closing
		// classpath tag returns the parser to the top-level state.
		if (qName.equals("classpathEntry"))
		{
			tagValue = trimTagValue();
		
			if (tagValue.length() > 0)
			{
				ClasspathEntry entry = new ClasspathEntry(new File(tagValue));
				classpath.addEntry(entry);
			}
		}
		else if (qName.equals("classpath"))
			currentState = ReadXmlState.READ_STATE;
	}

	private String trimTagValue()
	{
		return (tagValue != null)
			   ? tagValue.trim()
			   : "";
	}


	
	/**
	 * Returns the list field filled during parsing, not a copy.
	 */
	public List<LaunchConfiguration> getLaunchConfigurations()
	{
		return launchConfigurations;
	}
	
	
}
