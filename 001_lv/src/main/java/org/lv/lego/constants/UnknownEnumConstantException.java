/*
 * Unchecked exception whose message names the enum constant it was given.
 */
package org.lv.lego.constants;

public class UnknownEnumConstantException
extends RuntimeException {

	public UnknownEnumConstantException(Enum e) {
		super("Don't know this enum constant: " + e);
	} // end constructor
}
