/*
 * Identifies one instruction inside a method by its MethodInfo and byte offset, keeping the
 * method's bytecode array so toString can name the opcode there. Callers may attach keyed data,
 * stored in a lazily created map that plays no part in equality or ordering. Ordering compares
 * only offsets, while equality needs both the offset and the MethodInfo to match.
 */
package org.lv.lego.java.jvm.bytecode;

import java.util.HashMap;
import java.util.Map;

import org.lv.lego.java.classfile.infos.MethodInfo;
import org.lv.lego.java.jvm.JVMConstants;
import org.lv.lego.java.util.ParamKit;

public class CodePosition implements Comparable<CodePosition> {

    private final MethodInfo    methodInfo;
    private byte[]              bytecode;
    private int                 instructionOffset;
    private Map<String, Object> userInfoMap;


    public CodePosition(MethodInfo aMethodInfo, int anInstructionOffset) {
        super();
        this.methodInfo = ParamKit.checkNonNull(aMethodInfo, "methodInfo");
        this.instructionOffset = ParamKit.checkPositive(anInstructionOffset, "instructionOffset");
        // Fetched once at construction; getBytecode returns this stored reference.
        this.bytecode = aMethodInfo.getMethodBytecode();
    }


    public MethodInfo getMethodInfo() {
        return methodInfo;
    }


    public byte[] getBytecode() {
        return bytecode;
    }


    public int getInstructionOffset() {
        return instructionOffset;
    }


    public void addAssociatedUserInfo(String aKey, Object anObject) {
        // The map is created on first add, so positions never given user info carry none; the
        // getter returns null for both a missing map and a missing key.
        if (userInfoMap == null) {
            userInfoMap = new HashMap<String, Object>();
        }
        userInfoMap.put(aKey, anObject);
    }


    public Object getAssociatedUserInfo(String aKey) {
        if (userInfoMap == null) {
            return null;
        }
        return userInfoMap.get(aKey);
    }


    public int compareTo(CodePosition anotherCodeLocation) {
        // only the instruction offset is compared; positions are assumed to refer to the same MethodInfo
        return instructionOffset - anotherCodeLocation.instructionOffset;
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        CodePosition other = (CodePosition) obj;
        if (instructionOffset != other.instructionOffset) {
            return false;
        }
        if (methodInfo == null) {
            if (other.methodInfo != null) {
                return false;
            }
        }
        else if (!methodInfo.equals(other.methodInfo)) {
            return false;
        }
        return true;
    }


    public String toString() {
        int opcode = 0;
        // An offset at or past the end of the bytecode falls back to opcode 0 for naming instead
        // of indexing out of bounds.
        if (instructionOffset < bytecode.length) {
            // Masking turns the signed byte into 0..255 so it can key OPCODE_NAMES, e.g. byte -74
            // becomes 182.
            opcode = bytecode[instructionOffset] & 0xff;
        }
        String opcodeName = JVMConstants.OPCODE_NAMES.get(opcode);

        String format = "CodePosition[ [%d] = %s, Assoc: %s]";
        return String.format(format, instructionOffset, opcodeName, userInfoMap);
    }

}
