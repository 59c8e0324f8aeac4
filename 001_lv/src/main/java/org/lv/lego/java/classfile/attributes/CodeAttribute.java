package org.lv.lego.java.classfile.attributes;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.lv.lego.java.classfile.infos.AttributeInfo;
import org.lv.lego.java.classfile.infos.MethodInfo;
import org.lv.lego.java.classfile.pool.ConstantPool;
import org.lv.lego.java.jvm.bytecode.ByteCodeSequence;

/**
 * Code_attribute {
 *     u2 attribute_name_index;
 *     u4 attribute_length;
 *     u2 max_stack;
 *     u2 max_locals;
 *     u4 code_length;
 *     u1 code[code_length];
 *     u2 exception_table_length;
 *     {   
 *         u2 start_pc;
 *         u2 end_pc;
 *         u2 handler_pc;
 *         u2 catch_type;
 *     } 
 *     exception_table[exception_table_length];
 *     u2 attributes_count;
 *     attribute_info attributes[attributes_count];
 * }
 */
public class CodeAttribute extends AttributeInfo
{
	public static final String NAME = "Code";

	/**
	 * u2 values are kept in shorts. Values above 32767 read back negative, but writeShort emits
	 * the same 16 bits.
	 */
	private short max_stack;
	private short max_locals;
	// Note that code.length can differ from the original code_length after modification
	private byte[] code; // does not contain the length byte
	private final int code_length;

	private int exception_table_length;
	private ExceptionTableEntry[] exceptionTable;

	private int attributes_count;
	private AttributeInfo[] attributes;
	
	/////////////////
	// References
	/////////////////
	
	/**
	 * Back-reference to parent.
	 * Marked transient, it is not persisted.
	 */
	private final transient MethodInfo parentMethodInfo;

	/////////////////
	// Constructors
	/////////////////

	public CodeAttribute(DataInputStream classStream, ConstantPool constantPool,
						 MethodInfo parentMethodInfo) throws IOException
	{
		// The body is parsed from the info bytes held by the superclass, not from classStream.
		super(classStream, constantPool);
		
		this.parentMethodInfo = parentMethodInfo;
		
		// parse the info structure
		ByteArrayInputStream bis = new ByteArrayInputStream(info);
		DataInputStream attributeStream = new DataInputStream(bis);

		max_stack = (short) attributeStream.readUnsignedShort();
		max_locals = (short) attributeStream.readUnsignedShort();
		code_length = attributeStream.readInt();
		code = new byte[code_length];
		attributeStream.read(code, 0, code_length);

		readExceptionsTable(attributeStream, constantPool);
		readCodeAttributeAttributes(attributeStream, constantPool);
	}

	/**
	 * Built code has no exception table and no sub-attributes. Both counts are zero, so writing
	 * never touches the arrays.
	 */
	public CodeAttribute(
			final ByteCodeSequence byteCodeSequence, 
			final int maxLocals, 
			final int maxStack, 
			final int attributeNameIndex,
			final MethodInfo parentMethodInfo)
	{
		super(attributeNameIndex);
		this.max_stack = (short) maxStack;
		this.max_locals = (short) maxLocals;
		this.code = byteCodeSequence.getBytes();
		this.code_length = code.length;
		this.parentMethodInfo = parentMethodInfo;
		exception_table_length = 0;
		attributes_count = 0;
	}

	/**
	 * Returns the first LineNumberTable among the sub-attributes, or null if there is none.
	 */
	public LineNumberTableAttribute getLineNumberTableAttribute()
	{
		for (AttributeInfo attributeInfo : attributes)
		{
			if(attributeInfo instanceof LineNumberTableAttribute)
			{
				return (LineNumberTableAttribute) attributeInfo;
			}
		}
		return null;
	}
	
	/////////////////
	// Write
	/////////////////

	@Override
	public void write(DataOutputStream out) throws IOException
	{
		assert code != null : "Code field cannot be null.";
		out.writeShort(attributeNameIndex);
		java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream(); // sub-attributes may have changed too
		writeBody(new DataOutputStream(body));
		// attribute_length is recomputed from the body. For example, 10 code bytes, an empty table
		// and no sub-attributes give 2+2+4+10+2+2 = 22.
		out.writeInt(body.size());
		body.writeTo(out);
	}

	@Override
	public void writeBody(DataOutputStream out) throws IOException
	{
		out.writeShort(max_stack);
		out.writeShort(max_locals);
		// The current array length is written, not the parsed code_length.
		out.writeInt(code.length);
		out.write(code);
		
		// An entry outside the current code throws before the table is written.
		assertExceptionsTableValidForCodeAttribute();
		writeExceptionsTable(out);
		writeCodeAttributes(out);
	}

	////////////////////
	// Exceptions Table
	////////////////////

	private void readExceptionsTable(
			DataInputStream classStream, ConstantPool constantPool)
	throws IOException
	{
		exception_table_length = classStream.readUnsignedShort();
		exceptionTable = new ExceptionTableEntry[exception_table_length];
		for (int i = 0; i < exception_table_length; i++)
		{
			exceptionTable[i] = new ExceptionTableEntry(classStream, constantPool, this);
		}
	}

	private void writeExceptionsTable(DataOutputStream out) throws IOException
	{
		out.writeShort(exception_table_length);
		for (int i = 0; i < exception_table_length; i++)
		{
			exceptionTable[i].write(out);
		}
	}

	/////////////////
	// Attributes
	/////////////////

	/**
	 * The Code attribute of a method structure may have its own attributes.
	 * LineNumberTable is one of them.
	 */
	private void readCodeAttributeAttributes(
		final DataInputStream classStream, 
		final ConstantPool constantPool) 
	throws IOException
	{
		attributes_count = classStream.readUnsignedShort();
		attributes = new AttributeInfo[attributes_count];
		for (int i = 0; i < attributes_count; i++)
		{
			attributes[i] = from(classStream, constantPool);
		}
	}

	public static AttributeInfo from(
			final DataInputStream classStream, final ConstantPool constantPool)
	throws IOException
	{
		// mark and reset only peek at the name index, so the chosen constructor reads the
		// attribute from its start. The underlying stream must support mark.
		classStream.mark(4);
		int attributeNameIndex = (short) classStream.readUnsignedShort();
		classStream.reset();
		String attributeName = constantPool.getString(attributeNameIndex);
		if(attributeName.equals("LineNumberTable"))
		{
			return new LineNumberTableAttribute(classStream, constantPool);
		}
		if(attributeName.equals(StackMapTableAttribute.NAME))
		{
			return new StackMapTableAttribute(classStream, constantPool);
		}
		// Unrecognised attributes are kept as generic AttributeInfo.
		return new AttributeInfo(classStream, constantPool);
	}

	private void writeCodeAttributes(DataOutputStream out) throws IOException
	{
		out.writeShort(attributes_count);
		for (int i = 0; i < attributes_count; i++)
		{
			attributes[i].write(out);
		}
	}

	/////////////////
	// Bytecode
	/////////////////

	/**
	 * @return the method bytecode
	 */
	public byte[] getMethodBytecode()
	{
		return code;
	}
	
	public ByteCodeSequence getByteCodeSequence()
	{
		return parentMethodInfo.getByteCodeSequence();
	}
	
	public void setByteCodeSequence(final ByteCodeSequence newByteCodeSequence)
	{
		byte[] newBytecode = newByteCodeSequence.getBytes();
		setMethodBytecode(newBytecode);
	}
	
	/**
	 * Replaces  bytecode with a new array of bytes.
	 * <em>The bytecode length is not checked.</em>
	 * <p>
	 * After replacing the method code, the max stack and
	 * local vars values within the method may have to be refreshed.
	 */
	public void setMethodBytecode(final byte[] bytecode)
	{
		// code_length is left as parsed. Writing and checks use code.length.
		code = bytecode;
	}

	/**
	 * Records the instructions at the offsets noted in the exception table 
	 * entries, so that the offsets can be recalculated after the code changed.
	 */
	public void prepareForCodeInsertion()
	{
		// Must run before the code changes. recalculateExceptionTableEntriesAfterCodeInsertion
		// relies on the recorded instructions afterwards.
		for (int i = 0; i < exception_table_length; i++)
		{
			exceptionTable[i].recordInstructionsAtOffsets();
		}
		for (int i = 0; i < attributes_count; i++)
		{
			if (attributes[i] instanceof StackMapTableAttribute) ((StackMapTableAttribute) attributes[i]).recordInstructionsAtOffsets(this);
		}
	}

	/**
	 * Recalculates the offsets of the exception table entries 
	 * (start_pc, end_pc and handler_pc) after code was inserted, using the 
	 * instructions recorded by {@link #prepareForCodeInsertion()}.
	 * <p>
	 * Summing up offsets / subtracting code sizes is not sufficient, because
	 * changed bytes may be referenced by one of the offsets in the exception table.
	 * Note that end_pc refers to the instruction <em>after</em> the covered
	 * code block, similar to the end index of a substring.
	 */
	public void recalculateExceptionTableEntriesAfterCodeInsertion()
	{
		for (int i = 0; i < exception_table_length; i++)
		{
			exceptionTable[i].recalcOffsetsDueToCodeInsertion();
		}
		// Compacts the array in place. For [LineNumberTable, LocalVariableTable, StackMapTable],
		// kept ends at 2. Slots past kept are ignored because loops stop at attributes_count. The
		// prefix test also drops LocalVariableTypeTable.
		int kept = 0;
		for (int i = 0; i < attributes_count; i++)
		{
			if (attributes[i] instanceof StackMapTableAttribute) ((StackMapTableAttribute) attributes[i]).recalcOffsetsDueToCodeInsertion();
			// The local variable tables (debug info) would point into the inserted code: they are dropped
			if (!attributes[i].getAttributeName().startsWith("LocalVariable")) attributes[kept++] = attributes[i];
		}
		attributes_count = kept;
	}
	
	public ExceptionTableEntry[] getExceptionTable()
	{
		return exceptionTable;
	}
	
	public int getExceptionTableSize()
	{
		return exception_table_length;
	}
	
	public int getMethodLength()
	{
		return code.length;
	}

	public short getMaxLocals()
	{
		return max_locals;
	}

	public void setMaxLocals(short max_locals)
	{
		this.max_locals = max_locals;
	}

	public void incrementMaxLocals(int increment)
	{
		// The compound assignment narrows the sum back to short.
		this.max_locals += increment;
	}

	public short getMaxStack()
	{
		return max_stack;
	}
	
	public void incrementMaxStack(int increment)
	{
		this.max_stack += increment;
	}

	/**
	 * Throws on the first entry with offsets outside the current code length, naming the entry and
	 * the method.
	 */
	public void assertExceptionsTableValidForCodeAttribute()
	{
		int codeLength = code.length;
		for (int i = 0; i < exception_table_length; i++)
		{
			boolean validOffsets = 
				exceptionTable[i].assertOffsetsWithin(codeLength);
			if(!validOffsets)
			{
				String format = 
					"Exception table corrupt: Code Len=%d, Entry=%s. In %s";
				String message = String.format(
						format, 
						codeLength, 
						exceptionTable[i], 
						parentMethodInfo);
				throw new IllegalStateException(message);
			}
		}
	}

	public void assertMaxLocalsValidForCodeAttribute()
	{
		int calculatedMaxLocals = parentMethodInfo.calculateMaxLocals();
		// Only a too small max_locals is rejected. A larger value passes.
		if(max_locals < calculatedMaxLocals)
		{
			String format =
				"Max locals smaller than actual code: Code=%d, max_locals=%s. In %s";
			String message = String.format(format, calculatedMaxLocals, max_locals, parentMethodInfo);
			throw new IllegalStateException(message);
		}
	}

	@Override
	public String toString()
	{
		String format = "CodeAttribute[Length=%d, Exception Table Length=%d, Max Locals=%d, Max Stack=%d, %s]";
		return 
			String.format(
				format, 
				getMethodLength(), 
				getExceptionTableSize(),
				max_locals,
				max_stack,
				parentMethodInfo
				);
	}
}
