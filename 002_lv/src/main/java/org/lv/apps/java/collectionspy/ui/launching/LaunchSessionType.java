package org.lv.apps.java.collectionspy.ui.launching;

import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

import org.lv.lego.java.Generics;

/**
* Controls which tabs should be selectable in the GUI.
*/
public enum LaunchSessionType
{
	/**
	 * The title is also the string persisted and parsed back through fromString. Renaming a title
	 * stops saved files from matching, and they fall back to the executable JAR type.
	 */
	LAUNCH_SESSION_TYPE_EXECUTABLE_JAR	("Executable JAR",	EnumSet.of(LaunchConfigDetailTab.PROGRAM_ARGS, LaunchConfigDetailTab.VM_ARGS)),
	LAUNCH_SESSION_TYPE_REMOTE			("J2EE server",		EnumSet.noneOf(LaunchConfigDetailTab.class)),
	LAUNCH_SESSION_TYPE_PLAIN_CLASS		("Plain class",		EnumSet.of(LaunchConfigDetailTab.PROGRAM_ARGS, LaunchConfigDetailTab.VM_ARGS,
																		   LaunchConfigDetailTab.CLASSPATH));
	
	
	private final String launchSessionTypeTitle;
	/**
	 * This map is filled in the static block, not in the constructor, because enum constants are
	 * built before the other static fields are initialised.
	 */
	private static final Map<String, LaunchSessionType> STRING_TO_ENUM = Generics.newHashMap();
	
	private final EnumSet<LaunchConfigDetailTab> enabledTabSet;
	private final EnumSet<LaunchConfigDetailTab> disabledTabSet;
	
	
	static
	{
		for (LaunchSessionType launchSessionType : values())
			STRING_TO_ENUM.put(launchSessionType.toString(), launchSessionType);
	}

	/**
	* Creates a LaunchSessionType enum item.
	*
	* @param launchSessionTypeTitle		the human-readable title. This is what's visible in the GUI.
	* @param enabledTabSet				the Tabs that are enabled/visible in the GUI when
	*									this flag is used.
	*/
	LaunchSessionType(String launchSessionTypeTitle, EnumSet<LaunchConfigDetailTab> enabledTabSet)
	{
		this.launchSessionTypeTitle = launchSessionTypeTitle;
		this.enabledTabSet = enabledTabSet;
		// The complement is taken over all tabs. LAUNCH_SESSION_TYPE_REMOTE enables none, so it
		// disables every tab.
		this.disabledTabSet = EnumSet.complementOf(enabledTabSet);
	}

	public static LaunchSessionType fromString(String str)
	{
		// Returns null for a title that is not known.
		return STRING_TO_ENUM.get(str);
	}
	
	public Set<LaunchConfigDetailTab> getEnabledTabSet()
	{
		// Returns the constant's own set. Changing it alters the constant for every user.
		return enabledTabSet;
	}
	
	public EnumSet<LaunchConfigDetailTab> getDisabledTabSet()
	{
		return disabledTabSet;
	}
	

	@Override
	public String toString()
	{
		return launchSessionTypeTitle;
	}

}
