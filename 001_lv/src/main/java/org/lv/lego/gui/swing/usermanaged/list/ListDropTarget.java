/*
 * Receives drops on a user-managed list's JList and hands each dropped file, with the drop point,
 * to the list's fileDraggedAndDropped. Data is read as a file list if offered, otherwise as text
 * of whitespace-separated URLs whose decoded paths become files.
 */
package org.lv.lego.gui.swing.usermanaged.list;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.JList;

class ListDropTarget extends DropTarget {

    private final UserManagedList userManagedList;

    /**
     * Attaches to the JList the list already holds, so that JList must exist before this target is
     * built.
     */
    public ListDropTarget(UserManagedList userManagedList) {
	this.userManagedList = userManagedList;
	JList jList = userManagedList.getJList();
	setComponent(jList);
	setActive(true);
    }

    @Override
    public void drop(DropTargetDropEvent dropEvent) {
	dropEvent.acceptDrop(DnDConstants.ACTION_COPY);
	try {
	    Transferable transferable = dropEvent.getTransferable();
	    if (transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
		List<File> fileList = (List) transferable.getTransferData(DataFlavor.javaFileListFlavor);
		for (File file : fileList) {
		    userManagedList.fileDraggedAndDropped(file, dropEvent.getLocation());
		}
		dropEvent.getDropTargetContext().dropComplete(true);
		return;
	    } else if (transferable.isDataFlavorSupported(DataFlavor.stringFlavor)) {
		String urls = (String) transferable.getTransferData(DataFlavor.stringFlavor);
		// Tokens split on whitespace, so "file:/a%20b file:/c" gives two URLs; getFile on the
		// first returns "/a%20b", which decodes to the path "/a b".
		StringTokenizer tokens = new StringTokenizer(urls);

		while (tokens.hasMoreTokens()) {
		    String urlString = tokens.nextToken();
		    // A token that is not a valid URL throws MalformedURLException, an IOException, which
		    // ends the loop after earlier files were already handed to the list.
		    URL url = new URL(urlString);
		    final File file = new File(URLDecoder.decode(url.getFile(), "UTF-8"));
		    userManagedList.fileDraggedAndDropped(file, dropEvent.getLocation());
		}

		dropEvent.getDropTargetContext().dropComplete(true);
		return;
	    }
	} catch (UnsupportedFlavorException exception) {
	    System.out.println(exception);
	} catch (IOException exception) {
	    exception.printStackTrace();
	}
    }
}
