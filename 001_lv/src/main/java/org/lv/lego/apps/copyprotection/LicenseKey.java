package org.lv.lego.apps.copyprotection;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.net.SocketException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.lv.lego.hardware.networking.LANKit;
import org.lv.lego.hardware.networking.MACAddress;
import org.lv.lego.java.util.ParamKit;
import org.lv.lego.lowlevel.ArrayKit;
import org.lv.lego.lowlevel.BinHexKit;
import org.lv.lego.persistency.PersistencyKit;
import org.lv.lego.time.TimeAndDateKit;

/**
 * 
 *         A license key instance models the key required by users to activate
 *         commercial builds.
 * 
 *         A license key is given to a specific user, and this class has all the
 *         data that identifies that user.
 * 
 *         A user can opt to associate his license with the fixed MAC address of a
 *         specific computer or have a floating license. This is indicated in the
 *         key.
 * 
 *         There is also information about when the paid support period
 *         ends. We also model the concept of trial keys, which expire after a
 *         short period of time, typically used for evaluating the full
 *         functionality of the product.
 * 
 *         Once a LicenseKey has been created via one of the constructors or
 *         static factories in this class, it can be used throughout the
 *         application.
 */
public final class LicenseKey implements Serializable {
    /**
     * Encoded keys carry serialized LicenseKey bytes. Changing this id or the fields can stop keys
     * already issued from deserializing.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Number of years ahead used as the expiry of non-trial keys built without an explicit date.
     */
    private static final int DISTANT_FUTURE_YEARS = 20;

    /** SINGLE_SEAT licenses are fixed to a MAC address. Floating licenses aren't */
    private LicenseType licenseType;

    /** Name of the person that bought and owns this license */
    private String licenseeName;

    /** Name of the organization that bought and owns this license */
    private String licenseeOrganization;

    /** Last date until when this key is valid */
    private Date keyExpiryDate;

    /** Last date until which support is valid */
    private Date supportExpiryDate;

    /** MAC address of the computer this key belongs to */
    private MACAddress macAddress;

    /**
     * A trial key differs from a full key in that the expiry date is typically
     * set to just a few days in the future. Otherwise trial keys work the same.
     */
    private boolean trialKey;

    /**
     * The key is initially encoded. Passing the string allows the
     * construction of the corresponding key.
     */
    public LicenseKey(final String encryptedLicenseKeyString) {
        // The encoded form is one prefix character followed by hex pairs, so a usable length is
        // odd and at least 3. For example, "L" plus 2n hex digits gives 2n+1 characters. Any
        // rejection returns early with every field null, so isValid() then reports false rather
        // than throwing.
        int keyLength = encryptedLicenseKeyString.length();
        if ((keyLength < 2) || (keyLength % 2 == 0))
            return;

        // The prefix character itself is never checked; only the text after it must be hex.
        if (BinHexKit.isHex(encryptedLicenseKeyString.substring(1)) == false)
            return;

        // Decode the hex digits that follow the leading prefix character
        byte[] asBytes = BinHexKit.fromHex(encryptedLicenseKeyString.substring(1));

        // The sum of all bytes in the key must be zero for it to be valid
        if (ArrayKit.checksum(asBytes) != 0)
            return;

        // Unlike the format checks above, which return silently, this throws IllegalStateException
        // when the checksummed bytes don't deserialize to a LicenseKey.
        initKeyFromRawBytes(asBytes);
    }

    /**
     * Builds a non-trial key expiring DISTANT_FUTURE_YEARS from now; a null MAC makes it floating.
     */
    LicenseKey(final String licenseeName, final String licenseeOrganization,
            final String macAddress) {
        /*
         * If no MAC address is indicated, this is a floating license. Otherwise a
         * single-seat license that will only run in the computer with the given MAC
         * address.
         */

        this(licenseeName, licenseeOrganization, macAddress, TimeAndDateKit
                .dateRelativeToNow(Calendar.YEAR, DISTANT_FUTURE_YEARS), false);
    }

    /**
     * Constructor for valid licenses, both non-trial and trial
     * 
     * @param licenseeName
     * @param licenseeOrganization
     * @param macAddressString
     *            may be null for floating licenses
     * @param expiryDate
     * @param trialKey
     */
    LicenseKey(final String licenseeName, final String licenseeOrganization,
            final String macAddressString, final Date expiryDate, final boolean trialKey) {
        // Name and organization must be non-empty and the expiry non-null. A null macAddressString
        // selects FLOATING; anything else is parsed into a MACAddress and makes the key
        // SINGLE_SEAT.
        this.licenseeName = ParamKit.checkNonEmpty(licenseeName, "licenseeName");
        this.licenseeOrganization = ParamKit.checkNonEmpty(licenseeOrganization,
                "licenseeOrganization");
        this.keyExpiryDate = ParamKit.checkNonNull(expiryDate, "expiryDate");
        // Support expiry defaults to the creation instant. The generator overwrites it through
        // setSupportExpiryDate before encoding.
        this.supportExpiryDate = new Date();
        this.trialKey = trialKey;
        if (macAddressString == null)
            this.licenseType = LicenseType.FLOATING;
        else {
            this.licenseType = LicenseType.SINGLE_SEAT;
            this.macAddress = new MACAddress(macAddressString);
        }
    }

    /**
     * Deserializes the key from the raw bytes and copies its fields into this
     * instance. Throws IllegalStateException if the bytes don't hold a
     * LicenseKey.
     * @param asBytes
     */
    private void initKeyFromRawBytes(final byte[] asBytes) {
        // First all but the last byte corresponds to the key itself
        byte[] rawBytes = new byte[asBytes.length - 1];

        // These bytes have to be de-serialized, but first they need to be copied
        System.arraycopy(asBytes, 0, rawBytes, 0, rawBytes.length);
        // The copy leaves out the trailing checksum byte, which is not part of the serialized
        // object.
        ByteArrayInputStream byteStream = new ByteArrayInputStream(rawBytes);

        // We need to read the object, but don't want to have exceptions etc
        Object some = PersistencyKit.readBinarySerializedObject(byteStream);

        // If a LicenseKey has been read, then we can assign values
        if (some instanceof LicenseKey) {
            LicenseKey other = (LicenseKey) some;

            this.licenseType = other.licenseType;
            this.licenseeName = other.licenseeName;
            this.licenseeOrganization = other.licenseeOrganization;
            this.keyExpiryDate = other.keyExpiryDate;
            // This is only checked with assertions enabled. A null date still makes hasExpired()
            // true and isValid() false.
            assert this.keyExpiryDate != null : "Expiry Date cannot be null";

            this.supportExpiryDate = other.supportExpiryDate;
            this.macAddress = other.macAddress;
            this.trialKey = other.trialKey;
        } else
            throw new IllegalStateException("Raw bytes don't contain LicenseKey.");
    }

    public String getLicenseeName() {
        return licenseeName;
    }

    public String getLicenseeOrganization() {
        return licenseeOrganization;
    }

    public MACAddress getMacAddress() {
        return macAddress;
    }

    public LicenseType getLicenseType() {
        return licenseType;
    }

    public Date getKeyExpiryDate() {
        return keyExpiryDate;
    }

    public Date getSupportExpiryDate() {
        return supportExpiryDate;
    }

    /**
     * Used by the LicenseKeyGenerator to set this value.
     * 
     * @param supportExpiryDate
     *            the supportExpiryDate to set
     */
    public void setSupportExpiryDate(Date supportExpiryDate) {
        this.supportExpiryDate = supportExpiryDate;
    }

    /**
     * Returns true once now is strictly after keyExpiryDate, so at the exact expiry instant the
     * key still counts as live. A missing date counts as expired.
     */
    public boolean hasExpired() {
        if (keyExpiryDate != null) {
            Date now = new Date();
            if (now.compareTo(keyExpiryDate) > 0)
                return true;
            return false;
        }

        // If we cannot find a date, we assume expiration.
        return true;
    }

    public boolean isTrialKey() {
        return trialKey;
    }

    /**
     * Only SINGLE_SEAT keys consult the local network interfaces, and they must carry a MAC that
     * is present on this machine. FLOATING keys skip that check.
     */
    public boolean isValid() {
        // A key is valid if it has all the required data
        if ((licenseeName == null) || (licenseeOrganization == null))
            return false;

        // This expiry date must be present
        if (keyExpiryDate == null)
            return false;

        // Of course, it also needs to be not expired
        if (hasExpired())
            return false;

        // Finally the MAC address must be ok
        if (licenseType == LicenseType.SINGLE_SEAT) {
            if (macAddress == null)
                return false;
            boolean goodMacAddress = macAddress.livesInThisMachine();
            return goodMacAddress;
        }

        return true;
    }

    @Override
    public String toString() {
        // The text leaves out the MAC address, the support date and the trial flag.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("LicenseKey[");
        stringBuilder.append(licenseType);
        stringBuilder.append(", ");
        stringBuilder.append(licenseeName);
        stringBuilder.append(", ");
        stringBuilder.append(licenseeOrganization);
        stringBuilder.append(", Expires: ");
        stringBuilder.append(keyExpiryDate);
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Builds a SINGLE_SEAT trial key bound to the first MAC address LANKit reports. It expires
     * trialPeriodInDays from now; for example, 2 gives a key that lapses two days after creation.
     * Returns null if the interfaces can't be enumerated, and an empty address list makes get(0)
     * throw IndexOutOfBoundsException.
     */
    public static LicenseKey createTrialKey(int trialPeriodInDays) {
        // Need to know what NIC it must be bound to
        List<MACAddress> localAddresses = null;
        try {
            localAddresses = LANKit.getMACAddresses();
        } catch (SocketException e) {
            System.err.println("Cannot obtain NIC addresses.");
            return null;
        }
        Date trialExpiryDate = TimeAndDateKit.dateRelativeToNow(Calendar.DATE,
                trialPeriodInDays);
        return new LicenseKey("Joe Public", "Unknown Org", localAddresses.get(0).asString(),
                trialExpiryDate, true);
    }

    /**
     * Prints a two-day trial key, or "null" when no NIC addresses could be read.
     */
    public static void main(String[] args) {
        LicenseKey trialkey = createTrialKey(2);
        System.out.println(trialkey);
    }
}
