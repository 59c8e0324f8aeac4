package org.lv.apps.java.collectionspy.patchers.jdk.concrete.map;

import java.util.Hashtable;

import org.lv.apps.java.collectionspy.patchers.jdk.top.MapClassPatcher;

/**
 * Byte code patcher for java.util.Hashtable JDK Map implementation
 *
 *
 */
public final class HashtableClassPatcher extends MapClassPatcher {

    public HashtableClassPatcher() {

        super(Hashtable.class);
    }

    /**
     * Nothing is removed, so every registered Map method is patched, including equals, hashCode
     * and toString.
     */
    @Override
    protected void defineImplementedMethodsToPatch() {

        //patch all!
        thisClassRequiresPatchingOfAllRegisteredMethods();
    }
}
