/*
 * Models one method_info entry of a JVM class file. It reads the access flags, the name and
 * descriptor indices and the attributes from a class stream, and write emits them back in that
 * same order; it can also be built from scratch with a single Code attribute. Names and
 * descriptors are resolved through the ConstantPool of the owning ClassFile. Derived values such
 * as the name, JVM signature, MethodSignature, byte code sequence, code block type and reflected
 * Method or Constructor are cached in fields after first use. Bytecode edits go through the
 * CodeAttribute and ByteCodeSequence, and reflective lookups load the declaring class through a
 * ClassLoader, but only while reflection is allowed.
 */
package org.lv.lego.java.classfile.infos;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.logging.Logger;

import org.lv.lego.java.classfile.ClassFile;
import org.lv.lego.java.classfile.UseOfReflectionAPIIsNotAllowedException;
import org.lv.lego.java.classfile.attributes.CodeAttribute;
import org.lv.lego.java.classfile.attributes.ExceptionsAttribute;
import org.lv.lego.java.classfile.constants.string.UTF8CPE;
import org.lv.lego.java.classfile.pool.ConstantPool;
import org.lv.lego.java.classfile.pool.ConstantPoolEntry;
import org.lv.lego.java.classfile.predicates.method.MethodInfoPredicate;
import org.lv.lego.java.jvm.JVMKit;
import org.lv.lego.java.jvm.JVMMethodSignature;
import org.lv.lego.java.jvm.bytecode.ByteCodeSequence;
import org.lv.lego.java.jvm.bytecode.CodeBlockType;
import org.lv.lego.java.method.MethodSignature;
import org.lv.lego.java.util.JavaKit;
import org.lv.lego.java.util.ParamKit;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

/**
 * A method_info structure of a class file.
 */
public final class MethodInfo implements Serializable, Cloneable, Comparable, Testable
{
	private static final long serialVersionUID = 0L;

	/**
	 * Reserved JVM names for the class initializer and for constructors; isForStaticInitBlock and
	 * isForConstructor compare the resolved method name against these.
	 */
	private static final String CLINIT_SPECIAL_METHOD_NAME = "<clinit>";
	private static final String CONSTRUCTOR_SPECIAL_METHOD_NAME = "<init>";

	/**
	 * Covers the PUBLIC (0x01), PRIVATE (0x02) and PROTECTED (0x04) bits of
	 * java.lang.reflect.Modifier. A result of zero under this mask means package scope.
	 */
	private static final int SCOPE_MASK = 0x07;

	/**
	 * Usual logger
	 */
	private static final Logger LOGGER = Logger.getLogger(MethodInfo.class.getName());


	/**
	 * Holds the raw unsigned 16-bit flags narrowed to short. Values above 0x7FFF turn negative
	 * here, but write emits the same low 16 bits, so a read and write round-trip keeps them
	 * unchanged.
	 */
	private short access_flags;

	/**
	 * index, UTF8CPE
	 */
	private int name_index;

	/**
	 * index, UTF8CPE
	 */
	private int descriptor_index;

	/**
	 * Number of AttributeInfos
	 */
	private int attributes_count;

	/**
	 * Array of AttributeInfos
	 */
	private AttributeInfo[] attributes;


	/**
	 * Set either by readCodeAttribute while loading or by the API constructor; it stays null when
	 * the method carries no Code attribute, for example an abstract or native one.
	 */
	private CodeAttribute codeAttribute;

	/**
	 * Only assigned when an attribute named "Exceptions" is read from the stream, so it stays null
	 * for methods built through the API constructor.
	 */
	private ExceptionsAttribute exceptionsAttribute;

	/**
	 * Owning class file; it supplies the class name, the loaded Class for reflection, and it takes
	 * part in equals, hashCode and compareTo.
	 */
	private ClassFile classFile;

	private ConstantPool constantPool;

	/**
	 * Cache for getMethodSignature. It is built once from the name, return type, argument types
	 * and modifiers, and it is not cleared by rename or setAccessFlags.
	 */
	private MethodSignature thisSignature;

	/**
	 * Cache for getByteCodeSequence. It is rebuilt only when regenerate is true.
	 */
	private ByteCodeSequence byteCodeSequence;

	/**
	 * Lazily filled from name_index by getMethodName. setMethodName overrides it without touching
	 * name_index, so the name written to the class file can differ from this value.
	 */
	private String methodName;

	/**
	 * Supplied by the API constructor or lazily built from the name and descriptor in
	 * getJVMMethodSignature.
	 */
	private JVMMethodSignature jvmMethodSignature;

	/**
	 * Whether reflection may be used to look up the Method or Constructor - false until
	 * explicitly changed to true
	 */
	private boolean allowUseOfReflectionAPI;

	/**
	 * If this is a normal method
	 */
	private Method method;

	/**
	 * If this is for a constructor
	 */
	private Constructor constructor;

	/**
	 * Cache for getCodeBlockType, computed once by CodeBlockType.typeFor(this).
	 */
	private CodeBlockType codeBlockType;


	/**
	 * A new method received - mainly for internal use - unusable otherwise
	 */
	public MethodInfo()
	{

	}


	/**
	 * Load a method from a Java class bytecode stream
	 * 
	 * @throws IOException
	 */
	public MethodInfo(DataInputStream classStream, BufferedInputStream bufferedClassStream, ClassFile classFile)
			throws IOException
	{
		// Validates the stream first, so a null argument fails before classFile is stored.
		ParamKit.checkNonNull(classStream, "classStream");
		this.classFile = ParamKit.checkNonNull(classFile, "classFile");
		// Only methods loaded from a class stream start with reflection allowed. The no-argument
		// and API constructors leave the default false.
		allowUseOfReflectionAPI = true;
		// The pool must be set before any attribute is read, because readMethodInfoAttribute
		// resolves each attribute name through it.
		constantPool = classFile.getConstantPool();
		access_flags = (short) classStream.readUnsignedShort();
		name_index = classStream.readUnsignedShort();
		descriptor_index = classStream.readUnsignedShort();
		attributes_count = classStream.readUnsignedShort();
		// The array is sized from the count just read. Each slot is then filled in stream order,
		// so write later emits the attributes in their original order.
		attributes = new AttributeInfo[attributes_count];
		for (int i = 0; i < attributes_count; i++)
		{
			readMethodInfoAttribute(classStream, bufferedClassStream, i);
		}
	}


	/**
	 * API version for newly created methods
	 * 
	 * @param methodName
	 */
	public MethodInfo(String methodName, ConstantPool constantPool, int accessFlags, int maxLocals, int maxStack,
			JVMMethodSignature jvmMethodSignature, ByteCodeSequence byteCodeSequence)
	{

		// The name is cached directly here, so getMethodName never needs to resolve name_index for
		// such instances.
		this.methodName = methodName;
		this.constantPool = constantPool;
		access_flags = (short) accessFlags;

		this.jvmMethodSignature = jvmMethodSignature;
		// The owning class file is taken from the pool, which ties this method to the class that
		// owns that pool.
		classFile = constantPool.getClassFile();

		// Both indices point at UTF8 entries of the same pool; the descriptor is the
		// "(args)return" part of the JVM signature.
		name_index = constantPool.getUTF8CPEIndex(methodName);
		descriptor_index = constantPool.getUTF8CPEIndex(jvmMethodSignature
				.getArgumentsAndReturnTypeSignature());

		// The attribute name "Code" gets its own UTF8 entry, and its index becomes the
		// attribute_name_index of the new CodeAttribute.
		int codeAttributeNameIndex = constantPool.addUTF8String("Code");
		codeAttribute = new CodeAttribute(byteCodeSequence, maxLocals, maxStack, codeAttributeNameIndex, this);
		attributes = new AttributeInfo[] { codeAttribute };
		// Exactly one attribute is written back for API-built methods, so exceptionsAttribute
		// remains null.
		attributes_count = 1;
	}


	/**
	 * @param classStream
	 * @param i
	 * @throws IOException
	 */
	private void readMethodInfoAttribute(DataInputStream classStream, BufferedInputStream bufferedClassStream, int i)
			throws IOException
	{
		AttributeInfo attribute;

		// read also ConstantPoolEntry index - "reader should use the index into
		// the class file constant pool to determine the kind of attribute
		bufferedClassStream.mark(2);
		// This peeks at the 2-byte attribute_name_index and then rewinds, so the chosen attribute
		// constructor reads the whole attribute, name index included. It works only when
		// classStream reads from bufferedClassStream.
		int attribute_name_index = classStream.readUnsignedShort();
		bufferedClassStream.reset();

		String attributeName = constantPool.getString(attribute_name_index);

		// Dispatch is by the resolved attribute name. Code and Exceptions are also kept in
		// dedicated fields; any other name is stored as a generic AttributeInfo.
		if (attributeName.equals("Code"))
		{
			attribute = readCodeAttribute(classStream);
		}
		else if (attributeName.equals("Exceptions"))
		{
			exceptionsAttribute = new ExceptionsAttribute(classStream, constantPool);
			attribute = exceptionsAttribute;
		}
		else
		{
			attribute = new AttributeInfo(classStream, constantPool);
		}
		attributes[i] = attribute;
	}


	private CodeAttribute readCodeAttribute(DataInputStream classStream) throws IOException
	{
		// The CodeAttribute gets a back-reference to this MethodInfo and is stored in the field as
		// well as being returned into the attributes array.
		codeAttribute = new CodeAttribute(classStream, constantPool, this);
		return codeAttribute;
	}


	public void write(DataOutputStream out) throws IOException
	{
		// writeShort keeps the low 16 bits, so the short flags and the int indices are written as
		// unsigned u2 values in method_info order.
		out.writeShort(access_flags);
		out.writeShort(name_index);
		out.writeShort(descriptor_index);
		out.writeShort(attributes_count);

		// This uses attributes_count rather than the array length, so the two must agree; both
		// constructors set them together.
		for (int i = 0; i < attributes_count; i++)
		{
			attributes[i].write(out);
		}
	}


	public ClassFile getClassFile()
	{
		return classFile;
	}


	public String getDeclaringClassName()
	{
		return classFile.getClassName();
	}


	public CodeAttribute getCodeAttribute()
	{
		return codeAttribute;
	}


	public void setCodeAttribute(CodeAttribute codeAttribute)
	{
		this.codeAttribute = codeAttribute;
	}


	public ConstantPool getConstantPool()
	{
		return constantPool;
	}


	/**
	 * @return Returns the exceptionsAttribute.
	 */
	public ExceptionsAttribute getExceptionsAttribute()
	{
		return exceptionsAttribute;
	}


	public byte[] getMethodBytecode()
	{
		// Abstract, native or Code-less methods yield null instead of an empty array.
		if (codeAttribute == null)
		{
			return null;
		}

		return codeAttribute.getMethodBytecode();
	}


	public String getMethodName()
	{
		if (methodName == null)
		{
			// Resolved once from the pool and cached; later changes go through setMethodName or
			// rename.
			methodName = constantPool.getString(name_index);
		}
		return methodName;
	}


	public void setMethodName(String methodName)
	{
		// caution!
		this.methodName = methodName;
	}


	public void setMethodNameIndex(int methodNameIndex)
	{
		ConstantPoolEntry cpe = constantPool.get(methodNameIndex);
		// Guards name_index so that it can only reference a UTF8 entry; the stored index is left
		// unchanged when the check fails.
		if (!(cpe instanceof UTF8CPE))
		{
			throw new IllegalArgumentException("Index " + methodNameIndex + " not point to a UTF8CPE, but to "
					+ cpe);
		}
		name_index = methodNameIndex;
	}


	public Class<?> getReturnType()
	{
		return JavaKit.classForName(getReturnTypeName());
	}


	public String getReturnTypeName()
	{
		String descriptor = getMethodSignatureDescriptor();
		// For the descriptor "(ILjava/lang/String;)V" the ')' sits at position 20, so
		// substring(21) yields "V", which JVMKit then maps to a Java type name.
		int closeParenPos = descriptor.indexOf(')');
		String typeName = descriptor.substring(closeParenPos + 1);

		// take care of objects
		typeName = JVMKit.mapJVMTypeDescriptorToJavaTypeName(typeName);
		return typeName;
	}


	public JVMMethodSignature getJVMMethodSignature()
	{
		if (jvmMethodSignature == null)
		{
			String methodName = getMethodName();
			String methodDesc = getMethodSignatureDescriptor();
			// Built only when no signature was supplied at construction, from the current method
			// name and the descriptor stored in the pool.
			jvmMethodSignature = new JVMMethodSignature(methodName, methodDesc);
		}
		return jvmMethodSignature;
	}


	public Class[] getArgumentTypes()
	{
		return getArgumentTypes(null);
	}


	/**
	 * Each argument class is loaded through JavaKit with the given loader; the no-argument
	 * overload passes null for the loader.
	 */
	public Class[] getArgumentTypes(ClassLoader classLoader)
	{
		List<String> argNames = getArgumentTypeNames();
		int numArgs = argNames.size();
		Class[] argTypes = new Class[numArgs];

		for (int i = 0; i < numArgs; i++)
		{
			String argTypeName = argNames.get(i);
			argTypes[i] = JavaKit.classForName(argTypeName, classLoader);
		}
		return argTypes;
	}


	public List<String> getArgumentTypeNames()
	{
		String descriptor = getMethodSignatureDescriptor();
		// The parentheses are kept: "(ILjava/lang/String;)V" becomes "(ILjava/lang/String;)"
		// before it goes to JVMKit.
		int closeParenPos = descriptor.lastIndexOf(')');
		String argsDescriptor = descriptor.substring(0, closeParenPos + 1);

		List<String> argNames = JVMKit.mapJVMArgsDescriptorToJavaTypeNames(argsDescriptor);
		return argNames;
	}


	public String getMethodSignatureDescriptor()
	{
		String descriptor = constantPool.getString(descriptor_index);
		// The check runs only when assertions are enabled; otherwise any string at
		// descriptor_index is returned.
		assert descriptor.charAt(0) == '(' : "Weird MethodInfo Descriptor: " + descriptor;
		return descriptor;
	}


	public int getModifiers()
	{
		// The short widens with sign extension, so flags are returned as ints that Modifier
		// methods can test directly.
		return access_flags;
	}


	public Constructor getConstructor()
	{
		return getConstructor(ClassLoader.getSystemClassLoader());
	}


	public Constructor getConstructor(ClassLoader classLoader)
	{
		// The permission check comes before the cache, so a cached Constructor is not returned
		// while reflection is disallowed.
		if (!allowUseOfReflectionAPI)
		{
			throw new UseOfReflectionAPIIsNotAllowedException(this + " currently not allowed");
		}

		if (constructor != null)
		{
			return constructor;
		}

		// Only methods named <init> are looked up as constructors; everything else gives null.
		if (!isForConstructor())
		{
			return null;
		}
		Class[] parameterTypes = getArgumentTypes(classLoader);
		Class loadedClass = classFile.getLoadedClass(classLoader);

		try
		{
			// The match uses parameter types only, which were loaded through the same classLoader
			// as the declaring class.
			constructor = loadedClass.getDeclaredConstructor(parameterTypes);
		}
		catch (NoSuchMethodException noSuchMethodException)
		{
			// A missing constructor or a SecurityException gives null, and the cache stays empty,
			// so the next call tries again.
			return null;
		}
		catch (SecurityException securityException)
		{
			securityException.printStackTrace();
			LOGGER.warning(securityException.getMessage());
			return null;
		}
		return constructor;
	}


	public Method getMethod()
	{
		return getMethod(ClassLoader.getSystemClassLoader());
	}


	public Method getMethod(ClassLoader classLoader)
	{
		if (!allowUseOfReflectionAPI)
		{
			throw new UseOfReflectionAPIIsNotAllowedException(this + " currently not allowed");
		}

		if (method != null)
		{
			return method;
		}

		// Constructors and <clinit> are not reachable through getDeclaredMethod, so they return
		// null here.
		if (!isForMethod())
		{
			return null;
		}
		Class[] parameterTypes = getArgumentTypes(classLoader);
		Class loadedClass = classFile.getLoadedClass(classLoader);
		try
		{
			// Lookup is by name plus parameter types; the return type in the descriptor plays no
			// part in the match.
			method = loadedClass.getDeclaredMethod(getMethodName(), parameterTypes);
		}
		catch (NoSuchMethodException noSuchMethodException)
		{
			return null;
		}
		catch (SecurityException securityException)
		{
			securityException.printStackTrace();
			LOGGER.warning(securityException.getMessage());
			return null;
		}
		return method;
	}


	public MethodSignature getMethodSignature()
	{
		if (thisSignature != null)
		{
			return thisSignature;
		}

		String methodName = getMethodName();
		// This loads the return and argument classes with a null class loader through JavaKit, so
		// it can fail for classes that loader cannot see.
		Class returnType = getReturnType();
		Class[] argumentTypes = getArgumentTypes();
		int modifiers = getModifiers();

		thisSignature = new MethodSignature(methodName, returnType, argumentTypes, modifiers);
		return thisSignature;
	}


	/**
	 * @return Returns true if method has no arguments
	 */
	public boolean hasNoArguments()
	{
		String signatureDescriptor = getMethodSignatureDescriptor();
		return signatureDescriptor.startsWith("()");
	}


	public boolean hasSignature(MethodSignature methodSignature)
	{
		String otherMethodName = methodSignature.getMethodName();
		// Names are compared first, so a different name is rejected without loading any classes
		// for the full signature.
		if (!otherMethodName.equals(getMethodName()))
		{
			return false;
		}

		thisSignature = getMethodSignature();
		boolean signaturesAreTheSame = thisSignature.equals(methodSignature);
		return signaturesAreTheSame;
	}


	/**
	 * General method to check the access flags under a mask
	 * 
	 * @param flagBits
	 * @param flagMaskBits
	 * @return
	 */
	public boolean hasFlags(int flagBits, int flagMaskBits)
	{
		// For example hasFlags(0x0001, 0x0007) is true only when PUBLIC is set and PRIVATE and
		// PROTECTED are clear.
		int bitsOfInterest = access_flags & flagMaskBits;
		if (bitsOfInterest == flagBits)
		{
			return true;
		}
		return false;
	}


	public boolean isForHashCode()
	{
		// True only for a public method named hashCode; the descriptor is not checked.
		if (!getMethodName().equals("hashCode"))
		{
			return false;
		}
		if (!isPublic())
		{
			return false;
		}
		return true;
	}


	public boolean isNative()
	{
		return Modifier.isNative(access_flags);
	}


	public boolean isPublic()
	{
		return Modifier.isPublic(access_flags);
	}


	public boolean isProtected()
	{
		return Modifier.isProtected(access_flags);
	}


	public boolean isPackageScope()
	{
		// Flags 0x0008 (static only) give 0 under the mask, so the method counts as package scope.
		if ((access_flags & SCOPE_MASK) == 0)
		{
			return true;
		}
		return false;
	}


	public boolean isPrivate()
	{
		return Modifier.isPrivate(access_flags);
	}


	public boolean isAbstract()
	{
		return Modifier.isAbstract(access_flags);
	}


	/**
	 * @return true if this can have effective byte code now or later
	 */
	public boolean hasByteCode()
	{
		// Abstract and native methods have no Code attribute in a valid class file, so insertion
		// and byte code analysis are meaningless for them.
		return !isAbstract() && !isNative();
	}


	public boolean isFinal()
	{
		return Modifier.isFinal(access_flags);
	}


	public boolean isStatic()
	{
		return Modifier.isStatic(access_flags);
	}


	public boolean isSynchronized()
	{
		return Modifier.isSynchronized(access_flags);
	}


	public boolean isInstance()
	{
		return !isStatic();
	}


	public boolean isForStaticInitBlock()
	{
		final String name = getMethodName();
		return name.equals(CLINIT_SPECIAL_METHOD_NAME);
	}


	public boolean isForConstructor()
	{
		final String name = getMethodName();
		return name.equals(CONSTRUCTOR_SPECIAL_METHOD_NAME);
	}


	/**
	 * @return whether this is for a normal method (inverse of isForConstructor ||
	 *         isForStaticInitBlock)
	 */
	public boolean isForMethod()
	{
		// True for every name other than <init> and <clinit>.
		if (isForConstructor() || isForStaticInitBlock())
		{
			return false;
		}
		return true;
	}


	public boolean hasCode()
	{
		// Same test as hasByteCode.
		return !isNative() && !isAbstract();
	}


	public CodeBlockType getCodeBlockType()
	{
		if (codeBlockType == null)
		{
			codeBlockType = CodeBlockType.typeFor(this);
		}
		return codeBlockType;
	}


	public void setAccessFlags(int accessFlags)
	{
		// The int is narrowed to short, so only the low 16 bits are kept. Cached values such as
		// thisSignature are not refreshed.
		access_flags = (short) accessFlags;
	}


	public void setPrivate()
	{
		// Only the scope bits change. Public static (0x0009) becomes private static (0x000A).
		setScopeBits(Modifier.PRIVATE);
	}


	private void setScopeBits(int scopeBits)
	{
		// Masking the argument keeps bits outside the scope range from leaking into the flags; the
		// scope bits are cleared before the new ones are ORed in.
		final int safeScopeBits = scopeBits & SCOPE_MASK;
		access_flags &= ~SCOPE_MASK;
		access_flags |= safeScopeBits;
	}


	public ByteCodeSequence getByteCodeSequence()
	{
		return getByteCodeSequence(false);
	}


	public ByteCodeSequence getByteCodeSequence(boolean regenerate)
	{
		if (regenerate)
		{
			// Passing true discards the cached sequence and rebuilds it from this MethodInfo, for
			// example after the code attribute changed.
			byteCodeSequence = new ByteCodeSequence(this);
		}
		else if (byteCodeSequence == null)
		{
			byteCodeSequence = new ByteCodeSequence(this);
		}
		return byteCodeSequence;
	}


	public boolean matches(MethodInfoPredicate methodInfoPredicate)
	{
		return methodInfoPredicate.matches(this);
	}


	/**
	 * Replace code /bytecode at codeAttribute
	 */
	public void setByteCodeSequence(ByteCodeSequence newByteCodeSequence)
	{
		// Only the code attribute is updated; the cached byteCodeSequence field keeps whatever it
		// held before.
		codeAttribute.setByteCodeSequence(newByteCodeSequence);
	}


	public void insertAtByteOffset(final int byteInsertionOffset,
			ByteCodeSequence insertByteCodeSequence)
	{
		// trivial case
		if (isAbstract() || isNative())
		{
			// Methods without code have no CodeAttribute to patch, so they are rejected before any
			// state changes.
			throw new IllegalArgumentException("No code insertion possible into this method: " + this
					+ "\nCodeAttribute: " + codeAttribute);
		}

		ParamKit.checkPositive(byteInsertionOffset, "byteInsertionOffset");

		// The attribute is prepared before the sequence is taken, patched, written back, and
		// finally the exception table offsets are recalculated for the shifted code.
		codeAttribute.prepareForCodeInsertion();

		// get Patchable Bytecodesequence
		ByteCodeSequence receivingByteCodeSequence = getByteCodeSequence();

		// do the patch
		receivingByteCodeSequence.insertAtByteOffset(byteInsertionOffset, insertByteCodeSequence);

		codeAttribute.setByteCodeSequence(receivingByteCodeSequence);

		codeAttribute.recalculateExceptionTableEntriesAfterCodeInsertion();
	}


	/**
	 * used to suppress reflection calls in getMethod() and getConstructor().
	 */
	public void setAllowedToUseReflectionAPI(boolean allowUseOfReflectionAPI)
	{
		// Only affects getMethod and getConstructor; with false they throw
		// UseOfReflectionAPIIsNotAllowedException.
		this.allowUseOfReflectionAPI = allowUseOfReflectionAPI;
	}


	public void rename(String newMethodName)
	{
		// The new name is added to the pool and name_index is repointed through
		// setMethodNameIndex, which checks the UTF8 type; then the cached name is updated. The old
		// entry stays in the pool.
		int newMethodNameUTF8EntryIndex = constantPool.addUTF8String(newMethodName);
		setMethodNameIndex(newMethodNameUTF8EntryIndex);
		methodName = newMethodName;
	}


	/**
	 * Gives back the maximum of the code analysis based max_locals and the "worst case"
	 * number_of_words_for_arg_signature
	 * 
	 * @return (calculated) max_locals
	 */
	public int calculateMaxLocals()
	{
		// get max from codeattribute
		ByteCodeSequence byteCodeSequence = getByteCodeSequence();
		// Example: code analysis gives 3 locals and a static method has descriptor "(JD)V", which
		// needs 2 + 2 = 4 words, so 4 is returned.
		int maxLocalsFromLogic = byteCodeSequence.getMaxLocals();

		// get max it at least could be:
		int numArgsInWords = getNumberOfWordsForArgSignature();
		return Math.max(maxLocalsFromLogic, numArgsInWords);
	}


	public int getNumberOfWordsForArgSignature()
	{
		List<String> argumentTypeNames = getArgumentTypeNames();

		// start with number of args assuming they are all not of type long or double
		int numArgsInWords = argumentTypeNames.size();
		for (String argTypeName : argumentTypeNames)
		{
			if (JavaKit.isPrimitiveLongOrDouble(argTypeName))
			{
				// correct count by one if one of the args of type double or long is found
				numArgsInWords++;
			}
		}

		if (isInstance())
		{
			// correct count by one if normal method has this as first arg on stack
			numArgsInWords++;
		}
		return numArgsInWords;
	}


	@Override
	public int hashCode()
	{
		final int PRIME = 31;
		int result = 1;
		result = PRIME * result + access_flags;
		// The fields used here match those compared in equals (flags, class file, descriptor index
		// and name), so equal objects hash alike.
		result = PRIME * result + ((classFile == null) ? 0 : classFile.hashCode());
		result = PRIME * result + descriptor_index;
		result = PRIME * result + getMethodName().hashCode();
		return result;
	}


	@Override
	public boolean equals(final Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (obj == null)
		{
			return false;
		}
		if (getClass() != obj.getClass())
		{
			return false;
		}

		final MethodInfo other = (MethodInfo) obj;
		if (access_flags != other.access_flags)
		{
			return false;
		}

		String thisMethodName = this.getMethodName();
		// The name is compared through getMethodName, so lazily resolved names and names set by
		// rename or setMethodName both take part.
		if (thisMethodName == null ? other.getMethodName() != null : !thisMethodName.equals(other.getMethodName()))
		{
			return false;
		}

		if (descriptor_index != other.descriptor_index)
		{
			return false;
		}

		if (classFile == null)
		{
			if (other.classFile != null)
			{
				return false;
			}
		}
		else if (!classFile.equals(other.classFile))
		{
			return false;
		}
		return true;
	}


	/*
	 * Here only comparing to ensure reasonable sort order - so the sort order with MethodInfo
	 * must not be the normal sort order for organizational purpose
	 */
	public int compareTo(final Object obj)
	{
		if (this == obj)
		{
			return 0;
		}

		if (obj == null)
		{
			return 1;
		}

		if (getClass() != obj.getClass())
		{
			return 1;
		}

		final MethodInfo other = (MethodInfo) obj;

		int diff;

		// method access flags
		diff = access_flags - other.access_flags;
		if (diff != 0)
		{
			return diff;
		}

		// method name
		diff = this.getMethodName().compareTo(other.getMethodName());
		if (diff != 0)
		{
			return diff;
		}

		// method descriptor
		diff = descriptor_index - other.descriptor_index;
		if (diff != 0)
		{
			return diff;
		}

		// finally, class name
		String thisClassName = this.classFile.getClassName();
		String thatClassName = other.classFile.getClassName();

		diff = thisClassName.compareTo(thatClassName);
		return diff;

	}


	public String asPrettyString()
	{
		// Example output: "public static void main(java.lang.String[])", with the argument names
		// joined by ", " and no trailing separator.
		StringBuffer sb = new StringBuffer();

		sb.append(Modifier.toString(getModifiers()));
		sb.append(' ');
		sb.append(getReturnTypeName());
		sb.append(' ');
		sb.append(getMethodName());
		sb.append('(');
		List argTypeNames = getArgumentTypeNames();
		int numArgs = argTypeNames.size();
		for (int i = 0; i < numArgs; i++)
		{
			sb.append(argTypeNames.get(i));
			if (i != (numArgs - 1))
			{
				sb.append(", ");
			}
		}
		sb.append(')');
		return sb.toString();
	}


	@Override
	public MethodInfo clone()
	{
		try
		{
			// Object.clone copies the fields by reference, so the clone shares the attributes
			// array, the CodeAttribute, the ConstantPool and all cached objects with this
			// instance.
			return (MethodInfo) super.clone();
		}
		catch (CloneNotSupportedException cloneNotSupportedException)
		{
			// can not occur, as this class is Cloneable
			cloneNotSupportedException.printStackTrace();
			return null;
		}
	}


	@Override
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("MethodInfo[ ");
		sb.append(asPrettyString());
		sb.append(" from ");
		// Includes the owning ClassFile through its own toString.
		sb.append(classFile);
		sb.append(" ]");
		return sb.toString();
	}


	public static MethodInfo from(Class clazz, String methodName)
	{
		ClassFile classFile;
		try
		{
			// Reads the class file of the given class; on an IOException the stack trace is
			// printed and null is returned.
			classFile = ClassFile.forClass(clazz);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}
		return classFile.getMethodInfo(methodName);
	}


	public void z_generateSelfTestReport(SelfTestPrintStream out, boolean interactiveTest)
	{
		ClassFile classFile = null;

		try
		{
			// The test inspects the methods of this very class, so every printed entry comes from
			// a stream-loaded MethodInfo with reflection allowed.
			classFile = ClassFile.forClass(MethodInfo.class);
		}
		catch (IOException ioException)
		{
			out.println("Bug in MethodInfo self-test: " + ioException);
			return;
		}
		MethodInfo[] methodInfos = classFile.getMethodInfos();

		for (int i = 0; i < methodInfos.length; i++)
		{
			MethodInfo methodInfo = methodInfos[i];
			out.print("MethodInfo #" + i);
			if (methodInfo.isForStaticInitBlock())
			{
				out.println("  is for a STATIC INIT");
			}
			else if (methodInfo.isForConstructor())
			{
				out.println("  is for a CONSTRUCTOR");
			}
			else
			{
				out.println("  is for a method");
			}
			out.println("Method Modifiers            : " + Modifier.toString(methodInfo.getModifiers()));
			out.println("Method Name                 : " + methodInfo.getMethodName());
			out.println("Method Return Type Name     : " + methodInfo.getReturnTypeName());
			out.println("Method Argument Names       : " + methodInfo.getArgumentTypeNames());
			out.println("Method Signature            : " + methodInfo.getMethodSignature());
			out.println("Method Code Attribute       : " + methodInfo.getCodeAttribute());
			out.println("Method Exceptions Attribute : " + methodInfo.getExceptionsAttribute());

			// These two reflective lookups use the system class loader, and each prints null for
			// the kind of member that does not apply.
			out.println("Method                      : " + methodInfo.getMethod());
			out.println("Constructor                 : " + methodInfo.getConstructor());

			out.println("MethodInfo.toString()       : " + methodInfo);
			out.println();
		}
	}


	public static void main(String[] args)
	{
		// The instance only serves as the receiver; the report reads its methods from the class
		// file, not from this object.
		MethodInfo methodInfo = new MethodInfo();
		methodInfo.z_generateSelfTestReport(new SelfTestPrintStream(MethodInfo.class), true);
	}

}
