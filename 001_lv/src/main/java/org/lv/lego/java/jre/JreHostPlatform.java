package org.lv.lego.java.jre;

import org.lv.lego.java.util.RuntimeKit;

/**
 * Enumeration of platform types (Windows, etc.)
 */
public enum JreHostPlatform 
{
	WINDOWS("Windows"),
	MAC("Mac OS X"),
	LINUX("Linux"), 	
	SOLARIS("Solaris");
	
	/**
	 * Host OS String-name.
	 */
	final private String hostName;
	
	JreHostPlatform(String hostName)
	{
		this.hostName = hostName;
	}
	
	public String getHostName()
	{
		return this.hostName;
	}
	
    /**
     * Get the current host platform.
     * 
     * @return The JRE host platform that matches the currently-running OS.
     */
    public static JreHostPlatform getCurrent() 
    {
        // First match wins. SOLARIS is never returned here; any other OS reaches the exception
        // below.
        if (RuntimeKit.isRunningOnMac())
        {
            return MAC;
        }
        if (RuntimeKit.isRunningOnPC()) 
        {
            return WINDOWS;
        }
        if (RuntimeKit.isRunningOnLinux()) 
        {
            return LINUX;
        }
        
        // Unchecked, so it passes up through JrePath.createCustomJre and the JrePath constructor.
        throw new UnsupportedOperationException(
                "Can't determine host OS (os.name = " + System.getProperty("os.name") + ")");
    }
    
}
