package org.lv.apps.java.collectionspy.ipc.commands;

import org.lv.apps.java.collectionspy.constants.enums.ToolSide;
import org.lv.apps.java.collectionspy.ipc.AbstractCommand;

/**
 * A command that has a source and destination.
 * 
 * <p>
 * Therefore all commands that inherit this class are expected to have only one source, which corresponds to one side or the
 * other side of the CollectionSpy link (eg; <b>tool</b> or <b>agent</b>).
 */
public abstract class AbstractDirectionalCommand extends AbstractCommand {

	/** The Toolside that sent this command. */
	private final ToolSide commandSource;
	
	/**
	 * Always the opposite of commandSource, fixed at construction.
	 */
	private final ToolSide commandDestination;

	/**
	 * Setup the command source.
	 * 
	 * @param fromSide Which side sends this command; the opposite side executes it.
	 */
	public AbstractDirectionalCommand(final ToolSide fromSide) {
		commandSource = fromSide;
		commandDestination = fromSide.oppositeSide();
	}
	
	@Override
	public void send() {
		// Sending is checked against the source side. execute checks the destination side.
		ToolSide.assertToolSide(commandSource);
		super.send();
	}

	/**
	 * Ensures command is executed on right side.
	 */
	public void execute() {
		// Subclasses call this first so that running on the wrong side is caught.
		ToolSide.assertToolSide(commandDestination);
	}
	
}
