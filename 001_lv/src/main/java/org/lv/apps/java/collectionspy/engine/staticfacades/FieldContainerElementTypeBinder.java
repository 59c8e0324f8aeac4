/*
 * Looks up the field patch info registered under a patch id. When that info exists and the element
 * is not null, it stores the element's runtime class name on the info's participants relationship.
 * An unknown patch id or a null element leaves everything unchanged.
 */
package org.lv.apps.java.collectionspy.engine.staticfacades;

import org.lv.apps.java.collectionspy.engine.ParticipantsRelationship;
import org.lv.apps.java.collectionspy.engine.fieldbinding.FieldPatchInfo;
import org.lv.apps.java.collectionspy.engine.fieldbinding.FieldPatchInfoRegistry;

public class FieldContainerElementTypeBinder {

    public static void bindElementType(Object element, int patchId) {
        FieldPatchInfoRegistry fieldInfosRegistry
                = FieldPatchInfoRegistry.getInstance();
        FieldPatchInfo fieldPatchInfo
                = fieldInfosRegistry.retrieve(patchId);
        if (fieldPatchInfo == null)
            return;

        ParticipantsRelationship participantsRelationship
                = fieldPatchInfo.getParticipantsRelationship();

        if (element != null) {
            String hashableClassName 
                    = element.getClass().getName();
            // The name comes from the element's concrete class, so a subclass instance records the
            // subclass name.
            participantsRelationship.setElementClassName(hashableClassName);
        }
    }
}
