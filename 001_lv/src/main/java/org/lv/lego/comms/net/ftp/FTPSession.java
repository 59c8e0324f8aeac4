package org.lv.lego.comms.net.ftp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPConnectionClosedException;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

/**
 * Encapsulates all FTP operations of a modestly complex
 * nature while filtering some of the checked exceptions
 * and providing tracing and debugging information for
 * interested readers.
 */
public class FTPSession
{
    /**
     * An {@link FTPFile} wrapper that orders files by timestamp.
     */
    static class ComparableFTPFile implements Comparable
    {

        private FTPFile file;

        ComparableFTPFile (FTPFile file)
        {
                this.file = file;
        }

        public int compareTo (Object object)
        {
                // Comparable is raw, so the argument is cast. Comparing with any other type throws
                // ClassCastException.
                ComparableFTPFile parcel = (ComparableFTPFile) object;

                Date date = this.file.getTimestamp ().getTime ();
                Date otherDate = parcel.file.getTimestamp ().getTime ();

                // Files are ordered by timestamp only. Two distinct files with the same time
                // compare as 0 even though equals says they differ. Collections.sort is stable, so
                // such files keep their listing order.
                return date.compareTo (otherDate);
        }

        /**
         * Two instances are equal when they wrap equal files.
         * @see java.lang.Object#equals(java.lang.Object)
         */
        @Override
        public boolean equals (Object obj)
        {
                if (this == obj)
                        return true;
                if (obj == null)
                        return false;
                // getClass is used rather than instanceof, so a subclass instance is never equal
                // to an instance of this class.
                if (getClass () != obj.getClass ())
                        return false;
                ComparableFTPFile other = (ComparableFTPFile) obj;
                if (this.file == null) {
                        if (other.file != null)
                                return false;
                } else if (!this.file.equals (other.file))
                        return false;
                return true;
        }

        String getFilename ()
        {
                return this.file.getName ();
        }
    }	
    
	
    private FTPClient ftpClient;
    private String hostName;
    private String ftpAccountUserID;
    private String ftpAccountPassword;
    private boolean loggedIn;
    
    private int sessionID;
    private static int sessionTrackingID;

    /**
     * Logger used for tracing all sessions.
     */
    private static final Logger log = Logger.getLogger("FTPSession");
    
    /**
     * Constructs an {@link FTPClient}, connects it
     * to the given host, and attempts to logon.
     */
    public FTPSession (String hostName, String ftpAccountUserID, String ftpAccountPassword)
    {
            this.hostName = hostName;
            this.ftpAccountUserID = ftpAccountUserID;
            this.ftpAccountPassword = ftpAccountPassword;
            this.loggedIn = false;
            // Post-increment gives the first session ID 0, the next 1, and so on across all
            // instances.
            this.sessionID=sessionTrackingID++;
            this.ftpClient = new FTPClient ();
            try
            {
                // Any failure in this block still leaves a constructed object with loggedIn false.
                // Callers must check loggedIn() before other calls.
                this.ftpClient.connect (this.hostName);
            	log.log(Level.FINE, this.sessionID+": Successfully connected to FTP Server '"+hostName+"'");
                int reply = this.ftpClient.getReplyCode();
                // A login is attempted only after a 2xx greeting reply.
                if (FTPReply.isPositiveCompletion (reply))
                {
                        // Try logging in
                        this.loggedIn = this.ftpClient.login (this.ftpAccountUserID, this.ftpAccountPassword);
                        if (this.loggedIn) {
                        	log.log(Level.INFO, this.sessionID+": OK login to FTP server using account '"+this.ftpAccountUserID+"' (system type: '"+this.ftpClient.getSystemName()+"')");
                        	// Binary type makes transfers byte-for-byte. If the server refuses it,
                        	// the result is only logged.
                        	boolean typeSetOK=this.ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
                        	log.log(Level.FINE, this.sessionID+": FTP server set to deliver binary files only (succeeded: "+typeSetOK+")");
                        	// Use passive mode for data transfers
                        	this.ftpClient.enterLocalPassiveMode();                        	

                        } else {
                        	log.log(Level.WARNING, this.sessionID+": FTP server refused login using account '"+this.ftpAccountUserID+"'");
                                // FTPClient.logout sends QUIT. Disconnecting is left to this
                                // class's logout().
                                this.ftpClient.logout ();
                        }
                        
                } else {
                	log.log(Level.FINE, this.sessionID+": FTP connect failed to produce a positive reply code: "+reply);
                        this.ftpClient.disconnect ();
                }
            }
            catch (FTPConnectionClosedException e1)
            {
                    // do nothing
            }
            catch (IOException e2)
            {
                    // Disconnect runs only if still connected, and errors from it are dropped.
                    if (this.ftpClient.isConnected ())
                            try
                            {
                                this.ftpClient.disconnect ();
                            }
                            catch (IOException e3)
                            {
                            }
            }
    }

    /**
     * Changes the working directory to the given directory.
     * 
     * @param pathname
     *            the fully qualified name of the new directory
     * @return true if the directory change was successful, false otherwise
     */
    public boolean changeWorkingDirectory (String pathname)
    {
            boolean success = false;
            try
            {
                // An IOException is reported as false, the same as the server refusing the change.
                success = this.ftpClient.changeWorkingDirectory(pathname);
            } catch (IOException e)
            {
            }
            return success;
    }

    /**
     * Attempts to delete a single remote file, logging a message describing
     * whether the operation succeeded.
     * 
     * @param filename
     *            name of the file to delete
     */
    public void deleteFile (String filename) throws IOException
    {
            boolean succeeded;

            // The result is only logged. A failed delete returns normally, while an IOException
            // propagates.
            succeeded = this.ftpClient.deleteFile (filename);
            log.log (succeeded ? Level.FINE : Level.WARNING, this.sessionID+": FTP server DELE '"
                            + filename + "' " + "(succeeded: " + succeeded + ")");
    }

    /**
     * Retrieves and returns the content of a named file.
     * 
     * @param filename
     *            name of the file to retrieve
     * @return a byte array containing the file contents
     */
    public byte[] getFile (String filename) throws IOException
    {
            ByteArrayOutputStream ostream;
            boolean succeeded;
            byte[] bytes;

            ostream = new ByteArrayOutputStream ();
        	// The bytes are returned even when succeeded is false, so a failed RETR can yield an
        	// empty or partial array.
        	succeeded = this.ftpClient.retrieveFile (filename, ostream);
            bytes = ostream.toByteArray ();
            log.log (succeeded ? Level.FINE : Level.WARNING, this.sessionID+": FTP server RETR '"
                            + filename + "' (length: " + bytes.length + ", " + "succeeded: "
                            + succeeded + ")");

            return bytes;
    }

    /**
     * Initiates the saving of a file to the given filename, returning a boolean
     * indicating whether the operation was completely successful.
     * The input stream is closed afterwards.
     * 
     * @param istream
     *            a data structure containing the file contents
     * @param filename
     *            the new name of the file to store to
     * @return a boolean indicating whether the operation was successful
     */
    public boolean saveFile (InputStream istream, String filename) throws IOException
    {
            boolean succeeded;
            
            
            log.log(Level.INFO, this.sessionID+": trying STOR '"+ filename + "'");
            succeeded = this.ftpClient.storeFile (filename, istream);
            // The stream is closed after the transfer whether or not it succeeded, so callers must
            // not reuse it.
            istream.close();
            log.log(succeeded ? Level.INFO : Level.WARNING, this.sessionID+": FTP server STOR '"
                            + filename + "' (succeeded: " + succeeded + ")");

            return succeeded;
    }

    /**
     * Lists the XML files of the working directory, oldest first.
     */
    public String[] listXMLFiles ()
    {
            List<ComparableFTPFile> fileList = new ArrayList<ComparableFTPFile> ();
            try
            {
                    FTPFile[] files = this.ftpClient.listFiles ();
                    // A null listing is reported as an empty array.
                    if (files == null)
                            return new String[0];

                    for (int i = 0, n = files.length; i < n; i++)
                    {
                            FTPFile file = files[i];
                            String filename = file.getName ();
                            // The name is lower-cased first, so "A.XML" matches as well as
                            // "a.xml".
                            if (filename.toLowerCase ().endsWith (".xml"))
                            {
                                    ComparableFTPFile parcel = new ComparableFTPFile (file);
                                    fileList.add (parcel);
                            }
                    }
                    log.log (Level.FINE, this.sessionID+": directory contains " + fileList.size ()
                                    + " XML files (not necessarily control files)");
            }
            catch (FTPConnectionClosedException e1)
            {
                    // do nothing
            }
            catch (IOException e2)
            {
                    // do nothing
            }

            // This is also reached after a listing error, returning whatever was collected,
            // possibly nothing.
            Collections.sort (fileList);
            String[] filenames = new String[fileList.size ()];
            int i = 0;
            for (Iterator it = fileList.iterator (); it.hasNext ();)
            {
                    ComparableFTPFile file = (ComparableFTPFile) it.next ();
                    String filename = file.getFilename ();
                    // The array is filled in sorted order, so filenames come out oldest first.
                    filenames[i++] = filename;
            }
            return filenames;
    }

    /**
     * Tells whether the login attempted by the constructor succeeded.
     * 
     * @return true if successful, false if failed
     */
    public boolean loggedIn ()
    {
            return this.loggedIn;
    }	
	
    /**
     * Simple logout method.
     */
    public void logout ()
    {
            try
            {
                this.ftpClient.logout ();
            }
            catch (FTPConnectionClosedException e)
            {
                    // do nothing
            }
            catch (IOException e)
            {
                    // do nothing
            }
            finally
            {
                    // Disconnect runs even when QUIT failed, so the control connection is closed
                    // after this call.
                    if (this.ftpClient.isConnected ())
                            try
                            {
                                    this.ftpClient.disconnect ();
                            }
                            catch (IOException e)
                            {
                                    // do nothing
                            }
            }
    }

	
}
