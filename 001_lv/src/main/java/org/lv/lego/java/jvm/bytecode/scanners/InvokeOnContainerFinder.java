package org.lv.lego.java.jvm.bytecode.scanners;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.engine.ParticipantsRelationship;
import org.lv.apps.java.collectionspy.engine.fieldbinding.FieldPatchInfo;
import org.lv.apps.java.collectionspy.engine.fieldbinding.FieldPatchInfoRegistry;
import org.lv.apps.java.collectionspy.engine.fieldbinding.RelationshipsTracker;
import org.lv.lego.adt.jdk.sets.ListSet;
import org.lv.lego.constants.UnknownEnumConstantException;
import org.lv.lego.java.classfile.constants.references.FieldRefCPE;
import org.lv.lego.java.classfile.constants.references.MethodRefCPE;
import org.lv.lego.java.classfile.infos.FieldInfo;
import org.lv.lego.java.classfile.infos.MethodInfo;
import org.lv.lego.java.jvm.bytecode.CodePosition;
import org.lv.lego.java.jvm.instructions.flow.invoke.AbstractInvokeInstruction;
import org.lv.lego.java.jvm.instructions.flow.invoke.InvokeInterface;
import org.lv.lego.java.jvm.instructions.flow.invoke.InvokeVirtual;
import org.lv.lego.java.jvm.interpreter.OperandType;
import org.lv.lego.java.util.ParamKit;

/**
 *
 * Given a method, and a set of Map or Set field declarations (as FieldInfos),
 * analyses the method to see if it invokes some relevant methods on the fields.
 *
 */
public class InvokeOnContainerFinder
        extends MethodAnalyser
{

    public static final String CODE_POSITION_KEY_INSTRUCTION = "instruction";

    public static final String CODE_POSITION_KEY_PATCH_ID = "fieldPatchInfo_ID";


    private static final String HASHING_CONTAINER_TYPE_NAME = "HashingContainer";

    private static final Set<String> MAP_METHODS_OF_INTEREST = new ListSet<String>(
            Arrays.asList(
                    "put", "get", "remove", "containsKey"
            )
    );


    private static final Set<String> SET_METHODS_OF_INTEREST = new ListSet<String>(
            Arrays.asList(
                    "add", "remove", "contains"
            )
    );


    private final Set<FieldInfo> fieldInfosOfHashingContainers;

    private final List<CodePosition> invokeCodePositions;


    public InvokeOnContainerFinder(
            MethodInfo methodInfo,
            Set<FieldInfo> fieldInfosOfContainers
    )
    {
        super(methodInfo, false);

        this.fieldInfosOfHashingContainers = ParamKit.checkNonEmpty(
                fieldInfosOfContainers,
                "fieldInfosOfHashingContainers"
        );

        invokeCodePositions = new ArrayList<>();
    }


    @Override
    protected void handle_getfield(byte[] bytecode, int offset)
    {
        // Peek before the super call, because that call pops the object ref and pushes the field
        // value.
        OperandType objectRef = operandStack.peekTOS();

        super.handle_getfield(bytecode, offset);

        // ok, that very call probably cast an object ref into the object ref on TOS.
        // We are only interested in this-based field accesses.

        if (objectRef.isThis())
        {
            // The two bytes after the opcode hold the constant-pool index of the field reference.
            FieldRefCPE fieldRefCPE = extractFieldRef(bytecode, offset + 1, getConstantPool());
            FieldInfo hashingContainerFieldInfo = fieldRefCPE.getAssociatedFieldInfo();

            if (fieldInfosOfHashingContainers.contains(hashingContainerFieldInfo))
            {
                // After the super call, TOS is the loaded field value. Tagging it lets
                // analyseInvoke recognise the value when it later becomes an invoke receiver.
                OperandType fieldValue = operandStack.peekTOS();
                fieldValue.addAssociateUserInfo("FieldInfo", hashingContainerFieldInfo);
            }
        }

    }


    @Override
    protected void handle_getstatic(byte[] bytecode, int offset)
    {
        super.handle_getstatic(bytecode, offset);

        FieldRefCPE fieldRefCPE = extractFieldRef(bytecode, offset + 1, getConstantPool());

        String fieldDeclaringClassName = fieldRefCPE.getDeclaringClassName();

        // getstatic has no receiver to test, so only fields declared by the analysed class are
        // considered.
        if (!fieldDeclaringClassName.equals(className))
        {
            // This has nothing to do with us.
            return;
        }

        FieldInfo hashingContainerFieldInfo = fieldRefCPE.getAssociatedFieldInfo();

        if (fieldInfosOfHashingContainers.contains(hashingContainerFieldInfo))
        {
            OperandType staticFieldValue = operandStack.peekTOS();
            staticFieldValue.addAssociateUserInfo("FieldInfo", hashingContainerFieldInfo);
        }


    }


    @Override
    protected void handle_invokeinterface(byte[] bytecode, int pc)
    {
        /**
         * If the instruction is invoked on a field of interest (and is a method that is of
         * interest, such as a Map.get()), then get the corresponding ParticipantRelationship
         * from the ParticipantsMap, and join it with a newly created CodePosition.
         */
        analyseInvoke(bytecode, pc);

    }


    @Override
    protected void handle_invokevirtual(byte[] bytecode, int pc)
    {
        /**
         * If the instruction is invoked on a field of interest (and is a method that is of
         * interest, such as a Map.get()), then get the corresponding ParticipantRelationship
         * from the ParticipantsMap, and join it with a newly created CodePosition.
         */
        analyseInvoke(bytecode, pc);
    }


    /**
     * Replays the stack effect of the invoke: pop the arguments, pop the receiver, then push a
     * result if there is one. Every invoke passes through here, tagged receiver or not, so the
     * operand stack stays in step.
     */
    private void analyseInvoke(byte[] bytecode, int instructionOffset)
    {
        MethodRefCPE methodRefCPE = (MethodRefCPE) extractConstantPoolEntry(
                bytecode,
                instructionOffset + 1,
                constantPool
        );

        // Get the Hashable TOS value, and check if it is associated with a FieldInfo.

        OperandType hashableOperandType = getHashableAndConsumeMethodArgsFor(methodRefCPE);

        // The receiver lies below the arguments, so it can only be popped after they have all been
        // consumed.
        OperandType objectRef = operandStack.rawPop();

        FieldInfo fieldInfo = (FieldInfo) objectRef.getAssociatedUserInfo("FieldInfo");

        if (fieldInfo != null)
        {
            // If there is no Hashable arg to the method, then this is something like
            // Map.clear()

            if (hashableOperandType != null)
            {
                String hashableTypeName = hashableOperandType.getTypeName();

                // Values typed only as java.lang.Object, or with no type name, say nothing about
                // the element type and are skipped.
                if ((hashableTypeName != null) && !hashableTypeName.equals("java.lang.Object"))
                {
                    if (hashableOperandType != OperandType.UNKNOWN_REF_VALUE)
                    {
                        // We have something more than a null.

                        // Associate the hashableTypeName with the fieldInfoOfHashingContainer
                        ParticipantsRelationship participantsRelationship =
                                RelationshipsTracker.getInstance().getParticipantsRelationshipFor(fieldInfo);

                        // Even for a map (with a key and a value type) only one type is checked here,
                        // so both are treated as elements.

                        participantsRelationship.setElementClassName(hashableTypeName);
                    }
                }
            }

            {
                // If a method of interest is invoked on a Map or Set, create a CodePosition for it
                // and add it to the List of CodePositions.

                AbstractInvokeInstruction invoke = getInvokeInstruction(bytecode, instructionOffset);

                // Only the invokevirtual and invokeinterface handlers reach here, so
                // getInvokeInstruction does not return null.
                String targetClassName = invoke.getTargetClassName();

                // Null means the target class is neither a map nor a set.
                ContainerType mapOrSet = ContainerType.getMapOrSetTypeFor(targetClassName);

                if (mapOrSet == null)
                {
                    // this isnt a map nor set:
                }
                else
                {
                    Set<String> methodsOfInterest = determineMethodsOfInterest(mapOrSet);

                    String invokedMethodName = invoke.getMethodName();

                    // "remove" appears in both lists, so it is of interest for maps and sets
                    // alike.
                    if (methodsOfInterest.contains(invokedMethodName))
                    {
                        createAndAddCodePositionForThisInvoke(invoke, instructionOffset, fieldInfo);
                    }
                }

            }


        }

        // Runs for every invoke so that the method result keeps the stack depth correct.
        pushResultForNonVoidMethods(methodRefCPE);
    }


    /**
     * Only MAP and SET are handled; any other constant throws UnknownEnumConstantException.
     */
    private Set<String> determineMethodsOfInterest(ContainerType mapOrSet)
    {
        Set<String> methodsOfInterest;

        switch (mapOrSet)
        {
            case MAP: methodsOfInterest = MAP_METHODS_OF_INTEREST;
                break;

            case SET: methodsOfInterest = SET_METHODS_OF_INTEREST;
                break;

            default:
                throw new UnknownEnumConstantException(mapOrSet);
        }

        return methodsOfInterest;
    }


    /**
     * Returns the first argument and discards the rest; with no arguments, returns null and leaves
     * the receiver on TOS. Example: Map.put(k, v) has 2 arguments, so 1 value (v) is discarded and
     * k is popped and returned.
     */
    private OperandType getHashableAndConsumeMethodArgsFor(MethodRefCPE methodRefCPE)
    {
        int numArgs = methodRefCPE.getNumberOfArguments();

        if (numArgs == 0)
        {
            // No args, Object Ref is on TOS:
            return null;
        }


        numArgs = numArgs - 1; // keep the first argument

        // discard all arguments after the first one:
        operandStack.discardTOSValues(numArgs);

        // Get value at TOS, which should be a Hashable:
        return operandStack.rawPop();
    }


    /**
     * Creates the CodePosition from the Invoke, and adds it in the ParticipantRelationship,
     * via the FieldPatchInfo.
     */
    private void createAndAddCodePositionForThisInvoke(AbstractInvokeInstruction invoke,
                                                       int instructionOffset,
                                                       FieldInfo fieldInfo)
    {

        // Each code position records the method and the byte offset of the invoke.
        CodePosition codePosition = new CodePosition(methodInfo, instructionOffset);

        ParticipantsRelationship participantsRelationship =
                RelationshipsTracker.getInstance().getParticipantsRelationshipFor(fieldInfo);

        // A relationship must already be tracked for every field this finder was given.
        if (participantsRelationship == null)
        {
            throw new IllegalStateException("Sod it");
        }

        FieldPatchInfo fieldPatchInfo = new FieldPatchInfo(codePosition, participantsRelationship);

        // The registry id is stored on the code position so the patch info can be found again from
        // it.
        int fieldPatchInfoId = FieldPatchInfoRegistry.getInstance().register(fieldPatchInfo);

        codePosition.addAssociatedUserInfo(
                CODE_POSITION_KEY_PATCH_ID,
                fieldPatchInfoId
        );

        codePosition.addAssociatedUserInfo(
                CODE_POSITION_KEY_INSTRUCTION,
                invoke
        );

        invokeCodePositions.add(codePosition);
    }


    /**
     * Builds the invoke instruction object for the invokevirtual or invokeinterface at pc;
     * returns null for any other opcode.
     */
    private AbstractInvokeInstruction getInvokeInstruction(byte[] bytecode, int pc)
    {

        int opcode = bytecode[pc] & 0xFF;

        AbstractInvokeInstruction invoke;

        switch (opcode)
        {
            case 182: // invokevirtual
            {
                invoke = new InvokeVirtual(bytecode, pc, methodInfo.getClassFile());
            }
            break;

            case 185: // invokeinterface
            {
                invoke = new InvokeInterface(bytecode, pc, methodInfo.getClassFile());
            }
            break;

            default:
                invoke = null;
        }

        return invoke;
    }


    /**
     * Returns the internal list itself, which callers may modify.
     */
    public List<CodePosition> getInvokeCodePositions()
    {
        return invokeCodePositions;
    }

}
