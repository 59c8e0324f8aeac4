/*
 * An unchecked IllegalStateException subtype that carries only a reason message.
 */
package org.lv.lego.java.classfile;

public class UseOfReflectionAPIIsNotAllowedException extends IllegalStateException
{
	public UseOfReflectionAPIIsNotAllowedException(final String reason)
	{
		super(reason);
	}
}
