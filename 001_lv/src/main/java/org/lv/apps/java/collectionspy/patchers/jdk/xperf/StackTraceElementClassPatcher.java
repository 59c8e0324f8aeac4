package org.lv.apps.java.collectionspy.patchers.jdk.xperf;

import java.io.IOException;

import org.lv.apps.java.collectionspy.patchers.jdk.JDKClassPatcher;
import org.lv.lego.java.classfile.infos.MethodInfo;
import org.lv.lego.java.jvm.bytecode.ByteCodeSequence;

/**
 * Make StackTraceElement's equals(Object) faster (by disabling part of it).
 */
public final class StackTraceElementClassPatcher extends JDKClassPatcher {
    
    
    
    /**
     * Constructor.
     */
    public StackTraceElementClassPatcher() {
        // The patched class is StackTraceElement itself.
        super(StackTraceElement.class);
    }
    
    
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected void patchClassFile() {
        /// Fully override equals(Object) method.
        MethodInfo equalsMethodInfo = classFile.getMethodInfo("equals");
        ByteCodeSequence byteCodeSequence = equalsMethodInfo.getByteCodeSequence();
        
        byte[] methodBytes = equalsMethodInfo.getMethodBytecode();
        
        // The offsets below are those of JDK 6's equals(); another JDK's code is left as it is
        if (!isJdk6EqualsCode(methodBytes)) {
            // Writing at fixed offsets into a differently laid out equals() would corrupt it, so
            // the method is left unchanged.
            System.err.println("Warning: StackTraceElement.equals() is not JDK 6's: not patched.");
            return;
        }
        
        // Now let's consider that the code have not been changed in the JDK between the patsh and now..
        int lineNumberCompareBlockStart = 35;
        int lineNumberCompareBlockLength = 11;
        int declaringClassCompareBlockStart = 21;
        int declaringClassCompareBlockLength = 14;
        int endOfBlock = declaringClassCompareBlockStart + declaringClassCompareBlockLength;
        
        // Clear the last 6 bytes before the end of the block
        for (int i = 0; i < 6; i++) {
            // endOfBlock is 21 + 14 = 35, so this zeroes offsets 34 down to 29. Offsets 29 and 31
            // are rewritten next, which leaves 30 and 32 to 34 as zero (nop).
            methodBytes[endOfBlock - 1 - i] = 0;
        }
        // Opcode if_acmpne (0xa6) at offset 29
        methodBytes[29] = (byte)             0xa6;
        // Low byte of the branch offset of that if_acmpne
        methodBytes[31] = (byte)             '1';
        
        // The raw bytes are stored first. The sequence is then re-read from them, so what goes
        // into the class file carries the edit.
        equalsMethodInfo.getCodeAttribute().setMethodBytecode(methodBytes);
        
        byteCodeSequence = equalsMethodInfo.getByteCodeSequence(true);
        classFile.setByteCodeSequence(equalsMethodInfo, byteCodeSequence);
        
    }
    



    /**
     * @return whether the code has JDK 6's declaringClass compare at the patched offsets: invokevirtual
     *         String.equals() at 29, then ifeq to where the patch's if_acmpne branches (29 + '1').
     */
    private static boolean isJdk6EqualsCode(byte[] methodBytes) {
        // Length above 34 keeps offsets 29 to 34 in range. The ifeq branch offset is a signed
        // 16-bit value taken from bytes 33 and 34, relative to 32. It must land on 29 + '1' = 78,
        // so the new if_acmpne jumps where the original false branch went.
        return methodBytes.length > 34 && (methodBytes[29] & 0xff) == 0xb6 && (methodBytes[32] & 0xff) == 0x99
                && 32 + ((methodBytes[33] << 8) | (methodBytes[34] & 0xff)) == 29 + '1';
    }



    /**
     * {@inheritDoc}
     */
    @Override
    public void assertClassPatchingPreConditions() {
        
        MethodInfo equalsMethodInfo = classFile.getMethodInfo("equals");
        ByteCodeSequence byteCodeSequence = equalsMethodInfo.getByteCodeSequence();
    
        byte[] methodBytes = equalsMethodInfo.getMethodBytecode();
        
    }
    
    

    /**
     * @param args Program arguments (ignored).
     * @throws IOException If an IO failure occurs.
     */
    public static void main(String[] args) throws IOException {
        
        initCollectionsClassesCache(StackTraceElement.class);

        StackTraceElementClassPatcher classPatcher = new StackTraceElementClassPatcher();
        classPatcher.patch();
        
    }



}
