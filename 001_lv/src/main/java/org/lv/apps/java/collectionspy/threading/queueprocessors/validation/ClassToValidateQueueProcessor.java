/*
 * Runs one background validator that takes ClassToValidate requests, registers each class in the
 * shared HashableClasses registry, and records the type of container it was stored in. getInstance
 * creates and starts the single instance on first use. queue() drops requests made on the spy's
 * own "CS-Health" and "CS-Validator" threads and passes the rest to the superclass queue.
 * process() hands each element to serialValidate. Skipped classes (a fixed set of JDK types,
 * primitives, and names under ignored package roots) are marked validated without analysis. For
 * every other class, reflection locates hashCode() and equals(); unless hashCode() is native,
 * ClassAnalyser parses the class file and its findings are copied into the HashableClassInfo.
 */
package org.lv.apps.java.collectionspy.threading.queueprocessors.validation;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.lv.apps.java.collectionspy.constants.enums.ConcreteContainerType;
import org.lv.apps.java.collectionspy.constants.enums.HashCodeImplementationFact;
import org.lv.apps.java.collectionspy.engine.hashables.HashableClassInfo;
import org.lv.apps.java.collectionspy.engine.hashables.HashableClasses;
import org.lv.apps.java.collectionspy.threading.queueprocessors.CollectionSpyQueueProcessor;
import org.lv.lego.debug.StepByStep;
import org.lv.lego.java.classanalysis.ClassAnalyser;
import org.lv.lego.java.classanalysis.callgraph.MethodInformation;
import org.lv.lego.java.classfile.ClassFile;
import org.lv.lego.java.util.MethodKit;

public final class ClassToValidateQueueProcessor extends CollectionSpyQueueProcessor<ClassToValidate> {
    /**
     * Capacity passed to the superclass constructor along with "CS-Validator", the same string
     * queue() compares thread names against.
     */
    private static final int MAX_CLASSFILES_QUEUED = 10;

    /**
     * Name prefixes: a class whose fully qualified name starts with any of them skips analysis.
     * The list starts with "sun." and grows through addPackageToIgnore.
     */
    private final List<String> packageRootsForClassesToIgnore;

    /**
     * Cache of classes that already matched a package root, so later requests skip the prefix
     * scan; only toBeIgnored adds to it.
     */
    private final Set<Class> classesToIgnore;

    @SuppressWarnings("unused")
    private ClassToValidate lastClassToValidate;

    private final StepByStep stepByStep;

    /**
     * Created lazily by getInstance under the class lock.
     */
    private static ClassToValidateQueueProcessor instance;

    private ClassToValidateQueueProcessor() {
        super(MAX_CLASSFILES_QUEUED, "CS-Validator");
        setClientLogChannelName("ValidatorFacade");
        setServerLogChannelName("ValidatorQ");

        packageRootsForClassesToIgnore = new ArrayList<String>();
        packageRootsForClassesToIgnore.add("sun.");

        classesToIgnore = new HashSet<Class>();
        stepByStep = new StepByStep("serialValidate", true, true);
    }

    @Override
    public synchronized void queue(ClassToValidate classToValidate) {

        // Recorded before the thread check, so even a dropped request becomes the last one seen.
        lastClassToValidate = classToValidate;

        //requests coming from the spy's own threads are not queued
        String currentThreadName = Thread.currentThread().getName();
        // Such requests are discarded, not deferred, so a class first seen on these threads is not
        // registered until another thread queues it.
        if (currentThreadName.equals("CS-Health")) {
            return;
        }

        if (currentThreadName.equals("CS-Validator")) {
            return;
        }

        super.queue(classToValidate);
    }

    @Override
    protected void logElementQueued(ClassToValidate classToValidate) {
        // serviceName comes from the superclass; a null container is logged with a tag instead of
        // a type.
        Object hashingContainer = classToValidate.getContainer();
        if (hashingContainer != null) {
            ConcreteContainerType concreteHashingContainerType =
                    ConcreteContainerType.forContainer(hashingContainer);
            clientLog(concreteHashingContainerType + " putting on '" + serviceName + "' Q : " +
                    classToValidate);
        } else {
            clientLog("[null container] putting on '" + serviceName + "' Q : " + classToValidate);
        }
    }

    @Override
    protected void process(ClassToValidate classToValidate) {
        serialValidate(classToValidate);
    }

    private void serialValidate(ClassToValidate classToValidate) {
        // Reset for each request so the step log for one class starts afresh.
        stepByStep.reset();

        Class hashableClass = classToValidate.getHashableClass();
        // Computed on every request but applied only the first time the class is validated.
        boolean skipAnalysis = skippableClass(hashableClass);

        HashableClasses hashableClasses = HashableClasses.getInstance();
        boolean alreadyValidated = false;
        // A registered class that is not yet validated falls through and is analysed again; a
        // validated one only gets its container recorded.
        HashableClassInfo hashableClassInfo = hashableClasses.get(hashableClass);
        boolean classAlreadyRegistered = (hashableClassInfo != null);
        if (classAlreadyRegistered) {
            if (hashableClassInfo.isClassValidated()) {
                //already done . . .
                //if we are here, we did receive a 2nd call
                //for a container store
                logStep(stepByStep, "already validated ?! ");
                alreadyValidated = true;
            }
        }

        //totally new class, register it
        if (hashableClassInfo == null) {
            logStep(stepByStep, "Registering new HashableClassInfo for " + hashableClass);
            hashableClassInfo = hashableClasses.registerNewHashableClassInfo(hashableClass);
        }

        // storedIn runs on every request, including repeats for a validated class, so storing one
        // key class in two container types produces two storedIn calls.
        Object hashingContainer = classToValidate.getContainer();
        if (hashingContainer != null) {
            ConcreteContainerType concreteHashingContainerType =
                    ConcreteContainerType.forContainer(hashingContainer);
            hashableClassInfo.storedIn(concreteHashingContainerType);
        }

        if (alreadyValidated) {
            return;
        }

        // The ignored flag is set before analysis and the validated flag only after it, so if
        // analysis throws, the class stays unvalidated and its next request analyses it again.
        hashableClassInfo.setIgnoredForAnalysis(skipAnalysis);
        if (!skipAnalysis) {
            analyseClass(hashableClassInfo);
        }

        hashableClassInfo.setClassValidated(true);

        logStep(stepByStep, "Done. " + hashableClass);
    }

    private void analyseClass(HashableClassInfo hashableClassInfo) {
        Class hashableClass = hashableClassInfo.getHashableClass();
        logStep(stepByStep, "About to analyse " + hashableClass.getName());

        // getMethod searches public methods up the hierarchy, so a class that declares no
        // hashCode() resolves to Object's. A null result only follows a lookup exception; it ends
        // the analysis with no facts recorded.
        Method hashCodeMethod = locateMethodInClassHierarchy(hashableClass, "hashCode", new Class[0]);
        if (hashCodeMethod == null) {
            return;
        }

        boolean nativeHashCode = false;
        // When MethodKit reports hashCode() as native, the class gets INHERITED_FROM_OBJECT and
        // the override facts, but no class-file analysis.
        if (MethodKit.isNativeMethod(hashCodeMethod)) {
            nativeHashCode = true;
            hashableClassInfo.addHashCodeImplementationFact(
                    HashCodeImplementationFact.INHERITED_FROM_OBJECT);
        }

        Method equalsMethod = locateMethodInClassHierarchy
                (hashableClass, "equals", new Class[]{Object.class});
        // With assertions off this is not checked; by this point the hashCode() lookup on the same
        // class has already succeeded.
        assert equalsMethod != null : "Every class has an equals(). Not you: " + hashableClass;

        // Runs before the native check, so classes using Object's hashCode() also receive the
        // override facts.
        determineHashCodeEqualsOverridePicture(hashableClassInfo, hashCodeMethod, equalsMethod);
        if (nativeHashCode) {
            return;
        }

        //this is for the custom hashCode()
        //we can look into the classfile
        ClassFile hashableClassFile = null;
        try {
            // On an IOException the class keeps only the reflection facts, and serialValidate
            // still marks it validated.
            hashableClassFile = ClassFile.forClass(hashableClass);
        } catch (IOException exception) {
            exception.printStackTrace();
            return;
        }
        assert hashableClassFile != null : "Unable to find/load ClassFile for " + hashableClass;

        ClassAnalyser classAnalyser = new ClassAnalyser(hashableClassFile);
        copyClassAnalysisResultsToHashableClassInfo(classAnalyser, hashableClassInfo);

    }

    private static void determineHashCodeEqualsOverridePicture(HashableClassInfo hashableClassInfo,
                                                               Method hashCodeMethod, Method equalsMethod) {

        Class hashableClass = hashableClassInfo.getHashableClass();

        Class<?> declaringClassOfEquals = equalsMethod.getDeclaringClass();
        // Overriding means the class declares the method itself: for B extends A, where only A
        // declares equals(), B is not flagged.
        if (declaringClassOfEquals.equals(hashableClass)) {
            //it's been overridden . . .
            hashableClassInfo.setOverridesEquals(true);
        }

        Class<?> declaringClassOfHashCode = hashCodeMethod.getDeclaringClass();
        if (declaringClassOfHashCode.equals(hashableClass)) {
            //it's been overridden . . .
            hashableClassInfo.setOverridesHashCode(true);
        }

        // A class overriding neither method has Object as both declaring classes, so it also gets
        // OVERRIDDEN_WITH_EQUALS; hashCode() from A with equals() from B gives
        // NOT_OVERRIDDEN_TOGETHER.
        boolean bothDeclaredInSame = declaringClassOfEquals.equals(declaringClassOfHashCode);
        if (bothDeclaredInSame) {
            hashableClassInfo.addHashCodeImplementationFact(
                    HashCodeImplementationFact.OVERRIDDEN_WITH_EQUALS);
        } else {
            //equals() and hashCode() were declared in different classes
            hashableClassInfo.addHashCodeImplementationFact(
                    HashCodeImplementationFact.NOT_OVERRIDDEN_TOGETHER);
        }
    }

    private void copyClassAnalysisResultsToHashableClassInfo(
            ClassAnalyser classAnalyser, HashableClassInfo hashableClassInfo) {

        // A missing result is only logged; mutability and mutator descriptions are still copied
        // afterwards.
        MethodInformation hashCodeMethodInformation = classAnalyser.getHashCodeMethodInformation();
        if (hashCodeMethodInformation != null) {
            copyHashCodeMethodInformationToHashableClassInfo
                    (hashCodeMethodInformation, hashableClassInfo);
        } else {
            //this shouldn't happen, since we determined earlier that the
            //class under analysis DID have hashCode() -- or did it ?!
            serverLog("No hashCode() method information from " + classAnalyser);
        }

        boolean isMutableClass = classAnalyser.isMutable();
        hashableClassInfo.setMutable(isMutableClass);

        Set<String> mutatorDescriptions = classAnalyser.getMutatorDescriptions();
        hashableClassInfo.setMutatorDescriptions(mutatorDescriptions);

    }

    private void copyHashCodeMethodInformationToHashableClassInfo
            (MethodInformation hashCodeMethodInformation, HashableClassInfo hashableClassInfo) {

        // The two checks are independent, so one hashCode() can be flagged as both caching and
        // constant.
        boolean hasCacheingImpl = hashCodeMethodInformation.isForCachingHashCode();
        if (hasCacheingImpl) {
            hashableClassInfo.addHashCodeImplementationFact
                    (HashCodeImplementationFact.CACHES_HASHCODE);
        }
        boolean hasReturnConstantImpl = hashCodeMethodInformation.isForConstantHashCode();
        if (hasReturnConstantImpl) {
            hashableClassInfo.addHashCodeImplementationFact
                    (HashCodeImplementationFact.RETURNS_CONSTANT);
        }

        // The field descriptions read and written by hashCode() are stored even when neither fact
        // above applies.
        Set<String> allReadFields = hashCodeMethodInformation.getAllReadFieldDescriptions();
        Set<String> allwriteFields = hashCodeMethodInformation.getAllWriteFieldDescriptions();
        hashableClassInfo.setAllReadFieldDescriptions(allReadFields);
        hashableClassInfo.setAllWriteFieldDescriptions(allwriteFields);
    }

    private boolean skippableClass(Class keyClass) {
        // A class that passes either test is registered and marked validated but never analysed.
        boolean safeKey = isSafe(keyClass);
        if (safeKey) {
            return true;
        }
        if (toBeIgnored(keyClass)) {
            return true;
        }
        return false;
    }

    private boolean isSafe(Class keyClass) {
        // Identity checks against a fixed list, so subclasses of a listed non-final class, such as
        // a subclass of File, do not match here.
        if (keyClass == String.class) {
            return true;
        }
        if (keyClass.isPrimitive()) {
            return true;
        }
        if (keyClass == Class.class) {
            return true;
        }
        if (keyClass == Object.class) {
            return true;
        }
        if (keyClass == StringBuffer.class) {
            return true;
        }
        if (keyClass == Method.class) {
            return true;
        }
        if (keyClass == File.class) {
            return true;
        }
        if (keyClass == URL.class) {
            return true;
        }
        if (keyClass == ProtectionDomain.class) {
            return true;
        }

        return false;
    }

    private boolean toBeIgnored(Class keyClass) {
        // e.g. a name under "sun." matches the default root and is cached. A class that matches no
        // root is not cached, so it is rescanned on every request.
        if (classesToIgnore.contains(keyClass)) {
            return true;
        }

        String className = keyClass.getName();
        Iterator iterator = packageRootsForClassesToIgnore.iterator();
        while (iterator.hasNext()) {
            String packageRoot = (String) iterator.next();
            if (className.startsWith(packageRoot)) {
                classesToIgnore.add(keyClass);
                return true;
            }
        }
        return false;
    }

    private static Method locateMethodInClassHierarchy
            (Class clazz, String methodName, Class[] parameterTypes) {
        try {
            // Both exceptions below are printed and reported to the caller as null.
            Method classMethod = clazz.getMethod(methodName, parameterTypes);
            return classMethod;
        } catch (SecurityException exception) {
            exception.printStackTrace();
        } catch (NoSuchMethodException exception) {
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * A new root affects only classes not yet validated, because serialValidate returns before
     * applying skips to validated classes.
     */
    void addPackageToIgnore(String packageRoot) {
        packageRootsForClassesToIgnore.add(packageRoot);
    }

    private void logStep(StepByStep stepByStep, String stepMessage) {
        String stepDescription = stepByStep.step(stepMessage);
        serverLog(stepDescription);
    }


    /**
     * Synchronized so that concurrent first calls create and start exactly one instance; start()
     * runs before any caller receives it.
     */
    public static synchronized ClassToValidateQueueProcessor getInstance() {
        if (instance == null) {
            instance = new ClassToValidateQueueProcessor();
            instance.start();
        }
        return instance;
    }

}
