package org.lv.lego.apps.remotecontrol;

import org.lv.lego.java.util.JavaKit;

/**
 * A Command is containment class for the various aspects of a (usually
 * text-based) command request.
 */
public abstract class Command
{
	protected boolean producesReply;
	protected String commandName;
	protected String arguments;
	protected Controllable controllable;


	/**
	 * Delegates to the other Constructor passing null as the Controllable.
	 * Used by internal Commands.
	 *
	 * Does not produce replies.
	 *
	 * @param commandName -- The name of the command
	 */
	public Command(String commandName)
	{
		// Internal commands have no Controllable, so toString() prints "Controllable: null" for
		// them.
		this(commandName, null);
	}


	/**
	 * Delegates to the other Constructor passing false as the producesReply.
	 *
	 * @param commandName
	 * @param controllable
	 */
	public Command(String commandName, Controllable controllable)
	{
		this(commandName, controllable, false);
	}


	/**
	 * arguments stays null until setArgs() is called, so toString() shows "null" for a command
	 * that has never been received.
	 */
	public Command(String commandName, Controllable controllable, boolean producesReply)
	{
		this.commandName = commandName;
		this.controllable = controllable;
		this.producesReply = producesReply;
	}


	public Controllable getControllable() { return controllable; }


	public String getName() { return commandName; }


	public boolean producesReplies() { return producesReply; }


	/**
	 * The same Command instance serves every request, so each call replaces the previous
	 * arguments. RemoteControlPort passes "" rather than null when a request has no arguments.
	 */
	public void setArgs(String arguments) { this.arguments = arguments; }


	/**
	 * Subclasses should override this method to do actual work.
	 *
	 * This method is invoked by the RemoteControlPort when this command
	 * is received from Controller.
	 *
	 * This method could begin by doing simple (e.g. whitespace separated)
	 * parsing of incoming arguments. If supplied, parameter values are
	 * set as properties on this same command. If some of them need to
	 * be types other than String, the method could parse them and convert.
	 * After that, it could perform the actual work of the Command and
	 * return a reply for transmission back to Controller.
	 *
	 * Base class implementation is to parseArgs() and return null.
	 */
	public Object execute()
	{
		// Parsing comes first so a subclass that calls super.execute() finds its fields filled
		// before doing its own work.
		parseArgs();
		return null;
	}


  /**
   * Unpack args that are supplied, if any, convert, store in Fields, etc.
   * Could also just store arguments for later used in execute().
   */
  abstract protected void parseArgs();


	@Override public String toString()
	{
		// Example output: StartChannel["Test_Channel_A", Controllable: null].
		String className = JavaKit.shortClassName(this.getClass());
		StringBuffer sb = new StringBuffer(className);
		sb.append("[\"");
		sb.append(arguments);
		sb.append("\", Controllable: ");
		sb.append(controllable);
		sb.append(']');
		return sb.toString();
	}


}
