/*
 * Holds a list of LogLines parsed from raw timestamped text and records each line's character
 * offset in that text, counting one newline after every line. findNearestFor scans a snapshot of
 * the list for the first line whose timestamp (ms since midnight) is at or after the target.
 */
package org.lv.lego.apps.logging;

import java.util.ArrayList;
import java.util.List;

public class Log
extends ArrayList<LogLine> {

	private int lineOffset;

	public Log() {
		super();
	}

	@Override
	public void clear() {
		super.clear();
		// The offset restarts so that lines added after clearing are positioned from 0 again.
		lineOffset = 0;
	}

	/**
	 * Returns the first line in list order with timestamp >= target, or null if none is; the
	 * result is only the nearest one if lines were added in time order.
	 */
	public LogLine findNearestFor(int targetTimestamp) {

		List<LogLine> copyOfList;
		// The snapshot is taken under the list's own lock so the scan runs on a stable copy.
		synchronized (this) {
			copyOfList = new ArrayList<LogLine>(this);
		}

		for (LogLine logLine : copyOfList) {
			int timestamp = logLine.getTimestamp();
			if (timestamp >= targetTimestamp) {
				return logLine;
			}
		}

		return null;
	}

	public void addRawLine(String line) {
		LogLine logLine = LogLine.forRaw(line);
		add(logLine);
		logLine.setPositionInLog(lineOffset);
		// The +1 counts the newline that ended the raw line; for example, lines of 20 and 30
		// characters get offsets 0 and 21.
		lineOffset += (line.length() + 1);
	}
}
