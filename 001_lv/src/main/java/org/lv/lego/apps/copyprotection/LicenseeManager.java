package org.lv.lego.apps.copyprotection;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.ParseException;

import org.lv.lego.text.TextKit;
import org.lv.lego.text.TextLinesVisitor;

/**
 * 
 *         This class maintains a production list of paying customers.
 *         It is read from a text file. The format is ID|Name,Org,MAC,ExpDate
 *         and lines starting with '#' are skipped.
 */
public final class LicenseeManager implements TextLinesVisitor {
    /** The info text printed when the program gets the wrong number of params */
    private static final String PROGRAM_USAGE = "Usage: LM licensees.lst outputDir";

    /** The root directory to contain each licensee's key file */
    private static File outputDirectory;

    private static PrintStream normalStdout;

    /**
     * Called once per line. Returning false keeps the scan going, including for blank and '#'
     * lines. Each data line is split at '|' into an identifier and the licensee details.
     */
    public boolean processTextLine(final String line) {
        if (line != null) {
            if (!line.isEmpty() && line.charAt(0) != '#') {
                String[] lineParts = line.split("\\|");
                String licenseeIdentifier = lineParts[0];
                // Create a file in the output directory with
                // that name
                System.setOut(normalStdout);
                // Progress goes to the console, and redirectStdoutTo finishes the line there
                // before switching System.out to the key file. That order makes the generator's
                // println land in the file.
                System.out.print("Generating key file for " + licenseeIdentifier);
                LicenseeManager.redirectStdoutTo(licenseeIdentifier);

                // Pass all the actual licensee params to the key generator
                String licenseeDetails = lineParts[1];
                try {
                    // The details travel as a single argument, so the generator's argument-count
                    // check always passes. A ParseException leaves this licensee's file without a
                    // key but doesn't stop the rest.
                    LicenseKeyGenerator.main(new String[] { licenseeDetails });
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Keep reading the input file
                return false;
            } else {
                return false;
            }
        }
        // End of file
        return false;
    }

    /**
     * Creates or truncates outputDirectory/<id>.cslicensekey and makes it System.out until the
     * next data line restores normalStdout.
     */
    private static void redirectStdoutTo(String licenseKeyFilename) {
        FileOutputStream fileOutputStream = null;
        try {
            File licenseKeyFile = new File(
                    outputDirectory, licenseKeyFilename + ".cslicensekey");
            fileOutputStream = new FileOutputStream(licenseKeyFile);
            System.out.println(" (file '" + licenseKeyFile + "')");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        PrintStream filePrintStream = new PrintStream(fileOutputStream);
        System.setOut(filePrintStream);
    }

    public static void main(String[] args) throws ParseException {
        if (args.length != 2) {
            System.out.println(PROGRAM_USAGE);
            System.exit(1);
        }
        String licenseesFilename = args[0];
        outputDirectory = new File(args[1]);
        if (outputDirectory.exists() == false) {
            System.err.println("Doesn't exist: " + outputDirectory);
            System.exit(1);
        }
        // Must be captured before scanning, because processTextLine resets System.out to it for
        // each licensee.
        normalStdout = System.out;

        TextLinesVisitor licenseesProcessor = new LicenseeManager();
        TextKit.scanTextUsing(licenseesFilename, licenseesProcessor);
    }
}
