package org.lv.lego.java.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** A class file's path gives its class name from the package's base down. */
public class JavaKitTest {

	@Test
	public void theClassNameStartsAtThePackagesBase() {
		assertEquals("org.lv.Test", JavaKit.filenameToFullyQualifiedClassName("/work/classes/org/lv/Test.class"));
		assertEquals("org.apache.commons.net.ftp.FTP",
				JavaKit.filenameToFullyQualifiedClassName("/work/classes/org/apache/commons/net/ftp/FTP.class"));
		assertNull(JavaKit.filenameToFullyQualifiedClassName("/work/classes/lv/Test.class"));
	}
}
