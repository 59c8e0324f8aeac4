/*
 * Handles exceptions that escape a thread: it switches every subsystem off, beeps, then sends the
 * tool a crash-dialog command whose title names the party at fault and the thread.
 */
package org.lv.apps.java.collectionspy.threading.exceptionhandlers;

import java.awt.Toolkit;

import org.lv.apps.java.collectionspy.engine.SubSystems;
import org.lv.apps.java.collectionspy.ipc.commands.fromagent.ui.ShowCrashDialogCommand;
import org.lv.apps.java.collectionspy.threading.CollectionSpyThreadGroup;
import org.lv.lego.constants.enums.OnOffState;
import org.lv.lego.java.exceptions.RuntimeClassNotFoundException;

public final class AgentUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {

		//Switch off all operations
		SubSystems.switchAllSubsystems(OnOffState.OFF);

		//Beep once
		Toolkit.getDefaultToolkit().beep();

		//Determine common info
		String causingParty;
		// Only threads directly in the shared group count as CollectionSpy's; a thread in a child
		// group is reported as the target application.
		if (thread.getThreadGroup() == CollectionSpyThreadGroup.getInstance()) {
			causingParty = "CollectionSpy";
		} else {
			causingParty = "Target application";
		}

		//Determine title and message
		String title;
		// Stays empty unless the cause is a class-not-found error.
		String message = "";
		if (throwable instanceof RuntimeClassNotFoundException) {
			title = "ClassNotFoundException";
			message = "Please check your target application's CLASSPATH settings.";
		} else {
			title = "Uncaught exception";
		}
		// For example a missing class in a user thread gives "ClassNotFoundException in Target
		// application, in " followed by the thread's text.
		title = title + " in " + causingParty + ", in " + thread.toString();

		//Create command
		ShowCrashDialogCommand showCrashDialogCommand = new ShowCrashDialogCommand(title, message, throwable);

		//Send it out
		showCrashDialogCommand.send();
	}
}
