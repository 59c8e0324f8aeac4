/*
 * Checks that configuration values survive a persist and restore cycle. One group of values is set
 * and persisted, each is then overwritten with a different value, and after restore the persisted
 * group must come back. The setup points user.home at a new temporary directory, names the
 * application and sets the tool side before the test's first getInstance call.
 */
package org.lv.apps.java.collectionspy.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.lv.apps.java.collectionspy.constants.enums.ToolSide;
import org.lv.lego.apps.AppKit;

/** Preferences applied to the configuration are saved and come back after a restart. */
public class CollectionSpyConfigurationPersistenceTest {

	@BeforeClass
	public static void toolWithANewUsersHome() throws IOException {
		// A fresh empty directory per run, so the test does not start from an existing user's
		// home.
		System.setProperty("user.home", Files.createTempDirectory("cs-home").toString());
		AppKit.setApplicationName("CollectionSpy");
		ToolSide.setToolSide(ToolSide.TOOL);
	}

	@Test
	public void changedPreferencesAreRestored() {
		final CollectionSpyConfiguration configuration = CollectionSpyConfiguration.getInstance();
		configuration.setPopUpConfirmReset(false);                 // General
		configuration.setToolTCPPort(29998);                      // Launching
		configuration.setRendezVousTimeout(30);
		configuration.setDelegateSourceViewingToIntelliJ(true);   // IDE
		configuration.setSVSPluginPortNumber(5005);
		configuration.setOrganizationRootPackage(null);           // Java: never filled in
		configuration.setProfileLists(true);                      // Profiling (agent side)
		configuration.setProfileDeques(true);
		configuration.setMapDensityThreshold(50);                 // Thresholds
		configuration.persist();

		// Every persisted value is changed here, so each assertion below can pass only if restore
		// brings back the saved value rather than keeping the current one.
		configuration.setPopUpConfirmReset(true);
		configuration.setToolTCPPort(29999);
		configuration.setRendezVousTimeout(20);
		// Choosing Eclipse changes the IDE setting, which restore must turn back to IntelliJ.
		configuration.setDelegateSourceViewingToEclipse(true);
		configuration.setSVSPluginPortNumber(5000);
		configuration.setOrganizationRootPackage("com.acme");
		configuration.setProfileLists(false);
		configuration.setProfileDeques(false);
		configuration.setMapDensityThreshold(90);
		configuration.restore();

		assertFalse(configuration.shouldPopUpConfirmReset());
		assertEquals(29998, configuration.getToolTcpPort());
		assertEquals(30, configuration.getRendezVousTimeout());
		assertTrue(configuration.isDelegateSourceViewingToIntelliJ());
		assertEquals(5005, configuration.getSVSPluginPortNumber());
		assertEquals("", configuration.getOrganizationRootPackage()); // not the package "null"
		assertTrue(configuration.isProfileLists());
		assertTrue(configuration.isProfileDeques());
		assertEquals(50, configuration.getMapDensityThreshold());
	}
}
