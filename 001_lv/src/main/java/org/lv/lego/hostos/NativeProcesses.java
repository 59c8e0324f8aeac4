package org.lv.lego.hostos;

import java.io.File;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

/**
 * The processes running on the host OS, by executable name (e.g. "eclipse", "eclipse.exe").
 */
public class NativeProcesses {

	private static NativeProcesses instance;

	protected NativeProcesses() {
	}

	/**
	 * The process lister for the OS this JVM runs on (the JVM's ProcessHandle does the OS-specific work).
	 */
	public static synchronized NativeProcesses getForCurrentHostOs() {
		if (instance == null) {
			instance = new NativeProcesses();
		}
		return instance;
	}

	/**
	 * The executable file names of the processes currently visible to this user.
	 */
	public Set<String> getProcessNames() {
		final Set<String> processNames = new HashSet<String>();
		ProcessHandle.allProcesses().forEach(process -> {
			// A process whose command the OS does not disclose to this user has no command and is
			// left out.
			Optional<String> command = process.info().command();
			if (command.isPresent()) {
				// Only the file name is kept. For example, "/usr/bin/java" gives "java", and
				// several processes with the same name count once.
				processNames.add(new File(command.get()).getName());
			}
		});
		return processNames;
	}

}
