/*
 * Lists four class-file sections that a parse can be asked to cover.
 */
package org.lv.lego.java.classfile;

public enum ParseOptions
{
	PARSE_CONSTANTPOOL,
	PARSE_FIELDS,
	PARSE_METHODS,
	PARSE_ATTRIBUTES;
	
}
