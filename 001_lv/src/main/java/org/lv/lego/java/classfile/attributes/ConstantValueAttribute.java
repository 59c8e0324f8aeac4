/*
 * Parses a field's ConstantValue attribute, keeping only the pool index from its info bytes. The
 * value itself is resolved from the constant pool on first use. getConstant, getLong,
 * getConstantClass and toString all go through cacheConstant first, which boxes integer, long,
 * float and double entries and keeps string entries as returned.
 */
package org.lv.lego.java.classfile.attributes;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import org.lv.lego.java.classfile.constants.numeric.DoubleCPE;
import org.lv.lego.java.classfile.constants.numeric.FloatCPE;
import org.lv.lego.java.classfile.constants.numeric.IntegerCPE;
import org.lv.lego.java.classfile.constants.numeric.LongCPE;
import org.lv.lego.java.classfile.constants.string.StringCPE;
import org.lv.lego.java.classfile.infos.AttributeInfo;
import org.lv.lego.java.classfile.pool.ConstantPool;
import org.lv.lego.java.classfile.pool.ConstantPoolEntry;

/**
 * ConstantValue attributes carry the constant value of a field,
 * referenced by an index into the constant pool.
 * 
 * ConstantValue_attribute {
 *     u2 attribute_name_index;
 *     u4 attribute_length;
 *     u2 constantvalue_index;
 * }
 * 
 */
public class ConstantValueAttribute extends AttributeInfo
{
	private final int constantvalue_index;
	private Object constant;

	public ConstantValueAttribute(DataInputStream classStream,
			ConstantPool constantPool) throws IOException
	{
		super(classStream, constantPool);

		// parse the info structure
		ByteArrayInputStream bis = new ByteArrayInputStream(info);
		// The parameter is reassigned so that it reads the attribute body held in info.
		classStream = new DataInputStream(bis);
		constantvalue_index = (short) classStream.readUnsignedShort();
	}
	
	public Object getConstant()
	{
		cacheConstant();
		return constant;
	}
	
	public long getLong()
	{
		cacheConstant();
		// Only valid for long constants: an int constant makes this cast throw a
		// ClassCastException.
		return ((Long) constant);
	}

	/**
	 * @return the <code>Class</code> object for the constant value.
	 * @see #getConstant()
	 */
	public Class getConstantClass()
	{
		cacheConstant();
		// Maps the wrapper type chosen by cacheConstant back to a primitive class, so an int
		// constant reports int.class rather than Integer.class.
		if(constant instanceof Integer)
		{
			return int.class;
		}
		if(constant instanceof Long)
		{
			return long.class;
		}
		if(constant instanceof Float)
		{
			return float.class;
		}
		if(constant instanceof Double)
		{
			return double.class;
		}
		if(constant instanceof String)
		{
			return String.class;
		}
		// Reached only when the pool entry matched none of the five supported kinds, leaving
		// constant null.
		assert false : "Bug in ConstantValueAttribute";
		return null;
	}
	
	/**
	 * Resolves the value from the constant pool the first time the {@link #constant}
	 * field is accessed.
	 */
	private void cacheConstant()
	{
		// A null constant counts as unresolved, so an unsupported entry is looked up again on
		// every call.
		if(constant != null) { return; }
		
		ConstantPoolEntry cpe = constantPool.get(constantvalue_index);

		if(cpe instanceof IntegerCPE)
		{
			constant = new Integer(((IntegerCPE) cpe).getInteger());
		}
		if(cpe instanceof LongCPE)
		{
			constant = new Long(((LongCPE) cpe).getLong());
		}
		if(cpe instanceof FloatCPE)
		{
			constant = new Float(((FloatCPE) cpe).getFloat());
		}
		if(cpe instanceof DoubleCPE)
		{
			constant = new Double(((DoubleCPE) cpe).getDouble());
		}
		if(cpe instanceof StringCPE)
		{
			constant = ((StringCPE) cpe).getString();
		}
	}

	@Override
	public String toString()
	{
		// Resolves first, so a supported entry prints its value rather than null.
		cacheConstant();
		StringBuffer sb = new StringBuffer();
		sb.append("ConstantValueAttribute[");
		sb.append("Constant index: ");
		sb.append(constantvalue_index);
		sb.append(", Constant value: ");
		sb.append(constant);
		sb.append("]");
		return sb.toString();
	}
}
