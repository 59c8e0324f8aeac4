package org.lv.apps.java.collectionspy.ui.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.io.File;

import javax.swing.JDialog;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.lv.lego.java.constants.versions.JreVersions;
import org.lv.lego.java.jre.JrePath;

/** The Add/Edit JRE dialog accepts the running Java 17 home (its bin/java runs) and refuses a folder with no java. */
public class EditJreDialogTest {

	@Rule
	public TemporaryFolder temporaryFolder = new TemporaryFolder();

	@Test
	public void theRunningJavaHomeIsValidatedAndAFolderWithoutJavaIsRefused() throws Exception {
		// Skipped, not failed, when headless.
		Assume.assumeFalse("the dialog needs a display (CI runs the tests under xvfb-run)", GraphicsEnvironment.isHeadless());
		final File javaHome = JreVersions.currentJavaHome();
		final JrePath runningJre = new JrePath(javaHome, "running JRE");
		// For example, "17.0.2" splits to "17", which matches java.specification.version "17".
		assertEquals(System.getProperty("java.specification.version"),
				JrePath.isForJre(javaHome).getMajorVersion().split("\\.")[0]); // from the home's release file, not its folder name

		// Disposed in finally, so a failed assertion does not leave it behind.
		final EditJreDialog dialog = new EditJreDialog("Edit JRE", new JDialog()); // built, never shown
		try {
			dialog.setJrePath(runningJre);
			assertTrue(dialog.dialogContentValid());
			// The folder has no bin/java, so validation must fail.
			dialog.setJrePath(new JrePath(temporaryFolder.newFolder("nojava"), "no java here"));
			assertFalse(dialog.dialogContentValid());
		} finally {
			dialog.dispose();
		}
	}
}
