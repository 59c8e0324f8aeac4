package org.lv.lego.filesystem.files.zip;

import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** An entry that can't be written out fails the unzip instead of leaving it short. */
public class ZipKitTest {

	@Rule
	public final TemporaryFolder temporaryFolder = new TemporaryFolder();

	@Test
	public void anEntryThatCantBeWrittenFailsTheUnzip() throws IOException {
		final File zip = temporaryFolder.newFile("a.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry("notes.txt"));
			out.write("hello".getBytes());
		}
		final File destination = temporaryFolder.newFolder("out");
		new File(destination, "notes.txt").mkdir(); // a folder stands where the file goes
		try {
			ZipKit.unzip(zip.getPath(), destination.getPath());
			fail("unzipped without notes.txt");
		} catch (IOException expected) {
		}
	}
}
