package org.lv.lego.hardware.networking;

import java.io.Serializable;
import java.net.SocketException;
import java.util.Arrays;

/**
 * A network card's hardware (MAC) address, e.g. "00:00:5E:00:53:01".
 */
public final class MACAddress implements Serializable {

	private static final long serialVersionUID = 0L;

	private final byte[] address;

	/**
	 * @param macAddress six hex bytes separated by ':' or '-'.
	 */
	public MACAddress(String macAddress) {
		// Surrounding blanks are ignored, and ':' and '-' may be mixed. Non-hex parts throw
		// NumberFormatException.
		String[] parts = macAddress.trim().split("[:-]");
		if (parts.length != 6) {
			throw new IllegalArgumentException("Not a MAC address: " + macAddress);
		}
		address = new byte[parts.length];
		for (int i = 0; i < parts.length; i++) {
			address[i] = (byte) Integer.parseInt(parts[i], 16);
		}
	}

	public MACAddress(byte[] address) {
		// The array is copied, so later changes to the caller's array leave equals and hashCode
		// unchanged.
		this.address = address.clone();
	}

	/**
	 * "XX:XX:XX:XX:XX:XX", upper case hex.
	 */
	public String asString() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < address.length; i++) {
			if (i > 0) sb.append(':');
			// The mask makes the byte unsigned. Without it, (byte) 0xAB is -85 and would print as
			// FFFFFFAB.
			sb.append(String.format("%02X", address[i] & 0xFF));
		}
		return sb.toString();
	}

	/**
	 * True if one of this machine's network interfaces has this address.
	 */
	public boolean livesInThisMachine() {
		try {
			// The interfaces are listed anew on every call. If they cannot be listed, the answer
			// is false.
			return LANKit.getMACAddresses().contains(this);
		} catch (SocketException cannotTell) {
			return false;
		}
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof MACAddress && Arrays.equals(address, ((MACAddress) other).address);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(address);
	}

	@Override
	public String toString() {
		return asString();
	}

}
