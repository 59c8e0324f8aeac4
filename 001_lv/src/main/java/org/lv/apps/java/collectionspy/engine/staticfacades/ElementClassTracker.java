/*
 * Decides whether the runtime class of an event's element should be queued for patching. Null
 * elements, arrays, classes the patched-class register already has an id for, and classes already
 * in a static set are all skipped. Any other class is added to that set and handed to the patching
 * queue processor.
 */
package org.lv.apps.java.collectionspy.engine.staticfacades;

import java.util.Set;

import org.lv.apps.java.collectionspy.engine.realtime.PatchedElementClassRegister;
import org.lv.apps.java.collectionspy.threading.queueprocessors.gateway.TargetEvent;
import org.lv.apps.java.collectionspy.threading.queueprocessors.patching.ClassToPatch;
import org.lv.apps.java.collectionspy.threading.queueprocessors.patching.ClassToPatchQueueProcessor;
import org.lv.lego.java.Generics;

public final class ElementClassTracker {

    private static Set<Class> seenClasses
            = Generics.newHashSet(10000);

    public static void trackElementClassFor(TargetEvent targetEvent) {
        Object element = targetEvent.getElement();
        if (element == null)
            return;

        Class elementClass = element.getClass();

        /**
         Prevent proxying arrays.
         */
        if (elementClass.isArray())
            return;

        int patchedElementClassId
                = PatchedElementClassRegister.lookupClassIdOf(elementClass);
        // A result of -1 means the register has no patched id for the class yet; any other value
        // means it is already patched, so it is not queued again.
        if (patchedElementClassId != -1)
            return;

        // Set.add returns false when the class is already present, so this one call both records
        // the class and detects a repeat. Recording happens before queueing.
        boolean alreadySeen = !seenClasses.add(elementClass);
        if (alreadySeen)
            return;

        ClassToPatch classToPatch = new ClassToPatch(elementClass);
        ClassToPatchQueueProcessor
                .getInstance()
                .queue(classToPatch);
    }
}
