package org.lv.apps.java.collectionspy.engine.fieldbinding;

import org.lv.lego.adt.generic.ObjectRegistry;

/**
 * <p>
 * Registers FieldPatchInfo objects.
 * </p>
 */
public class FieldPatchInfoRegistry extends ObjectRegistry<FieldPatchInfo>
{
    //=Singleton pattern==================================
    private static FieldPatchInfoRegistry instance;

    /**
     * Private, so getInstance() is the only way to obtain a registry.
     */
    private FieldPatchInfoRegistry()
    {
    }

    /**
     * @return Unique instance of the {@link FieldPatchInfoRegistry}
     * class.
     */
    synchronized public static FieldPatchInfoRegistry getInstance()
    {
        // getInstance() is synchronized, so the lazy creation happens once even with concurrent
        // callers.
        if (instance == null)
        {
            instance = new FieldPatchInfoRegistry();
        }

        return instance;
    }

}
