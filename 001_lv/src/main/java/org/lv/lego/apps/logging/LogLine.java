/*
 * Represents one log line read from text that starts with a "{hh:mm:ss,mmm" prefix. forRaw checks
 * the prefix, turns it into milliseconds since midnight, and keeps the text that follows as the
 * line. positionInLog is filled in later by Log with the line's character offset. equals compares
 * only the text and the timestamp.
 */
package org.lv.lego.apps.logging;

import org.lv.lego.java.util.ParamKit;

public class LogLine {

	/**
	 * 86,399,999 ms, the last millisecond of a day.
	 */
	private static final int MAX_TIMESTAMP = 1000*60*60*24 - 1;

	private final String line;
	private final int timestamp;

	private int positionInLog;

	public LogLine(int timestamp, String line) {
		// Rejects timestamps outside 0 to 86,399,999.
		ParamKit.checkWithinRange(timestamp, "timestamp", 0, MAX_TIMESTAMP);
		this.timestamp = timestamp;
		this.line = line;
	}

	public String getLine() {
		return this.line;
	}

	public int getTimestamp() {
		return this.timestamp;
	}

	public void setPositionInLog(int posInLog) {
		this.positionInLog = posInLog;
	}

	public int getPositionInLog() {
		return this.positionInLog;
	}


	public static LogLine forRaw(String line) {
		if (!lineStartsWithTimeStamp(line)) {
			throw new IllegalArgumentException("log line does not start with timestamp : '" + line + "'");
		}

		int timestamp = extractTimestamp(line);
		// Drops the 13-character "{hh:mm:ss,mmm" prefix and one more character after it.
		String restOfLine = line.substring(14);
		return new LogLine(timestamp, restOfLine);
	}


	/**
	 * Checks only the first 10 characters, "{hh:mm:ss,", and only the range of each digit (first
	 * hour digit 0–2, tens of minutes and seconds 0–5); an hour such as 29 passes here but is then
	 * rejected by the constructor's range check.
	 */
	public static boolean lineStartsWithTimeStamp(String line) {
		int charIndex = 0;
		if (line.length() < 10) return false;
		if (line.charAt(charIndex++) != '{') return false;

		char hDigit = line.charAt(charIndex++);
		if (hDigit < '0' || hDigit > '2')	return false;

		hDigit = line.charAt(charIndex++);
		if (hDigit < '0' || hDigit > '9') return false;

		char colon = line.charAt(charIndex++);
		if (colon != ':') return false;

		hDigit = line.charAt(charIndex++);
		if (hDigit < '0' || hDigit > '5') return false;

		hDigit = line.charAt(charIndex++);
		if (hDigit < '0' || hDigit > '9') return false;

		colon = line.charAt(charIndex++);
		if (colon != ':') return false;

		hDigit = line.charAt(charIndex++);
		if (hDigit < '0' || hDigit > '5') return false;

		hDigit = line.charAt(charIndex++);
		if (hDigit < '0' || hDigit > '9') return false;

		char comma = line.charAt(charIndex++);
		if (comma != ',') return false;

		return true;
	}

	// Parses "{hh:mm:ss,mmm" into milliseconds since midnight
	private static int extractTimestamp(String line) {
		// For example, "{01:02:03,004" gives hh=1, mm=2, ss=3, mmm=4, and ((1*60+2)*60+3)*1000+4 =
		// 3,723,004; pos steps by 3 to skip each separator.
		String timestampString = line.substring(1, 14);
		int pos = 0;
		int hh = Integer.parseInt(timestampString.substring(pos, pos+2));
		pos += 3;
		int mm = Integer.parseInt(timestampString.substring(pos, pos+2));
		pos += 3;
		int ss = Integer.parseInt(timestampString.substring(pos, pos+2));
		pos += 3;
		int mmm = Integer.parseInt(timestampString.substring(pos, pos+3));

		int timestamp = (((hh * 60 + mm) * 60) + ss) * 1000 + mmm;
		return timestamp;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;

		LogLine other = (LogLine)obj;
		// Compares the line text null-safely, then the timestamp; positionInLog is ignored.
		if (line == null) {
			if (other.line != null) return false;
		} else if (!line.equals(other.line)) return false;

		if (timestamp != other.timestamp) return false;

		return true;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer("LogLine[");
		sb.append(timestamp);
		sb.append(":");
		sb.append(line);
		sb.append(']');
		return sb.toString();
	}

}
