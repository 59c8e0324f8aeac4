/*
 * Sorts method nodes by the integer MemberScopeComparator maps their modifier bits to, breaking
 * ties with case-sensitive name order.
 */
package org.lv.lego.gui.swing.tree.cellrenderers.java.packageexplorer;

import java.util.Comparator;

import org.lv.apps.java.collectionspy.ui.trees.models.usageradar.nodetypes.PackageJavaUtilMethodNode;
import org.lv.lego.comparators.MemberScopeComparator;

/**
 * Orders method nodes by their scope first and by their name second.
 */
public final class JavaMethodNodeComparator implements Comparator<PackageJavaUtilMethodNode>
{
    @Override
    public int compare(PackageJavaUtilMethodNode methodNode1, PackageJavaUtilMethodNode methodNode2)
    {
        final int method1Modifiers = methodNode1.getModifiers();
        final int method2Modifiers = methodNode2.getModifiers();
        final int method1Scope = MemberScopeComparator.mapToComparableScope(method1Modifiers);
        final int method2Scope = MemberScopeComparator.mapToComparableScope(method2Modifiers);
        // Only the sign of the difference between the two mapped scopes decides the order; its
        // size carries no meaning.
        final int scopeDifference = method1Scope - method2Scope;
        if (scopeDifference != 0)
        {
            return scopeDifference;
        }
        final String method1Name = methodNode1.getName();
        final String method2Name = methodNode2.getName();
        // With equal scopes String.compareTo decides, so "add" precedes "clear" and uppercase
        // names precede lowercase ones.
        return method1Name.compareTo(method2Name);
    }
}
