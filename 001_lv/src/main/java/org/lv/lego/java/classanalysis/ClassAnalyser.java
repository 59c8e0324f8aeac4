/*
 * Answers mutability questions about one parsed class file: which methods mutate it, which methods
 * mutate the fields its hashCode reads, and which fields hold collections along with the runtime
 * type stored into them. Most answers are computed from the ClassFile on first request and cached
 * in a field, so later calls on the same analyser return the cached sets. Picking mutators is left
 * to method predicates, and finding collection fields is left to a method visitor that scans the
 * bytecode.
 */
package org.lv.lego.java.classanalysis;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.lv.lego.adt.jdk.sets.ListSet;
import org.lv.lego.java.Generics;
import org.lv.lego.java.classanalysis.callgraph.MethodInformation;
import org.lv.lego.java.classfile.ClassFile;
import org.lv.lego.java.classfile.infos.FieldInfo;
import org.lv.lego.java.classfile.infos.MethodInfo;
import org.lv.lego.java.classfile.predicates.field.CollectionFieldPredicate;
import org.lv.lego.java.classfile.predicates.method.FieldMutatorMethodInfoPredicate;
import org.lv.lego.java.classfile.predicates.method.MutatorMethodInfoPredicate;
import org.lv.lego.java.jvm.JVMMethodSignature;
import org.lv.lego.java.util.ParamKit;

public class ClassAnalyser {

    private ClassFile classFile;
    private String className;
    private Set<MethodInfo> mutatorsSet;
    private Set<MethodInfo> hashCodeMutatorsSet;
    private Set<CollectionFieldInfo> collectionFieldInfos;
    private MethodInformation hashCodeMethodInformation;


    /**
     * Class names treated as immutable whatever the bytecode shows; isMutable checks this list
     * before it looks for any mutator.
     */
    private static Set<String> immutableClassNames = Generics.newHashSet();
    static {
        immutableClassNames.add("java.awt.Color");
    }


    public ClassAnalyser(ClassFile classFile) {
        this.classFile = ParamKit.checkNonNull(classFile, "classFile");
        this.className = classFile.getClassName();
    }


    /**
     * Stays null when the class declares no hashCode, and null also means not yet computed, so for
     * such a class the lookup runs again on every call.
     */
    public MethodInformation getHashCodeMethodInformation() {
        if (hashCodeMethodInformation == null) {
            MethodInfo hashCodeMethodInfo = classFile
                .getDeclaredMethodInfo(JVMMethodSignature.JVM_METHOD_SIGNATURE_OBJECT_HASH_CODE);
            if (hashCodeMethodInfo != null) {
                hashCodeMethodInformation = MethodInformation.getMethodInformationFor(hashCodeMethodInfo);
            }
        }
        return hashCodeMethodInformation;
    }


    /**
     * A listed name wins over any mutator evidence; otherwise a single method returned by
     * getMutators is enough to report the class as mutable.
     */
    public boolean isMutable() {
        if (immutableClassNames.contains(className)) // as hardlisted
            return false;

        if (getMutators().size() != 0) { // as evidenced
            return true;
        }
        return false;
    }


    public boolean isImmutable() {
        return !isMutable();
    }


    public Set<MethodInfo> getMutators() {
        if (mutatorsSet == null) {
            MutatorMethodInfoPredicate mutatorMethodPredicate = new MutatorMethodInfoPredicate();
            List<MethodInfo> mutators = classFile.selectMethods(mutatorMethodPredicate);
            mutatorsSet = new ListSet<MethodInfo>(mutators);
        }
        return mutatorsSet;
    }


    /**
     * Returns null rather than an empty set when the class declares no hashCode, so callers must
     * tell that case apart from a hashCode whose fields have no mutators.
     */
    public Set<MethodInfo> getHashCodeStateMutators() {
        MethodInformation methodInformation = getHashCodeMethodInformation();
        if (methodInformation == null) // the class declares no hashCode method
            return null;
        // The read fields are fetched on every call but are only used the first time, while the
        // cache is still empty.
        Set<FieldInfo> hashCodeFields = methodInformation.getAllReadFields();
        if (hashCodeMutatorsSet == null) {
            MutatorMethodInfoPredicate mutatorMethodPredicate = new FieldMutatorMethodInfoPredicate(
                hashCodeFields);
            List<MethodInfo> mutators = classFile.selectMethods(mutatorMethodPredicate);
            hashCodeMutatorsSet = new ListSet<MethodInfo>(mutators);
        }
        return hashCodeMutatorsSet;
    }


    /**
     * Builds a new set on each call, and two mutators with the same pretty string collapse into
     * one entry.
     */
    public Set<String> getMutatorDescriptions() {
        Set<MethodInfo> mutatorMethodInfos = getMutators();
        Set<String> descriptions = new HashSet<String>();
        for (MethodInfo methodInfo : mutatorMethodInfos) {
            String methodDescription = methodInfo.asPrettyString();
            descriptions.add(methodDescription);
        }
        return descriptions;
    }


    public Set<CollectionFieldInfo> getCollectionFields() {
        if (collectionFieldInfos == null) {
            CollectionFieldPredicate collectionFields = new CollectionFieldPredicate();
            List<FieldInfo> candidateFields = classFile.selectFields(collectionFields);

            // The visitor's constructor throws on an empty candidate list, so this return has to
            // come first; it also leaves the cache null, so the field selection runs again on
            // every call for such a class.
            if (candidateFields.size() == 0)
                return Collections.emptySet();

            // The visitor removes resolved fields from candidateFields as it works, so this list
            // is used up by this step.
            MethodsWhichPutCollectionsIntoFieldVisitor methodsWhichPutCollectionsIntoFieldVisitor = new MethodsWhichPutCollectionsIntoFieldVisitor(
                candidateFields);
            // endOfVisit must run after every method has been visited and before the result is
            // read; without it, fields with no matching put would be missing from the result.
            classFile.visitMethods(methodsWhichPutCollectionsIntoFieldVisitor);
            methodsWhichPutCollectionsIntoFieldVisitor.endOfVisit(); // forces conclusions about remaining candidate
                                                                     // fields
            collectionFieldInfos = methodsWhichPutCollectionsIntoFieldVisitor.getCollectionFieldInfos();
        }
        return collectionFieldInfos;
    }


    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("ClassAnalyser[");
        sb.append(classFile);
        sb.append(']');
        return sb.toString();
    }
}
