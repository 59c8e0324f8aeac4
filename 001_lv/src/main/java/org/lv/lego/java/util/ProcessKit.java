package org.lv.lego.java.util;

import java.io.File;
import java.io.IOException;

import org.lv.lego.apps.NotifyUser;
import org.lv.lego.text.StringKit;

/**
 * A collection of utility methods to work with java.lang.Process.
 */
public final class ProcessKit
{
    /**
     * Sentinel meaning no exit code has been obtained yet. It is picked to be unlikely as a real
     * exit code.
     */
    private static final int UNLIKELY_MAGIC = 1902967308;

    /**
     * Launch a command line command which has been already parsed into its arguments, and the
     * desired directory where we want to run it.
     * @param commandArray    An array of strings of a command you want to run, with its parameters.
     * @param workingDirName  A string for the directory where you want to run this command.
     *                        Use null for current working directory.
     * @return The newly created process object, or null on failure.
     */
    public static Process launchProcess(String[] commandArray, String workingDirName)
    {
        Runtime runtime = Runtime.getRuntime();
        Process process = null;

        try
        {
            File workingDirectory;
            // A null or empty directory name falls back to the JVM's user.dir.
            if( StringKit.isEmpty(workingDirName) )
                workingDirectory = new File( System.getProperty("user.dir") );
            else
                workingDirectory = new File( workingDirName );

            // A null environment makes the child inherit this process's environment.
            process = runtime.exec(
                commandArray,
                null,
                workingDirectory
            );
            return( process );
        }
        catch( IOException ioException )
        {
            // The failure is printed and reported to the user, and null is returned instead of
            // throwing, so callers must check for null.
            ioException.printStackTrace();

            String programName = commandArray[0];
            NotifyUser.error(
                "Failed to launch "+programName+". See console for error."
            );

            return( null );
        }
    }

    /**
     * Wait for a process to terminate.
     * @return The exit code the process returned, when it terminated.
     */
    public static int waitForProcessToTerminate( Process process)
    {
        int processExitCode = UNLIKELY_MAGIC;
        // An interruption leaves the sentinel in place, so the loop waits again. The interrupt is
        // printed and not passed on.
        while( processExitCode==UNLIKELY_MAGIC )
        {
            try
            {
                processExitCode = process.waitFor();
            }
            catch(InterruptedException ie)
            {
                ie.printStackTrace();
            }
        }

        return( processExitCode );
    }
}
