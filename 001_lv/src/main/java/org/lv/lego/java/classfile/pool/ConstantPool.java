package org.lv.lego.java.classfile.pool;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.lv.lego.java.classfile.ClassFile;
import org.lv.lego.java.classfile.constants.CPEType;
import org.lv.lego.java.classfile.constants.ClassCPE;
import org.lv.lego.java.classfile.constants.NameAndTypeCPE;
import org.lv.lego.java.classfile.constants.dynamic.DynamicCPE;
import org.lv.lego.java.classfile.constants.dynamic.MethodHandleCPE;
import org.lv.lego.java.classfile.constants.dynamic.MethodTypeCPE;
import org.lv.lego.java.classfile.constants.modules.ModuleOrPackageCPE;
import org.lv.lego.java.classfile.constants.numeric.DoubleCPE;
import org.lv.lego.java.classfile.constants.numeric.DoubleSecondCPE;
import org.lv.lego.java.classfile.constants.numeric.FloatCPE;
import org.lv.lego.java.classfile.constants.numeric.IntegerCPE;
import org.lv.lego.java.classfile.constants.numeric.LongCPE;
import org.lv.lego.java.classfile.constants.numeric.LongSecondCPE;
import org.lv.lego.java.classfile.constants.references.FieldRefCPE;
import org.lv.lego.java.classfile.constants.references.InterfaceMethodRefCPE;
import org.lv.lego.java.classfile.constants.references.MethodRefCPE;
import org.lv.lego.java.classfile.constants.string.StringCPE;
import org.lv.lego.java.classfile.constants.string.UTF8CPE;
import org.lv.lego.java.jvm.TargetJVMMethod;
import org.lv.lego.java.util.ParamKit;

/**
 * Entries live in a list whose slot 0 is a null placeholder, so a list index is the same as the
 * class file's 1-based constant pool index.
 */
public class ConstantPool implements Serializable, Iterable<ConstantPoolEntry> {

	private static final long serialVersionUID = 0;
	private List<ConstantPoolEntry> constantPoolEntries;
	
	/**
	 * Every add sets this flag; only a completed read resets it, so a freshly parsed pool reports
	 * unmodified.
	 */
	private boolean modified;
	private ClassFile classFile;
	
	
	/**
	 * An empty pool holds just the null placeholder, so its size is 1, and it has no owning class
	 * file.
	 */
	public ConstantPool() {
		clear();
	}

	public ConstantPool(DataInputStream classStream, ClassFile classFile) throws IOException {
		ParamKit.checkNonNull(classStream, "classStream");
		this.classFile = ParamKit.checkNonNull(classFile, "classFile");
		readConstantPool(classStream);
	}
	
	public void clear() {
		if (constantPoolEntries==null) {
			constantPoolEntries = new ArrayList<>();
		} else {
			constantPoolEntries.clear();
		}
		// The placeholder makes the first real entry land at index 1, matching constant pool
		// numbering.
		constantPoolEntries.add(null);		
	}
	
	/**
	 * Read the constant pool of the Class-File and create the constant pool entries
	 */
	private void readConstantPool(DataInputStream classStream) throws IOException {

		/** ... are stored as an array of pool entries */
		int numEntries = classStream.readUnsignedShort();
		
		constantPoolEntries = new ArrayList<ConstantPoolEntry>(numEntries);		
		// clear() keeps the presized list and puts the placeholder at slot 0, so filling starts at
		// index 1.
		clear();

		// numEntries is the stored count, one more than the number of used slots, so a well-formed
		// pool ends with size() equal to numEntries.
		for (int i = 1; i < numEntries; i++) {
			ConstantPoolEntry constantPoolEntry = null;
			final byte constantPoolEntryTagByte = classStream.readByte();
			// Masking reads the tag as 0..255 instead of a negative byte before it indexes the
			// type table.
			final int constantPoolEntryTag = constantPoolEntryTagByte & 0xFF;
			CPEType constantPoolEntryType = CPEType.VALUES[constantPoolEntryTag];
			
			switch (constantPoolEntryType) {
			case UTF8: constantPoolEntry = new UTF8CPE(classStream); break;
			case INTEGER: constantPoolEntry = new IntegerCPE(classStream); break;
			case FLOAT: constantPoolEntry = new FloatCPE(classStream); break;
			// A long takes two pool slots. The first is added here and a placeholder fills the
			// second, so later indices stay aligned: a long at 5 puts the next entry at 7.
			case LONG:
				constantPoolEntry = new LongCPE(classStream);
				add(constantPoolEntry);
				constantPoolEntry = new LongSecondCPE();
				// Skips the slot just filled by the placeholder so the loop still stops at
				// numEntries.
				i++;
				// long takes up 2 entries
				break;
			// Same two-slot rule as for long.
			case DOUBLE:
				constantPoolEntry = new DoubleCPE(classStream);
				add(constantPoolEntry);
				constantPoolEntry = new DoubleSecondCPE();
				i++;
				// double takes up 2 entries
				break;
			case CLASS: constantPoolEntry = new ClassCPE(classStream, this); break;
			case STRING: constantPoolEntry = new StringCPE(classStream, this); break;
			case FIELD_REF: constantPoolEntry = new FieldRefCPE(classStream, this); break;
			case METHOD_REF: constantPoolEntry = new MethodRefCPE(classStream, this); break;
			case INTERFACE_METHOD_REF: constantPoolEntry = new InterfaceMethodRefCPE(classStream, this); break;
			case NAME_AND_TYPE: constantPoolEntry = new NameAndTypeCPE(classStream, this); break;
			case METHOD_HANDLE: constantPoolEntry = new MethodHandleCPE(classStream, this); break;
			case METHOD_TYPE: constantPoolEntry = new MethodTypeCPE(classStream, this); break;
			case DYNAMIC: case INVOKE_DYNAMIC: constantPoolEntry = new DynamicCPE(constantPoolEntryType, classStream, this); break;
			case MODULE: case PACKAGE: constantPoolEntry = new ModuleOrPackageCPE(constantPoolEntryType, classStream, this); break;
			default:
				throw new IOException("While parsing .class file constant pool: (FATAL) Unknown CPE tag: " + constantPoolEntryTag);
			}
			add(constantPoolEntry);
		}
		// The adds above set the flag during parsing, so it is cleared once reading finishes.
		modified = false;
	}
	
	/**
	 * The written count is the list size including the placeholder, which is the class file's
	 * count field. Slot 0 is never written. Nothing is flushed here.
	 */
	public void writeConstantPool(OutputStream out) throws IOException {
		DataOutputStream classStream = new DataOutputStream(out);
		int numEntries = constantPoolEntries.size();
		classStream.writeShort(numEntries);
		for (int i = 1; i < numEntries; i++) {
			ConstantPoolEntry constantPoolEntry = constantPoolEntries.get(i);
			constantPoolEntry.write(classStream);
		}
	}

	/**
	 * Always appends, even when an equal entry exists, and returns the new 1-based index.
	 */
	public final int add(ConstantPoolEntry cpe) {
		constantPoolEntries.add(cpe);
		modified = true;
		return constantPoolEntries.size() - 1;
	}

	/**
	 * Find the 1-based index of a UTF8 entry that contains 
	 * the given String in its parsed Java form.
	 * If not found a new UTF8 string is added to the constant pool
	 * @param string
	 * @return the 1-based index of the found or added UTF8 String
	 */
	public final int addUTF8String(String string) {
		// A linear scan from slot 1 reuses the first UTF8 entry with an equal string and adds a
		// new one only when none matches.
		int numEntries = constantPoolEntries.size();
		for (int poolIndex = 1; poolIndex < numEntries; poolIndex++) {
			ConstantPoolEntry cpe = constantPoolEntries.get(poolIndex);
			if (cpe instanceof UTF8CPE) {
				UTF8CPE utf8cpe = (UTF8CPE) cpe;
				String alreadyInPoolString = utf8cpe.getString();
				if (string.equals(alreadyInPoolString)) {
					return poolIndex;
				}
			}
		}
		UTF8CPE utf8cpe = new UTF8CPE(string);
		int addedStringCPEIndex = add(utf8cpe);
		return addedStringCPEIndex;
	}

	/**
	 * Index 0 gives the null placeholder. An index past the end throws IndexOutOfBoundsException.
	 */
	public final ConstantPoolEntry get(int entryIndex) {
		return constantPoolEntries.get(entryIndex);
	}

	/**
	 * The typed getters cast without checking, so a slot of another kind throws
	 * ClassCastException.
	 */
	public ClassCPE getClassCPE(int class_index) {
		return (ClassCPE) constantPoolEntries.get(class_index);
	}

	public final NameAndTypeCPE getNameAndTypeCPE(int entryIndex) {
		return (NameAndTypeCPE) constantPoolEntries.get(entryIndex);
	}

	public final FieldRefCPE getFieldRefCPE(int entryIndex) {
		return (FieldRefCPE) constantPoolEntries.get(entryIndex);
	}

	public MethodRefCPE getMethodRefCPE(int methodRefIndex) {
		return (MethodRefCPE) constantPoolEntries.get(methodRefIndex);
	}

	/**
	 * Retrieve a String value stored in the constant pool.
	 * Assumes that the entry is a UTF8CPE
	 * @param utf8EntryIndex
	 */
	public final String getString(int utf8EntryIndex) {
		// Slot 0 is null and fails the instanceof test below, so it also ends in
		// IllegalArgumentException.
		ConstantPoolEntry cpe = get(utf8EntryIndex);
		if (!(cpe instanceof UTF8CPE)) {
			throw new IllegalArgumentException("CP Index " + utf8EntryIndex + " does not point to an UTF8 entry but to : " + cpe);
		}

		UTF8CPE utf8Entry = (UTF8CPE) cpe;
		return utf8Entry.getString();
	}
	
	
	/**
	 * Includes the placeholder and second slots, so this equals the class file's count field, not
	 * the number of real entries.
	 */
	public int size() {
		return constantPoolEntries.size();
	}

	@Override
	public Iterator<ConstantPoolEntry> iterator() {
		// Iteration starts with the null placeholder and includes long/double second slots.
		return constantPoolEntries.iterator();
	}

	public boolean isModified() {
		return modified;
	}

	public ClassFile getClassFile() {
		return classFile;
	}

	/**
	 * Add the Constant-Pool entries needed to add an additional method call to a class file's ConstantPool.
	 * @param targetJVMMethod 
	 * @return the 1-based 16-bit index of the MethodRefCPE created and added to the Constant Pool
	 */
	public int addCPEsNeededForExtraMethodCall(TargetJVMMethod targetJVMMethod) {
		String targetClassName = targetJVMMethod.getDeclaringClassName();
		String methodName = targetJVMMethod.getMethodName();
		String jvmMethodSignature = targetJVMMethod.getArgumentsAndReturnTypeSignature();
		return addCPEsNeededForExtraMethodCall(targetClassName, methodName, jvmMethodSignature);
	}
	
	/**
	 * Add the Constant-Pool entries needed to add an additional method call to a class file's ConstantPool.
	 * @param targetClassName the class name using dots-syntax of the class that contains the target method (i.e. not containing the method of the class being created!)
	 * @param methodName
	 * @param jvmMethodSignature
	 * @return the 1-based 16-bit index of the MethodRefCPE created and added to the Constant Pool
	 */
	@Deprecated /** use {@link #addCPEsNeededForExtraMethodCall(org.lv.lego.java.jvm.TargetJVMMethod)}*/
	public int addCPEsNeededForExtraMethodCall(String targetClassName, String methodName, String jvmMethodSignature) {
		// The class name must use dots. It is turned into the slash form only at the replace
		// below.
		boolean nameContainsSlashes = targetClassName.indexOf('/') != -1; 
		if (nameContainsSlashes) {
			throw new IllegalArgumentException("Class names for ClassCPEs should use normal dots syntax for package hierarchy: " + targetClassName);
		}
		
		// Descriptors use slash-separated names, so a dot here means a dotted class name was
		// passed.
		if (jvmMethodSignature.indexOf('.') != -1) {
			throw new IllegalArgumentException("JVM method sig contains '.' : '" + jvmMethodSignature + "'");
		}
		
		String classNameWithSlashes = targetClassName.replace('.', '/');
		// The three strings are reused when already present. In a pool of size 1 they get indices
		// 1, 2 and 3.
		int targetMethodNameCPEIndex = addUTF8String(methodName);
		int targetMethodSigCPEIndex = addUTF8String(jvmMethodSignature);
		int targetClassNameCPEIndex = addUTF8String(classNameWithSlashes);

		// add NameAndType CPE
		NameAndTypeCPE targetMethodNameAndType = new NameAndTypeCPE(targetMethodNameCPEIndex, targetMethodSigCPEIndex, this);
		// The NameAndType and Class entries must exist before the MethodRef, which stores their
		// indices. They are always appended anew: in the size-1 example they take 4 and 5, and the
		// MethodRef 6.
		int targetMethodNameAndTypeCPEIndex = add(targetMethodNameAndType);
		
		// add ClassCPE
		ClassCPE targetClass = new ClassCPE(targetClassNameCPEIndex, this);
		int targetClassCPEIndex = add(targetClass);

		MethodRefCPE targetMethodRef = new MethodRefCPE(targetClassCPEIndex, targetMethodNameAndTypeCPEIndex, this);
		int targetMethodRefCPEIndex = add(targetMethodRef);
		return targetMethodRefCPEIndex;
	}

	/**
	 * Get the 1-based index into the Constant Pool of the MethodRefCPE for the given target method
	 * @param targetJVMMethod
	 * @return 1-based index into the Constant Pool, or -1 if any of the CPEs involved are not in the constant
	 * pool at all.
	 */
	public int getMethodRefIndex(TargetJVMMethod targetJVMMethod) {
		
		String targetClassName = targetJVMMethod.getDeclaringClassName();
		// Each lookup returns -1 as soon as one piece is absent, and no entries are added.
		int classCPEIndex = getClassCPEIndex(targetClassName);
		if (classCPEIndex==-1) {
			return -1;
		}
		
		String targetMethodName = targetJVMMethod.getMethodName();
		int targetMethodNameUtf8Index = getUTF8CPEIndex(targetMethodName);
		if (targetMethodNameUtf8Index==-1) {
			return -1;
		}
		
		String targetMethodJVMSignature = targetJVMMethod.getArgumentsAndReturnTypeSignature();
		int targetMethodSigUtf8Index = getUTF8CPEIndex(targetMethodJVMSignature);
		if (targetMethodSigUtf8Index==-1) {
			return -1;
		}

		// The match is by index, so it only finds a NameAndType that points at the first UTF8
		// entry holding each string.
		int nameAndTypeCPEIndex = getNameAndTypeCPEIndex(targetMethodNameUtf8Index, targetMethodSigUtf8Index);
		if (nameAndTypeCPEIndex==-1) {
			return -1;
		}

		int methodRefIndex = getMethodRefIndex(classCPEIndex, nameAndTypeCPEIndex);
		return methodRefIndex;
	}

	/**
	 * Get the 1-based index into the Constant Pool of the {@link UTF8CPE} for a particular string
	 * @param stringToFind the string to find the index for
	 * @return 1-based index into the Constant Pool, or -1 if that UTF8CPE is not in the constant pool.
	 */
	public int getUTF8CPEIndex(final String stringToFind) {
		
		// The scan passes slot 0's null too. The instanceof test turns that into a non-match.
		CPEPredicate findUtf8 = new CPEPredicate() {
			@Override
			public boolean matches(ConstantPoolEntry cpe) {
				if (cpe instanceof UTF8CPE) {
					UTF8CPE utf8CPE = (UTF8CPE) cpe;					
					if (utf8CPE.getString().equals(stringToFind)) {
						return true;
					}
				}
				return false;
			}
		};

		return getConstantPoolEntryIndex(findUtf8);
	}

	/**
	 * Get the 1-based index into the Constant Pool of the {@link ClassCPE} for a particular class name
	 * @param targetClassName the class name to find the index for, using dot-syntax
	 * @return 1-based index into the Constant Pool, or -1 if that ClassCPE is not in the constant pool.
	 */
	public int getClassCPEIndex(final String targetClassName) {

		// Compares the entry's type name with the given name exactly.
		CPEPredicate findClassCPE = new CPEPredicate() {
			@Override
			public boolean matches(ConstantPoolEntry cpe) {
				if (cpe instanceof ClassCPE) {
					ClassCPE classCPE = (ClassCPE) cpe;
					if (classCPE.getTypeName().equals(targetClassName)) {
						return true;
					}
				}
				return false;
			}
		};

		return getConstantPoolEntryIndex(findClassCPE);
	}
	
	/**
	 * Get the 1-based index into the Constant Pool of the {@link NameAndTypeCPE} for a particular method name and signature<br/>
	 * @param nameIndex the 1-based Constant Pool Index of the name-string of the method
	 * @param typeDescriptorIndex the 1-based Constant Pool Index of the type-descriptor-string of the method
	 * @return 1-based index into the Constant Pool, or -1 if that NameAndTypeCPE is not in the constant pool.
	 */
	public int getNameAndTypeCPEIndex(final int nameIndex, final int typeDescriptorIndex) {
	
		// Pool indices, not strings, are compared.
		CPEPredicate findNameAndTypeCPE = new CPEPredicate() {
			@Override
			public boolean matches(ConstantPoolEntry cpe) {
				if (cpe instanceof NameAndTypeCPE) {
					NameAndTypeCPE nameAndTypeCPE = (NameAndTypeCPE) cpe;
					boolean nameIndicesMatch = nameAndTypeCPE.getNameIndex() == nameIndex;
					boolean typeDescriptorIndicesMatch = nameAndTypeCPE.getDescriptorIndex() == typeDescriptorIndex;
					if (nameIndicesMatch && typeDescriptorIndicesMatch) {
						return true;
					}
				}
				return false;
			}
		};

		return getConstantPoolEntryIndex(findNameAndTypeCPE);
	}
	
	/**
	 * Get the 1-based index into the Constant Pool of a {@link MethodRefCPE} for a method in a class
	 * @param classCPEIndex the 1-based Constant Pool Index of the class's {@link ClassCPE} 
	 * @param nameAndTypeCPEIndex the 1-based Constant Pool Index of the method's {@link NameAndTypeCPE}
	 * @return 1-based index into the Constant Pool, or -1 if that MethodRefCPE is not in the constant pool.
	 */
	public int getMethodRefIndex(final int classCPEIndex, final int nameAndTypeCPEIndex) {
	
		// Only MethodRef entries are checked; interface method refs never match here.
		CPEPredicate findMethodRefCPE = new CPEPredicate() {
			@Override
			public boolean matches(ConstantPoolEntry cpe) {
				if (cpe instanceof MethodRefCPE) {
					MethodRefCPE methodRefCPE = (MethodRefCPE) cpe;
					boolean classIndicesMatch = methodRefCPE.getClassCPEIndex() == classCPEIndex;
					boolean nameAndTypeIndicesMatch = methodRefCPE.getNameAndTypeCPEIndex() == nameAndTypeCPEIndex;
					if (classIndicesMatch && nameAndTypeIndicesMatch) {
						return true;
					}
				}
				return false;
			}
		};		

		return getConstantPoolEntryIndex(findMethodRefCPE);
	}

	/**
	 * Return the first CPE in the constant pool that matches the given predicate
	 * @param predicate the predicate function to apply to each CPE in turn, returning true when one is found that matches the predicate
	 * @return the first CPE in the constant pool that matches, or null if none matches
	 */
	public ConstantPoolEntry selectConstantPoolEntry(CPEPredicate predicate) {
		// Returns null both when nothing matches and when a predicate matches the null at slot 0.
		int constantPoolEntryIndex = getConstantPoolEntryIndex(predicate);
		if (constantPoolEntryIndex != -1) {
			return constantPoolEntries.get(constantPoolEntryIndex);
		} else {
			return null;
		}
	}

	/**
	 * Return the 1-based index of the first CPE in the constant pool that matches the given predicate
	 * @param predicate the predicate function to apply to each CPE in turn, returning true when one is found that matches the predicate
	 * @return the 1-based index, or -1 if none is found.
	 */
	public int getConstantPoolEntryIndex(CPEPredicate predicate) {
		int numEntries = constantPoolEntries.size();
		// Starting at 0 hands the null placeholder to the predicate. A predicate that accepts null
		// gets index 0 back, not -1.
		for (int poolIndex=0; poolIndex < numEntries; poolIndex++) {
			ConstantPoolEntry cpe = constantPoolEntries.get(poolIndex);
			if (predicate.matches(cpe)) {
				// Slot 0 of the list holds a null placeholder, so the list index already equals the constant pool index.
				return poolIndex;
			}
		}
		// -1 is the not-found value shared by every lookup above.
		return -1;
	}
	
	
	@Override
	public String toString() {
		// The output begins with the placeholder as "null" and every entry, including the last, is
		// followed by ",\n".
		StringBuffer sb = new StringBuffer();
		sb.append("ConstantPool[");
		
		for (ConstantPoolEntry entry : constantPoolEntries) {
			sb.append(entry);
			sb.append(",\n");
		}
		sb.append("]");
		return sb.toString();
	}

	

}
