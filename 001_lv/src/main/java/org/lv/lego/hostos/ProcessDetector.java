package org.lv.lego.hostos;

import java.util.HashSet;
import java.util.Set;

/**
 * Tells which of a set of process names are running.
 */
public class ProcessDetector {

	private final NativeProcesses nativeProcesses;

	public ProcessDetector(NativeProcesses nativeProcesses) {
		this.nativeProcesses = nativeProcesses;
	}

	/**
	 * @return those of the given process names that name a running process.
	 */
	public Set<String> getPresentProcesses(Set<String> processNames) {
		// A copy, so the caller's set is not changed. Names must match exactly, including case.
		Set<String> present = new HashSet<String>(processNames);
		present.retainAll(nativeProcesses.getProcessNames());
		return present;
	}

}
