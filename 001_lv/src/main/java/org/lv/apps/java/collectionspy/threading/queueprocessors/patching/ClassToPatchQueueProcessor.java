/*
 * Works through a queue of classes on its own worker thread, deciding which methods of each class
 * to instrument and handing the result to the PatchManager. process resolves both the Class and
 * the ClassFile for an item and drops it if it is an interface, a Throwable, a skipped name or a
 * name already seen. It then builds a SimpleClassPatcher that the schedule and determine helpers
 * fill according to AgentConfiguration. The instance fields for the current class, ClassFile, name
 * and patcher are shared working state. process sets them before calling any helper, so the
 * helpers must only run from inside process.
 */
package org.lv.apps.java.collectionspy.threading.queueprocessors.patching;

import java.awt.Color;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.lv.apps.java.collectionspy.config.AgentConfiguration;
import org.lv.apps.java.collectionspy.constants.CollectionSpyLimits;
import org.lv.apps.java.collectionspy.constants.enums.PatchType;
import org.lv.apps.java.collectionspy.engine.ParticipantsRelationship;
import org.lv.apps.java.collectionspy.engine.UserClassFileTransformer;
import org.lv.apps.java.collectionspy.engine.fieldbinding.RelationshipsTracker;
import org.lv.apps.java.collectionspy.engine.staticfacades.HashCodeAndEqualsUsageTracker;
import org.lv.apps.java.collectionspy.engine.staticfacades.HashcodeImplementationValidator;
import org.lv.apps.java.collectionspy.ipc.commands.fromagent.forrelationships.NewRelationshipsCommand;
import org.lv.apps.java.collectionspy.patchers.PatchManager;
import org.lv.apps.java.collectionspy.patchers.SimpleClassPatcher;
import org.lv.apps.java.collectionspy.patchers.methodpatchers.MethodPatch;
import org.lv.apps.java.collectionspy.patchers.methodpatchers.StaticMethodCallerMethodPatch;
import org.lv.apps.java.collectionspy.patchers.methodpatchers.fieldbinding.InvokeOnContainerMethodPatch;
import org.lv.apps.java.collectionspy.patchers.methodpatchers.liveness.IncrementCallCounterMethodPatch;
import org.lv.apps.java.collectionspy.threading.queueprocessors.CollectionSpyQueueProcessor;
import org.lv.lego.java.Generics;
import org.lv.lego.java.classanalysis.ClassAnalyser;
import org.lv.lego.java.classanalysis.CollectionFieldInfo;
import org.lv.lego.java.classfile.ClassFile;
import org.lv.lego.java.classfile.infos.FieldInfo;
import org.lv.lego.java.classfile.infos.MethodInfo;
import org.lv.lego.java.classfile.predicates.method.single.EqualsMethodInfoPredicate;
import org.lv.lego.java.classfile.predicates.method.single.HashCodeMethodInfoPredicate;
import org.lv.lego.java.jvm.bytecode.ByteCodeSequence;
import org.lv.lego.java.jvm.bytecode.CodePosition;
import org.lv.lego.java.jvm.bytecode.predicate.InstructionPredicate;
import org.lv.lego.java.jvm.bytecode.predicate.SwitchInstructionPredicate;
import org.lv.lego.java.jvm.bytecode.scanners.InvokeOnContainerFinder;
import org.lv.lego.java.util.TypeKit;

/**
 * A single shared instance is created and started by getInstance. Its per-item fields are
 * overwritten for each queued item.
 */
public final class ClassToPatchQueueProcessor
    extends CollectionSpyQueueProcessor<ClassToPatch>
{
    /**
     * Class of the item being processed. When the item carries only a ClassFile, it is looked up
     * by name.
     */
    private Class classNeedingPatching;

    /**
     * Bytecode model of the current class. Every helper reads methods and fields from it, so it
     * must be non-null before any helper runs.
     */
    private ClassFile classFile;

    /**
     * Binary name of the current class, used by the skip filters, the package-prefix checks and
     * the log lines.
     */
    private String className;

    /**
     * Collects method patches for the current class. A new one is created for each class that
     * passes all filters.
     */
    private SimpleClassPatcher simpleClassPatcher;

    /**
     * Names of classes that passed every filter. Duplicates are rejected so a class is examined
     * for patches at most once.
     */
    private final Set<String> processedClassNames;

    /**
     * Count of classes that received at least one method patch, reported in the log lines.
     */
    private int numClassesPatched;

    /**
     * Lazily created under the lock of getInstance.
     */
    private static ClassToPatchQueueProcessor instance;

    private ClassToPatchQueueProcessor()
    {
        // Passes the queue capacity limit and the worker thread name to the base processor.
        super(CollectionSpyLimits.MAX_CTPQP_CLASSFILES_QUEUED, "CS-ClassPatcher");

        setClientLogChannelName("ClassFileTransformer");
        setServerLogChannelName("UserClassFilePatcherQ");

        // Created here, before the seed items are queued; the worker thread only starts later, in
        // getInstance.
        processedClassNames	= Generics.newHashSet();

        // === populate it with some built in core classes ===

        queue(new ClassToPatch(Object.class));
        // These seed items carry a Class, so process takes the Class branch for them. Their names
        // start with "java", so only the hashCode and equals scheduling can add patches for them.
        queue(new ClassToPatch(Boolean.class));
        queue(new ClassToPatch(Character.class));
        queue(new ClassToPatch(Byte.class));
        queue(new ClassToPatch(Short.class));
        queue(new ClassToPatch(Integer.class));
        queue(new ClassToPatch(Long.class));
        queue(new ClassToPatch(String.class));

        queue(new ClassToPatch(Color.class));
    }

    //=========================================================================
    @Override
    protected void process(
        ClassToPatch classToPatch
    )
    {   classFile				      = null;
        // Clearing these stops values from the previous item leaking into this item's checks or
        // logs.
        className					  = null;

        // Log fields are patched count, processed-name count, current queue length, whether a
        // Class was found, and the item.
        final String format				= "[%4d - %4d + %4d] LOADED=%s %s";

        classFile					= classToPatch.getClassFile();
        classNeedingPatching		  = classToPatch.getClassToPatch();

        // An item can carry a Class, a ClassFile, or both. With no Class, it must carry a
        // ClassFile so the Class can be found by name.
        if(classNeedingPatching == null)
        {
			if(classFile == null)
            {
                throw new IllegalStateException(
                    "Can't have ClassFile and Class both null.");
            }

            className = classFile.getClassName();

            if(isClassNameToSkip(className))   return;

            // look the class up without initializing it
            try
            {
                // Passing false loads the class without running its static initialisers, using the
                // application class loader held by the transformer.
                classNeedingPatching = Class.forName(className, false, UserClassFileTransformer.getInstance().getApplicationClassLoader());
            }
            catch (ClassNotFoundException e)
            {
                // not loadable: handled by the null check below
            }

            // The name could not be loaded, so the miss is logged with LOADED=false and the item
            // is dropped.
            if(classNeedingPatching == null)
            {
                final String log = String.format(format,
                    numClassesPatched,
                    processedClassNames.size(),
                    blockingQueue.size(),
                    Boolean.valueOf(false), classToPatch);

                serverLog(log);

                return;
            }
        }
        else
        {
            // Runs for every Class-carrying item before any filter below, including interfaces and
            // skipped names.
            HashCodeAndEqualsUsageTracker.createRegisterAndSendNewElementClassInfo(
                    classNeedingPatching);

            className =
                classNeedingPatching.getName();

            if(className.equals("java.lang.String"))
                className.equals("java.lang.String"); // place breakpoint here
        }

        // The Class branch does not guarantee a ClassFile, so this check is still needed before
        // any bytecode analysis.
        if(classFile == null) // NO CLASSFILE FOUND
        {
            System.err.println("CTPQP Fatal: couldn't load ClassFile for " +
                classToPatch);

            return;
        }

        // Interfaces and Throwable subclasses are never patched. The name filter is applied again
        // here because the Class branch has not run it yet.
        if(classNeedingPatching.isInterface()) return;

        if(Throwable.class.isAssignableFrom(classNeedingPatching)) return;

        if(isClassNameToSkip(className)) return;

        final String log = String.format(format,
            numClassesPatched,
            processedClassNames.size(),
            blockingQueue.size(),
            Boolean.valueOf(true), classToPatch);

        // Set.add returns false for a duplicate. The name is recorded even if the class ends up
        // with zero patches, so such a class is not re-analysed.
        final boolean addedNewClass = processedClassNames.add(className);

        if(!addedNewClass)  return;

        simpleClassPatcher =
            new SimpleClassPatcher(classNeedingPatching);

        final AgentConfiguration configuration =
            AgentConfiguration.getInstance();

        determineWhatMethodsToPatch(configuration);

        final int numMethodPatchesToApply =
            simpleClassPatcher.getNumMethodPatches();

        // A class with no scheduled patches is neither instrumented nor counted.
        if(numMethodPatchesToApply == 0)   return;

        numClassesPatched++;

        final PatchManager pm = PatchManager.getInstance();
        pm.instrumentClassUsing(simpleClassPatcher);
    }

    private void determineWhatMethodsToPatch(
        final AgentConfiguration configuration
    )
    {
        final boolean detectContainerCorruption = true;

        // Mutator patching is always considered; the hashCode, equals and container-invoke patches
        // depend on configuration flags.
        shedulePatchingOfMutators();

        if(configuration.isTrackElementClassesHashCodeUsage())
            schedulePatchingOfOverriddenHashCode();

        if(configuration.isTrackElementClassesEqualsUsage())
            schedulePatchingOfOverriddenEquals();

        if(configuration.isAnalyseHashingCollectionParticipants())
        {
            final Set<CollectionFieldInfo> hashingCollectionFieldInfos =
                analyseClassForContainerElementParticipantRelationships();

            // Invoke patching is only attempted when the relationship analysis reported hashing
            // collection fields.
            if(hashingCollectionFieldInfos.size() != 0)
            {
                determineIfWeNeedToPatchInvokesToContainers(
                    hashingCollectionFieldInfos);
            }
        }
    }

    //=========================================================================
    private boolean isClassNameToSkip(
        final String className
    )
    {
        // Each check is a prefix match, so nested and inner classes under these names are skipped
        // too. A class in the default package, for example "Foo", is also skipped.
        if(className.startsWith("org.lv.apps.java.collectionspy"))   return true;

        if(className.startsWith("java.awt.peer"))   return true;

        if(className.startsWith("sun.reflect.Generated"))   return true;

        if(className.startsWith("java.lang.ref.WeakReference"))   return true;
        if(className.startsWith("java.util.Collections$SynchronizedSet"))   return true;
        if(className.startsWith("java.util.Collections$UnmodifiableSet"))   return true;

        if(className.startsWith("javax.swing.JDialog"))   return true;

        if(className.startsWith("java.awt.Dialog"))   return true;

        final boolean declaredInDefaultPackage =
            TypeKit.isDeclaredInDefaultPackage(className);

        if(declaredInDefaultPackage)    return true;

        return false;
    }

    //=========================================================================
    private void shedulePatchingOfMutators()
    {
        // Prefix "java" also matches javax and any other name beginning with those letters. JDK
        // classes are thus never patched as mutators.
        if(className.startsWith("sun."))    return;
        if(className.startsWith("java"))    return;

        final ClassAnalyser classAnalyser =
            new ClassAnalyser(classFile);

        // Immutable classes cannot change hashCode-relevant state, so they get no mutator patches.
        if(classAnalyser.isImmutable())     return;

        final Set<MethodInfo> mutatorMethodInfos =
            classAnalyser.getHashCodeStateMutators();

        // A null result means no mutators were found.
        if(mutatorMethodInfos == null) return;

        final int numMutatorSchedulings =
            mutatorMethodInfos.size();

        final InstructionPredicate switchPredicate = SwitchInstructionPredicate.INSTANCE;

        for(final MethodInfo methodInfo : mutatorMethodInfos)
        {
            final ByteCodeSequence byteCodeSequence =
                methodInfo.getByteCodeSequence();

            final ByteCodeSequence switches =
                byteCodeSequence.select(switchPredicate);

            // methods containing switch instructions are not patched
            if(switches.length() > 0)   continue;

            // Each remaining mutator is wrapped in a patch tagged ELEMENT_MUTATOR, to be applied
            // when process calls instrumentClassUsing.
            final MethodPatch mutatorMethodPatch =
                new StaticMethodCallerMethodPatch(methodInfo,
                    PatchType.PATCH_TYPE_ELEMENT_MUTATOR);

            simpleClassPatcher.addMethodPatch(mutatorMethodPatch);
        }

    }

    //=========================================================================
    private void schedulePatchingOfOverriddenHashCode()
    {
        // Only a hashCode declared in this class file is found; a null result means it is
        // inherited. A method without code, such as an abstract or native one, is not patched.
        final MethodInfo hashCodeMethodInfo =
            classFile.selectMethod(HashCodeMethodInfoPredicate.SINGLETON);

        if(hashCodeMethodInfo == null)   return;
        if(!hashCodeMethodInfo.hasCode())   return;

        serverLog(className + ": overrides hashCode()");

        final PatchManager pm = PatchManager.getInstance();

        // Two instrumentations happen here. Timing is applied immediately through PatchManager,
        // while the call counter below is only queued on the patcher for later.
        pm.patchHashCodeWithTimingInstrumentationFor(
            classNeedingPatching);

        // The class's hashCode implementation is validated, with both extra arguments passed as
        // null.
        HashcodeImplementationValidator.validateClass(classNeedingPatching, null, null);

        final MethodPatch incrementCallCounterMethodPatch =
            new IncrementCallCounterMethodPatch(
                PatchType.PATCH_TYPE_OVERRIDDEN_HASHCODE,
                hashCodeMethodInfo, classNeedingPatching);

        simpleClassPatcher.addMethodPatch(incrementCallCounterMethodPatch);
    }
    //=========================================================================
    private void schedulePatchingOfOverriddenEquals()
    {
        final MethodInfo equalsMethodInfo =
            classFile.selectMethod(EqualsMethodInfoPredicate.SINGLETON);

        if(equalsMethodInfo == null) return;
        // Only an abstract equals is excluded here, unlike the hashCode path, which checks for
        // code.
        if(equalsMethodInfo.isAbstract()) return;

        serverLog(className + ": overrides equals()");

        final PatchManager pm = PatchManager.getInstance();

        pm.patchEqualsWithTimingInstrumentationFor(
            classNeedingPatching);

        final MethodPatch incrementCallCounterMethodPatch =
            new IncrementCallCounterMethodPatch(
                PatchType.PATCH_TYPE_OVERRIDDEN_EQUALS,
                equalsMethodInfo, classNeedingPatching);

        simpleClassPatcher.addMethodPatch(incrementCallCounterMethodPatch);
    }
    //=========================================================================
    private void determineIfWeNeedToPatchInvokesToContainers(
        final Set<CollectionFieldInfo> hashingCollectionFieldInfos
    )
    {
        // Reduces the collection field descriptions to plain FieldInfo, the form the invoke finder
        // matches against.
        final Set<FieldInfo> fieldInfos =
            CollectionFieldInfo.asSetOfFieldInfo(hashingCollectionFieldInfos);

        final MethodInfo[] methodInfos = classFile.getMethodInfos();

        for( final MethodInfo methodInfo : methodInfos )
        {
            // Methods without bytecode have no invoke instructions to rewrite.
            if(!methodInfo.hasCode())                           continue;

            final InvokeOnContainerFinder invokeOnContainerFinder =
                new InvokeOnContainerFinder(methodInfo, fieldInfos);

            invokeOnContainerFinder.analyse();

            final List<CodePosition> codePositionsToPatch =
                invokeOnContainerFinder.getInvokeCodePositions();

            // Only methods that invoke on one of the hashing collection fields get a patch.
            if(codePositionsToPatch.size() == 0)    continue;

            // Max locals is measured on the unpatched method and handed to the patch together with
            // the invoke positions.
            final int beforePatchMaxLocals =
                methodInfo.calculateMaxLocals();

            final MethodPatch methodPatch =
                new InvokeOnContainerMethodPatch(codePositionsToPatch,
                    beforePatchMaxLocals);

            simpleClassPatcher.addMethodPatch(methodPatch);
        }
    }
    //=========================================================================
    private Set<CollectionFieldInfo> analyseClassForContainerElementParticipantRelationships()
    {
        final RelationshipsTracker rt =
            RelationshipsTracker.getInstance();

        final List<ParticipantsRelationship> relationships =
            rt.analyseClassForParticipantRelationships(classFile);

        // An empty result makes determineWhatMethodsToPatch skip invoke patching.
        if(relationships.size() == 0)   return Collections.EMPTY_SET;

        // Read after analyseClassForParticipantRelationships, because the tracker's hashing-field
        // set comes from that analysis; reversing the calls would read stale data.
        final Set<CollectionFieldInfo> hashingCollectionFields =
            rt.getHashingCollectionFields();

        final NewRelationshipsCommand newRelationshipsCommand =
            new NewRelationshipsCommand(relationships);

        // The relationships are sent before the fields are returned, so they are reported whether
        // or not any invoke patch follows.
        newRelationshipsCommand.send();

        return hashingCollectionFields;
    }

    //=========================================================================
    //=========================================================================
    //== SINGLETON METHOD ==
    public static synchronized ClassToPatchQueueProcessor getInstance()
    {   if(instance == null)
        {   instance = new ClassToPatchQueueProcessor();
            // The thread starts only after construction has seeded the queue, so the seed classes
            // are the first items processed. synchronized ensures only one instance and one thread
            // are created.
            instance.start();
        }

        return instance;
    }
}
