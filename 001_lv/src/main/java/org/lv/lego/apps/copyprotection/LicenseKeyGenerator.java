package org.lv.lego.apps.copyprotection;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.lv.lego.lowlevel.ArrayKit;
import org.lv.lego.lowlevel.BinHexKit;
import org.lv.lego.persistency.PersistencyKit;

/**
 * 
 *         Creates license keys for the customer.
 * 
 *         A license key contains all the information needed for a specific
 *         customer to use commercial builds.
 * 
 *         The key is created as an encoded long line of text that can be
 *         e-mailed to the customer. The user opens the key in the
 *         application, which then has all the required information to let her
 *         run in normal user mode.
 * 
 *         A number of optional parameters are accepted. See the main() method
 *         for details.
 * 
 */
public final class LicenseKeyGenerator {
    /**
     * Serializes the key, appends a checksum byte and encodes the result as hex.
     * 
     * @param ourKey
     * @return the hex text of the key
     */
    private static String asEncryptedText(final LicenseKey ourKey) {
        // An encrypted key consists of a bunch of bytes, and then a last byte
        // carefully computed so that the overall sum is zero
        byte[] serialized = PersistencyKit.serialize(ourKey);
        // Appending the negated checksum as a byte makes the whole array sum to zero; for example,
        // a checksum of 5 gives a final byte of -5. For n serialized bytes the output is 2(n+1)
        // hex digits.
        int checksum = ArrayKit.checksum(serialized);

        int serializedLength = serialized.length;
        byte[] keyWithChecksum = new byte[serializedLength + 1];
        System.arraycopy(serialized, 0, keyWithChecksum, 0, serializedLength);

        // Notice that we make the sum zero, so validation is equally simple
        keyWithChecksum[serializedLength] = (byte) -checksum;
        assert ArrayKit.checksum(keyWithChecksum) == 0 : "Can't checksum to 0?";

        // Finally the bytes are encoded as hex text
        return BinHexKit.toHex(keyWithChecksum);
    }

    public static void main(String[] args) throws ParseException {
        // Expects one comma-separated argument: name, org and MAC, then optional key expiry,
        // support expiry and trial flag, for example "Name,Org,MAC,05 Mar 2030".
        if (args.length != 1) {
            System.out.println("Usage: LKG licenseeName,licenseeOrg,MAC[,dd MMM yyyy]");
            System.exit(1);
        }
        String licenseDetails = args[0];
        String[] licenseFields = licenseDetails.split(",");
        int argIndex = 0;
        String licenseeName = licenseFields[argIndex++];
        String licenseeOrganization = licenseFields[argIndex++];
        // Fewer than three fields throws ArrayIndexOutOfBoundsException. The MAC field from split
        // is never null, so this tool always produces SINGLE_SEAT keys.
        String macAddressString = licenseFields[argIndex++];

        // Month names are parsed in the default locale.
        DateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");

        // argIndex is already 3 here, so both counters advance together. A field is read only if
        // the array is long enough; for example, 4 fields read the key expiry only.
        int optionalFieldIndex = 3;
        Date keyExpiryDate = null;
        if (licenseFields.length > optionalFieldIndex++)
            keyExpiryDate = dateFormat.parse(licenseFields[argIndex++]);

        Date supportExpiryDate = new Date();

        if (licenseFields.length > optionalFieldIndex++)
            supportExpiryDate = dateFormat.parse(licenseFields[argIndex++]);
        // Without an expiry date the three-argument constructor is used and this flag is ignored,
        // so the key is non-trial with a DISTANT_FUTURE_YEARS expiry.
        boolean trialKey = true;
        if (licenseFields.length > optionalFieldIndex++)
            trialKey = licenseFields[argIndex++].equals("T");

        LicenseKey licenseKey;
        if (keyExpiryDate != null)
            licenseKey = new LicenseKey(licenseeName, licenseeOrganization, macAddressString,
                    keyExpiryDate, trialKey);
        else
            licenseKey = new LicenseKey(licenseeName, licenseeOrganization, macAddressString);

        licenseKey.setSupportExpiryDate(supportExpiryDate);

        // The "L" is the prefix character that LicenseKey(String) skips. With it the text has the
        // odd length that constructor requires.
        System.out.println("L" + asEncryptedText(licenseKey));
    }
}
