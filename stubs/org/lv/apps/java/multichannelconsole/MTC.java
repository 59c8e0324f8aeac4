package org.lv.apps.java.multichannelconsole;

import java.awt.Component;

/**
 * Stand-in for the main window of the author's Multi-channel Trace Console (org.lv.apps.java.multichannelconsole,
 * another program of his, not available). The library's RemoteController uses its singleton as the
 * parent of error dialogs; without the console there is no such window, so it is null (dialogs then center on the screen).
 */
public class MTC {

	public static Component getSingleton() {
		return null;
	}

}
