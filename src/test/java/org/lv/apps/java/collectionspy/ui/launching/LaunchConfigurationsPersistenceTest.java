/*
 * Round-trips two launch configurations through LaunchConfigurations.xml: a plain-class one with
 * every field set and a remote one with only its remote fields set. The list model persists both,
 * then a SAX parser reads the same file back, as restore() does, and each restored field is
 * compared with what was set, checking list order, special characters in arguments and what unset
 * fields come back as.
 */
package org.lv.apps.java.collectionspy.ui.launching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.lv.apps.java.collectionspy.config.CollectionSpyFolders;
import org.lv.apps.java.collectionspy.constants.enums.ToolSide;
import org.lv.apps.java.collectionspy.launching.LaunchConfiguration;
import org.lv.apps.java.collectionspy.ui.tables.models.JrePathTableModel;
import org.lv.lego.apps.AppKit;
import org.lv.lego.java.classpath.Classpath;
import org.lv.lego.java.classpath.ClasspathEntry;

/** Launch configurations are saved to LaunchConfigurations.xml and restored from it as they were. */
public class LaunchConfigurationsPersistenceTest {

	@BeforeClass
	public static void toolWithANewUsersHome() throws IOException {
		// A fresh temporary home keeps the saved XML away from the real user's settings, and no
		// file is there from before.
		System.setProperty("user.home", Files.createTempDirectory("cs-home").toString());
		AppKit.setApplicationName("CollectionSpy");
		ToolSide.setToolSide(ToolSide.TOOL);
		// Needed before saving: the restored configuration's JRE home is later compared with this
		// default.
		JrePathTableModel.getInstance().checkDefaultJreExists();
	}

	@Test
	public void launchConfigurationsAreSavedAndRestored() throws IOException {
		final LaunchConfiguration plainClass = new LaunchConfiguration("hello", "demo.Hello"); // no JAR: a plain class
		// Ampersand and angle brackets must survive XML escaping and come back unchanged.
		plainClass.setProgramArgs("-in a&b.txt <x>");
		plainClass.setVmArgs("-Dfoo=bar");
		plainClass.setWorkingDirectory("/tmp");
		final Classpath classpath = new Classpath();
		classpath.addEntry(new ClasspathEntry(new File("/opt/demo/classes")));
		classpath.addEntry(new ClasspathEntry(new File("/opt/demo/lib.jar")));
		plainClass.setClasspath(classpath);
		plainClass.getStandardVMArgs().setXmsSpecified(true);
		plainClass.getStandardVMArgs().setXmsValue(64);
		plainClass.setRemotelyDebuggable(true);
		final LaunchConfiguration remote = new LaunchConfiguration("remote", "NoMainClass"); // never edited further
		remote.setLaunchSessionType(LaunchSessionType.LAUNCH_SESSION_TYPE_REMOTE);
		remote.setRemoteHostname("box");
		remote.setRemotePortNumber(29500);

		final LaunchConfigurationsListModel model = LaunchConfigurationsListModel.getInstance();
		// Clearing first means the file holds exactly these two configurations, in this order.
		model.clear();
		model.addElement(plainClass);
		model.addElement(remote);
		model.persist();
		// read back as restore() does (its failure dialog would block a test)
		final List<LaunchConfiguration> restored = new LaunchConfigurationsSAXParser(
				new File(CollectionSpyFolders.getApplicationUserFolder("LaunchConfigurations") + ".xml")).getLaunchConfigurations();

		assertEquals(2, restored.size());
		// Index 0 relies on the file keeping the order in which the configurations were added.
		final LaunchConfiguration restoredPlainClass = restored.get(0);
		assertEquals("hello", restoredPlainClass.getName());
		assertEquals(LaunchSessionType.LAUNCH_SESSION_TYPE_PLAIN_CLASS, restoredPlainClass.getLaunchSessionType());
		assertEquals("demo.Hello", restoredPlainClass.getMainClassName());
		assertEquals("-in a&b.txt <x>", restoredPlainClass.getProgramArgs());
		assertEquals("-Dfoo=bar", restoredPlainClass.getVmArgs());
		assertEquals("/tmp", restoredPlainClass.getWorkingDirectory());
		// Compared as strings because the restored Classpath is a different object.
		assertEquals(classpath.asString(), restoredPlainClass.getClasspath().asString());
		assertTrue(restoredPlainClass.getStandardVMArgs().isXmsSpecified());
		assertEquals(64, restoredPlainClass.getStandardVMArgs().getXmsValue());
		assertTrue(restoredPlainClass.isRemotelyDebuggable());
		// No JRE was set on this configuration, so the default must have been filled in.
		assertEquals(JrePathTableModel.getInstance().getDefaultJrePath(), restoredPlainClass.getJreHome());
		final LaunchConfiguration restoredRemote = restored.get(1);
		assertEquals(LaunchSessionType.LAUNCH_SESSION_TYPE_REMOTE, restoredRemote.getLaunchSessionType());
		assertEquals("box", restoredRemote.getRemoteHostname());
		assertEquals(29500, restoredRemote.getRemotePortNumber());
		// Fields never set must come back empty, not as the text "null".
		assertEquals("", restoredRemote.getProgramArgs()); // not "null"
		assertEquals("", restoredRemote.getWorkingDirectory());
	}
}
