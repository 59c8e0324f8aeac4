package org.lv.lego.streams;

/**
 * All redirectable/interceptable standard streams.
 */
public enum StandardStream {
	
	STDOUT,
	STDIN,
	STDERR;

}
