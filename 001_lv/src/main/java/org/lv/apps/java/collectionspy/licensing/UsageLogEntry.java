/*
 * Captures one usage event together with the time it was created. It renders the event as a single
 * comma-separated string used as the query of a URL.
 */
package org.lv.apps.java.collectionspy.licensing;

import java.util.Date;
import java.util.List;

import org.lv.lego.hardware.networking.MACAddress;

public final class UsageLogEntry {

	//
	// Instance State
	private List<MACAddress> macAddresses;
	private UsageType usageType;
	private String licensee;
	private Date usageTimestamp;
	private final String extraInfo;

	//
	// Ctor

	public UsageLogEntry(List<MACAddress> macAddresses, UsageType usageType, String licensee, String extraInfo) {
		this.macAddresses = macAddresses;
		this.usageType = usageType;
		this.licensee = licensee;
		this.extraInfo = extraInfo;
		this.usageTimestamp = new Date();
	}


	//
	// Public API

	public String toUrlParameter() {
		// Fields are appended in this order: MAC list, timestamp, usage type, extra info,
		// licensee. Spaces in the last three text fields become underscores, so extra info "my
		// app" turns into "my_app". The MAC list is appended through List.toString, in brackets
		// with ", " separators, so that part also holds commas and spaces.
		StringBuilder stringBuilder = new StringBuilder();

		stringBuilder.append(macAddresses);
		stringBuilder.append(',');
		stringBuilder.append(nospaces(usageTimestamp.toString()));
		stringBuilder.append(',');
		stringBuilder.append(usageType);
		stringBuilder.append(',');
		stringBuilder.append(nospaces(extraInfo));
		stringBuilder.append(',');
		stringBuilder.append(nospaces(licensee));
		
		return stringBuilder.toString();
	}


	private static String nospaces(String string) {
		return string.replace(' ', '_');
	}
	
	
}
