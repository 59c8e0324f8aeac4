/*
 * Builds the process command that launches a user program under the agent, without running it, and
 * compares it element by element with an expected list. A default JRE is registered once in a
 * class-wide temporary folder. Each test then makes a launch configuration, either a plain main
 * class with a classpath or an executable jar. It checks the java path, the heap option, the VM
 * arguments, the -javaagent argument and the program arguments, in order.
 */
package org.lv.apps.java.collectionspy.launching;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.lv.apps.java.collectionspy.CollectionSpy;
import org.lv.apps.java.collectionspy.config.AgentArguments;
import org.lv.apps.java.collectionspy.config.CollectionSpyConfiguration;
import org.lv.apps.java.collectionspy.ui.launching.LaunchSessionType;
import org.lv.apps.java.collectionspy.ui.tables.models.JrePathTableModel;
import org.lv.lego.java.classpath.Classpath;
import org.lv.lego.java.classpath.ClasspathEntry;
import org.lv.lego.java.jre.JrePath;

/** The command line that starts the user's program under the agent. */
public class ExternalProgramLauncherTest {

	/**
	 * This folder lives for the whole class, so the JRE registered below stays on disk through
	 * every test; the per-test folder is removed after each one.
	 */
	@ClassRule
	public static TemporaryFolder jreFolder = new TemporaryFolder();

	@Rule
	public TemporaryFolder temporaryFolder = new TemporaryFolder();

	private static File jreHome;

	@BeforeClass
	public static void registerADefaultJre() throws Exception {
		// A JRE folder without a release file: its name holds its version
		jreHome = jreFolder.newFolder("jdk1.7.0_test");
		// The expected commands below name bin/java under this folder.
		new File(jreHome, "bin").mkdirs();
		final JrePath jrePath = new JrePath(jreHome, "test JRE");
		JrePathTableModel.getInstance().add(jrePath);
		// Made the default because the configurations below set no JRE of their own, yet the
		// expected command starts with this JRE's java.
		JrePathTableModel.getInstance().setDefaultJrePath(jrePath);
	}

	/**
	 * Rebuilds the -javaagent option: the jar or folder CollectionSpy was loaded from, then "="
	 * and agent arguments carrying the main class, the tool's TCP port and the rendezvous timeout
	 * from the shared configuration.
	 */
	private static String agentArgument(final String mainClassName) throws Exception {
		final CollectionSpyConfiguration configuration = CollectionSpyConfiguration.getInstance();
		final File agentJar = new File(CollectionSpy.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		return "-javaagent:" + agentJar.getPath() + "="
				+ new AgentArguments(mainClassName, configuration.getToolTcpPort(), configuration.getRendezVousTimeout()).toAgentArgString();
	}

	@Test
	public void mainClassLaunchRunsTheClassFromItsClasspathUnderTheAgent() throws Exception {
		final File classesFolder = temporaryFolder.newFolder("classes");
		final List<ClasspathEntry> entries = new ArrayList<ClasspathEntry>(Arrays.asList(new ClasspathEntry(classesFolder)));
		final LaunchConfiguration configuration = new LaunchConfiguration("demo", "com.acme.Main");
		configuration.setLaunchSessionType(LaunchSessionType.LAUNCH_SESSION_TYPE_PLAIN_CLASS);
		configuration.setClasspath(new Classpath(entries));
		// Split on the newline, with the quotes dropped, this gives two elements: -ea and
		// -Dtitle=two words.
		configuration.setVmArgs("-ea\n-Dtitle=\"two words\"");
		// The double space yields no empty argument, and the quoted pair stays one argument,
		// giving "one" and "two three".
		configuration.setProgramArgs("one  \"two three\"");

		final String[] command = new ExternalProgramLauncher(configuration).constructProcessCommandArray();

		// Expected order: java, the fixed -Xmx200m, the user's VM arguments, the agent, then -cp
		// with the classes folder, the main class and the program arguments.
		assertEquals(Arrays.asList(new File(jreHome, "bin/java").getAbsolutePath(), "-Xmx200m", "-ea", "-Dtitle=two words",
				agentArgument("com.acme.Main"), "-cp", classesFolder.getAbsolutePath(), "com.acme.Main", "one", "two three"),
				Arrays.asList(command));
	}

	@Test
	public void executableJarLaunchRunsTheJarAndTellsTheAgentItsManifestMainClass() throws Exception {
		final File jar = temporaryFolder.newFile("app.jar");
		final Manifest manifest = new Manifest();
		manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		manifest.getMainAttributes().put(Attributes.Name.MAIN_CLASS, "com.acme.JarMain");
		// Writes a jar that holds only the manifest; its Main-Class, not the some.Other given to
		// the configuration, is what the agent must be told.
		new JarOutputStream(new FileOutputStream(jar), manifest).close();
		final LaunchConfiguration configuration = new LaunchConfiguration("demo jar", "some.Other", jar);
		configuration.setProgramArgs("-v");
		configuration.setRemotelyDebuggable(true);

		final String[] command = new ExternalProgramLauncher(configuration).constructProcessCommandArray();

		// With remote debugging on, a JDWP agent option precedes the collection agent, and -jar
		// with the jar path takes the place of -cp and the main class.
		assertEquals(Arrays.asList(new File(jreHome, "bin/java").getAbsolutePath(), "-Xmx200m",
				"-agentlib:jdwp=transport=dt_socket,server=y,suspend=n", agentArgument("com.acme.JarMain"),
				"-jar", jar.getAbsolutePath(), "-v"),
				Arrays.asList(command));
	}
}
