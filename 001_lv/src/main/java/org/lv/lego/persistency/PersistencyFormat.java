/*
 * Lists two formats, each keeping the file-name extension passed to its constructor and returned
 * by getFileExtension.
 */
package org.lv.lego.persistency;

public enum PersistencyFormat
{
  BINARY(".ser"),
  XML(".xml");

  private String fileExtension;

  private PersistencyFormat(String fileExtension) {
    this.fileExtension = fileExtension;
  }

  public String getFileExtension() {
    return fileExtension;
  }
}
