package org.lv.lego.hardware.networking;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Local area network utilities.
 */
public final class LANKit {

	private LANKit() {
	}

	/**
	 * The hardware addresses of this machine's network interfaces (loopback and
	 * interfaces without a MAC address left out), in the order the OS lists them.
	 */
	public static List<MACAddress> getMACAddresses() throws SocketException {
		List<MACAddress> macAddresses = new ArrayList<MACAddress>();
		for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
			byte[] hardwareAddress = networkInterface.getHardwareAddress();
			// Only 6-byte addresses are kept, so interfaces with hardware addresses of other
			// lengths are left out.
			if (hardwareAddress != null && hardwareAddress.length == 6 && !networkInterface.isLoopback()) {
				MACAddress macAddress = new MACAddress(hardwareAddress);
				// Several interfaces can report the same address. Each address appears once.
				if (!macAddresses.contains(macAddress)) {
					macAddresses.add(macAddress);
				}
			}
		}
		return macAddresses;
	}

}
