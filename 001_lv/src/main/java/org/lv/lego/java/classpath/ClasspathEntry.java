/*
 * Wraps one required jar or folder File as a user-managed list item whose name is always that
 * file's absolute path.
 */
package org.lv.lego.java.classpath;

import java.io.File;

import org.lv.lego.filesystem.files.zip.ZipKit;
import org.lv.lego.gui.swing.usermanaged.list.AbstractUserManagedObject;
import org.lv.lego.gui.swing.usermanaged.list.UserManagedObject;
import org.lv.lego.java.util.ParamKit;

/**
 * Single classpath entry describes a class folder or a jar file
 *
 */
public class ClasspathEntry extends AbstractUserManagedObject {
	
	private static final long serialVersionUID = 0L;
	
	private File jarOrFolder;
	
	
	public ClasspathEntry(File jarOrFolder) {
		this.jarOrFolder = ParamKit.checkNonNull(jarOrFolder, "jarOrFolder");
	}
	
	
	public File getJarOrFolder() {
		return(jarOrFolder);
	}
	
	
	/**
	 * The name is derived from the file on each call, so there is no separate name state; that is
	 * why setName and copy refuse with UnsupportedOperationException.
	 */
	@Override
	public String getName() {
		return(jarOrFolder.getAbsolutePath());
	}

	@Override
	public void setName(String name) {
		throw new UnsupportedOperationException("ClasspathEntry cannot receive different name");
	}
	
	/**
	 * Decided by ZipKit.isZipFile on the stored file, not by any test in this class.
	 */
	public boolean isJar() {
		return(ZipKit.isZipFile(jarOrFolder));
	}
	
	public UserManagedObject copy() {
		throw new UnsupportedOperationException("ClasspathEntry cannot be cloned");
	}

	

	@Override
	public String toString() {
		return(getName());
	}
}
