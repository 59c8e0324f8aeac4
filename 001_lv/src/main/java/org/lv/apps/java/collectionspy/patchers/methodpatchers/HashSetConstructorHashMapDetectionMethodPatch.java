package org.lv.apps.java.collectionspy.patchers.methodpatchers;

import java.util.HashSet;

import org.lv.apps.java.collectionspy.constants.enums.PatchType;
import org.lv.lego.java.classfile.infos.MethodInfo;
import org.lv.lego.java.jvm.bytecode.ByteCodeSequence;
import org.lv.lego.java.jvm.instructions.constants.AconstNull;
import org.lv.lego.java.jvm.instructions.constants.Iconst;
import org.lv.lego.java.jvm.instructions.fields.GetField;
import org.lv.lego.java.jvm.instructions.fields.PutField;
import org.lv.lego.java.jvm.instructions.flow.invoke.InvokeStatic;
import org.lv.lego.java.jvm.instructions.loadstore.load.ALoad_N;

/**
 * {@link HashSet} constructors only :
 * passes the internal map of the {@link HashSet} to the patch gateway.
 */
public final class HashSetConstructorHashMapDetectionMethodPatch extends StaticMethodCallerMethodPatch {
    
    
    /**
     * CP index for the "map" field of all {@link HashSet}s.
     */
    private static final int HASHMAP_FIELD_CPE_INDEX = determineHashSetConstructorHashMapFieldIndex();
    
    /**
     * Returned by getByteInsertionOffset() in place of the superclass's own offset.
     */
    private final int insertByteOffset;
    
    /**
     * Constructor.
     * 
     * @param targetMethodInfo The {@link MethodInfo} of the patched {@link HashSet} constructor.
     * @param insertByteOffset The byte offset at which to insert the sequence.
     */
    public HashSetConstructorHashMapDetectionMethodPatch(MethodInfo targetMethodInfo, int insertByteOffset) {

        // The two-argument superclass constructor sets the superclass offset to 0. This class
        // answers getByteInsertionOffset() with its own field instead.
        super(targetMethodInfo, PatchType.PATCH_TYPE_HASHSET_HASHMAP);
        
        // The offset must fall after the constructor assigns "map", or getfield reads null.
        this.insertByteOffset = insertByteOffset;
    }



    /**
     * {@inheritDoc}
     */
    @Override
    protected ByteCodeSequence getSequenceToInsert() {
        
        // Five pushes matching gate(Object, Object, Object, int, int): the map, null, this, the
        // patch type and 0.
        ByteCodeSequence insertedByteCodeSequence = new ByteCodeSequence();
        
        // For an HashSet constructor, "this" is at index 0
        insertedByteCodeSequence.add(new ALoad_N(0));
        
        // Load the "map" field of "this"
        insertedByteCodeSequence.add(new GetField(HASHMAP_FIELD_CPE_INDEX));
        
        insertedByteCodeSequence.add(new AconstNull());
        
        insertedByteCodeSequence.add(new ALoad_N(0));

        /// Push the patch type constant
        patchType.addPatchTypePushingInstructionTo(insertedByteCodeSequence);
        
        /// Last int argument of the patch gateway method
        insertedByteCodeSequence.add(new Iconst(0));

        /// Inject the static invoke instruction
        insertedByteCodeSequence.add(new InvokeStatic(targetMethodRefCPEIndex));
        
        return insertedByteCodeSequence;
    }



    /**
     * {@inheritDoc}
     */
    protected int getByteInsertionOffset() {
        
        return insertByteOffset;
    }

    
    
    /**
     * Returns the constant pool index of the {@link HashSet} "map" field.
     * 
     * @return The constant pool index of the {@link HashSet} "map" field.
     */
    private static int determineHashSetConstructorHashMapFieldIndex() {

        // The index is read from HashSet's own bytecode, so it is only valid in the constant pool
        // of that same HashSet class.
        MethodInfo defaultConstructor = MethodInfo.from(HashSet.class, "<init>");
        
        ByteCodeSequence defaultConstructorByteCodeSequence = defaultConstructor.getByteCodeSequence();
        
        ByteCodeSequence puts = defaultConstructorByteCodeSequence.filter(PutField.class);

        /// We are interested in the field index argument of the first "putfield" operation.
        PutField putField = (PutField) puts.getInstruction(0);

        // Assumes the first putfield in this constructor stores "map". Computed once when the
        // class initializes.
        return putField.getFieldIndex();
        
    }
    
    
    /**
     * Test of the method {@link HashSetConstructorHashMapDetectionMethodPatch#determineHashSetConstructorHashMapFieldIndex()}.
     * 
     * @param args Program arguments (ignored).
     */
    public static void main(String[] args) {    System.out.println(HASHMAP_FIELD_CPE_INDEX);   }


    
    
}
