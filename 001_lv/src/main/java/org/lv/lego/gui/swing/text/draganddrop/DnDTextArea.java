/*
 * Wraps the text area's default TransferHandler in one that adds file drops: a drop carrying a
 * file list replaces the whole text with the first file's contents, while text imports and all
 * exports go to the wrapped handler. canImport and importData check the file list flavor first, so
 * a drop offering both files and text is read as a file.
 */
package org.lv.lego.gui.swing.text.draganddrop;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.TransferHandler;

/**
 * A text area onto which a text file can be dropped (from the desktop, a file manager...): the file's
 * text replaces the area's. Text is dropped, pasted and dragged as in any text area.
 */
public class DnDTextArea extends JTextArea {

    public DnDTextArea(int rows, int columns) {
        super(rows, columns);
        // At this point getTransferHandler still returns the text area's default handler, which
        // the wrapper keeps as its delegate.
        setTransferHandler(new FileDropTransferHandler(getTransferHandler()));
    }

    /** Reads dropped files; hands everything else to the text area's own handler. */
    private final class FileDropTransferHandler extends TransferHandler {
        private final TransferHandler textHandler;

        FileDropTransferHandler(TransferHandler textHandler) {
            this.textHandler = textHandler;
        }

        @Override
        public boolean canImport(TransferSupport support) {
            return support.isDataFlavorSupported(DataFlavor.javaFileListFlavor) || textHandler.canImport(support);
        }

        @Override
        public boolean importData(TransferSupport support) {
            if (!support.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
                return textHandler.importData(support);
            }
            try {
                List<?> files = (List<?>) support.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
                // An empty list imports nothing and leaves the text as it is.
                if (files.isEmpty()) {
                    return false;
                }
                // Only the first file is read; its bytes are decoded with the platform default
                // charset.
                setText(new String(Files.readAllBytes(((File) files.get(0)).toPath())));
                return true;
            } catch (UnsupportedFlavorException e) {
                return false;
            } catch (IOException e) {
                return false;
            }
        }

        @Override
        public int getSourceActions(JComponent component) {
            // Drag source actions come from the wrapped handler, so dragging selected text works
            // as in a plain text area.
            return textHandler.getSourceActions(component);
        }

        @Override
        protected Transferable createTransferable(JComponent component) {
            return null; // exporting goes through exportAsDrag/exportToClipboard below
        }

        @Override
        public void exportAsDrag(JComponent component, java.awt.event.InputEvent event, int action) {
            textHandler.exportAsDrag(component, event, action);
        }

        @Override
        public void exportToClipboard(JComponent component, java.awt.datatransfer.Clipboard clipboard, int action) {
            textHandler.exportToClipboard(component, clipboard, action);
        }
    }
}
