/*
 * Classifies how widely a list of recorded call sites is spread: within one class, across classes,
 * or across packages. It also collects the call sites where that spread changes. Callers fill the
 * list returned by getCalledJavaUtilMethods first, and getQueryType then sorts it and updates the
 * state that getDifferentMethods returns.
 */
package org.lv.apps.java.collectionspy.ui.trees.models.usageradar;

import java.util.Collections;
import java.util.List;

import org.lv.lego.java.Generics;
import org.lv.lego.java.util.JavaKit;

public final class QueryJavaUtil {
    private QueryType queryType = QueryType.METHOD;
    private List<MethodInvocationParam> calledMethods = Generics.newArrayList();
    private List<MethodInvocationParam> differentMethods = Generics.newArrayList();

    /**
     * Sorts the list in place and compares each element's class and package with those of the
     * previous element; the first element is compared with itself. With classes a.X, a.Y and b.Z
     * adjacent after sorting, a.Y sets CLASS and is recorded. b.Z is recorded once for the class
     * change and again for the package change, and it sets PACKAGE. The type never returns to
     * METHOD and differentMethods is not cleared, so a second call records the same entries again.
     */
    public QueryType getQueryType() {
        Collections.sort(calledMethods);
        MethodInvocationParam previousMethodInvocationParam = null;
        for (MethodInvocationParam methodInvocationParam : calledMethods) {
            if (previousMethodInvocationParam == null) {
                previousMethodInvocationParam = methodInvocationParam;
            }
            final String currentClassName =
              methodInvocationParam.getStackTraceElement().getClassName();
            final String previousClassName =
              previousMethodInvocationParam.getStackTraceElement().getClassName();
            if (!currentClassName.equals(previousClassName)) {
                if (queryType != QueryType.PACKAGE) {
                    queryType = QueryType.CLASS;
                }
                differentMethods.add(methodInvocationParam);
            }
            final String packageName = JavaKit.packageName(currentClassName);
            final String previousPackageName = JavaKit.packageName(previousClassName);
            if (!packageName.equals(previousPackageName)) {
                queryType = QueryType.PACKAGE;
                differentMethods.add(methodInvocationParam);
            }
            previousMethodInvocationParam = methodInvocationParam;
        }
        return queryType;
    }

    public List<MethodInvocationParam> getCalledJavaUtilMethods() {
        return calledMethods;
    }

    public List<MethodInvocationParam> getDifferentMethods() {
        return differentMethods;
    }

}
