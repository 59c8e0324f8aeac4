/*
 * Scans a class's method bytecode to find the concrete type of the object stored into each
 * candidate collection field. A store is recognised as an invokespecial followed directly by a
 * putfield or putstatic on a candidate's field reference, and PutValueTypeFinder then works out
 * the stored type at that put's offset. Each resolved field produces a CollectionFieldInfo and
 * leaves the candidate list, and visiting stops once the list is empty. Callers visit the methods,
 * then call endOfVisit, then read getCollectionFieldInfos.
 */
package org.lv.lego.java.classanalysis;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.lv.lego.adt.jdk.sets.ListSet;
import org.lv.lego.java.classfile.constants.references.FieldRefCPE;
import org.lv.lego.java.classfile.infos.FieldInfo;
import org.lv.lego.java.classfile.infos.MethodInfo;
import org.lv.lego.java.classfile.visitors.MethodInfoVisitor;
import org.lv.lego.java.jvm.bytecode.ByteCodeSequence;
import org.lv.lego.java.jvm.bytecode.ByteCodeSequencePattern;
import org.lv.lego.java.jvm.bytecode.predicate.InstructionPredicate;
import org.lv.lego.java.jvm.bytecode.predicate.OrInstructionPredicate;
import org.lv.lego.java.jvm.bytecode.predicate.PutFieldPredicate;
import org.lv.lego.java.jvm.bytecode.predicate.PutStaticPredicate;
import org.lv.lego.java.jvm.bytecode.predicate.SameOpcodePredicate;
import org.lv.lego.java.jvm.bytecode.scanners.PutValueTypeFinder;
import org.lv.lego.java.jvm.instructions.fields.FieldAccessor;

public class MethodsWhichPutCollectionsIntoFieldVisitor implements MethodInfoVisitor {

    /**
     * Position of the put inside invokespecialAndPutPattern, where the invokespecial is at 0 and
     * the put is at 1.
     */
    private static final int PUT_INSTRUCTION_OFFSET = 1;

    private final List<FieldInfo> candidateFields; // shrinks as fields are finally resolved - and may become empty
    /**
     * Maps each candidate's field reference to its FieldInfo so the reference on a matched put can
     * be turned back into the field it writes; candidates with no reference are left out.
     */
    private Map<FieldRefCPE, FieldInfo> fieldRefsToFieldInfos;
    private final Set<CollectionFieldInfo> collectionFieldInfos;
    private ByteCodeSequencePattern invokespecialAndPutPattern;
    private ByteCodeSequencePattern newAndDupPattern;
    /**
     * False when no candidate has a field reference; in that case no pattern is built and visit
     * returns at once.
     */
    private boolean thisClassHasPutsToCandidateFields;
    private boolean noMoreWorkToDo;


    /**
     * The list is kept by reference and shrinks as fields are resolved, so the caller's list is
     * changed.
     */
    public MethodsWhichPutCollectionsIntoFieldVisitor(List<FieldInfo> candidateFields) {
        if (candidateFields.size() == 0)
            throw new IllegalStateException("Nothing to do with no candidate fields!");
        this.candidateFields = candidateFields;
        collectionFieldInfos = new ListSet<CollectionFieldInfo>();
        thisClassHasPutsToCandidateFields = initCodeSearchSequences();
    }


    private boolean initCodeSearchSequences() {
        newAndDupPattern = new ByteCodeSequencePattern();
        InstructionPredicate newInstruction = new SameOpcodePredicate(187); // new
        InstructionPredicate dup = new SameOpcodePredicate(89); // dup
        newAndDupPattern.add(newInstruction);
        newAndDupPattern.add(dup);

        boolean mustHavePutsToFields = createInvokeSpecialAndPutPattern();
        return mustHavePutsToFields;
    }


    /**
     * Builds a putfield predicate for instance fields and a putstatic predicate for static ones,
     * creating each only when a field of that kind exists. For example, two instance candidates
     * and no static ones give an OR that holds one putfield predicate matching both references.
     */
    private boolean createInvokeSpecialAndPutPattern() {
        fieldRefsToFieldInfos = new HashMap<FieldRefCPE, FieldInfo>();
        PutFieldPredicate putFieldPredicate = null;
        PutStaticPredicate putStaticPredicate = null;
        for (FieldInfo fieldInfo : candidateFields) {
            FieldRefCPE fieldRefCPE = fieldInfo.getFieldRefCPE();
            if (fieldRefCPE == null)
                continue; // no field reference to match against
            if (fieldInfo.isInstance()) {
                if (putFieldPredicate == null)
                    putFieldPredicate = new PutFieldPredicate();
                putFieldPredicate.addMatching(fieldRefCPE);
            }
            else {
                if (putStaticPredicate == null)
                    putStaticPredicate = new PutStaticPredicate();
                putStaticPredicate.addMatching(fieldRefCPE);
            }
            fieldRefsToFieldInfos.put(fieldRefCPE, fieldInfo);
        }

        if (fieldRefsToFieldInfos.size() == 0) // might have been eliminated above, leaving this class with nothing to
                                               // do
            return false;

        // ...so we have some fields remaining to search for
        invokespecialAndPutPattern = new ByteCodeSequencePattern();
        InstructionPredicate invokeSpecialInstruction = new SameOpcodePredicate(183); // invokespecial
        OrInstructionPredicate putInstanceOrStatic = new OrInstructionPredicate();
        if (putFieldPredicate != null)
            putInstanceOrStatic.add(putFieldPredicate);
        if (putStaticPredicate != null)
            putInstanceOrStatic.add(putStaticPredicate);

        invokespecialAndPutPattern.add(invokeSpecialInstruction);
        invokespecialAndPutPattern.add(putInstanceOrStatic); // it will be at INVOKESPECIAL OFFSET + 1!!

        return true;
    }


    public void visit(MethodInfo methodInfo) {
        if (noMoreWorkToDo)
            return;

        if (!thisClassHasPutsToCandidateFields)
            return;

        if (methodInfo.isAbstract() || methodInfo.isNative())
            return;

        ByteCodeSequence byteCodeSequence = methodInfo.getByteCodeSequence();
        int startingIndex = 0;

        int indexOfMatchedSequence;
        // Each pass finds the next match at or after startingIndex, and indexOf returns -1 when no
        // match remains.
        while ((indexOfMatchedSequence = byteCodeSequence.indexOf(invokespecialAndPutPattern, startingIndex)) != -1) {
            FieldAccessor putInstruction = (FieldAccessor) byteCodeSequence.getInstruction(indexOfMatchedSequence
                + PUT_INSTRUCTION_OFFSET);
            int putInstructionOffset = putInstruction.getOpcodeOffset();
            PutValueTypeFinder putValueTypeFinder = new PutValueTypeFinder(
                methodInfo, putInstructionOffset); // check types only for the matched instruction,
                                                                     // using its known offset
            putValueTypeFinder.analyse();
            Map<Integer, String> putReferenceTypes = putValueTypeFinder.getPutReferenceTypes(); // will get only the
                                                                                               // entry of the put we're
                                                                                               // interested in
            String putValueTypeName = putReferenceTypes.get(putInstructionOffset);
            FieldRefCPE fieldRefCPE = putInstruction.getFieldRefCPE();
            // The pattern only matches references that were added to the predicates, and each of
            // those was also put into this map.
            FieldInfo matchedFieldInfo = fieldRefsToFieldInfos.get(fieldRefCPE);
            assert matchedFieldInfo != null : "how can this be? Bug.";
            CollectionFieldInfo collectionFieldInfo = new CollectionFieldInfo(
                matchedFieldInfo, putValueTypeName);
            collectionFieldInfos.add(collectionFieldInfo);
            // Removal leaves the pattern and the map unchanged, so a later put to the same field
            // in this method or another one still matches and adds another entry.
            candidateFields.remove(matchedFieldInfo); // won't be candidate anymore
            if (candidateFields.size() == 0) { // removed the last one
                noMoreWorkToDo = true;
                break;
            }
            // Resumes after the whole match: a match at index 5 puts the put at 6, so the next
            // search starts at 7.
            startingIndex = indexOfMatchedSequence + invokespecialAndPutPattern.length();
        }
    }


    public void endOfVisit() {
        createInfosForUnresolvedFieldInfos();
    }


    /**
     * Fields still in the list had no matching put in any visited method; the one-argument
     * constructor takes their type from the declared field type or leaves the marker in place.
     */
    private void createInfosForUnresolvedFieldInfos() {
        for (FieldInfo remainingFieldInfo : candidateFields) { // for remaining fields that we failed to associate
                                                               // explicitly with a put instruction
            CollectionFieldInfo hashingCollectionFieldInfo = new CollectionFieldInfo(remainingFieldInfo);
            collectionFieldInfos.add(hashingCollectionFieldInfo);
        }
    }


    public Set<CollectionFieldInfo> getCollectionFieldInfos() {
        return collectionFieldInfos;
    }
}
