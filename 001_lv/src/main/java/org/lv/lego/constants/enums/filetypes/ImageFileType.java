package org.lv.lego.constants.enums.filetypes;

import org.lv.lego.java.util.ParamKit;
import org.lv.lego.lowlevel.BinHexKit;

/**
 * Simple detection of popular image file formats.
 * This is mostly used to detect from a byte array
 * whether an image file format can be supported.
 */

public enum ImageFileType {

    GIF("GIF8"),
    /**
     * Here the mask is shorter than the pattern, so bytes past its end are compared unmasked.
     */
    JPG("0xFFD8FFE000004A46", "0xFFFFFFFF0000"),
    PNG("0x89504E470D0A1A0A"),
    /**
     * UNKNOWN has no pattern. It must stay declared last, because forHeader stops scanning when it
     * reaches UNKNOWN.
     */
    UNKNOWN;


    /**
     * Pattern for matching. If header bytes are set, this the enum has been
     * instantiated with a specification of the header - otherwise, it's one
     * of the special enums this class also handles (like UNKNOWN).
     */
    private byte[] headerBytes;

    /**
     * Optional byte mask. If not null, header is masked (binary and, ie.
     * 0xFF), before check.
     */
    private byte[] headerMask;



    ImageFileType() {
        this(null, null);
    }

    ImageFileType(String headerHexString) {
        this(headerHexString, null);
    }


    /**
     * Constructor for header bytes and optional mask.
     *
     * @param headerBytes       either plain characters or with leading 0x:
     *                          if starting with 0x, then those are converted
     *                          to a byte array, otherwise the characters in the
     *                          String are used as the header.
     * @param mask              bits to check in each header byte. For 0-bits,
     *                          no check is performed. If mask is not specified,
     *                          all bits are checked.
     */
    ImageFileType(String headerBytes, String mask) {

        // A null spec leaves the field null. For UNKNOWN both fields stay null.
        if (headerBytes != null) this.headerBytes = headerBytes(headerBytes);
        if (mask != null) this.headerMask = headerMask(mask);
    }

    private static byte[] headerBytes(String headerSpec) {

        byte[] headerBytes;

        // Without a 0x prefix, each char is cast to a byte and keeps only its low 8 bits, so
        // "GIF8" becomes four bytes.
        if (!headerSpec.startsWith("0x")) {  // treat as ascii string's byte array
            int numBytes = headerSpec.length();
            headerBytes = new byte[numBytes];
            for (int i = 0; i < numBytes; i++) {
                headerBytes[i] = (byte)headerSpec.charAt(i);
            }
            return headerBytes;
        }

        // Strips the 0x prefix. The rest must be hex digits.
        headerBytes = BinHexKit.fromHex(headerSpec.substring(2));

        return headerBytes;
    }


    private byte[] headerMask(String mask) {
        // The mask is always expected to carry the 0x prefix, which substring(2) drops without
        // checking.
        byte[] maskBytes = BinHexKit.fromHex(mask.substring(2));
        return maskBytes;
    }

    public boolean matches(byte[] imageHeader) {
        validateHeaderParam(imageHeader);

        // Only the overlap is compared. A 4-byte input is checked against just the first 4 pattern
        // bytes of an 8-byte pattern.
        int numberOfByteCompares =
            Math.min(imageHeader.length, headerBytes.length);

        for (int i = 0; i < numberOfByteCompares; i++) {

            // -1 is 0xFF, so ANDing with it leaves the byte unchanged.
            byte byteMask = -1;  // all ones - no masking therefore for this byte
            if (headerMask != null && i < headerMask.length) {
                byteMask = headerMask[i];  // AND-mask for this byte
            }

            // The mask is applied to the input byte only, so the pattern bytes must already have 0
            // wherever the mask has 0.
            byte maskedByte = (byte)(imageHeader[i]  & byteMask);
            if (maskedByte != headerBytes[i]) {  // not as expected
                return false;
            }
        }

        return true;  // all header bytes were checked out correctly

    }


    /**
     * Returns the first constant in declaration order whose pattern matches. If none matches, it
     * returns UNKNOWN.
     */
    public static ImageFileType forHeader(byte[] imageHeader) {
        validateHeaderParam(imageHeader);

        for (ImageFileType imageFileType : ImageFileType.values()) {
            if (imageFileType == ImageFileType.UNKNOWN) break;

            if (imageFileType.matches(imageHeader)) return imageFileType;
        }

        return UNKNOWN;  // not found among known image file types
    }

    private static void validateHeaderParam(byte[] imageHeader) {
        // Empty or too-short input throws IllegalArgumentException instead of returning UNKNOWN.
        ParamKit.checkNonEmptyArray(imageHeader, "imageHeader");
        if (imageHeader.length < 4) {
            throw new IllegalArgumentException(
                "Header needs to be at least 4 bytes for minimal evaluation.");
        }
    }

}
