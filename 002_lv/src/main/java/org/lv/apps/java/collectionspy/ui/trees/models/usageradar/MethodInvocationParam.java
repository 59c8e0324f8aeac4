/*
 * Holds one recorded call site: a jar name, a stack trace element, method modifier bits, and ids
 * for the stack trace and its container. It also defines the equality, hashing and ordering used
 * when such call sites are sorted or grouped. The three setters that change a hash input clear the
 * cached hash, so the next hashCode call recomputes it. compareTo orders by jar name and then by
 * the parts of the stack trace element, while equals also weighs the modifier and the stack trace
 * id.
 */
package org.lv.apps.java.collectionspy.ui.trees.models.usageradar;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.id.ContainerId;
import org.lv.apps.java.collectionspy.id.StackTraceId;

public class MethodInvocationParam
    implements Comparable<MethodInvocationParam>
{
    private String jarFileName;
    private StackTraceElement stackTraceElement;
    private int methodModifier;
    private StackTraceId stackTraceId;
    private ContainerId containerId;
    private ContainerType ctnerType;
    /**
     * Cached result of hashCode, where 0 means not yet computed; a hash that really comes out as 0
     * is therefore recomputed on every call.
     */
    private int hashCode;

    public MethodInvocationParam(String jarFileName,
                                 StackTraceElement stackTraceElement,
                                 int methodModifier,
                                 StackTraceId stackTraceId,
                                 ContainerId containerId,
                                 ContainerType ctnerType)  {
        this.jarFileName = jarFileName;
        this.stackTraceElement = stackTraceElement;
        this.methodModifier = methodModifier;
        this.stackTraceId = stackTraceId;
        this.containerId = containerId;
        this.ctnerType = ctnerType;
    }

    public String getJarFileName() {
        return jarFileName;
    }

    public void setJarFileName(String jarFileName) {
        this.jarFileName = jarFileName;
        // Clears the cached hash because jarFileName is one of its inputs; the next two setters do
        // the same for their fields.
        hashCode = 0;
    }

    public StackTraceElement getStackTraceElement() {
        return stackTraceElement;
    }

    public void setStackTraceElement(StackTraceElement stackTraceElement) {
        this.stackTraceElement = stackTraceElement;
        hashCode = 0;
    }

    public int getMethodModifier() {
        return methodModifier;
    }

    public void setMethodModifier(int methodModifier) {
        this.methodModifier = methodModifier;
        hashCode = 0;
    }

    public StackTraceId getStackTraceId() {
        return stackTraceId;
    }

    public ContainerId getContainerId() {
        return containerId;
    }

    public ContainerType getContainerType() {
	return ctnerType;
    }

    @Override
      public String toString() {
        return jarFileName + ", " + stackTraceElement;
      }

    /**
     * stackTraceId is compared only when this object's id is non-null. When it is null, the other
     * object's id is ignored and equality rests on the modifier, jar name and stack trace element
     * alone.
     */
    public boolean equals(Object object) {
        final MethodInvocationParam paramObject = (MethodInvocationParam) object;
        if (stackTraceId != null) {
            final boolean stackTraceIdEquals = stackTraceId.equals(paramObject.getStackTraceId());
            if (!stackTraceIdEquals) {
                return false;
            }
        }
        if ( (methodModifier == paramObject.getMethodModifier()) &&
             jarFileName.equals(paramObject.getJarFileName()) &&
             stackTraceElement.equals(paramObject.getStackTraceElement()) )
        {
            return true;
        }
        return false;
    }

    @Override
      public int hashCode() {
        // Computed lazily with the 17/31 scheme from the jar name, the stack trace element and the
        // modifier. stackTraceId is left out, and since equals also requires those three fields to
        // match, equal objects still get equal hashes.
        int result = hashCode;
        if (result == 0) {
            result = 17;
            result = 31 * result + jarFileName.hashCode();
            result = 31 * result + stackTraceElement.hashCode();
            result = 31 * result + methodModifier;
            hashCode = result;
        }
        return result;
    }

    /**
     * Orders by jar name, then source file name with nulls first, then class name, method name and
     * line number, and last by stackTraceId. The modifier is never consulted, so two objects that
     * differ only there compare as 0.
     */
    public int compareTo(MethodInvocationParam methodInvocationParam) {
        int compareResult;
        compareResult = jarFileName.compareTo(methodInvocationParam.getJarFileName());
        if (compareResult != 0) {
            return compareResult;
        }
        StackTraceElement invocationStackTraceElement =
          methodInvocationParam.getStackTraceElement();
        compareResult = compareNullable(stackTraceElement.getFileName(),
          invocationStackTraceElement.getFileName() );
        if (compareResult != 0) {
            return compareResult;
        }
        compareResult = stackTraceElement.getClassName().compareTo(
          invocationStackTraceElement.getClassName() );
        if (compareResult != 0) {
            return compareResult;
        }
        compareResult = stackTraceElement.getMethodName().compareTo(
          invocationStackTraceElement.getMethodName() );
        if (compareResult != 0) {
            return compareResult;
        }
        compareResult =
          stackTraceElement.getLineNumber() - invocationStackTraceElement.getLineNumber();
        if (compareResult != 0) {
            return compareResult;
        }
        final StackTraceId paramStackTraceId = methodInvocationParam.getStackTraceId();
        // When either id is null this step is skipped and compareResult stays 0 from the line
        // check, so the two objects rank as equal.
        if ( (stackTraceId != null) && (paramStackTraceId != null) ) {
            compareResult = stackTraceId.compareTo(paramStackTraceId);
        }
        if (compareResult != 0) {
            return compareResult;
        }
        return 0;
    }

    /**
     * Sorts null before any non-null string: (null, "A.java") gives -1, ("A.java", null) gives 1,
     * and two nulls give 0.
     */
    private static int compareNullable(String first, String second) {
        if (first == null) {
            return (second == null) ? 0 : -1;
        }
        return (second == null) ? 1 : first.compareTo(second);
    }

}
