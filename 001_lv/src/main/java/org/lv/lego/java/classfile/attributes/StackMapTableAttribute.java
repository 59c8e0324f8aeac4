package org.lv.lego.java.classfile.attributes;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.lv.lego.java.classfile.infos.AttributeInfo;
import org.lv.lego.java.classfile.pool.ConstantPool;
import org.lv.lego.java.jvm.bytecode.ByteCodeSequence;
import org.lv.lego.java.jvm.instructions.JVMInstruction;

/**
 * A method's StackMapTable (class files of version 50 and up): the types of the locals
 * and the stack at branch targets, each frame at an offset into the code. Like the
 * exception table, the frames follow their instructions when code is inserted: the
 * instructions at the frames' offsets (and at the offsets of the <code>new</code>
 * instructions named by Uninitialized types) are recorded before the insertion and the
 * offsets recalculated from them after it. A frame follows the instruction before it, so
 * that a frame at the point of an insertion, where the branches now go, stays there.
 */
public final class StackMapTableAttribute extends AttributeInfo {
	private static final long serialVersionUID = 0L;

	public static final String NAME = "StackMapTable";

	private static final int SAME_LOCALS_1_STACK_ITEM_EXTENDED = 247;
	private static final int SAME_FRAME_EXTENDED = 251;
	private static final int FULL_FRAME = 255;

	private static final int ITEM_OBJECT = 7;
	private static final int ITEM_UNINITIALIZED = 8;

	private final List<Frame> frames = new ArrayList<>();

	public StackMapTableAttribute(DataInputStream classStream, ConstantPool constantPool) throws IOException {
		super(classStream, constantPool);
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(info));
		int numberOfEntries = in.readUnsignedShort();
		// Starting at -1 makes the first frame's offset equal its delta, while later frames sit at
		// delta + 1 past the previous one. Example: deltas 5 and 3 give offsets 5 and 9.
		int offset = -1;
		for (int i = 0; i < numberOfEntries; i++) {
			Frame frame = new Frame(in);
			offset += frame.offsetDelta + 1;
			frame.offset = offset;
			frames.add(frame);
		}
	}

	/** Records the instructions before the frames' offsets (at offset 0: none) and the new instructions. */
	void recordInstructionsAtOffsets(CodeAttribute codeAttribute) {
		ByteCodeSequence byteCodeSequence = codeAttribute.getByteCodeSequence();
		for (Frame frame : frames) {
			int index = byteCodeSequence.getInstructionIndexForByteOffset(frame.offset);
			// The frame follows the instruction just before it. A frame at offset 0 has none and
			// is put back at 0.
			frame.instruction = (index > 0) ? byteCodeSequence.getInstruction(index - 1) : null;
			for (int[] type : frame.types) {
				if (type[0] == ITEM_UNINITIALIZED) {
					// One new instruction is recorded per Uninitialized type, in type order. The
					// recalculation consumes them in the same order.
					frame.newInstructions.add(byteCodeSequence.getInstructionAtByteOffset(type[1]));
				}
			}
		}
	}

	/** Moves the frames (and Uninitialized types) to where their instructions are now. */
	void recalcOffsetsDueToCodeInsertion() {
		for (Frame frame : frames) {
			// The frame goes at the end of its instruction. Example: an instruction now at 10 with
			// length 3 puts the frame at 13.
			frame.offset = (frame.instruction == null) ? 0 : frame.instruction.getOpcodeOffset() + frame.instruction.getLength();
			int uninitialized = 0;
			for (int[] type : frame.types) {
				if (type[0] == ITEM_UNINITIALIZED) {
					type[1] = frame.newInstructions.get(uninitialized++).getOpcodeOffset();
				}
			}
			// Cleared so that every insertion needs a fresh recordInstructionsAtOffsets before it.
			frame.newInstructions.clear();
		}
	}

	@Override
	public void write(DataOutputStream out) throws IOException {
		// The length field precedes the body, so the body is written to a buffer first to know its
		// size.
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		writeBody(new DataOutputStream(body));
		out.writeShort(attributeNameIndex);
		out.writeInt(body.size());
		body.writeTo(out);
	}

	@Override
	public void writeBody(DataOutputStream out) throws IOException {
		out.writeShort(frames.size());
		int previousOffset = -1;
		for (Frame frame : frames) {
			// This inverts the reading: delta = offset - previous offset - 1, with the previous
			// offset starting at -1.
			frame.write(out, frame.offset - previousOffset - 1);
			previousOffset = frame.offset;
		}
	}

	/**
	 * One stack_map_frame: its frame type as read (same_frame and
	 * same_locals_1_stack_item types carry their offset delta), the verification types
	 * it holds (tag, and the constant pool index or offset for Object and Uninitialized)
	 * and, for a full_frame, the number of locals among them.
	 */
	private static final class Frame implements Serializable {
		private static final long serialVersionUID = 0L;

		private final int frameType;
		private final int offsetDelta;
		private final List<int[]> types = new ArrayList<>();
		/**
		 * Set only for full_frame. Other frames keep 0 and hold only locals or only stack items in
		 * types.
		 */
		private int numberOfLocals;

		private int offset;
		private transient JVMInstruction instruction;
		private final transient List<JVMInstruction> newInstructions = new ArrayList<>();

		Frame(DataInputStream in) throws IOException {
			int type = in.readUnsignedByte();
			if (type < 64) { // same_frame
				// Compact types are reduced to 0 or 64, so that write can choose the compact or
				// extended form from the new delta.
				frameType = 0;
				offsetDelta = type;
			} else if (type < 128) { // same_locals_1_stack_item
				frameType = 64;
				offsetDelta = type - 64;
				readTypes(in, 1);
			} else {
				// chop_frame and same_frame_extended carry no verification types.
				frameType = type;
				offsetDelta = in.readUnsignedShort();
				if (type == SAME_LOCALS_1_STACK_ITEM_EXTENDED) {
					readTypes(in, 1);
				} else if (type > SAME_FRAME_EXTENDED && type < FULL_FRAME) { // append_frame
					readTypes(in, type - SAME_FRAME_EXTENDED);
				} else if (type == FULL_FRAME) {
					numberOfLocals = in.readUnsignedShort();
					readTypes(in, numberOfLocals);
					readTypes(in, in.readUnsignedShort());
				}
			}
		}

		private void readTypes(DataInputStream in, int count) throws IOException {
			for (int i = 0; i < count; i++) {
				int tag = in.readUnsignedByte();
				// Only Object and Uninitialized carry a u2 after the tag. Other types store 0 here
				// and write only the tag.
				int value = (tag == ITEM_OBJECT || tag == ITEM_UNINITIALIZED) ? in.readUnsignedShort() : 0;
				types.add(new int[] { tag, value });
			}
		}

		void write(DataOutputStream out, int newOffsetDelta) throws IOException {
			// The compact forms hold deltas up to 63. Example: a same_frame whose delta grows from
			// 60 to 70 becomes same_frame_extended.
			if (frameType == 0 && newOffsetDelta < 64) {
				out.writeByte(newOffsetDelta);
			} else if (frameType == 64 && newOffsetDelta < 64) {
				out.writeByte(64 + newOffsetDelta);
			} else {
				int type = (frameType == 0) ? SAME_FRAME_EXTENDED
						: (frameType == 64) ? SAME_LOCALS_1_STACK_ITEM_EXTENDED : frameType;
				out.writeByte(type);
				out.writeShort(newOffsetDelta);
			}
			if (frameType == FULL_FRAME) {
				out.writeShort(numberOfLocals);
				writeTypes(out, 0, numberOfLocals);
				// The stack items are the types after the locals.
				out.writeShort(types.size() - numberOfLocals);
				writeTypes(out, numberOfLocals, types.size());
			} else {
				writeTypes(out, 0, types.size());
			}
		}

		private void writeTypes(DataOutputStream out, int from, int to) throws IOException {
			for (int[] type : types.subList(from, to)) {
				out.writeByte(type[0]);
				if (type[0] == ITEM_OBJECT || type[0] == ITEM_UNINITIALIZED) {
					out.writeShort(type[1]);
				}
			}
		}
	}
}
