/*
 * Index exception thrown by ByteString for bad offsets, lengths and ranges.
 */
package org.lv.lego.text;

public class ByteStringIndexOutOfBoundsException 
	extends StringIndexOutOfBoundsException
	{		
		ByteStringIndexOutOfBoundsException(int i) { super(i); }
}
