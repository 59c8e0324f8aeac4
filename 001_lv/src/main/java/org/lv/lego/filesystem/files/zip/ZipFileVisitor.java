package org.lv.lego.filesystem.files.zip;

import java.io.InputStream;
import java.util.zip.ZipEntry;

/**
 * Client interface allowing clients to visit each entry in a Zip file
 *
 */
public interface ZipFileVisitor {
    /**
     * Process the next entry in a Zip file
     *
     * @param zipEntry
     * @param inputStream contains the entry's contents
     * @return true to stop processing after this file
     */
    public boolean processZipEntry(ZipEntry zipEntry, InputStream inputStream);
}
