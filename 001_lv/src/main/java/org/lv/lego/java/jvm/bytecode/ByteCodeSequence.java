package org.lv.lego.java.jvm.bytecode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Logger;

import org.lv.lego.adt.generic.maps.Cache;
import org.lv.lego.java.classfile.ClassFile;
import org.lv.lego.java.classfile.infos.MethodInfo;
import org.lv.lego.java.classfile.pool.ConstantPool;
import org.lv.lego.java.jvm.bytecode.predicate.InstructionPredicate;
import org.lv.lego.java.jvm.bytecode.scanners.ThisFieldsUsageAnalyser;
import org.lv.lego.java.jvm.instructions.JVMInstruction;
import org.lv.lego.java.jvm.instructions.fields.FieldAccessor;
import org.lv.lego.java.jvm.instructions.fields.InstanceFieldAccessor;
import org.lv.lego.java.jvm.instructions.flow.BranchInstruction;
import org.lv.lego.java.jvm.instructions.flow.returns.AReturn;
import org.lv.lego.java.jvm.instructions.loadstore.LocalVariableAccessor;
import org.lv.lego.java.method.MethodSignature;
import org.lv.lego.java.util.MethodKit;
import org.lv.lego.java.util.ParamKit;
import org.lv.lego.java.util.TypeKit;
import org.lv.lego.lowlevel.ArrayKit;
import org.lv.lego.lowlevel.BinHexKit;
import org.lv.lego.math.MaximumTracker;
import org.lv.lego.math.pairs.IntPair;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

/**
 * Models a sequence of bytecode instructions, as found in a single method implementation.
 */
public class ByteCodeSequence implements Iterable<JVMInstruction>, Cloneable, Testable {
	private static final Logger LOGGER = Logger.getLogger(ByteCodeSequence.class
			.getName());

	private static final String BCS_CACHE_NAME = "ByteCodeSequence cache";
	/**
	 * Static and shared by all callers, keyed by reflective Method; filled by forMethod.
	 */
	private static final Cache<Method, ByteCodeSequence> cachedByteCodeSequences = new Cache<Method, ByteCodeSequence>(
			BCS_CACHE_NAME);

	private List<JVMInstruction> instructions = null;
	private ClassFile classFile = null;
	/**
	 * Kept as given and not updated after edits; getOriginalBytes returns this same array.
	 */
	private byte[] originalBytes = null; // the byte[] this object was built from
	private boolean sequenceGotModified = false;
	private MethodInfo methodInfo = null;
	/**
	 * Sum of instruction lengths; add() keeps it by increment, other edits through
	 * recalcSizeInBytesAndSetCorrectOffsets().
	 */
	private int sizeInBytes;
	private boolean maxLocalsDetermined = false;
	private int maxLocals;

	/**
	 * Creates an empty ByteCodeSequence, e.g. for display of a single bytecode
	 * instruction.
	 */
	public ByteCodeSequence() {
		this.instructions = new ArrayList<JVMInstruction>();
	}

	public ByteCodeSequence(MethodInfo methodInfo) {
		this.methodInfo = ParamKit.checkNonNull(methodInfo, "methodInfo");

		// Native and abstract methods have no Code attribute to parse.
		if (methodInfo.isNative() || methodInfo.isAbstract())
			throw new IllegalArgumentException(
					"a ByteCodeSequence can not be constructed from a "
							+ "MethodInfo for a native or abstract method: " + methodInfo);

		this.originalBytes = methodInfo.getMethodBytecode();
		if (this.originalBytes == null)
			throw new IllegalArgumentException(
					"Supplied MethodInfo has no code: " + methodInfo);

		this.classFile = methodInfo.getClassFile();

		// Must exist before the builder runs, since the builder receives this object.
		instructions = new ArrayList<JVMInstruction>();

		ConstantPool constantPool = null;
		// Without a ClassFile there is no constant pool, and no pool is set on the parsed
		// instructions here.
		if (classFile != null)
			constantPool = classFile.getConstantPool();

		ByteCodeSequenceBuilder builder = new ByteCodeSequenceBuilder(
				constantPool, classFile, this, false);
		builder.scanEntireMethod(this.originalBytes);

		// The flag is cleared after the scan, so a freshly built sequence counts as unmodified
		// whatever the scan did through this object.
		sequenceGotModified = false;
		if (constantPool != null)
			setConstantPool(constantPool);

		// The size comes from the original bytes, not from summing the parsed instructions.
		sizeInBytes = this.originalBytes.length;
	}

	public MethodInfo getMethodInfo() {
		return methodInfo;
	}

	/**
	 * Adds the supplied JVMInstruction to the end of this sequence.
	 * @param instruction JVMInstruction to add.
	 * @return the ByteCodeSequence, to permit building in one statement.
	 */
	public ByteCodeSequence add(JVMInstruction instruction) {
		// The instruction object is stored, not copied, and its opcode offset is overwritten with
		// its position here. select(), filter() and removeSubSequence() build new sequences this
		// way, so a shared instruction reports its offset in the sequence it was last added to.
		instructions.add(instruction);
		instruction.setOpcodeOffset(sizeInBytes);
		sizeInBytes += instruction.getLength();
		sequenceGotModified = true;
		return this;
	}

	/**
	 * Inserts the supplied ByteCodeSequence, at a specific byte offset; will
	 * throw IllegalArgumentException if there's no instruction exactly at the
	 * offset. Does no checking if the sequence inserted at the specified offset
	 * will create a valid sequence; that is, it will not complain if branches
	 * are suddenly pointing to mid-instruction addresses. Branches to the
	 * instruction at the offset go to the inserted sequence, which runs before it.
	 * @param byteOffset offset into this sequence at which to place sequence to
	 *        insert.
	 * @param insertedByteCodeSequence ByteCodeSequence to add to this one.
	 * @return this, for the sake of readability in building.
	 */
	public ByteCodeSequence insertAtByteOffset(int byteOffset,
			ByteCodeSequence insertedByteCodeSequence) {
		int instructionIndex = getInstructionIndexForByteOffset(byteOffset);
		if (instructionIndex == -1) {
			throw new IllegalArgumentException("No instruction present at offset "
					+ byteOffset + " in " + this);
		}

		return insert(instructionIndex, insertedByteCodeSequence);
	}

	public ByteCodeSequence insert(int insertInstructionIndex,
			ByteCodeSequence insertedByteCodeSequence) {
		validateInsertParams(insertInstructionIndex, insertedByteCodeSequence);

		useSameConstantPool(insertedByteCodeSequence, this);

		// Inserting at index 0 shifts every existing instruction by the same amount, so relative
		// branch offsets among them stay valid and the repair is skipped. Branches aimed at the
		// old first instruction keep that target rather than the inserted code.
		boolean needToRepairBranchOffsets = (insertInstructionIndex != 0);
		// Targets must be resolved now, while byte offsets still match list positions; after
		// addAll the walk from offset zero would land on other instructions. Only this sequence's
		// branches are recorded, so branches inside the inserted sequence must already carry a
		// target instruction for the fix pass below.
		if (needToRepairBranchOffsets)
			recordBeforeBranchTargetInstructions(getInstruction(insertInstructionIndex), insertedByteCodeSequence.getInstruction(0));

		instructions.addAll(insertInstructionIndex,
				insertedByteCodeSequence.instructions);
		// Offsets are recomputed before the fix pass because a new branch offset is the target's
		// opcode offset minus the branch's. Example: a branch at 10 aimed at 15; inserting 3 bytes
		// before 12 moves the target to 18, so the branch offset becomes 8.
		recalcSizeInBytesAndSetCorrectOffsets();

		if (needToRepairBranchOffsets)
			fixAfterBranchTargets();

		sequenceGotModified = true;
		return this;
	}

	private void validateInsertParams(int insertInstructionIndex,
			ByteCodeSequence insertedByteCodeSequence) {
		// The index must name an existing instruction, so appending at the end goes through add(),
		// and an empty target sequence always fails here.
		if (insertInstructionIndex >= length()) {
			throw new IllegalArgumentException(
					"Insertion point outside target sequence.");
		} else {
			int insertedSequenceLength = insertedByteCodeSequence.length();
			if (insertedSequenceLength == 0) {
				throw new IllegalArgumentException("Sequence to insert cannot be empty.");
			}
		}
	}

	/**
	 * Visits a sequence so that each BranchInstruction will get its target
	 * instruction tracked.
	 */
	private void recordBeforeBranchTargetInstructions(final JVMInstruction insertionPoint, final JVMInstruction insertedStart) {
		ByteCodeSequenceVisitor targetInstructionRecorder = new ByteCodeSequenceVisitor() {
			public void visit(JVMInstruction instruction) {
				if (!(instruction instanceof BranchInstruction))
					return;

				BranchInstruction branchInstruction = (BranchInstruction) instruction;
				int opcodeOffset = instruction.getOpcodeOffset();
				int branchOffset = branchInstruction.getBranchOffset();
				// Branch offsets are relative to the branch's own opcode address; an opcode at 20
				// with offset -12 targets 8.
				int targetOffset = opcodeOffset + branchOffset;
				JVMInstruction targetInstruction = getInstructionAtByteOffset(targetOffset);

				assert targetInstruction != null : "Corrupt; bad branch offsets in "
						+ ByteCodeSequence.this;

				// A jump to the insertion point goes to the first inserted instruction, so the
				// inserted code runs on every path into that point. replace() passes the same
				// instruction for both arguments, which makes this swap a no-op there.
				branchInstruction.setTargetInstruction(targetInstruction == insertionPoint ? insertedStart : targetInstruction);
			}
		};

		visit(targetInstructionRecorder);
	}

	/**
	 * Visits all BranchInstructions and calculates the correct offset values
	 * based on the tracked target instructions.
	 */
	private void fixAfterBranchTargets() {
		ByteCodeSequenceVisitor branchInstructionFixer = new ByteCodeSequenceVisitor() {
			public void visit(JVMInstruction instruction) {
				if (!(instruction instanceof BranchInstruction))
					return;

				BranchInstruction branchInstruction = (BranchInstruction) instruction;
				JVMInstruction targetInstruction = branchInstruction
						.getTargetInstruction();
				assert targetInstruction != null : "Corrupt; no target instruction for "
						+ branchInstruction;
				int targetOffset = targetInstruction.getOpcodeOffset();
				int opcodeOffset = instruction.getOpcodeOffset();
				// Example: a branch at 20 whose target now sits at 8 gets -12; a forward jump from
				// 10 to 18 gets 8.
				int correctBranchOffset = targetOffset - opcodeOffset;
				branchInstruction.setBranchOffset(correctBranchOffset);
			}
		};

		visit(branchInstructionFixer);
	}

	private void useSameConstantPool(ByteCodeSequence insertedByteCodeSequence,
			ByteCodeSequence targetSequence) {
		// An empty target has no instruction to take a pool from, so the inserted sequence keeps
		// its own pool. All instructions are taken to share the pool of the first one.
		if (targetSequence.length() == 0) {
			return;
		}

		JVMInstruction firstInstruction = targetSequence.getInstruction(0);
		ConstantPool constantPool = firstInstruction.getConstantPool();

		insertedByteCodeSequence.setConstantPool(constantPool);
	}

	/**
	 * Removes the instruction at the specified index.
	 * @param instructionIndex index of JVMInstruction to remove.
	 */
	public void remove(int instructionIndex) {
		instructions.remove(instructionIndex);
		recalcSizeInBytesAndSetCorrectOffsets();
		sequenceGotModified = true;
	}

	/**
	 * Removes a sequence of instructions from this sequence, and returns them
	 * as a new sequence.
	 * @param from instruction index from which to start; the first one to be
	 *        removed.
	 * @param num number of instruction to remove.
	 * @return A ByteCodeSequence with the removed instructions.
	 */
	public ByteCodeSequence removeSubSequence(int from, int num) {
		ByteCodeSequence subSequence = new ByteCodeSequence();

		// Always removes at index from, as later instructions shift down. If fewer than num remain
		// past from, IndexOutOfBoundsException is thrown after some instructions have already been
		// moved out.
		for (int i = 0; i < num; i++) {
			JVMInstruction instruction = instructions.remove(from);
			subSequence.add(instruction);
		}

		recalcSizeInBytesAndSetCorrectOffsets();
		sequenceGotModified = true;
		return subSequence;
	}

	/**
	 * Replaces JVMInstructions, from instruction index R, N instructions in all
	 * (and including the instruction at R itself), with all the instructions in
	 * the supplied replacements sequence. Will throw
	 * IndexOutOfBoundsExceptions if somehow not all instructions can be
	 * replaced, or fit in the sequence.
	 * @param replaceInstructionIndex instruction index from which to start
	 *        replacement.
	 * @param numberOfInstructionsToReplace number of instructions to replace.
	 * @param replacementSequence ByteCodeSequence with the instructions to
	 *        replace the old ones with.
	 */
	public void replace(int replaceInstructionIndex,
			int numberOfInstructionsToReplace, ByteCodeSequence replacementSequence) {
		int target = replaceInstructionIndex;
		useSameConstantPool(replacementSequence, this);
		// An empty replacement sequence makes this throw IndexOutOfBoundsException before this
		// sequence is changed.
		JVMInstruction replacementStart = replacementSequence.getInstruction(0);
		// Targets are recorded before anything is removed, while byte offsets still locate them.
		recordBeforeBranchTargetInstructions(replacementStart, replacementStart);
		// Branches into any replaced instruction are pointed at the start of the replacement;
		// otherwise they would keep targets that are no longer in the list.
		redirectBranchTargets(target, target + numberOfInstructionsToReplace,
				replacementStart);
		// Removing at the same index repeatedly works because the list shifts left after each
		// removal.
		for (int i = 0; i < numberOfInstructionsToReplace; i++)
			instructions.remove(target);

		instructions.addAll(target, replacementSequence.instructions);

		recalcSizeInBytesAndSetCorrectOffsets();
		fixAfterBranchTargets();
		sequenceGotModified = true;
	}

	private void redirectBranchTargets(int from, int to, JVMInstruction newTarget) {
		// subList is a view of the backing list; it must be used before the removals in replace(),
		// since a structural change to the list invalidates it. Matching is by identity.
		List<JVMInstruction> redirected = instructions.subList(from, to);
		for (JVMInstruction instruction : instructions) {
			if (!(instruction instanceof BranchInstruction))
				continue;
			BranchInstruction branchInstruction = (BranchInstruction) instruction;
			for (JVMInstruction old : redirected)
				if (branchInstruction.getTargetInstruction() == old)
					branchInstruction.setTargetInstruction(newTarget);
		}
	}

	public void setConstantPool(final ConstantPool constantPool) {
		ByteCodeSequenceVisitor visitor = new ByteCodeSequenceVisitor() {
			public void visit(JVMInstruction instruction) {
				instruction.setConstantPool(constantPool);
			}
		};

		visit(visitor);
	}

	/**
	 * Returns the value of the max_locals field for the MethodInfo this
	 * ByteCodeSequence represents. It does this by scanning all bytecodes and
	 * looking at the local variable usage.
	 * @return Value of the max_locals field for the MethodInfo this
	 *         ByteCodeSequence represents.
	 */
	public int getMaxLocals() {
		// Computed once and cached; later add, insert, replace or remove calls do not reset it.
		if (maxLocalsDetermined == false) {
			final MaximumTracker maximumTracker = new MaximumTracker();

			ByteCodeSequenceVisitor maxLocalsVisitor = new ByteCodeSequenceVisitor() {
				public void visit(JVMInstruction instruction) {
					if (instruction instanceof LocalVariableAccessor) {
						LocalVariableAccessor localVariableAccessor = (LocalVariableAccessor) instruction;
						int localVariableIndex = localVariableAccessor
								.getLocalVariableIndex();
						// A long or double occupies two slots, n and n + 1, so the higher one is
						// tracked.
						if (localVariableAccessor.isDoubleWordAccessor())
							localVariableIndex++;
						maximumTracker.track(localVariableIndex);
					}
				}
			};

			visit(maxLocalsVisitor);

			int calculatedMaxLocals = 0;
			if (maximumTracker.isValidMaximum()) {
				int maximumEncountered = maximumTracker.getMaximum();
				// Example: if the highest access is lload 2, it uses slots 2 and 3, giving
				// max_locals 4. A method touching no locals gives 0, and slots never loaded or
				// stored, such as unused parameters, are not counted.
				calculatedMaxLocals = maximumEncountered + 1; // as we start
				// counting at zero
			}

			maxLocals = calculatedMaxLocals;
			maxLocalsDetermined = true;
		}

		return maxLocals;
	}

	/**
	 * Visits each instruction of the sequence, in order, with the
	 * ByteCodeSequenceVisitor.
	 * @param byteCodeSequenceVisitor The ByteCodeVisitor to use.
	 */
	public void visit(ByteCodeSequenceVisitor byteCodeSequenceVisitor) {
		for (JVMInstruction instruction : instructions) {
			byteCodeSequenceVisitor.visit(instruction);
		}
	}

	/**
	 * Selects, from this ByteCodeSequence, a sequence of JVMInstruction's that
	 * all match the supplied InstructionPredicate.
	 * @param instructionPredicate instruction predicate to use to match
	 *        candidate JVMInstruction's.
	 * @return A new ByteCodeSequence with all of the matched JVMInstruction's in
	 *         it, in the same order as in this sequence.
	 */
	public ByteCodeSequence select(final InstructionPredicate instructionPredicate) {
		final ByteCodeSequence bs = new ByteCodeSequence();

		ByteCodeSequenceVisitor instructionSelectingVisitor = new ByteCodeSequenceVisitor() {
			public void visit(JVMInstruction instruction) {
				if (instructionPredicate.matches(instruction)) {
					bs.add(instruction);
				}
			}
		};

		visit(instructionSelectingVisitor);

		return bs;
	}

	/**
	 * Convenience method to retrieve an instruction at a particular index.
	 * @param index Index of instruction to get.
	 * @return The JVMInstruction at this index.
	 */
	public JVMInstruction getInstruction(int index) {
		return instructions.get(index);
	}

	/**
	 * Returns the index of the instruction at a supplied byte offset. The
	 * rationale is that a branch instruction finds its targets via byte offsets,
	 * and if instructions are added or removed, the list index of the instruction
	 * that has to be jumped to changes, so the byte address is no longer
	 * 'correct'.
	 * @param byteOffset offset in this ByteCode sequence at which to find an
	 *        instruction.
	 */
	public int getInstructionIndexForByteOffset(int byteOffset) {
		// Offsets are summed from instruction lengths rather than read from stored opcode offsets,
		// so the result follows the list even when stored offsets are stale. Example: lengths 1,
		// 3, 2 put instructions at 0, 1 and 4; offset 2 falls inside the second and gives -1, as
		// does any offset at or past the end.
		int instructionOffset = 0;

		int numInstructions = instructions.size();
		for (int i = 0; i < numInstructions; i++) {
			JVMInstruction instruction = instructions.get(i);

			if (instructionOffset == byteOffset) {
				return i;
			}

			if (instructionOffset > byteOffset) // moved past the offset?
				return -1; // then don't loop forever

			instructionOffset += instruction.getLength();
		}

		return -1;
	}

	/**
	 * Returns the instruction at the supplied byte offset; needed for instance
	 * by branch instructions.
	 * @param byteOffset offset into this ByteCodeSequence.
	 * @return The JVMInstruction located at this byte offset.
	 */
	public JVMInstruction getInstructionAtByteOffset(int byteOffset) {
		// Same walk as getInstructionIndexForByteOffset; returns null for an offset inside an
		// instruction or past the end.
		int instructionOffset = 0;
		for (JVMInstruction instruction : instructions) {
			if (instructionOffset == byteOffset) {
				return instruction;
			}

			if (instructionOffset > byteOffset) // moved past the offset?
				return null; // then don't loop forever

			instructionOffset += instruction.getLength();
		}

		return null;
	}

	public void clear() {
		instructions.clear();
		sizeInBytes = 0;
	}

	/**
	 * Returns the ClassFile from which the ByteCodeSequence was built.
	 * @return the ClassFile from which the ByteCodeSequence was built.
	 */
	public ClassFile getClassFile() {
		sequenceGotModified = true;
		return classFile;
	}

	/**
	 * Returns the index of the instruction supplied; -1 if not found.
	 * @param instructionToFind instruction to look for
	 * @return index of JVMInstruction supplied.
	 */
	public int indexOf(JVMInstruction instructionToFind) {
		int numInstructions = instructions.size();
		for (int i = 0; i < numInstructions; i++) {
			JVMInstruction instruction = instructions.get(i);
			// Identity, not equals().
			if (instruction == instructionToFind)
				return i;
		}

		return -1;
	}

	/**
	 * Returns the index of the first occurrence of an instruction of the
	 * specified instruction Class; -1 == not found;
	 * @param instructionType Class of instruction to look for.
	 * @return index of first occurrence of an instruction of the specified
	 *         instruction Class.
	 */
	public int indexOf(Class instructionType) {
		return indexOf(instructionType, 0);
	}

	/**
	 * Returns the index of the first occurrence of an instruction of the
	 * specified instruction Class after instruction index 'from'; -1 == not found;
	 * @param instructionType Class of instruction to look for.
	 * @param from instruction index at which to start search.
	 * @return index of next occurrence of an instruction of the supplied
	 *         instruction Class.
	 */
	public int indexOf(Class instructionType, int from) {
		int numInstructions = instructions.size();
		for (int i = from; i < numInstructions; i++) {
			JVMInstruction instruction = getInstruction(i);
			// Exact class match, unlike filter(Class), which also takes subtypes.
			if (instruction.getClass().equals(instructionType))
				return i;
		}

		return -1;
	}

	/**
	 * Finds all occurrences of a certain class of instructions, and returns them
	 * in a new ByteCodeSequence (a 'filter').
	 * @param wantedInstructionType JVMInstruction subclass to select from this
	 *        ByteCodeSequence
	 * @return A new ByteCodeSequence with only the instructions of the supplied
	 *         class included.
	 */
	public ByteCodeSequence filter(Class wantedInstructionType) {
		ByteCodeSequence listOfClassInstructions = new ByteCodeSequence();
		for (JVMInstruction instruction : instructions) {
			Class instructionClass = instruction.getClass();

			if (TypeKit.isSubTypeOf(instructionClass, wantedInstructionType)) {
				listOfClassInstructions.add(instruction);
			}
		}

		return listOfClassInstructions;
	}

	/**
	 * Finds all occurrences of the supplied instruction inside this
	 * ByteCodeSequence, and returns them in a new ByteCodeSequence (a 'filter').
	 * @param wantedInstruction JVMInstruction to include in the new sequence.
	 * @return A new ByteCodeSequence with only all instances of the supplied
	 *         instruction included.
	 */
	public ByteCodeSequence filter(JVMInstruction wantedInstruction) {
		ByteCodeSequence listOfClassInstructions = new ByteCodeSequence();

		int numInstructions = instructions.size();
		for (int i = 0; i < numInstructions; i++) {
			JVMInstruction instruction = getInstruction(i);

			// Matches by equals(), whereas indexOf(JVMInstruction) matches by identity.
			if (instruction.equals(wantedInstruction))
				listOfClassInstructions.add(instruction);
		}

		return listOfClassInstructions;
	}

	/**
	 * Returns the byte[] for this sequence of bytecodes.
	 * @return The byte[] that would make up the valid bytecodes.
	 */
	public byte[] getBytes() {
		byte[] bytes = (byte[]) null;
		try {
			// Returns null, after logging a warning, if writing throws IOException.
			bytes = write(null);
		} catch (IOException e) {
			LOGGER.warning("Should never occur: " + e);
		}

		return bytes;
	}

	/**
	 * Returns the byte[] from which this ByteCodeSequence object was built. Can
	 * be used for comparison, for instance.
	 * @return Original bytes for this sequence (if any)
	 */
	public byte[] getOriginalBytes() {
		return originalBytes;
	}

	/**
	 * Analyses a bytecode sequence to note all usages of the special 'this'
	 * variable loaded onto the stack.
	 */
	public void analyseThisUsages() {
		if (methodInfo.hasByteCode() == false)
			throw new UnsupportedOperationException(
					"Can't do this flow analysis on non-concrete method: " + methodInfo);

		ThisFieldsUsageAnalyser thisFieldsUsageAnalyser = new ThisFieldsUsageAnalyser(
				methodInfo);
		thisFieldsUsageAnalyser.analyse();
	}

	/**
	 * Returns a Set of all fields that are accessed for the methodInfo supplied.
	 * It's an example of how to write a simple bytecode analyser: walk through
	 * the instruction sequence and look for the instructions you're interested
	 * in.
	 * @return A Set with Strings, naming all fields accessed through the bytecode
	 *         in this method.
	 */
	public Set<String> getAccessedFieldNames() {
		return getAccessedFieldNames(false);
	}

	public Set<String> getAccessedFieldNames(boolean resolveFields) {
		ByteCodeSequence listOfGetsAndPuts = this.filter(FieldAccessor.class);
		Set<String> fieldNames = collectFieldsFromGetsAndPuts(resolveFields,
				listOfGetsAndPuts);

		return fieldNames;
	}

	private Set<String> collectFieldsFromGetsAndPuts(boolean resolveFields,
			ByteCodeSequence listOfGetsAndPuts) {
		// TreeSet keeps the names sorted and drops duplicates, so ten accesses to one field give
		// one entry. With resolveFields, a field found nowhere in the hierarchy appears with the
		// class part "null".
		Set<String> allFields = new TreeSet<String>();

		int numFieldAccessInstructions = listOfGetsAndPuts.length();
		for (int i = 0; i < numFieldAccessInstructions; i++) {
			FieldAccessor getOrPut = (FieldAccessor) listOfGetsAndPuts
					.getInstruction(i);
			String fieldName = getOrPut.getFieldName();
			String className = getOrPut.getFieldDeclaringClassName();

			if (resolveFields) {
				className = findDeclaringClassForField(className, fieldName);
			}

			allFields.add(className + '.' + fieldName);
		}

		return allFields;
	}

	/**
	 * Finds the declaring Class of a field for the supplied class name; starts
	 * with the supplied class, and works up the hierarchy to find the class
	 * where the field is ordinarily declared.
	 * @param className Name of the Class to check for fields.
	 * @param fieldName Name of the field to search for up the hierarchy.
	 * @return Name of Class where the field is declared as an instance variable.
	 */
	public static String findDeclaringClassForField(String className,
			String fieldName) {
		// Walks the superclass chain and searches each implemented interface recursively. Returns
		// null when the chain reaches java.lang.Object without a match; java.lang.Object is not
		// searched unless it is the starting class.
		do {
			ClassFile classFile = null;
			try {
				classFile = ClassFile.forClass(className, 2);
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (classFile.getFieldInfoFor(fieldName) != null)
				return className;

			String[] implementedInterfaces = classFile.getImplementedInterfaces();
			for (String interfaceName : implementedInterfaces) {
				String declaringInterface = findDeclaringClassForField(interfaceName,
						fieldName);
				if (declaringInterface != null)
					return declaringInterface;
			}

			className = classFile.getParentClassName();
		} while (className.equals("java.lang.Object") == false);

		return null;
	}

	/**
	 * Returns the index of the first occurrence of the supplied pattern of
	 * bytecode instructions.
	 * @param byteCodeSequencePattern pattern (instance of
	 *        ByteCodeSequencePattern) to find in this sequence.
	 * @return -1 if not found, the index of the first occurrence of a match
	 *         otherwise.
	 */
	public int indexOf(ByteCodeSequencePattern byteCodeSequencePattern) {
		return byteCodeSequencePattern.indexOfMatch(instructions, 0);
	}

	/**
	 * Returns the index of the first occurrence of the supplied pattern of
	 * bytecode instructions after the index supplied.
	 * @param byteCodeSequencePattern pattern (instance of
	 *        ByteCodeSequencePattern) to find in this sequence.
	 * @param from index at which to start scanning.
	 * @return -1 if not found, the index of the first occurrence of a match
	 *         otherwise.
	 */
	public int indexOf(ByteCodeSequencePattern byteCodeSequencePattern, int from) {
		return byteCodeSequencePattern.indexOfMatch(instructions, from);
	}

	/**
	 * Returns the number of JVMInstruction objects in this sequence.
	 * @return the number of JVMInstruction objects in this sequence.
	 */
	public int length() {
		return instructions.size();
	}

	/**
	 * Returns the size of this byte code sequence in bytes.
	 * @return the size of this byte code sequence in bytes.
	 */
	public int sizeInBytes() {
		return sizeInBytes;
	}

	/**
	 * Reassigns every opcode offset from zero in list order; it must run after any structural
	 * change before offsets or sizeInBytes are read. Lengths 1, 3, 2 give offsets 0, 1, 4 and a
	 * size of 6.
	 */
	private void recalcSizeInBytesAndSetCorrectOffsets() {
		int offset = 0;
		for (JVMInstruction instruction : instructions) {
			instruction.setOpcodeOffset(offset);
			offset += instruction.getLength();
		}

		sizeInBytes = offset;
	}

	/**
	 * Returns true if this ByteCodeSequence is sure to be atomic. Sequences
	 * that access a long/double instance field of the declaring class, or that
	 * access instance fields of the declaring class more than once, will return
	 * false, as such accesses may be inter-leaved by the VM or another thread of
	 * execution; a double/long write-through operation occurs in multiple
	 * word-accesses, which is allowed by the spec.
	 * @return true if this instruction sequence is guaranteed atomic in nature.
	 */
	public boolean isAtomic() {
		// check for field accesses
		ByteCodeSequence listOfGetsAndPuts = this
				.filter(InstanceFieldAccessor.class);

		int numFieldAccessInstructions = listOfGetsAndPuts.length();
		if (numFieldAccessInstructions == 0)
			return true;

		final String declaringClassName = classFile.getClassName();

		int numAccesses = 0;

		for (int i = 0; i < numFieldAccessInstructions; i++) {
			FieldAccessor getOrPut = (FieldAccessor) listOfGetsAndPuts
					.getInstruction(i);

			String fieldDeclaringClassName = getOrPut.getFieldDeclaringClassName();
			// Only accesses to fields declared in this class count; fields of other classes are
			// ignored.
			if (fieldDeclaringClassName.equals(declaringClassName)) {
				Class fieldType = getOrPut.getFieldType();
				if (fieldType == long.class || fieldType == double.class)
					return false;

				// Example: getfield count followed by putfield count is two accesses and gives
				// false; a single int field access gives true.
				if (++numAccesses >= 2)
					return false;
			}
		}

		return true;
	}

	public Iterator<JVMInstruction> iterator() {
		return instructions.iterator();
	}

	/**
	 * Writes the instructions in this sequence to the supplied outputStream.
	 * Note that a ConstantPool must have been set for each of the contained
	 * instructions.
	 * @param os OutputStream to write bytecodes to.
	 */
	public byte[] write(OutputStream os) throws IOException {
		boolean canCompareNewWithOldBytes = (sequenceGotModified == false);

		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		for (JVMInstruction instruction : instructions) {
			// The address is the offset within this sequence, taken from the bytes written to baos
			// so far, whatever os already holds. The returned array is built from the writes to
			// baos.
			int instructionAddress = baos.size();
			instruction.write(os, instructionAddress);
			instruction.write(baos, instructionAddress);
		}

		byte[] writtenBytes = baos.toByteArray();

		return writtenBytes;
	}

	private void compareNewAndOldBytecode(byte[] generatedBytes) {
		boolean same = Arrays.equals(originalBytes, generatedBytes);
		if (same)
			return;

		IntPair pair = ArrayKit.findBufferDiff(originalBytes, generatedBytes);
		System.out.println("Difference at offsets: " + pair);

		LOGGER.warning(this.toString());
		assert false;
	}

	/*
	 * Returns the max stack height for this byte code sequence; not implemented.
	 * @return max height of the operand stack in this sequence.
	 */
	public int getMaxStack() {
		// TODO implement? quite a hassle.
		// general way to do it: do a static stack height analysis, see how far
		// we can
		// go pushing/popping until we don't know if there's a branch target or
		// not;
		// keep track of max height, and both sides of the branch (->
		// conditional branches)
		// get max height from all sides/branches
		throw new UnsupportedOperationException();
	}

	/**
	 * Constructs a ByteCodeSequence instance from a java.lang.reflect.Method,
	 * only after that has been wrapped/converted into a MethodInfo object. Note
	 * that native methods cannot be turned into a bytecode sequence.
	 * @param method java.lang.reflect.Method from which to build a
	 *        ByteCodeSequence.
	 * @return A ByteCodeSequence built from the bytecodes in this Method's
	 *         MethodInfo.
	 */
	public static ByteCodeSequence forMethod(Method method) {
		if (MethodKit.isNativeMethod(method)) {
			throw new IllegalArgumentException(
					"Cannot make a ByteCodeSequence from a native method: " + method);
		}

		// Cached per Method and shared: every caller gets the same instance, so edits to it are
		// seen by later callers. A failed ClassFile lookup returns null and caches nothing, so the
		// next call tries again.
		ByteCodeSequence byteCodeSequence = cachedByteCodeSequences.get(method);
		if (byteCodeSequence == null) {
			Class<?> declaringClass = method.getDeclaringClass();

			ClassFile classFile = null;
			try {
				classFile = ClassFile.forClass(declaringClass);
			} catch (IOException ioe) {
				LOGGER.warning("Failed to find ClassFile(" + declaringClass + "): "
						+ ioe);
				return null;
			}

			MethodInfo methodInfo = classFile.getMethodInfo(method);
			byteCodeSequence = new ByteCodeSequence(methodInfo);

			cachedByteCodeSequences.put(method, byteCodeSequence);
		}

		return byteCodeSequence;
	}

	@Override
	public ByteCodeSequence clone() {
		ByteCodeSequence clone = null;
		try {
			// super.clone() does not throw here since the class implements Cloneable. The copy
			// shares classFile, methodInfo and originalBytes; only the instruction list is
			// rebuilt, from cloned instructions.
			clone = (ByteCodeSequence) super.clone();
		} catch (CloneNotSupportedException cnse) {
			return null;
		}

		int numInstructions = this.length();
		clone.instructions = new ArrayList<JVMInstruction>(numInstructions);

		List<JVMInstruction> instructionsOfClone = clone.instructions;

		for (int i = 0; i < numInstructions; i++) {
			JVMInstruction instruction = instructions.get(i);
			instructionsOfClone.add(instruction.clone());
		}

		return clone;
	}

	@Override
	public boolean equals(Object other) {
		if (other == null)
			return false;

		if (other == this)
			return true;

		// Exact class match, so a subclass instance never equals a ByteCodeSequence. Equality
		// rests only on the instruction lists, compared element by element with
		// JVMInstruction.equals.
		if (other.getClass() != ByteCodeSequence.class)
			return false;

		ByteCodeSequence otherByteCodeSequence = (ByteCodeSequence) other;

		if (instructions.equals(otherByteCodeSequence.instructions) == false)
			return false;

		return true;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();

		sb.append("ByteCodeSequence[\n");

		int numInstructions = instructions.size();
		for (int i = 0; i < numInstructions; i++) {
			JVMInstruction instruction = getInstruction(i);
			int address = instruction.getOpcodeOffset();
			sb.append(BinHexKit.shortToHex(address));
			sb.append(": ");
			sb.append(instruction);
			sb.append("\n");
		}

		sb.append(']');

		return sb.toString();
	}

	public void z_generateSelfTestReport(SelfTestPrintStream out,
			boolean interactiveTest) {
		final String[] myClasses = { "java.lang.Object", "java.lang.Long",
				"java.lang.Void", "org.lv.applets.Qix",
				"org.lv.applets.GrandmotherClock", "org.lv.applets.StarField",
				"org.lv.applets.Puzzle", "org.lv.applets.Mandelbrot",
				"org.lv.applets.Lissajous", "org.lv.apps.comms.net.WebGet",
				"org.lv.apps.comms.net.DNSLookup",
				"org.lv.apps.comms.net.SiteExplorer",
				"org.lv.apps.comms.net.ScanHost", "org.lv.apps.comms.net.dampp.ResultsReceiver",
				"org.lv.apps.comms.net.dampp.JobMaster",
				"org.lv.apps.comms.net.dampp.CommonConstants",
				"org.lv.apps.comms.net.dampp.WorkerApplet", "org.lv.apps.dirs.DiffDir",
				"org.lv.apps.files.Diff", "org.lv.apps.dirs.DiskWaste",
				"org.lv.apps.files.Unique", "org.lv.apps.files.Chfr",
				"org.lv.apps.files.text.AddLineNumbers", "org.lv.apps.files.text.WordCount",
				"org.lv.apps.files.FileFind", "org.lv.apps.files.text.LineLength",
				"org.lv.apps.files.Replace", "org.lv.apps.files.LOC",
				"org.lv.apps.files.ZipInfo", "org.lv.apps.files.Compress",
				"org.lv.apps.files.text.TabToSpaces", "org.lv.apps.files.Manifest",
				"org.lv.apps.files.SwapFiles", "org.lv.apps.files.StripBytes",
				"org.lv.apps.files.HexDumpToBinary", "org.lv.apps.dirs.DirWeights",
				"org.lv.apps.files.html.GenAppletHTML",
				"org.lv.apps.files.html.HTMLtext",
				"org.lv.apps.files.html.GenQuestionnaireHTML",
				"org.lv.apps.files.html.DocToClass",
				"org.lv.apps.image.PictureBrowser", "org.lv.apps.image.ViewImage",
				"org.lv.apps.java.ClassDiff", "org.lv.apps.java.Sizeof",
				"org.lv.apps.java.GUIComponentTester",
				"org.lv.apps.java.FindClassesConstants",
				"org.lv.apps.java.InheritanceTree", "org.lv.apps.java.Threads",
				"org.lv.apps.java.beans.BeanContract", "org.lv.apps.java.beans.IsBean",
				"org.lv.apps.java.beans.BeanProperties",
				"org.lv.apps.java.jin.VariablePool", "org.lv.apps.java.jin.Jin",
				"org.lv.apps.java.jin.BlockContexts", "org.lv.apps.java.jin.NullValue",
				"org.lv.apps.java.jin.MethodCallValue",
				"org.lv.apps.java.recycler.RecyclableMethodFinder",
				"org.lv.apps.java.recycler.RecyclableMethodScanner",
				"org.lv.apps.java.recycler.RecycleGuineaPig",
				"org.lv.apps.dirs.slave.engine.Slave",
				"org.lv.apps.dirs.slave.framework.Slavelet",
				"org.lv.apps.dirs.slave.framework.SimpleSlavelet",
				"org.lv.apps.dirs.slave.slavelets.java.classtester.ClassTester",
				"org.lv.apps.dirs.slave.slavelets.java.classnameexpert.ClassNameExpert",
				"org.lv.apps.dirs.slave.slavelets.java.classmetrics.ClassMetrics",
				"org.lv.apps.dirs.slave.slavelets.java.javadocexpert.JavaDocExpert",
				"org.lv.lego.Kit", "org.lv.lego.cli.CLIKit",
				"org.lv.lego.debug.DebugSupport", "org.lv.lego.MiscKit",
				"org.lv.lego.lowlevel.LowLevelKit", "org.lv.lego.time.TimeAndDateKit",
				"org.lv.lego.threads.Ticket", "org.lv.lego.adt.NDimensionalArray",
				"org.lv.lego.cli.ANSIConsole", "org.lv.lego.constants.DateConstants",
				"org.lv.lego.adt.SparseMatrix", "org.lv.lego.comparators.GenericComparator",
				"org.lv.lego.adt.generic.maps.TwoWayLUT", "org.lv.lego.adt.QPPTree",
				"org.lv.lego.adt.MouseFollower", "org.lv.lego.animation.BouncyPoint",
				"org.lv.lego.applets.ThreadedApplet", "org.lv.lego.applets.SkeletonAppletStub",
				"org.lv.lego.beans.VerySimpleBeanInfo", "org.lv.lego.beans.BeansKit",
				"org.lv.lego.beans.VerySimplePropertyDescriptor", "org.lv.lego.beans.Light",
				"org.lv.lego.beans.ItemKeyMouseToActionConverter",
				"org.lv.lego.beans.DatePicker", "org.lv.lego.beans.beaninfos.LissajousBeanInfo",
				"org.lv.lego.beans.editors.SineEditor", "org.lv.lego.beans.functiongenerator.FunctionGenerator",
				"org.lv.lego.beans.realtimegraph.RealTimeGraph",
				"org.lv.lego.beans.realtimegraph.RealTimeGraphBeanInfo",
				"org.lv.lego.beans.realtimegraph.TimeBaseEditor",
				"org.lv.lego.beans.realtimegraph.TimeBaseConstants", "org.lv.lego.comms.net.http.HTTP",
				"org.lv.lego.comms.net.http.WebKit", "org.lv.lego.comms.net.udp.UDPKit",
				"org.lv.lego.comms.net.NetKit", "org.lv.lego.comms.net.http.WebPageVisitor",
				"org.lv.lego.comms.net.WellKnownPortsConstants",
				"org.lv.lego.comms.net.http.WebVisitor", "org.lv.lego.zip.LZW",
				"org.lv.lego.zip.LZWDictionary", "org.lv.lego.zip.ZipKit",
				"org.lv.lego.zip.ZipFileVisitor", "org.lv.lego.threads.ThreadKit" };

		for (String className : myClasses) {
			System.out.println("Trying " + className);
			testWrite(className);
		}

		ClassFile classFile;
		try {
			classFile = ClassFile.forClass("java.util.HashMap");
		} catch (IOException ioe) {
			ioe.printStackTrace();
			return;
		}

		Object[] argValues = { classFile.getMethodInfo(new MethodSignature(
				"public String toString()")),
				classFile.getMethodInfo(new MethodSignature("public Object get(Object)")) };
		Class<?>[] argTypes = { MethodInfo.class };
		out.testConstructor(argTypes, argValues);

		// test addInstruction
		JVMInstruction instruction = new AReturn();
		argValues = new Object[] { instruction, instruction, instruction };
		argTypes = new Class[] { JVMInstruction.class };
		out.testInstanceMethod(this, "addInstruction", argTypes, argValues);

		// test clear()
		out.testInstanceMethod(this, "clear");

		ByteCodeSequence bs0, bs1, bs2, bs3;
		bs0 = new ByteCodeSequence();
		bs1 = new ByteCodeSequence();
		bs2 = new ByteCodeSequence();
		bs3 = new ByteCodeSequence();

		bs1.add(instruction);

		bs2.add(instruction);
		bs2.add(instruction);

		bs3.add(instruction);
		bs3.add(instruction);
		bs3.add(instruction);

		Object[] testObjects = { bs0, bs1, bs2, bs3 };
		out.testInstanceMethod(testObjects, "length");

		testObjects = new Object[] {
				new ByteCodeSequence(classFile
						.getMethodInfo(new MethodSignature("public void setName(String)"))),
				new ByteCodeSequence(classFile
						.getMethodInfo(new MethodSignature("public String getName()"))),
				new ByteCodeSequence(classFile
						.getMethodInfo(new MethodSignature("public Object put(Object, Object)"))),
				new ByteCodeSequence(classFile
						.getMethodInfo(new MethodSignature("public void enableWarnings(boolean)"))) };
		out.testInstanceMethod(testObjects, "isAtomic");

		argValues = new Object[] {
				new Object[] { "org.lv.lego.beans.realtimegraph.RealTimeGraph",
						"timeBaseInts" },
				new Object[] { "org.lv.lego.math.PrimeKit", "lvaCopyright" },
				new Object[] { "org.lv.lego.math.PrimeKit", "nonExistantField" },
				new Object[] { "java.awt.Point", "x" }, new Object[] { "java.awt.Point", "y" },
				new Object[] { "java.awt.Point", "z" },
				new Object[] { "org.lv.lego.animation.BouncyPoint", "xDirection" },
				new Object[] { "org.lv.lego.animation.BouncyPoint", "x" },
				new Object[] { "org.lv.lego.animation.BouncyPoint", "serialVersionUID" },
				new Object[] { "java.lang.Math", "PI" } };
		argTypes = new Class[] { String.class, String.class };
		out.testStaticMethod("resolveDeclaringClassForField", argTypes, argValues);

	}

	private static void testWrite(String className) {
		try {
			ClassFile classFile = ClassFile.forClass(className);

			MethodInfo[] methodInfos = classFile.getMethodInfos();
			ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
			for (MethodInfo methodInfo : methodInfos) {
				ByteCodeSequence byteCodeSequence = classFile
						.getByteCodeSequence(methodInfo);
				if (byteCodeSequence != null) {
					arrayOutputStream.reset();
					// Only checks that every method can be written without an IOException; the
					// bytes are not compared.
					byteCodeSequence.write(arrayOutputStream);
				} else {
					System.out.println("Hmm.. no sequence for " + methodInfo);
				}
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
			throw new IllegalStateException(ioe);
		}
	}

	public static void main(String[] args) {
		new ByteCodeSequence().z_generateSelfTestReport(new SelfTestPrintStream(
				ByteCodeSequence.class), true);
	}

}
