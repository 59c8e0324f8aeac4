/*
 * Writes each MAC address in a fixed list to its own file through PersistencyKit. Each file name
 * is the base name followed by a running index.
 */
package org.lv.apps.java.collectionspy.licensing;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.lv.lego.hardware.networking.MACAddress;
import org.lv.lego.persistency.PersistencyKit;

public class CreateMACObjects {

	private static final String BASE_FILENAME = "license.key";
	
	public static void main(String[] args) throws IOException {

		List<MACAddress> addresses = Arrays.asList(
			new MACAddress("00:00:5E:00:53:01"),
			new MACAddress("00:00:5E:00:53:02")
		);

		// The index starts at zero, so the two addresses end up in license.key0 and license.key1.
		int i = 0;
		for (MACAddress address : addresses) {
			dumpFile(i, address);
			i++;
		}
				
	}

	private static void dumpFile(int i, MACAddress address) throws IOException {
		
		File file = new File(BASE_FILENAME +i);
		FileOutputStream fos = new FileOutputStream(file);
		PersistencyKit.writeObject(address, fos);
		fos.close();
	}

}
